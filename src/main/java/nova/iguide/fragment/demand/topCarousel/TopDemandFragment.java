/*
 * Shows one slide of a top carousel: a picture, an optional play icon, and a tap area that opens
 * VideoActivity. newInstance packs the slide data into the arguments Bundle, and onCreate copies
 * it into fields. onCreateView inflates and binds the views, then onViewCreated runs initLayout,
 * which needs both the fields and the bound views. typeSpecial decides both the icon and the tap:
 * 1 plays the video address, 2 plays the streaming address, and other values open nothing.
 * onDestroyView releases the bindings.
 */
package nova.iguide.fragment.demand.topCarousel;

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

public class TopDemandFragment extends Fragment {

    /**
     * Argument keys; newInstance and onCreate must use the same constant for each value.
     */
    private static final String ARG_VIDEO = "VIDEO";
    private static final String ARG_STREAMING = "STREAMING";
    private static final String ARG_PLACE = "PLACE";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_PHOTO = "PHOTO";


    /**
     * The binder writes these fields directly, so they cannot be private; they hold views only
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.photoPlaceHolderSpecialImageView)public ImageView photoPlaceHolderSpecialImageView;
    @BindView(R.id.playVideoImageView)public ImageView playVideoImageView;
    @BindView(R.id.bgSpecialCarouselRelativeLayout)public RelativeLayout bgSpecialCarouselRelativeLayout;

    private String  videoSpecialArticle;
    private String  photoSpecialArticle;
    private int  typeSpecial;
    /**
     * When true the whole picture is fitted inside the view (FIT_CENTER); when false it fills the
     * view and is cropped (CENTER_CROP).
     */
    private boolean  isPlaceHolder;
    private String streamingSpecial;
    private Unbinder unbinder;


    public TopDemandFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor: onCreate reads getArguments() without a null check, and
     * the Bundle is restored if the system recreates the fragment.
     */
    public static TopDemandFragment newInstance(String photo, int type, String specialVideo,String streaming,boolean place) {
        TopDemandFragment fragment = new TopDemandFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_PLACE, place);
        args.putString(ARG_STREAMING, streaming);
        args.putString(ARG_VIDEO, specialVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent keys give null strings, 0 for the type and false for the flag, and a type of 0
        // hides the play icon.
        videoSpecialArticle = getArguments().getString(ARG_VIDEO);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        typeSpecial = getArguments().getInt(ARG_TYPE);
        streamingSpecial = getArguments().getString(ARG_STREAMING);
        isPlaceHolder = getArguments().getBoolean(ARG_PLACE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_demand_top_carousel, container, false);
        // The Unbinder is kept for onDestroyView, and binding must finish before onViewCreated
        // calls initLayout.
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
        // Sets the view fields back to null so the fragment holds no views after its view is gone;
        // a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    public void initLayout(){
        if (!isPlaceHolder){
            photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else{
            photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // A null or empty photo address shows R.mipmap.ic_launcher with no network load; any other
        // string is loaded as an image address.
        if (photoSpecialArticle != null){
            if (!photoSpecialArticle.equals("")){
                Picasso.get()
                        .load(photoSpecialArticle)
                        .into(photoPlaceHolderSpecialImageView);
            } else{
                Picasso.get()
                        .load(R.mipmap.ic_launcher)
                        .into(photoPlaceHolderSpecialImageView);
            }

        } else {
            Picasso.get()
                    .load(R.mipmap.ic_launcher)
                    .into(photoPlaceHolderSpecialImageView);
        }

        // Values other than 0, 1 and 2 leave the icon as the layout defines it.
        switch (typeSpecial){
            case 1:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                playVideoImageView.setVisibility(View.VISIBLE);
                break;
            case 0:
                playVideoImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        bgSpecialCarouselRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (typeSpecial){
                    case 1:

                        Intent intentVideo = new Intent(getActivity(), VideoActivity.class);
                        Bundle argV = new Bundle();
                        // Extras are keyed by string resources, so VideoActivity must read them
                        // with the same keys; the admanUrl extra carries the resource string as
                        // both key and value.
                        argV.putString(getActivity().getResources().getString(R.string.video), videoSpecialArticle);
                        argV.putString(getActivity().getResources().getString(R.string.admanUrl), getActivity().getResources().getString(R.string.admanUrl));
                        intentVideo.putExtras(argV);
                        getActivity().startActivity(intentVideo);
                        break;
                    case 2:

                        // Same as case 1, but streamingSpecial is passed under the video key.
                        Intent intentStreaming = new Intent(getActivity(), VideoActivity.class);
                        Bundle argStreaming = new Bundle();
                        argStreaming.putString(getActivity().getResources().getString(R.string.video), streamingSpecial);
                        argStreaming.putString(getActivity().getResources().getString(R.string.admanUrl), getActivity().getResources().getString(R.string.admanUrl));
                        intentStreaming.putExtras(argStreaming);
                        getActivity().startActivity(intentStreaming);

                        break;
                    default:
                        break;
                }
            }
        });
    }

}
