/*
 * Binds the co-productions list screen's toolbar, list, progress overlay and notification frame.
 */
package nova.iguide.activity.productions.list;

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
 * Fills the four view fields of a ProductionListActivity from its layout and clears them again;
 * target is the only state, and because the first unbind sets it to null, a second call throws.
 */
public class ProductionListActivity_ViewBinding implements Unbinder {
  private ProductionListActivity target;

  @UiThread
  public ProductionListActivity_ViewBinding(ProductionListActivity target) {
    // With no view given, the search starts at the window's decor view, so the activity's content
    // view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionListActivity_ViewBinding(ProductionListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // The list is found under the id specialsListRecyclerView, which does not match the field
    // name; the layout must hold a SuperRecyclerView under that id or the lookup throws.
    target.productionsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsListRecyclerView, "field 'productionsListRecyclerView'", SuperRecyclerView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.productionsListRecyclerView = null;
    target.networkingProgressRelativeLayout = null;
    target.notificationFrameLayout = null;
  }
}
