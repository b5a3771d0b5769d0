/*
 * Connects TopDemandFragment to its inflated layout: the constructor finds each required view by
 * id and stores it in the fragment's public field, and unbind later sets those fields back to
 * null.
 */
package nova.iguide.fragment.demand.topCarousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopDemandFragment_ViewBinding implements Unbinder {
  private TopDemandFragment target;

  @UiThread
  public TopDemandFragment_ViewBinding(TopDemandFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", ImageView.class);
    target.bgSpecialCarouselRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgSpecialCarouselRelativeLayout, "field 'bgSpecialCarouselRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopDemandFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.playVideoImageView = null;
    target.bgSpecialCarouselRelativeLayout = null;
  }
}
