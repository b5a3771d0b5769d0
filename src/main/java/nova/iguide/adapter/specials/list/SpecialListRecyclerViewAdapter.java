/*
 * Shows a list of specials as RecyclerView rows and opens the details screen for the tapped one.
 * onCreateViewHolder inflates a row, and its ViewHolder finds the child views once.
 * onBindViewHolder fills those views from the SpecialTable at that position and picks an image
 * scale type from the device type and orientation. It also sets a click listener that passes the
 * special's ids, series flag, title, description and share URL to SpecialDetailsActivity in a
 * Bundle.
 */
package nova.iguide.adapter.specials.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.database.specials.list.SpecialTable;

public class SpecialListRecyclerViewAdapter extends RecyclerView.Adapter<SpecialListRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, so later edits by the caller reach the rows once
     * RecyclerView rebinds them, such as after a notify call.
     */
    private List<SpecialTable> specialList;
    private Context mContext;

    public SpecialListRecyclerViewAdapter(Context mContext, List<SpecialTable> specialList) {
        this.specialList = specialList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot false, the row takes the parent's layout params and RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_specials_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener below keeps the item bound now; each bind replaces the
        // listener, so a recycled row never opens the previous special.
        final SpecialTable specialTable = specialList.get(position);

        // This is set on every bind because rows are recycled. A phone in portrait gets
        // CENTER_CROP, which fills the frame and cuts the edges; a tablet, or any device in
        // landscape, gets CENTER_INSIDE, which shows the whole image.
        if (!AndroidUtils.isTablet(mContext) && AndroidUtils.getScreenOrientation(mContext) != Configuration.ORIENTATION_LANDSCAPE)
            holder.placeHolderSpecialsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            holder.placeHolderSpecialsImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // An empty image string loads the default icon directly; otherwise the URL is loaded and
        // the same icon is shown if it fails. Loading into the same ImageView lets Picasso drop
        // the earlier request for a recycled row.
        if (!specialTable.image.equals(""))
            Picasso.get()
                    .load(specialTable.image)
                    .error(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsImageView);
        else
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsImageView);

        holder.titleSpecialTextView.setText(specialTable.title);
        holder.subtitleSpecialTextView.setText(specialTable.subtitle);
        holder.descriptionTextView.setText(specialTable.description);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpecialDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The keys are string resource values, so the receiving screen must read them
                // through the same resources.
                bundle.putLong(mContext.getResources().getString(R.string.specialId), specialTable.specialId);
                bundle.putLong(mContext.getResources().getString(R.string.seriesId), specialTable.seriesId);
                bundle.putBoolean(mContext.getResources().getString(R.string.isSeries), specialTable.isSeries);
                bundle.putString(mContext.getResources().getString(R.string.specialTitle), specialTable.title);
                bundle.putString(mContext.getResources().getString(R.string.specialDescription), specialTable.description);
                bundle.putString(mContext.getResources().getString(R.string.shareUrl), specialTable.shareUrl);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return specialList.size();
    }

    /**
     * Finds the row's child views once per inflated row, so each bind reuses them instead of
     * searching the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionTextView;
        private TextView subtitleSpecialTextView;
        private TextView titleSpecialTextView;
        private ImageView placeHolderSpecialsImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            subtitleSpecialTextView = (TextView) itemView.findViewById(R.id.subtitleSpecialTextView);
            titleSpecialTextView = (TextView) itemView.findViewById(R.id.titleSpecialTextView);
            placeHolderSpecialsImageView = (ImageView) itemView.findViewById(R.id.placeHolderSpecialsImageView);
        }
    }
}
