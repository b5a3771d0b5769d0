/*
 * Connects the three view fields of TopSpecialsFragment to views in an inflated layout, and unbind
 * disconnects them. The constructor assigns each field from the source view by id. unbind nulls
 * them and forgets the target, so a second call throws.
 */
package nova.iguide.fragment.specials.description.topSpecials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopSpecialsFragment_ViewBinding implements Unbinder {
  private TopSpecialsFragment target;

  /**
   * Each lookup throws if the id is missing from the source view or has the wrong view class.
   */
  @UiThread
  public TopSpecialsFragment_ViewBinding(TopSpecialsFragment target, View source) {
    this.target = target;

    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", ImageView.class);
    target.bgSpecialCarouselRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgSpecialCarouselRelativeLayout, "field 'bgSpecialCarouselRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSpecialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the fragment be released and makes any later unbind fail
    // fast.
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.playVideoImageView = null;
    target.bgSpecialCarouselRelativeLayout = null;
  }
}
