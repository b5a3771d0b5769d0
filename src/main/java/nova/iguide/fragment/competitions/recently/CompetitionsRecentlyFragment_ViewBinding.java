/*
 * Connects and releases the list view of a CompetitionsRecentlyFragment. The constructor assigns
 * the SuperRecyclerView found by id under the root. unbind clears the target reference and then
 * the field, and it throws on any call after the first.
 */
package nova.iguide.fragment.competitions.recently;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class CompetitionsRecentlyFragment_ViewBinding implements Unbinder {
  private CompetitionsRecentlyFragment target;

  @UiThread
  public CompetitionsRecentlyFragment_ViewBinding(CompetitionsRecentlyFragment target, View source) {
    this.target = target;

    target.competitionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.competitionsRecyclerView, "field 'competitionsRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionsRecentlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind fails at the null check instead of
    // touching the fragment again.
    this.target = null;

    target.competitionsRecyclerView = null;
  }
}
