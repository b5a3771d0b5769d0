/*
 * Connects IntroFragment's three public view fields to the views of an inflated layout and nulls
 * them on unbind. The fragment keeps this object as its Unbinder.
 */
package nova.iguide.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.mainImageIntroImageView = Utils.findRequiredViewAsType(source, R.id.mainImageIntroImageView, "field 'mainImageIntroImageView'", ImageView.class);
    target.textIntroImageView = Utils.findRequiredViewAsType(source, R.id.textIntroImageView, "field 'textIntroImageView'", ImageView.class);
    target.finishTextView = Utils.findRequiredViewAsType(source, R.id.finishTextView, "field 'finishTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // The target is cleared first, so a repeated unbind finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImageIntroImageView = null;
    target.textIntroImageView = null;
    target.finishTextView = null;
  }
}
