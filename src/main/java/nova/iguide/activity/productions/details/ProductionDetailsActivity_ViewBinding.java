/*
 * Attaches the production screen's toolbar, pager and tab bar to ProductionDetailsActivity's
 * public fields, and nulls them on unbind. A lookup fails at once if its id is missing or the view
 * has another type. The one-argument form searches from the window's decor view.
 */
package nova.iguide.activity.productions.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ProductionDetailsActivity_ViewBinding implements Unbinder {
  private ProductionDetailsActivity target;

  @UiThread
  public ProductionDetailsActivity_ViewBinding(ProductionDetailsActivity target) {
    // Starts the search from the window's root view, so every view in the content layout can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionDetailsActivity_ViewBinding(ProductionDetailsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionDetailsActivity target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pager = null;
    target.pagerTabs = null;
  }
}
