/*
 * Connects the photo, play icon and background layout views of an OnDemandFragment to its fields
 * by id under the root view. unbind nulls the target reference and then all three fields, and it
 * throws if the binding was already cleared.
 */
package nova.iguide.fragment.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class OnDemandFragment_ViewBinding implements Unbinder {
  private OnDemandFragment target;

  @UiThread
  public OnDemandFragment_ViewBinding(OnDemandFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type, and the quoted field
    // name appears in that error.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", ImageView.class);
    target.bgSpecialCarouselRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgSpecialCarouselRelativeLayout, "field 'bgSpecialCarouselRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnDemandFragment target = this.target;
    // Reached on a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call stops at the check above and never touches the
    // fragment.
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.playVideoImageView = null;
    target.bgSpecialCarouselRelativeLayout = null;
  }
}
