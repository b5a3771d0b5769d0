/*
 * Binds the co-production videos page's list.
 */
package nova.iguide.fragment.production.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

/**
 * Binding generated for ProductionVideosFragment's one ButterKnife field. The constructor sets the
 * field and unbind clears it.
 */
public class ProductionVideosFragment_ViewBinding implements Unbinder {
  private ProductionVideosFragment target;

  @UiThread
  public ProductionVideosFragment_ViewBinding(ProductionVideosFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks this id or if the view found there is not a
    // SuperRecyclerView.
    target.productionVideosRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsMediaRecyclerView, "field 'productionVideosRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionVideosFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list field becomes null, so nothing may use it until the view is bound again.
    target.productionVideosRecyclerView = null;
  }
}
