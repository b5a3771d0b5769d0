/*
 * Connects TopProductionFragment's three bound view fields to views in the inflated layout and
 * clears them on unbind. Each lookup throws if its view is missing or has another type. A second
 * unbind throws because the target has already been dropped.
 */
package nova.iguide.fragment.production.description.topSpecials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopProductionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private TopProductionFragment target;

  @UiThread
  public TopProductionFragment_ViewBinding(TopProductionFragment target, View source) {
    this.target = target;

    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", ImageView.class);
    target.bgSpecialCarouselRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgSpecialCarouselRelativeLayout, "field 'bgSpecialCarouselRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopProductionFragment target = this.target;
    // The fragment's own null check on its unbinder keeps onDestroyView from reaching this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the bound fields so the fragment no longer references the destroyed views.
    target.photoPlaceHolderSpecialImageView = null;
    target.playVideoImageView = null;
    target.bgSpecialCarouselRelativeLayout = null;
  }
}
