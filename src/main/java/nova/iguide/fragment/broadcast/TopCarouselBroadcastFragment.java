/*
 * Shows one carousel page for a broadcast item. It displays an image loaded from a URL or a
 * default picture, a play icon whose visibility depends on an integer type, and a tap handler that
 * opens VideoActivity with either a video address or a streaming address. newInstance stores the
 * four values in the fragment arguments, and onCreate reads them back into fields. onCreateView
 * inflates the layout and binds the three view fields, then onViewCreated calls initLayout, which
 * needs both the fields and the bound views. The Unbinder from binding is released in
 * onDestroyView, and the view fields stay null until the view is created again.
 */
package nova.iguide.fragment.broadcast;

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
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.video.VideoActivity;

public class TopCarouselBroadcastFragment extends Fragment {

    @BindView(R.id.photoPlaceHolderSpecialImageView)      public ImageView        photoPlaceHolderSpecialImageView;
    @BindView(R.id.playVideoImageView)                    public ImageView        playVideoImageView;
    @BindView(R.id.bgSpecialCarouselRelativeLayout)       public RelativeLayout   bgSpecialCarouselRelativeLayout;

    /**
     * These Bundle keys are shared by newInstance and onCreate; changing one side alone would make
     * onCreate read null, or 0 for the type.
     */
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_VIDEO = "VIDEO";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_STREAMING = "STREAMING";

    private String photoSpecialArticle;
    private String streamingSpecial;
    /**
     * 0 hides the play icon and ignores taps, 1 shows it and plays videoSpecialArticle, and 2
     * shows it and plays streamingSpecial; any other value leaves the icon as laid out and ignores
     * taps.
     */
    private int    typeSpecial;
    private String videoSpecialArticle;
    private Unbinder unbinder;


    /**
     * Use this instead of the constructor, because the values live in the arguments Bundle, which
     * the framework restores when it recreates the fragment through the empty constructor.
     */
    public static TopCarouselBroadcastFragment newInstance(String photo, int type, String video, String streaming) {
        TopCarouselBroadcastFragment fragment = new TopCarouselBroadcastFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_STREAMING, streaming);
        args.putString(ARG_VIDEO, video);
        fragment.setArguments(args);

        return fragment;
    }

    public TopCarouselBroadcastFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance, since getArguments() is null otherwise and these
        // reads would throw; a missing type key reads as 0.
        videoSpecialArticle = getArguments().getString(ARG_VIDEO);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        typeSpecial         = getArguments().getInt(ARG_TYPE);
        streamingSpecial    = getArguments().getString(ARG_STREAMING);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.row_specials_top_carousel, container, false);
        // Binding must happen here, before onViewCreated runs initLayout, because initLayout
        // dereferences these views; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, convertView);
        return convertView;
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
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException, so this pairs with exactly one bind in onCreateView.
        unbinder.unbind();
    }


    public void initLayout(){
        // A null URL and an empty URL both show the default image; a non-empty URL that fails to
        // load also falls back to it through error().
        if(photoSpecialArticle != null) {
            if (!photoSpecialArticle.equals("")) {
                Picasso.get()
                        .load(photoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            }else{
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialImageView);
            }
        }else{
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialImageView);
        }

        // For example, type 2 makes the play icon visible here, and a later tap launches the
        // player with streamingSpecial.
        switch (typeSpecial){
            case 0:
                playVideoImageView.setVisibility(View.GONE);
                break;
            case 1:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

        bgSpecialCarouselRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (typeSpecial){
                    case 0:
                        break;
                    case 1:
                        Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
                        Bundle videoBundle = new Bundle();
                        // The extra keys are read from string resources, so the player must look
                        // them up with the same resources; the admanUrl extra carries that
                        // resource string as both key and value, and the title is the broadcast
                        // analytics string.
                        videoBundle.putString(getActivity().getResources().getString(R.string.video), videoSpecialArticle);
                        videoBundle.putString(getActivity().getResources().getString(R.string.admanUrl), getActivity().getResources().getString(R.string.admanUrl));
                        videoBundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.broadcast_google_analytics));
                        videoIntent.putExtras(videoBundle);
                        getActivity().startActivity(videoIntent);
                        break;
                    case 2:
                        // Same extras as case 1, except that the video extra holds the streaming
                        // address instead of the video address.
                        Intent liveStreamingIntent = new Intent(getActivity(), VideoActivity.class);
                        Bundle streamingBundle = new Bundle();
                        streamingBundle.putString(getActivity().getResources().getString(R.string.video), streamingSpecial);
                        streamingBundle.putString(getActivity().getResources().getString(R.string.admanUrl), getActivity().getResources().getString(R.string.admanUrl));
                        streamingBundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.broadcast_google_analytics));
                        liveStreamingIntent.putExtras(streamingBundle);
                        getActivity().startActivity(liveStreamingIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
