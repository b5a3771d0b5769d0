/*
 * Shows the photos of one production in a two-column grid. onViewCreated sets up the list and then
 * starts a load, which queues a Volley request for the production's photos when the network is up.
 * A reply that holds photos goes to ProductionMediaTable.sync with this fragment as its callback,
 * and onProductionSyncMediaSuccessCallback then reads the stored photo rows back and binds them
 * through a new adapter. isPaused, kept by the lifecycle methods, lets pull-to-refresh start a
 * load only between onStart or onResume and the next onPause. A failed request stops the spinners
 * and shows a snackbar, which onDestroy dismisses.
 */
package nova.iguide.fragment.production.photos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import nova.iguide.adapter.productions.photos.ProductionPhotosRecyclerViewAdapter;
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
import nova.iguide.network.parser.specials.photos.SpecialPhotosParser;

/**
 * Shows one co-production's photos, loading them from the server into the local table and then reading
 * them back from that table.
 */
public class ProductionPhotosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnProductionMediaCallback {

    /**
     * Tag for the Debugger messages about network state and request errors.
     */
    private final String TAG = ProductionPhotosFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use the same
     * keys.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TITLE = "TITLE";
    private long productionId;
    private String productionTitle;

    /**
     * Holds the last snackbar the error listener showed, so onDestroy can dismiss it; each new
     * error replaces the reference.
     */
    private Snackbar snackBar;

    /**
     * False after onCreate, onCreateView, onStart and onResume, and true after onPause or onStop.
     * onRefresh ignores pulls while it is true.
     */
    private boolean isPaused;

    /**
     * ButterKnife sets this in onCreateView, so every method that touches the list must run after
     * that bind.
     */
    @BindView(R.id.specialsMediaRecyclerView)
    public SuperRecyclerView productionPhotosRecyclerView;

    /**
     * The framework recreates fragments through this no-argument constructor, so id and title
     * travel only in the arguments bundle set by newInstance.
     */
    public ProductionPhotosFragment() {
    }

    /**
     * seriesId is not needed here: the media are asked for by the production's id, as its episodes are.
     */
    public static ProductionPhotosFragment newInstance(long productionId, long seriesId, String title) {
        ProductionPhotosFragment fragment = new ProductionPhotosFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, productionId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment has to come from newInstance;
        // a missing id key would read as 0.
        productionId = getArguments().getLong(ARG_ID);
        productionTitle = getArguments().getString(ARG_TITLE);
        isPaused = false;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The photos and videos fragments inflate the same layout and find their list under the
        // same id.
        View layout = inflater.inflate(R.layout.layout_specials_media, container, false);
        ButterKnife.bind(this, layout);
        isPaused = false;
        // The screen name joins three parts with " | ": the production label, the title and the
        // photos label.
        if (getActivity().getApplication() != null) {
            ((NovaGuideApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.production_google_analytics)
                    + " | " + productionTitle + " | " + getResources().getString(R.string.special_photos_google_analytics));
        }
        return layout;
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // The list must be configured first, because checkNetworkServices already touches its
        // progress view and refresh state.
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
        // A pull that arrives while paused is dropped, and the list keeps what it showed.
        if (!isPaused) {
            checkNetworkServices();
        }
    }

    @Override
    public void onProductionSyncMediaSuccessCallback() {
        // getView is null once the view is destroyed, so a sync that finishes after that leaves
        // the list alone.
        if (getView() != null) {
            setAdapterToProductionPhotos();
        }
    }

    private void initRecyclerView() {
        // Two columns, so five photos fill three rows and the last row holds one photo.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productionPhotosRecyclerView.setLayoutManager(gridLayoutManager);
        // A pull on the list calls onRefresh, which reloads from the server.
        productionPhotosRecyclerView.setRefreshListener(this);
        productionPhotosRecyclerView.setRefreshingColorResources(R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout);
    }

    public void setAdapterToProductionPhotos() {
        // The rows come from the local table, not from the reply, so the grid shows whatever sync
        // stored for this production id.
        List<ProductionMediaTable> productionMediaTableList = ProductionMediaTable.getProductionPhotoMediaByIdTable(productionId);
        // A null list leaves the current adapter and empty view as they were.
        if (productionMediaTableList != null) {
            ProductionPhotosRecyclerViewAdapter productionPhotosRecyclerViewAdapter = new ProductionPhotosRecyclerViewAdapter(getActivity(), productionMediaTableList);
            productionPhotosRecyclerView.setAdapter(productionPhotosRecyclerViewAdapter);
            productionPhotosRecyclerViewAdapter.notifyDataSetChanged();
            productionPhotosRecyclerView.invalidate();
            // An empty list, such as a production without photos, shows the empty view instead of
            // a blank grid.
            if (productionMediaTableList.size() > 0) {
                productionPhotosRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                productionPhotosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void checkNetworkServices() {
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonProductionPhotosRequest();
        } else {
            // Without a network no request is queued, so the spinner and refresh indicator are
            // stopped here; nothing else would stop them.
            productionPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
            productionPhotosRecyclerView.setRefreshing(false);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    private void addGsonProductionPhotosRequest() {
        // Each brace placeholder is replaced below with a plain string replace.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Specials/Photos/?language={language}&specialid={SPECIAL_ID}&AccessToken={ACCESSTOKEN}";
        urlRequest = urlRequest.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())));
        // The production id is sent as the specialid parameter, so id 42 gives "specialid=42".
        urlRequest = urlRequest.replace("{SPECIAL_ID}", String.valueOf(productionId));
        // A logged-in user's session token is URL-encoded so that characters such as '+' or '='
        // stay intact in the query. Otherwise the parameter is sent empty, as "AccessToken=".
        if (ProfileTable.isLogged()) {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", "");
        }

        GsonRequest<SpecialPhotosParser> request = new GsonRequest<>(urlRequest, SpecialPhotosParser.class,
                onSuccessProductionPhotosResponse(), onErrorResponseListener());
        // Each attempt may wait 600000 ms (10 minutes). Volley allows one retry, and with a
        // multiplier of 1.0 it adds the current timeout to itself, so the retry may wait 20
        // minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(request);
        // The pattern ignores case and replaces the token value up to the next '&' or the end, so
        // "AccessToken=ab%2Bc" is logged as "accessToken=***".
        Debugger.LogDesc("URL REQUEST:", request.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    private Response.Listener<SpecialPhotosParser> onSuccessProductionPhotosResponse() {
        return new Response.Listener<SpecialPhotosParser>() {
            @Override
            public void onResponse(SpecialPhotosParser response) {
                if (getView() != null) {
                    // A reply without a photo list counts as empty: the spinners stop, the empty
                    // view shows and the table is not synced.
                    if (response != null && response.getPhotos() != null) {
                        // The fragment passes itself as the callback, so its
                        // onProductionSyncMediaSuccessCallback can read the table back.
                        ProductionMediaTable.sync(getActivity(), response, ProductionPhotosFragment.this, productionId);
                    } else {
                        productionPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
                        productionPhotosRecyclerView.setRefreshing(false);
                        productionPhotosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A reply that arrives after the activity is gone or finishing is dropped, because
                // building the snackbar needs the activity and its resources.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    productionPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
                    productionPhotosRecyclerView.setRefreshing(false);
                    // A null error has no detail to report, so the generic message is used
                    // instead.
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        // The snackbar is kept in the field so that onDestroy can dismiss it if it
                        // is still showing.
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
