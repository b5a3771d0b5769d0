/*
 * Connects the fragment's four view fields to views found by id in the inflated layout, and
 * releases them again. The constructor fills the fields and unbind() sets them back to null.
 */
package nova.iguide.fragment.actors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ActorsDetailsPhotosFragment_ViewBinding implements Unbinder {
  private ActorsDetailsPhotosFragment target;

  @UiThread
  public ActorsDetailsPhotosFragment_ViewBinding(ActorsDetailsPhotosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The quoted field name appears in that error.
    target.photoPlaceHolderSpecialImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialImageView, "field 'photoPlaceHolderSpecialImageView'", ImageView.class);
    target.titleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialTextView, "field 'titleSpecialTextView'", TextView.class);
    target.subtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialTextView, "field 'subtitleSpecialTextView'", TextView.class);
    target.blueSubtitleSpecialTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialTextView, "field 'blueSubtitleSpecialTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActorsDetailsPhotosFragment target = this.target;
    // Clearing target makes unbind work once. A second call throws instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPlaceHolderSpecialImageView = null;
    target.titleSpecialTextView = null;
    target.subtitleSpecialTextView = null;
    target.blueSubtitleSpecialTextView = null;
  }
}
