/*
 * Runs the introduction tour: a ViewPager whose pages are IntroFragment instances built from their
 * position, with a CirclePageIndicator that follows the pager. On phones the screen is locked to
 * portrait before the layout is inflated, while tablets keep any orientation.
 */
package nova.iguide.activity.intro;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.fragment.intro.IntroFragment;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * The introduction tour: five IntroFragment pages with a page indicator. The last page's finish
 * button moves on to the guide.
 */
public class IntroActivity extends BaseActivity {

    /**
     * Page count returned by getCount, so getItem is asked for positions 0 to 4.
     */
    private static final int INTRO_PAGES = 5;

    @BindView(R.id.pager)
    public ViewPager introViewPager;

    @BindView(R.id.circlePageIndicator)
    public CirclePageIndicator circlePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, as on the splash screen.
        if (!AndroidUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.layout_intro);
        ButterKnife.bind(this);

        introViewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        // The pager already has its adapter at this point, so the indicator is attached to a pager
        // that has pages.
        circlePageIndicator.setViewPager(introViewPager);
    }

    /*
     * Classes
     */
    public class IntroPagerAdapter extends FragmentStatePagerAdapter {

        public IntroPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return INTRO_PAGES;
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter asks for a fragment only when it needs one, and it recreates pages
            // it has let go of from their position and saved state.
            return IntroFragment.newInstance(position);
        }
    }
}
