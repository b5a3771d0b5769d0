/*
 * Connects SpecialTabletFragment's view fields to views found by id in its inflated layout, and
 * clears them again on unbind. The constructor looks up each id and casts it to the field's type,
 * failing if a view is missing or of another type. unbind nulls every field and rejects a second
 * call.
 */
package nova.iguide.fragment.home.special.tablet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class SpecialTabletFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null on unbind to mark the bindings as cleared.
   */
  private SpecialTabletFragment target;

  @UiThread
  public SpecialTabletFragment_ViewBinding(SpecialTabletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.titleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialTextView, "field 'titleSpecialTextView'", TextView.class);
    target.subtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialTextView, "field 'subtitleSpecialTextView'", TextView.class);
    target.homeSpecialRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeSpecialRelativeLayout, "field 'homeSpecialRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialTextView, "field 'blueSubtitleSpecialTextView'", TextView.class);
    target.photoPlaceHolderSecondSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSecondSpecialImageView, "field 'photoPlaceHolderSecondSpecialImageView'", ImageView.class);
    target.titleSecondSpecialTextView = Utils.findRequiredViewAsType(source, R.id.titleSecondSpecialTextView, "field 'titleSecondSpecialTextView'", TextView.class);
    target.subtitleSecondSpecialTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSecondSpecialTextView, "field 'subtitleSecondSpecialTextView'", TextView.class);
    // Field homeSecondSpecialRelativeLayout is bound to id homeSpecialSecondRelativeLayout,
    // matching the annotation on the field.
    target.homeSecondSpecialRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeSpecialSecondRelativeLayout, "field 'homeSecondSpecialRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSecondSpecialTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSecondSpecialTextView, "field 'blueSubtitleSecondSpecialTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTabletFragment target = this.target;
    // A second unbind finds target null and throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.photoPlaceHolderSpecialImageView = null;
    target.titleSpecialTextView = null;
    target.subtitleSpecialTextView = null;
    target.homeSpecialRelativeLayout = null;
    target.blueSubtitleSpecialTextView = null;
    target.photoPlaceHolderSecondSpecialImageView = null;
    target.titleSecondSpecialTextView = null;
    target.subtitleSecondSpecialTextView = null;
    target.homeSecondSpecialRelativeLayout = null;
    target.blueSubtitleSecondSpecialTextView = null;
  }
}
