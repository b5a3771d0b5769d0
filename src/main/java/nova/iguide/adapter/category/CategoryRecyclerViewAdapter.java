/*
 * Builds a category menu that mixes CategoryTable rows and DynamicItemTable rows between a header
 * view and a footer view, with a section title at position 2. getItemCount, getItemViewType and
 * getItemForPosition share one layout rule. Position 0 is the header, position 2 the section title
 * and the last position the footer. Every other position maps to the categories first and then to
 * the dynamic items. onBindViewHolder dispatches on the holder's class, fills in the row's text,
 * background and icon, and reports taps to the OnCategoryClickCallback with one argument set and
 * the other null.
 */
package nova.iguide.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.callbacks.category.OnCategoryClickCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.database.category.CategoryTable;
import nova.iguide.database.category.DynamicItemTable;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_HEADER = 1;
    /**
     * A row index counted after the header is removed; indexes at or past it sit below the section
     * title and are shifted down by one in getItemForPosition. It shares the value 2 with
     * TYPE_ITEM but is never compared with a view type.
     */
    private static final int POSITION_FOR_TYPE_ITEM_HEADER = 2;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;
    private String TAG = CategoryRecyclerViewAdapter.class.getSimpleName();
    private View mHeaderView;
    private View mFooterView;
    private List<CategoryTable> mCategoryList;
    private List<DynamicItemTable> mDynamicItems;
    private final Context mContext;
    private OnCategoryClickCallback mOnCategoryClickCallback;


    /**
     * Either list may be null; getItemCount and getItemForPosition treat a null list as absent
     * rather than empty.
     */
    public CategoryRecyclerViewAdapter(Context mContext, List<CategoryTable> mCategoryList,
                                       List<DynamicItemTable> mDynamicItems, View mHeaderView,
                                       View mFooterView, OnCategoryClickCallback mOnCategoryClickCallback) {
        this.mContext = mContext;
        this.mCategoryList = mCategoryList;
        this.mDynamicItems = mDynamicItems;
        this.mHeaderView = mHeaderView;
        this.mFooterView = mFooterView;
        this.mOnCategoryClickCallback = mOnCategoryClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and footer wrap the views passed in; the section title and data rows are inflated
        // from their layouts here.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == TYPE_ITEM_HEADER) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_category_section, parent, false);
            return new ItemHeaderViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        }

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_category, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatch is by holder class, which onCreateViewHolder chose from getItemViewType, so
        // each branch sees only holders built for its layout.
        if (viewHolder instanceof HeaderViewHolder) {
            return;
        }
        // bind category section view-holder
        else if (viewHolder instanceof ItemHeaderViewHolder) {
            ItemHeaderViewHolder itemHeaderViewHolder = (ItemHeaderViewHolder) viewHolder;
            itemHeaderViewHolder.title.setText(mContext.getString(R.string.category_section));
            return;
        }
        // nothing to bind for footer view-holder
        else if (viewHolder instanceof FooterViewHolder) {
            return;
        }
        // bind item view-holder
        else if (viewHolder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // A null result matches neither branch below and leaves the row as it was.
            Object object = getItemForPosition(position);

            if (object instanceof CategoryTable) {

                final CategoryTable category = (CategoryTable) object;
                itemViewHolder.nameCategoryTextView.setText(category.name);

                // isLocally 0 hides the icon and uses the web background; any other value shows
                // the icon on the local background.
                if (category.isLocally == 0) {
                    itemViewHolder.iconCategoryPhotoView.setVisibility(View.GONE);
                    itemViewHolder.itemView.setBackgroundResource(R.drawable.drawable_background_category_web);
                } else {
                    itemViewHolder.iconCategoryPhotoView.setVisibility(View.VISIBLE);
                    itemViewHolder.itemView.setBackgroundResource(R.drawable.drawable_background_category_local);
                }

                // 0 = home, -3 = play now, -1 = on demand, -5 = tv guide
                switch ((int) category.refId) {
                    case 0:
                        Picasso.get().load(R.mipmap.ic_menu_home).into(itemViewHolder.iconCategoryPhotoView);
                        break;
                    case -1:
                        Picasso.get().load(R.mipmap.ic_menu_on_demand).into(itemViewHolder.iconCategoryPhotoView);
                        break;
                    case -3:
                        Picasso.get().load(R.mipmap.ic_menu_play_now).into(itemViewHolder.iconCategoryPhotoView);
                        break;
                    case -5:
                        Picasso.get().load(R.mipmap.ic_menu_tv_guide).into(itemViewHolder.iconCategoryPhotoView);
                        break;
                }
                // set item click listener
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A category is reported with a null dynamic item, so the callback tells
                        // the two kinds apart by which argument is set.
                        if (mOnCategoryClickCallback != null) {
                            mOnCategoryClickCallback.onCategoryClick(category, null);
                        } else {
                            Debugger.LogError(TAG, "onCategoryClickCallback is null...");
                        }
                    }
                });
            } else if (object instanceof DynamicItemTable) {

                final DynamicItemTable dynamicItem = (DynamicItemTable) object;
                itemViewHolder.nameCategoryTextView.setText(dynamicItem.title);
                itemViewHolder.itemView.setBackgroundResource(R.drawable.drawable_background_category_local);

                if (dynamicItem.image == null || dynamicItem.image.trim().equalsIgnoreCase("")) {  // hide image view if dynamic item doesn't have image...
                    itemViewHolder.iconCategoryPhotoView.setVisibility(View.GONE);
                } else {    // else show image view and load the image using Picasso

                    itemViewHolder.iconCategoryPhotoView.setVisibility(View.VISIBLE);
                    // fit() scales the image to the view's measured size. If loading fails, the
                    // view is hidden again so no empty icon space remains.
                    Picasso.get().load(dynamicItem.image).fit().into(itemViewHolder.iconCategoryPhotoView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            itemViewHolder.iconCategoryPhotoView.setVisibility(View.GONE);
                        }
                    });
                }

                // set item click listener
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnCategoryClickCallback != null) {
                            // A dynamic item is reported with a null category, the mirror of the
                            // category branch.
                            mOnCategoryClickCallback.onCategoryClick(null, dynamicItem);
                        } else {
                            Debugger.LogError(TAG, "onCategoryClickCallback is null...");
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps an adapter position to its data object, or null for the header, section title and
     * footer. Example with 2 categories and 1 dynamic item (count 6): position 1 becomes index 0,
     * which is category 0. Position 3 becomes 2, is shifted to 1, and gives category 1. Position 4
     * becomes 3, is shifted to 2, is past the 2 categories so drops to 0, and gives dynamic item
     * 0. Position 5 is the footer.
     */
    private Object getItemForPosition(int position) {

        // header view, category section view or footer view
        if (isHeader(position) || isItemHeader(position) || isFooter(position)) {
            return null;
        }

        // return recyclerview item-view, otherwise null, get the object based on the item position
        position = position - 1;    // subtract header view, UI shown at 1st position

        if (position >= POSITION_FOR_TYPE_ITEM_HEADER) { // subtract 1 from ITEM_POSITION, because of the position for TYPE_ITEM_HEADER(category section header-view)
            --position;
        }

        if (mCategoryList != null) {
            if (position >= 0 && position < mCategoryList.size()) { // position should neither be -ve nor should be >= category-list.size
                return mCategoryList.get(position);
            } else {
                // Subtracting the category count lets the remaining index address the dynamic
                // list; a null category list leaves the index unchanged.
                position = position - (mCategoryList.size());
            }
        }
        if (mDynamicItems != null) {
            if (position >= 0 && position < mDynamicItems.size()) { // position should neither be -ve nor should be >= dynamic-item-list.size
                return mDynamicItems.get(position);
            }
        }

        // Reached when the index falls outside both lists.
        return null;
    }

    /**
     * Uses the same position tests as getItemForPosition. The header test comes first, so with a
     * count of 1, position 0 is the header even though it is also the last position.
     */
    @Override
    public int getItemViewType(int position) {

        if (isHeader(position)) {           // to handle category recyclerview header-view
            return TYPE_HEADER;
        } else if (isItemHeader(position)) { // to handle category section header-view, TYPE_ITEM_HEADER is available at position 2
            return TYPE_ITEM_HEADER;
        } else if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;                   // item-view type
    }

    @Override
    public int getItemCount() {

        // Returns 3 (header, section header at position 2, footer) plus the size of each
        // non-null list, or 2 (header, footer) when the non-null lists hold no rows.
        if ((mCategoryList == null && mDynamicItems == null)) {
            return 1;                                                                  // 1: header
        } else if (mCategoryList == null) {
            return mDynamicItems.isEmpty() ? 2 : mDynamicItems.size() + 3;          // 3: header, section, footer
        } else if (mDynamicItems == null) {
            return mCategoryList.isEmpty() ? 2 : mCategoryList.size() + 3;
        }

        // Both lists are present here. Two empty lists give 2; otherwise the result is the sum
        // plus 3, so 2 categories and 1 dynamic item give 6.
        if (mDynamicItems.isEmpty() && mCategoryList.isEmpty()) {
            return 2;                                                              // 2: header, footer
        }
        return mDynamicItems.size() + mCategoryList.size() + 3;                 // 3: header, section, footer

    }

    private boolean isFooter(int position) {

        // Depends on getItemCount, so the footer moves as the lists change; with a count of 2 the
        // footer is position 1.
        return position == getItemCount() - 1;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    private boolean isItemHeader(int position) {
        // This is a fixed raw position, so with no rows the section header is not shown at all.
        return position == 2;
    }

    /**
     * Shared by category rows and dynamic-item rows, so each bind sets the text, background and
     * icon visibility again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameCategoryTextView;
        private ImageView iconCategoryPhotoView;

        private ItemViewHolder(View itemView) {

            super(itemView);

            nameCategoryTextView = itemView.findViewById(R.id.nameCategoryTextView);
            iconCategoryPhotoView = itemView.findViewById(R.id.iconCategoryPhotoView);
        }
    }

    private static class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        private ItemHeaderViewHolder(View itemView) {

            super(itemView);
            // Set to the category_section string each time the section position is bound.
            title = itemView.findViewById(R.id.categorySectionTextView);
        }
    }

    /**
     * Header and footer holders only wrap the caller's views; nothing is bound into them.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private HeaderViewHolder(View itemView) {

            super(itemView);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(View itemView) {

            super(itemView);
        }
    }
}
