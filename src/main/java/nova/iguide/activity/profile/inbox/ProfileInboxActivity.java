/*
 * Shows the logged-in user's inbox and keeps the stored unread count current. onCreate binds the
 * views, then either sends the inbox request or, when offline, lists the stored messages at once.
 * A successful inbox reply is handed to ProfileInboxTable.syncProfileInbox together with this
 * activity as the callback. onProfileInboxSuccessCallback then lists the table's rows and sends
 * the count request, whose reply replaces the stored count row. Both requests read the stored
 * profile's session token, and both report failures through one listener that shows a snackbar.
 */
package nova.iguide.activity.profile.inbox;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.profile.inbox.ProfileInboxRecyclerViewAdapter;
import nova.iguide.callbacks.profile.inbox.OnProfileInboxCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.profile.inbox.ProfileInboxTable;
import nova.iguide.database.profile.push.ProfileCountTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.inbox.ProfileInboxParser;
import nova.iguide.network.parser.push.PushNotificationCounterParser;

/**
 * The logged-in user's inbox: loaded from the server into ProfileInboxTable and listed; then the
 * unread count is fetched into ProfileCountTable, which the toolbar badges read.
 */
public class ProfileInboxActivity extends BaseActivity implements OnProfileInboxCallback {

    private String TAG = ProfileInboxActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.profileInboxRecyclerView)
    public SuperRecyclerView profileInboxRecyclerView;

    /* Pending inbox request, cancelled when the activity is destroyed. */
    private GsonRequest<ProfileInboxParser> gsonRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_inbox);
        ButterKnife.bind(this);
        // Binding must come before initToolBar and initRecyclerView, which use the bound views,
        // and the layout manager must be in place before any adapter is set.
        initToolBar();
        initRecyclerView();
        checkNetworkServices();
    }

    /**
     * The inherited snackBar field holds the last snackbar shown; it is dismissed when the
     * activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * Only the inbox request is cancelled; a count request that is already queued still runs, and
     * its reply still writes the count table.
     */
    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every item returns true, so none falls through to the default handling; only home finishes
     * the screen.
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
     * Runs once the sync has stored the inbox; the finishing check keeps a closing screen from
     * setting an adapter or starting the count request.
     */
    @Override
    public void onProfileInboxSuccessCallback() {
        if (!isFinishing()) {
            setAdapterToInboxRecyclerView();
            addGsonInboxCountRequest();
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.inbox_title_action_bar);
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        profileInboxRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds a new adapter over the rows that ProfileInboxTable.getNotification returns now; it is
     * called after each sync and, when offline, with what the last load stored.
     */
    public void setAdapterToInboxRecyclerView() {
        profileInboxRecyclerView.setAdapter(new ProfileInboxRecyclerViewAdapter(this, ProfileInboxTable.getNotification()));
    }

    public void checkNetworkServices() {
        // Offline, the messages stored by the last load are shown.
        if (AndroidUtils.isNetworkAvailable(this)) {
            addGsonInboxRequest();
        } else {
            setAdapterToInboxRecyclerView();
            showNoInternetSnackbar();
        }
    }

    /*************************************************************************************
     * VOLLEY REQUEST
     *************************************************************************************/

    public void addGsonInboxRequest() {
        // ProfileTable.getProfile() must return a stored profile here, because its sessionToken is
        // read without a check; the token is URL-encoded and the language preference is inserted
        // as a string.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Account/GetInbox?accessToken={ACCESSTOKEN}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        gsonRequest = new GsonRequest<>(urlRequest, ProfileInboxParser.class, onSuccessInboxResponse(), onErrorResponseListener());
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        // Only the part before '?' is logged, which keeps the access token out of the debug log.
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().split("\\?")[0]);
    }

    public void addGsonInboxCountRequest() {
        // The same token rule applies as for the inbox request; this URL takes no language.
        String urlRequest = "https://www.tvlistings.example/ngmobile/Account/GetInboxCount?accessToken={ACCESSTOKEN}".replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        // This request is held only in a local variable, so onDestroy cannot cancel it; its errors
        // go through the same listener as the inbox request's.
        GsonRequest<PushNotificationCounterParser> gsonRequest = new GsonRequest<>(urlRequest, PushNotificationCounterParser.class, onSuccessInboxCountResponse(), onErrorResponseListener());
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().split("\\?")[0]);
    }

    /*************************************************************************************
     * LISTENERS
     *************************************************************************************/

    public Response.Listener<ProfileInboxParser> onSuccessInboxResponse() {
        return new Response.Listener<ProfileInboxParser>() {
            @Override
            public void onResponse(ProfileInboxParser response) {
                // A null body or a false success flag shows the generic error and leaves the
                // stored inbox untouched.
                if (response != null && response.isSuccess()) {
                    // Once the activity has started finishing, the reply is only logged, so
                    // neither the table nor the callback is reached.
                    if (!isFinishing()) {
                        ProfileInboxTable.syncProfileInbox(response, ProfileInboxActivity.this);
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    showMessageSnackbar(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    public Response.Listener<PushNotificationCounterParser> onSuccessInboxCountResponse() {
        return new Response.Listener<PushNotificationCounterParser>() {
            @Override
            public void onResponse(PushNotificationCounterParser response) {
                // A null count reply leaves the stored count as it was, and no message is shown.
                if (response != null) {
                    // One row holds the count.
                    new Delete().from(ProfileCountTable.class).execute();
                    // Deleting every row before saving keeps a single row even if several were
                    // stored; if the order were swapped, the new row would be deleted too.
                    ProfileCountTable profileCountTable = new ProfileCountTable();
                    profileCountTable.count = response.getCount();
                    profileCountTable.save();
                }
            }
        };
    }

    /**
     * Shared by the inbox and count requests, so a failed count request also shows a snackbar; a
     * null error gets the generic message.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    showMessageSnackbar(VolleyErrorHelper.getMessage(error, ProfileInboxActivity.this));
                } else {
                    showMessageSnackbar(getResources().getString(R.string.generic_error));
                }
            }
        };
    }

    /**
     * Replaces the inherited snackBar field with the new snackbar so that onStop can dismiss it.
     */
    private void showMessageSnackbar(String text) {
        snackBar = Snackbar.with(ProfileInboxActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(ProfileInboxActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(text);
        SnackbarManager.show(snackBar);
    }
}
