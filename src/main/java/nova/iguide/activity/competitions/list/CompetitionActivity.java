/*
 * Shows competitions in a two-tab pager of active and recent lists, and loads them from the server
 * with a Volley request. onCreate binds the views, sets up the toolbar and tabs, and starts the
 * request when the network is up. It then attaches the pager adapter. A non-null response is
 * synced into CompetitionTable along with this activity, and onCompetitionsUpdatedSuccessCallback
 * rebuilds the adapters of whichever fragments the pager adapter has captured. Errors and null
 * responses show a long snackbar, and onDestroy cancels the last pending request.
 */
package nova.iguide.activity.competitions.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.callbacks.competitions.OnCompetitionsUpdatedCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.competitions.CompetitionTable;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.competitions.active.CompetitionsActiveFragment;
import nova.iguide.fragment.competitions.recently.CompetitionsRecentlyFragment;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.competitions.CompetitionParser;

/**
 * Implements OnCompetitionsUpdatedCallback so the list fragments can be rebuilt once competitions
 * are stored. The two fragment fields are filled by the pager adapter, not by the activity, and
 * stay null until it creates or restores them.
 */
public class CompetitionActivity extends BaseActivity implements OnCompetitionsUpdatedCallback {

    /**
     * Variables Declarations
     */

    private String TAG = CompetitionActivity.class.getSimpleName();

    @BindView(R.id.pager)
    public            ViewPager            competitionsCategoriesViewPager;

    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip;

    public CompetitionsActiveFragment competitionsActiveFragment;

    public CompetitionsRecentlyFragment competitionsRecentlyFragment;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /* Pending competitions request, cancelled when the activity is destroyed. */
    private GsonRequest<CompetitionParser> gsonObjRequest;

    /**
     * Private class
     */
    private class CompetitionsCategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles come from the competitionsViewPager string array, and its length sets the page
         * count, so adding an entry adds a page without touching getItem. The initializer reads
         * resources when the adapter is built in onCreate.
         */
        private String[] competitionsCategoriesTitlesArray = getResources().getStringArray(R.array.competitionsViewPager);

        public CompetitionsCategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return competitionsCategoriesTitlesArray[position];
        }

        @Override
        public int getCount() {
            return competitionsCategoriesTitlesArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a configuration change the fragment manager hands back existing fragments here
            // without calling getItem. The fields are therefore re-pointed at the instance the
            // pager really shows; otherwise they would stay null or stale and the update callback
            // would miss them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof CompetitionsActiveFragment) {
                competitionsActiveFragment = (CompetitionsActiveFragment) fragment;
            } else if (fragment instanceof CompetitionsRecentlyFragment) {
                competitionsRecentlyFragment = (CompetitionsRecentlyFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 is the active list and 1 the recent list. Any other index, for example 2
            // if the title array grows, falls back to another active fragment, which then
            // overwrites competitionsActiveFragment. The position itself is passed on to
            // newInstance.
            switch (position) {

                case 0:
                    competitionsActiveFragment = CompetitionsActiveFragment.newInstance(position);
                    fragment = competitionsActiveFragment;
                    break;
                case 1:
                    competitionsRecentlyFragment = CompetitionsRecentlyFragment.newInstance(position);
                    fragment = competitionsRecentlyFragment;
                    break;
                default:
                    competitionsActiveFragment = CompetitionsActiveFragment.newInstance(position);
                    fragment = competitionsActiveFragment;
                    break;
            }

            return fragment;
        }
    }

    /**
     * Activity Life Cycle
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_competitions);

        ButterKnife.bind(this);

        initToolBar();

        initLayout();

        /** To check the status of the network connectivity **/
        checkNetworkServices();

        /** This method is responsible for creating our pager view adapter **/
        setPagerAdapterToCompetitions();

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
        // Cancelling before super keeps a late response from syncing the database or showing a
        // snackbar for an activity that is gone. Only the request stored last is cancelled,
        // because each addGsonCompetitionsRequest call replaces the field.
        if (gsonObjRequest != null) {
            gsonObjRequest.cancel();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the up arrow enabled in initToolBar, closes the activity. Every other item is also
        // reported as handled because the method returns true.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return true;
    }

    @Override
    public void onCompetitionsUpdatedSuccessCallback() {
        // Nothing is refreshed while finishing. Each fragment is rebuilt only if the pager adapter
        // has created or restored it, so a page not yet instantiated is simply skipped.
        if (!isFinishing()) {
            if (competitionsRecentlyFragment != null) {
                competitionsRecentlyFragment.setCompetitionsNotActiveRecyclerViewAdapter();
            }
            if (competitionsActiveFragment != null) {
                competitionsActiveFragment.setCompetitionsActiveRecyclerViewAdapter();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50 with RESULT_OK re-runs the connectivity check, which issues a fresh
        // competitions request when the network is up. Any other result is ignored.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                checkNetworkServices();
            }
        }
    }

    /**
     * Public Functionality
     ***/

    public void initToolBar() {
        setSupportActionBar(mToolBar);
        // If there is no support action bar, none of the up arrow, the title or the hiding of
        // notificationFrameLayout happens.
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.competitions_category));

            notificationFrameLayout.setVisibility(View.GONE);

        }
    }

    private void initLayout() {
        // A limit of 3 exceeds the two pages, so both fragments stay alive while the user swipes
        // and remain reachable from the update callback.
        competitionsCategoriesViewPager.setOffscreenPageLimit(3);
        competitionsCategoriesViewPager.setPageMargin(10);
        competitionsCategoriesViewPager.setClipChildren(false);
        competitionsCategoriesViewPager.setDrawingCacheEnabled(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int density = metrics.densityDpi;
        // Tab mode follows the screen density bucket. Xhigh, xxhigh and xxxhigh get fixed tabs,
        // high and medium get centred scrollable tabs, and anything else, for example low density,
        // falls to fixed.
        switch (density) {

            case DisplayMetrics.DENSITY_XXXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;

            case DisplayMetrics.DENSITY_HIGH:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;

            default:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;

        }
    }


    public void checkNetworkServices() {
        // Called from onCreate and from onActivityResult. With no connection nothing is requested,
        // and the inherited showNoInternetSnackbar informs the user.
        if (AndroidUtils.isNetworkAvailable(this)) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");

            addGsonCompetitionsRequest();

        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();
        }
    }

    /**
     * Private Functionality
     ***/

    private void setPagerAdapterToCompetitions() {
        // setupWithViewPager takes its tab labels from getPageTitle, so the tabs are set up only
        // after the adapter is attached.
        CompetitionsCategoryPagerAdapter competitionsAdapter = new CompetitionsCategoryPagerAdapter(getSupportFragmentManager());
        competitionsCategoriesViewPager.setAdapter(competitionsAdapter);
        pagerSlidingTabStrip.setupWithViewPager(competitionsCategoriesViewPager);

    }

    /**
     * This method is responsible to perform the competitions request for the GSON parser
     **/
    public void addGsonCompetitionsRequest() {
        String URL;
        // Both branches fill the same template, with language being the stored preference turned
        // into text by String.valueOf. A logged-in user's session token is URL-encoded into
        // AccessToken, so a token containing '+' or '/' is sent percent-encoded. A guest sends an
        // empty AccessToken parameter.
        if (ProfileTable.isLogged())
            URL = "https://www.guide.example/mobile/Contests/List/?language={language}&AccessToken={ACCESSTOKEN}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        else
            URL = "https://www.guide.example/mobile/Contests/List/?language={language}&AccessToken={ACCESSTOKEN}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", "");

        gsonObjRequest = new GsonRequest<>(URL, CompetitionParser.class, onSuccessCompetitionsResponse(), onErrorResponseListener());
        // Sets a timeout of 10 * 60 * 1000 = 600000 ms, that is ten minutes, with one retry and a
        // backoff multiplier of 1.0.
        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
        // Adding the request to the request queue
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonObjRequest);
        Debugger.LogDesc("URL REQUEST:", gsonObjRequest.getUrl());

    }

    /**
     * This is a method that parsers the response from the server once the request was successfully returned the data
     *
     * @return the listener handling a successful response.
     * @see Response.Listener
     */
    public Response.Listener<CompetitionParser> onSuccessCompetitionsResponse() {
        return new Response.Listener<CompetitionParser>() {
            @Override
            public void onResponse(CompetitionParser competitionParser) {
                // A null parsed body is handled like a failure and shows the generic error
                // snackbar.
                if (competitionParser != null) {
                    /** The activity may already be finishing when the response arrives; the database is not refreshed then **/
                    if (!isFinishing()) {
                        // The sync receives this activity, which implements
                        // OnCompetitionsUpdatedCallback; this listener never touches the fragments
                        // directly.
                        CompetitionTable.sync(competitionParser, CompetitionActivity.this);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // The built snackbar is kept in the inherited snackBar field and then shown.
                    snackBar = Snackbar.with(CompetitionActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)

                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * This is a method that handles the failure of the volley request
     *
     * @return the listener handling a failed request.
     * @see Response.ErrorListener
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A non-null error is logged, and its message text comes from
                // VolleyErrorHelper.getMessage. A null error falls back to the generic error
                // string. Both snackbars share the same long, multi-line, animated style.
                if (error != null) {
                    Debugger.LogError(TAG, String.valueOf(error.toString()));
                    snackBar = Snackbar.with(CompetitionActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, CompetitionActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(CompetitionActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(CompetitionActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

}
