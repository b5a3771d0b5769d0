/*
 * Listener told of a category click, given the category row and a dynamic item row.
 */
package nova.iguide.callbacks.category;

import nova.iguide.database.category.CategoryTable;
import nova.iguide.database.category.DynamicItemTable;

public interface OnCategoryClickCallback {
    void onCategoryClick(CategoryTable categoryTable, DynamicItemTable dynamicItem);
}
