/*
 * Binds the fragment's ten view fields to views in an inflated layout and later clears them. The
 * constructor finds each view id in the source view and casts it to the field's declared type.
 * unbind sets every field back to null and drops the fragment reference, so only the first unbind
 * call succeeds.
 */
package nova.iguide.fragment.production.description.extraSpecials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ExtraProductionDoubleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills. It becomes null on unbind, which marks the bindings
   * as already cleared.
   */
  private ExtraProductionDoubleFragment target;

  @UiThread
  public ExtraProductionDoubleFragment_ViewBinding(ExtraProductionDoubleFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and uses
    // the quoted field description in its error message, so a layout without one of these ids
    // fails at bind time.
    target.photoPlaceHolderSpecialFirstImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialFirstImageView, "field 'photoPlaceHolderSpecialFirstImageView'", ImageView.class);
    target.titleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialFirstTextView, "field 'titleSpecialFirstTextView'", TextView.class);
    target.subtitleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialFirstTextView, "field 'subtitleSpecialFirstTextView'", TextView.class);
    target.bgExtraSpecialFirstRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgExtraSpecialFirstRelativeLayout, "field 'bgExtraSpecialFirstRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialFirstTextView, "field 'blueSubtitleSpecialFirstTextView'", TextView.class);
    target.photoPlaceHolderSpecialSecondImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialSecondImageView, "field 'photoPlaceHolderSpecialSecondImageView'", ImageView.class);
    target.titleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialSecondTextView, "field 'titleSpecialSecondTextView'", TextView.class);
    target.subtitleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialSecondTextView, "field 'subtitleSpecialSecondTextView'", TextView.class);
    target.bgExtraSpecialSecondRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgExtraSpecialSecondRelativeLayout, "field 'bgExtraSpecialSecondRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialSecondTextView, "field 'blueSubtitleSpecialSecondTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before the views are cleared, so
    // a repeated unbind throws IllegalStateException instead of passing silently.
    ExtraProductionDoubleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment's view fields are all null, so neither initLayout nor
    // its click handlers may touch them.
    target.photoPlaceHolderSpecialFirstImageView = null;
    target.titleSpecialFirstTextView = null;
    target.subtitleSpecialFirstTextView = null;
    target.bgExtraSpecialFirstRelativeLayout = null;
    target.blueSubtitleSpecialFirstTextView = null;
    target.photoPlaceHolderSpecialSecondImageView = null;
    target.titleSpecialSecondTextView = null;
    target.subtitleSpecialSecondTextView = null;
    target.bgExtraSpecialSecondRelativeLayout = null;
    target.blueSubtitleSpecialSecondTextView = null;
  }
}
