/*
 * Shows one special in tabs for description, episodes, videos and photos, under a toolbar with a
 * share action, in the shape of ProductionDetailsActivity. The share action and the share button of
 * each video row go through shareContentToSocialMedia, which offers the share list and passes a
 * filled share link to ShareActivity.
 */
package nova.iguide.activity.specials.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.share.ShareActivity;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.fragment.specials.description.SpecialDescriptionFragment;
import nova.iguide.fragment.specials.episodes.SpecialEpisodesFragment;
import nova.iguide.fragment.specials.photos.SpecialPhotosFragment;
import nova.iguide.fragment.specials.videos.SpecialVideosFragment;

/**
 * The toolbar, pager and tab fields are filled by ButterKnife.bind in onCreate and are null until
 * then.
 */
public class SpecialDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.pager_tabs)
    public TabLayout pagerTabs;

    /**
     * These six values come from the launching intent's extras in getPassData and are then read by
     * the toolbar, the share action, the analytics listener and the pager's fragments.
     */
    private long specialId;
    private boolean isSeries;
    private long seriesId;
    private String specialTitle;
    private String specialDescription;
    private String shareUrl;

    /**
     * Holds at most one share dialog at a time, so it can be dismissed before a new one is shown
     * and when the activity is destroyed.
     */
    private MaterialDialog addThisMaterialDialog;

    public ViewPager.OnPageChangeListener onSpecialPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Indexed by tab position, so its order has to match getItem: 0 description, 1
            // episodes, 2 videos, 3 photos. For example, selecting tab 2 reports "<special label>
            // | <title> | <videos label>". NovaGuideApplication only logs this name, and the
            // position check skips any tab beyond the fourth.
            String[] sections = {getResources().getString(R.string.special_description_google_analytics),
                    getResources().getString(R.string.special_episodes_google_analytics),
                    getResources().getString(R.string.special_videos_google_analytics),
                    getResources().getString(R.string.special_photos_google_analytics)};
            // Google Analytics
            if (!isFinishing() && position < sections.length && getApplication() != null) {
                ((NovaGuideApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.special_google_analytics) + " | "
                        + specialTitle + " | " + sections[position]);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the production details layout, which must contain the toolbar_actionbar, pager
        // and pager_tabs ids that the bind call on the next line requires.
        setContentView(R.layout.layout_production_details);
        ButterKnife.bind(this);
        // Has to run before the toolbar and pager are set up, because the title and the fragment
        // arguments come from the values it reads.
        getPassData();
        initToolBar();
        initLayout();
        setAdapterToSpecialPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a share dialog that is still open, so it is not left attached to a window that is
        // being torn down.
        if (addThisMaterialDialog != null)
            addThisMaterialDialog.dismiss();
    }

    // =====================================================
    // Toolbar
    // =====================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_share provides the shareMenuItem that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenuItem: {
                // Uses the url and title passed in by the launching intent; when there were no
                // extras, both are empty strings.
                shareContentToSocialMedia(shareUrl, specialTitle);
            }
            return true;

            case android.R.id.home: {
                // Up closes this screen instead of starting a parent activity.
                finish();
            }
            return true;

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    // =====================================================
    // Custom Methods
    // =====================================================
    private void getPassData() {
        Bundle passedBundle = getIntent().getExtras();

        if (passedBundle != null) {
            // The extra keys are string resources, so the sender has to use the same resources. If
            // a key is absent, Bundle returns 0, false or null. As a result, a bundle that lacks
            // the title leaves specialTitle null, whereas having no bundle at all sets it to "".
            specialId = passedBundle.getLong(getResources().getString(R.string.specialId));
            seriesId = passedBundle.getLong(getResources().getString(R.string.seriesId));
            isSeries = passedBundle.getBoolean(getResources().getString(R.string.isSeries));
            specialTitle = passedBundle.getString(getResources().getString(R.string.specialTitle));
            specialDescription = passedBundle.getString(getResources().getString(R.string.specialDescription));
            shareUrl = passedBundle.getString(getResources().getString(R.string.shareUrl));
        } else {
            specialId = 0;
            seriesId = 0;
            isSeries = false;
            specialTitle = "";
            specialDescription = "";
            shareUrl = "";
        }
    }

    private void initToolBar() {
        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // anything to configure.
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(specialTitle);
        }
    }

    public void initLayout() {
        // A limit of 5 is more than the four tabs need, so once a tab's fragment has been created
        // it stays alive while the user switches tabs.
        pager.setOffscreenPageLimit(5);
        pager.setPageMargin(10);
        pager.setClipChildren(false);
        pager.setDrawingCacheEnabled(false);
        pager.addOnPageChangeListener(onSpecialPageChangeListener);
    }

    /**
     * Offers the share list (R.array.addThisList: 0 Facebook, 1 Twitter, else the generic page) and
     * starts ShareActivity with the chosen share link filled with the url and the title.
     */
    public void shareContentToSocialMedia(final String shareUrl, final String title) {
        // Dismissing the earlier dialog first keeps a repeated tap from stacking several share
        // dialogs.
        if (addThisMaterialDialog != null) {
            addThisMaterialDialog.dismiss();
        }

        addThisMaterialDialog = new MaterialDialog.Builder(this).title(R.string.share_menu)
                .items(R.array.addThisList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        Intent intent = new Intent(SpecialDetailsActivity.this, ShareActivity.class);
                        Bundle bundle = new Bundle();
                        String facebookApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/facebook/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                        String twitterApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/twitter/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                        String apiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";

                        // which is the index of the tapped row. Both values are URI-encoded before
                        // they replace the placeholders, so a title of "Top Gear" becomes
                        // "Top%20Gear", and every ':' and '/' in the url becomes %3A and %2F.
                        switch (which) {
                            case 0:
                                // The filled link goes into the bundle under the R.string.refId
                                // key, which is the one extra ShareActivity receives.
                                bundle.putString(getResources().getString(R.string.refId),
                                        facebookApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl)).replace("{TITLE}", Uri.encode(title)));
                                break;
                            case 1:
                                bundle.putString(getResources().getString(R.string.refId),
                                        twitterApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl)).replace("{TITLE}", Uri.encode(title)));
                                break;
                            default:
                                bundle.putString(getResources().getString(R.string.refId),
                                        apiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(shareUrl)).replace("{TITLE}", Uri.encode(title)));
                                break;
                        }
                        // The extras are attached and the activity is started inside the callback,
                        // so nothing is launched if the dialog is dismissed without a choice.
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .build();
        addThisMaterialDialog.show();
    }

    private void setAdapterToSpecialPager() {
        // An inner-class adapter, so its getItem reads the activity's current specialId, isSeries
        // and specialTitle.
        SpecialPagerAdapter pagerAdapter = new SpecialPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The tabs take their labels from getPageTitle, so the tab text follows
        // specialCategoryArray.
        pagerTabs.setupWithViewPager(pager);
    }

    /*
     * Classes
     */
    public class SpecialPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The length of this array sets the number of tabs; getItem has dedicated cases only for
         * positions 1 to 3.
         */
        private String[] specialCategoriesTabsArray;

        public SpecialPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            specialCategoriesTabsArray = context.getResources().getStringArray(R.array.specialCategoryArray);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below the array length, which getCount enforces for the pager.
            return specialCategoriesTabsArray[position];
        }

        @Override
        public int getCount() {
            return specialCategoriesTabsArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0, and any position past 3, falls to the description fragment; for example,
            // position 1 yields the episodes fragment.
            switch (position) {
                case 1:
                    // Only the episodes tab receives isSeries.
                    return SpecialEpisodesFragment.newInstance(specialId, isSeries, specialTitle);
                case 2:
                    return SpecialVideosFragment.newInstance(specialId, specialTitle);
                case 3:
                    return SpecialPhotosFragment.newInstance(specialId, specialTitle);
                default:
                    return SpecialDescriptionFragment.newInstance(specialId, specialTitle);
            }
        }
    }
}
