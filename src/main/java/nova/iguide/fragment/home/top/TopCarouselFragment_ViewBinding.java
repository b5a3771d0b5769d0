/*
 * Connects TopCarouselFragment's public view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by id in the given root view. unbind releases the
 * fragment and nulls every field.
 */
package nova.iguide.fragment.home.top;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopCarouselFragment_ViewBinding implements Unbinder {
  private TopCarouselFragment target;

  @UiThread
  public TopCarouselFragment_ViewBinding(TopCarouselFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of that class inside source; a missing or
    // mismatched view makes the constructor throw instead of leaving a null field.
    target.iconChannelTopImageView = Utils.findRequiredViewAsType(source, R.id.iconChannelTopImageView, "field 'iconChannelTopImageView'", ImageView.class);
    target.photoPlaceHolderImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderImageView, "field 'photoPlaceHolderImageView'", ImageView.class);
    target.titleTopTextView = Utils.findRequiredViewAsType(source, R.id.titleTopTextView, "field 'titleTopTextView'", TextView.class);
    target.subtitleTopTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTopTextView, "field 'subtitleTopTextView'", TextView.class);
    target.bgTopRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgTopRelativeLayout, "field 'bgTopRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopCarouselFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconChannelTopImageView = null;
    target.photoPlaceHolderImageView = null;
    target.titleTopTextView = null;
    target.subtitleTopTextView = null;
    target.bgTopRelativeLayout = null;
  }
}
