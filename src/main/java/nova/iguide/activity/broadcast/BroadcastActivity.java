package nova.iguide.activity.broadcast;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.mobileads.MoPubView;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;


public class BroadcastActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.nextPreviewRecyclerView)
    public SuperRecyclerView nextPreviewRecyclerView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.adViewBanner)
    public MoPubView adViewBanner;

    @BindView(R.id.titleBroadcastTextView)
    public TextView titleBroadcastTextView;
}
