/*
 * Lists the broadcast times of a show as rows of channel name and date, placed between a
 * caller-supplied header view at position 0 and a footer view at the last position.
 * getItemViewType and onCreateViewHolder rely on the same position tests, so a row at adapter
 * position p shows list index p - 1. onBindViewHolder leaves the header and footer untouched. For
 * each row it sets the channel name, sizes it from the font-size preference and formats the stored
 * date as day/month plus hour:minute.
 */
package nova.iguide.adapter.broadcast.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nova.iguide.R;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.network.parser.broadcast.watchAgain.WatchAgain;

public class BroadcastRecyclerViewAdapter extends RecyclerView.Adapter<BroadcastRecyclerViewAdapter.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /** Distinct from the header and item types, whatever the list size. */
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;
    /**
     * Each view is wrapped in a holder as given; the adapter inflates nothing for the header or
     * footer.
     */
    private View footerView, headerView;
    private Context mContext;
    private List<WatchAgain> watchAgainList;

    public BroadcastRecyclerViewAdapter(Context mContext, View headerView, View footerView, List<WatchAgain> watchAgainList) {
        this.mContext = mContext;
        this.watchAgainList = watchAgainList;
        this.footerView = footerView;
        this.headerView = headerView;
    }

    @NonNull
    @Override
    public BroadcastRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Header and footer reuse the views passed to the constructor; only data rows are inflated
        // from row_broadcast.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ViewHolder(headerView);
        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            return new ViewHolder(footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_broadcast, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BroadcastRecyclerViewAdapter.ViewHolder holder, int position) {

        // Header and footer carry no data, so they return before the list is indexed with position
        // - 1.
        if (isHeader(position)) {
            return;
        } else if (isFooter(position)) {
            return;
        }

        // A null channel name clears the text, so a recycled row does not keep the previous row's
        // name.
        if (watchAgainList.get(position - 1).getChannelName() != null)
            holder.channelNameTextView.setText(watchAgainList.get(position - 1).getChannelName());
        else {
            holder.channelNameTextView.setText("");
        }

        // 0 selects the large size, 1 the regular and 2 the small; other values leave the recycled
        // size in place.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {
            case 0:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_broadcast_next_preview));
                break;
            case 1:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_broadcast_next_preview));
                break;
            case 2:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_broadcast_next_preview));
                break;
        }

        // The stored value is multiplied by 1000L, treating it as seconds and turning it into the
        // milliseconds SimpleDateFormat expects; the long literal makes the multiplication happen
        // in long arithmetic.
        long date = watchAgainList.get(position - 1).getDate() * 1000L;

        // A new formatter is built on each bind, and both use the device's default locale and time
        // zone.
        String dayMoth = new SimpleDateFormat("dd / MM", Locale.getDefault()).format(date);
        String hourMin = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);

        holder.dateBroadcastTextView.setText(mContext.getString(R.string.broadcast_at, dayMoth, hourMin));
    }

    private boolean isFooter(int position) {

        // The footer sits right after the last row. With 3 entries the count is 5 and the footer
        // is position 4; with an empty list the count is 2 and position 1 is the footer.
        return position == watchAgainList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;

        } else if (isFooter(position)) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the header and the footer, so an empty list still shows both.
        return watchAgainList.size() + 2;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView channelNameTextView, dateBroadcastTextView;

        public ViewHolder(View view) {
            super(view);
            // For the header and footer views these lookups may find nothing; binding returns
            // before touching them at those positions.
            channelNameTextView = view.findViewById(R.id.channelNameTextView);
            dateBroadcastTextView = view.findViewById(R.id.dateBroadcastTextView);
        }
    }
}
