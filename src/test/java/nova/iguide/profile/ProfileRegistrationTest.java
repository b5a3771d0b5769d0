package nova.iguide.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nispok.snackbar.SnackbarManager;

import java.time.Duration;

import nova.iguide.R;
import nova.iguide.activity.info.terms.TermsActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.activation.ProfileActivationActivity;
import nova.iguide.activity.profile.registration.ProfileRegistrationActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.stub.Users;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the JVM under Robolectric, so activities come from Robolectric.buildActivity and the
 * main looper is advanced by hand through its shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRegistrationTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * object; server.server() exposes the users and tv stores that tests read to check what the
     * app sent.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Walks the whole path from the profile's register link to an activated account, and then
     * checks that pressing back during the delayed hand-off starts no other screen.
     */
    @Test
    public void registerWithAPhotoFromTheGalleryThenActivate() throws Exception {
        ProfileActivity profile = Screens.profile();
        Screens.account(profile).registerTextView.performClick();
        // The intent is only peeked here, leaving it for Screens.next to consume; it is kept so
        // that receiveResult can later return the registration result to the profile that asked
        // for it.
        Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        ProfileRegistrationActivity registration = Screens.next(profile, ProfileRegistrationActivity.class);

        // Granted before the click, because pickPhoto needs the next started-for-result intent to
        // be an ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        registration.choosePhotoRelativeLayout.performClick();
        Screens.pickPhoto(registration);
        // The form is filled only after the progress overlay is hidden again, so the photo's
        // handling has finished first.
        StandInServerRule.idleUntil(() -> registration.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);

        fill(registration, "kostas@example.com");
        // The '+' and '%41' would change under form or percent decoding, so the exact match with
        // the stored password below shows the value reached the server unchanged.
        registration.passwordEditText.setText("pass+word%41");
        registration.confirmPasswordEditText.setText("pass+word%41");
        registration.registerButton.performClick();
        StandInServerRule.idleUntil(() -> registration.networkingRelativeLayout.getVisibility() == View.GONE, 10000);

        assertEquals(registration.getString(R.string.email_send), SnackbarManager.getCurrentSnackbar().getText().toString());
        // The server record proves the request arrived: the password is stored, the photo key
        // points into the server's photo map, and the account stays inactive until the link is
        // followed.
        Users.User user = server.server().users().byEmail("kostas@example.com");
        assertEquals("pass+word%41", user.password);
        assertTrue(server.server().users().photos.containsKey(user.photo));
        assertFalse(user.active);

        // The screen closes and tells the profile that an account was registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The main looper was advanced 2500 ms so that the screen's delayed close could run.
        assertTrue(registration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        // Hands the registration result back to the profile through the intent peeked earlier, as
        // the platform would when the screen finishes.
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, null);

        // The mailed link opens the activation screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.server().users().lastLink("kostas@example.com")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's VIEW/BROWSABLE filter
        // sends the mailed link to the activation screen.
        assertEquals(ProfileActivationActivity.class.getName(),
                profile.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ProfileActivationActivity activation = Robolectric.buildActivity(ProfileActivationActivity.class, link).setup().get();
        // The server sets user.active when it receives the activation request; the screen's text
        // is filled afterwards, so the test waits for both.
        StandInServerRule.idleUntil(() -> user.active, 10000);
        TextView result = activation.findViewById(R.id.activationTextView);
        StandInServerRule.idleUntil(() -> result.getText().length() > 0, 10000);
        // The activation screen shows one message twice, in its text view and in the snackbar.
        assertEquals(SnackbarManager.getCurrentSnackbar().getText().toString(), result.getText().toString());

        // Back before the hand-off: the profile screen below resumes on its login form, and no other opens.
        shadowOf(activation).clearNextStartedActivities();
        activation.onBackPressed();
        // Robolectric does not resume the profile when the activity above it goes away, so
        // onResume is called here; the login form must still show, because activation does not
        // sign in.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        assertEquals(View.VISIBLE, Screens.account(profile).logInView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Even after the 2500 ms delay, nothing may start once back has been pressed.
        assertNull(shadowOf(activation).getNextStartedActivity());
    }

    /**
     * The activation screen flips the user to active and, after 2500 ms, opens the profile on its
     * account tab, where the login form shows.
     */
    @Test
    public void aGoodActivationCodeMovesOnToTheAccountTab() {
        Users.User user = server.server().users().create("eleni@example.com");
        // The link is built the way the server mails it, from Users.ACTIVATION_LINK plus the
        // user's code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Users.ACTIVATION_LINK + user.activationCode));
        ProfileActivationActivity activation = Robolectric.buildActivity(ProfileActivationActivity.class, link).setup().get();
        TextView result = activation.findViewById(R.id.activationTextView);
        StandInServerRule.idleUntil(() -> result.getText().length() > 0, 10000);
        assertTrue(user.active);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        ProfileActivity next = Screens.next(activation, ProfileActivity.class);
        assertEquals(View.VISIBLE, Screens.account(next).logInView.getVisibility());
    }

    /**
     * With one required field blank, the form must flag that field and send nothing.
     */
    @Test
    public void anEmptyRequiredFieldShowsTheFormsMessageAndSendsNothing() {
        ProfileActivity profile = Screens.profile();
        Screens.account(profile).registerTextView.performClick();
        ProfileRegistrationActivity registration = Screens.next(profile, ProfileRegistrationActivity.class);
        fill(registration, "kostas@example.com");
        registration.passwordEditText.setText("kostas123");
        registration.confirmPasswordEditText.setText("kostas123");
        // fill sets the area, so clearing it afterwards leaves exactly one blank field while
        // everything else is valid.
        registration.areaEditText.setText("");
        registration.registerButton.performClick();
        // Runs any posted work before asserting, so a request started late would still leave a
        // user on the server.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(registration.getString(R.string.blank_field), registration.areaEditText.getError().toString());
        assertEquals(View.GONE, registration.networkingRelativeLayout.getVisibility());
        assertNull(server.server().users().byEmail("kostas@example.com"));
    }

    @Test
    public void anEmailInUseShowsTheServersMessage() {
        ProfileActivity profile = Screens.profile();
        Screens.account(profile).registerTextView.performClick();
        ProfileRegistrationActivity registration = Screens.next(profile, ProfileRegistrationActivity.class);
        fill(registration, "maria@example.com");
        registration.passwordEditText.setText("maria1234");
        registration.confirmPasswordEditText.setText("maria1234");
        registration.registerButton.performClick();
        StandInServerRule.idleUntil(() -> registration.networkingRelativeLayout.getVisibility() == View.GONE, 10000);

        // The server's error text is shown in the snackbar exactly as received.
        assertEquals("Υπάρχει ήδη λογαριασμός με αυτό το e-mail.", SnackbarManager.getCurrentSnackbar().getText().toString());
        // The existing account keeps its original password, so the failed registration changed
        // nothing.
        assertEquals("maria123", server.server().users().byEmail("maria@example.com").password);
    }

    @Test
    public void anUnknownActivationLinkShowsTheServersMessage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Users.ACTIVATION_LINK + "nosuchcode"));
        ProfileActivationActivity activation = Robolectric.buildActivity(ProfileActivationActivity.class, link).setup().get();
        // SnackbarManager's current snackbar could still belong to another activity, so the wait
        // checks that its context is this screen.
        StandInServerRule.idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null
                && SnackbarManager.getCurrentSnackbar().getContext() == activation, 10000);

        assertEquals("Ο σύνδεσμος ενεργοποίησης δεν ισχύει.", SnackbarManager.getCurrentSnackbar().getText().toString());
        // The activation-favourite preference stays false and the screen stays open, so nothing
        // moved on after the failure.
        assertFalse(SharedPreferencesUtils.getActivationAccountFavoritePreference(activation));
        assertFalse(activation.isFinishing());
    }

    @Test
    public void theTermsOpenFromRegistration() {
        ProfileActivity profile = Screens.profile();
        Screens.account(profile).registerTextView.performClick();
        ProfileRegistrationActivity registration = Screens.next(profile, ProfileRegistrationActivity.class);
        // Tapping the terms text from the registration form must open the terms screen.
        registration.termsTextView.performClick();

        TermsActivity terms = Screens.next(registration, TermsActivity.class);
        assertEquals(terms.getString(R.string.terms_title_action_bar), terms.getSupportActionBar().getTitle().toString());
        assertTrue(terms.findViewById(R.id.termsContentTextView).isShown());
        assertEquals(terms.getString(R.string.terms_content), ((TextView) terms.findViewById(R.id.termsContentTextView)).getText().toString());
    }

    /** Fills the form as a user would: names, e-mail twice, region, birth date, terms. */
    private static void fill(ProfileRegistrationActivity registration, String email) {
        // The names and the region use the Greek text the app expects in those fields.
        registration.firstNameEditText.setText("Κώστας");
        registration.lastNameEditText.setText("Παππάς");
        registration.emailEditText.setText(email);
        registration.confirmEmailEditText.setText(email);
        registration.areaEditText.setText("Αττικής");
        // Clicking the birth-date field opens a DatePickerDialog, which ShadowDialog reports as
        // the latest dialog.
        registration.dateOfBirthEditText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 selects May; the date is 17 May 1990.
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's date listener write the field before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        registration.termsAppCompatCheckBox.setChecked(true);
    }
}
