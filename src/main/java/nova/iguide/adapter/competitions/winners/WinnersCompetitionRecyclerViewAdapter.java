/*
 * Lists competition winners in the row_broadcast layout, showing each entry's title in the channel
 * name view. Text size is not fixed by the layout alone. On every bind it reads the stored font
 * size preference and applies one of three dimensions in pixels. The list passed to the
 * constructor is used as given, so the row count follows its current size.
 */
package nova.iguide.adapter.competitions.winners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nova.iguide.R;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.competitions.winners.WinnerCompetitionTable;

public class WinnersCompetitionRecyclerViewAdapter extends RecyclerView.Adapter<WinnersCompetitionRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<WinnerCompetitionTable> winnerCompetitionTables;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView channelNameTextView;
        public TextView dateBroadcastTextView;

        public ViewHolder(View view) {
            super(view);
            channelNameTextView = view.findViewById(R.id.channelNameTextView);
            dateBroadcastTextView = view.findViewById(R.id.dateBroadcastTextView);
        }
    }

    public WinnersCompetitionRecyclerViewAdapter(Context context, List<WinnerCompetitionTable> winnerCompetitionTables) {
        super();
        this.mContext = context;
        this.winnerCompetitionTables = winnerCompetitionTables;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_broadcast, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null title is replaced with an empty string, so a reused holder never keeps the
        // previous winner's title.
        if(winnerCompetitionTables.get(position).title !=null) {
            holder.channelNameTextView.setText(winnerCompetitionTables.get(position).title);
        }else {
            holder.channelNameTextView.setText("");
        }

        // The preference maps as follows: 0 selects the big size, 1 the normal size and 2 the
        // small size, each read as pixels from dimension resources. Any other value skips
        // setTextSize, leaving whatever size the view already has, which can be a size set during
        // an earlier bind of a reused holder.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)){
            case 0:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_size_big_broadcast_next_preview));
                break;
            case 1:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_size_broadcast_next_preview));
                break;
            case 2:
                holder.channelNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_size_small_broadcast_next_preview));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list's current size, so the owner has to notify the adapter after
        // changing the list.
        return winnerCompetitionTables.size();
    }


}
