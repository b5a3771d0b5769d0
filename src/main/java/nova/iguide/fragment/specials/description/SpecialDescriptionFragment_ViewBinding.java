package nova.iguide.fragment.specials.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

/**
 * Binds the ButterKnife fields of SpecialDescriptionFragment to the views of its layout.
 */
public class SpecialDescriptionFragment_ViewBinding implements Unbinder {
	private SpecialDescriptionFragment target;

	@UiThread
	public SpecialDescriptionFragment_ViewBinding(SpecialDescriptionFragment target, View source) {
		this.target = target;

		// Each lookup throws if the layout has no view with the id or it is of another class.
		target.specialsDescriptionContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.specialsDescriptionContentRecyclerView, "field 'specialsDescriptionContentRecyclerView'", RecyclerView.class);
		target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SpecialDescriptionFragment target = this.target;
		// unbind may run only once. A second call throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.specialsDescriptionContentRecyclerView = null;
		target.networkingProgressRelativeLayout = null;
	}
}
