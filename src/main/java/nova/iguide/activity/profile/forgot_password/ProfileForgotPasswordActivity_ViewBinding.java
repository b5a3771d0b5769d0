/*
 * Finds the email field, confirmation button, toolbar, progress overlay and notification frame of
 * a ProfileForgotPasswordActivity by id and assigns them to its public fields. Unbind nulls them
 * again and may run only once. The one-argument constructor searches the window's decor view, so
 * the activity's content view must be set before it is called.
 */
package nova.iguide.activity.profile.forgot_password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ProfileForgotPasswordActivity_ViewBinding implements Unbinder {
  private ProfileForgotPasswordActivity target;

  @UiThread
  public ProfileForgotPasswordActivity_ViewBinding(ProfileForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileForgotPasswordActivity_ViewBinding(ProfileForgotPasswordActivity target,
      View source) {
    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.confirmationButton = Utils.findRequiredViewAsType(source, R.id.confirmationButton, "field 'confirmationButton'", Button.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // The progress overlay field is filled from the networkingRelativeLayout id, whose name
    // differs from the field's.
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileForgotPasswordActivity target = this.target;
    // Throws on a repeated unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.confirmationButton = null;
    target.mToolBar = null;
    target.networkingProgressRelativeLayout = null;
    target.notificationFrameLayout = null;
  }
}
