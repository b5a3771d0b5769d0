/*
 * Attaches the grid details screen's two RecyclerViews, toolbar, notification frame and progress
 * layout to fields of a GridGuideDetailsActivity, then clears them on unbind(). The two-argument
 * constructor does all the lookups against a given root view; the one-argument form passes the
 * activity's decor view. Every lookup is required, so if the layout lacks one of these ids, or
 * holds a view of another type, the constructor fails rather than leaving a field null.
 */
package nova.iguide.activity.guide.details;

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

public class GridGuideDetailsActivity_ViewBinding implements Unbinder {
  private GridGuideDetailsActivity target;

  @UiThread
  public GridGuideDetailsActivity_ViewBinding(GridGuideDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridGuideDetailsActivity_ViewBinding(GridGuideDetailsActivity target, View source) {
    this.target = target;

    target.gridDetailsChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridDetailsChannelRecyclerView, "field 'gridDetailsChannelRecyclerView'", RecyclerView.class);
    target.gridDetailsChannelHoursRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridDetailsChannelHoursRecyclerView, "field 'gridDetailsChannelHoursRecyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridGuideDetailsActivity target = this.target;
    // The first call nulls target, so a second unbind() finds it null and throws here; callers
    // must release the binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridDetailsChannelRecyclerView = null;
    target.gridDetailsChannelHoursRecyclerView = null;
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.networkingProgressRelativeLayout = null;
  }
}
