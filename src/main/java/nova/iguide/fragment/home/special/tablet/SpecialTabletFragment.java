/*
 * Shows two "special" entries side by side in one tablet home layout, each with a photo, title,
 * subtitle and blue subtitle, and opens a details screen when one is tapped. newInstance packs
 * both entries into the argument bundle under separate first and second keys, and onCreate copies
 * them into fields. onCreateView inflates and binds the views, then onViewCreated calls
 * initLayout, which fills the views and attaches click listeners. The second entry is shown only
 * when its id is not -1; otherwise its container is painted white and gets no listener.
 * onDestroyView releases the view bindings.
 */
package nova.iguide.fragment.home.special.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import nova.iguide.R;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

/**
 * <p>
 * A simple {@link Fragment} subclass.
 * Use the {@link SpecialTabletFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpecialTabletFragment extends Fragment {

    /**
     * Views for the first entry. They are bound in onCreateView and set back to null by unbind in
     * onDestroyView, so they are usable only between those two callbacks.
     */
    @BindView(R.id.photoPlaceHolderSpecialImageView)
    public ImageView photoPlaceHolderSpecialImageView;
    @BindView(R.id.titleSpecialTextView)
    public TextView titleSpecialTextView;
    @BindView(R.id.subtitleSpecialTextView)
    public TextView subtitleSpecialTextView;
    @BindView(R.id.homeSpecialRelativeLayout)
    public RelativeLayout homeSpecialRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialTextView)
    public TextView blueSubtitleSpecialTextView;

    /**
     * Views for the second entry; initLayout fills them only when secondSpecialId is not -1.
     */
    @BindView(R.id.photoPlaceHolderSecondSpecialImageView)
    public ImageView photoPlaceHolderSecondSpecialImageView;
    @BindView(R.id.titleSecondSpecialTextView)
    public TextView titleSecondSpecialTextView;
    @BindView(R.id.subtitleSecondSpecialTextView)
    public TextView subtitleSecondSpecialTextView;
    @BindView(R.id.homeSpecialSecondRelativeLayout)
    public RelativeLayout homeSecondSpecialRelativeLayout;
    @BindView(R.id.blueSubtitleSecondSpecialTextView)
    public TextView blueSubtitleSecondSpecialTextView;

    /**
     * Values of the first entry, copied from the arguments in onCreate and read by initLayout and
     * the first click listener.
     */
    private long specialId;
    private String titleSpecialArticle;
    private String subtitleSpecialArticle;
    private String blueTitleSpecialArticle;
    private String photoSpecialArticle;
    private long seriesId;
    private boolean isSeries;
    private String shareUrl;

    /**
     * Values of the second entry, read the same way; a secondSpecialId of -1 marks the entry as
     * absent.
     */
    private String secondTitleSpecialArticle;
    private String secondSubtitleSpecialArticle;
    private String secondBlueTitleSpecialArticle;
    private String secondPhotoSpecialArticle;
    private long secondSpecialId;
    private long secondSeriesId;
    private boolean secondIsSeries;
    private String secondShareUrl;

    /**
     * Argument keys for the first entry. Each must match between newInstance and onCreate, or the
     * value reads back as null, 0 or false.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TITLE = "TITLE";
    private static final String ARG_SUBTITLE = "SUBTITLE";
    private static final String ARG_PHOTO = "PHOTO";
    private static final String ARG_BLUE_TITLE = "BLUE_TITLE";
    private static final String ARG_SERIES_ID = "SERIES";
    private static final String ARG_IS_SERIES = "IS_SERIES";
    private static final String ARG_SHARE_URL = "SHARE_URL";

    /**
     * Second-entry keys carry a SECOND prefix so both entries can share one bundle without
     * overwriting each other.
     */
    private static final String ARG_ID_SECOND = "SECOND_ID";
    private static final String ARG_TITLE_SECOND = "SECOND_TITLE";
    private static final String ARG_SUBTITLE_SECOND = "SECOND_SUBTITLE";
    private static final String ARG_BLUE_TITLE_SECOND = "SECOND_BLUE_TITLE";
    private static final String ARG_PHOTO_SECOND = "SECOND_PHOTO";
    private static final String ARG_SERIES_ID_SECOND = "SECOND_SERIES";
    private static final String ARG_IS_SERIES_SECOND = "SECOND_IS_SERIES";
    private static final String ARG_SHARE_URL_SECOND = "SECOND_SHARE_URL";
    /**
     * Handle returned by binding in onCreateView, kept so onDestroyView can clear the view fields.
     */
    private Unbinder unbinder;

    /**
     * The framework recreates fragments through this no-argument constructor and restores the
     * arguments bundle, which is why all state travels in arguments rather than in constructor
     * parameters.
     */
    public SpecialTabletFragment() {
        // Required empty public constructor
    }

    /**
     * Pass -1 as secondSpecialId to show only the first entry. The parameter order (blueTitle
     * before photo, isSeries before seriesId) differs from the order of the puts below, so callers
     * must follow the signature.
     */
    public static SpecialTabletFragment newInstance(long specialId, String title, String subtitle, String blueTitle, String photo,
                                                    boolean isSeries, long seriesId, String shareUrl, long secondSpecialId, String secondTitle,
                                                    String secondSubtitle, String secondBlueTitle, String secondPhoto,
                                                    boolean secondIsSeries, long secondSeriesId, String secondShareUrl) {

        SpecialTabletFragment fragment = new SpecialTabletFragment();

        Bundle args = new Bundle();

        args.putLong(ARG_ID, specialId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_PHOTO, photo);
        args.putString(ARG_BLUE_TITLE, blueTitle);
        args.putBoolean(ARG_IS_SERIES, isSeries);
        args.putLong(ARG_SERIES_ID, seriesId);
        args.putString(ARG_SHARE_URL, shareUrl);

        args.putLong(ARG_ID_SECOND, secondSpecialId);
        args.putString(ARG_TITLE_SECOND, secondTitle);
        args.putString(ARG_SUBTITLE_SECOND, secondSubtitle);
        args.putString(ARG_PHOTO_SECOND, secondPhoto);
        args.putString(ARG_BLUE_TITLE_SECOND, secondBlueTitle);
        args.putBoolean(ARG_IS_SERIES_SECOND, secondIsSeries);
        args.putLong(ARG_SERIES_ID_SECOND, secondSeriesId);
        args.putString(ARG_SHARE_URL_SECOND, secondShareUrl);

        // Arguments must be set before the fragment is attached; onCreate reads them back.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance. Missing long and boolean keys read as 0 and false, and missing strings as
        // null, except the share URLs, which default to "".
        specialId = getArguments().getLong(ARG_ID);
        titleSpecialArticle = getArguments().getString(ARG_TITLE);
        subtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE);
        blueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE);
        photoSpecialArticle = getArguments().getString(ARG_PHOTO);
        seriesId = getArguments().getLong(ARG_SERIES_ID);
        isSeries = getArguments().getBoolean(ARG_IS_SERIES);
        shareUrl = getArguments().getString(ARG_SHARE_URL, "");

        // The second entry is read in a different order than the first; this is harmless because
        // each value is fetched by its key.
        secondTitleSpecialArticle = getArguments().getString(ARG_TITLE_SECOND);
        secondSubtitleSpecialArticle = getArguments().getString(ARG_SUBTITLE_SECOND);
        secondBlueTitleSpecialArticle = getArguments().getString(ARG_BLUE_TITLE_SECOND);
        secondPhotoSpecialArticle = getArguments().getString(ARG_PHOTO_SECOND);
        secondSpecialId = getArguments().getLong(ARG_ID_SECOND);
        secondSeriesId = getArguments().getLong(ARG_SERIES_ID_SECOND);
        secondIsSeries = getArguments().getBoolean(ARG_IS_SERIES_SECOND);
        secondShareUrl = getArguments().getString(ARG_SHARE_URL_SECOND, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_home_special_tablet, container, false);
        // Binds the annotated fields through the generated binding class; onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so the bound view fields are already set when
        // initLayout uses them.
        initLayout();
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behavior.
     */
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
        // Clears the bound view fields; a second call would throw IllegalStateException from the
        // binding.
        unbinder.unbind();
    }

    /**
     * Fills the first entry's views and click handling, then either fills the second entry or
     * blanks its container. It must run only while the views are bound.
     */
    public void initLayout() {

        // Picasso loads the photo URL asynchronously into the image view. A null or empty URL
        // falls back to the default mipmap icon; for example, a photo of "" loads
        // R.mipmap.ic_default.
        if (photoSpecialArticle != null) {
            if(!photoSpecialArticle.equals("") ) {
                Picasso.get().load(photoSpecialArticle).into(photoPlaceHolderSpecialImageView);
            } else {
                Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
            }
        } else {
            Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSpecialImageView);
        }

        // A null text is shown as an empty string rather than being passed to setText.
        if (titleSpecialArticle != null) {
            titleSpecialTextView.setText(titleSpecialArticle);
        } else {
            titleSpecialTextView.setText("");
        }

        if (subtitleSpecialArticle != null) {
            subtitleSpecialTextView.setText(subtitleSpecialArticle);
        } else {
            subtitleSpecialTextView.setText("");
        }

        if (blueTitleSpecialArticle != null) {
            blueSubtitleSpecialTextView.setText(blueTitleSpecialArticle);
        } else {
            blueSubtitleSpecialTextView.setText("");
        }

        // On tap, this passes the first entry's id, series id, series flag, title, subtitle (as
        // the description) and share URL to SpecialDetailsActivity. The bundle keys are string
        // resource values, which the receiving activity must use to read them back.
        homeSpecialRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                Bundle b = new Bundle();

                b.putLong(getActivity().getResources().getString(R.string.specialId), specialId);
                b.putLong(getActivity().getResources().getString(R.string.seriesId), seriesId);
                b.putBoolean(getActivity().getResources().getString(R.string.isSeries), isSeries);
                b.putString(getActivity().getResources().getString(R.string.specialTitle), titleSpecialArticle);
                b.putString(getActivity().getResources().getString(R.string.specialDescription), subtitleSpecialArticle);
                b.putString(getActivity().getResources().getString(R.string.shareUrl), shareUrl);

                intent.putExtras(b);
                getActivity().startActivity(intent);

                // After starting the activity, records an analytics event with screen "specials",
                // action "on click" and the entry title as the label.
                String viewName = "specials";
                String viewAction = "on click";
                ((NovaGuideApplication)getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics(viewName, viewAction, titleSpecialArticle);
            }
        });

        // -1 is the marker for no second entry. For example, a secondSpecialId of 42 fills the
        // second slot, while -1 skips to the else branch.
        if(secondSpecialId != -1) {

            // Same null-or-empty photo fallback as the first entry.
            if (secondPhotoSpecialArticle != null){
                if(!secondPhotoSpecialArticle.equals("") ) {
                    Picasso.get().load(secondPhotoSpecialArticle).into(photoPlaceHolderSecondSpecialImageView);
                } else {
                    Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSecondSpecialImageView);
                }
            } else {
                Picasso.get().load(R.mipmap.ic_default).into(photoPlaceHolderSecondSpecialImageView);
            }

            if (secondTitleSpecialArticle != null){
                titleSecondSpecialTextView.setText(secondTitleSpecialArticle);
            } else {
                titleSecondSpecialTextView.setText("");
            }

            if (secondSubtitleSpecialArticle != null){
                subtitleSecondSpecialTextView.setText(secondSubtitleSpecialArticle);
            } else {
                subtitleSecondSpecialTextView.setText("");
            }

            if (secondBlueTitleSpecialArticle != null) {
                blueSubtitleSecondSpecialTextView.setText(secondBlueTitleSpecialArticle);
            } else {
                blueSubtitleSecondSpecialTextView.setText("");
            }

            // Mirrors the first listener, but sends the second entry's values and logs the second
            // title.
            homeSecondSpecialRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                    Bundle b = new Bundle();

                    b.putLong(getActivity().getResources().getString(R.string.specialId), secondSpecialId);
                    b.putLong(getActivity().getResources().getString(R.string.seriesId), secondSeriesId);
                    b.putBoolean(getActivity().getResources().getString(R.string.isSeries), secondIsSeries);
                    b.putString(getActivity().getResources().getString(R.string.specialTitle), secondTitleSpecialArticle);
                    b.putString(getActivity().getResources().getString(R.string.specialDescription), secondSubtitleSpecialArticle);
                    b.putString(getActivity().getResources().getString(R.string.shareUrl), secondShareUrl);

                    intent.putExtras(b);
                    getActivity().startActivity(intent);

                    String viewName = "specials";
                    String viewAction = "on click";
                    ((NovaGuideApplication)getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics(viewName, viewAction, secondTitleSpecialArticle);
                }
            });
        } else {
            // With no second entry, its views keep their layout defaults, and the container is
            // painted white and left without a click listener.
            homeSecondSpecialRelativeLayout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
        }
    }
}
