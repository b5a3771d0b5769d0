/*
 * Robolectric tests for editing a logged-in profile. A photo change and a first-name change are
 * made on the edit screen and then checked on the server and back on the account tab. A password
 * change is proven by logging out and back in with the new password. Each step waits on a UI
 * signal: a view's visibility, the activity finishing, or a snackbar.
 */
package nova.iguide.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.profile.edit.ProfileEditActivity;
import nova.iguide.fragment.profile.account.ProfileAccountFragment;
import nova.iguide.stub.Users;
import nova.iguide.testing.LoggedIn;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void editTheProfileAndItsPhoto() throws Exception {
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = Screens.profile();
        ProfileAccountFragment account = Screens.account(profile);
        // Waits until the account tab shows the server's full name, so the edit screen opens on
        // loaded data.
        StandInServerRule.idleUntil(() -> "Μαρία Οικονόμου".equals(account.userNameTextView.getText().toString()), 10000);

        account.editProfileFloatButton.performClick();
        // Peeks without consuming, so `Screens.next` can still take the intent. The kept intent is
        // later used to deliver the result.
        Intent started = shadowOf(profile).peekNextStartedActivityForResult().intent;
        ProfileEditActivity edit = Screens.next(profile, ProfileEditActivity.class);
        // Granted before the tap, so the photo chooser proceeds without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.choosePhotoRelativeLayout.performClick();
        Screens.pickPhoto(edit);
        // The upload is done once the progress layout is hidden again.
        StandInServerRule.idleUntil(() -> edit.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);

        edit.firstNameEditText.setText("Μαρίνα");
        edit.registerButton.performClick();
        // Saving closes the edit screen; waiting for that ensures the request finished.
        StandInServerRule.idleUntil(edit::isFinishing, 10000);

        Users.User maria = server.server().users().byEmail("maria@example.com");
        assertEquals("Μαρίνα", maria.name);
        // The uploaded photo must be stored on the server under the key saved in the user's
        // record.
        assertTrue(server.server().users().photos.containsKey(maria.photo));
        // The result is delivered as cancelled, yet the tab must still show the new name, so it
        // refreshes on return regardless of the result code.
        shadowOf(profile).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("Μαρίνα Οικονόμου", account.userNameTextView.getText().toString());
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        LoggedIn.as(server, "maria@example.com");
        ProfileActivity profile = Screens.profile();
        ProfileAccountFragment account = Screens.account(profile);
        StandInServerRule.idleUntil(() -> "Μαρία Οικονόμου".equals(account.userNameTextView.getText().toString()), 10000);
        account.editProfileFloatButton.performClick();
        ProfileEditActivity edit = Screens.next(profile, ProfileEditActivity.class);

        edit.changePasswordEditText.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.passwordEditText)).setText("nea+kodikos%41");
        ((EditText) dialog.getCustomView().findViewById(R.id.confirmPasswordEditText)).setText("nea+kodikos%41");
        // The password holds `+` and `%`, so the login below fails unless both survive encoding
        // unchanged.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandInServerRule.idleUntil(() -> SnackbarManager.getCurrentSnackbar() != null
                && SnackbarManager.getCurrentSnackbar().getContext() == edit, 10000);
        assertEquals(edit.getString(R.string.password_successful), SnackbarManager.getCurrentSnackbar().getText().toString());
        // Returns to the profile so the account tab's logout and login can be driven next.
        edit.onBackPressed();

        account.logoutLinearLayout.performClick();
        StandInServerRule.idleUntil(() -> account.logInView.getVisibility() == View.VISIBLE, 10000);
        account.userNameEditText.setText("maria@example.com");
        account.passwordEditText.setText("nea+kodikos%41");
        account.loginButton.performClick();
        // Logging in with the new password reaches the logged-in view, which proves the server
        // stored it.
        StandInServerRule.idleUntil(() -> account.loggedInView.getVisibility() == View.VISIBLE, 10000);
        assertEquals("maria@example.com", account.userEmailTextView.getText().toString());
    }
}
