/*
 * Lists the logged-in user's reminders and deletes them at the server. onCreate binds the views
 * and either requests the reminders or, when offline, lists the stored ones. A non-null reply is
 * passed to ProfileRemindersTable.sync with this activity as the callback, and
 * onProfileReminderSuccessCallback then redraws the list. A delete arrives through
 * checkNetworkServicesOnDeleteReminder, which redraws from the table and, when online, posts
 * showId, type and channelId to the server. Every request reads the stored profile's session
 * token, and all of them report failures through one snackbar listener.
 */
package nova.iguide.activity.profile.reminders;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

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
import nova.iguide.adapter.profile.reminders.ProfileReminderRecyclerViewAdapter;
import nova.iguide.callbacks.profile.reminders.OnProfileReminderCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.profile.reminders.ProfileRemindersTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.profile.reminders.ProfileRemindersParser;

/**
 * The logged-in user's reminders: loaded from the server into ProfileRemindersTable and listed;
 * a row's delete button removes the reminder, a tap opens the show.
 */
public class ProfileReminderActivity extends BaseActivity implements OnProfileReminderCallback {

    private String TAG = ProfileReminderActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.profileRemindersRecyclerView)
    public SuperRecyclerView profileRemindersRecyclerView;

    /* Pending reminders request, cancelled when the activity is destroyed. */
    private GsonRequest<ProfileRemindersParser> gsonRequest;

    /**
     * Views are bound before the toolbar and list are set up, and the layout manager is set before
     * any adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_reminders);
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerView();
        checkNetworkServices();
    }

    /**
     * Dismisses the last snackbar, held in the inherited snackBar field, when the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * Cancels only the list request in gsonRequest; a delete request that is already queued is not
     * cancelled, and its listener still runs.
     */
    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every item is reported as handled; only home finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    /**
     * Runs after the sync stores the reminders; unlike on the inbox screen, no second request
     * follows.
     */
    @Override
    public void onProfileReminderSuccessCallback() {
        if (!isFinishing()) {
            setAdapterToRemindersRecyclerView();
        }
    }

    /**
     * The notification frame is hidden only if the toolbar became the action bar.
     */
    private void initToolBar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.reminders_title_action_bar);
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        profileRemindersRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Lists what the table holds now; the adapter keeps this list, so it is built anew after
     * every change.
     */
    public void setAdapterToRemindersRecyclerView() {
        profileRemindersRecyclerView.setAdapter(new ProfileReminderRecyclerViewAdapter(this, this, ProfileRemindersTable.getNotification()));
    }

    public void checkNetworkServices() {
        // Offline, the reminders stored by the last load are shown.
        if (AndroidUtils.isNetworkAvailable(this)) {
            addGsonRemindersRequest();
        } else {
            setAdapterToRemindersRecyclerView();
            showNoInternetSnackbar();
        }
    }

    /**
     * Called by the adapter after it has deleted the row locally: redraws the list and removes
     * the reminder at the server.
     */
    public void checkNetworkServicesOnDeleteReminder(long programId, int type, long channelId) {
        // The list is redrawn before the network check, so the local deletion shows even when
        // offline; in that case no request reaches the server and only the snackbar appears.
        setAdapterToRemindersRecyclerView();
        if (AndroidUtils.isNetworkAvailable(this)) {
            addGsonRemoveReminderRequest(programId, type, channelId);
        } else {
            showNoInternetSnackbar();
        }
    }

    /*************************************************************************************
     * VOLLEY REQUEST
     *************************************************************************************/

    public void addGsonRemindersRequest() {
        // Needs a stored profile, because sessionToken is read from ProfileTable.getProfile()
        // without a check; both the token and the language go in the query.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Account/GetUserNotifications?accessToken={ACCESSTOKEN}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        gsonRequest = new GsonRequest<>(urlRequest, ProfileRemindersParser.class, onSuccessRemindersResponse(), onErrorResponseListener());
        // A 600000 ms timeout and one retry, as in the other requests.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        // The query, which carries the token, is cut off before logging.
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().split("\\?")[0]);
    }

    /**
     * Sends the form fields showId, type and channelId as a POST, with the token and language in
     * the URL query; programId travels as showId.
     */
    public void addGsonRemoveReminderRequest(long programId, int type, long channelId) {
        Map<String, String> params = new HashMap<String, String>();
        // Numbers are sent as decimal strings: for example, programId 1234 becomes "1234".
        params.put("showId", String.valueOf(programId));
        params.put("type", String.valueOf(type));
        params.put("channelId", String.valueOf(channelId));

        String urlRequest = "https://www.tvlistings.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        // The reply is parsed as ProfileFavoritesAddOrRemoveParser, of which only isSuccess is
        // read below; the request is kept in a local variable only.
        GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonPostRequest = new GsonPostRequest<>(urlRequest, ProfileFavoritesAddOrRemoveParser.class, onSuccessRemoveReminderResponse(), onErrorResponseListener(), params);
        gsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(gsonPostRequest);
        Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
    }

    /*************************************************************************************
     * LISTENERS
     *************************************************************************************/

    public Response.Listener<ProfileRemindersParser> onSuccessRemindersResponse() {
        return new Response.Listener<ProfileRemindersParser>() {
            @Override
            public void onResponse(ProfileRemindersParser response) {
                // Any non-null reply is synced; no success flag is checked here, unlike the remove
                // reply.
                if (response != null) {
                    // Once the activity is finishing, the reply is only logged and the table keeps
                    // its old rows.
                    if (!isFinishing()) {
                        ProfileRemindersTable.sync(response, ProfileReminderActivity.this);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    showMessageSnackbar(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessRemoveReminderResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                // The adapter has already removed the row locally, so a failure here only shows
                // the generic error; this listener does not restore the row.
                if (response != null && response.isSuccess()) {
                    showMessageSnackbar(getResources().getString(R.string.remove_notification_success));
                } else {
                    showMessageSnackbar(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    /**
     * Shared by the list and remove requests; a null error falls back to the generic message, and
     * any other error is logged and turned into text by VolleyErrorHelper.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    showMessageSnackbar(VolleyErrorHelper.getMessage(error, ProfileReminderActivity.this));
                } else {
                    showMessageSnackbar(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    /**
     * Each call replaces the inherited snackBar field, so onStop dismisses only the latest
     * snackbar.
     */
    private void showMessageSnackbar(String text) {
        snackBar = Snackbar.with(ProfileReminderActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(ProfileReminderActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(text);
        SnackbarManager.show(snackBar);
    }
}
