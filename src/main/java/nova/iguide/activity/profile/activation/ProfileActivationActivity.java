package nova.iguide.activity.profile.activation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.BindView;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;


public class ProfileActivationActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
}
