package nova.iguide.fragment.production.episodes;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.productions.episodes.ProductionEpisodesRecyclerViewAdapter;
import nova.iguide.callbacks.production.episodes.OnProductionEpisodesUpdatedCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.production.episodes.ProductionEpisodesTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodesParser;
import nova.iguide.network.parser.specials.episodes.seasons.SpecialSeasons;

/**
 * Shows one production's episodes in a list headed by a season spinner, loading them from the
 * server into the local table and then reading them back from that table.
 */
public class ProductionEpisodesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnProductionEpisodesUpdatedCallback {

    private final String TAG = ProductionEpisodesFragment.class.getSimpleName();

    private static final String ARG_ID = "ID";
    private static final String ARG_SERIES = "SERIES";
    private static final String ARG_TITLE = "TITLE";
    private long productionId;
    private boolean isSeries;
    private String productionTitle;

    // Snackbar.
    private Snackbar snackBar;

    // Drop down menu with seasons.
    private Spinner seasonsSpinner;
    /**
     * Inflated apart from the main layout and handed to the list adapter, so the spinner moves
     * with the list rows.
     */
    private View productionEpisodesSeasonHeader;

    // The current selected season.
    private String selectedSeason = "-1";

    // The current selected season position.
    private int selectedSeasonPosition = 0;
    /**
     * Kept from the latest response so a spinner position can be mapped back to its season number.
     */
    List<SpecialSeasons> numberSeason;

    // Whether the first response has already selected the latest season.
    public boolean isRefreshingForFirstTime = false;

    // Whether spinner selections should trigger a reload.
    public boolean isRefreshingFromSeason = false;

    /**
     * Set by the lifecycle methods and checked before each refresh, so a swipe does not reload
     * while the fragment is off screen.
     */
    private boolean isPaused;

    // ButterKnife recycler view with SwipeRefresh
    @BindView(R.id.specialsEpisodesRecyclerView)
    public SuperRecyclerView productionEpisodesRecyclerView;

    /**
     * Required empty public constructor.
     */
    public ProductionEpisodesFragment() {
    }

    /**
     * Creating new instance.
     *
     * @return specials episodes fragment
     */
    public static ProductionEpisodesFragment newInstance(long productionId, boolean isSeries, String title) {
        ProductionEpisodesFragment fragment = new ProductionEpisodesFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, productionId);
        args.putBoolean(ARG_SERIES, isSeries);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the fragments start the system will call this method first time.
     *
     * @param savedInstanceState bundle data
     */
    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from newInstance. A fragment made without them fails here on a null
        // bundle.
        productionId = getArguments().getLong(ARG_ID);
        isSeries = getArguments().getBoolean(ARG_SERIES);
        productionTitle = getArguments().getString(ARG_TITLE);
        isPaused = false;
    }

    /**
     * Make the view of the fragment.
     *
     * @param inflater           layout inflater
     * @param container          view group
     * @param savedInstanceState bundle data
     * @return view
     */
    @SuppressWarnings("unused")
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_specials_episodes, container, false);
        // Inflated with the container as parent but not attached, so the adapter can place it
        // itself.
        productionEpisodesSeasonHeader = inflater.inflate(R.layout.layout_specials_episodes_header, container, false);
        // Must run before initHeaderLayout and before any use of productionEpisodesRecyclerView,
        // which is null until bound.
        ButterKnife.bind(this, layout);
        initHeaderLayout();
        isPaused = false;
        if (getActivity().getApplication() != null) {
            ((NovaGuideApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics)
                    + " | " + productionTitle + " | " + getResources().getString(R.string.special_episodes_google_analytics));
        }
        return layout;
    }

    /**
     * View is created so init the views.
     *
     * @param fragmentView       fragment view
     * @param savedInstanceState bundle data
     */
    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        initSpecialsEpisodesRecyclerView();
        // Only series have seasons to fetch. Other productions show the empty view without any
        // request.
        if (isSeries) {
            checkNetworkServices();
        } else {
            productionEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            productionEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
        }
    }

    /**
     * Fragment will start so set the global boolean isPaused to false.
     */
    @SuppressWarnings("unused")
    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    /**
     * Fragment will resume so set the global boolean isPaused to false.
     */
    @SuppressWarnings("unused")
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Fragment is pause so set the global boolean isPaused to true.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Fragment will stop so set the global boolean isPaused to true.
     */
    @SuppressWarnings("unused")
    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    /**
     * The view of the fragment is destroyed.
     */
    @SuppressWarnings("unused")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fragment is destroyed so dismiss the snackbar.
     */
    @SuppressWarnings("unused")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A snackbar still showing from an error is dismissed so it does not outlive the fragment.
        if (snackBar != null)
            snackBar.dismiss();
    }

    /**
     * Implementing SwipeRefreshLayout method when swipe to refresh is called.
     */
    @Override
    public void onRefresh() {
        // A swipe while paused does nothing, and the spinner stays until the next refresh.
        if (!isPaused) {
            if (isSeries) {
                checkNetworkServices();
            } else {
                productionEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                productionEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implementing OnProductionEpisodesUpdatedCallback when episodes had updated successfully.
     */
    @Override
    public void onProductionSyncEpisodesSuccessCallback() {
        // A sync that ends after the view is destroyed leaves no list to update.
        if (getView() != null) {
            setAdapterToProductionEpisodes();
        }
    }

    /**
     * Initializing the recycler view and set the layout manager.
     */
    private void initSpecialsEpisodesRecyclerView() {
        isPaused = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productionEpisodesRecyclerView.setLayoutManager(linearLayoutManager);
        // Paging is off. Each load replaces the whole list.
        productionEpisodesRecyclerView.setLoadingMore(false);
        productionEpisodesRecyclerView.setRefreshListener(this);
        productionEpisodesRecyclerView.setRefreshingColorResources(R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout);
    }

    /**
     * Initializing the header layout of the fragment and its views.
     */
    private void initHeaderLayout() {
        seasonsSpinner = (Spinner) productionEpisodesSeasonHeader.findViewById(R.id.episodesPerSeasonsSpinner);
    }

    /**
     * Setting all episodes of the series to the recycler view adapter with their properties.
     */
    public void setAdapterToProductionEpisodes() {
        // Reads from the local table, not the response, so the list shows what the sync wrote.
        List<ProductionEpisodesTable> productionEpisodesTableList = ProductionEpisodesTable.getProductionEpisodeByIdTable(productionId);
        // On null the previous adapter and empty view stay as they were.
        if (productionEpisodesTableList != null) {
            ProductionEpisodesRecyclerViewAdapter productionEpisodesRecyclerViewAdapter = new ProductionEpisodesRecyclerViewAdapter(
                    getActivity(), productionEpisodesSeasonHeader, productionEpisodesTableList);
            productionEpisodesRecyclerView.setAdapter(productionEpisodesRecyclerViewAdapter);
            productionEpisodesRecyclerViewAdapter.notifyDataSetChanged();
            productionEpisodesRecyclerView.invalidate();
            if (productionEpisodesTableList.size() > 0) {
                productionEpisodesRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                productionEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Setting the adapter of the season spinner.
     *
     * @param seasonNumbers // The list of seasons to display.
     */
    public void setAdapterPerSeasonSpinner(List<SpecialSeasons> seasonNumbers) {
        // With no seasons the header is hidden and the spinner keeps its old adapter and
        // selection.
        if (seasonNumbers.size() > 0) {
            String[] allSeason;
            numberSeason = seasonNumbers;
            // Clearing the adapter first drops the old entries before the new list, which may be
            // shorter, is set.
            seasonsSpinner.setAdapter(null);
            productionEpisodesSeasonHeader.setVisibility(View.VISIBLE);
            allSeason = new String[seasonNumbers.size()];
            for (int i = seasonNumbers.size() - 1; i >= 0; i--) {
                // Entry i stays at index i whatever the loop order, e.g. seasons [1, 2, 3] give
                // "<label> 1", "<label> 2", "<label> 3", so spinner positions match numberSeason.
                allSeason[i] = getActivity().getResources().getString(R.string.season_special_episodes_filter) + " " + seasonNumbers.get(i).getSeasonNumber();
            }
            // Turned off before the new adapter and selection are set, so the callback they fire
            // is ignored.
            isRefreshingFromSeason = false;

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_specials_episodes_season_spinner, allSeason);
            adapter.setDropDownViewResource(R.layout.row_specials_episodes_season_drop_down);
            seasonsSpinner.setAdapter(adapter);
            // Passing false sets the position without animation. selectedSeasonPosition must be in
            // range for the new list.
            seasonsSpinner.setSelection(selectedSeasonPosition, false);
            seasonsSpinner.setOnItemSelectedListener(onItemSelectedSeasonCategoryListener);
            // The spinner can report its selection after a layout pass, so requests stay off for
            // 500 ms before user picks count again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRefreshingFromSeason = true;
                }
            }, 500);

        } else {
            productionEpisodesSeasonHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Implementing the ItemListener when selecting season for display the suited episodes.
     */
    public AdapterView.OnItemSelectedListener onItemSelectedSeasonCategoryListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // While the flag is off, position and selectedSeason are left alone, so the shown
            // season and the next request stay as they were.
            if (isRefreshingFromSeason) {
                selectedSeasonPosition = position;
                // The position indexes numberSeason, which must be the list that filled this
                // adapter.
                selectedSeason = String.valueOf(numberSeason.get(position).getSeasonNumber());
                checkNetworkServices();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Check if the network is available and request the episodes.
     */
    public void checkNetworkServices() {
        // Without a network no request is sent. Only the progress view is hidden and the activity
        // shows its notice.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonProductionEpisodesRequest();
        } else {
            productionEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    /**
     * Performing send request to the server using GSON request in order to retrieve the episodes of the production.
     */
    private void addGsonProductionEpisodesRequest() {
        // The placeholders are filled in below. A placeholder left unreplaced stays in the URL as
        // written.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Specials/Episodes/?language={language}&specialid={SPECIAL_ID}&season={SEASON}";
        urlRequest = urlRequest.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())));
        urlRequest = urlRequest.replace("{SPECIAL_ID}", String.valueOf(productionId));
        // GET ALL THE EPISODES OF THE SERIES OR SHOW.
        urlRequest = urlRequest.replace("{SEASON}", selectedSeason);

        GsonRequest<SpecialEpisodesParser> request = new GsonRequest<>(urlRequest, SpecialEpisodesParser.class,
                onSuccessProductionEpisodesResponse(), onErrorResponseListener());
        // A 600000 ms (ten minute) timeout with one retry and a backoff multiplier of 1.0, so the
        // wait does not grow between tries.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", request.getUrl());
    }

    /**
     * Validating the response after retrieving the data from the gson request and the server as well.
     *
     * @return gson request response data.
     */
    private Response.Listener<SpecialEpisodesParser> onSuccessProductionEpisodesResponse() {
        return new Response.Listener<SpecialEpisodesParser>() {
            @Override
            public void onResponse(SpecialEpisodesParser response) {
                // A response that arrives after the view is destroyed is dropped: the spinner and
                // the table are left unchanged.
                if (getView() != null) {
                    if (response != null) {
                        if (!isRefreshingForFirstTime) {
                            isRefreshingForFirstTime = true;
                            // The last season index, e.g. 4 seasons give position 3. With no
                            // seasons this gives -1, but the spinner is then hidden and left
                            // unchanged.
                            selectedSeasonPosition = response.getSeasonNumber().size() - 1;
                        }
                        // The spinner is set before the sync, so the header exists when the sync
                        // callback builds the adapter.
                        setAdapterPerSeasonSpinner(response.getSeasonNumber());
                        // Passes this fragment as the callback.
                        // onProductionSyncEpisodesSuccessCallback then reloads the list from the
                        // table.
                        ProductionEpisodesTable.sync(getActivity(), response, ProductionEpisodesFragment.this, productionId);
                    } else {
                        productionEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
                        productionEpisodesRecyclerView.setRefreshing(false);
                        productionEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * Validating in case where an errors occurs.
     *
     * @return error listener of the request.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @SuppressWarnings("unused")
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checks that the fragment still has a live activity, since getResources and the
                // snackbar both need one.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    productionEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
                    // A non-null error gets the message from VolleyErrorHelper. A null error falls
                    // back to the generic text.
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, getActivity()));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                }
            }
        };
    }
}
