/*
 * Binds the co-production photos page's list.
 */
package nova.iguide.fragment.production.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

/**
 * Binding generated for ProductionPhotosFragment's one ButterKnife field. The constructor fills
 * the field and unbind clears it.
 */
public class ProductionPhotosFragment_ViewBinding implements Unbinder {
  private ProductionPhotosFragment target;

  @UiThread
  public ProductionPhotosFragment_ViewBinding(ProductionPhotosFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SuperRecyclerView.
    target.productionPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsMediaRecyclerView, "field 'productionPhotosRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionPhotosFragment target = this.target;
    // unbind can run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's list field is null, so no list code may run until the view is
    // bound again.
    target.productionPhotosRecyclerView = null;
  }
}
