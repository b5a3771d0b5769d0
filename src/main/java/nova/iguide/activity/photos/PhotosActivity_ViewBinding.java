/*
 * Attaches the photo screen's zoomable image view, toolbar and notification frame to
 * PhotosActivity's public fields, and clears them again on unbind. Each lookup fails at once if
 * the id is missing from the layout or the view has another type. The one-argument form searches
 * the activity's full window.
 */
package nova.iguide.activity.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.imageView.ZoomableImageView;

public class PhotosActivity_ViewBinding implements Unbinder {
  private PhotosActivity target;

  @UiThread
  public PhotosActivity_ViewBinding(PhotosActivity target) {
    // The decor view is the window's root, so any view in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosActivity_ViewBinding(PhotosActivity target, View source) {
    this.target = target;

    target.photoPlaceSpecialsHolderImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceSpecialsHolderImageView, "field 'photoPlaceSpecialsHolderImageView'", ZoomableImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind() call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPlaceSpecialsHolderImageView = null;
    target.mToolBar = null;
    target.notificationFrameLayout = null;
  }
}
