/*
 * Connects the three view fields of TopCarouselBroadcastFragment to views inside an inflated
 * layout and clears them again. The constructor fills the fields from the source view; unbind
 * nulls them and drops the target, so it works only once.
 */
package nova.iguide.fragment.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopCarouselBroadcastFragment_ViewBinding implements Unbinder {
  private TopCarouselBroadcastFragment target;

  @UiThread
  public TopCarouselBroadcastFragment_ViewBinding(TopCarouselBroadcastFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts it to the given class; a
    // missing view throws, naming the quoted field in the message.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.playVideoImageView = Utils.findRequiredViewAsType(source, R.id.playVideoImageView, "field 'playVideoImageView'", ImageView.class);
    target.bgSpecialCarouselRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgSpecialCarouselRelativeLayout, "field 'bgSpecialCarouselRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopCarouselBroadcastFragment target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.playVideoImageView = null;
    target.bgSpecialCarouselRelativeLayout = null;
  }
}
