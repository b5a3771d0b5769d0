/*
 * Connects the account screen's views to the fields of a ProfileAccountFragment and later
 * disconnects them. The constructor finds each view by id under the given root view and stores it
 * in the matching field. unbind sets those same fields back to null. Both run on the UI thread,
 * and unbind is meant to be called once; after it, this object holds no fragment.
 */
package nova.iguide.fragment.profile.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import nova.iguide.R;
import nova.iguide.ui.button.FloatButton;
import nova.iguide.ui.imageView.CircleImageView;

public class ProfileAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It also marks whether the bindings are live: unbind sets
   * it to null and refuses to run when it is already null.
   */
  private ProfileAccountFragment target;

  @UiThread
  public ProfileAccountFragment_ViewBinding(ProfileAccountFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with that id under source, of the named class. Otherwise Butter
    // Knife raises an error whose message includes the quoted field description. Renaming an id or
    // changing a widget type in the layout must therefore be matched here.
    target.userPhotoImageView = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'userPhotoImageView'", CircleImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmailTextView'", TextView.class);
    target.logoutLinearLayout = Utils.findRequiredViewAsType(source, R.id.logoutLinearLayout, "field 'logoutLinearLayout'", LinearLayout.class);
    target.editProfileFloatButton = Utils.findRequiredViewAsType(source, R.id.editProfileFloatButton, "field 'editProfileFloatButton'", FloatButton.class);
    target.inboxLinearLayout = Utils.findRequiredViewAsType(source, R.id.inboxLinearLayout, "field 'inboxLinearLayout'", LinearLayout.class);
    target.remindersLinearLayout = Utils.findRequiredViewAsType(source, R.id.remindersLinearLayout, "field 'remindersLinearLayout'", LinearLayout.class);
    target.rateApplicationLinearLayout = Utils.findRequiredViewAsType(source, R.id.rateApplicationLinearLayout, "field 'rateApplicationLinearLayout'", LinearLayout.class);
    target.contactUsLinearLayout = Utils.findRequiredViewAsType(source, R.id.contactUsLinearLayout, "field 'contactUsLinearLayout'", LinearLayout.class);
    target.shareApplicationLinearLayout = Utils.findRequiredViewAsType(source, R.id.shareApplicationLinearLayout, "field 'shareApplicationLinearLayout'", LinearLayout.class);
    // These two are bound as plain View with no type check, so each may be any kind of view in the
    // layout.
    target.loggedInView = Utils.findRequiredView(source, R.id.loggedInView, "field 'loggedInView'");
    target.logInView = Utils.findRequiredView(source, R.id.logInView, "field 'logInView'");
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
    target.forgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'", TextView.class);
    target.registerTextView = Utils.findRequiredViewAsType(source, R.id.registerTextView, "field 'registerTextView'", TextView.class);
    target.signInFacebookButton = Utils.findRequiredViewAsType(source, R.id.signIn_facebook, "field 'signInFacebookButton'", LoginButton.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then cleared before the fragment's fields are touched. A
    // second unbind call therefore stops at the null check with IllegalStateException instead of
    // nulling the fields again.
    ProfileAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree while the fragment
    // object itself lives on. Code that reads these fields after unbind sees null.
    target.userPhotoImageView = null;
    target.userNameTextView = null;
    target.userEmailTextView = null;
    target.logoutLinearLayout = null;
    target.editProfileFloatButton = null;
    target.inboxLinearLayout = null;
    target.remindersLinearLayout = null;
    target.rateApplicationLinearLayout = null;
    target.contactUsLinearLayout = null;
    target.shareApplicationLinearLayout = null;
    target.loggedInView = null;
    target.logInView = null;
    target.userNameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.forgotPasswordTextView = null;
    target.registerTextView = null;
    target.signInFacebookButton = null;
    target.networkingProgressRelativeLayout = null;
  }
}
