/*
 * Connects the five view fields of ExtraSpecialsFragment to views in an inflated layout, and
 * disconnects them again. The constructor looks up each view by id and assigns it to the matching
 * fragment field. unbind nulls those fields and forgets the target, so it can run only once.
 */
package nova.iguide.fragment.specials.description.extraSpecials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ExtraSpecialsFragment_ViewBinding implements Unbinder {
  private ExtraSpecialsFragment target;

  /**
   * Each lookup throws if the id is absent from the source view or the view is not of the expected
   * class. The quoted field name is used in that error.
   */
  @UiThread
  public ExtraSpecialsFragment_ViewBinding(ExtraSpecialsFragment target, View source) {
    this.target = target;

    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.titleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialTextView, "field 'titleSpecialTextView'", TextView.class);
    target.subtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialTextView, "field 'subtitleSpecialTextView'", TextView.class);
    target.bgExtraSpecialRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgExtraSpecialRelativeLayout, "field 'bgExtraSpecialRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialTextView, "field 'blueSubtitleSpecialTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraSpecialsFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.titleSpecialTextView = null;
    target.subtitleSpecialTextView = null;
    target.bgExtraSpecialRelativeLayout = null;
    target.blueSubtitleSpecialTextView = null;
  }
}
