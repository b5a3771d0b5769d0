/*
 * Looks up the toolbar and notification frame of a ProfileActivationActivity by resource id and
 * stores them in its fields, then sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view, and each binding may be unbound only once.
 */
package nova.iguide.activity.profile.activation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ProfileActivationActivity_ViewBinding implements Unbinder {
  private ProfileActivationActivity target;

  @UiThread
  public ProfileActivationActivity_ViewBinding(ProfileActivationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivationActivity_ViewBinding(ProfileActivationActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivationActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.notificationFrameLayout = null;
  }
}
