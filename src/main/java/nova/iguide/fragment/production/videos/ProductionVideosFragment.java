/*
 * Shows the videos of one production in a vertical list, following the same load path as the
 * photos page. onViewCreated configures the list and then checks the network, which queues a
 * Volley request for the production's videos. A reply that holds videos is passed to
 * ProductionMediaTable.sync with this fragment as its callback, and
 * onProductionSyncMediaSuccessCallback rebuilds the adapter from the stored video rows. isPaused
 * gates pull-to-refresh between onStart or onResume and the next onPause. Request errors stop both
 * spinners and show a snackbar, which onDestroy dismisses.
 */
package nova.iguide.fragment.production.videos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.productions.videos.ProductionVideoRecyclerViewAdapter;
import nova.iguide.callbacks.production.media.OnProductionMediaCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.production.media.ProductionMediaTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.videos.SpecialVideosParser;

/**
 * Shows one co-production's videos, loading them from the server into the local table and then reading
 * them back from that table.
 */
public class ProductionVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnProductionMediaCallback {

    /**
     * Tag used for this fragment's Debugger messages.
     */
    private final String TAG = ProductionVideosFragment.class.getSimpleName();

    /**
     * newInstance stores the id and title under these keys, and onCreate reads them back with the
     * same keys.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TITLE = "TITLE";
    private long productionId;
    private String productionTitle;

    /**
     * Keeps the last error snackbar so onDestroy can dismiss it. A later error overwrites the
     * reference.
     */
    private Snackbar snackBar;

    /**
     * Set by onPause and onStop, cleared by onCreate, onCreateView, onStart and onResume.
     * onRefresh checks it before reloading.
     */
    private boolean isPaused;

    /**
     * Filled by ButterKnife.bind in onCreateView. It is null before that, so list setup and the
     * listeners depend on the bind having run.
     */
    @BindView(R.id.specialsMediaRecyclerView)
    public SuperRecyclerView productionVideosRecyclerView;

    /**
     * The framework needs this no-argument constructor to recreate the fragment. The values come
     * from the bundle that newInstance sets.
     */
    public ProductionVideosFragment() {
    }

    /**
     * seriesId is not needed here: the media are asked for by the production's id, as its episodes are.
     */
    public static ProductionVideosFragment newInstance(long productionId, long seriesId, String title) {
        ProductionVideosFragment fragment = new ProductionVideosFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, productionId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads getArguments without a null check, so only newInstance should create the
        // fragment; a missing id key would read as 0.
        productionId = getArguments().getLong(ARG_ID);
        productionTitle = getArguments().getString(ARG_TITLE);
        isPaused = false;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout and list id that ProductionPhotosFragment uses; only the layout
        // manager and adapter differ.
        View layout = inflater.inflate(R.layout.layout_specials_media, container, false);
        ButterKnife.bind(this, layout);
        isPaused = false;
        // The screen name has three parts joined with " | ": the production label, the title and
        // the videos label.
        if (getActivity().getApplication() != null) {
            ((NovaGuideApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics)
                    + " | " + productionTitle + " | " + getResources().getString(R.string.special_videos_google_analytics));
        }
        return layout;
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // initRecyclerView has to come first, because the no-network branch of
        // checkNetworkServices already uses the list's progress view.
        initRecyclerView();
        checkNetworkServices();
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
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
    public void onDestroy() {
        super.onDestroy();
        if (snackBar != null)
            snackBar.dismiss();
    }

    @Override
    public void onRefresh() {
        // A pull while paused starts no request, and the list stays as it was.
        if (!isPaused) {
            checkNetworkServices();
        }
    }

    @Override
    public void onProductionSyncMediaSuccessCallback() {
        // A sync that completes after the view is destroyed finds getView null and does not
        // rebuild the list.
        if (getView() != null) {
            setAdapterToProductionVideos();
        }
    }

    private void initRecyclerView() {
        // One video per row, stacked vertically, unlike the two-column photo grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productionVideosRecyclerView.setLayoutManager(linearLayoutManager);
        // Routes the list's pull gesture to onRefresh.
        productionVideosRecyclerView.setRefreshListener(this);
        productionVideosRecyclerView.setRefreshingColorResources(R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout);
    }

    public void setAdapterToProductionVideos() {
        // The video rows are read from the local table that sync filled for this production id,
        // not from the server reply itself.
        List<ProductionMediaTable> productionMediaTableList = ProductionMediaTable.getProductionVideoMediaByIdTable(productionId);
        // When the table gives null, the adapter and empty view keep their previous state.
        if (productionMediaTableList != null) {
            // The activity is the adapter's context: the share list is a dialog on it.
            ProductionVideoRecyclerViewAdapter productionVideosRecyclerViewAdapter = new ProductionVideoRecyclerViewAdapter(getActivity(), productionMediaTableList);
            productionVideosRecyclerView.setAdapter(productionVideosRecyclerViewAdapter);
            productionVideosRecyclerViewAdapter.notifyDataSetChanged();
            productionVideosRecyclerView.invalidate();
            // Zero stored videos show the empty view; one or more hide it.
            if (productionMediaTableList.size() > 0) {
                productionVideosRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                productionVideosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void checkNetworkServices() {
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonProductionVideosRequest();
        } else {
            // No request runs offline, so both spinners are stopped here; otherwise they would
            // keep turning.
            productionVideosRecyclerView.getProgressView().setVisibility(View.GONE);
            productionVideosRecyclerView.setRefreshing(false);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    private void addGsonProductionVideosRequest() {
        // The placeholders in braces are filled in below by string replacement.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Specials/Videos/?language={language}&specialid={SPECIAL_ID}&AccessToken={ACCESSTOKEN}";
        urlRequest = urlRequest.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())));
        // The production id goes into the specialid parameter, so id 7 gives "specialid=7".
        urlRequest = urlRequest.replace("{SPECIAL_ID}", String.valueOf(productionId));
        // Only a logged-in profile supplies a token, URL-encoded so reserved characters survive.
        // Anonymous requests carry an empty "AccessToken=".
        if (ProfileTable.isLogged()) {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", "");
        }

        GsonRequest<SpecialVideosParser> request = new GsonRequest<>(urlRequest, SpecialVideosParser.class,
                onSuccessProductionVideosResponse(), onErrorResponseListener());
        // This allows 600000 ms (10 minutes) per attempt and one retry. Volley grows the timeout
        // by its own size at a multiplier of 1.0, so the retry may wait up to 20 minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(request);
        // The token value is masked up to the next '&' in any letter case before logging, so
        // "AccessToken=xy" becomes "accessToken=***".
        Debugger.LogDesc("URL REQUEST:", request.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    private Response.Listener<SpecialVideosParser> onSuccessProductionVideosResponse() {
        return new Response.Listener<SpecialVideosParser>() {
            @Override
            public void onResponse(SpecialVideosParser response) {
                if (getView() != null) {
                    // A reply with no video list shows the empty view and stops the spinners
                    // without touching the table.
                    if (response != null && response.getVideos() != null) {
                        // The fragment is passed in as the callback whose
                        // onProductionSyncMediaSuccessCallback reads the stored videos.
                        ProductionMediaTable.sync(getActivity(), response, ProductionVideosFragment.this, productionId);
                    } else {
                        productionVideosRecyclerView.getProgressView().setVisibility(View.GONE);
                        productionVideosRecyclerView.setRefreshing(false);
                        productionVideosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error that arrives once the activity is gone or finishing is ignored, because
                // the snackbar needs that activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    productionVideosRecyclerView.getProgressView().setVisibility(View.GONE);
                    productionVideosRecyclerView.setRefreshing(false);
                    // When the error is null there is nothing to describe, so the generic message
                    // is shown instead.
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        // Stored so that onDestroy can dismiss it.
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
