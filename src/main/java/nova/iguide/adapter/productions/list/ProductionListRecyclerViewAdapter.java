/*
 * Shows the productions as rows with an image, title, subtitle and description, and opens
 * ProductionDetailsActivity for the tapped one, passing its ids and texts as extras. The list is
 * read by reference, so the caller must notify the adapter after changing it. On tablets, or when
 * AndroidUtils reports orientation 2, the image is fitted inside its view instead of being cropped
 * to fill it.
 */
package nova.iguide.adapter.productions.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.database.production.list.ProductionTable;

public class ProductionListRecyclerViewAdapter extends RecyclerView.Adapter<nova.iguide.adapter.productions.list.ProductionListRecyclerViewAdapter.ViewHolder> {

    List<ProductionTable> productionList;
    Context mContext;

    public ProductionListRecyclerViewAdapter(Context context, List<ProductionTable> productionList) {
        this.productionList = productionList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.row_specials_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Captured as final so the click listener below sends the production bound here instead of
        // reading the list again.
        final ProductionTable productionTable = productionList.get(position);

        // CENTER_INSIDE shows the whole image and may leave empty margins; CENTER_CROP fills the
        // view and trims whatever overflows. Both branches set a scale type, so a recycled holder
        // never keeps the previous one.
        if (AndroidUtils.isTablet(mContext) || AndroidUtils.getScreenOrientation(mContext) == 2) {
            holder.placeHolderSpecialsImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.placeHolderSpecialsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // An empty URL loads ic_default directly, and a failed load shows the same default through
        // error().
        if (!productionTable.image.equals("")) {
            Picasso.get().load(productionTable.image).error(R.mipmap.ic_default).into(holder.placeHolderSpecialsImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSpecialsImageView);
        }

        holder.titleSpecialTextView.setText(productionTable.title);
        holder.subtitleSpecialTextView.setText(productionTable.subtitle);
        holder.descriptionTextView.setText(productionTable.description);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent productionDetailsActivityIntent = new Intent(mContext, ProductionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // All five extras are keyed by string resources, so ProductionDetailsActivity has
                // to read them back with those same strings; seriesId and isSeries are sent
                // whatever the value of isSeries.
                bundle.putLong(mContext.getResources().getString(R.string.productionId), productionTable.productionId);
                bundle.putLong(mContext.getResources().getString(R.string.seriesId), productionTable.seriesId);
                bundle.putBoolean(mContext.getResources().getString(R.string.isSeries), productionTable.isSeries);
                bundle.putString(mContext.getResources().getString(R.string.specialTitle), productionTable.title);
                bundle.putString(mContext.getResources().getString(R.string.specialDescription), productionTable.description);
                productionDetailsActivityIntent.putExtras(bundle);
                mContext.startActivity(productionDetailsActivityIntent);
            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // There is no header row here, so the count equals the list size exactly.
        return productionList.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionTextView, subtitleSpecialTextView, titleSpecialTextView;
        private ImageView placeHolderSpecialsImageView;

        public ViewHolder(View v) {
            super(v);
            descriptionTextView = (TextView) v.findViewById(R.id.descriptionTextView);
            subtitleSpecialTextView = (TextView) v.findViewById(R.id.subtitleSpecialTextView);
            titleSpecialTextView = (TextView) v.findViewById(R.id.titleSpecialTextView);
            placeHolderSpecialsImageView = (ImageView) v.findViewById(R.id.placeHolderSpecialsImageView);
        }
    }
}
