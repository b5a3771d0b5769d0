package nova.iguide.activity.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.BindView;
import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;


public class HomeActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.topArticlesRelativeLayout)
    public RelativeLayout topArticlesRelativeLayout;

    @BindView(R.id.indicatorSpecialsRelativeLayout)
    public RelativeLayout indicatorSpecialsRelativeLayout;

    @BindView(R.id.specialsArticlesRelativeLayout)
    public RelativeLayout specialsArticlesRelativeLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.seriesHorizontalListView)
    public RecyclerView seriesHorizontalListView;

    @BindView(R.id.showNowImageButton)
    public ImageButton showNowImageButton;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.featuredShowsHorizontalListView)
    public RecyclerView featuredShowsHorizontalRecyclerView;

    @BindView(R.id.topViewPager)
    public ViewPager topViewPager;

    @BindView(R.id.specialsViewPager)
    public ViewPager specialsViewPager;

    @BindView(R.id.circleSpecialPageIndicator)
    public CirclePageIndicator circleSpecialPageIndicator;

    @BindView(R.id.circleTopPageIndicator)
    public CirclePageIndicator circleTopPageIndicator;

    @BindView(R.id.specialMoreTextView)
    public TextView specialMoreTextView;

    @BindView(R.id.specialTextView)
    public TextView specialTextView;

    @BindView(R.id.seriesTextView)
    public TextView seriesTextView;

    @BindView(R.id.featuredShowMoreTextView)
    public TextView featuredShowMoreTextView;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.seriesMoreTextView)
    public TextView seriesMoreTextView;

    @BindView(R.id.featuredShowsTextView)
    public TextView featuredShowsTextView;

    @BindView(R.id.moPub1LinearLayout)
    public LinearLayout moPub1LinearLayout;

    public void addORRemoveFavoriteRequest(long showId, long type) {
    }

    public void addORRemoveNotificationRequest(long showId, long channelId, long type, boolean isReminder) {
    }
}
