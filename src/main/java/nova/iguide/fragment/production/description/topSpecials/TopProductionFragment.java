/*
 * Shows one card of a top carousel: a photo and, for video types, a play icon. The type argument
 * decides what a tap does. Type 1 opens VideoActivity with the video URL and type 2 with the
 * streaming URL, both with the ad URL; type 0 opens nothing. Every tap logs an analytics event.
 * The lifecycle matches the extras card: arguments go to fields in onCreate, views are bound in
 * onCreateView and filled by initLayout in onViewCreated. onConfigurationChanged changes how the
 * photo is scaled.
 */
package nova.iguide.fragment.production.description.topSpecials;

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

public class TopProductionFragment extends Fragment {

    @BindView(R.id.photoPlaceHolderSpecialImageView)
    public ImageView photoPlaceHolderSpecialImageView;
    @BindView(R.id.playVideoImageView)
    public ImageView playVideoImageView;
    @BindView(R.id.bgSpecialCarouselRelativeLayout)
    public RelativeLayout bgSpecialCarouselRelativeLayout;

    /**
     * Filled from the arguments in onCreate and read by initLayout and by the click listener.
     */
    private String videoProductionArticle;
    private String photoProductionArticle;
    /**
     * Selects the card behaviour: 0 means photo, 1 video and 2 streaming, as the switch statements
     * below use it.
     */
    private int typeProduction;
    private String streamingProduction;
    private String specialTitle;
    /**
     * Passed through unchanged to VideoActivity for both video types.
     */
    private String admanUrl;
    private Unbinder unbinder;
    /**
     * Keys shared by newInstance and onCreate for each argument.
     */
    private static final String ARG_VIDEO = "VIDEO";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_TYPE = "TYPE";
    private static final String ARG_STREAMING = "STREAMING";
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_ADMAN = "ADMAN";

    /**
     * Needed so the framework can re-create the fragment, with the state restored from its
     * arguments.
     */
    public TopProductionFragment() {

    }

    /**
     * Method that creates a new instance of the fragment.
     */
    public static TopProductionFragment newInstance(String photo, int type, String video, String streaming, String adman, String title) {
        // The parameter order differs from the storing order (photo, type, video, streaming,
        // adman, title), so callers must follow the signature.
        TopProductionFragment fragment = new TopProductionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO, photo);
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_STREAMING, streaming);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_VIDEO, video);
        args.putString(ARG_ADMAN, adman);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoProductionArticle = getArguments().getString(ARG_VIDEO);
        photoProductionArticle = getArguments().getString(ARG_PHOTO);
        // A missing type reads as 0, which makes the card behave as a photo card with a hidden
        // play icon and no navigation.
        typeProduction = getArguments().getInt(ARG_TYPE);
        specialTitle = getArguments().getString(ARG_TITLE);
        streamingProduction = getArguments().getString(ARG_STREAMING);
        admanUrl = getArguments().getString(ARG_ADMAN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.row_specials_top_carousel, container, false);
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
        // The null check plus the reset make a repeated call a no-op; the Unbinder itself would
        // throw IllegalStateException if unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bound view is null before onCreateView and after onDestroyView, so this guard skips
        // configuration changes that arrive without a view.
        if (photoPlaceHolderSpecialImageView != null) {
            // A tablet in landscape gets CENTER_INSIDE, which shows the whole photo. Every other
            // case gets CENTER_CROP, which fills the view and crops the edges. initLayout sets no
            // scale type, so until a configuration change the view keeps the one its layout gives
            // it.
            if (AndroidUtils.isTablet(getActivity()) && AndroidUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // invalidate requests a redraw so the new scale type shows at once.
                photoPlaceHolderSpecialImageView.invalidate();
            } else {
                photoPlaceHolderSpecialImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoPlaceHolderSpecialImageView.invalidate();

            }
        }
    }

    public void initLayout() {

        // Same photo choice as the extras card: a null or empty value loads the default mipmap,
        // and anything else loads as a URL with the default as the error image.
        if (photoProductionArticle != null) {
            if (!photoProductionArticle.equals("")) {
                Picasso.get().load(photoProductionArticle).error(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
            }
            else Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
        }
        else Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);

        // 0 = photo, 1 = video, 2 = streaming
        switch (typeProduction) {
            // A type outside 0 to 2 matches no case and leaves the play icon as the layout set it.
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

        bgSpecialCarouselRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // For example, type 2 sends streamingProduction and type 1 sends
                // videoProductionArticle under the same video key. Type 0 or any other value
                // builds no Intent and only logs.
                switch (typeProduction) {
                    case 2:
                        intent = new Intent(getActivity(), VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(getActivity().getResources().getString(R.string.video), streamingProduction);
                        bundle.putString(getActivity().getResources().getString(R.string.admanUrl), admanUrl);
                        // The title extra is a fixed string resource, not specialTitle.
                        bundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.production_google_analytics));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), VideoActivity.class);
                        // Reuses the bundle variable declared in case 2, because all cases of a
                        // switch share one scope.
                        bundle = new Bundle();
                        bundle.putString(getActivity().getResources().getString(R.string.video), videoProductionArticle);
                        bundle.putString(getActivity().getResources().getString(R.string.admanUrl), admanUrl);
                        bundle.putString(getActivity().getResources().getString(R.string.title), getActivity().getResources().getString(R.string.production_google_analytics));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                }
                // Runs after the switch, so every tap logs the event, including taps on photo
                // cards that open nothing.
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("co_production extras carousel", "on click", specialTitle);

                }
            }
        });
    }
}
