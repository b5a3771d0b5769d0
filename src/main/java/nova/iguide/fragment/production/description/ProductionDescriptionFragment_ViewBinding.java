package nova.iguide.fragment.production.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

/**
 * Binds the ButterKnife fields of ProductionDescriptionFragment to the views of its layout.
 */
public class ProductionDescriptionFragment_ViewBinding implements Unbinder {
	private ProductionDescriptionFragment target;

	@UiThread
	public ProductionDescriptionFragment_ViewBinding(ProductionDescriptionFragment target, View source) {
		this.target = target;

		// Each lookup throws if the layout has no view with the id or it is of another class.
		target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
		target.specialsDescriptionContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsDescriptionContentRecyclerView, "field 'specialsDescriptionContentRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductionDescriptionFragment target = this.target;
		// unbind may run only once. A second call throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.networkingProgressRelativeLayout = null;
		target.specialsDescriptionContentRecyclerView = null;
	}
}
