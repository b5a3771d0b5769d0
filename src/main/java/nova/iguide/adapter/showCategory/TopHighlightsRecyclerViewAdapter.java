/*
 * Lists top highlight broadcasts between a header view and a footer view supplied by the caller.
 * Position 0 is the header, positions 1..n map to list index position - 1, and position n + 1 is
 * the footer, so the item count is n + 2. getItemViewType tags each position. onCreateViewHolder
 * then wraps the given header or footer view, or inflates a tablet or phone row. onBindViewHolder
 * fills only item rows, sizing the card and setting icons, images, label, rating icon, title, date
 * and click listeners. A row tap opens BroadcastActivity for a result. The favourite and reminder
 * buttons call request methods on the activity cast to ShowCategoryActivity.
 */
package nova.iguide.adapter.showCategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nova.iguide.R;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.showCategory.ShowCategoryActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.network.parser.showCategory.topHighlights.TopHighlights;

public class TopHighlightsRecyclerViewAdapter extends RecyclerView.Adapter<TopHighlightsRecyclerViewAdapter.ViewHolder> {

    /**
     * The view-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    private List<TopHighlights> topHighlightsList;
    private Context mContext;
    private View headerView;
    private View footerView;
    /**
     * Fixed at construction from the list size at that moment; isFooter compares against it.
     */
    private int footerPosition;
    private Activity mActivity;

    /**
     * Header and footer views are wrapped in this holder too. findViewById returns null for ids
     * absent from them, which is harmless because those holders are never filled.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView placeHolderHighlightsCardView;
        private ImageView placeHolderTopHighlightsImageView;
        private ImageView parentalControlImageView;
        private ImageView channelImageView;
        private TextView titleHighlightsTextView;
        private TextView dateHighlightsTextView;
        private TextView categoryTextView;
        private ImageButton addFavoriteImageButton;
        private ImageButton addReminderImageButton;

        public ViewHolder(View view) {
            super(view);
            placeHolderHighlightsCardView = (CardView) view.findViewById(R.id.placeHolderHighlightsCardView);
            placeHolderTopHighlightsImageView = (ImageView) view.findViewById(R.id.placeHolderHighlightsImageView);
            parentalControlImageView = (ImageView) view.findViewById(R.id.parentalControlImageView);
            channelImageView = (ImageView) view.findViewById(R.id.channelImageView);
            titleHighlightsTextView = (TextView) view.findViewById(R.id.titleHighlightsTextView);
            dateHighlightsTextView = (TextView) view.findViewById(R.id.dateHighlightsTextView);
            categoryTextView = (TextView) view.findViewById(R.id.categoryTextView);
            addReminderImageButton = (ImageButton) view.findViewById(R.id.addReminderImageButton) ;
            addFavoriteImageButton = (ImageButton) view.findViewById(R.id.addFavoriteImageButton);
        }
    }

    /**
     * Holds the list reference, the two decoration views, and the activity that receives clicks
     * and results.
     */
    public TopHighlightsRecyclerViewAdapter(Context mContext, Activity mActivity, View headerView, View footerView , List<TopHighlights> topHighlightsList) {
        this.mContext = mContext;
        this.topHighlightsList = topHighlightsList;
        this.footerView = footerView;
        this.headerView = headerView;
        this.mActivity = mActivity;

        // For a list of 5 items the header is at 0, items are at 1..5, the footer is at 6, and
        // getItemCount returns 7.
        footerPosition = this.topHighlightsList.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer each occupy a single position, so each wraps the one view passed in.
        if(viewType == ITEM_VIEW_TYPE_HEADER){
            return new ViewHolder(headerView);
        }else if(viewType == ITEM_VIEW_TYPE_FOOTER){
            return new ViewHolder(footerView);
        }

        // Tablets get their own row layout; the card height is adjusted again at bind time.
        if (AndroidUtils.isTablet(mContext)) {
            // inflate the row layout
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_show_top_highlights_tablet, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }else {
            // inflate the row layout
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_show_top_highlights, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Header and footer rows have null fields here and are left as supplied.
        if(!isHeader(position) && !isFooter(position)){

            // managing height of item
            if (AndroidUtils.isTablet(mContext) && AndroidUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
                holder.placeHolderHighlightsCardView.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(R.dimen.row_highlights_height_land);
                // requestLayout is needed because changing the params object alone does not
                // trigger a new measure of the recycled card.
                holder.placeHolderHighlightsCardView.requestLayout();

            } else {
                holder.placeHolderHighlightsCardView.getLayoutParams().height = mContext.getResources().getDimensionPixelOffset(R.dimen.row_highlights_height);
                holder.placeHolderHighlightsCardView.requestLayout();
            }

            // update icon reminder
            if (topHighlightsList.get(position - 1 ).isReminder()) {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_grid_show_reminder_on);
            }else {
                holder.addReminderImageButton.setImageResource(R.mipmap.ic_grid_show_reminder_off);
            }

            // update icon favorite
            if (topHighlightsList.get(position - 1 ).isFav()) {
                holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_grid_show_fav_on);
            }else {
                holder.addFavoriteImageButton.setImageResource(R.mipmap.ic_grid_show_fav_off);
            }

            // manage image
            if (!topHighlightsList.get(position - 1).getImage().equals("")) {
                Picasso.get().load(topHighlightsList.get(position - 1).getImage()).error(R.mipmap.ic_default).into(holder.placeHolderTopHighlightsImageView);
            } else {
                Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderTopHighlightsImageView);
            }

            // manage channelImage
            if (!topHighlightsList.get(position - 1).getChannellImage().equals("")) {
                Picasso.get().load(topHighlightsList.get(position - 1).getChannellImage()).error(R.mipmap.ic_default).into(holder.channelImageView);
            }else {
                Picasso.get().load(R.mipmap.ic_default).into(holder.channelImageView);
            }

            // managing some text label
            if (topHighlightsList.get(position - 1 ).isLive()) {
                holder.categoryTextView.setText(mContext.getResources().getString(R.string.live));
                holder.categoryTextView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_profile_reminders_delete_button));
            } else if (topHighlightsList.get(position - 1 ).isPremier()) {
                holder.categoryTextView.setText(mContext.getResources().getString(R.string.premiere));
                holder.categoryTextView.setBackgroundColor(mContext.getResources().getColor(R.color.premiere_bg_color));
            } else {
                holder.categoryTextView.setText("");
                // Resource id 0 removes the background set by an earlier bind.
                holder.categoryTextView.setBackgroundResource(0);
            }

            // The parental control value is narrowed to int and turned into a drawable by
            // AppUtils, which Picasso then loads.
            Picasso.get().load(AppUtils.getParentalControlDrawable((int) topHighlightsList.get(position - 1).getParentalControl())).into(holder.parentalControlImageView);
            holder.titleHighlightsTextView.setText(topHighlightsList.get(position - 1).getTitle());

            // Dates are in epoch seconds. The full calendar date is compared, so only a broadcast
            // on today's date shows the time alone.
            if (DateUtils.isToday(topHighlightsList.get(position -1).getDate() * 1000L)) {
                // Today's broadcasts show only HH:mm inside a formatted string resource. Other
                // dates show day, month, year and time in the English locale.
                holder.dateHighlightsTextView.setText(mContext.getString(R.string.home_today_date, new SimpleDateFormat("HH:mm").format(topHighlightsList.get(position - 1).getDate() * 1000L)));
            }else {
                holder.dateHighlightsTextView.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(topHighlightsList.get(position - 1).getDate() * 1000L));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a moved row still maps to its current item. NO_POSITION, reported
                    // for instance while a row is being removed, is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent i = new Intent(mContext, BroadcastActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(mContext.getResources().getString(R.string.broadcastId),topHighlightsList.get(holder.getAdapterPosition() - 1).getId());
                    i.putExtras(bundle);

                    // Using request code 10 with startActivityForResult routes the returned result
                    // to mActivity's onActivityResult.
                    mActivity.startActivityForResult(i, 10);
                }
            });

            holder.addFavoriteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the broadcast id with a fixed second argument of 0 to the hosting
                    // activity.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ((ShowCategoryActivity) mActivity).addORRemoveFavoriteRequest(topHighlightsList.get(holder.getAdapterPosition() - 1).getId(), 0);
                }
            });

            holder.addReminderImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Series rows send the series id and 1, and other rows send the broadcast id
                    // and 0. Both pass the channel id and the current reminder flag.
                    if (!topHighlightsList.get(holder.getAdapterPosition() - 1).isSeries()) {
                        ((ShowCategoryActivity) mActivity).addORRemoveNotificationRequest(topHighlightsList.get(holder.getAdapterPosition() - 1).getId(), topHighlightsList.get(holder.getAdapterPosition() - 1).getChannelId(), 0, topHighlightsList.get(holder.getAdapterPosition() - 1).isReminder());
                    }else {
                        ((ShowCategoryActivity) mActivity).addORRemoveNotificationRequest(topHighlightsList.get(holder.getAdapterPosition() - 1).getSeriesId(), topHighlightsList.get(holder.getAdapterPosition() - 1).getChannelId(), 1, topHighlightsList.get(holder.getAdapterPosition() - 1).isReminder());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots, one for the header and one for the footer.
        return topHighlightsList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)){
            return ITEM_VIEW_TYPE_HEADER;
        }else if(isFooter(position)){
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position){
        // The header is always position 0.
        return position == 0;
    }
    public boolean isFooter(int position){
        // Matches only the position computed in the constructor.
        return position == footerPosition;
    }
}
