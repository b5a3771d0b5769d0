/*
 * Connects SpecialMobileFragment to the views of its inflated layout: the constructor looks up
 * five required views by id and writes them into the fragment's public fields, and unbind sets the
 * same fields back to null so the fragment stops holding the view tree.
 */
package nova.iguide.fragment.home.special.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class SpecialMobileFragment_ViewBinding implements Unbinder {
  private SpecialMobileFragment target;

  @UiThread
  public SpecialMobileFragment_ViewBinding(SpecialMobileFragment target, View source) {
    this.target = target;

    // Any lookup throws if its id is missing from the layout or the view has a different type; the
    // quoted field name is used in that error.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.titleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialTextView, "field 'titleSpecialTextView'", TextView.class);
    target.subtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialTextView, "field 'subtitleSpecialTextView'", TextView.class);
    target.homeSpecialRelativeLayout = Utils.findRequiredViewAsType(source, R.id.homeSpecialRelativeLayout, "field 'homeSpecialRelativeLayout'", RelativeLayout.class);
    target.blueSubtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialTextView, "field 'blueSubtitleSpecialTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialMobileFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.titleSpecialTextView = null;
    target.subtitleSpecialTextView = null;
    target.homeSpecialRelativeLayout = null;
    target.blueSubtitleSpecialTextView = null;
  }
}
