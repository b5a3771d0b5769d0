/*
 * Connects ExtraProductionFragment's five bound view fields to views in the inflated layout and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which throws if
 * a view is absent or has a different type. unbind can run only once, because it drops its target
 * reference first.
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

public class ExtraProductionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings are already cleared.
   */
  private ExtraProductionFragment target;

  @UiThread
  public ExtraProductionFragment_ViewBinding(ExtraProductionFragment target, View source) {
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
    ExtraProductionFragment target = this.target;
    // A second unbind finds no target and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the target before clearing the fields, so that any later call fails at the check
    // above.
    this.target = null;

    // Nulling the fields lets the destroyed views be garbage-collected while the fragment lives
    // on.
    target.photoPlaceHolderSpecialImageView = null;
    target.titleSpecialTextView = null;
    target.subtitleSpecialTextView = null;
    target.bgExtraSpecialRelativeLayout = null;
    target.blueSubtitleSpecialTextView = null;
  }
}
