/*
 * Binds the inbox screen's toolbar, notification frame and list into a ProfileInboxActivity,
 * and clears them on unbind(), in the shape of the other _ViewBinding files.
 */
package nova.iguide.activity.profile.inbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

/**
 * Sets the three view fields of a ProfileInboxActivity from its layout and clears them in unbind;
 * a second unbind throws, since target is null after the first.
 */
public class ProfileInboxActivity_ViewBinding implements Unbinder {
  private ProfileInboxActivity target;

  @UiThread
  public ProfileInboxActivity_ViewBinding(ProfileInboxActivity target) {
    // The decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileInboxActivity_ViewBinding(ProfileInboxActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or its view is of another class, naming the field
    // in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.profileInboxRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileInboxRecyclerView, "field 'profileInboxRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released so the activity no longer refers to them after unbinding.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.profileInboxRecyclerView = null;
  }
}
