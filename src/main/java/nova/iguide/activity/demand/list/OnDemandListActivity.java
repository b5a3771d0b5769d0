/*
 * Shows an on-demand listing screen whose list header holds a top carousel pager and two filter
 * spinners, one for categories and one for subcategories. onCreate wires the toolbar, list, header
 * and pager, then checkNetworkServices shows a progress overlay and queues a Volley GET whose URL
 * carries the current language, category, subcategory and, when logged in, the session token. The
 * success listener hands the parsed list to DemandTable, builds the category spinner once,
 * rebuilds the subcategory spinner and carousel on every response, and the list adapter is rebuilt
 * from DemandTable through onDemandListUpdatedSuccessCallback. Picking a spinner entry updates the
 * shared category and subCategory fields and fires the same request again. Favorite and
 * notification toggles send POST requests that reload the list on success and report through
 * snackbars.
 */
package nova.iguide.activity.demand.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.adapter.demand.list.OnDemandRecyclerViewAdapter;
import nova.iguide.callbacks.demand.OnDemandListUpdatedCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.demand.DemandTable;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.demand.OnDemandFragment;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.demand.list.OnDemandParser;
import nova.iguide.network.parser.demand.list.category.Category;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * Acts as the OnDemandListUpdatedCallback passed to DemandTable.sync, so the list refresh after a
 * sync lands in onDemandListUpdatedSuccessCallback.
 */
public class OnDemandListActivity extends BaseActivity implements OnDemandListUpdatedCallback {

    private String TAG = OnDemandListActivity.class.getSimpleName();
    /**
     * URL-encoded category name placed into the list URL as cat; the empty string stands for the
     * "all" entry at spinner position 0.
     */
    public String category = "";
    /**
     * URL-encoded subcategory name for the sub parameter; it is cleared whenever the category
     * changes, so a stale subcategory is never sent with a new category.
     */
    public String subCategory = "";

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.onDemandRecyclerView)
    public SuperRecyclerView onDemandRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    public View headerDemandLayout;
    public ViewPager demandViewPager;
    public CirclePageIndicator circleDemandPageIndicator;
    public RelativeLayout indicatorDemandRelativeLayout;
    public RelativeLayout demandCarouselRelativeLayout;
    public AppCompatSpinner categorySpinner;
    public AppCompatSpinner subcategorySpinner;
    /**
     * Filled from each list response; spinner position p maps to index p - 1 because position 0 is
     * the added "all" entry.
     */
    public List<Category> categoryList;
    public List<Category> subCategoryList;

    /**
     * Gates the category listener: false while the spinner is being rebuilt and set true 500 ms
     * afterwards, so only later selections trigger a reload.
     */
    public boolean isRefreshingAllCategories = false;
    public boolean isRefreshingAllSubCategories = false;
    public boolean isRefreshingInternal = false;
    /**
     * True until the first list response builds the category spinner; later responses leave the
     * categories alone and only rebuild subcategories.
     */
    public boolean isCreatedCategories = true;
    /**
     * Picks the notification endpoint and the success message: true sends to the remove endpoint,
     * false to the add endpoint.
     */
    public boolean isOnDemandReminder = false;
    /**
     * Kept across spinner rebuilds so setSelection restores the user's choice after each reload.
     */
    public int currentCategoryPosition = 0;
    public int currentSubCategoryPosition = 0;
    /**
     * Last show id sent by addORRemoveFavoriteRequest; the snackbar actions resend their request
     * with this value.
     */
    public long demandId = 0;

    /* Pending on-demand list request, cancelled when the activity is destroyed. */
    private GsonRequest<OnDemandParser> gsonRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_on_demand);
        ButterKnife.bind(this);

        // The order matters: initRecyclerView inflates headerDemandLayout, initHeaderLayout looks
        // up views inside it, and initViewPager configures the pager found there.
        initToolBar();
        initRecyclerView();
        initHeaderLayout();
        initViewPager();

        // Starts the first list load with empty category and subcategory, which asks for all
        // items.
        checkNetworkServices();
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
        // gsonRequest holds the latest list request, since each addGsonOnDemandRequest call
        // overwrites it; cancelling keeps its listener from running against a destroyed activity.
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:

                finish();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the list when a started activity returns RESULT_OK with request code 50; other
        // results are ignored.
        if (requestCode == 50 && resultCode == RESULT_OK) {

            checkNetworkServices();
        }
    }

    @Override
    public void onDemandDetailsUpdatedSuccessCallback() {


    }

    @Override
    public void onDemandListUpdatedSuccessCallback() {

        // DemandTable.sync can report back after the user leaves, so the views are only touched
        // while the activity is not finishing.
        if (!isFinishing()) {

            // Hides the overlay shown by checkNetworkServices, then rebuilds the adapter from the
            // freshly stored rows.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            setAdapterOnDemandRecyclerView();

        }
    }

    public void initToolBar() {

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.on_demand_actionbar));
        }
    }

    public void initRecyclerView() {

        // Phones get a single vertical column; tablets get a two-column grid.
        if (!AndroidUtils.isTablet(this)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            onDemandRecyclerView.setLayoutManager(linearLayoutManager);

        } else {

            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            onDemandRecyclerView.setLayoutManager(gridLayoutManager);
            // The header row spans the full width of the grid
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        // Every other row takes one of the two spans, so list items sit two per
                        // row below the full-width header.
                        return 1;
                    }
                }
            });
        }

        // The inflated header is not attached to any parent here; it is handed to the list adapter
        // in setAdapterOnDemandRecyclerView.
        notificationFrameLayout.setVisibility(View.GONE);
        headerDemandLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_on_denand_header, null, false);


    }

    public void initHeaderLayout() {

        // All header views come from headerDemandLayout, so this must run after initRecyclerView
        // has inflated it.
        demandViewPager = (ViewPager) headerDemandLayout.findViewById(R.id.demandViewPager);
        circleDemandPageIndicator = (CirclePageIndicator) headerDemandLayout.findViewById(R.id.circleDemandPageIndicator);
        indicatorDemandRelativeLayout = (RelativeLayout) headerDemandLayout.findViewById(R.id.indicatorDemandRelativeLayout);
        demandCarouselRelativeLayout = (RelativeLayout) headerDemandLayout.findViewById(R.id.demandCarouselRelativeLayout);
        categorySpinner = (AppCompatSpinner) headerDemandLayout.findViewById(R.id.categorySpinner);
        subcategorySpinner = (AppCompatSpinner) headerDemandLayout.findViewById(R.id.subcategorySpinner);
        // The subcategory spinner stays disabled until a specific category is chosen; the category
        // listener switches it on and off.
        categorySpinner.setEnabled(true);
        subcategorySpinner.setEnabled(false);


    }

    public void initViewPager() {

        // Ten pixels between pages, and with clipping off, neighbouring pages can draw outside the
        // pager's bounds.
        demandViewPager.setPageMargin(10);
        demandViewPager.setClipChildren(false);
        demandViewPager.setAlwaysDrawnWithCacheEnabled(false);
        demandViewPager.setDrawingCacheEnabled(false);
    }

    /**
     * Builds one OnDemandFragment per carousel entry from its thumbnail, type, video and
     * live-streaming values; being a state pager adapter, it can destroy off-screen fragments and
     * keep only their saved state.
     */
    public class OnDemandTopPagerAdapter extends FragmentStatePagerAdapter {


        List<TopCarousel> topCarouselList;

        public OnDemandTopPagerAdapter(Context context, FragmentManager fragmentManager, List<TopCarousel> topCarouselList) {

            super(fragmentManager);
            this.topCarouselList = topCarouselList;
        }

        @Override
        public int getCount() {
            // The list passed to the constructor is used as given, so its size at call time is the
            // page count.
            return topCarouselList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return OnDemandFragment.newInstance(topCarouselList.get(position).getThumbnail(), topCarouselList.get(position).getType(),
                    topCarouselList.get(position).getVideo(), topCarouselList.get(position).getLiveStreaming());
        }
    }

    private void setPagerAdapterToTopDemand(List<TopCarousel> topCarousels) {

        // A null carousel only hides the carousel block; the pager adapter and indicator keep
        // their previous state.
        if (topCarousels != null) {

            OnDemandTopPagerAdapter pagerAdapter = new OnDemandTopPagerAdapter(this, getSupportFragmentManager(), topCarousels);

            demandViewPager.setAdapter(pagerAdapter);
            circleDemandPageIndicator.setViewPager(demandViewPager);

            // With zero entries the carousel is hidden, with one it is shown without dots, and
            // with three it is shown with the dot indicator, as traced by the two checks below.
            if (topCarousels.size() > 0) {
                demandCarouselRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                demandCarouselRelativeLayout.setVisibility(View.GONE);
            }

            if (topCarousels.size() <= 1) {
                indicatorDemandRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorDemandRelativeLayout.setVisibility(View.VISIBLE);
            }


        } else {
            demandCarouselRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the category spinner from categoryList and does nothing when the list is empty,
     * leaving any earlier adapter and visibility untouched.
     */
    public void setAdapterPerCategorySpinner() {

        if (categoryList.size() > 0) {

            // The adapter is cleared first, and the gate flag is lowered before the new adapter is
            // set, so the selection events during the rebuild are not acted on.
            categorySpinner.setAdapter(null);
            categorySpinner.setVisibility(View.VISIBLE);
            // The array has one more slot than the list; with 3 categories it holds 4 names, index
            // 0 being the "all" label and indexes 1 to 3 the category names.
            String[] categoryNames = new String[categoryList.size() + 1];
            for (int i = 0; i < categoryList.size() + 1; i++) {
                if (i != 0) {
                    categoryNames[i] = categoryList.get(i - 1).getName();
                } else {
                    categoryNames[i] = getResources().getString(R.string.show_category_all);
                }
            }

            isRefreshingAllCategories = false;
            ArrayAdapter<String> categorySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_specials_episodes_season_spinner, categoryNames);
            categorySpinnerAdapter.setDropDownViewResource(R.layout.row_specials_episodes_season_drop_down);
            categorySpinner.setAdapter(categorySpinnerAdapter);
            // Passing false to setSelection selects the saved position without the selection
            // animation.
            categorySpinner.setSelection(currentCategoryPosition, false);
            // A rebuilt category spinner always starts the subcategory filter from its "all"
            // entry.
            currentSubCategoryPosition = 0;
            categorySpinner.setOnItemSelectedListener(onItemSelectedCategoryListener);

            // Ignore selection events fired while the spinner is being set up
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefreshingAllCategories = true;
                }
            }, 500);

        }

    }

    /**
     * Reacts only after the 500 ms gate opens; choosing position 2 with three categories encodes
     * categoryList.get(1), resets the subcategory to all and fires a new list request.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedCategoryListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (isRefreshingAllCategories) {

                currentCategoryPosition = position;
                currentSubCategoryPosition = 0;
                subCategory = "";

                // Position 0 is "all": the category filter is cleared and subcategories are
                // disabled, since they only apply within a chosen category.
                if (position != 0) {
                    subcategorySpinner.setEnabled(true);
                    category = URLEncoder.encode(categoryList.get(position - 1).getName());
                } else {
                    category = "";
                    subcategorySpinner.setEnabled(false);
                }
                // The progress overlay appears and the list request is repeated with the new
                // filters; the response rebuilds the subcategory spinner.
                checkNetworkServices();

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Rebuilds the subcategory spinner on every list response; unlike the category spinner, it
     * runs even when subCategoryList is empty, giving a spinner with just the "all" entry.
     */
    public void setAdapterPerSubCategorySpinner() {

        subcategorySpinner.setAdapter(null);
        subcategorySpinner.setVisibility(View.VISIBLE);
        // Same layout as the category array: index 0 is the "all" label and index i holds
        // subCategoryList.get(i - 1).
        String[] subCategoryNames = new String[subCategoryList.size() + 1];
        for (int i = 0; i < subCategoryList.size() + 1; i++) {
            if (i != 0) {
                subCategoryNames[i] = subCategoryList.get(i - 1).getName();
            } else {
                subCategoryNames[i] = getResources().getString(R.string.show_category_all);
            }
        }

        isRefreshingAllSubCategories = false;
        ArrayAdapter<String> subcategorySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_specials_episodes_season_spinner, subCategoryNames);
        subcategorySpinnerAdapter.setDropDownViewResource(R.layout.row_specials_episodes_season_drop_down);
        subcategorySpinner.setAdapter(subcategorySpinnerAdapter);
        // Restores the saved position, which the category listener resets to 0 whenever the
        // category changes.
        subcategorySpinner.setSelection(currentSubCategoryPosition, false);
        subcategorySpinner.setOnItemSelectedListener(onItemSelectedSubCategoryListener);

        // Opens the subcategory gate 500 ms after setup, the same timing the category spinner
        // uses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshingAllSubCategories = true;
            }
        }, 500);

    }

    /**
     * Stores the chosen position and encoded name, or clears the filter for position 0, then
     * reloads the list with the current category kept.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedSubCategoryListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            if (isRefreshingAllSubCategories) {

                currentSubCategoryPosition = position;
                if (position != 0) {
                    subCategory = URLEncoder.encode(subCategoryList.get(position - 1).getName());
                } else {
                    subCategory = "";
                }
                checkNetworkServices();

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Reads all stored rows from DemandTable and makes a new adapter with the header layout each
     * time, rather than updating the existing one.
     */
    public void setAdapterOnDemandRecyclerView() {

        List<DemandTable> demandTables = DemandTable.getDemandTable();
        // A null table leaves the current adapter in place.
        if (demandTables != null) {

            OnDemandRecyclerViewAdapter onDemandRecyclerViewAdapter = new OnDemandRecyclerViewAdapter(this, this, headerDemandLayout, demandTables);
            onDemandRecyclerView.setAdapter(onDemandRecyclerViewAdapter);
            onDemandRecyclerViewAdapter.notifyDataSetChanged();
            onDemandRecyclerView.invalidate();

        }
    }

    /**
     * Called for the first load, after every filter change, after favorite or notification success
     * and after result code 50.
     */
    public void checkNetworkServices() {

        if (AndroidUtils.isNetworkAvailable(this)) {

            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            // The overlay shown here is hidden by onDemandListUpdatedSuccessCallback or by the
            // error listener.
            addGsonOnDemandRequest();


        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            // Without a connection no request is queued and the overlay is not shown.
            showNoInternetSnackbar();
        }
    }

    /**
     * Both branches fill the same URL template and differ only in the access token; the listing
     * always asks for page 1.
     */
    public void addGsonOnDemandRequest() {

        String URL;
        // A logged-in user sends the URL-encoded session token, while a guest sends an empty
        // accessToken value.
        if (ProfileTable.isLogged()) {

            URL = "https://www.tvlistings.example/ngmobile/Ondemand/List/?language={language}&page=1&sub={SUB}&cat={CAT}&accessToken={ACCESSTOKEN}";

            URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            // category and subCategory are already URL-encoded by the spinner listeners, so they
            // are inserted unchanged.
            URL = URL.replace("{SUB}", subCategory);
            URL = URL.replace("{CAT}", category);

        } else {

            URL = "https://www.tvlistings.example/ngmobile/Ondemand/List/?language={language}&page=1&sub={SUB}&cat={CAT}&accessToken={ACCESSTOKEN}";

            URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            URL = URL.replace("{ACCESSTOKEN}", "");
            URL = URL.replace("{SUB}", subCategory);
            URL = URL.replace("{CAT}", category);

        }

        // The request is kept in gsonRequest so onDestroy can cancel it.
        gsonRequest = new GsonRequest<>(URL, OnDemandParser.class, onSuccessOnDemandResponse(), onErrorResponseListener());
        // Volley's DefaultRetryPolicy with a 600000 ms timeout, one retry and a backoff multiplier
        // of 1.0 gives the retry a timeout of 600000 + 600000 × 1.0 = 1200000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        // The case-insensitive pattern swaps the token value, up to the next ampersand, for
        // asterisks before the URL is logged.
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));

    }

    /**
     * Sends showId and type as POST parameters to the favorites endpoint for a logged-in user; a
     * guest gets a snackbar whose action opens the login screen.
     */
    public void addORRemoveFavoriteRequest(long demandId, long type) {

        if (ProfileTable.isLogged()) {

            // Stored before sending so onActionAddFavoritesClickListener can resend for the same
            // show.
            this.demandId = demandId;

            Map<String, String> params = new HashMap<>();
            params.put("showId", String.valueOf(demandId));
            params.put("type", String.valueOf(type));

            String URL = "https://www.tvlistings.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}";
            URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonProfileDetailsPostRequest
                    = new GsonPostRequest<>(URL, ProfileFavoritesAddOrRemoveParser.class, onSuccessProfileRemoveFavoriteResponse(), onErrorResponseListener(), params);
            gsonProfileDetailsPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            Volley.getInstance(this).addToRequestQueue(gsonProfileDetailsPostRequest);
            Debugger.LogDesc("URL REQUEST:", gsonProfileDetailsPostRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));

        } else {

            snackBar = Snackbar.with(this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            SnackbarManager.show(snackBar);
        }

    }

    /**
     * isOnDemandReminder is stored before the login check, so it is updated even when nothing is
     * sent.
     */
    public void addORRemoveNotificationRequest(long demandId, long channelID, long type, boolean isOnDemandReminder) {

        this.isOnDemandReminder = isOnDemandReminder;

        if (ProfileTable.isLogged()) {

            // A show id of 0 is not sent; the user gets a "not available at the moment" snackbar
            // with a login action.
            if (demandId != 0) {

                Map<String, String> params = new HashMap<>();
                params.put("showId", String.valueOf(demandId));
                params.put("type", String.valueOf(type));
                params.put("channelId", String.valueOf(channelID));

                String URL;
                // The remove endpoint is used when the reminder flag is true, the add endpoint
                // otherwise; both take the same parameters.
                if (isOnDemandReminder) {
                    URL = "https://www.tvlistings.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}";
                    URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
                    URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                } else {

                    URL = "https://www.tvlistings.example/ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}";
                    URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
                    URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

                }


                // The demandId field is not updated here, so onActionAddNotificationsClickListener
                // reads whatever value that field holds.
                GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonProfileDetailsPostRequest
                        = new GsonPostRequest<>(URL, ProfileFavoritesAddOrRemoveParser.class, onSuccessProfileRemoveNotificationResponse(), onErrorResponseListener(), params);
                gsonProfileDetailsPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
                Volley.getInstance(this).addToRequestQueue(gsonProfileDetailsPostRequest);
                Debugger.LogDesc("URL REQUEST:", gsonProfileDetailsPostRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));

            } else {

                snackBar = Snackbar.with(this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_color_category_row))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.at_the_moment_cannot_available))
                        .actionLabel(getResources().getString(R.string.login_snackbar))
                        .actionListener(onActionClickLoginListener);
                SnackbarManager.show(snackBar);


            }

        } else {

            snackBar = Snackbar.with(this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            SnackbarManager.show(snackBar);
        }

    }

    /**
     * Dismisses the current snackbar and opens ProfileActivity with the profile mode extra set to
     * 0.
     */
    ActionClickListener onActionClickLoginListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            if (snackBar != null) {
                snackBar.dismiss();
            }

            Intent intent = new Intent(OnDemandListActivity.this, ProfileActivity.class);
            Bundle mode = new Bundle();
            mode.putInt(getResources().getString(R.string.profile_mode), 0);
            intent.putExtras(mode);
            // Request code 10 is not one that onActivityResult handles, so returning from this
            // screen does not reload the list by itself.
            startActivityForResult(intent, 10);


        }
    };

    /**
     * Resends the favorite request for the stored demandId with type 1, unless the activity is
     * finishing.
     */
    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            if (!isFinishing()) {

                addORRemoveFavoriteRequest(demandId, 1L);

            }

        }
    };

    /**
     * Resends the notification request for the stored demandId with channel 999, type 2 and the
     * current reminder flag.
     */
    ActionClickListener onActionAddNotificationsClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            if (!isFinishing()) {

                addORRemoveNotificationRequest(demandId, 999L, 2L, isOnDemandReminder);

            }

        }
    };

    /**
     * Each call returns a new listener; the one passed with the list request handles every list
     * reload.
     */
    public Response.Listener<OnDemandParser> onSuccessOnDemandResponse() {

        return new Response.Listener<OnDemandParser>() {
            @Override
            public void onResponse(OnDemandParser response) {

                if (response != null) {

                    // A response that arrives while the activity is finishing is only logged;
                    // neither the database nor the views are changed.
                    if (!isFinishing()) {

                        if (response.getOndemands() != null) {

                            // Hands the whole response to DemandTable and passes this activity as
                            // both context and callback.
                            DemandTable.sync(OnDemandListActivity.this, response, OnDemandListActivity.this);

                        } else {

                            // An empty result clears the stored rows, and the callback is called
                            // directly so the overlay is hidden and the list is rebuilt from the
                            // cleared table.
                            DemandTable.deleteDemandTable();
                            onDemandListUpdatedSuccessCallback();
                        }


                        // Subcategories always come from the latest response, so they follow the
                        // category that was sent.
                        subCategoryList = response.getSubcategories();

                        // Categories are taken only from the first response, so later reloads with
                        // a filter do not replace the category spinner.
                        if (isCreatedCategories) {

                            categoryList = response.getCategories();
                            setAdapterPerCategorySpinner();
                            isCreatedCategories = false;
                        }


                        setAdapterPerSubCategorySpinner();
                        // The carousel is rebuilt on every response, so its contents follow the
                        // current filters.
                        setPagerAdapterToTopDemand(response.getTopCarousel());


                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");

                    }

                } else {

                    // A null parsed response gets only a generic error snackbar.
                    snackBar = Snackbar.with(OnDemandListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }

            }


        };
    }

    /**
     * Handles the favorite toggle response: on success it reloads the list and shows an added or
     * removed message with an action to resend; otherwise it shows a generic error.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {

        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {

                if (response != null) {

                    if (!isFinishing()) {


                        if (response.isSuccess()) {

                            Debugger.LogDesc(TAG, "Success Favorites");

                            // Reloads the listing after a successful toggle.
                            checkNetworkServices();

                            isRefreshingInternal = true;

                            // isResult true picks the "added" message and false the "removed"
                            // message; both carry the action that resends the favorite request.
                            if (response.isResult()) {

                                snackBar = Snackbar.with(OnDemandListActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(getResources().getColor(R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.add_favorites_success));
                                SnackbarManager.show(snackBar);
                            } else {
                                snackBar = Snackbar.with(OnDemandListActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(getResources().getColor(R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.remove_favorites_success));
                                SnackbarManager.show(snackBar);
                            }

                        } else {

                            snackBar = Snackbar.with(OnDemandListActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }

                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");

                    }

                } else {

                    snackBar = Snackbar.with(OnDemandListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }
            }
        };
    }

    /**
     * Same flow as the favorite handler, but the message depends on the stored isOnDemandReminder
     * flag instead of the response's result.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveNotificationResponse() {

        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {

                if (response != null) {

                    if (!isFinishing()) {


                        if (response.isSuccess()) {

                            Debugger.LogDesc(TAG, "Success Favorites");

                            checkNetworkServices();

                            isRefreshingInternal = true;

                            // When the flag was false the add endpoint was called, so the "added"
                            // message is shown; otherwise the "removed" message.
                            if (!isOnDemandReminder) {

                                snackBar = Snackbar.with(OnDemandListActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(getResources().getColor(R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.add_notification_success));
                                SnackbarManager.show(snackBar);

                            } else {

                                snackBar = Snackbar.with(OnDemandListActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(getResources().getColor(R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.remove_notification_success));
                                SnackbarManager.show(snackBar);

                            }

                        } else {

                            snackBar = Snackbar.with(OnDemandListActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }

                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");

                    }

                } else {

                    snackBar = Snackbar.with(OnDemandListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }
            }
        };
    }

    /**
     * Each request in this class uses this listener, so a failed list, favorite or notification
     * call always hides the progress overlay.
     */
    public Response.ErrorListener onErrorResponseListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                networkingProgressRelativeLayout.setVisibility(View.GONE);

                // A non-null error is logged and turned into a readable message by
                // VolleyErrorHelper; a null error falls back to the generic text.
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());

                    snackBar = Snackbar.with(OnDemandListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, OnDemandListActivity.this));
                    SnackbarManager.show(snackBar);

                } else {

                    snackBar = Snackbar.with(OnDemandListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

}
