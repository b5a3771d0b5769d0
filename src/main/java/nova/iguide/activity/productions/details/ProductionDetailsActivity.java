/*
 * Shows one production in tabs for description, episodes, videos and photos, under a toolbar with
 * a share action. onCreate binds the views and reads the id, series flag, series id, title and
 * description from the intent extras. It then configures the pager, adds a page listener and
 * attaches a FragmentStatePagerAdapter linked to the tab bar. The adapter hands these fields to
 * each tab's fragment. The listener reports an analytics screen name whenever a tab is selected.
 * Share looks up the stored production by id and passes a filled share link to ShareActivity.
 */
package nova.iguide.activity.productions.details;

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
import nova.iguide.database.production.list.ProductionTable;
import nova.iguide.fragment.production.description.ProductionDescriptionFragment;
import nova.iguide.fragment.production.episodes.ProductionEpisodesFragment;
import nova.iguide.fragment.production.photos.ProductionPhotosFragment;
import nova.iguide.fragment.production.videos.ProductionVideosFragment;

public class ProductionDetailsActivity extends BaseActivity {

    /**
     * Not read anywhere in this class.
     */
    private String TAG = ProductionDetailsActivity.class.getSimpleName();

    // =====================================================
    // Views
    // =====================================================
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    /**
     * Its adapter is set in setAdapterToProductionPager. The tab bar below is linked to it there.
     */
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.pager_tabs)
    public TabLayout pagerTabs;

    // =====================================================
    // Fields
    // =====================================================
    private long productionId;
    /**
     * Passed only to the episodes fragment.
     */
    private boolean isSeries;
    /**
     * Passed to the videos and photos fragments.
     */
    private long seriesId;
    /**
     * Used in the toolbar title, in every analytics screen name and in every fragment, but not in
     * the share link.
     */
    private String productionTitle;
    private String productionDescription;

    /**
     * The one share dialog now open. It is replaced on a repeat share and dismissed in onDestroy.
     */
    private MaterialDialog addThisMaterialDialog;

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    public ViewPager.OnPageChangeListener onProductionPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Builds "production label | title | section label" for the selected tab. For example,
            // position 2 with title "Ocean" gives the production string, then " | Ocean | ", then
            // the videos string. Positions past 3 report nothing.
            switch (position) {
                case 0: {
                    // Google Analytics
                    if (!isFinishing()) {
                        // Skipped while the activity is finishing, and when no Application is
                        // attached, so no name is reported for a closing screen. The cast requires
                        // the app's Application class to be NovaGuideApplication.
                        if (getApplication() != null) {
                            ((NovaGuideApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics) + " | "
                                    + productionTitle + " | "
                                    + getResources().getString(R.string.special_description_google_analytics));
                        }
                    }
                }
                break;

                case 1:
                    // Google Analytics
                    if (!isFinishing()) {
                        if (getApplication() != null) {
                            ((NovaGuideApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics) + " | "
                                    + productionTitle + " | "
                                    + getResources().getString(R.string.special_episodes_google_analytics));
                        }
                    }
                    break;

                case 2: {
                    // Google Analytics
                    if (!isFinishing()) {
                        if (getApplication() != null) {
                            ((NovaGuideApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics) + " | "
                                    + productionTitle + " | "
                                    + getResources().getString(R.string.special_videos_google_analytics));
                        }
                    }
                }
                break;

                case 3: {
                    // Google Analytics
                    if (!isFinishing()) {
                        if (getApplication() != null) {
                            ((NovaGuideApplication) getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics) + " | "
                                    + productionTitle + " | "
                                    + getResources().getString(R.string.special_photos_google_analytics));
                        }
                    }
                }
                break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_production_details);
        // getPassData must run before setAdapterToProductionPager, because the adapter's getItem
        // reads the fields it fills. The listener is added in initLayout before the adapter is
        // set.
        ButterKnife.bind(this);
        getPassData();
        initToolBar();
        initLayout();
        setAdapterToProductionPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the dialog window from outliving its activity.
        if (addThisMaterialDialog != null)
            addThisMaterialDialog.dismiss();
    }

    // =====================================================
    // Toolbar
    // =====================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Both handled cases return true so the tap is not passed on to the superclass.
            case R.id.shareMenuItem: {
                sharingContentToSocialMedia();
            }
            return true;

            case android.R.id.home: {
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
        // Null when the launching intent had no extras.
        Bundle passedBundle = getIntent().getExtras();

        if (passedBundle != null) {
            // A key missing from a present Bundle gives 0, false or null from these getters, not
            // an error.
            productionId = passedBundle.getLong(getResources().getString(R.string.productionId));
            isSeries = passedBundle.getBoolean(getResources().getString(R.string.isSeries));
            seriesId = passedBundle.getLong(getResources().getString(R.string.seriesId));
            productionTitle = passedBundle.getString(getResources().getString(R.string.specialTitle));
            productionDescription = passedBundle.getString(getResources().getString(R.string.specialDescription));
        } else {
            // With no extras, id 0 and empty strings are used. The fragments still get created
            // with these values.
            productionId = 0;
            seriesId = 0;
            isSeries = false;
            productionTitle = "";
            productionDescription = "";
        }
    }

    private void initToolBar() {

        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The same productionTitle later goes into the analytics names and the fragments.
            getSupportActionBar().setTitle(productionTitle);
        }
    }

    public void initLayout() {
        // Keeps up to five pages on each side of the current one alive, so changing tabs does not
        // rebuild nearby fragments.
        pager.setOffscreenPageLimit(5);
        pager.setPageMargin(10);
        // Lets pages draw outside their own bounds, into the 10-pixel margin set above.
        pager.setClipChildren(false);
        pager.setDrawingCacheEnabled(false);
        pager.addOnPageChangeListener(onProductionPageChangeListener);
    }

    public void sharingContentToSocialMedia() {

        // Shares from the stored production record, not from the passed extras. With no record for
        // productionId, nothing happens.
        final ProductionTable currentProductionTable = ProductionTable.getSpecificProductionTableById(productionId);

        if (currentProductionTable != null) {
            // Tapping share twice replaces the earlier dialog instead of stacking another.
            if (addThisMaterialDialog != null) {
                addThisMaterialDialog.dismiss();
            }

            addThisMaterialDialog = new MaterialDialog.Builder(this).title(R.string.share_menu)
                                                                    .items(R.array.addThisList)
                                                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                                                        @Override
                                                                        public void onSelection(MaterialDialog dialog,
                                                                                                View itemView,
                                                                                                int which, CharSequence text) {

                                                                            Intent intent = new Intent(ProductionDetailsActivity.this,
                                                                                    ShareActivity.class);
                                                                            Bundle bundle = new Bundle();
                                                                            // The 'which' argument shows you
                                                                            // which position was
                                                                            // selected, starting at 0
                                                                            String facebookApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/facebook/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                                                                            String twitterApiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/forward/twitter/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";
                                                                            String apiUrlOfferUrl = "http://api.addthis.com/oexchange/0.8/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID";

                                                                            // Index 0 fills facebookApiUrlOfferUrl, 1 fills
                                                                            // twitterApiUrlOfferUrl, and any other index fills
                                                                            // apiUrlOfferUrl. Here the record's shareUrl and
                                                                            // title are URL-encoded before they are inserted.
                                                                            switch (which) {
                                                                                case 0: {
                                                                                    // ShareActivity reads the link under the key named
                                                                                    // by R.string.refId.
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            facebookApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(currentProductionTable.shareUrl))
                                                                                                                  .replace("{TITLE}",
                                                                                                                          Uri.encode(currentProductionTable.title)));
                                                                                }
                                                                                break;

                                                                                case 1: {
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            twitterApiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(currentProductionTable.shareUrl))
                                                                                                                 .replace("{TITLE}",
                                                                                                                         Uri.encode(currentProductionTable.title)));
                                                                                }
                                                                                break;

                                                                                default: {
                                                                                    bundle.putString(getResources().getString(R.string.refId),
                                                                                            apiUrlOfferUrl.replace("{PUBLIC_URL}", Uri.encode(currentProductionTable.shareUrl))
                                                                                                          .replace("{TITLE}",
                                                                                                                  Uri.encode(currentProductionTable.title)));
                                                                                }
                                                                                break;
                                                                            }
                                                                            intent.putExtras(bundle);
                                                                            // A new intent and Bundle are made on each tap, so
                                                                            // only the latest choice is sent.
                                                                            startActivity(intent);
                                                                        }
                                                                    })
                                                                    .build();
            addThisMaterialDialog.show();
        }
    }

    private void setAdapterToProductionPager() {
        // The adapter is an inner class, so it reads this activity's passed fields when each
        // fragment is created.
        ProductionPagerAdapter pagerAdapter = new ProductionPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page, using getPageTitle for each label.
        pagerTabs.setupWithViewPager(pager);
    }

    /*
     * Classes
     */
    public class ProductionPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Its length sets the page count, and its entries label the tabs. It must hold at least as
         * many entries as getItem has cases for every tab to get its own fragment.
         */
        private String[] specialCategoriesTabsArray;

        public ProductionPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            specialCategoriesTabsArray = context.getResources().getStringArray(R.array.specialCategoryArray);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position always lies within 0 to getCount() - 1, which is the array's range.
            String title = specialCategoriesTabsArray[position];
            return title;
        }

        @Override
        public int getCount() {
            return specialCategoriesTabsArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment currentFragment;

            // Each case gives its fragment only the fields it needs: isSeries for episodes,
            // seriesId for videos and photos. FragmentStatePagerAdapter may call this again for a
            // page after destroying it, so each call builds a fresh fragment.
            switch (position) {
                case 0: {
                    currentFragment = ProductionDescriptionFragment.newInstance(productionId, productionTitle);
                    return currentFragment;
                }
                case 1: {
                    currentFragment = ProductionEpisodesFragment.newInstance(productionId, isSeries, productionTitle);
                    return currentFragment;
                }
                case 2: {
                    currentFragment = ProductionVideosFragment.newInstance(productionId, seriesId, productionTitle);
                    return currentFragment;
                }
                case 3: {
                    currentFragment = ProductionPhotosFragment.newInstance(productionId, seriesId, productionTitle);
                    return currentFragment;
                }
                // Positions beyond 3, possible if the array has more than four entries, fall back
                // to another description fragment.
                default: {
                    currentFragment = ProductionDescriptionFragment.newInstance(productionId, productionTitle);
                    return currentFragment;
                }
            }
        }
    }
}
