/*
 * Shows one or two production cards in a row, each with an image, a title, a subtitle and a blue
 * line, and opens the details screen when a card is tapped. A newInstance overload packs the card
 * data into the argument Bundle. onCreate copies those arguments into fields, onCreateView
 * inflates the layout and binds the views with ButterKnife, and onViewCreated calls initLayout to
 * fill the views and attach click handlers. onDestroyView releases the binding, so initLayout can
 * only run while the views are bound. The second card is filled and clickable only when the
 * HAS_SECOND argument is true.
 */
package nova.iguide.fragment.production.description.extraSpecials;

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
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

/**
 * Shows one or two extra productions side by side.
 * Use one of the {@code newInstance} factory methods to
 * create an instance of this fragment.
 */
public class ExtraProductionDoubleFragment extends Fragment {

    /**
     * Bundle keys that the factory methods write and onCreate reads back. The FIRST_ and SECOND_
     * keys mirror each other, and HAS_SECOND decides whether the SECOND_ values are used at all.
     */
    private static final String ARG_FIRST_PHOTO = "FIRST_PHOTO";
    private static final String ARG_FIRST_SUBTITLE = "FIRST_SUBTITLE";
    private static final String ARG_FIRST_TITLE = "FIRST_TITLE";
    private static final String ARG_FIRST_BLUE_TITLE = "FIRST_BLUE_TITLE";
    private static final String ARG_FIRST_SERIES = "FIRST_IS_SERIES";
    private static final String ARG_FIRST_ID = "FIRST_ID";
    private static final String ARG_FIRST_SERIES_ID = "FIRST_SERIES_ID";
    private static final String ARG_HAS_SECOND = "HAS_SECOND";
    private static final String ARG_SECOND_PHOTO = "SECOND_PHOTO";
    private static final String ARG_SECOND_SUBTITLE = "SECOND_SUBTITLE";
    private static final String ARG_SECOND_TITLE = "SECOND_TITLE";
    private static final String ARG_SECOND_BLUE_TITLE = "SECOND_BLUE_TITLE";
    private static final String ARG_SECOND_SERIES = "SECOND_IS_SERIES";
    private static final String ARG_SECOND_ID = "SECOND_ID";
    private static final String ARG_SECOND_SERIES_ID = "SECOND_SERIES_ID";
    /**
     * Card data copied from the arguments in onCreate and read later by initLayout and by the
     * click listeners it installs.
     */
    private boolean mFirstIsSeries;
    private boolean mHasSecond;
    private String mFirstTitleSpecialArticle;
    private String mFirstSubtitleSpecialArticle;
    private String mFirstPhotoSpecialArticle;
    private String mFirstBlueTitleSpecialArticle;
    private long mFirstSpecialId;
    private String mSecondTitleSpecialArticle;
    private String mSecondSubtitleSpecialArticle;
    private String mSecondPhotoSpecialArticle;
    private String mSecondBlueTitleSpecialArticle;
    private boolean mSecondIsSeries;
    private long mSecondSpecialId;
    private long mFirstSeriesId;
    private long mSecondSeriesId;
    /**
     * View fields set by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so they hold live views only while the fragment's view exists.
     */
    @BindView(R.id.photoPlaceHolderSpecialFirstImageView)
    public ImageView photoPlaceHolderSpecialFirstImageView;
    @BindView(R.id.titleSpecialFirstTextView)
    public TextView titleSpecialFirstTextView;
    @BindView(R.id.subtitleSpecialFirstTextView)
    public TextView subtitleSpecialFirstTextView;
    @BindView(R.id.bgExtraSpecialFirstRelativeLayout)
    public RelativeLayout bgExtraSpecialFirstRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialFirstTextView)
    public TextView blueSubtitleSpecialFirstTextView;
    @BindView(R.id.photoPlaceHolderSpecialSecondImageView)
    public ImageView photoPlaceHolderSpecialSecondImageView;
    @BindView(R.id.titleSpecialSecondTextView)
    public TextView titleSpecialSecondTextView;
    @BindView(R.id.subtitleSpecialSecondTextView)
    public TextView subtitleSpecialSecondTextView;
    @BindView(R.id.bgExtraSpecialSecondRelativeLayout)
    public RelativeLayout bgExtraSpecialSecondRelativeLayout;
    @BindView(R.id.blueSubtitleSpecialSecondTextView)
    public TextView blueSubtitleSpecialSecondTextView;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to clear the view
     * fields above.
     */
    private Unbinder unbinder;


    /**
     * Android recreates fragments through this no-argument constructor, so all card data has to
     * travel in the arguments Bundle, not in constructor parameters.
     */
    public ExtraProductionDoubleFragment() {
    }

    /**
     * Two-card factory: it stores both cards under their own keys and sets HAS_SECOND to true, so
     * initLayout shows the second card and makes it clickable.
     */
    public static ExtraProductionDoubleFragment newInstance(String firstTitle, String firstSubTitle, String firstBlueTitle, String firstPhoto,
                                                            boolean firstIsSeries, long firstId, long firstSeriesId, String secondTitle, String secondSubTitle, String secondBlueTitle,
                                                            String secondPhoto, boolean secondIsSeries, long secondId, long secondSeriesId) {

        ExtraProductionDoubleFragment fragment = new ExtraProductionDoubleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_TITLE, firstTitle);
        args.putString(ARG_FIRST_SUBTITLE, firstSubTitle);
        args.putString(ARG_FIRST_PHOTO, firstPhoto);
        args.putString(ARG_FIRST_BLUE_TITLE, firstBlueTitle);
        args.putBoolean(ARG_FIRST_SERIES, firstIsSeries);
        args.putLong(ARG_FIRST_ID, firstId);
        args.putLong(ARG_FIRST_SERIES_ID, firstSeriesId);
        args.putBoolean(ARG_HAS_SECOND, true);
        args.putString(ARG_SECOND_TITLE, secondTitle);
        args.putString(ARG_SECOND_SUBTITLE, secondSubTitle);
        args.putString(ARG_SECOND_PHOTO, secondPhoto);
        args.putString(ARG_SECOND_BLUE_TITLE, secondBlueTitle);
        args.putBoolean(ARG_SECOND_SERIES, secondIsSeries);
        args.putLong(ARG_SECOND_ID, secondId);
        args.putLong(ARG_SECOND_SERIES_ID, secondSeriesId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One-card factory: it writes no SECOND_ keys and sets HAS_SECOND to false. onCreate then
     * reads null strings, false and 0 for the second card, and initLayout hides that card.
     */
    public static ExtraProductionDoubleFragment newInstance(String firstTitle, String firstSubTitle, String firstBlueTitle, String firstPhoto,
                                                            boolean firstIsSeries, long firstId, long firstSeriesId) {

        ExtraProductionDoubleFragment fragment = new ExtraProductionDoubleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_TITLE, firstTitle);
        args.putString(ARG_FIRST_SUBTITLE, firstSubTitle);
        args.putString(ARG_FIRST_PHOTO, firstPhoto);
        args.putString(ARG_FIRST_BLUE_TITLE, firstBlueTitle);
        args.putBoolean(ARG_FIRST_SERIES, firstIsSeries);
        args.putLong(ARG_FIRST_ID, firstId);
        args.putLong(ARG_FIRST_SERIES_ID, firstSeriesId);
        args.putBoolean(ARG_HAS_SECOND, false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment has to be built through
        // a newInstance method, which always sets arguments.
        mFirstTitleSpecialArticle = getArguments().getString(ARG_FIRST_TITLE);
        mFirstSubtitleSpecialArticle = getArguments().getString(ARG_FIRST_SUBTITLE);
        mFirstBlueTitleSpecialArticle = getArguments().getString(ARG_FIRST_BLUE_TITLE);
        mFirstPhotoSpecialArticle = getArguments().getString(ARG_FIRST_PHOTO);
        mFirstIsSeries = getArguments().getBoolean(ARG_FIRST_SERIES);
        mFirstSpecialId = getArguments().getLong(ARG_FIRST_ID);
        mFirstSeriesId = getArguments().getLong(ARG_FIRST_SERIES_ID);
        // The explicit false default means a Bundle without HAS_SECOND is treated as a single-card
        // row.
        mHasSecond = getArguments().getBoolean(ARG_HAS_SECOND, false);

        // These are read in the single-card case too. Bundle returns null for a missing string
        // key, false for a missing boolean and 0 for a missing long, and initLayout ignores these
        // values when mHasSecond is false.
        mSecondTitleSpecialArticle = getArguments().getString(ARG_SECOND_TITLE);
        mSecondSubtitleSpecialArticle = getArguments().getString(ARG_SECOND_SUBTITLE);
        mSecondBlueTitleSpecialArticle = getArguments().getString(ARG_SECOND_BLUE_TITLE);
        mSecondPhotoSpecialArticle = getArguments().getString(ARG_SECOND_PHOTO);
        mSecondIsSeries = getArguments().getBoolean(ARG_SECOND_SERIES);
        mSecondSpecialId = getArguments().getLong(ARG_SECOND_ID);
        mSecondSeriesId = getArguments().getLong(ARG_SECOND_SERIES_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.row_specials_extras_double, container, false);
        // Binding has to happen here, before onViewCreated runs initLayout, which writes straight
        // to the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned and bound the views, and after onCreate has filled
        // the card fields, so both are ready here.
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
        // Clears every bound view field, so any later use of them, such as a second initLayout
        // call, would hit null views.
        unbinder.unbind();
    }

    /**
     * Fills the first card, attaches its click handler, then shows or hides the second card. For
     * each image there are three cases: null or "" loads the ic_default icon directly. A non-empty
     * string is loaded as an image location, and ic_default replaces it if the load fails. Each
     * null text is shown as an empty string.
     */
    public void initLayout() {
        if (mFirstPhotoSpecialArticle != null) {
            if (!mFirstPhotoSpecialArticle.equals("")) {
                Picasso.get()
                        .load(mFirstPhotoSpecialArticle)
                        .error(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialFirstImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialFirstImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(photoPlaceHolderSpecialFirstImageView);
        }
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

        // The same handler pattern is used for both cards. It logs an analytics event under the
        // first card's title, opens ProductionDetailsActivity with that card's ids, series flag,
        // title and subtitle, and then finishes the hosting activity.
        bgExtraSpecialFirstRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics call is skipped when the Application is null, but the navigation
                // below still runs.
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("co_production extras carousel", "on click", mFirstTitleSpecialArticle);
                }
                Intent detailsActivityIntent = new Intent(getActivity(), ProductionDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Extra keys come from string resources, so the receiving activity has to look
                // values up with the same resource strings to find them.
                bundle.putLong(getActivity().getResources().getString(R.string.productionId), mFirstSpecialId);
                bundle.putLong(getActivity().getResources().getString(R.string.seriesId), mFirstSeriesId);
                bundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), mFirstIsSeries);
                bundle.putString(getActivity().getResources().getString(R.string.specialTitle), mFirstTitleSpecialArticle);
                bundle.putString(getActivity().getResources().getString(R.string.specialDescription), mFirstSubtitleSpecialArticle);
                detailsActivityIntent.putExtras(bundle);
                getActivity().startActivity(detailsActivityIntent);
                // finish() runs after startActivity, so the hosting activity is removed and the
                // details screen replaces it instead of being stacked on top.
                getActivity().finish();
            }
        });

        // INVISIBLE, unlike GONE, keeps the second card's space in the layout. In single-card rows
        // no click listener is attached, so the hidden area does nothing when tapped.
        if (!mHasSecond) {
            bgExtraSpecialSecondRelativeLayout.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set explicitly in both branches, so the result does not depend on what
            // the layout file declares.
            bgExtraSpecialSecondRelativeLayout.setVisibility(View.VISIBLE);
            // The second card uses the same null, "" and error-fallback image rules as the first.
            if (mSecondPhotoSpecialArticle != null) {
                if (!mSecondPhotoSpecialArticle.equals("")) {
                    Picasso.get()
                            .load(mSecondPhotoSpecialArticle)
                            .error(R.mipmap.ic_default)
                            .into(photoPlaceHolderSpecialSecondImageView);
                } else {
                    Picasso.get()
                            .load(R.mipmap.ic_default)
                            .into(photoPlaceHolderSpecialSecondImageView);
                }
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(photoPlaceHolderSpecialSecondImageView);
            }
            // Null texts become empty strings, exactly as for the first card.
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

            // Mirrors the first card's handler but sends the second card's id, series id, series
            // flag, title and subtitle.
            bgExtraSpecialSecondRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity().getApplication() != null) {
                        ((NovaGuideApplication) getActivity().getApplication()).setEventWithScreenNameForGoogleAnalytics("co_production extras carousel", "on click", mSecondTitleSpecialArticle);
                    }
                    Intent detailsActivityIntent = new Intent(getActivity(), ProductionDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(getActivity().getResources().getString(R.string.productionId), mSecondSpecialId);
                    bundle.putLong(getActivity().getResources().getString(R.string.seriesId), mSecondSeriesId);
                    bundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), mSecondIsSeries);
                    bundle.putString(getActivity().getResources().getString(R.string.specialTitle), mSecondTitleSpecialArticle);
                    bundle.putString(getActivity().getResources().getString(R.string.specialDescription), mSecondSubtitleSpecialArticle);
                    detailsActivityIntent.putExtras(bundle);
                    getActivity().startActivity(detailsActivityIntent);
                    getActivity().finish();
                }
            });
        }

    }
}
