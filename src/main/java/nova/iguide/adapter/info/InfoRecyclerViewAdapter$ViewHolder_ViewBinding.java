/*
 * Connects and disconnects the single TextView of InfoRecyclerViewAdapter.ViewHolder. The
 * constructor finds infoItemTextView in the row view and stores it in the holder, and unbind
 * clears both the holder reference and that field.
 */
package nova.iguide.adapter.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class InfoRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public InfoRecyclerViewAdapter$ViewHolder_ViewBinding(InfoRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView, and the message names the field.
    target.infoItemTextView = Utils.findRequiredViewAsType(source, R.id.infoItemTextView, "field 'infoItemTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoItemTextView = null;
  }
}
