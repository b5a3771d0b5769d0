/*
 * Shows one special's photos in a two-column grid. Data goes from a Volley request to
 * SpecialMediaTable.sync and then back out of that table into a new adapter. Unlike the production
 * pages, both the server reply and the sync callback look at isPaused. When either arrives while
 * the fragment is paused, it sets reloadOnResume instead of touching the list, and onResume then
 * runs a full reload. Errors stop the spinners and show a snackbar that onDestroy dismisses.
 */
package nova.iguide.fragment.specials.photos;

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
import nova.iguide.adapter.specials.photos.SpecialPhotosRecyclerViewAdapter;
import nova.iguide.callbacks.specials.media.OnSpecialMediaUpdatedCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.specials.media.SpecialMediaTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.photos.SpecialPhotosParser;

/**
 * Shows one special's photos, loading them from the server into the local table and then reading
 * them back from that table.
 */
public class SpecialPhotosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        OnSpecialMediaUpdatedCallback {

    /**
     * Tag for this fragment's Debugger output.
     */
    private final String TAG = SpecialPhotosFragment.class.getSimpleName();

    /**
     * Keys shared by newInstance, which writes the bundle, and onCreate, which reads it.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TITLE = "TITLE";
    private long specialId;
    private String specialTitle;

    /**
     * Keeps the last error snackbar so onDestroy can dismiss it.
     */
    private Snackbar snackBar;

    /**
     * True between onPause or onStop and the next onStart or onResume. It blocks refresh pulls and
     * defers replies and sync results.
     */
    private boolean isPaused;

    /**
     * Set when a reply or a finished sync arrives while paused. onResume clears it and starts a
     * new request, because the paused update was not shown.
     */
    private boolean reloadOnResume;

    /**
     * ButterKnife binds this in onCreateView, before any method here uses it.
     */
    @BindView(R.id.specialsMediaRecyclerView)
    public SuperRecyclerView specialPhotosRecyclerView;

    /**
     * The framework uses this constructor when it recreates the fragment, and the values are
     * restored from the arguments bundle.
     */
    public SpecialPhotosFragment() {
    }

    /**
     * Only the special's id and title are needed; both go into the arguments bundle.
     */
    public static SpecialPhotosFragment newInstance(long specialId, String title) {
        SpecialPhotosFragment fragment = new SpecialPhotosFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, specialId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be made through
        // newInstance; a missing id key reads as 0.
        specialId = getArguments().getLong(ARG_ID);
        specialTitle = getArguments().getString(ARG_TITLE);
        isPaused = false;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout and list id are the same ones used by the production media pages.
        View layout = inflater.inflate(R.layout.layout_specials_media, container, false);
        ButterKnife.bind(this, layout);
        isPaused = false;
        // The screen name reads as the special label, then the title, then the photos label,
        // joined with " | ".
        if (getActivity().getApplication() != null) {
            ((NovaGuideApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics(getResources().getString(R.string.special_google_analytics)
                    + " | " + specialTitle + " | " + getResources().getString(R.string.special_photos_google_analytics));
        }
        return layout;
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        // The list is set up before the first load, because the offline branch already uses its
        // progress view.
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
        // The flag is cleared before reloading, so one missed update leads to exactly one new
        // request. The reload fetches from the server again rather than only re-reading the table.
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
    public void onDestroy() {
        super.onDestroy();
        if (snackBar != null)
            snackBar.dismiss();
    }

    @Override
    public void onRefresh() {
        // Pulls while paused start no request.
        if (!isPaused) {
            checkNetworkServices();
        }
    }

    @Override
    public void onSpecialSyncMediaSuccessCallback() {
        // A sync that finishes while paused is not shown now. The flag makes onResume load the
        // data again.
        if (!isPaused) {
            setAdapterToSpecialPhotos();
        } else {
            reloadOnResume = true;
        }
    }

    private void initRecyclerView() {
        // Two columns, so seven photos take four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        specialPhotosRecyclerView.setLayoutManager(gridLayoutManager);
        // The pull gesture on the list calls onRefresh.
        specialPhotosRecyclerView.setRefreshListener(this);
        specialPhotosRecyclerView.setRefreshingColorResources(R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout, R.color.bg_search_layout);
    }

    public void setAdapterToSpecialPhotos() {
        // The rows are read back from the table that sync filled for this special id.
        List<SpecialMediaTable> specialMediaTableList = SpecialMediaTable.getSpecialPhotoMediaByIdTable(specialId);
        // A null list changes neither the adapter nor the empty view.
        if (specialMediaTableList != null) {
            SpecialPhotosRecyclerViewAdapter specialPhotosRecyclerViewAdapter = new SpecialPhotosRecyclerViewAdapter(getActivity(), specialMediaTableList);
            specialPhotosRecyclerView.setAdapter(specialPhotosRecyclerViewAdapter);
            specialPhotosRecyclerViewAdapter.notifyDataSetChanged();
            specialPhotosRecyclerView.invalidate();
            // An empty list shows the empty view; any rows hide it.
            if (specialMediaTableList.size() > 0) {
                specialPhotosRecyclerView.getEmptyView().setVisibility(View.GONE);
            } else {
                specialPhotosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        }
    }

    public void checkNetworkServices() {
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonSpecialPhotosRequest();
        } else {
            // Offline, no request will finish, so the spinners are stopped here.
            specialPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
            specialPhotosRecyclerView.setRefreshing(false);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    private void addGsonSpecialPhotosRequest() {
        // Placeholders in braces are filled in by plain string replacement.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Specials/Photos/?language={language}&specialid={SPECIAL_ID}&AccessToken={ACCESSTOKEN}";
        urlRequest = urlRequest.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())));
        // The special's id fills specialid, so id 15 gives "specialid=15".
        urlRequest = urlRequest.replace("{SPECIAL_ID}", String.valueOf(specialId));
        // A logged-in session token is URL-encoded; without a login the parameter stays empty, as
        // "AccessToken=".
        if (ProfileTable.isLogged()) {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            urlRequest = urlRequest.replace("{ACCESSTOKEN}", "");
        }

        GsonRequest<SpecialPhotosParser> request = new GsonRequest<>(urlRequest, SpecialPhotosParser.class,
                onSuccessSpecialPhotosResponse(), onErrorResponseListener());
        // Each attempt may take 600000 ms (10 minutes), with one retry. A multiplier of 1.0
        // doubles the timeout for the retry, to 20 minutes.
        request.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(request);
        // Masks the token value up to the next '&', in any letter case, so the log shows
        // "accessToken=***".
        Debugger.LogDesc("URL REQUEST:", request.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    private Response.Listener<SpecialPhotosParser> onSuccessSpecialPhotosResponse() {
        return new Response.Listener<SpecialPhotosParser>() {
            @Override
            public void onResponse(SpecialPhotosParser response) {
                // A reply that arrives while paused is dropped without syncing, and onResume
                // requests it again.
                if (!isPaused) {
                    // A reply with no photo list stops the spinners and shows the empty view; the
                    // table is left alone.
                    if (response != null && response.getPhotos() != null) {
                        SpecialMediaTable.sync(getActivity(), response, SpecialPhotosFragment.this, specialId);
                    } else {
                        specialPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
                        specialPhotosRecyclerView.setRefreshing(false);
                        specialPhotosRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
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
                // An error after the activity is gone or finishing is ignored, because the
                // snackbar is built from that activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    specialPhotosRecyclerView.getProgressView().setVisibility(View.GONE);
                    specialPhotosRecyclerView.setRefreshing(false);
                    // A null error gives no detail, so the generic error text is used.
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());
                        // The snackbar is kept in the field for onDestroy to dismiss.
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
