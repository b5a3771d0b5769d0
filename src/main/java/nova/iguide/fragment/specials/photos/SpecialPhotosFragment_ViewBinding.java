/*
 * Binds the special photos page's list.
 */
package nova.iguide.fragment.specials.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class SpecialPhotosFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the view; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SpecialPhotosFragment target;

  @UiThread
  public SpecialPhotosFragment_ViewBinding(SpecialPhotosFragment target, View source) {
    this.target = target;

    // Finds the list by id in the inflated layout and casts it; if the layout lacks that id, the
    // lookup throws and names the field in its message.
    target.specialPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsMediaRecyclerView, "field 'specialPhotosRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPhotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so any later unbind fails at the check above.
    this.target = null;

    target.specialPhotosRecyclerView = null;
  }
}
