/*
 * Binds a BroadcastActivity's toolbar, next-preview list, notification frame, ad banner and title
 * text to views found by id, then clears them on unbind. Lookups fail at once when a required view
 * is missing or has another type, so the layout must contain every id used here. unbind clears
 * target before the fields, so a repeated call throws instead of writing to a released activity.
 */
package nova.iguide.activity.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.mobileads.MoPubView;

import nova.iguide.R;

public class BroadcastActivity_ViewBinding implements Unbinder {
  private BroadcastActivity target;

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity target) {
    // Without an explicit root, views are searched under the whole window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.nextPreviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.nextPreviewRecyclerView, "field 'nextPreviewRecyclerView'", SuperRecyclerView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adViewBanner, "field 'adViewBanner'", MoPubView.class);
    target.titleBroadcastTextView = Utils.findRequiredViewAsType(source, R.id.titleBroadcastTextView, "field 'titleBroadcastTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastActivity target = this.target;
    // Clearing target first turns any later unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.nextPreviewRecyclerView = null;
    target.notificationFrameLayout = null;
    target.adViewBanner = null;
    target.titleBroadcastTextView = null;
  }
}
