/*
 * Binds the toolbar, the list, the loading overlay and the toolbar's notification frame of a
 * ShowsNowActivity into its public fields, and clears them on unbind(). Written by hand in the shape of
 * the generated bindings.
 */
package nova.iguide.activity.shows;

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

/**
 * Keeps the activity from construction until unbind, so the view fields can be cleared later; one
 * instance serves a single bind and a single unbind.
 */
public class ShowsNowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and nulled by unbind, so a null value means the bindings
   * have already been cleared.
   */
  private ShowsNowActivity target;

  @UiThread
  public ShowsNowActivity_ViewBinding(ShowsNowActivity target) {
    // Looks the views up in the window's decor view, so this constructor only works after the
    // activity has set its content view; before that, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowsNowActivity_ViewBinding(ShowsNowActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.showsNowRecyclerView = Utils.findRequiredViewAsType(source, R.id.showsNowRecyclerView, "field 'showsNowRecyclerView'", RecyclerView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowsNowActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mToolBar = null;
    target.showsNowRecyclerView = null;
    target.networkingProgressRelativeLayout = null;
    target.notificationFrameLayout = null;
  }
}
