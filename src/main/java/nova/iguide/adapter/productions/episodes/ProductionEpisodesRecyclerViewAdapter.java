/*
 * Lists a production's episodes below one caller-supplied header view, and lets a row that has a
 * summary expand or collapse to show that summary and an optional thumbnail. Adapter position 0 is
 * the header and position n maps to list index n - 1, which is why getItemCount adds one and
 * getItemViewType separates the two kinds. Expanded state lives in each episode's isClicked flag,
 * so it survives recycling and is restored on every bind.
 */
package nova.iguide.adapter.productions.episodes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.production.episodes.ProductionEpisodesTable;

public class ProductionEpisodesRecyclerViewAdapter extends RecyclerView.Adapter<ProductionEpisodesRecyclerViewAdapter.ViewHolder> {

    List<ProductionEpisodesTable> productionEpisodesList;
    /**
     * A single View from the caller, wrapped as it is for the header row; this adapter never
     * inflates or binds it.
     */
    private View specialEpisodesPerSeasonHeader;
    private Context mContext;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    public ProductionEpisodesRecyclerViewAdapter(Context context, View header, List<ProductionEpisodesTable> productionEpisodesList) {
        this.mContext = context;
        this.specialEpisodesPerSeasonHeader = header;
        this.productionEpisodesList = productionEpisodesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // The header holder's view fields hold whatever findViewById finds in the header view,
            // and they are never used because binding returns at position 0.
            return new ViewHolder(specialEpisodesPerSeasonHeader);
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_specials_episodes, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (isHeader(position)) {

            return;
        }

        // Shifts past the header: adapter position 1 reads list index 0, and position 5 reads
        // index 4.
        final ProductionEpisodesTable productionEpisode = productionEpisodesList.get(position - 1);
        // Episodes with hasData get the background_special_episodes drawable and the others a flat
        // bg_special_episodes colour; both branches set a background, so a recycled row never
        // keeps the other look.
        if (productionEpisode.hasData) {
            holder.backgroundEpisodesRelativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.background_special_episodes));
        } else {
            holder.backgroundEpisodesRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_special_episodes));
        }

        // The number shown is the adapter position, which already counts the header, so the first
        // episode reads "1. " followed by its title.
        holder.titleSpecialEpisodesTextView.setText(holder.getAdapterPosition() + ". " + productionEpisode.title);
        // 0 selects the big title size, 1 the normal one and 2 the small one, in pixels; any other
        // value leaves the size unchanged.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {
            case 0:
                holder.titleSpecialEpisodesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_title_specials_episodes));
                break;
            case 1:
                holder.titleSpecialEpisodesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_title_specials_episodes));
                break;
            case 2:
                holder.titleSpecialEpisodesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_title_specials_episodes));
                break;
        }

        holder.episodeDescriptionTextView.setText(productionEpisode.summary);
        // A null, empty or whitespace-only thumbnail hides the image; otherwise the image is made
        // visible again, since a recycled row may have been hidden.
        if (productionEpisode.thumbnail == null || productionEpisode.thumbnail.trim().equalsIgnoreCase("")) {
            holder.episodeDescriptionImageView.setVisibility(View.GONE);
        } else {
            holder.episodeDescriptionImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(productionEpisode.thumbnail).into(holder.episodeDescriptionImageView);

        }

        // Expansion is restored from the model rather than the holder, because the holder may last
        // have shown another episode.
        if (productionEpisode.isClicked) {
            holder.episodeDescriptionRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.episodeDescriptionRelativeLayout.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An episode with a blank summary never expands, so the tap is ignored.
                if (!productionEpisode.summary.trim().equalsIgnoreCase("")) {
                    if (productionEpisode.isClicked) {
                        holder.episodeDescriptionRelativeLayout.setVisibility(View.GONE);
                    } else {
                        holder.episodeDescriptionRelativeLayout.setVisibility(View.VISIBLE);
                    }
                    // The flag is flipped on the model object, so the next bind of this episode
                    // shows the same state.
                    productionEpisode.isClicked = !productionEpisode.isClicked;
                }
            }
        });
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    // Return the size of your dataset plus the header (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still yields a single row, the header
        // alone.
        return productionEpisodesList.size() + 1;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleSpecialEpisodesTextView, episodeDescriptionTextView;
        private RelativeLayout backgroundEpisodesRelativeLayout, episodeDescriptionRelativeLayout;
        private ImageView episodeDescriptionImageView;

        public ViewHolder(View v) {
            super(v);
            backgroundEpisodesRelativeLayout = v.findViewById(R.id.backgroundEpisodesRelativeLayout);
            titleSpecialEpisodesTextView = v.findViewById(R.id.titleSpecialEpisodesTextView);
            episodeDescriptionRelativeLayout = v.findViewById(R.id.episodeDescriptionRelativeLayout);
            episodeDescriptionTextView = v.findViewById(R.id.episodeDescriptionTextView);
            episodeDescriptionImageView = v.findViewById(R.id.episodeDescriptionImageView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Uses the same position-0 test as binding, so header creation and the header skip in
        // onBindViewHolder always agree.
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }
}
