package nova.iguide.activity.info;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.BindView;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;


public class InfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.infoRecyclerView)
    public RecyclerView infoRecyclerView;
}
