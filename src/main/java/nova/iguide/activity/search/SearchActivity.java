/*
 * Runs a search screen. On creation it fetches the list of search categories. After that, any edit
 * longer than three characters, the keyboard's search action or a category pick sends a search
 * request, and its results fill a list or a two-column grid. The search text and the chosen
 * category are kept in fields that addGsonSearchResultsRequest reads when it builds the URL, so a
 * category must be stored before checkNetworkServices runs. Both requests go through the shared
 * Volley queue. Their listeners drop responses that arrive while the activity is finishing, and
 * they report null, empty or failed responses with a snackbar.
 */
package nova.iguide.activity.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.search.SearchRecyclerViewAdapter;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.search.results.SearchResult;
import nova.iguide.network.parser.search.results.SearchResultParser;
import nova.iguide.network.parser.search.type.SearchType;
import nova.iguide.network.parser.search.type.SearchTypeParser;

public class SearchActivity extends BaseActivity {
    /**
     * Log tag for the messages written when a response arrives while the activity is finishing.
     */
    private String TAG = SearchActivity.class.getSimpleName();
    /**
     * Categories from the types request. It stays null until a non-null response arrives, and
     * while it is null the filter button shows a no-categories snackbar instead of a dialog.
     */
    private List<SearchType> searchTypeList = null;
    /**
     * Index in the dialog list, where 0 is the "all" entry and n maps to searchTypeList entry n-1.
     * The dialog preselects this index when it opens again.
     */
    private int currentSelectedPosition = 0;
    /**
     * Value sent as the type query parameter; an empty string means no category filter.
     */
    private String categoryName = "";
    /**
     * Snapshot of the edit text taken by checkNetworkServices; the request URL encodes this
     * snapshot, not the live text.
     */
    private String searchString;
    /**
     * Last category dialog shown, kept so it can be dismissed before another one opens.
     */
    private MaterialDialog currentMaterialDialog;
    /* Pending types and results requests, cancelled when the activity is destroyed. */
    private GsonRequest<SearchTypeParser> searchTypeParserGsonRequest;
    private GsonRequest<SearchResultParser> searchResultParserGsonRequest;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after unbind.
     */
    @BindView(R.id.toolbar_actionbar) public Toolbar mToolBar;
    @BindView(R.id.searchRecyclerView) public RecyclerView searchRecyclerView;
    @BindView(R.id.networkingProgressRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.notificationFrameLayout) public FrameLayout notificationFrameLayout;
    @BindView(R.id.searchEditText) public EditText searchEditText;
    @BindView(R.id.filterCategoryImageButton) public ImageButton filterCategoryImageButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_search);
        // Binding must follow setContentView so the views exist, and must precede initToolbar and
        // initLayout, which use the bound fields.
        ButterKnife.bind(this);
        this.initToolbar();
        this.initLayout();

        // Categories are requested once per creation; if this fails or the device is offline, the
        // filter dialog has nothing to list.
        this.checkNetworkServicesForSearchType();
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
        // Hides the soft keyboard whenever the screen leaves the foreground.
        AndroidUtils.closeSoftKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (searchTypeParserGsonRequest != null) {
            searchTypeParserGsonRequest.cancel();
        }
        if (searchResultParserGsonRequest != null) {
            searchResultParserGsonRequest.cancel();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }


    /***********************************
     * INITIALIZE TOOLBAR & LAYOUT
     * **********************************/
    public void initToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // it.
        this.setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(this.getResources().getString(R.string.search_title_bar));
        }
    }

    public void initLayout() {
        searchRecyclerView.setOnScrollListener(onSearchScrollListener);
        // Phones get a single vertical column; tablets get a two-column grid.
        if (!AndroidUtils.isTablet(this)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            searchRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Typing can start searches on its own; the watcher decides when.
        searchEditText.addTextChangedListener(this.onTextWatcherChangeSearchEditTextListener);
        searchEditText.setSelected(false);

        // The keyboard's search action runs a search whatever the text length, unlike the watcher,
        // which needs more than three characters.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    checkNetworkServices();
                    return true;
                }
                return false;
            }
        });

        notificationFrameLayout.setVisibility(View.GONE);

        // Category filtering is offered only when the language preference is "el", compared
        // case-insensitively. With other languages the button is hidden, categoryName stays empty
        // and searches cover all types.
        if (SharedPreferencesUtils.getLanguagePreferenceString(this).equalsIgnoreCase("el")) {
            filterCategoryImageButton.setOnClickListener(this.onFilterClickListener);
            filterCategoryImageButton.setVisibility(View.VISIBLE);
        } else {
            filterCategoryImageButton.setVisibility(View.GONE);
        }

        // Reports the screen name to analytics unless the activity is already finishing.
        if (!this.isFinishing()) {
            NovaGuideApplication novaGuideApplication = (NovaGuideApplication) this.getApplication();
            novaGuideApplication.setScreenNameForGoogleAnalytics(this.getResources().getString(R.string.search_google_analytics));
        }
    }

    /**
     * Shows the search category selection dialog
     */
    private void showSearchTypeCategories() {
        // Closes any earlier dialog so only one category dialog is on screen.
        if (currentMaterialDialog != null) {
            currentMaterialDialog.dismiss();
        }
        if (searchTypeList != null) {
            // The array is one longer than the list: slot 0 holds the "all" label and slot i+1
            // holds the key of searchTypeList entry i, so 3 types give 4 items.
            String[] stringArrayCategories = new String[searchTypeList.size() + 1];
            stringArrayCategories[0] = this.getResources().getString(R.string.show_category_all);
            for (int i = 0; i < searchTypeList.size(); i++) {
                stringArrayCategories[i + 1] = searchTypeList.get(i).getKey();
            }
            currentMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.show_select_category)
                    .items((CharSequence[]) stringArrayCategories)
                    .widgetColor(this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .positiveColor(this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(currentSelectedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            if (isFinishing()) { return true; }
                            // Choice 0 clears the category and restores the default hint. Any
                            // other choice takes entry which-1, using its value as the category
                            // and its key as the hint; for example, which = 2 picks
                            // searchTypeList.get(1).
                            if (which == 0) {
                                categoryName = "";
                                searchEditText.setHint(SearchActivity.this.getResources().getString(R.string.search_hint));
                            } else {
                                categoryName = searchTypeList.get(which - 1).getValue();
                                searchEditText.setHint(searchTypeList.get(which - 1).getKey());
                            }
                            if (!isFinishing()) {
                                NovaGuideApplication novaGuideApplication = (NovaGuideApplication) getApplication();
                                novaGuideApplication.setScreenNameForGoogleAnalytics(getResources().getString(R.string.search_google_analytics) + " | " + categoryName);
                            }
                            // Searches again at once with the new category; if the field is empty,
                            // this shows the complete-keyword snackbar instead.
                            checkNetworkServices();
                            // Stored after the search so the next dialog opens with this item
                            // preselected.
                            currentSelectedPosition = which;
                            return true;
                        }
                    })
                    .positiveText(R.string.choose)
                    .show();
        } else {
            // Shown when the types request has not yet delivered a list.
            snackBar = Snackbar.with(SearchActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(getResources().getColor(R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .text(this.getResources().getString(R.string.no_categories));
            SnackbarManager.show(snackBar);
        }
    }

    /************************
     * LISTENERS
     * **********************/

    //Listen the Filter Button pressed
    public View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSearchTypeCategories();
        }
    };

    /**
     * Drives the automatic search from typing; only afterTextChanged does any work.
     */
    public TextWatcher onTextWatcherChangeSearchEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only texts longer than three characters search: "abcd" triggers a request but "abc"
            // does not. Each qualifying keystroke first asks the shared queue to cancel pending
            // requests, so the newest text replaces an earlier search still in flight.
            if (s.length() > 3) {
                /**GOOGLE ANALYTICS TRACKER**/
                NovaGuideApplication novaGuideApplication = (NovaGuideApplication) SearchActivity.this.getApplication();
                novaGuideApplication.setEventWithScreenNameForGoogleAnalytics("Search Event", s.toString(), "");
                Volley.getInstance(SearchActivity.this).cancelPendingRequests();
                checkNetworkServices();
            }
        }
    };

    /**
     * Sets the adapter with the search results
     */
    public void setSearchRecyclerViewAdapter(List<SearchResult> searchResultList) {
        // A null list is ignored and nothing on screen changes.
        if (searchResultList != null) {
            // A new adapter is built for each result set and replaces the previous one on the
            // view.
            SearchRecyclerViewAdapter searchRecyclerViewAdapter = new SearchRecyclerViewAdapter(this, searchResultList);
            searchRecyclerView.setAdapter(searchRecyclerViewAdapter);
            searchRecyclerViewAdapter.notifyDataSetChanged();
            searchRecyclerView.invalidate();

            // The progress indicator shown by checkNetworkServices is hidden once results are in
            // place.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            // An empty result set still replaces the old list, which leaves it blank, and then
            // explains this with a snackbar.
            if (searchResultList.size() == 0) {
                snackBar = Snackbar.with(SearchActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(this.getResources().getString(R.string.empty_view));
                SnackbarManager.show(snackBar);
            }
        }
    }

    /*******************************
     * SERVICE MANAGER
     ******************************/

    public void checkNetworkServices() {
        // The text is captured here so the request later encodes the same value that was checked
        // for emptiness.
        this.searchString = searchEditText.getEditableText().toString();
        // When offline no request is sent: the progress indicator is hidden and the no-internet
        // snackbar is shown.
        if (AndroidUtils.isNetworkAvailable(this)) {
            // Empty text shows a prompt to enter a keyword instead of sending a request.
            if (this.searchString != null && !this.searchString.equals("")) {
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                addGsonSearchResultsRequest();
            } else {
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                snackBar = Snackbar.with(SearchActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .text(this.getResources().getString(R.string.complete_keyword));
                SnackbarManager.show(snackBar);
            }
        } else {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            this.showNoInternetSnackbar();
        }
    }

    /**
     * Unlike a search, the types request shows no progress indicator.
     */
    public void checkNetworkServicesForSearchType() {
        if (AndroidUtils.isNetworkAvailable(this)) {
            addGsonSearchTypesRequest();
        } else {
            this.showNoInternetSnackbar();
        }
    }

    /******************************
     * NETWORKING APIs
     *****************************/

    /**
     * Network Gson Requests For Search Types
     */
    public void addGsonSearchTypesRequest() {
        // The response parses into SearchTypeParser and goes to onSuccessSearchTypeResponse;
        // failures share onErrorResponseListener with the results request.
        searchTypeParserGsonRequest = new GsonRequest<SearchTypeParser>("https://www.cityinfo.example/ngmobile/search/GetTypes/", SearchTypeParser.class, onSuccessSearchTypeResponse(), onErrorResponseListener());
        // Sets an initial timeout of ten minutes (600000 ms) with Volley's default retry count and
        // backoff multiplier.
        searchTypeParserGsonRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(10), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is obtained with the application context rather than the activity.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(searchTypeParserGsonRequest); //Adding request to request queue
        Debugger.LogDesc("URL REQUEST:", searchTypeParserGsonRequest.getUrl());
    }

    /**
     * Network Gson Requests For Search Results
     */
    public void addGsonSearchResultsRequest() {
        // Placeholders are filled by plain string replacement with the language preference, the
        // category value (empty for all) and the URL-encoded term; for example, "new york" becomes
        // "new+york". The page size of 250 and page 1 are fixed, so at most one page of results is
        // ever requested.
        String searchUrl = "https://www.cityinfo.example/ngmobile/search/?language={language}&term={TERMS}&pagesize=250&pg=1&type={TYPE}".
                replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)))
                .replace("{TYPE}", String.valueOf(this.categoryName))
                .replace("{TERMS}", URLEncoder.encode(this.searchString));
        searchResultParserGsonRequest = new GsonRequest<SearchResultParser>(searchUrl, SearchResultParser.class, onSuccessSearchResultsResponse(), onErrorResponseListener());
        // Same ten-minute initial timeout and default retry settings as the types request.
        searchResultParserGsonRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(10), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(searchResultParserGsonRequest); //Adding request to request queue
        Debugger.LogDesc("URL REQUEST:", searchResultParserGsonRequest.getUrl());
    }


    /*******************************
     * RESPONSES/ERROR LISTENERS
     *******************************/

    /** Responds with the search results */
    public Response.Listener<SearchResultParser> onSuccessSearchResultsResponse() {
        return new Response.Listener<SearchResultParser>() {
            @Override
            public void onResponse(SearchResultParser response) {
                // A null parsed response shows the generic error. A non-null one arriving while
                // the activity is finishing is dropped and only logged.
                if (response != null) {
                    if (!isFinishing()) {
                        setSearchRecyclerViewAdapter(response.getResults());
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(SearchActivity.this.getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /** Responds with the search types */
    public Response.Listener<SearchTypeParser> onSuccessSearchTypeResponse() {
        return new Response.Listener<SearchTypeParser>() {
            @Override
            public void onResponse(SearchTypeParser response) {
                if (response != null) {
                    if (!isFinishing()) {
                        // Replaces the category list; it is read when the dialog opens and again
                        // when an item is selected.
                        searchTypeList = response.getSearchTypes();
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    // A null parsed response leaves searchTypeList unchanged and shows the generic
                    // error.
                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(SearchActivity.this.getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Responds if an error occurred
     */
    public Response.ErrorListener onErrorResponseListener() {
        // Shared by both requests. A non-null error is logged and turned into a readable message
        // by VolleyErrorHelper, and a null one gets the generic error text. Unlike the success
        // listeners, this one does not check isFinishing.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, SearchActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(SearchActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(SearchActivity.this.getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Any scroll of the results closes the soft keyboard, so typing does not cover the list.
     */
    public RecyclerView.OnScrollListener onSearchScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            AndroidUtils.closeSoftKeyboard(SearchActivity.this);
        }
    };
}
