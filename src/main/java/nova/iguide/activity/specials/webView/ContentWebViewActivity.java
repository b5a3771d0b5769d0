package nova.iguide.activity.specials.webView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.BindView;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;


public class ContentWebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.pager)
    public ViewPager contentViewPager;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout containerCommentsFrameLayout;
}
