/*
 * Binds the on-demand list screen's toolbar, SuperRecyclerView, notification frame and networking
 * progress layout into the activity's fields, and clears them on unbind. Any missing view makes
 * construction throw, and unbind works only once per instance.
 */
package nova.iguide.activity.demand.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class OnDemandListActivity_ViewBinding implements Unbinder {
  private OnDemandListActivity target;

  @UiThread
  public OnDemandListActivity_ViewBinding(OnDemandListActivity target) {
    // Uses the whole window's decor view as the search root, so this constructor must run after
    // the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnDemandListActivity_ViewBinding(OnDemandListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    // The id must resolve to a SuperRecyclerView; a plain RecyclerView under this id makes the
    // lookup throw.
    target.onDemandRecyclerView = Utils.findRequiredViewAsType(source, R.id.onDemandRecyclerView, "field 'onDemandRecyclerView'", SuperRecyclerView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnDemandListActivity target = this.target;
    // A second unbind throws here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity holds no view references after
    // unbind.
    target.mToolBar = null;
    target.onDemandRecyclerView = null;
    target.notificationFrameLayout = null;
    target.networkingProgressRelativeLayout = null;
  }
}
