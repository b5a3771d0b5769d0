/*
 * Connects a ProfileRegistrationActivity to the views of its registration form by resource id,
 * filling its public fields in the constructor and nulling them again in unbind. Every lookup is
 * required, so the activity's layout must contain each id with a view of the expected class.
 */
package nova.iguide.activity.profile.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.button.CustomFontButton;
import nova.iguide.ui.imageView.ModifiedImageView;
import nova.iguide.ui.textView.CustomFontTextView;

/**
 * Holds the activity only between construction and unbind; target is the single piece of state,
 * and a null value marks a binding that is already cleared.
 */
public class ProfileRegistrationActivity_ViewBinding implements Unbinder {
  private ProfileRegistrationActivity target;

  @UiThread
  public ProfileRegistrationActivity_ViewBinding(ProfileRegistrationActivity target) {
    // The window's decor view is the search root; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly; the one-argument constructor supplies the decor view.
   */
  @UiThread
  public ProfileRegistrationActivity_ViewBinding(ProfileRegistrationActivity target, View source) {
    // target is recorded before the lookups; if one of them throws, the fields set so far stay on
    // the activity.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // registerButton, profileImageView and termsTextView are bound as the app's own
    // CustomFontButton, ModifiedImageView and CustomFontTextView classes, so the layout must
    // declare those types and not the plain widgets.
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", CustomFontButton.class);
    // The notification language and gender spinners are plain Spinners found under ids equal to
    // their field names.
    target.notificationLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.notificationLanguageSpinner, "field 'notificationLanguageSpinner'", Spinner.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ModifiedImageView.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.termsTextView, "field 'termsTextView'", CustomFontTextView.class);
    // All eight text fields, from first name to date of birth, are bound as plain EditText.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.confirmEmailEditText, "field 'confirmEmailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", EditText.class);
    target.areaEditText = Utils.findRequiredViewAsType(source, R.id.areaEditText, "field 'areaEditText'", EditText.class);
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthEditText, "field 'dateOfBirthEditText'", EditText.class);
    // Three RelativeLayouts are bound: networkingRelativeLayout, networkingProgressRelativeLayout
    // and choosePhotoRelativeLayout, each under the id of the same name.
    target.networkingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingRelativeLayout'", RelativeLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.choosePhotoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.choosePhotoRelativeLayout, "field 'choosePhotoRelativeLayout'", RelativeLayout.class);
    // The notification frame is a FrameLayout, not a RelativeLayout like the three layouts before
    // it.
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    // The check box ids and field names differ: isNewsletterCheckBox feeds
    // newsletterAppCompatCheckBox, isNovaUserCheckBox feeds novaUserAppCompatCheckBox and
    // termsCheckBox feeds termsAppCompatCheckBox.
    target.newsletterAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.isNewsletterCheckBox, "field 'newsletterAppCompatCheckBox'", AppCompatCheckBox.class);
    target.novaUserAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.isNovaUserCheckBox, "field 'novaUserAppCompatCheckBox'", AppCompatCheckBox.class);
    target.termsAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.termsCheckBox, "field 'termsAppCompatCheckBox'", AppCompatCheckBox.class);
    // progressBar is the last lookup, so a failure in any earlier one leaves it unset.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileRegistrationActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used; the activity's fields are then nulled
    // through the local copy.
    this.target = null;

    // Every field set in the constructor is nulled here.
    target.mToolBar = null;
    target.registerButton = null;
    target.notificationLanguageSpinner = null;
    target.genderSpinner = null;
    target.profileImageView = null;
    target.termsTextView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.confirmEmailEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.areaEditText = null;
    target.dateOfBirthEditText = null;
    target.networkingRelativeLayout = null;
    target.networkingProgressRelativeLayout = null;
    target.choosePhotoRelativeLayout = null;
    target.notificationFrameLayout = null;
    target.newsletterAppCompatCheckBox = null;
    target.novaUserAppCompatCheckBox = null;
    target.termsAppCompatCheckBox = null;
    target.progressBar = null;
  }
}
