/*
 * Lists production videos as rows, each with a thumbnail, a title, a subtitle and a share button,
 * and sizes the text from the saved font-size preference. Tapping the share button opens a list
 * dialog. The chosen index picks a share link template, which is filled from the item and handed
 * to the share activity. Tapping the row passes the item's video and ad URLs to the video
 * activity. Both handlers look the item up by the holder's current adapter position when they
 * fire, not by the position it was bound at.
 */
package nova.iguide.adapter.productions.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.share.ShareActivity;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.production.media.ProductionMediaTable;

public class ProductionVideoRecyclerViewAdapter extends RecyclerView.Adapter<ProductionVideoRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list object and indexes it directly, so the caller must notify the
     * adapter when the list changes.
     */
    List<ProductionMediaTable> productionMediaList;

    public ProductionVideoRecyclerViewAdapter(Context mContext, List<ProductionMediaTable> productionMediaList) {
        this.mContext = mContext;
        this.productionMediaList = productionMediaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.row_specials_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // An empty image string shows the default icon without a network load. A non-empty one is
        // loaded by Picasso, which falls back to the same icon on error.
        if (!productionMediaList.get(position).image.equals("")) {
            Picasso.get()
                    .load(productionMediaList.get(position).image)
                    .error(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(holder.placeHolderSpecialsMediaImageView);
        }

        // Title and subtitle are set on every bind, so a recycled holder never keeps the previous
        // row's text.
        holder.titleSpecialMediaTextView.setText(productionMediaList.get(position).title);
        holder.subtitleSpecialMediaTextView.setText(productionMediaList.get(position).subtitle);

        holder.shareVideoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists the entries of the addThisList array resource and passes the
                // tapped entry's index as which. The switch below gives indexes 0 and 1 their own
                // templates and sends any other index to the general offer template. The array's
                // order must therefore match the cases.
                new MaterialDialog.Builder(mContext)
                        .title(R.string.share_menu)
                        .items(R.array.addThisList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // A row that left the list meanwhile has no position (-1) to share.
                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                Intent intent = new Intent(mContext, ShareActivity.class);
                                Bundle bundle = new Bundle();

                                switch (which) {
                                    case 0:
                                        // The share URL and title are URL-encoded before they go
                                        // into the template, so spaces or '&' in a title stay
                                        // inside their parameter.
                                        bundle.putString(mContext.getResources().getString(R.string.refId), "http://api.addthis.com/oexchange/0.8/forward/facebook/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID"
                                                .replace("{PUBLIC_URL}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).shareUrl))
                                                .replace("{TITLE}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).title)));
                                        break;
                                    case 1:
                                        // Index 1 uses a second dedicated template, with the share
                                        // URL and title encoded and filled in the same way as
                                        // index 0.
                                        bundle.putString(mContext.getResources().getString(R.string.refId), "http://api.addthis.com/oexchange/0.8/forward/twitter/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID"
                                                .replace("{PUBLIC_URL}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).shareUrl))
                                                .replace("{TITLE}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).title)));
                                        break;
                                    default:
                                        // Every index other than 0 and 1 lands here. Entries added
                                        // to the array without a matching case all share this
                                        // general template.
                                        bundle.putString(mContext.getResources().getString(R.string.refId), "http://api.addthis.com/oexchange/0.8/offer?url={PUBLIC_URL}&title={TITLE}&pubid=YOUR_ADDTHIS_PUBID"
                                                .replace("{PUBLIC_URL}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).shareUrl))
                                                .replace("{TITLE}", Uri.encode(productionMediaList.get(holder.getAdapterPosition()).title)));
                                        break;

                                }

                                // The bundle carries only the filled link under the refId key.
                                // ShareActivity reads the link from that key.
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        // Tapping the row plays the video. The video and ad URLs come from the item, but the title
        // extra is always the fixed production analytics string rather than the item's own title.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(mContext, VideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(mContext.getResources().getString(R.string.video), productionMediaList.get(holder.getAdapterPosition()).video);
                bundle.putString(mContext.getResources().getString(R.string.admanUrl), productionMediaList.get(holder.getAdapterPosition()).admanUrl);
                bundle.putString(mContext.getResources().getString(R.string.title), mContext.getResources().getString(R.string.production_google_analytics));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // 0 = big, 1 = normal, 2 = small font size preference
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(mContext)) {

            case 0:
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
        return productionMediaList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView subtitleSpecialMediaTextView;
        public TextView titleSpecialMediaTextView;
        public ImageView placeHolderSpecialsMediaImageView;
        public ImageView playVideoImageView;
        public ImageButton shareVideoImageButton;

        public ViewHolder(View v) {
            super(v);
            subtitleSpecialMediaTextView = v.findViewById(R.id.subtitleSpecialMediaTextView);
            titleSpecialMediaTextView = v.findViewById(R.id.titleSpecialMediaTextView);
            placeHolderSpecialsMediaImageView = v.findViewById(R.id.placeHolderSpecialsMediaImageView);
            playVideoImageView = v.findViewById(R.id.playVideoImageView);
            shareVideoImageButton = v.findViewById(R.id.shareVideoImageButton);
        }
    }
}
