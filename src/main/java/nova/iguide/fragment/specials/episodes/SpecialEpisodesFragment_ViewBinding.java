/*
 * Connects SpecialEpisodesFragment's recycler view field to the view with its id inside an
 * inflated layout, and clears that field on unbind. The constructor binds the field and unbind
 * releases it; unbind works once, and a second call throws.
 */
package nova.iguide.fragment.specials.episodes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class SpecialEpisodesFragment_ViewBinding implements Unbinder {
  private SpecialEpisodesFragment target;

  @UiThread
  public SpecialEpisodesFragment_ViewBinding(SpecialEpisodesFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the id is missing from source or the view is
    // not a SuperRecyclerView.
    target.specialsEpisodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsEpisodesRecyclerView, "field 'specialsEpisodesRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialEpisodesFragment target = this.target;
    // A cleared target marks bindings already released, so a repeated unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialsEpisodesRecyclerView = null;
  }
}
