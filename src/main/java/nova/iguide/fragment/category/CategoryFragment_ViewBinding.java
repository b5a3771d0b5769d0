/*
 * Connects five views of a CategoryFragment's layout to the fragment's fields and clears them
 * again. The constructor finds each view by id under the given root and assigns it to the matching
 * field. unbind drops the target and nulls the same five fields, and it can succeed only once for
 * each binding object.
 */
package nova.iguide.fragment.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and its
    // error names the quoted field.
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryRecyclerView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.networkingCategoryRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingCategoryRelativeLayout, "field 'networkingCategoryRelativeLayout'", RelativeLayout.class);
    target.menuFavoritesImageButton = Utils.findRequiredViewAsType(source, R.id.menuFavoritesImageButton, "field 'menuFavoritesImageButton'", ImageButton.class);
    target.menuSettingsImageButton = Utils.findRequiredViewAsType(source, R.id.menuSettingsImageButton, "field 'menuSettingsImageButton'", ImageButton.class);
    target.menuQRImageButton = Utils.findRequiredViewAsType(source, R.id.menuQRImageButton, "field 'menuQRImageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call reaches the check above.
    this.target = null;

    target.categoryRecyclerView = null;
    target.networkingCategoryRelativeLayout = null;
    target.menuFavoritesImageButton = null;
    target.menuSettingsImageButton = null;
    target.menuQRImageButton = null;
  }
}
