/*
 * Lists search results in a RecyclerView and opens a details screen when a row is tapped. The
 * constructor keeps the caller's context and list reference. onCreateViewHolder inflates a phone
 * or tablet row layout, and the holder's fields are filled through ButterKnife. onBindViewHolder
 * writes the title, thumbnail and date, then sets a click listener. The listener picks a target
 * activity from the result's type string and passes the result's id in a Bundle under a key read
 * from string resources.
 */
package nova.iguide.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.network.parser.search.results.SearchResult;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.ViewHolder> {

    Context mContext;
    List<SearchResult> searchResultList;

    /**
     * The fields are public because the separate binding class assigns them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView) public TextView titleTextView;
        @BindView(R.id.thumbImageView) public ImageView thumbImageView;
        @BindView(R.id.dateTextView) public TextView dateTextView;


        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching binding class for this holder and fills the
            // three annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }

    public SearchRecyclerViewAdapter(Context context, List<SearchResult> searchResultList) {
        this.mContext = context;
        this.searchResultList = searchResultList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The tablet check uses the adapter's stored context, while inflation uses the parent's
        // context so the row picks up the list's theme and layout params.
        if (!AndroidUtils.isTablet(mContext)) {
            // inflate the row layout
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }else {
            // inflate the row layout
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_tablet, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Positions map straight onto list indexes; this adapter has no header or footer offset.
        final SearchResult searchResult = searchResultList.get(position);

        // show the data
        holder.titleTextView.setText(searchResult.getTitle());

        // An empty image string loads the launcher icon directly. A non-empty string that fails to
        // load falls back to the same icon through error().
        if (!searchResult.getImage().equals("")) {
            Picasso.get().load(searchResult.getImage()).error(R.mipmap.ic_launcher).into(holder.thumbImageView);
        }else {
            Picasso.get().load(R.mipmap.ic_launcher).into(holder.thumbImageView);
        }

        // The related date is in epoch seconds and is scaled to milliseconds, so 3600 becomes
        // 3,600,000 ms. Zero or a negative value clears the text, which stops a recycled holder
        // from showing the previous row's date.
        if (searchResult.getRelatedDate() > 0) {
            // SimpleDateFormat built with only a pattern uses the device's default locale.
            holder.dateTextView.setText(new SimpleDateFormat("dd/MM/yyyy | HH:mm").format(searchResult.getRelatedDate() * 1000L));
        }else {
            holder.dateTextView.setText("");
        }

        // The listener captures the result bound here, and each new bind replaces it, so a
        // recycled row opens its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = searchResult.getType();
                Bundle bundle = new Bundle();
                // The string match is exact and case-sensitive. Any value other than the three
                // listed cases falls to the special-details screen.
                switch (type){
                    case "Show":
                        // --->>> broadcastActivity
                        Intent broadcastIntent = new Intent(mContext, BroadcastActivity.class);
                        // Each extra's key text comes from a string resource, so the sender and
                        // any reader share one key string.
                        bundle.putLong(mContext.getResources().getString(R.string.broadcastId),searchResult.getId());
                        broadcastIntent.putExtras(bundle);
                        mContext.startActivity(broadcastIntent);
                        break;
                    case "Ondemand":
                        // --->>> demandActivity
                        Intent demandIntent = new Intent(mContext,OnDemandDetailsActivity.class);
                        bundle.putLong(mContext.getResources().getString(R.string.demandId),searchResult.getId());
                        demandIntent.putExtras(bundle);
                        mContext.startActivity(demandIntent);
                        break;
                    case "Actor":
                        // --->>> actor activity
                        Intent actorIntent = new Intent(mContext, ActorsDetailsActivity.class);
                        bundle.putLong(mContext.getResources().getString(R.string.actorId), searchResult.getId());
                        actorIntent.putExtras(bundle);
                        mContext.startActivity(actorIntent);
                        break;
                    default:
                        // --->>> specialActivity
                        Intent specialIntent = new Intent(mContext, SpecialDetailsActivity.class);
                        bundle.putLong(mContext.getResources().getString(R.string.specialId), searchResult.getId());
                        // The special screen also receives a series id of 0, isSeries false, and
                        // the title, description and share URL taken from the result.
                        bundle.putLong(mContext.getResources().getString(R.string.seriesId), 0);
                        bundle.putBoolean(mContext.getResources().getString(R.string.isSeries), false);
                        bundle.putString(mContext.getResources().getString(R.string.specialTitle), searchResult.getTitle());
                        bundle.putString(mContext.getResources().getString(R.string.specialDescription), searchResult.getDescription());
                        bundle.putString(mContext.getResources().getString(R.string.shareUrl), searchResult.getShareUrl());
                        specialIntent.putExtras(bundle);
                        mContext.startActivity(specialIntent);
                        break;
                }

            }
        } );

    }

    @Override
    public int getItemCount() {
        return searchResultList.size();
    }
}
