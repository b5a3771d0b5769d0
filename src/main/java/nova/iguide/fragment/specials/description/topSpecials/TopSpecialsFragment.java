/*
 * Shows one entry of the top specials carousel as a photo with an optional play icon. A tap
 * records an analytics event and, for video-type entries, opens VideoActivity. newInstance stores
 * the values as arguments, and onCreate copies them into fields. initLayout runs after
 * onCreateView has bound the views. typeSpecial drives both the icon and the click: 0 means no
 * video, 1 plays the video URL, and 2 plays the streaming URL. onConfigurationChanged switches the
 * photo scale type between tablet landscape and all other cases.
 */
package nova.iguide.fragment.specials.description.topSpecials;

import android.content.Intent;
import android.content.res.Configuration;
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
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.video.VideoActivity;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.utils.AndroidUtils;

/**
 * Fragment for list special mobile
 */
public class TopSpecialsFragment extends Fragment {

    // register views
    @BindView(R.id.photoPlaceHolderSpecialImageView)public ImageView photoPlaceHolderSpecialImageView;
    /**
     * These fields are null before onCreateView and after onDestroyView; onConfigurationChanged
     * checks for that.
     */
    @BindView(R.id.playVideoImageView)public ImageView playVideoImageView;
    @BindView(R.id.bgSpecialCarouselRelativeLayout)public RelativeLayout bgSpecialCarouselRelativeLayout;

    // keys used to retrieve the arguments
    private static final String ARG_PHOTO= "PHOTO";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_VIDEO = "VIDEO";
    private static final String ARG_STREAMING = "STREAMING";
    private static final String ARG_ADMAN = "ADMAN";
    private static final String ARG_TITLE = "TITLE";

    /**
     * Copies of the arguments, read by initLayout and by the click listener.
     */
    private String photoSpecialArticle;
    private int typeSpecial;
    private String videoSpecialArticle;
    private String streamingSpecial;
    private String admanUrl;
    private String specialTitle;
    private Unbinder unbinder;

    // create the fragment and pass the data in the fragment's arguments.
    public static TopSpecialsFragment newInstance(String photo, int type, String video, String streaming, String adman, String title) {
        TopSpecialsFragment fragment = new TopSpecialsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_STREAMING, streaming);
        args.putString(ARG_VIDEO, video);
        args.putString(ARG_ADMAN, adman);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoSpecialArticle = getArguments().getString(ARG_VIDEO);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        // A missing type reads as 0, which hides the play icon and makes a tap only log the event.
        // onCreate throws if the fragment was built without newInstance, because getArguments() is
        // then null.
        typeSpecial = getArguments().getInt(ARG_TYPE);
        specialTitle = getArguments().getString(ARG_TITLE);
        streamingSpecial = getArguments().getString(ARG_STREAMING);
        admanUrl = getArguments().getString(ARG_ADMAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.row_specials_top_carousel, container, false);

        // butterknife injection
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder means a second call skips unbind instead of throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The framework calls this only when the configuration changes without the activity being
        // recreated. The first display therefore uses the scale type from the layout, not one set
        // here.
        super.onConfigurationChanged(newConfig);

        // on landscape tablets show the whole photo, otherwise crop it
        if (photoPlaceHolderSpecialImageView != null) {
            // Example: a tablet rotated to landscape gets CENTER_INSIDE, which shows the whole
            // photo letterboxed; a phone in either orientation gets CENTER_CROP, which fills the
            // view and crops the edges.
            if (AndroidUtils.isTablet(getActivity()) && AndroidUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            photoPlaceHolderSpecialImageView.invalidate();
        }
    }

    /**
     * Manage data on basic view
     */
    public void initLayout() {

        // set on top specials carousel the photo placeholder
        if (photoSpecialArticle != null) {
            // A non-empty URL is loaded with the default icon as the error image. A null or empty
            // photo shows the default icon directly.
            if (!photoSpecialArticle.equals("")) {
                Picasso.get()
                        .load(photoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialImageView);
        }

        // verify type special
        switch(typeSpecial) {
            // Types other than 0, 1 and 2 leave the icon visibility as inflated, and their clicks
            // do nothing after the analytics event.
            case 0:
                playVideoImageView.setVisibility(View.GONE);
                break;
            case 1:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
        }

        // set to top specials carousel click listener to main layout
        bgSpecialCarouselRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // set event for special top carousel for google analytics
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication())
                            .setEventWithScreenNameForGoogleAnalytics("specials top carousel",
                                    "on click",
                                    specialTitle);
                }

                // Unlike the extras card, the host activity is not finished, so Back from the
                // player returns to the carousel.
                switch(typeSpecial) {
                    case 0:
                        break;
                    case 1:
                        // start video player
                        Intent videoPlayerIntent = new Intent(getActivity(), VideoActivity.class);
                        Bundle infoVideotBundle = new Bundle();
                        infoVideotBundle.putString(getActivity().getResources().getString(R.string.video), videoSpecialArticle);
                        infoVideotBundle.putString(getActivity().getResources().getString(R.string.admanUrl), admanUrl);
                        // The player title is a fixed string resource, not specialTitle. The extra
                        // keys come from resources, so VideoActivity must read them with the same
                        // names.
                        infoVideotBundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.special_google_analytics));
                        videoPlayerIntent.putExtras(infoVideotBundle);
                        getActivity().startActivity(videoPlayerIntent);
                        break;
                    case 2:
                        // start video player with the streaming
                        Intent liveVideoPlayerIntent = new Intent(getActivity(), VideoActivity.class);
                        Bundle infoLiveVideotBundle = new Bundle();
                        // Same launch as case 1, except the streaming URL is passed under the
                        // video key.
                        infoLiveVideotBundle.putString(getActivity().getResources().getString(R.string.video), streamingSpecial);
                        infoLiveVideotBundle.putString(getActivity().getResources().getString(R.string.admanUrl), admanUrl);
                        infoLiveVideotBundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.special_google_analytics));
                        liveVideoPlayerIntent.putExtras(infoLiveVideotBundle);
                        getActivity().startActivity(liveVideoPlayerIntent);
                        break;
                }
            }
        });
    }
}
