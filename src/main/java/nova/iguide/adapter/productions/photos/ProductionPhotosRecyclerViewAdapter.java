/*
 * Shows each production media entry as a tappable image row and opens the photo viewer for the
 * entry the user taps. The adapter reads the same list in getItemCount, onBindViewHolder and the
 * click handler, so the caller must notify the adapter whenever that list changes.
 */
package nova.iguide.adapter.productions.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.photos.PhotosActivity;
import nova.iguide.database.production.media.ProductionMediaTable;

public class ProductionPhotosRecyclerViewAdapter extends RecyclerView.Adapter<ProductionPhotosRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list object itself, so changes the caller makes show up on the next count
     * or bind.
     */
    List<ProductionMediaTable> productionMediaList;

    public ProductionPhotosRecyclerViewAdapter(Context mContext, List<ProductionMediaTable> productionMediaList) {
        this.mContext = mContext;
        this.productionMediaList = productionMediaList;
    }

    @Override
    public ProductionPhotosRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.row_specials_photos, parent, false);
        return new ProductionPhotosRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProductionPhotosRecyclerViewAdapter.ViewHolder holder, int position) {

        // An empty image string loads the bundled default icon without a network fetch. Otherwise
        // Picasso loads the URL and swaps in the same icon if that load fails.
        if (!productionMediaList.get(position).image.equals("")) {
            Picasso.get()
                    .load(productionMediaList.get(position).image)
                    .error(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        }

        // The item is looked up by the holder's position at click time, not at bind time, because
        // the row may have moved since it was bound. A row that has already been removed reports
        // NO_POSITION, and the click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, PhotosActivity.class);
                Bundle bundle = new Bundle();
                // The extra keys come from string resources, so the photo activity must read them
                // with the same resources. The production id goes under the specialId key as a
                // long.
                bundle.putString(mContext.getResources().getString(R.string.image), productionMediaList.get(holder.getAdapterPosition()).image);
                bundle.putLong(mContext.getResources().getString(R.string.specialId), productionMediaList.get(holder.getAdapterPosition()).productionId);
                bundle.putString(mContext.getResources().getString(R.string.shareUrl), productionMediaList.get(holder.getAdapterPosition()).shareUrl);
                bundle.putString(mContext.getResources().getString(R.string.specialTitle), productionMediaList.get(holder.getAdapterPosition()).title);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productionMediaList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView placeHolderSpecialsMediaImageView;

        public ViewHolder(View v) {
            super(v);
            placeHolderSpecialsMediaImageView = v.findViewById(R.id.placeHolderSpecialsMediaImageView);
        }
    }
}
