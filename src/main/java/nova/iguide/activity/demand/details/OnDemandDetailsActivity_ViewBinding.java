/*
 * Looks up the on-demand details screen's views in the activity's view tree and stores them in the
 * activity's fields, then releases them on unbind. Every lookup is required, so one of the
 * constructors must run after the activity's layout is in place. Unbind clears the same fields and
 * forgets the activity, so each instance binds and unbinds exactly once.
 */
package nova.iguide.activity.demand.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

public class OnDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, which
   * uses null to mark the bindings as cleared.
   */
  private OnDemandDetailsActivity target;

  @UiThread
  public OnDemandDetailsActivity_ViewBinding(OnDemandDetailsActivity target) {
    // Searches from the window's decor view, so the whole window, toolbar included, is the search
    // root. If no content layout has been set yet, every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnDemandDetailsActivity_ViewBinding(OnDemandDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name is used only in that error message. A failure partway through leaves the earlier
    // fields already assigned.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.broadcastTopViewPager = Utils.findRequiredViewAsType(source, R.id.broadcastTopViewPager, "field 'broadcastTopViewPager'", ViewPager.class);
    target.circleTopBroadcastPageIndicator = Utils.findRequiredViewAsType(source, R.id.circleTopBroadcastPageIndicator, "field 'circleTopBroadcastPageIndicator'", CirclePageIndicator.class);
    target.indicatorTopRelativeLayout = Utils.findRequiredViewAsType(source, R.id.indicatorTopRelativeLayout, "field 'indicatorTopRelativeLayout'", RelativeLayout.class);
    target.topBroadcastRelativeLayout = Utils.findRequiredViewAsType(source, R.id.topBroadcastRelativeLayout, "field 'topBroadcastRelativeLayout'", RelativeLayout.class);
    target.availabilityLogoImageView = Utils.findRequiredViewAsType(source, R.id.availabilityLogoImageView, "field 'availabilityLogoImageView'", ImageView.class);
    target.nextPreviewDateTextView = Utils.findRequiredViewAsType(source, R.id.nextPreviewDateTextView, "field 'nextPreviewDateTextView'", TextView.class);
    target.typeBroadcastTextView = Utils.findRequiredViewAsType(source, R.id.typeBroadcastTextView, "field 'typeBroadcastTextView'", TextView.class);
    target.contentBroadcastTextView = Utils.findRequiredViewAsType(source, R.id.contentBroadcastTextView, "field 'contentBroadcastTextView'", TextView.class);
    // The view found under this id must be a RecyclerView, or the lookup throws.
    target.actorsOnDemandHorizontalListView = Utils.findRequiredViewAsType(source, R.id.actorsOnDemandHorizontalListView, "field 'actorsOnDemandHorizontalListView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.actorsTextView = Utils.findRequiredViewAsType(source, R.id.actorsTextView, "field 'actorsTextView'", TextView.class);
    target.titleDemandDetailsTextView = Utils.findRequiredViewAsType(source, R.id.titleDemandDetailsTextView, "field 'titleDemandDetailsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local and this.target is nulled before the fields are cleared. A
    // second call to unbind therefore throws instead of silently clearing again.
    OnDemandDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be freed while the activity object lives
    // on. This list must stay in step with the fields assigned in the constructor, or a view
    // reference is kept after unbind.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.networkingProgressRelativeLayout = null;
    target.broadcastTopViewPager = null;
    target.circleTopBroadcastPageIndicator = null;
    target.indicatorTopRelativeLayout = null;
    target.topBroadcastRelativeLayout = null;
    target.availabilityLogoImageView = null;
    target.nextPreviewDateTextView = null;
    target.typeBroadcastTextView = null;
    target.contentBroadcastTextView = null;
    target.actorsOnDemandHorizontalListView = null;
    target.scrollView = null;
    target.actorsTextView = null;
    target.titleDemandDetailsTextView = null;
  }
}
