/*
 * Binds the share screen's toolbar, web view and notification frame.
 */
package nova.iguide.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), after which a second unbind() throws.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The lookup starts from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type,
    // so a layout that lacks one of these views fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.shareWebView = Utils.findRequiredViewAsType(source, R.id.shareWebView, "field 'shareWebView'", WebView.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it keeps no references to its views.
    target.mToolBar = null;
    target.shareWebView = null;
    target.notificationFrameLayout = null;
  }
}
