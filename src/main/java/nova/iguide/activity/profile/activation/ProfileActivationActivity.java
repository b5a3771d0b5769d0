/*
 * Opened by the activation link of the registration e-mail (the manifest filter). It reads the
 * code from the link, sends it to the server and, once the account is active, sets the activation
 * preference that the profile screen reads, shows the server's message and moves on to the
 * profile's account tab.
 */
package nova.iguide.activity.profile.activation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.activation.ProfileActivationParser;


public class ProfileActivationActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    private String TAG = ProfileActivationActivity.class.getSimpleName();

    /**
     * The code of the activation link ("" when the link has none).
     */
    private String activationCode = "";

    /**
     * Layout and ButterKnife binding come first because initToolBar reads mToolBar and
     * notificationFrameLayout, which are bound here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_profile_activation);
        ButterKnife.bind(this);

        // The activation code must be read here, before checkNetworkServices builds the request
        // URL from it.
        getPassData();
        initToolBar();
        checkNetworkServices();
    }

    /**
     * Every menu item is reported as handled; only the home arrow finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Takes the code query parameter of the intent's data URI; with no URI or no such parameter,
     * activationCode keeps its initial value and the request is still sent.
     */
    private void getPassData() {
        Uri link = getIntent().getData();
        String code = link != null ? link.getQueryParameter("code") : null;
        if (code != null) {
            activationCode = code;
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.activation_title_action_bar);
            // The notification frame is hidden only when an action bar was installed.
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Offline, only the snackbar is shown; nothing in this activity sends the request later.
     */
    private void checkNetworkServices() {
        if (AndroidUtils.isNetworkAvailable(this)) {
            addGsonActivationRequest();
        } else {
            showNoInternetSnackbar();
        }
    }

    public void addGsonActivationRequest() {
        String url = "https://www.guide-api.example/ngmobile/Account/Activate?code={CODE}&language={language}";
        // The code is URL-encoded before it replaces its placeholder, so characters such as '&' or
        // '=' in it cannot split the query.
        url = url.replace("{CODE}", URLEncoder.encode(activationCode));
        url = url.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));

        GsonRequest<ProfileActivationParser> gsonRequest = new GsonRequest<>(
                url, ProfileActivationParser.class, onSuccessProfileActivationResponse(), onErrorResponseListener());
        // Volley's DefaultRetryPolicy here waits up to 600000 ms (10 minutes) for a reply and
        // retries once; with backoff multiplier 1, the retry's timeout grows by its own size, to
        // 20 minutes.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);

        // The full URL, activation code included, goes to the debug log.
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Builds the listener that Volley calls with the parsed reply.
     */
    public Response.Listener<ProfileActivationParser> onSuccessProfileActivationResponse() {
        return new Response.Listener<ProfileActivationParser>() {
            @Override
            public void onResponse(ProfileActivationParser response) {
                // A null body and a false success flag both take the generic-error branch below.
                if (response != null && response.isSuccess()) {
                    // The profile screen reloads the account when it finds this preference set,
                    // which it can only do for a stored profile (registering logs nobody in).
                    if (ProfileTable.getProfile() != null)
                        SharedPreferencesUtils.setActivationAccountPreference(ProfileActivationActivity.this, true);
                    ((TextView) findViewById(R.id.activationTextView)).setText(response.getMessage());

                    // The snackbar is kept in the snackBar field inherited from BaseActivity.
                    snackBar = Snackbar.with(ProfileActivationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(response.getMessage());
                    SnackbarManager.show(snackBar);

                    // Move on to the account tab once the message has been shown, unless the user has left
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The isFinishing check covers a back press or finish during the 2500
                            // ms wait: the runnable then returns without opening ProfileActivity.
                            if (isFinishing()) return;
                            Intent intent = new Intent(ProfileActivationActivity.this, ProfileActivity.class);
                            Bundle bundle = new Bundle();
                            // The extra's key is the text of the profile_mode string resource, not
                            // a constant, and its value is 0.
                            bundle.putInt(getResources().getString(R.string.profile_mode), 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish takes the activation screen off the back stack, so going back
                            // from the profile does not return to it.
                            finish();
                        }
                    }, 2500L);
                } else {
                    ((TextView) findViewById(R.id.activationTextView)).setText(R.string.generic_error);
                    // On failure, the text view and the snackbar both show the generic error, and
                    // the screen stays open.
                    snackBar = Snackbar.with(ProfileActivationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors that arrive while the activity is finishing are ignored, so the views of
                // a closing screen are not touched.
                if (!isFinishing()) {
                    Debugger.LogError(TAG, String.valueOf(error));
                    // A null error gets the generic message; otherwise VolleyErrorHelper turns the
                    // error into text, which goes to both the text view and the snackbar.
                    String message = error != null ? VolleyErrorHelper.getMessage(error, ProfileActivationActivity.this)
                            : getResources().getString(R.string.generic_error);
                    ((TextView) findViewById(R.id.activationTextView)).setText(message);
                    snackBar = Snackbar.with(ProfileActivationActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(false)
                            .text(message);
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }
}
