/*
 * Lets a user ask for a password reset by email. A tap on the confirmation button hides the
 * keyboard and passes the typed text through a network check, then a local format check, then a
 * Volley POST whose reply arrives in one of two listeners. Both listeners hide the progress
 * overlay shown before sending and report the outcome in a snackbar, clearing the email field only
 * on success. Views are bound by ButterKnife in onCreate, so the click listener and the toolbar
 * setup depend on that call coming first.
 */
package nova.iguide.activity.profile.forgot_password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.HashMap;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.forgot_password.ProfileForgotPasswordParser;

public class ProfileForgotPasswordActivity extends BaseActivity {

    /**
     * These public fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @BindView(R.id.emailEditText)
    public EditText emailEditText;

    @BindView(R.id.confirmationButton)
    public Button confirmationButton;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * Bound to the networkingRelativeLayout id, this overlay is shown while a reset request is in
     * flight and hidden by whichever listener handles the reply.
     */
    @BindView(R.id.networkingRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * LOG TAG
     */
    private String TAG = ProfileForgotPasswordActivity.class.getSimpleName();

    /**
     * Confirmation button listener
     */
    View.OnClickListener onConfirmationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AndroidUtils.closeSoftKeyboard(ProfileForgotPasswordActivity.this);
            // The text is read at tap time, so whatever the field holds when the button is pressed
            // is what gets checked and sent.
            checkNetworkServices(emailEditText.getEditableText().toString());
        }
    };


    /**
     * LifeCycle Methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_profile_forgot_password);

        // Binding must come before initToolBar and initLayout, since both use bound fields and
        // would hit null without it.
        ButterKnife.bind(this);

        initToolBar();
        initLayout();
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
        // Hides the keyboard whenever the screen leaves the foreground.
        AndroidUtils.closeSoftKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item finishes the screen, yet the method reports every item as
        // handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * init Layout
     */
    private void initToolBar() {
        setSupportActionBar(mToolBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.forgot_password_title_action_bar);
            // The notification frame is hidden only when an action bar exists after
            // setSupportActionBar.
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initLayout() {
        confirmationButton.setOnClickListener(onConfirmationClickListener);
    }

    /**
     * CheckNetworkService
     */
    private void checkNetworkServices(String email) {
        // Without a network the request is never built; showNoInternetSnackbar is called instead
        // and the field is left as typed.
        if (AndroidUtils.isNetworkAvailable(this)) {
            checkForValidationEmail(email);
        } else {
            //SHOW SNACKBAR
            showNoInternetSnackbar();
        }
    }


    /**
     * ValidationTasks
     */
    public void checkForValidationEmail(String email) {
        // Checks run in order and stop at the first failure, marking the field with an error
        // instead of sending. For example, an empty string fails as blank, "user.example.com"
        // fails for lacking "@", and "a@b" passes because only the presence of "@" is tested.
        if (email.isEmpty()) {
            //Show warning about the email field
            emailEditText.setError(getResources().getString(R.string.blank_field));
            return;
        } else if (!email.contains("@")) {
            //invalid email
            emailEditText.setError(getResources().getString(R.string.email_invalid_error));
            return;
        } else {
            addGsonFacebookValidationProfile(email);
        }
    }




    /**
     * ADD FORGOT PASSWORD DATA USING VOLLEY GSON REQUEST
     */
    public void addGsonFacebookValidationProfile(String email) {
        // The overlay is shown before sending, and only the response or error listener hides it
        // again.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        String url = "https://www.service.example/ngmobile/Account/ResetPassword/";

        // Post params to be sent to the server
        Map<String, String> params = new HashMap<>();
        // The address is sent as the single POST parameter under the key email.
        params.put("email", email);

        GsonPostRequest<ProfileForgotPasswordParser> gsonRequest = new GsonPostRequest<>(
                url, ProfileForgotPasswordParser.class, onSuccessProfileForgotPasswordResponse(), onErrorResponseListener(), params);

        // Sets an initial timeout of 10 * 60 * 1000 = 600000 ms, ten minutes per attempt, and
        // keeps Volley's default retry count and backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * (60 * 1000), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adds the request to the request queue
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);

        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }


    /**
     * Success response - ProfileForgotPasswordParser
     */
    public Response.Listener<ProfileForgotPasswordParser> onSuccessProfileForgotPasswordResponse() {
        // Handles three outcomes, and all three hide the overlay. A success flag shows the success
        // text and clears the field, a failure flag shows the server's own message, and a null
        // reply shows the generic error.
        return new Response.Listener<ProfileForgotPasswordParser>() {
            @Override
            public void onResponse(ProfileForgotPasswordParser response) {

                if (response != null) {
                    if (response.isSuccess()) {
                        //SHOW SUCCESS NOTIFICATION AND CLEAR THE EMAIL FIELD
                        snackBar = Snackbar.with(ProfileForgotPasswordActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.forgot_password_success));

                        SnackbarManager.show(snackBar);

                        // Clearing the field after success leaves the form empty, so pressing the
                        // button again would stop at the blank-field check.
                        emailEditText.setText("");

                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                    } else {
                        networkingProgressRelativeLayout.setVisibility(View.GONE);

                        //SHOW ERROR MESSAGE
                        snackBar = Snackbar.with(ProfileForgotPasswordActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(response.getMessage());

                        SnackbarManager.show(snackBar);
                    }
                } else {
                    networkingProgressRelativeLayout.setVisibility(View.GONE);

                    //SHOW ERROR MESSAGE
                    snackBar = Snackbar.with(ProfileForgotPasswordActivity.this)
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

    /**
     * Error Response
     */

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the success listener, this one does nothing at all while the activity is
                // finishing, so the overlay is also left as it is.
                if (!isFinishing()) {
                    if (error != null) {
                        Debugger.LogError(TAG, error.toString());

                        //SHOW ERROR
                        snackBar = Snackbar.with(ProfileForgotPasswordActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(VolleyErrorHelper.getMessage(error, ProfileForgotPasswordActivity.this));

                        SnackbarManager.show(snackBar);
                    } else {
                        //SHOW ERROR MESSAGE
                        snackBar = Snackbar.with(ProfileForgotPasswordActivity.this)
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(false)
                                .text(getResources().getString(R.string.generic_error));

                        SnackbarManager.show(snackBar);
                    }
                    // The overlay is hidden after either message, for a real error and for a null
                    // one alike.
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

}
