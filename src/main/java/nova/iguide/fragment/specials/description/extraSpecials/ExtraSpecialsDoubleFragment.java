/*
 * Shows one or two special-article cards side by side in a single row and opens the detail screen
 * for whichever card is tapped. A caller builds it with one of the two newInstance factories,
 * which pack each card's title, subtitle, blue title, photo URL, series flag, ids and share URL
 * into the fragment arguments, along with a flag saying whether a second card exists. onCreate
 * copies those arguments into fields, onCreateView inflates the row and binds its views, and
 * onViewCreated then fills both cards from the fields. The bound views are released in
 * onDestroyView, so they can only be used between onCreateView and onDestroyView.
 */
package nova.iguide.fragment.specials.description.extraSpecials;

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

public class ExtraSpecialsDoubleFragment extends Fragment {

    // PROPERTIES
    private static final String ARG_FIRST_TITLE = "FIRST_TITLE";
    private static final String ARG_FIRST_SUBTITLE = "FIRST_SUBTITLE";
    private static final String ARG_FIRST_BLUE_TITLE = "FIRST_BLUE_TITLE";
    private static final String ARG_FIRST_PHOTO = "FIRST_PHOTO";
    private static final String ARG_FIRST_IS_SERIES = "FIRST_IS_SERIES";
    private static final String ARG_FIRST_ID = "FIRST_ID";
    private static final String ARG_FIRST_SERIES_ID = "FIRST_SERIES_ID";
    private static final String ARG_FIRST_SHARE_URL = "FIRST_SHARE_URL";
    /**
     * Key for the flag that onCreate reads to decide whether the second card is filled in or
     * hidden; the one-card factory stores false here and writes no SECOND_* key at all.
     */
    private static final String ARG_HAS_SECOND = "HAS_SECOND";
    private static final String ARG_SECOND_TITLE = "SECOND_TITLE";
    private static final String ARG_SECOND_SUBTITLE = "SECOND_SUBTITLE";
    private static final String ARG_SECOND_BLUE_TITLE = "SECOND_BLUE_TITLE";
    private static final String ARG_SECOND_PHOTO = "SECOND_PHOTO";
    private static final String ARG_SECOND_IS_SERIES = "SECOND_IS_SERIES";
    private static final String ARG_SECOND_ID = "SECOND_ID";
    private static final String ARG_SECOND_SERIES_ID = "SECOND_SERIES_ID";
    private static final String ARG_SECOND_SHARE_URL = "SECOND_SHARE_URL";
    /**
     * Copies of the argument values made in onCreate; initLayout and the click listeners read only
     * these fields, so onCreate must have run before initLayout.
     */
    private String mFirstTitleSpecialArticle;
    private String mFirstSubtitleSpecialArticle;
    private String mFirstBlueTitleSpecialArticle;
    private String mFirstPhotoSpecialArticle;
    private boolean mFirstIsSeries;
    private long mFirstSpecialId;
    private long mFirstSeriesId;
    private String mFirstShareUrl;
    /**
     * True only when the sixteen-argument factory built this fragment; when false, each mSecond*
     * field holds the default Bundle result (null strings, false, 0), except the share URL, which
     * becomes an empty string.
     */
    private boolean mHasSecond;
    private String mSecondTitleSpecialArticle;
    private String mSecondSubtitleSpecialArticle;
    private String mSecondBlueTitleSpecialArticle;
    private String mSecondPhotoSpecialArticle;
    private boolean mSecondIsSeries;
    private long mSecondSpecialId;
    private long mSecondSeriesId;
    private String mSecondShareUrl;
    private Unbinder unbinder;

    /**
     * Set by the binding class when onCreateView calls ButterKnife.bind; each id must exist in
     * row_specials_extras_double with a matching view type, or binding throws.
     */
    @BindView(R.id.photoPlaceHolderSpecialFirstImageView) public ImageView photoPlaceHolderSpecialFirstImageView;
    @BindView(R.id.titleSpecialFirstTextView) public TextView titleSpecialFirstTextView;
    @BindView(R.id.subtitleSpecialFirstTextView) public TextView subtitleSpecialFirstTextView;
    @BindView(R.id.bgExtraSpecialFirstRelativeLayout) public RelativeLayout bgExtraSpecialFirstRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialFirstTextView) public TextView blueSubtitleSpecialFirstTextView;
    @BindView(R.id.photoPlaceHolderSpecialSecondImageView) public ImageView photoPlaceHolderSpecialSecondImageView;
    @BindView(R.id.titleSpecialSecondTextView) public TextView titleSpecialSecondTextView;
    @BindView(R.id.subtitleSpecialSecondTextView) public TextView subtitleSpecialSecondTextView;
    @BindView(R.id.bgExtraSpecialSecondRelativeLayout) public RelativeLayout bgExtraSpecialSecondRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialSecondTextView) public TextView blueSubtitleSpecialSecondTextView;

    // METHODS
    public static ExtraSpecialsDoubleFragment newInstance( String firstTitle,
            String firstSubtitle, String firstBlueTitle, String firstPhoto,
            boolean firstIsSeries, long firstSpecialId, long firstSeriesId, String firstShareUrl,
            String secondTitle, String secondSubtitle, String secondBlueTitle, String secondPhoto,
            boolean secondIsSeries, long secondSpecialId, long secondSeriesId, String secondShareUrl) {

        // Two-card factory: stores both cards' data in the arguments Bundle and sets the
        // has-second flag to true. The arguments survive the system recreating the fragment, which
        // values passed to a constructor would not.
        ExtraSpecialsDoubleFragment fragment = new ExtraSpecialsDoubleFragment();

        Bundle args = new Bundle();
        args.putString(ARG_FIRST_TITLE, firstTitle);
        args.putString(ARG_FIRST_SUBTITLE, firstSubtitle);
        args.putString(ARG_FIRST_PHOTO, firstPhoto);
        args.putString(ARG_FIRST_BLUE_TITLE, firstBlueTitle);
        args.putBoolean(ARG_FIRST_IS_SERIES, firstIsSeries);
        args.putLong(ARG_FIRST_ID, firstSpecialId);
        args.putLong(ARG_FIRST_SERIES_ID, firstSeriesId);
        args.putString(ARG_FIRST_SHARE_URL, firstShareUrl);

        // Marks the second card as present; initLayout shows and fills the second slot only when
        // this flag reads true.
        args.putBoolean(ARG_HAS_SECOND, true);
        args.putString(ARG_SECOND_TITLE, secondTitle);
        args.putString(ARG_SECOND_SUBTITLE, secondSubtitle);
        args.putString(ARG_SECOND_PHOTO, secondPhoto);
        args.putString(ARG_SECOND_BLUE_TITLE, secondBlueTitle);
        args.putBoolean(ARG_SECOND_IS_SERIES, secondIsSeries);
        args.putLong(ARG_SECOND_ID, secondSpecialId);
        args.putLong(ARG_SECOND_SERIES_ID, secondSeriesId);
        args.putString(ARG_SECOND_SHARE_URL, secondShareUrl);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-card factory: writes the same first-card keys as the two-card version and sets the
     * has-second flag to false, leaving every second-card key absent.
     */
    public static ExtraSpecialsDoubleFragment newInstance( String firstTitle,
            String firstSubtitle, String firstBlueTitle, String firstPhoto,
            boolean firstIsSeries, long firstSpecialId, long firstSeriesId, String firstShareUrl) {

        ExtraSpecialsDoubleFragment fragment = new ExtraSpecialsDoubleFragment();

        Bundle args = new Bundle();
        args.putString(ARG_FIRST_TITLE, firstTitle);
        args.putString(ARG_FIRST_SUBTITLE, firstSubtitle);
        args.putString(ARG_FIRST_PHOTO, firstPhoto);
        args.putString(ARG_FIRST_BLUE_TITLE, firstBlueTitle);
        args.putBoolean(ARG_FIRST_IS_SERIES, firstIsSeries);
        args.putLong(ARG_FIRST_ID, firstSpecialId);
        args.putLong(ARG_FIRST_SERIES_ID, firstSeriesId);
        args.putString(ARG_FIRST_SHARE_URL, firstShareUrl);

        args.putBoolean(ARG_HAS_SECOND, false);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment came from a newInstance factory, so
        // the fragment must be created through one of them.
        mFirstTitleSpecialArticle = getArguments().getString(ARG_FIRST_TITLE);
        mFirstSubtitleSpecialArticle = getArguments().getString(ARG_FIRST_SUBTITLE);
        mFirstBlueTitleSpecialArticle = getArguments().getString(ARG_FIRST_BLUE_TITLE);
        mFirstPhotoSpecialArticle = getArguments().getString(ARG_FIRST_PHOTO);
        mFirstIsSeries = getArguments().getBoolean(ARG_FIRST_IS_SERIES);
        mFirstSpecialId = getArguments().getLong(ARG_FIRST_ID);
        mFirstSeriesId = getArguments().getLong(ARG_FIRST_SERIES_ID);
        // A missing or null share URL becomes an empty string, so the detail screen never receives
        // null for this key.
        mFirstShareUrl = getArguments().getString(ARG_FIRST_SHARE_URL, "");

        mHasSecond = getArguments().getBoolean(ARG_HAS_SECOND, false);
        // For a one-card fragment these keys are absent, so the strings come back null, the flag
        // false and the ids 0; initLayout never shows them because mHasSecond is false.
        mSecondTitleSpecialArticle = getArguments().getString(ARG_SECOND_TITLE);
        mSecondSubtitleSpecialArticle = getArguments().getString(ARG_SECOND_SUBTITLE);
        mSecondBlueTitleSpecialArticle = getArguments().getString(ARG_SECOND_BLUE_TITLE);
        mSecondPhotoSpecialArticle = getArguments().getString(ARG_SECOND_PHOTO);
        mSecondIsSeries = getArguments().getBoolean(ARG_SECOND_IS_SERIES);
        mSecondSpecialId = getArguments().getLong(ARG_SECOND_ID);
        mSecondSeriesId = getArguments().getLong(ARG_SECOND_SERIES_ID);
        mSecondShareUrl = getArguments().getString(ARG_SECOND_SHARE_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.row_specials_extras_double, container, false);

        // Binding has to happen here, before onViewCreated calls initLayout, because initLayout
        // writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has returned the bound view, so every @BindView field is set at
        // this point.
        initLayout();
    }

    /**
     * This override and the next three do nothing beyond the superclass call.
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
        // Clears the bound view fields once the view hierarchy is gone; if the view is recreated,
        // onCreateView binds again and stores a new unbinder.
        unbinder.unbind();
    }

    /**
     * Fills both cards from the fields copied in onCreate and attaches their click handlers; it
     * must run while the views are bound.
     */
    public void initLayout() {

        // Null and empty photo URLs both show the default image. A non-empty URL is loaded by
        // Picasso, which falls back to the default image if the load fails. For example, "" skips
        // the network load and goes straight to ic_default.
        if (mFirstPhotoSpecialArticle != null) {
            if (!mFirstPhotoSpecialArticle.equals("")) {
                Picasso.get().load(mFirstPhotoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialFirstImageView);
            } else {
                Picasso.get().load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialFirstImageView);
            }
        } else {
            Picasso.get().load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialFirstImageView);
        }

        // Each null text is replaced by an empty string before it is shown.
        if (mFirstTitleSpecialArticle != null) {
            titleSpecialFirstTextView.setText(mFirstTitleSpecialArticle);
        } else {
            titleSpecialFirstTextView.setText("");
        }

        if (mFirstSubtitleSpecialArticle != null) {
            subtitleSpecialFirstTextView.setText(mFirstSubtitleSpecialArticle);
        } else {
            subtitleSpecialFirstTextView.setText("");
        }

        if (mFirstBlueTitleSpecialArticle != null) {
            blueSubtitleSpecialFirstTextView.setText(mFirstBlueTitleSpecialArticle);
        } else {
            blueSubtitleSpecialFirstTextView.setText("");
        }

        // Tapping the first card records a click event with its title, then opens
        // SpecialDetailsActivity with its ids, series flag, title, subtitle and share URL.
        bgExtraSpecialFirstRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The event is only sent when the activity has an application object, and the cast
                // requires that object to be a NovaGuideApplication.
                if(getActivity().getApplication() != null){
                    ((NovaGuideApplication)(getActivity().getApplication())).setEventWithScreenNameForGoogleAnalytics("specials extras carousel", "on click", mFirstTitleSpecialArticle);
                }

                Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                Bundle extras = new Bundle();
                // The extra keys come from string resources, so the detail activity has to read
                // them with the same resource strings.
                extras.putLong(getActivity().getResources().getString(R.string.specialId), mFirstSpecialId);
                extras.putLong(getActivity().getResources().getString(R.string.seriesId), mFirstSeriesId);
                extras.putBoolean(getActivity().getResources().getString(R.string.isSeries), mFirstIsSeries);
                extras.putString(getActivity().getResources().getString(R.string.specialTitle), mFirstTitleSpecialArticle);
                extras.putString(getActivity().getResources().getString(R.string.specialDescription), mFirstSubtitleSpecialArticle);
                extras.putString(getActivity().getResources().getString(R.string.shareUrl), mFirstShareUrl);
                intent.putExtras(extras);
                getActivity().startActivity(intent);
                // Finishing the host activity takes it off the back stack, so pressing back on the
                // detail screen does not return to it.
                getActivity().finish();
            }
        });

        // INVISIBLE rather than GONE keeps the empty second slot's space in the layout. No click
        // listener is attached in this branch.
        if (!mHasSecond) {
            bgExtraSpecialSecondRelativeLayout.setVisibility(View.INVISIBLE);

        } else {
            // Set explicitly because this branch may run on a view whose visibility was changed
            // earlier.
            bgExtraSpecialSecondRelativeLayout.setVisibility(View.VISIBLE);

            // Same photo fallback rules as the first card: null or empty shows ic_default, and a
            // failed load also ends on ic_default.
            if (mSecondPhotoSpecialArticle != null) {
                if (!mSecondPhotoSpecialArticle.equals("")) {
                    Picasso.get().load(mSecondPhotoSpecialArticle)
                            .error(R.mipmap.ic_default)
                            .into(photoPlaceHolderSpecialSecondImageView);
                } else {
                    Picasso.get().load(R.mipmap.ic_default)
                            .into(photoPlaceHolderSpecialSecondImageView);
                }
            } else {
                Picasso.get().load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialSecondImageView);
            }

            // Null second-card texts become empty strings, matching the first card.
            if (mSecondTitleSpecialArticle != null) {
                titleSpecialSecondTextView.setText(mSecondTitleSpecialArticle);
            } else {
                titleSpecialSecondTextView.setText("");
            }

            if (mSecondSubtitleSpecialArticle != null) {
                subtitleSpecialSecondTextView.setText(mSecondSubtitleSpecialArticle);
            } else {
                subtitleSpecialSecondTextView.setText("");
            }

            if (mSecondBlueTitleSpecialArticle != null) {
                blueSubtitleSpecialSecondTextView.setText(mSecondBlueTitleSpecialArticle);
            } else {
                blueSubtitleSpecialSecondTextView.setText("");
            }

            // Same click flow as the first card, using the second card's ids, flag, title,
            // subtitle and share URL.
            bgExtraSpecialSecondRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getActivity().getApplication() != null){
                        ((NovaGuideApplication)(getActivity().getApplication())).setEventWithScreenNameForGoogleAnalytics("specials extras carousel", "on click", mSecondTitleSpecialArticle);
                    }

                    Intent intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                    Bundle extras = new Bundle();
                    extras.putLong(getActivity().getResources().getString(R.string.specialId), mSecondSpecialId);
                    extras.putLong(getActivity().getResources().getString(R.string.seriesId), mSecondSeriesId);
                    extras.putBoolean(getActivity().getResources().getString(R.string.isSeries), mSecondIsSeries);
                    extras.putString(getActivity().getResources().getString(R.string.specialTitle), mSecondTitleSpecialArticle);
                    extras.putString(getActivity().getResources().getString(R.string.specialDescription), mSecondSubtitleSpecialArticle);
                    extras.putString(getActivity().getResources().getString(R.string.shareUrl), mSecondShareUrl);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }
    }
}
