/*
 * Looks up the fragment's recycler view in its inflated layout and stores it on the fragment, then
 * clears it again on unbind; the constructor fills the field and each binding can be unbound only
 * once.
 */
package nova.iguide.fragment.production.episodes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class ProductionEpisodesFragment_ViewBinding implements Unbinder {
	private ProductionEpisodesFragment target;

	@UiThread
	public ProductionEpisodesFragment_ViewBinding(ProductionEpisodesFragment target, View source) {
		this.target = target;

		// The quoted field name is used in the error raised when the id is absent from source.
		target.productionEpisodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsEpisodesRecyclerView, "field 'productionEpisodesRecyclerView'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductionEpisodesFragment target = this.target;
		// A second unbind finds target already null and throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.productionEpisodesRecyclerView = null;
	}
}
