/*
 * Binds the special videos page's list.
 */
package nova.iguide.fragment.specials.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class SpecialVideosFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the view; unbind nulls it, which makes a repeated unbind throw.
   */
  private SpecialVideosFragment target;

  @UiThread
  public SpecialVideosFragment_ViewBinding(SpecialVideosFragment target, View source) {
    this.target = target;

    // Finds the list by id and casts it; a layout without that id makes this throw, with the field
    // name in the message.
    target.specialVideosRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsMediaRecyclerView, "field 'specialVideosRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so a second unbind fails at the check above.
    this.target = null;

    target.specialVideosRecyclerView = null;
  }
}
