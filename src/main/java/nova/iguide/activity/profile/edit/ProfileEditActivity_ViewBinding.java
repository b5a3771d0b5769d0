/*
 * Connects a ProfileEditActivity to the views of its profile form by resource id, filling its
 * public fields in the constructor and nulling them again in unbind. Every lookup is required, so
 * the activity's layout must already contain each id with a view of the expected class before a
 * binding is built. The target reference is the only state: it is set once in the constructor and
 * cleared on the first unbind, which makes a second unbind an error.
 */
package nova.iguide.activity.profile.edit;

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

public class ProfileEditActivity_ViewBinding implements Unbinder {
  private ProfileEditActivity target;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content can
    // be found; the content view must already be set for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    // The target is kept so that unbind can reach the same activity, and its null state marks the
    // binding as already cleared.
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class; the
    // quoted field name only labels that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.choosePhotoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.choosePhotoRelativeLayout, "field 'choosePhotoRelativeLayout'", RelativeLayout.class);
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthEditText, "field 'dateOfBirthEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.confirmEmailEditText, "field 'confirmEmailEditText'", EditText.class);
    target.areaEditText = Utils.findRequiredViewAsType(source, R.id.areaEditText, "field 'areaEditText'", EditText.class);
    target.changePasswordEditText = Utils.findRequiredViewAsType(source, R.id.changePasswordEditText, "field 'changePasswordEditText'", EditText.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'registerButton'", CustomFontButton.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.networkingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingRelativeLayout'", RelativeLayout.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ModifiedImageView.class);
    // The ids and field names differ for the two check boxes: isNovaUserCheckBox feeds
    // novaUserAppCompatCheckBox and isNewsletterCheckBox feeds newsletterAppCompatCheckBox.
    target.novaUserAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.isNovaUserCheckBox, "field 'novaUserAppCompatCheckBox'", AppCompatCheckBox.class);
    target.newsletterAppCompatCheckBox = Utils.findRequiredViewAsType(source, R.id.isNewsletterCheckBox, "field 'newsletterAppCompatCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity once unbind has
    // started.
    this.target = null;

    // Every field set in the constructor is nulled here so the activity stops holding its views,
    // and a field added above must also be cleared here.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.choosePhotoRelativeLayout = null;
    target.dateOfBirthEditText = null;
    target.emailEditText = null;
    target.confirmEmailEditText = null;
    target.areaEditText = null;
    target.changePasswordEditText = null;
    target.registerButton = null;
    target.genderSpinner = null;
    target.networkingProgressRelativeLayout = null;
    target.progressBar = null;
    target.networkingRelativeLayout = null;
    target.profileImageView = null;
    target.novaUserAppCompatCheckBox = null;
    target.newsletterAppCompatCheckBox = null;
  }
}
