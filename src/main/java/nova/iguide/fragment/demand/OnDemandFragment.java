/*
 * Shows one carousel item: a photo and, for some types, a play icon that opens VideoActivity.
 * newInstance packs the photo, type, video and streaming values into the arguments, and onCreate
 * copies them into fields. onCreateView binds the views, and onViewCreated then calls initLayout
 * to load the image, set the icon and attach the click listener. Type 0 shows no icon and ignores
 * taps. Types 1 and 2 launch VideoActivity with the video or the streaming value under the same
 * extras keys.
 */
package nova.iguide.fragment.demand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.video.VideoActivity;

/**
 * @class OnDemandFragment
 */
public class OnDemandFragment extends Fragment {
    //region Views
    @BindView(R.id.photoPlaceHolderSpecialImageView)
    public ImageView photoPlaceHolderSpecialImageView;
    /**
     * Hidden for type 0 and shown for types 1 and 2. Any other type leaves the visibility the
     * layout gave it.
     */
    @BindView(R.id.playVideoImageView)
    public ImageView playVideoImageView;
    /**
     * The whole item acts as the tap target, and initLayout sets its listener.
     */
    @BindView(R.id.bgSpecialCarouselRelativeLayout)
    public RelativeLayout bgSpecialCarouselRelativeLayout;
    //endregion

    //region Members
    private int typeSpecial;
    /**
     * Passed to VideoActivity when the type is 1.
     */
    private String videoSpecialArticle;
    /**
     * A null or empty value makes initLayout load the launcher icon instead of a URL.
     */
    private String photoSpecialArticle;
    /**
     * Passed to VideoActivity in place of the video value when the type is 2.
     */
    private String streamingSpecial;
    //endregion

    //region Arguments
    private static final String ARG_TYPE = "TYPE";
    /**
     * Keys shared by newInstance and onCreate, so each pair must match.
     */
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_VIDEO = "VIDEO";
    private static final String ARG_STREAMING = "STREAMING";
    //endregion

    public OnDemandFragment() {
        /**
         * Empty Mandatory Constructor
         */
    }

    //region Factory Class
    /**
     * @desc Factory class
     * @param photo String photo
     * @param type int type
     * @param video String video
     * @param streaming String streaming
     * @return OnDemandFragment
     */
    public static OnDemandFragment newInstance(String photo, int type, String video, String streaming) {
        // Init instance
        OnDemandFragment instance = new OnDemandFragment();

        // Init arguments
        Bundle args = new Bundle();
        // Null strings are stored as given. initLayout then treats a null or empty photo as
        // missing.
        args.putString(ARG_PHOTO, photo);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_STREAMING, streaming);
        args.putString(ARG_VIDEO, video);
        instance.setArguments(args);

        // Return istance
        return instance;
    }
    //endregion

    //region Fragment LifeCycle
    @Override public void onCreate(Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was made through newInstance. The empty
        // constructor alone leaves it null here.
        super.onCreate(savedInstanceState);

        // Init arguments
        videoSpecialArticle = getArguments().getString(ARG_VIDEO);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        // getInt returns 0 when the key is absent, which selects the no-play behaviour.
        typeSpecial = getArguments().getInt(ARG_TYPE);
        streamingSpecial = getArguments().getString(ARG_STREAMING);
    }

    /**
     * Only binds the views. Filling them waits for onViewCreated, which runs after this method
     * returns the view.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Init view
        View view = inflater.inflate(R.layout.row_specials_top_carousel, container, false);

        // Bind views
        ButterKnife.bind(this,view);

        // Return view
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the image, play icon and listener are applied to views that are
        // already set.
        initLayout();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroyView() {
        // Calls through only. The bound fields keep their view references after this.
        super.onDestroyView();
    }
    //endregion

    //region Helpers
    /**
     * @desc Init layout and load image with Picasso
     */
    public void initLayout() {
        // Check image
        if(photoSpecialArticle != null) {
            // Load image
            if(!photoSpecialArticle.equals(""))
                Picasso.get().load(photoSpecialArticle).into(photoPlaceHolderSpecialImageView);
            else
                Picasso.get().load(R.mipmap.ic_launcher).into(photoPlaceHolderSpecialImageView);
        } else
            Picasso.get().load(R.mipmap.ic_launcher).into(photoPlaceHolderSpecialImageView);

        // Check type
        switch(typeSpecial) {
            // Type 0 is a plain image.
            case 0:
                // Hide play icon
                playVideoImageView.setVisibility(View.GONE);
                break;
            // Type 1 is an article video.
            case 1:
                // Show play icon
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            // Type 2 is a live stream, which shows the same icon as type 1.
            case 2:
                // Show play icon
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
        }

        // Add listener
        bgSpecialCarouselRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // typeSpecial is read when the tap happens, from the value onCreate restored.
            @Override
            public void onClick(View view) {
                // Check type
                switch(typeSpecial) {
                    // Taps on a type 0 item do nothing.
                    case 0:
                        // Nothing to do.
                        break;
                    case 1:
                        // Init Intent
                        Intent videoIntent = new Intent(getActivity(), VideoActivity.class);

                        // Init Bundle
                        Bundle bundleVideo = new Bundle();
                        // The extras key is the text of the string resource R.string.video, so
                        // VideoActivity must read the value with the same resource.
                        bundleVideo.putString(getActivity().getResources().getString(R.string.video),videoSpecialArticle);
                        // The admanUrl resource text is used as both the key and the value.
                        bundleVideo.putString(getActivity().getResources().getString(R.string.admanUrl),getActivity().getResources().getString(R.string.admanUrl));
                        videoIntent.putExtras(bundleVideo);

                        // Launch activity
                        getActivity().startActivity(videoIntent);
                        break;
                    // Same launch as type 1, but the video extra carries the streaming value.
                    case 2:
                        Intent streamingVideoIntent = new Intent(getActivity(), VideoActivity.class);

                        // Init Bundle
                        Bundle bundleStreamingVideo = new Bundle();
                        // Uses the same keys as type 1, so VideoActivity cannot tell a stream from
                        // an article video by key.
                        bundleStreamingVideo.putString(getActivity().getResources().getString(R.string.video),streamingSpecial);
                        bundleStreamingVideo.putString(getActivity().getResources().getString(R.string.admanUrl),getActivity().getResources().getString(R.string.admanUrl));
                        streamingVideoIntent.putExtras(bundleStreamingVideo);

                        // Launch activity
                        getActivity().startActivity(streamingVideoIntent);
                        break;
                }
            }
        });
    }
    //endregion
}
