/*
 * Shows competitions as rows, each with an image, a status text, a date and a title, taken from
 * the list at the row's position. The isEnded flag is fixed per adapter and chooses the labels and
 * colors used for every row. When it is false, each row compares its own currentDateMillis with
 * activeFrom to choose between "not active" with the start date and "active" with the end date. A
 * tap opens the details screen through the host activity, which later sees request code 50 in its
 * result.
 */
package nova.iguide.adapter.competitions.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.competitions.details.CompetitionDetailsActivity;
import nova.iguide.database.competitions.CompetitionTable;

public class CompetitionRecyclerViewAdapter extends RecyclerView.Adapter<CompetitionRecyclerViewAdapter.ViewHolder> {

    /**
     * This value is overwritten on every bind with the bound row's own time, so it only holds
     * meaning during a single onBindViewHolder call.
     */
    long currentTimestamp;
    Activity mActivity;
    /**
     * True for a list of finished competitions. The same value is also sent to the details screen
     * on click.
     */
    boolean isEnded;
    Context mContext;
    List<CompetitionTable> competitionTableList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView activeTextView;
        private TextView expiredDateTextView;
        private TextView titleCompetitionTextView;
        private ImageView placeHolderCompetitionImageView;

        public ViewHolder(View view) {
            super(view);
            this.activeTextView = view.findViewById(R.id.activeTextView);
            this.expiredDateTextView = view.findViewById(R.id.expiredDateTextView);
            this.titleCompetitionTextView = view.findViewById(R.id.titleCompetitionTextView);
            this.placeHolderCompetitionImageView = view.findViewById(R.id.placeHolderCompetitionImageView);
        }
    }

    public CompetitionRecyclerViewAdapter(Context context, Activity activity, List<CompetitionTable> competitionTables, boolean isEnded) {
        super();
        this.mContext = context;
        this.competitionTableList = competitionTables;
        this.mActivity = activity;
        this.isEnded = isEnded;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_competition, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty photo string loads the default icon directly. A non-empty one falls back to
        // that icon through error() if loading fails.
        if (!competitionTableList.get(position).photo.equals("")) {
            Picasso.get().load(competitionTableList.get(position).photo).error(R.mipmap.ic_default).into(holder.placeHolderCompetitionImageView);
        } else {
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderCompetitionImageView);
        }

        currentTimestamp = competitionTableList.get(position).currentDateMillis;

        if (!isEnded){
            // When current time is before activeFrom, the row shows the start date. When it is
            // after, it shows the end date. When the two are equal, neither text is set in this
            // call.
            if (currentTimestamp < competitionTableList.get(position).activeFrom) {
                holder.activeTextView.setText(mContext.getResources().getString(R.string.competitions_not_active));
                // activeFrom and activeTo are multiplied by 1000 before formatting, because
                // SimpleDateFormat.format takes milliseconds, so 1,500 becomes 1,500,000 ms. The
                // output uses the default locale and time zone.
                holder.expiredDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(competitionTableList.get(position).activeFrom * 1000L));
            } else if (currentTimestamp > competitionTableList.get(position).activeFrom) {
                holder.activeTextView.setText(mContext.getResources().getString(R.string.competitions_active));
                holder.expiredDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(competitionTableList.get(position).activeTo * 1000L));
            }
            // Both upcoming and active rows share this color. Ended rows get their own color
            // below.
            holder.expiredDateTextView.setTextColor(ContextCompat.getColor(mContext,R.color.competition_text_color_expired_date));

        } else {
            holder.activeTextView.setText(mContext.getResources().getString(R.string.competitions_ended));
            holder.expiredDateTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(competitionTableList.get(position).activeTo * 1000L));
            holder.expiredDateTextView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_expired_competition));
        }
        holder.titleCompetitionTextView.setText(competitionTableList.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or its data changed without a new
                // layout, so the click is dropped rather than reading a wrong index.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent detailsCompetitionIntent = new Intent(mContext, CompetitionDetailsActivity.class);
                Bundle bundleData = new Bundle();
                // The keys come from string resources, so the details screen has to read the same
                // resource strings to find the refId and isEnded values.
                bundleData.putLong(mContext.getResources().getString(R.string.refId),competitionTableList.get(holder.getAdapterPosition()).refId);
                bundleData.putBoolean(mContext.getResources().getString(R.string.isEnded),isEnded);
                detailsCompetitionIntent.putExtras(bundleData);
                // The Activity starts the screen rather than the Context, because only an Activity
                // can start for a result. The host sees code 50 in onActivityResult.
                mActivity.startActivityForResult(detailsCompetitionIntent, 50);
            }
        });
    }

    @Override
    public int getItemCount() {
        return competitionTableList.size();
    }


}
