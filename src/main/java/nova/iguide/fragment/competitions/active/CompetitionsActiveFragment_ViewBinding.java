/*
 * Connects the single SuperRecyclerView field of a CompetitionsActiveFragment to its view by id
 * under the root, and clears it again. unbind nulls the target reference first and then the field,
 * and it throws if called a second time on the same binding.
 */
package nova.iguide.fragment.competitions.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class CompetitionsActiveFragment_ViewBinding implements Unbinder {
  private CompetitionsActiveFragment target;

  @UiThread
  public CompetitionsActiveFragment_ViewBinding(CompetitionsActiveFragment target, View source) {
    this.target = target;

    target.competitionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.competitionsRecyclerView, "field 'competitionsRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionsActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field makes a repeat call hit the check above.
    this.target = null;

    target.competitionsRecyclerView = null;
  }
}
