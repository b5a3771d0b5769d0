/*
 * Runs the profile screen and its account flows. It shows either a login form or a logged-in
 * panel, chosen from ProfileTable.isLogged(), and sends Volley requests for email login, Facebook
 * token validation, logout, profile details and push device registration. A successful login or
 * Facebook validation stores the returned access token and then requests profile details. The
 * details listener passes the result to ProfileTable.updateProfileDetails with this fragment as
 * the OnProfileUpdatedDetailsCallback, and onProfileDetailsSuccessCallback then refreshes the
 * panel, notifies ProfileActivity and registers the device for push. The networking overlay is
 * shown before a request and is hidden later by a response listener or by the shared error
 * listener. The snackBar field keeps the latest message so onDestroy can dismiss it, and
 * facebookId carries the id from a failed Facebook validation into registration.
 */
package nova.iguide.fragment.profile.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.edit.ProfileEditActivity;
import nova.iguide.activity.profile.forgot_password.ProfileForgotPasswordActivity;
import nova.iguide.activity.profile.inbox.ProfileInboxActivity;
import nova.iguide.activity.profile.registration.ProfileRegistrationActivity;
import nova.iguide.activity.profile.reminders.ProfileReminderActivity;
import nova.iguide.callbacks.profile.account.OnProfileUpdatedDetailsCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.model.facebook.FacebookModel;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.details.ProfileDetailsParser;
import nova.iguide.network.parser.profile.login.ProfileLoginParser;
import nova.iguide.network.parser.profile.logout.ProfileLogoutParser;
import nova.iguide.network.parser.profile.push.ProfileAddPushParser;
import nova.iguide.network.parser.profile.validation.ProfileFacebookValidationParser;
import nova.iguide.ui.button.FloatButton;
import nova.iguide.ui.imageView.CircleImageView;

/**
 * A fragment representing the profile menu.
 */
public class ProfileAccountFragment extends Fragment implements OnProfileUpdatedDetailsCallback {
    /**
     * Bundle key under which newInstance stores the int id argument.
     */
    private static final String ARG_ID = "ID";

    /**
     * Tag passed to Debugger logging; it holds the simple class name.
     */
    private String TAG = ProfileAccountFragment.class.getSimpleName();
    /**
     * The annotated views are bound by ButterKnife in onCreateView and are null before that bind,
     * which is why initLayout runs from onViewCreated and not earlier.
     */
    @BindView(R.id.userPhoto)        public CircleImageView   userPhotoImageView;
    @BindView(R.id.userName)         public TextView          userNameTextView;
    @BindView(R.id.userEmail)        public TextView          userEmailTextView;
    @BindView(R.id.networkingRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    @BindView(R.id.editProfileFloatButton)   public FloatButton    editProfileFloatButton;
    /**
     * initLayout and settingUpProfile always show exactly one of this panel and logInView, and
     * hide the other.
     */
    @BindView(R.id.loggedInView)     public View              loggedInView;
    @BindView(R.id.logoutLinearLayout) public LinearLayout    logoutLinearLayout;
    @BindView(R.id.logInView)        public View              logInView;
    @BindView(R.id.remindersLinearLayout) public LinearLayout    remindersLinearLayout;
    @BindView(R.id.inboxLinearLayout) public LinearLayout inboxLinearLayout;
    @BindView(R.id.loginButton)      public Button            loginButton;
    @BindView(R.id.registerTextView) public TextView          registerTextView;
    @BindView(R.id.forgotPasswordTextView) public TextView    forgotPasswordTextView;
    @BindView(R.id.rateApplicationLinearLayout) public LinearLayout rateApplicationLinearLayout;
    @BindView(R.id.shareApplicationLinearLayout) public LinearLayout shareApplicationLinearLayout;
    @BindView(R.id.userNameEditText) public EditText          userNameEditText;
    @BindView(R.id.passwordEditText) public EditText passwordEditText;
    @BindView(R.id.contactUsLinearLayout) public LinearLayout contactUsLinearLayout;
    @BindView(R.id.signIn_facebook)          public LoginButton       signInFacebookButton;
    /**
     * Holds the latest snackbar this fragment built. Each new message overwrites it, so onDestroy
     * can only dismiss the one still referenced here.
     */
    private Snackbar               snackBar;
    /**
     * Facebook share dialog hosted by this fragment. It is recreated on each initLayout call and
     * used by the first item of the share menu.
     */
    private ShareDialog            shareDialog;

    /**
     * The share menu, built again on every call to sharingContentToSocialMedia.
     */
    private MaterialDialog shareContentToSocialMediaDialog;

    /**
     * Facebook id handed to ProfileRegistrationActivity. onCreate resets it to empty, and a failed
     * Facebook validation fills it from the returned registration fields.
     */
    public String facebookId;

    /**
     * Puts the id in the argument bundle under ARG_ID, so the framework keeps it when it
     * re-creates the fragment.
     */
    public static ProfileAccountFragment newInstance(int id) {
        ProfileAccountFragment fragment = new ProfileAccountFragment();

        Bundle mBundle = new Bundle();
        mBundle.putInt(ARG_ID, id);

        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Empty public constructor that the framework needs to re-create the fragment; callers build
     * instances through newInstance.
     */
    public ProfileAccountFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance starts with an empty Facebook id, so the plain register link sends an
        // empty id unless a Facebook validation has set one.
        facebookId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_profile_account, container, false);
        // Binds the annotated view fields to this inflated layout; any access to them before this
        // point would hit null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout set-up runs here, after the bind in onCreateView, because it touches the bound
        // views.
        initLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When getActivationAccountFavoritePreference returns true, the Facebook SDK session is
        // ended and setActivationAccountPreference is called with false.
        if (SharedPreferencesUtils.getActivationAccountFavoritePreference(getActivity())) {
            LoginManager.getInstance().logOut();
            SharedPreferencesUtils.setActivationAccountPreference(getActivity(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the most recent snackbar so it does not outlive the fragment; snackbars
        // already replaced in the field are not touched.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * Runs on first view creation and again after a successful logout. On each run it picks the
     * visible panel again, recreates shareDialog and sets every listener again, which replaces the
     * previous listeners.
     */
    private void initLayout() {

        if (ProfileTable.isLogged()) {
            logInView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);

            // Online, a fresh details request is sent and the panel is filled once that response
            // is handled. Offline, the stored profile is shown at once.
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                addGsonGetUserProfileDetailsOnStart(ProfileTable.getProfile().sessionToken);
            }
            else {
                setUserDetailsToUI();
            }
        }
        else {
            logInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }

        shareDialog = new ShareDialog(this);

        loginButton.setOnClickListener(onLoginClickListener);

        // Phones give the Facebook button 30 px of top and bottom padding and tablets give it 15
        // px; setPadding takes raw pixels, not dp.
        if (!AndroidUtils.isTablet(getActivity())) {
            signInFacebookButton.setPadding(0,30,0,30);
        }
        else {
            signInFacebookButton.setPadding(0,15,0,15);
        }
        // The connectivity check is done in onFacebookButtonLoginClickListener before
        // ProfileActivity is asked to start the Facebook login.
        signInFacebookButton.setOnClickListener(onFacebookButtonLoginClickListener);
        // Asks for the public profile, email and friends permissions when the Facebook login runs.
        signInFacebookButton.setReadPermissions("public_profile", "email", "user_friends");

        registerTextView.setOnClickListener(onRegisterClickListener);
        rateApplicationLinearLayout.setOnClickListener(onRateThisApplicationClickListener);
        shareApplicationLinearLayout.setOnClickListener(onShareThisApplicationClickListener);
        remindersLinearLayout.setOnClickListener(onRemindersClickListener);
        forgotPasswordTextView.setOnClickListener(onForgotPasswordClickListener);
        logoutLinearLayout.setOnClickListener(onLogoutProfileClickListener);
        editProfileFloatButton.setOnClickListener(onEditProfileClickListener);
        inboxLinearLayout.setOnClickListener(onViewInboxClickListener);
        contactUsLinearLayout.setOnClickListener(onContactUsLinearLayoutClickListener);
        // The password length is checked again each time the field gains or loses focus.
        passwordEditText.setOnFocusChangeListener(onPasswordFocusChangeListener);

    }

    /**
     * The keyboard is closed before the network check, so it closes even when the no-internet
     * snackbar is shown and no login is sent.
     */
    View.OnClickListener onLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AndroidUtils.closeSoftKeyboard(getActivity());
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                checkCredentialLogin();
            }
            else {
                ((BaseActivity)getActivity()).showNoInternetSnackbar();
            }

        }
    };

    View.OnClickListener onRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens registration as a plain sign-up (isFacebookRegistration false) and passes the
            // current facebookId, which is empty unless a Facebook validation failure set it.
            Intent intent= new Intent(getActivity(), ProfileRegistrationActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString(getResources().getString(R.string.facebookId), facebookId);
            bundle.putBoolean(getResources().getString(R.string.isFacebookRegistration), false);
            intent.putExtras(bundle);

            // Started on the activity, so the result for request code 20 arrives in the hosting
            // activity's onActivityResult and not in this fragment's.
            getActivity().startActivityForResult(intent,20);
        }
    };

    View.OnClickListener onForgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens password recovery; no result is expected back.
            Intent intent= new Intent(getActivity(), ProfileForgotPasswordActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onRemindersClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reminders open with no login or network check at this point.
            Intent intent= new Intent(getActivity(), ProfileReminderActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onShareThisApplicationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sharingContentToSocialMedia();
        }
    };

    View.OnClickListener onRateThisApplicationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The store address is the fixed Play details prefix followed by this app's package
            // name from getPackageName().
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app can open the address, startActivity throws
            // ActivityNotFoundException and a generic-error snackbar is shown instead.
            try {
                getActivity().startActivity(i);
            } catch (android.content.ActivityNotFoundException anfe) {
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.generic_error));
                SnackbarManager.show(snackBar);
            }
        }
    };

    View.OnClickListener onViewInboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The inbox opens with no login or network check at this point.
            Intent intent= new Intent(getActivity(), ProfileInboxActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onEditProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Editing needs the network. ProfileEditActivity is started on the activity with
            // request code 10, so its result reaches the activity's onActivityResult.
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
                getActivity().startActivityForResult(intent, 10);
            }
            else {
                ((BaseActivity)getActivity()).showNoInternetSnackbar();
            }
        }
    };

    View.OnClickListener onFacebookButtonLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only checks connectivity. The Facebook login itself is started by
            // ProfileActivity.setLoginFacebook, so the cast requires the host to be a
            // ProfileActivity.
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                ((ProfileActivity) getActivity()).setLoginFacebook();
            }
            else {
                ((BaseActivity)getActivity()).showNoInternetSnackbar();
            }

        }
    };

    View.OnClickListener onContactUsLinearLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The body carries the platform API level and the device model. For example, SDK 23 on
            // a device named X gives "API LEVEL: 23", a newline, then "MODEL: X".
            String emailBody = "" +
                    "API LEVEL: " + Build.VERSION.SDK +
                    "\n" +
                    "MODEL: " + Build.MODEL;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@tvlistings.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "tvlistings.example App for Android");
            emailIntent.putExtra(Intent.EXTRA_CC, new String[]{"apps@operator.example"});
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            try {
                // When no app matches, the exception is only logged and the user sees nothing.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {

                Debugger.LogError(TAG, ex.toString());
            }
        }
    };

    View.OnClickListener onLogoutProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The overlay is shown before the logout request; onSuccessProfileLogoutResponse or
            // onErrorResponseListener hides it when the request completes.
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                addGsonLogoutProfile();
            }
            else {
                ((BaseActivity)getActivity()).showNoInternetSnackbar();
            }
        }
    };

    View.OnFocusChangeListener onPasswordFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Both focus branches apply the same rule. Fewer than 7 characters after trimming sets
            // the length error, so "  abc  " (3 characters) is flagged; 7 or more clears the
            // error.
            if (hasFocus) {
               if (passwordEditText.getText().toString().trim().length() < 7) {
                   passwordEditText.setError(getResources().getString(R.string.password_length_error));
               }
                else {
                   passwordEditText.setError(null);
               }
            }
            else {
                if (passwordEditText.getText().toString().trim().length() < 7) {
                    passwordEditText.setError(getResources().getString(R.string.password_length_error));
                }
                else {
                    passwordEditText.setError(null);
                }
            }
        }
    };

    /**
     * Same panel switch as initLayout but with no network request; when logged in, it fills the
     * panel from the stored profile only.
     */
    private void settingUpProfile() {
        if (ProfileTable.isLogged()) {
            logInView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            setUserDetailsToUI();
        }
        else {
            logInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored profile and fills in the photo, name and email; when there is no stored
     * profile, nothing changes.
     */
    public void setUserDetailsToUI() {
        ProfileTable profile = ProfileTable.getProfile();
        if (profile != null) {
            // An empty picture string means no photo, so the bundled placeholder is loaded.
            // Otherwise the picture address is loaded and resized to 100 by 100, with the same
            // placeholder if loading fails.
            if (!profile.picture.equals("")) {
                //set image picture
                Picasso.get()
                        .load(profile.picture)
                        .error(R.mipmap.ic_no_profile)
                        .resize(100,100)
                        .into(userPhotoImageView);

            }
            else{
                //display the default user icon
                Picasso.get().load(R.mipmap.ic_no_profile).into(userPhotoImageView);
            }
            // First and last name joined by one space; for example, "Ann" and "Lee" give "Ann
            // Lee".
            userNameTextView.setText(profile.firstName + " " + profile.lastName);
            userEmailTextView.setText(profile.email);
        }
    }

    /**
     * Reached through the callback this fragment passes to ProfileTable.updateProfileDetails. The
     * panel refresh runs first. The activity notification and push registration need an attached
     * activity, so they are skipped once the fragment is detached.
     */
    @Override
    public void onProfileDetailsSuccessCallback() {
        settingUpProfile();
        if (getActivity() != null) {
            ((ProfileActivity)getActivity()).checkLoggedProfile();
            addGsonAddNewDeviceIdPushNotification();
        }
    }

    /**
     * Builds the share menu from the socialMediaList array. The selected index picks the network,
     * so the array order must match the switch below.
     */
    public void sharingContentToSocialMedia() {
        shareContentToSocialMediaDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.share_menu)
                .items(R.array.socialMediaList)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        switch (which) {
                            case 0:
                                // Index 0 shares a Facebook link with the Play page address, title
                                // and description; when ShareDialog.canShow returns false, nothing
                                // happens.
                                if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()))
                                            .setContentTitle(getString(R.string.share_this_app_text_title))
                                            .setContentDescription(getString(R.string.share_this_app_text_description))
                                            .build();
                                    shareDialog.show(linkContent);
                                }
                                break;
                            case 1:
                                // Index 1 opens the Twitter composer with the title, a blank line
                                // and the description. The Play page address is passed as the
                                // image Uri.
                                new TweetComposer.Builder(getActivity())
                                        .text(getString(R.string.share_this_app_text_title)+"\n\n" + getString(R.string.share_this_app_text_description))
                                        .image(Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getPackageName()))
                                        .show();
                                break;

                            // Any other index is ignored.
                            default:
                                break;
                        }
                    }
                })
                .build();
        shareContentToSocialMediaDialog.show();
    }


    /**
     * Checks the login form and, when it passes, shows the overlay and sends the login request. It
     * does nothing unless the activity is present and not finishing.
     */
    public void checkCredentialLogin() {
        if (getActivity () != null && !getActivity().isFinishing()) {
            AndroidUtils.closeSoftKeyboard(getActivity());
            // Both fields must be non-empty. Otherwise each empty field gets the blank-field error
            // and nothing is sent.
            if (!userNameEditText.getEditableText().toString().isEmpty() && !passwordEditText.getEditableText().toString().isEmpty()) {
                // This length is counted without trimming, unlike the focus listener, so "abc    "
                // (7 characters with trailing spaces) passes here. A 6-character password stops
                // with a snackbar and no request is sent.
                if (passwordEditText.getEditableText().toString().length() < 7) {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.password_length_error));
                    SnackbarManager.show(snackBar);
                    return;
                }
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                addGsonLoginProfile(userNameEditText.getEditableText().toString(),passwordEditText.getEditableText().toString());
            }
            else {
                if (userNameEditText.getEditableText().toString().isEmpty()) {userNameEditText.setError(getResources().getString(R.string.blank_field)); }
                if (passwordEditText.getEditableText().toString().isEmpty()) {passwordEditText.setError(getResources().getString(R.string.blank_field)); }
            }
        }
    }

    /**
     * Takes a Facebook access token. Offline, it shows the no-internet snackbar. Online, it closes
     * the keyboard, shows the overlay and posts the token for validation.
     */
    public void checkValidationFacebookAccessToken(String facebookAccessToken) {
        if (getActivity () != null && !getActivity().isFinishing()) {
            if (AndroidUtils.isNetworkAvailable(getActivity())) {
                AndroidUtils.closeSoftKeyboard(getActivity());
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
                addGsonFacebookValidationProfile(facebookAccessToken);
            }
            else {
                snackBar = Snackbar.with(getActivity())
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                        .type(SnackbarType.MULTI_LINE)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.no_internet));
                SnackbarManager.show(snackBar);
            }
        }
    }

    /**
     * Posts the credentials as the Email and Password parameters. The answer goes to
     * onSuccessLoginResponse and failures go to onErrorResponseListener.
     */
    public void addGsonLoginProfile(String userName, String password) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("Email", userName);
            params.put("Password", password);
            // URLEncoder.encode with a named charset declares UnsupportedEncodingException, which
            // is why the block sits in a try. Any exception thrown before addToRequestQueue means
            // no request is queued, and it is logged as an encoding error.
            Debugger.LogInfo(TAG, "Email: " + URLEncoder.encode(userName,"UTF-8"));

            GsonPostRequest gsonRequest = new GsonPostRequest<ProfileLoginParser>
                    ("https://www.tvlistings.example/ngmobile/Account/Login",
                            ProfileLoginParser.class,
                            onSuccessLoginResponse(),
                            onErrorResponseListener(),
                            params
                    );
            // Volley retry policy: a timeout of 10*60*1000 = 600000 ms, one retry and a backoff
            // multiplier of 1.0. Volley adds timeout times multiplier before retrying, so the
            // retry waits 600000 + 600000 = 1200000 ms.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 1, 1.0f));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl() );
        }
        catch(Exception e) {
            Debugger.LogError(TAG, "Error in encoding");
        }
    }

    /**
     * Posts the Facebook token under the facebookAccessToken key, with the same timeout and retry
     * policy as the login. The answer is handled by onSuccessFacebookValidationResponse.
     */
    public void addGsonFacebookValidationProfile(String facebookAccessToken) {

        Map<String, String> params = new HashMap<>();
        params.put("facebookAccessToken", facebookAccessToken);

        GsonPostRequest gsonRequest = new GsonPostRequest<ProfileFacebookValidationParser>
                ("https://www.tvlistings.example/ngmobile/Account/LoginFacebook",
                        ProfileFacebookValidationParser.class,
                        onSuccessFacebookValidationResponse(),
                        onErrorResponseListener(),
                        params
                );
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl() );
    }

    /**
     * Builds the logout address from the session token and the stored device id, then queues it.
     * When no profile is logged in, nothing is sent.
     */
    public void addGsonLogoutProfile() {
        if (ProfileTable.isLogged()) {
            String productsLogOutApiUrl = "https://www.tvlistings.example/ngmobile/Account/Logout?accessToken={ACCESSTOKEN}&deviceId={DEVICE_ID}";
            // The token is URL-encoded so that characters such as & or = in it cannot split the
            // query. A missing device id preference is substituted as an empty string.
            productsLogOutApiUrl = productsLogOutApiUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            productsLogOutApiUrl = productsLogOutApiUrl.replace("{DEVICE_ID}", getActivity().getSharedPreferences(getResources().getString(R.string.myPrefs), Context.MODE_PRIVATE).getString(getResources().getString(R.string.device_id), ""));

            GsonRequest gsonRequest = new GsonRequest<ProfileLogoutParser>
                    (productsLogOutApiUrl,
                            ProfileLogoutParser.class,
                            onSuccessProfileLogoutResponse(),
                            onErrorResponseListener()
                    );
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 1, 1.0f));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl() );
        }
    }

    /**
     * Requests profile details for a token that was just stored by login or Facebook validation; a
     * null token sends nothing and leaves the overlay as it is.
     */
    public void addGsonGetUserProfileDetails(String accessToken) {
        if (accessToken != null) {
            String productsGetUserProfileDetailsApiUrl = "https://www.tvlistings.example/ngmobile/Account/GetProfileDetails?accessToken={ACCESSTOKEN}";
            productsGetUserProfileDetailsApiUrl = productsGetUserProfileDetailsApiUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(accessToken));

            GsonRequest gsonRequest = new GsonRequest<ProfileDetailsParser>
                    (productsGetUserProfileDetailsApiUrl,
                            ProfileDetailsParser.class,
                            onSuccessProfileDetailsResponse(),
                            onErrorResponseListener()
                    );
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 1, 1.0f));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl() );
        }
    }

    /**
     * Builds the same request as addGsonGetUserProfileDetails; initLayout uses it to refresh the
     * stored profile when the screen opens.
     */
    public void addGsonGetUserProfileDetailsOnStart(String accessToken) {
        if (accessToken != null) {

            String productsGetUserProfileDetailsApiUrl = "https://www.tvlistings.example/ngmobile/Account/GetProfileDetails?accessToken={ACCESSTOKEN}";
            productsGetUserProfileDetailsApiUrl = productsGetUserProfileDetailsApiUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(accessToken));

            GsonRequest gsonRequest = new GsonRequest<ProfileDetailsParser>
                    (productsGetUserProfileDetailsApiUrl,
                            ProfileDetailsParser.class,
                            onSuccessProfileDetailsResponse(),
                            onErrorResponseListener()
                    );
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10*60*1000, 1, 1.0f));
            Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
            Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl() );
        }
    }

    /**
     * Registers this device for push notifications under the logged-in session. It is skipped when
     * logged out, and when the stored device id is empty it only logs that fact.
     */
    public void addGsonAddNewDeviceIdPushNotification() {
        if (ProfileTable.isLogged()) {
            if (!getActivity().getSharedPreferences(getResources().getString(R.string.myPrefs), Context.MODE_PRIVATE).getString(getResources().getString(R.string.device_id), "").equals("")) {

                Map<String, String> params = new HashMap<>();
                params.put("deviceId", getActivity().getSharedPreferences(getResources().getString(R.string.myPrefs), Context.MODE_PRIVATE).getString(getResources().getString(R.string.device_id), ""));
                // Besides the stored device id, the request sends a device type of "0" and the
                // value returned by AndroidUtils.getMacAddress.
                params.put("deviceType", "0");
                params.put("uniqueDeviceId", AndroidUtils.getMacAddress(getActivity()));

                String productsGetUserProfileDetailsApiUrl = "https://www.tvlistings.example/ngmobile/Account/AddUserNewDevice?accessToken={ACCESSTOKEN}";
                // The session token is URL-encoded into the query, as in the other account
                // requests.
                productsGetUserProfileDetailsApiUrl = productsGetUserProfileDetailsApiUrl.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

                GsonPostRequest gsonRequest = new GsonPostRequest<ProfileAddPushParser>
                        (productsGetUserProfileDetailsApiUrl,
                                ProfileAddPushParser.class,
                                onSuccessAddNewDeviceIdResponse(),
                                onErrorResponseListener(),
                                params
                        );
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
                Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);
                Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());

            }
            else {
                Debugger.LogDesc(TAG, " ## The device Id is empty");
            }
        }
    }

    /**
     * Handles the validation answer. Success stores the returned access token and chains a details
     * request, leaving the overlay visible. Failure hides the overlay, keeps the returned
     * registration fields and opens Facebook registration. A null response changes nothing.
     */
    public Response.Listener<ProfileFacebookValidationParser> onSuccessFacebookValidationResponse() {
        return new Response.Listener<ProfileFacebookValidationParser>() {
            @Override
            public void onResponse(ProfileFacebookValidationParser response) {

                if (response != null) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);

                        return;
                    }

                    if (response.isSuccess()) {
                        ProfileTable.setAccessTokenToProfile(response.getAccessToken());
                        addGsonGetUserProfileDetails(response.getAccessToken());
                    }
                    else {
                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                        // Kept in the field so the delayed task below, and any later plain
                        // register click, reuse the same id.
                        facebookId = response.getRegistrationFields().getFacebookId();
                        //we have to keep the response in the reference of facebook registration fields
                        FacebookModel.getInstance(getActivity()).setFacebookRegistrationModel(response.getRegistrationFields());

                        // Registration starts 500 ms later on a Handler tied to the current
                        // thread's looper. getActivity is checked again because the fragment may
                        // detach during the delay, and request code 20 sends the result to the
                        // hosting activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), ProfileRegistrationActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString(getResources().getString(R.string.facebookId), facebookId);
                                    // true marks this as a Facebook registration, unlike the
                                    // register link, which passes false.
                                    bundle.putBoolean(getResources().getString(R.string.isFacebookRegistration), true);
                                    intent.putExtras(bundle);
                                    getActivity().startActivityForResult(intent, 20);
                                }
                            }
                        },500);
                    }

                }
            }
        };
    }

    /**
     * Handles the login answer. Success stores the token, requests details and clears both fields,
     * leaving the overlay for the details response to hide. A rejected login shows the
     * wrong-arguments message and hides the overlay.
     */
    public Response.Listener<ProfileLoginParser> onSuccessLoginResponse() {
        return new Response.Listener<ProfileLoginParser>() {
            @Override
            public void onResponse(ProfileLoginParser response) {
                // With no attached or live activity there is no UI to update, so the response is
                // dropped before anything else.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {

                    // The UI is changed while the fragment has its view, paused or not. Otherwise
                    // the response is only logged, and the overlay stays as it is on this path.
                    if (getView() != null) {
                        if (response.isSuccess()) {
                            ProfileTable.setAccessTokenToProfile(response.getAccessToken());
                            addGsonGetUserProfileDetails(response.getAccessToken());
                            userNameEditText.setText("");
                            passwordEditText.setText("");
                        }
                        else {
                            snackBar = Snackbar.with(getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));
                            SnackbarManager.show(snackBar);
                            networkingProgressRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                }
                else {
                    // A null parsed response is treated as a generic error, and the overlay is
                    // hidden.
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Handles the logout answer. When the server confirms, the local profile is cleared,
     * initLayout rebuilds the panel and ProfileActivity checks the login state again. Every path
     * past the activity check ends by hiding the overlay.
     */
    public Response.Listener<ProfileLogoutParser> onSuccessProfileLogoutResponse() {
        return new Response.Listener<ProfileLogoutParser>() {
            @Override
            public void onResponse(ProfileLogoutParser response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (getView() != null) {
                        if (response.isSuccess()) {
                            // The local logout happens before initLayout, so the panel that
                            // initLayout picks from ProfileTable.isLogged() reflects that change.
                            ProfileTable.setLogoutProfile();
                            initLayout();
                            ((ProfileActivity)getActivity()).checkLoggedProfile();
                        }
                        else {
                            // A refused logout leaves the local profile untouched and only shows
                            // the wrong-arguments message.
                            snackBar = Snackbar.with(getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.wrong_arguments));
                            SnackbarManager.show(snackBar);
                        }
                    }
                    else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                }
                else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Handles the push registration answer. Any non-null response is logged as success without
     * inspecting its contents, and null shows a generic error. Both paths hide the overlay, which
     * is the final step of the login chain.
     */
    public Response.Listener<ProfileAddPushParser> onSuccessAddNewDeviceIdResponse() {
        return new Response.Listener<ProfileAddPushParser>() {
            @Override
            public void onResponse(ProfileAddPushParser response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (response != null) {
                    Debugger.LogInfo(TAG, "Success add new device Id in the login process");
                }
                else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
                networkingProgressRelativeLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Handles the details answer. A successful response is written through
     * ProfileTable.updateProfileDetails with this fragment as the callback; other outcomes show a
     * wrong-arguments or generic message.
     */
    public Response.Listener<ProfileDetailsParser> onSuccessProfileDetailsResponse() {
        return new Response.Listener<ProfileDetailsParser>() {
            @Override
            public void onResponse(ProfileDetailsParser response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        ProfileTable.updateProfileDetails(response, ProfileAccountFragment.this);
                    }
                    else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.wrong_arguments));
                        SnackbarManager.show(snackBar);
                    }
                }
                else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }

                // Reached on every path past the activity check, so the overlay shown for login,
                // Facebook validation or details is hidden here.
                networkingProgressRelativeLayout.setVisibility(View.GONE);

            }
        };
    }

    /**
     * Shared error listener; each request in this class gets its own instance. It shows a message,
     * hides the overlay and ends any Facebook SDK session.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error,getActivity()));
                    SnackbarManager.show(snackBar);
                }
                else {
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }

                networkingProgressRelativeLayout.setVisibility(View.GONE);
                //also log out from facebook
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();

                }
            }
        };
    }
}
