/*
 * Binds an ActorsDetailsActivity's toolbar, actors list, notification frame and
 * networking-progress layout to its views, and later releases them through Butterknife's Unbinder
 * contract. The one-argument constructor searches the activity's window decor view. The
 * two-argument one looks each id up under the given root and fails if a view is missing or has the
 * wrong type. unbind clears the fields and may run only once.
 */
package nova.iguide.activity.actors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ActorsDetailsActivity_ViewBinding implements Unbinder {
  private ActorsDetailsActivity target;

  @UiThread
  public ActorsDetailsActivity_ViewBinding(ActorsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActorsDetailsActivity_ViewBinding(ActorsDetailsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.actorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.actorsRecyclerView, "field 'actorsRecyclerView'", RecyclerView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorsDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.actorsRecyclerView = null;
    target.notificationFrameLayout = null;
    target.networkingProgressRelativeLayout = null;
  }
}
