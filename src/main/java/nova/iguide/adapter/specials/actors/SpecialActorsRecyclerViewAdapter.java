/*
 * Shows a list of SpecialActorTable entries as rows holding the actor's name, character name and
 * photo, and opens ActorsDetailsActivity with the actor's id when a row is tapped. Text sizes
 * follow the stored font-size preference, which is read again on every bind, so a changed
 * preference takes effect as rows are rebound.
 */
package nova.iguide.adapter.specials.actors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.specials.actors.SpecialActorTable;

public class SpecialActorsRecyclerViewAdapter extends RecyclerView.Adapter<SpecialActorsRecyclerViewAdapter.ViewHolder>{

    /**
     * These fields are package-private. The list is held by reference, so any change to it needs
     * an adapter notification.
     */
    Context mContext;
    List<SpecialActorTable> specialActorList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleSpecialActorsTextView, characterSpecialActorsTextView;
        private ImageView placeHolderSpecialsActorsImageView;

        public ViewHolder(View view) {
            super(view);
            titleSpecialActorsTextView = (TextView) view.findViewById(R.id.titleSpecialActorsTextView);
            characterSpecialActorsTextView = (TextView) view.findViewById(R.id.characterSpecialActorsTextView);
            placeHolderSpecialsActorsImageView = (ImageView) view.findViewById(R.id.placeHolderSpecialsActorsImageView);
        }
    }

    public SpecialActorsRecyclerViewAdapter(Context context, List<SpecialActorTable> list) {
        mContext = context;
        specialActorList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_specials_actors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.characterSpecialActorsTextView.setText(specialActorList.get(position).characterName);
        holder.titleSpecialActorsTextView.setText(specialActorList.get(position).name);
        // image must be non-null. An empty value loads the default drawable directly, and a URL
        // that fails to load falls back to the same drawable.
        if(!specialActorList.get(position).image.equals(""))
            Picasso.get().load(specialActorList.get(position).image).error(R.mipmap.ic_default).into(holder.placeHolderSpecialsActorsImageView);
        else
            Picasso.get().load(R.mipmap.ic_default).into(holder.placeHolderSpecialsActorsImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the live adapter position so the tap opens the actor now at that row.
                // NO_POSITION means the row is detached from its data, and the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, ActorsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The id is stored under a key taken from a string resource, so the details
                // activity must read it with the same resource.
                bundle.putLong(mContext.getResources().getString(R.string.actorId), specialActorList.get(holder.getAdapterPosition()).actorID);
                intent.putExtras(bundle);
                // The activity is started from mContext, and no result is expected.
                mContext.startActivity(intent);
            }
        });

        // Font size preference: 0 = big, 1 = middle, 2 = small
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {
            case 0:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_subtitle_special_actors));
                break;
            case 1:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_subtitle_special_actors));
                break;
            case 2:
                holder.titleSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_title_special_actors));
                holder.characterSpecialActorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_subtitle_special_actors));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return specialActorList.size();
    }
}
