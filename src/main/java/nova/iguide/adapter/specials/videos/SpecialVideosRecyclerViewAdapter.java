/*
 * Lists a special's videos, and each row has a thumbnail, title, subtitle and share button, with
 * text sized from a saved preference. Binding fills the row from the SpecialMediaTable at that
 * position. Tapping the row starts VideoActivity with the video, admanUrl and a fixed title
 * string. The share button hands the share URL and title to the hosting SpecialDetailsActivity.
 * The font size choice is read from SharedPreferencesUtils on every bind, so a changed setting
 * shows on rows as they are rebound.
 */
package nova.iguide.adapter.specials.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.specials.media.SpecialMediaTable;

public class SpecialVideosRecyclerViewAdapter extends RecyclerView.Adapter<SpecialVideosRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<SpecialMediaTable> specialMediaTableList;

    public SpecialVideosRecyclerViewAdapter(Context mContext, List<SpecialMediaTable> specialMediaTableList) {
        this.mContext = mContext;
        this.specialMediaTableList = specialMediaTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_specials_video, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Final so both click listeners keep the item bound now; each bind replaces them on the
        // recycled row.
        final SpecialMediaTable specialMediaTable = specialMediaTableList.get(position);

        // This follows the same image rule as the other special rows: an empty string loads the
        // default icon, otherwise the URL loads with that icon as the error fallback.
        if (!specialMediaTable.image.equals(""))
            Picasso.get()
                    .load(specialMediaTable.image)
                    .error(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        else
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);

        holder.titleSpecialMediaTextView.setText(specialMediaTable.title);
        holder.subtitleSpecialMediaTextView.setText(specialMediaTable.subtitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getResources().getString(R.string.video), specialMediaTable.video);
                bundle.putString(mContext.getResources().getString(R.string.admanUrl), specialMediaTable.admanUrl);
                // The title extra is the fixed special_google_analytics string, not the video's
                // own title, so every video here sends the same value.
                bundle.putString(mContext.getResources().getString(R.string.title), mContext.getResources().getString(R.string.special_google_analytics));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // The context is cast to SpecialDetailsActivity, so the adapter must be built with that
        // activity as its context; with any other context, this click throws ClassCastException.
        holder.shareVideoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SpecialDetailsActivity) mContext).shareContentToSocialMedia(specialMediaTable.shareUrl, specialMediaTable.title);
            }
        });

        // A preference of 0 gives the big sizes, 1 the normal ones and 2 the small ones, and each
        // case sets title and subtitle together. Any other value sets nothing, so the views keep
        // the size from the layout or from the row's last bind.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {

            case 0:
                // getDimension returns pixels already scaled for screen density, so
                // COMPLEX_UNIT_PX is used; the default sp unit would scale the value a second
                // time.
                holder.titleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_title_specials));
                holder.subtitleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_big_subtitle_specials));
                break;
            case 1:
                holder.titleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_title_specials));
                holder.subtitleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_subtitle_specials));
                break;
            case 2:
                holder.titleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_title_specials));
                holder.subtitleSpecialMediaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small_subtitle_specials));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return specialMediaTableList.size();
    }

    /**
     * Finds the row's views once per inflated row, so every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView subtitleSpecialMediaTextView;
        private TextView titleSpecialMediaTextView;
        private ImageView placeHolderSpecialsMediaImageView;
        private ImageButton shareVideoImageButton;
        private ImageView playVideoImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            subtitleSpecialMediaTextView = (TextView) itemView.findViewById(R.id.subtitleSpecialMediaTextView);
            titleSpecialMediaTextView = (TextView) itemView.findViewById(R.id.titleSpecialMediaTextView);
            placeHolderSpecialsMediaImageView = (ImageView) itemView.findViewById(R.id.placeHolderSpecialsMediaImageView);
            shareVideoImageButton = (ImageButton) itemView.findViewById(R.id.shareVideoImageButton);
            playVideoImageView = (ImageView) itemView.findViewById(R.id.playVideoImageView);
        }
    }
}
