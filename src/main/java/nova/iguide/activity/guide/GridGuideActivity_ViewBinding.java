/*
 * Attaches the grid guide screen's views to fields of a GridGuideActivity and detaches them later,
 * implementing ButterKnife's Unbinder. A constructor looks up each view by resource id under a
 * root view and writes it straight into the activity's fields. unbind() later nulls those same
 * fields. The binding must be built before the activity touches these fields, and unbind() may be
 * called only once.
 */
package nova.iguide.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;

import nova.iguide.R;
import nova.iguide.ui.epg.EPG;

public class GridGuideActivity_ViewBinding implements Unbinder {
  private GridGuideActivity target;

  @UiThread
  public GridGuideActivity_ViewBinding(GridGuideActivity target) {
    // The window's decor view holds the whole activity layout, so any id below can be found under
    // it. This must run after the layout is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridGuideActivity_ViewBinding(GridGuideActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.tvGuideEPG = Utils.findRequiredViewAsType(source, R.id.tvGuideEPG, "field 'tvGuideEPG'", EPG.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adViewBanner, "field 'adViewBanner'", MoPubView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvGuideEPG = null;
    target.notificationFrameLayout = null;
    target.networkingProgressRelativeLayout = null;
    target.adViewBanner = null;
  }
}
