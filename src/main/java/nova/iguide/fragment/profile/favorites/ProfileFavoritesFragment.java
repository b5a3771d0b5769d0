/*
 * Shows the signed-in user's favorite channels and shows as a two-section list, taken from the
 * server when online and from the local favorites table otherwise. onResume drives the flow:
 * initLayout shows the log-in layout to signed-out users, and otherwise checkNetworkServices
 * either queues a GET for the favorites or builds the adapter at once. A successful fetch goes to
 * ProfileFavoriteTable.sync with this fragment as the callback, and
 * onProfileFavoritesSuccessCallback then rebuilds the adapter. Removing a favorite posts to a
 * channel or show endpoint and, on success, runs checkNetworkServices again. The isPaused flag,
 * set by the lifecycle methods, makes the response listeners drop results that arrive while the
 * fragment is paused or stopped.
 */
package nova.iguide.fragment.profile.favorites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.profile.favorites.ProfileFavoritesRecyclerViewAdapter;
import nova.iguide.callbacks.profile.favorites.OnProfileGettingFavoritesCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.profile.favorites.ProfileFavoriteTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.favorites.ProfileFavoritesParser;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;

/**
 * {@link Fragment} subclass.
 */
public class ProfileFavoritesFragment extends Fragment implements OnProfileGettingFavoritesCallback {

    /**
     * Tag for the fragment's own debug messages. The URL logs use a fixed tag instead.
     */
    private String TAG = ProfileFavoritesFragment.class.getSimpleName();

    /**
     * True from onPause or onStop until the next onViewCreated, onStart or onResume. The listeners
     * read it and discard results that arrive while it is true, relying on the next onResume to
     * request the list again.
     */
    private boolean isPaused;
    /**
     * Holds only the most recent snackbar, so onDestroy can dismiss it. Each new message
     * overwrites the previous reference.
     */
    private Snackbar snackBar;

    private static final String ARG_ID = "ID";

    @BindView(R.id.profileFavoritesRecyclerView)
    public SuperRecyclerView profileFavoritesRecyclerView;

    @BindView(R.id.noLoginLayout)
    public RelativeLayout noLoginLayout;


    /**
     * The id goes into the arguments bundle under ARG_ID rather than a field, because the
     * framework keeps a fragment's arguments when it recreates the fragment.
     */
    public static ProfileFavoritesFragment newInstance(int id) {
        ProfileFavoritesFragment fragment = new ProfileFavoritesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.layout_profile_favorites, container, false);
        // Fills the two @BindView fields from the inflated view. They are null until this runs, so
        // onViewCreated and every later step depend on it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configures the list before onResume can set an adapter on it.
        this.initProfileFavoritesRecyclerView();

        // Checking if fragment is paused or not...
        isPaused = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checking if fragment is paused or not...
        isPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checking if fragment is paused or not...
        isPaused = false;

        // Runs on every resume, so returning to the screen re-checks the login state and reloads
        // the favorites. This also replaces any response dropped while paused.
        this.initLayout();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Checking if fragment is paused or not...
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Checking if fragment is paused or not...
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismiss snackBar if is shown
        if (snackBar != null) {
            snackBar.dismiss();
        }

        // onDestroy runs before the fragment is detached, so getActivity() still returns the host
        // here for reaching the app's Volley wrapper.
        Volley.getInstance(getActivity()).cancelPendingRequests();
    }

    @Override
    public void onProfileFavoritesSuccessCallback() {

        // The callback can arrive after the fragment has left the resumed state. In that case the
        // list is not rebuilt here, and the next onResume reloads it.
        if (isResumed()) {
            Debugger.LogDesc(TAG, "onProfileFavoritesSuccessCallback");

            this.setAdapterToFavoritesRecyclerView();
        }
    }

    public void initLayout() {
        // Login state is read from the profile table each time. For a signed-out user no request
        // is made, and the list keeps whatever adapter it already had.
        if (ProfileTable.isLogged()) {
            // If we are logged in don't show layout for log in
            noLoginLayout.setVisibility(View.GONE);

            this.checkNetworkServices();

        } else {
            // Otherwise show layout for log in
            noLoginLayout.setVisibility(View.VISIBLE);

        }
    }

    public void initProfileFavoritesRecyclerView() {

        // A vertical linear layout presents the sections as one scrolling column.
        // setLoadingMore(false) leaves the list's load-more state off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        profileFavoritesRecyclerView.setLayoutManager(layoutManager);
        profileFavoritesRecyclerView.setLoadingMore(false);

    }

    public void setAdapterToFavoritesRecyclerView() {

        // A new adapter is built on each call instead of updating the old one, so every refresh
        // reflects the table's current contents. The host activity must be a BaseActivity, or the
        // cast throws ClassCastException.
        try {
            if (ProfileFavoriteTable.getAllFavoriteList() != null) {

                Debugger.LogDesc(TAG, "setAdapterToFavoritesRecyclerView is not null");

                ProfileFavoritesRecyclerViewAdapter favoritesRecyclerViewAdapter = new ProfileFavoritesRecyclerViewAdapter((BaseActivity) getActivity(), this);
                // Channels always form the first section and shows the second. Both headers come
                // from string resources, so they follow the app locale.
                favoritesRecyclerViewAdapter.addSection(new ProfileFavoritesRecyclerViewAdapter.Section(ProfileFavoriteTable.getChannelFavoriteSectionedList(), getResources().getString(R.string.favorites_channel_section_profile)));
                favoritesRecyclerViewAdapter.addSection(new ProfileFavoritesRecyclerViewAdapter.Section(ProfileFavoriteTable.getShowFavoriteSectionedList(), getResources().getString(R.string.favorites_shows_section_profile)));

                profileFavoritesRecyclerView.setAdapter(favoritesRecyclerViewAdapter);

            } else {
                profileFavoritesRecyclerView.getEmptyView().setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            profileFavoritesRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    public void checkNetworkServices() {
        // Offline users still see their favorites as last stored locally, because this branch
        // rebuilds the adapter from the table without any request.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {

            this.addGsonFavoriteRequest();
        } else {
            this.setAdapterToFavoritesRecyclerView();
        }
    }

    public void addGsonFavoriteRequest() {

        // The login check is repeated because the method is public and getProfile() is
        // dereferenced for its session token below.
        if (ProfileTable.isLogged()) {

            // The token is URL-encoded so that characters such as '+', '&' or '=' cannot break the
            // query string; a token "a+b" becomes "a%2Bb". The language value is inserted as is.
            String profileFavoritesUrl = "https://www.tvlistings.example/ngmobile/Account/GetUserFav?AccessToken={ACCESSTOKEN}&language={language}".
                    replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity()))). // Set custom language parameter
                    replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonRequest<ProfileFavoritesParser> profileTeamFavoritesGsonRequest = new GsonRequest<>(
                    profileFavoritesUrl,
                    ProfileFavoritesParser.class,
                    onSuccessProfileTeamsFavoriteResponse(),
                    onErrorResponseListener());
            // Volley's DefaultRetryPolicy takes a timeout in ms, a maximum retry count and a
            // backoff multiplier. The first attempt waits up to 600000 ms (ten minutes), and the
            // single retry waits 600000 + 600000 × 1 = 1200000 ms.
            profileTeamFavoritesGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1));
            // The request runs asynchronously; its result reaches one of the listeners built
            // below.
            Volley.getInstance(getActivity()).addToRequestQueue(profileTeamFavoritesGsonRequest);

            // The query string carries the access token, so it stays out of the log
            Debugger.LogDesc("URL REQUEST:", profileTeamFavoritesGsonRequest.getUrl().split("\\?")[0]);
        }

    }

    /**
     * isChannel == 0 selects the channel endpoint with a "channelid" header, and any other value
     * selects the show endpoint with "showId" and "type" headers. For example, (0, 42, 5) sends
     * channelid "42" and ignores type, while (1, 7, 2) sends showId "7" and type "2".
     */
    public void removeFavoriteRequest(long isChannel, long id, long type) {

        if (isChannel == 0) {

            Map<String, String> headers = new HashMap<String, String>();
            // The ids travel as request headers, so only the token and the language appear in the
            // query string.
            headers.put("channelid", String.valueOf(id));

            String profileRemoveFavoritesUrl = "https://www.tvlistings.example/ngmobile/Account/ChannelFav?AccessToken={ACCESSTOKEN}&language={language}".
                    replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity()))). // Set custom language parameter
                    replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> profileRemoveFavoriteGsonRequest = new GsonPostRequest<>(
                    profileRemoveFavoritesUrl,
                    ProfileFavoritesAddOrRemoveParser.class,
                    onSuccessProfileRemoveFavoriteResponse(),
                    onErrorResponseListener(),
                    headers);
            profileRemoveFavoriteGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1));
            Volley.getInstance(getActivity()).addToRequestQueue(profileRemoveFavoriteGsonRequest);

            // The query string carries the access token, so it stays out of the log
            Debugger.LogDesc("URL REQUEST:", profileRemoveFavoriteGsonRequest.getUrl().split("\\?")[0]);

        } else {

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("showId", String.valueOf(id));
            headers.put("type", String.valueOf(type));

            String profileRemoveFavoritesUrl = "https://www.tvlistings.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}".
                    replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity()))). // Set custom language parameter
                    replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> profileRemoveFavoriteGsonRequest = new GsonPostRequest<>(
                    profileRemoveFavoritesUrl,
                    ProfileFavoritesAddOrRemoveParser.class,
                    onSuccessProfileRemoveFavoriteResponse(),
                    onErrorResponseListener(),
                    headers);
            profileRemoveFavoriteGsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1));
            Volley.getInstance(getActivity()).addToRequestQueue(profileRemoveFavoriteGsonRequest);

            // The query string carries the access token, so it stays out of the log
            Debugger.LogDesc("URL REQUEST:", profileRemoveFavoriteGsonRequest.getUrl().split("\\?")[0]);

        }

    }

    /**
     * The listener runs later, when the response is delivered. So it re-checks that an activity is
     * still attached and not finishing before using resources or showing a snackbar.
     */
    public Response.Listener<ProfileFavoritesParser> onSuccessProfileTeamsFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesParser>() {

            @Override
            public void onResponse(ProfileFavoritesParser response) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (response != null) {

                        // Checking isPause
                        if (!isPaused) {
                            // Checking the request response status
                            if (response.isSuccess()) {

                                Debugger.LogDesc(TAG, "Success Favorites");
                                // Stores the response in the local favorites table and passes this
                                // fragment as the OnProfileGettingFavoritesCallback. The list is
                                // redrawn from onProfileFavoritesSuccessCallback, not here.
                                ProfileFavoriteTable.sync(response, ProfileFavoritesFragment.this);

                            } else {
                                // A response whose isSuccess() is false is shown with the generic
                                // error text; no text from the response is displayed.
                                snackBar = Snackbar.with(getActivity()) // context
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .type(SnackbarType.MULTI_LINE)
                                        .animation(true)
                                        .text(getResources().getString(R.string.generic_error)); // text to display
                                SnackbarManager.show(snackBar);
                            }

                        } else {
                            Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                        }

                    } else {
                        // A null parsed body is reported with the same generic error as an
                        // unsuccessful status.
                        snackBar = Snackbar.with(getActivity()) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error)); // text to display
                        SnackbarManager.show(snackBar);
                    }
                }
            }
        };
    }

    /**
     * Shared by channel and show removals, so the two paths behave the same on delivery.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {

            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (response != null) {

                        // Checking isPause
                        if (!isPaused) {
                            // Checking the request response status
                            if (response.isSuccess()) {

                                // After a successful removal, checkNetworkServices fetches the
                                // whole list again when online, or rebuilds it from the local
                                // table when offline, rather than removing one row from the
                                // adapter.
                                Debugger.LogDesc(TAG, "Success Favorites");

                                // Refresh the adapter of recycler view
                                checkNetworkServices();

                            } else {
                                snackBar = Snackbar.with(getActivity()) // context
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .type(SnackbarType.MULTI_LINE)
                                        .animation(true)
                                        .text(getResources().getString(R.string.generic_error)); // text to display
                                SnackbarManager.show(snackBar);
                            }

                        } else {
                            Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                        }

                    } else {
                        snackBar = Snackbar.with(getActivity()) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error)); // text to display
                        SnackbarManager.show(snackBar);
                    }
                }
            }
        };
    }


    /**
     * Shared by every request in this fragment. Unlike the success listeners, it tests isPaused
     * together with the activity check, so errors that arrive while paused are dropped without any
     * log entry.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (!isPaused && getActivity() != null && !getActivity().isFinishing()) {

                    if (error != null) {

                        // With an error present, VolleyErrorHelper supplies the snackbar text;
                        // without one, the generic string is used.
                        Debugger.LogError(TAG, error.toString());

                        snackBar = Snackbar.with(getActivity()) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(error, getActivity())); // text to display
                        SnackbarManager.show(snackBar);

                    } else {
                        snackBar = Snackbar.with(getActivity()) // context
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error)); // text to display
                        SnackbarManager.show(snackBar);
                    }
                }
            }
        };
    }

}
