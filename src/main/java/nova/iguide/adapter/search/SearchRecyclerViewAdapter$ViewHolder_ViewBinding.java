/*
 * Binds the three views of a search result row to a holder's public fields, and clears them again.
 * The constructor looks up each view by resource id inside the row view and stores it on the
 * holder. unbind nulls the same fields and the stored holder reference.
 */
package nova.iguide.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class SearchRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public SearchRecyclerViewAdapter$ViewHolder_ViewBinding(SearchRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is put in that error's message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields makes the call single-use, so a second unbind
    // reaches the throw above.
    this.target = null;

    target.titleTextView = null;
    target.thumbImageView = null;
    target.dateTextView = null;
  }
}
