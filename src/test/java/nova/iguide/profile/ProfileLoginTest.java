/*
 * Robolectric tests for logging in and out on the profile's account tab. The paths covered are
 * e-mail and password, a wrong password, Facebook as a known or new user, replies that arrive
 * while the screen is paused, logout, and a forgotten password. Each test clicks the tab's views,
 * waits for a visibility change, and then checks three places: the views, the app's stored
 * `ProfileTable` profile, and the server's `Users` records. Facebook sign-in is not run;
 * `signedInToFacebook` gives the screen's own callback a successful result.
 */
package nova.iguide.profile;

import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;
import com.nispok.snackbar.SnackbarManager;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.forgot_password.ProfileForgotPasswordActivity;
import nova.iguide.activity.profile.registration.ProfileRegistrationActivity;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.profile.account.ProfileAccountFragment;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileLoginTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void logInWithEmailAndPasswordShowsTheProfile() {
        // No login beforehand, so the tab opens on its login form.
        ProfileActivity activity = Screens.profile();
        ProfileAccountFragment account = Screens.account(activity);
        account.userNameEditText.setText("maria@example.com");
        account.passwordEditText.setText("maria123");
        account.loginButton.performClick();
        StandInServerRule.idleUntil(() -> account.loggedInView.getVisibility() == View.VISIBLE, 10000);

        assertEquals("Μαρία Οικονόμου", account.userNameTextView.getText().toString());
        assertEquals("maria@example.com", account.userEmailTextView.getText().toString());
        // The stored session token must resolve on the server to the same user.
        assertEquals("maria@example.com",
                server.server().users().byToken(ProfileTable.getProfile().sessionToken).email);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ProfileAccountFragment account = Screens.account(Screens.profile());
        account.userNameEditText.setText("maria@example.com");
        account.passwordEditText.setText("maria1234");
        account.loginButton.performClick();
        // Waits for the request to end, shown by the hidden progress layout, before checking that
        // it failed.
        StandInServerRule.idleUntil(() -> account.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);

        assertEquals("Λάθος e-mail ή κωδικός.", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertEquals(View.VISIBLE, account.logInView.getVisibility());
        // A failed login leaves no stored profile.
        assertNull(ProfileTable.getProfile());
    }

    @Test
    public void logInWithFacebookAsAKnownUser() throws Exception {
        ProfileActivity activity = Screens.profile();
        ProfileAccountFragment account = Screens.account(activity);
        account.signInFacebookButton.performClick();
        // The Facebook button starts the SDK's activity for result, as the real sign-in would.
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // This id is known to the server, so sign-in goes straight to the logged-in view.
        signedInToFacebook(activity, "fb-token-nikos", "100001");
        StandInServerRule.idleUntil(() -> account.loggedInView.getVisibility() == View.VISIBLE, 10000);

        assertEquals("Nikos Georgiou", account.userNameTextView.getText().toString());
        assertEquals("nikos@example.com",
                server.server().users().byToken(ProfileTable.getProfile().sessionToken).email);
    }

    @Test
    public void logInWithFacebookAsANewUserOpensTheFilledRegistration() throws Exception {
        ProfileActivity activity = Screens.profile();
        ProfileAccountFragment account = Screens.account(activity);
        account.signInFacebookButton.performClick();
        // Consumes the Facebook intent so the next started activity read below is the registration
        // screen.
        shadowOf(activity).getNextStartedActivityForResult();
        signedInToFacebook(activity, "fb-token-anna", "100002");
        StandInServerRule.idleUntil(() -> account.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        // Advances the main looper by 500 ms more, since registration is opened only after the
        // request ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ProfileRegistrationActivity registration = Screens.next(activity, ProfileRegistrationActivity.class);
        // A Facebook sign-up hides the password field; name and e-mail arrive filled from the
        // server.
        assertEquals(View.GONE, registration.passwordEditText.getVisibility());
        assertEquals("Άννα", registration.firstNameEditText.getText().toString());
        assertEquals("anna@example.com", registration.emailEditText.getText().toString());

        registration.areaEditText.setText("Αττικής");
        registration.termsAppCompatCheckBox.setChecked(true);
        // Area and terms are filled first, as registration requires them before it sends.
        registration.registerButton.performClick();
        StandInServerRule.idleUntil(() -> registration.networkingRelativeLayout.getVisibility() == View.GONE, 10000);

        assertEquals(registration.getString(R.string.email_send), SnackbarManager.getCurrentSnackbar().getText().toString());
        // The new user is stored with the Facebook id used at sign-in.
        assertEquals("100002", server.server().users().byEmail("anna@example.com").facebookId);
    }

    @Test
    public void loggingInOrOutWhileAwayIsDoneOnReturn() {
        ActivityController<ProfileActivity> controller = Screens.profileController().setup();
        ProfileAccountFragment account = Screens.account(controller.get());
        account.userNameEditText.setText("maria@example.com");
        account.passwordEditText.setText("maria123");
        account.loginButton.performClick();
        // Pauses before the reply arrives, so it is handled while the screen is away.
        controller.pause();
        // Waits until the profile is stored and the request has ended, both while still paused.
        StandInServerRule.idleUntil(() -> ProfileTable.isLogged() && account.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        controller.resume();
        // The logged-in view appears only after resume, when the pending change is applied.
        assertEquals(View.VISIBLE, account.loggedInView.getVisibility());

        account.logoutLinearLayout.performClick();
        controller.pause();
        StandInServerRule.idleUntil(() -> ProfileTable.getProfile() == null, 10000);
        controller.resume();
        // Logout done while paused likewise shows the login form only after resume.
        assertEquals(View.VISIBLE, account.logInView.getVisibility());
    }

    @Test
    public void logOutShowsTheLoginFormAndEndsTheToken() {
        // Keeps the token so its end on the server can be checked after logout.
        String token = LoggedIn.as(server, "maria@example.com");
        ProfileAccountFragment account = Screens.account(Screens.profile());
        StandInServerRule.idleUntil(() -> "maria@example.com".equals(account.userEmailTextView.getText().toString()), 10000);

        account.logoutLinearLayout.performClick();
        StandInServerRule.idleUntil(() -> account.logInView.getVisibility() == View.VISIBLE, 10000);

        assertNull(ProfileTable.getProfile());
        // Logout ends the token on the server as well as clearing the stored profile.
        assertNull(server.server().users().byToken(token));
    }

    @Test
    public void resetAForgottenPassword() {
        ProfileActivity profile = Screens.profile();
        Screens.account(profile).forgotPasswordTextView.performClick();
        ProfileForgotPasswordActivity forgot = Screens.next(profile, ProfileForgotPasswordActivity.class);
        forgot.emailEditText.setText("maria@example.com");
        forgot.confirmationButton.performClick();
        StandInServerRule.idleUntil(() -> forgot.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);

        assertEquals(forgot.getString(R.string.forgot_password_success), SnackbarManager.getCurrentSnackbar().getText().toString());
        Users users = server.server().users();
        // Reads the text of the last mail the server recorded.
        String mailed = String.valueOf(users.mails.get(users.mails.size() - 1).get("text"));
        String password = users.byEmail("maria@example.com").password;
        assertNotEquals("maria123", password);
        // The server replaces the password, and the mail ends with the new one.
        assertTrue(mailed.endsWith(password));
    }

    /** Facebook's sign-in succeeded: hands the app's own FacebookCallback the result, as the SDK does. */
    @SuppressWarnings("unchecked")
    private static void signedInToFacebook(ProfileActivity activity, String token, String userId) {
        Set<String> permissions = Collections.singleton("email");
        AccessToken accessToken = new AccessToken(token, activity.getString(R.string.facebook_app_id), userId,
                permissions, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // Set as the SDK's current token, as a real sign-in would leave it.
        AccessToken.setCurrentAccessToken(accessToken);
        // Reaches the activity's `callbackManager` and its `callbacks` map, keyed by request code,
        // through reflection.
        Map<Integer, Object> callbacks = ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "callbackManager"), "callbacks");
        // Takes the entry registered for the login request code and reads the app's
        // `FacebookCallback` from its `val$callback` field.
        FacebookCallback<LoginResult> callback = ReflectionHelpers.getField(
                callbacks.get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()), "val$callback");
        // Delivers success with the single granted permission and no declined ones.
        callback.onSuccess(new LoginResult(accessToken, permissions, Collections.<String>emptySet()));
    }
}
