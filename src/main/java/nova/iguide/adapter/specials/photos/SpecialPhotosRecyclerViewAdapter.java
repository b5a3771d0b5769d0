/*
 * Shows a special's photos as image-only rows and opens PhotosActivity for the tapped photo. The
 * ViewHolder finds each row's ImageView once. Binding loads the item's image, or a default icon
 * when the image string is empty, and attaches a click listener. That listener reads the row's
 * current position and sends that item's image, share URL, special id and title in a Bundle.
 */
package nova.iguide.adapter.specials.photos;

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
import nova.iguide.database.specials.media.SpecialMediaTable;

public class SpecialPhotosRecyclerViewAdapter extends RecyclerView.Adapter<SpecialPhotosRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<SpecialMediaTable> specialMediaTableList;

    /**
     * The list itself is kept, so getItemCount and every bind and click read its current contents.
     */
    public SpecialPhotosRecyclerViewAdapter(Context mContext, List<SpecialMediaTable> specialMediaTableList) {
        this.mContext = mContext;
        this.specialMediaTableList = specialMediaTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_specials_photos, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // An empty image string loads the default icon directly, with no network request; any
        // other string is loaded as a URL, and the default icon is shown if that load fails.
        if (!specialMediaTableList.get(position).image.equals(""))
            Picasso.get()
                    .load(specialMediaTableList.get(position).image)
                    .error(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        else
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotosActivity.class);
                Bundle bundle = new Bundle();
                // The row is read through getAdapterPosition at click time, not the bind position,
                // so a moved row sends its current data. After a removal this returns NO_POSITION
                // (-1), and the click is then ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The keys come from string resources, so PhotosActivity must look them up the
                // same way to read these values.
                bundle.putString(mContext.getResources().getString(R.string.image), specialMediaTableList.get(holder.getAdapterPosition()).image);
                bundle.putString(mContext.getResources().getString(R.string.shareUrl), specialMediaTableList.get(holder.getAdapterPosition()).shareUrl);
                bundle.putLong(mContext.getResources().getString(R.string.specialId), specialMediaTableList.get(holder.getAdapterPosition()).specialId);
                bundle.putString(mContext.getResources().getString(R.string.specialTitle), specialMediaTableList.get(holder.getAdapterPosition()).title);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specialMediaTableList.size();
    }

    /**
     * Holds the single ImageView so that binding skips findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView placeHolderSpecialsMediaImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            placeHolderSpecialsMediaImageView = (ImageView) itemView.findViewById(R.id.placeHolderSpecialsMediaImageView);
        }
    }
}
