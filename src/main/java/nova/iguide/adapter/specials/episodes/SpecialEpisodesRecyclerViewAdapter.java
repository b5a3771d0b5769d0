/*
 * Lists a season's episodes under a fixed header view. Each row shows a numbered title and an
 * expandable panel holding the summary and an optional thumbnail. Adapter position 0 is the header
 * and position n maps to list index n-1, so getItemCount, getItemViewType and onBindViewHolder
 * must all keep this one-slot offset. Expanded state lives in each episode's isClicked field:
 * onBindViewHolder reads it to restore the panel after recycling, and the row's click listener
 * flips it.
 */
package nova.iguide.adapter.specials.episodes;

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
import nova.iguide.database.specials.episodes.SpecialEpisodesTable;

public class SpecialEpisodesRecyclerViewAdapter extends RecyclerView.Adapter<SpecialEpisodesRecyclerViewAdapter.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private Context mContext;
    /**
     * A single pre-built view from the caller, used as the header row instead of an inflated
     * layout.
     */
    private View specialEpisodesPerSeasonHeader;
    private List<SpecialEpisodesTable> specialEpisodesList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout backgroundEpisodesRelativeLayout, episodeDescriptionRelativeLayout;
        private TextView titleSpecialEpisodesTextView, episodeDescriptionTextView;
        private ImageView episodeDescriptionImageView;

        public ViewHolder(View view) {
            super(view);
            backgroundEpisodesRelativeLayout = (RelativeLayout) view.findViewById(R.id.backgroundEpisodesRelativeLayout);
            titleSpecialEpisodesTextView = (TextView) view.findViewById(R.id.titleSpecialEpisodesTextView);
            episodeDescriptionRelativeLayout = (RelativeLayout) view.findViewById(R.id.episodeDescriptionRelativeLayout);
            episodeDescriptionTextView = (TextView) view.findViewById(R.id.episodeDescriptionTextView);
            episodeDescriptionImageView = (ImageView) view.findViewById(R.id.episodeDescriptionImageView);
        }
    }

    public SpecialEpisodesRecyclerViewAdapter(Context context, View header, List<SpecialEpisodesTable> list) {
        mContext = context;
        specialEpisodesPerSeasonHeader = header;
        specialEpisodesList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // The header view is wrapped as it is. onBindViewHolder returns before touching any
            // holder field for position 0, so the header never needs the row's child views.
            return new ViewHolder(specialEpisodesPerSeasonHeader);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_specials_episodes, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The header is shown exactly as supplied; nothing in it is bound here.
            return;
        }

        // Skips past the header, so position 1 reads list index 0.
        final SpecialEpisodesTable specialEpisode = specialEpisodesList.get(position-1);

        // The number shown is the adapter position, so the first episode reads "1. " followed by
        // its title. It counts list order, not any field of the episode.
        holder.titleSpecialEpisodesTextView.setText(position + ". " + specialEpisode.title);
        // Rows whose hasData is true get the drawable background; all others get a plain color.
        if (specialEpisode.hasData) {
            holder.backgroundEpisodesRelativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.background_special_episodes));
        } else {
            holder.backgroundEpisodesRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_special_episodes));
        }

        // Font size preference: 0 = big, 1 = middle, 2 = small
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
            default:
                break;
        }

        holder.episodeDescriptionTextView.setText(specialEpisode.summary);
        // A null or blank thumbnail hides the image, so the panel shows only the summary.
        if(specialEpisode.thumbnail == null || specialEpisode.thumbnail.trim().equalsIgnoreCase("")) {
            holder.episodeDescriptionImageView.setVisibility(View.GONE);
        } else {
            holder.episodeDescriptionImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(specialEpisode.thumbnail).into(holder.episodeDescriptionImageView);
        }

        // The panel is restored from the model because the recycled holder may still show another
        // episode's expanded state.
        if (specialEpisode.isClicked)
            holder.episodeDescriptionRelativeLayout.setVisibility(View.VISIBLE);
        else
            holder.episodeDescriptionRelativeLayout.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // summary must be non-null, and a blank summary makes the row not expandable. The
                // panel is toggled directly rather than through a notify call. isClicked is
                // flipped afterwards so that the next bind keeps the same state.
                if (!specialEpisode.summary.trim().equalsIgnoreCase("")) {
                    if (specialEpisode.isClicked)
                        holder.episodeDescriptionRelativeLayout.setVisibility(View.GONE);
                    else
                        holder.episodeDescriptionRelativeLayout.setVisibility(View.VISIBLE);

                    specialEpisode.isClicked = !specialEpisode.isClicked;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows one row.
        return specialEpisodesList.size() + 1;
    }

    /**
     * The item type returned depends on whether the item is the header
     * or not. We use ITEM_VIEW_TYPE_HEADER for the header view and
     * ITEM_VIEW_TYPE_ITEM for items in the list.
     */
    @Override
    public int getItemViewType(int position) {
        return (isHeader(position))
                ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Returns true if the given position should display the header
     * or false if it's a regular item in the list.
     */
    private boolean isHeader(int position) {
        return position == 0;
    }
}
