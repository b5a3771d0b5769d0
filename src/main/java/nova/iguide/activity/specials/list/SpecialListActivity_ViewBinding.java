/*
 * Binds the specials list screen's toolbar, list, progress overlay and notification frame.
 */
package nova.iguide.activity.specials.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

/**
 * Same shape as the other view bindings, except that the list is a SuperRecyclerView.
 */
public class SpecialListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private SpecialListActivity target;

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target) {
    // Searches the decor view, so the activity's content view must already be set when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // The lookup throws if the view with this id is not a SuperRecyclerView, and the quoted field
    // name appears in the error message.
    target.specialsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsListRecyclerView, "field 'specialsListRecyclerView'", SuperRecyclerView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before nulling the view fields.
    this.target = null;

    target.mToolBar = null;
    target.specialsListRecyclerView = null;
    target.networkingProgressRelativeLayout = null;
    target.notificationFrameLayout = null;
  }
}
