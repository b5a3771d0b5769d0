/*
 * Binds AllChannelsActivity's toolbar, channel list, notification frame and category label to
 * views looked up by id, and clears them on unbind. Each lookup throws when the id is missing or
 * the view is not of the declared type, so the activity's layout must contain all four. The
 * activity calls ButterKnife.bind after setContentView, which reaches the one-argument constructor
 * and searches the window's decor view.
 */
package nova.iguide.activity.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class AllChannelsActivity_ViewBinding implements Unbinder {
  private AllChannelsActivity target;

  @UiThread
  public AllChannelsActivity_ViewBinding(AllChannelsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllChannelsActivity_ViewBinding(AllChannelsActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.allChannelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.allChannelsRecyclerView, "field 'allChannelsRecyclerView'", SuperRecyclerView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChannelsActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than silently null
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.allChannelsRecyclerView = null;
    target.notificationFrameLayout = null;
    target.categoryTextView = null;
  }
}
