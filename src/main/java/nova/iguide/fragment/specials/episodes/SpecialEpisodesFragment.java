/*
 * Lists the episodes of one special, season by season, in a pull-to-refresh list with a season
 * spinner as its header. onViewCreated starts a network request only for series. A successful
 * response stores the season list and rebuilds the spinner. It then syncs the episodes table,
 * whose callback refills the list from that table. Choosing a season in the spinner changes the
 * season parameter and fetches again. The isPaused flag keeps views untouched while paused;
 * results that arrive then set reloadOnResume, and onResume fetches again.
 */
package nova.iguide.fragment.specials.episodes;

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
import nova.iguide.adapter.specials.episodes.SpecialEpisodesRecyclerViewAdapter;
import nova.iguide.callbacks.specials.episodes.OnSpecialEpisodesUpdatedCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.specials.episodes.SpecialEpisodesTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.episodes.SpecialEpisodesParser;
import nova.iguide.network.parser.specials.episodes.seasons.SpecialSeasons;

public class SpecialEpisodesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnSpecialEpisodesUpdatedCallback {

    private final String TAG = SpecialEpisodesFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read without a null check in onCreate, so the
     * fragment must be created through newInstance.
     */
    private static final String ARG_ID     = "ID";
    private static final String ARG_SERIES = "SERIES";
    private static final String ARG_TITLE  = "TITLE";

    /**
     * Used both as the request parameter and as the key for reading the episodes table.
     */
    private long   specialId;
    private String specialTitle;
    private boolean isSeries;
    /**
     * True from onPause/onStop until onStart/onResume; network results and table callbacks that
     * arrive while it is true are deferred instead of touching views.
     */
    private boolean isPaused;
    /**
     * Set when a result arrived while paused; onResume clears it and fetches once more.
     */
    private boolean reloadOnResume;
    private View specialEpisodesSeasonHeader;
    /**
     * Sent as the season parameter until the user picks a season from the spinner.
     */
    private String    selectedSeason        = "-1";
    /**
     * Index into numberSeason that the spinner is set to whenever it is rebuilt; the first
     * response moves it to the last season.
     */
    private int       selectedSeasonPosition = 0;
    private Spinner   seasonsSpinner;
    /**
     * Guard for spinner selection events: false while the spinner is being rebuilt and for 500 ms
     * after, so programmatic selections do not trigger a fetch.
     */
    public  boolean   isRefreshingFromSeason        = false;
    /**
     * Set true by the first non-null response, so the default of selecting the last season is
     * applied only once.
     */
    public  boolean   isRefreshingForFirstTime      = false;
    /**
     * Seasons from the latest response; spinner positions index directly into this list.
     */
    List<SpecialSeasons> numberSeason;

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is usable from onViewCreated on.
     */
    @BindView(R.id.specialsEpisodesRecyclerView)       public SuperRecyclerView  specialsEpisodesRecyclerView;

    /**
     * Kept so onDestroy can dismiss a snackbar that is still showing.
     */
    private Snackbar snackBar;

    public SpecialEpisodesFragment() {}

    public static SpecialEpisodesFragment newInstance(long specialId, boolean isSeries, String specialTitle) {
        SpecialEpisodesFragment fragment = new SpecialEpisodesFragment();
        Bundle                  args     = new Bundle();
        args.putLong(ARG_ID, specialId);
        args.putBoolean(ARG_SERIES, isSeries);
        args.putString(ARG_TITLE, specialTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the values that newInstance placed in the arguments.
        specialId    = getArguments().getLong(ARG_ID);
        isSeries     = getArguments().getBoolean(ARG_SERIES);
        specialTitle = getArguments().getString(ARG_TITLE);
        isPaused     = false;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view                    = inflater.inflate(R.layout.layout_specials_episodes, container, false);
        // The header is inflated unattached and is later handed to the adapter, which places it in
        // the list; the spinner lives in this header, not in the fragment layout.
        specialEpisodesSeasonHeader  = inflater.inflate(R.layout.layout_specials_episodes_header, container, false);

        //ButterKnife
        ButterKnife.bind(this, view);

        //Update header layout
        initHeaderLayout();

        isPaused = false;

        //Notify Google Analytics
        NovaGuideApplication application = (NovaGuideApplication) getActivity().getApplication();
        if (application != null) {
            // The screen name joins three parts with " | ": the special label resource, the
            // special's title, then the episodes label resource.
            application.setScreenNameForGoogleAnalytics(getResources().getString(R.string.special_google_analytics)
                    + " | "
                    + specialTitle
                    + " | "
                    + getResources().getString(R.string.special_episodes_google_analytics) );
        }

        // Return
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Init episodes list
        initSpecialsEpisodesRecyclerView();

        // Only series are fetched; any other special shows the empty view at once and hides the
        // progress view.
        if ( isSeries ) {

            //Check for network services
            checkNetworkServices();

        } else {

            // Show empty view
            specialsEpisodesRecyclerView.getEmptyView()   .setVisibility(View.VISIBLE);
            specialsEpisodesRecyclerView.getProgressView().setVisibility(View.GONE   );

        }

    }


    /**-----------------------------------------------------------------------------------------------------
     *                                                      Lifecycle
     *-----------------------------------------------------------------------------------------------------**/
    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Clears the flag before fetching, so a deferred reload happens once per resume.
        if (reloadOnResume) {
            reloadOnResume = false;
            checkNetworkServices();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (snackBar != null) snackBar.dismiss();
    }


    /**-----------------------------------------------------------------------------------------------------
     *                                                      Overide Methods
     *-----------------------------------------------------------------------------------------------------**/
    @Override
    public void onRefresh() {
        // Pull-to-refresh is ignored while paused.
        if ( !isPaused ) {

            if ( isSeries ) {

                //Fetch Data From Network
                checkNetworkServices();

            } else {

                // Show empty view
                specialsEpisodesRecyclerView.getEmptyView()   .setVisibility(View.VISIBLE);
                specialsEpisodesRecyclerView.getProgressView().setVisibility(View.GONE   );

            }

        }

    }

    /**
     * Called after the table sync; when paused the views are not touched and the list reloads on
     * resume.
     */
    @Override
    public void onSpecialSyncEpisodesSuccessCallback() {
        if ( !isPaused ) {

            //Set Custom List Adapter
            setAdapterToSpecialEpisodes();

        } else {
            reloadOnResume = true;
        }
    }


    /**-----------------------------------------------------------------------------------------------------
     *                                                      RecyclerView Initializations
     *-----------------------------------------------------------------------------------------------------**/
    private void initSpecialsEpisodesRecyclerView() {
        // The list is configured for vertical scrolling; load-more is switched off and
        // pull-to-refresh calls this fragment's onRefresh.
        isPaused = false;

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        specialsEpisodesRecyclerView.setLayoutManager(manager);
        specialsEpisodesRecyclerView.setLoadingMore(false);
        specialsEpisodesRecyclerView.setRefreshListener(this);
        // All four refresh-animation colours use the same resource.
        specialsEpisodesRecyclerView.setRefreshingColorResources(R.color.bg_search_layout, R.color.bg_search_layout,
                R.color.bg_search_layout,
                R.color.bg_search_layout);
    }



    private void initHeaderLayout() {
        // Looked up in the separately inflated header, since the spinner is not part of the
        // fragment layout.
        seasonsSpinner   = (Spinner) specialEpisodesSeasonHeader.findViewById(R.id.episodesPerSeasonsSpinner);
    }



    public void setAdapterToSpecialEpisodes() {
        // Reads whatever the last sync stored for this special; a null result leaves the list
        // unchanged.
        List<SpecialEpisodesTable> specialEpisodesTables = SpecialEpisodesTable.getSpecialEpisodeByIdTable(specialId);
        if (specialEpisodesTables != null) {

            //Init adapter
            SpecialEpisodesRecyclerViewAdapter adapter = new SpecialEpisodesRecyclerViewAdapter(getActivity(),
                                                                                                specialEpisodesSeasonHeader,
                                                                                                specialEpisodesTables);
            // A new adapter is built on each call, with the season header passed in as its header
            // view.
            specialsEpisodesRecyclerView.setAdapter(adapter);

            //Notify data set changed
            adapter.notifyDataSetChanged();
            specialsEpisodesRecyclerView.invalidate();

            // An empty table shows the empty view; any rows hide it.
            if (specialEpisodesTables.size() > 0) {
                specialsEpisodesRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                specialsEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }

        }
    }


    public void setAdapterPerSeasonSpinner() {
        // With no seasons the spinner is left alone and the header is hidden.
        if (numberSeason.size() > 0) {

            //Set null to spinner
            seasonsSpinner.setAdapter(null);

            //Make visible the header
            specialEpisodesSeasonHeader.setVisibility(View.VISIBLE);

            //Create season titles
            String[] seasons = new String[numberSeason.size()];
            // Fills one title per season at the same index as numberSeason, so spinner position i
            // maps back to numberSeason.get(i); seasons 1, 2 and 3 give the label followed by "
            // 1", " 2" and " 3".
            for (int i = numberSeason.size() - 1; i >= 0; i--)
                seasons[i] = getActivity().getResources().getString(R.string.season_special_episodes_filter)
                                          + " "
                                          + numberSeason.get(i).getSeasonNumber();

            //Ignore selection events while the spinner is being set up
            isRefreshingFromSeason = false;

            //Set adapter to spinner
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_specials_episodes_season_spinner, seasons);
            adapter.setDropDownViewResource(R.layout.row_specials_episodes_season_drop_down);
            seasonsSpinner.setAdapter(adapter);
            // Selects the saved position without animation; the listener is attached afterwards
            // and the guard is still false, so this does not start a fetch.
            seasonsSpinner.setSelection(selectedSeasonPosition, false);
            seasonsSpinner.setOnItemSelectedListener(onItemSelectedSeasonCategoryListener);

            //Accept season selections again after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // Runs on this thread's looper after 500 ms, after which user selections fetch
                    // again.
                    isRefreshingFromSeason = true;
                }
            }, 500);

        } else {
            specialEpisodesSeasonHeader.setVisibility(View.GONE);
        }
    }


    public AdapterView.OnItemSelectedListener onItemSelectedSeasonCategoryListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Selections made while the guard is false, such as during a rebuild, are dropped.
            if (isRefreshingFromSeason) {
                selectedSeasonPosition = position;
                // Stores the chosen season as its number string for the season parameter, then
                // fetches; the response rebuilds the spinner at the stored position.
                selectedSeason         = String.valueOf(numberSeason.get(position).getSeasonNumber());
                checkNetworkServices();
            }
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**-----------------------------------------------------------------------------------------------------
     *                                                      Network Services
     *-----------------------------------------------------------------------------------------------------**/
    public void checkNetworkServices() {
        // With no network the progress view is hidden and the host activity shows its no-internet
        // snackbar; no request is queued.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {

            //Check Internet Services
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");

            //Add Request
            addGsonSpecialEpisodesRequest();

        } else {

            //Hide loading
            specialsEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);

            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");

            //Set no internet service error
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }

    }


    private void addGsonSpecialEpisodesRequest() {

        // Fills the three placeholders; for example, special 42 with selectedSeason "3" gives
        // specialid=42 and season=3, plus the stored language preference.
        String url = "https://www.tvguide.example/ngmobile/Specials/Episodes/?language={language}&specialid={SPECIAL_ID}&season={SEASON}"
                .replace("{language}"   , String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())))
                .replace("{SPECIAL_ID}" , String.valueOf(specialId))
                .replace("{SEASON}"     , selectedSeason);

        GsonRequest gsonSpecialEpisodesGsonRequest = new GsonRequest<>(url, SpecialEpisodesParser.class, onSuccessSpecialEpisodesResponse(), onErrorResponseListener());
        // Volley waits up to 600000 ms (ten minutes) per attempt and retries once; the backoff
        // multiplier of 1.0 keeps that same timeout for the retry.
        gsonSpecialEpisodesGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(getActivity()).addToRequestQueue(gsonSpecialEpisodesGsonRequest);

        // Url Request
        Debugger.LogDesc("URL REQUEST:", gsonSpecialEpisodesGsonRequest.getUrl());

    }


    private Response.Listener<SpecialEpisodesParser> onSuccessSpecialEpisodesResponse() {
        return new Response.Listener<SpecialEpisodesParser>() {

            @Override
            public void onResponse(final SpecialEpisodesParser response) {
                // Responses that arrive while paused are discarded and requested again on resume.
                if ( !isPaused ) {
                    // A null response stops the progress view and the refresh spinner and shows
                    // the empty view.
                    if (response != null) {

                        //Get season number list
                        numberSeason =  response.getSeasonNumber ();

                        //If refreshing for the first time select the last season
                        if (!isRefreshingForFirstTime) {
                            isRefreshingForFirstTime = true;
                            // Last index of the season list; an empty list gives -1, but
                            // setAdapterPerSeasonSpinner then hides the header without using it.
                            selectedSeasonPosition   = response.getSeasonNumber().size()-1;
                        }

                        //Update header with season array
                        setAdapterPerSeasonSpinner();

                        //Sync with episodes table
                        SpecialEpisodesTable.sync(getActivity(), response, SpecialEpisodesFragment.this, specialId );

                    } else {
                        specialsEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);
                        specialsEpisodesRecyclerView.setRefreshing(false);
                        specialsEpisodesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {
                    reloadOnResume = true;
                }
            }
        };
    }


    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error is ignored.
                if ( error != null ) {
                    // The detailed message needs a live activity; otherwise a generic message is
                    // used while the fragment is still attached.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        //Hide loading
                        specialsEpisodesRecyclerView.getProgressView().setVisibility(View.GONE);

                        //Log error
                        Debugger.LogError(TAG, error.toString());

                        //Show snack bar with error
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(SpecialEpisodesFragment.this.getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, getActivity()));
                        SnackbarManager.show(snackBar);

                    } else if (getActivity() != null) {

                        //Show snack bar with error
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(SpecialEpisodesFragment.this.getResources().getColor(R.color.bg_search_layout))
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
