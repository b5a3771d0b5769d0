/*
 * Shows one or two content cards on a home top carousel page and opens a detail screen when a card
 * is tapped. A newInstance factory packs each card's id, type, title, subtitle, image URLs and
 * share URL into the argument Bundle. onCreate copies them into fields, onCreateView inflates
 * row_home_top_double and binds the views, and onViewCreated calls initLayout to load images with
 * Picasso and fill the texts. The second card is drawn only when its title is present; otherwise
 * its layout is made invisible. Each card's tap routes by its type to an activity and logs an
 * analytics event.
 */
package nova.iguide.fragment.home.top;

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
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.common.application.NovaGuideApplication;

public class TopCarouselDoubleFragment extends Fragment {

    /**
     * Argument keys for the Bundle built by newInstance and read in onCreate; each put and get
     * must use the same key, since a mismatch silently yields null for strings or 0 for longs.
     */
    private static final String ARG_FIRST_TITLE = "FIRST_TITLE";
    private static final String ARG_FIRST_SUBTITLE = "FIRST_SUBTITLE";
    private static final String ARG_FIRST_ICON_CHANNEL = "FIRST_ICON_CHANNEL";
    private static final String ARG_FIRST_PHOTO = "FIRST_PHOTO";
    private static final String ARG_FIRST_ID = "FIRST_ID";
    private static final String ARG_FIRST_TYPE = "FIRST_TYPE";
    private static final String ARG_SECOND_TITLE = "SECOND_TITLE";
    private static final String ARG_SECOND_SUBTITLE = "SECOND_SUBTITLE";
    private static final String ARG_SECOND_ICON_CHANNEL = "SECOND_ICON_CHANNEL";
    private static final String ARG_SECOND_PHOTO = "SECOND_PHOTO";
    private static final String ARG_SECOND_ID = "SECOND_ID";
    private static final String ARG_SECOND_TYPE = "SECOND_TYPE";
    private static final String ARG_FIRST_SHARE_URL = "FIRST_SHARE_URL";
    private static final String ARG_SECOND_SHARE_URL = "SECOND_SHARE_URL";
    private static final String ARG_HAS_SECOND = "HAS_SECOND";

    /**
     * Views assigned by the generated TopCarouselDoubleFragment_ViewBinding when onCreateView
     * binds the layout; they must not be private so it can set them, and they are null again after
     * onDestroyView.
     */
    @BindView(R.id.iconChannelTopFirstImageView)
    public ImageView mIconChannelTopFirstImageView;
    @BindView(R.id.photoFirstPlaceHolderImageView)
    public ImageView mPhotoFirstPlaceHolderImageView;
    @BindView(R.id.titleTopFirstTextView)
    public TextView mTitleTopFirstTextView;
    @BindView(R.id.subtitleTopFirstTextView)
    public TextView mSubtitleTopFirstTextView;
    @BindView(R.id.bgTopFirstRelativeLayout)
    public RelativeLayout mBgTopFirstRelativeLayout;

    @BindView(R.id.iconChannelTopSecondImageView)
    public ImageView mIconChannelTopSecondImageView;
    @BindView(R.id.photoSecondPlaceHolderImageView)
    public ImageView mPhotoSecondPlaceHolderImageView;
    @BindView(R.id.titleTopSecondTextView)
    public TextView mTitleTopSecondTextView;
    @BindView(R.id.subtitleTopSecondTextView)
    public TextView mSubtitleTopSecondTextView;
    @BindView(R.id.bgTopSecondRelativeLayout)
    public RelativeLayout mBgTopSecondRelativeLayout;

    /**
     * Card data copied from the arguments in onCreate; the strings may be null when a caller
     * passed null or, for the second card, when the one-card factory was used.
     */
    private String mFirstTitleTopArticle;
    private String mFirstSubtitleTopArticle;
    private String mFirstIconChannelTopArticle;
    private String mFirstPhotoTopArticle;
    private long mFirstId;
    /**
     * Chooses the click target in setClickListener: 1 broadcast, 2 special, 3 on-demand, 5 actor;
     * any other value opens nothing.
     */
    private long mFirstType;
    private String mFirstShareUrl;

    private String mSecondTitleTopArticle;
    private String mSecondSubtitleTopArticle;
    private String mSecondIconChannelTopArticle;
    private String mSecondPhotoTopArticle;
    private long mSecondId;
    private long mSecondType;
    private String mSecondShareUrl;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null
     * before the first view exists.
     */
    private Unbinder unbinder;

    /**
     * Builds a fragment showing two cards; values go into the arguments Bundle rather than a
     * constructor because the framework restores arguments when it recreates the fragment.
     */
    public static TopCarouselDoubleFragment newInstance(long firstId,
                                                      long firstType,
                                                      String firstTitleTopArticle,
                                                      String firstSubtitleTopArticle,
                                                      String firstIconChannelTopArticle,
                                                      String firstPhotoTopArticle,
                                                      String firstShareUrl,
                                                      long secondId,
                                                      long secondType,
                                                      String secondTitleTopArticle,
                                                      String secondSubtitleTopArticle,
                                                      String secondIconChannelTopArticle,
                                                      String secondPhotoTopArticle,
                                                      String secondShareUrl) {
        TopCarouselDoubleFragment topCarouselDoubleFragment = new TopCarouselDoubleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_FIRST_TITLE, firstTitleTopArticle);
        bundle.putString(ARG_FIRST_SUBTITLE, firstSubtitleTopArticle);
        bundle.putString(ARG_FIRST_ICON_CHANNEL, firstIconChannelTopArticle);
        bundle.putString(ARG_FIRST_PHOTO, firstPhotoTopArticle);
        bundle.putLong(ARG_FIRST_ID, firstId);
        bundle.putLong(ARG_FIRST_TYPE, firstType);
        bundle.putString(ARG_FIRST_SHARE_URL, firstShareUrl);
        bundle.putBoolean(ARG_HAS_SECOND, true);
        bundle.putString(ARG_SECOND_TITLE, secondTitleTopArticle);
        bundle.putString(ARG_SECOND_SUBTITLE, secondSubtitleTopArticle);
        bundle.putString(ARG_SECOND_ICON_CHANNEL, secondIconChannelTopArticle);
        bundle.putString(ARG_SECOND_PHOTO, secondPhotoTopArticle);
        bundle.putLong(ARG_SECOND_ID, secondId);
        bundle.putLong(ARG_SECOND_TYPE, secondType);
        bundle.putString(ARG_SECOND_SHARE_URL, secondShareUrl);
        topCarouselDoubleFragment.setArguments(bundle);
        return topCarouselDoubleFragment;
    }

    /**
     * Builds a fragment with only the first card; no SECOND_* keys are stored, so onCreate reads a
     * null second title and 0 for the second id and type, and initLayout hides the second card.
     */
    public static TopCarouselDoubleFragment newInstance(long firstId,
                                               long firstType,
                                               String firstTitleTopArticle,
                                               String firstSubtitleTopArticle,
                                               String firstIconChannelTopArticle,
                                               String firstPhotoTopArticle,
                                               String firstShareUrl) {
        TopCarouselDoubleFragment topCarouselDoubleFragment = new TopCarouselDoubleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_FIRST_TITLE, firstTitleTopArticle);
        bundle.putString(ARG_FIRST_SUBTITLE, firstSubtitleTopArticle);
        bundle.putString(ARG_FIRST_ICON_CHANNEL, firstIconChannelTopArticle);
        bundle.putString(ARG_FIRST_PHOTO, firstPhotoTopArticle);
        bundle.putLong(ARG_FIRST_ID, firstId);
        bundle.putLong(ARG_FIRST_TYPE, firstType);
        bundle.putString(ARG_FIRST_SHARE_URL, firstShareUrl);
        bundle.putBoolean(ARG_HAS_SECOND, true);
        topCarouselDoubleFragment.setArguments(bundle);
        return topCarouselDoubleFragment;
    }

    /**
     * Reads all arguments once per fragment instance; the fields then outlive view recreation, so
     * initLayout can redraw without touching the Bundle again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment must be created through a
        // newInstance factory; constructing it directly would throw a NullPointerException here.
        mFirstTitleTopArticle = getArguments().getString(ARG_FIRST_TITLE);
        mFirstSubtitleTopArticle = getArguments().getString(ARG_FIRST_SUBTITLE);
        mFirstIconChannelTopArticle = getArguments().getString(ARG_FIRST_ICON_CHANNEL);
        mFirstPhotoTopArticle = getArguments().getString(ARG_FIRST_PHOTO);
        mFirstId = getArguments().getLong(ARG_FIRST_ID);
        mFirstType = getArguments().getLong(ARG_FIRST_TYPE);
        mFirstShareUrl = getArguments().getString(ARG_FIRST_SHARE_URL);

        mSecondTitleTopArticle = getArguments().getString(ARG_SECOND_TITLE);
        mSecondSubtitleTopArticle = getArguments().getString(ARG_SECOND_SUBTITLE);
        mSecondIconChannelTopArticle = getArguments().getString(ARG_SECOND_ICON_CHANNEL);
        mSecondPhotoTopArticle = getArguments().getString(ARG_SECOND_PHOTO);
        // A missing long key reads as 0, and type 0 makes a tap only log the analytics event.
        mSecondId = getArguments().getLong(ARG_SECOND_ID);
        mSecondType = getArguments().getLong(ARG_SECOND_TYPE);
        mSecondShareUrl = getArguments().getString(ARG_SECOND_SHARE_URL);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(
                R.layout.row_home_top_double,
                container,
                false);
        // Binding must happen here, before onViewCreated, because initLayout uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so every bound field is set; it runs again each time the view is
        // recreated, reapplying images, texts and listeners from the stored fields.
        initLayout();
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behavior.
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
        // Clears the view fields so the fragment does not keep the destroyed view hierarchy; each
        // onCreateView creates a new Unbinder, so each unbind pairs with exactly one bind.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills both cards from the fields. For each image, a null or empty URL loads a bundled
     * drawable directly, while a real URL loads asynchronously; the photo falls back to ic_default
     * if that load fails, but the channel icon has no error fallback and gets ic_launcher only for
     * a null or empty URL.
     */
    public void initLayout() {
        //first
        setClickListener(mBgTopFirstRelativeLayout, mFirstId, mFirstType, mFirstTitleTopArticle, mFirstSubtitleTopArticle, mFirstShareUrl);
        if (mFirstPhotoTopArticle != null) {
            if (!mFirstPhotoTopArticle.equals("")) {
                Picasso.get()
                        .load(mFirstPhotoTopArticle)
                        .error(R.mipmap.ic_default)
                        .into(mPhotoFirstPlaceHolderImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(mPhotoFirstPlaceHolderImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_default)
                    .into(mPhotoFirstPlaceHolderImageView);
        }

        if (mFirstIconChannelTopArticle != null) {
            if (!mFirstIconChannelTopArticle.equals("")) {
                Picasso.get()
                        .load(mFirstIconChannelTopArticle)
                        .into(mIconChannelTopFirstImageView);
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_launcher)
                        .into(mIconChannelTopFirstImageView);
            }
        } else {
            Picasso.get()
                    .load(R.mipmap.ic_launcher)
                    .into(mIconChannelTopFirstImageView);
        }

        if (mFirstTitleTopArticle != null) {
            mTitleTopFirstTextView.setText(mFirstTitleTopArticle);
        } else {
            mTitleTopFirstTextView.setText("");
        }

        if (mFirstSubtitleTopArticle != null) {
            mSubtitleTopFirstTextView.setText(mFirstSubtitleTopArticle);
        } else {
            mSubtitleTopFirstTextView.setText("");
        }

        // A null second title alone decides that there is no second card, as with the one-card
        // newInstance; the other second-card fields are not checked for this.
        if (mSecondTitleTopArticle != null) {
            mBgTopSecondRelativeLayout.setVisibility(View.VISIBLE);

            //second
            setClickListener(mBgTopSecondRelativeLayout, mSecondId, mSecondType, mSecondTitleTopArticle, mSecondSubtitleTopArticle, mSecondShareUrl);
            if (mSecondPhotoTopArticle != null) {
                if (!mSecondPhotoTopArticle.equals("")) {
                    Picasso.get()
                            .load(mSecondPhotoTopArticle)
                            .error(R.mipmap.ic_default)
                            .into(mPhotoSecondPlaceHolderImageView);
                } else {
                    Picasso.get()
                            .load(R.mipmap.ic_default)
                            .into(mPhotoSecondPlaceHolderImageView);
                }
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_default)
                        .into(mPhotoSecondPlaceHolderImageView);
            }

            if (mSecondIconChannelTopArticle != null) {
                if (!mSecondIconChannelTopArticle.equals("")) {
                    Picasso.get()
                            .load(mSecondIconChannelTopArticle)
                            .into(mIconChannelTopSecondImageView);
                } else {
                    Picasso.get()
                            .load(R.mipmap.ic_launcher)
                            .into(mIconChannelTopSecondImageView);
                }
            } else {
                Picasso.get()
                        .load(R.mipmap.ic_launcher)
                        .into(mIconChannelTopSecondImageView);
            }

            if (mSecondTitleTopArticle != null) {
                mTitleTopSecondTextView.setText(mSecondTitleTopArticle);
            } else {
                mTitleTopSecondTextView.setText("");
            }

            if (mSecondSubtitleTopArticle != null) {
                mSubtitleTopSecondTextView.setText(mSecondSubtitleTopArticle);
            } else {
                mSubtitleTopSecondTextView.setText("");
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the hidden card's space in the layout, so the first
            // card is laid out as if the second were present.
            mBgTopSecondRelativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Attaches a tap handler that captures the card's id, type and texts as final copies, so it
     * keeps the values it was given when set. A null view is ignored.
     */
    private void setClickListener(View view, final long id, final long type, final String title, final String subtitle, final String shareUrl) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Bundle bundle = new Bundle();
                // The long type is narrowed to int; for example, type 2 opens
                // SpecialDetailsActivity with the id as specialId, seriesId 0, isSeries false and
                // the title, subtitle and share URL, while types 0 and 4 or any unmatched value
                // start nothing.
                switch ((int) type) {
                    case 0:
                        break;
                    case 1:
                        // Unlike the other cases, this starts the activity through the fragment
                        // rather than through its activity.
                        intent = new Intent(getActivity(), BroadcastActivity.class);
                        // Extra keys come from string resources, so the receiving activities must
                        // read them with the same resource strings.
                        bundle.putLong(getResources().getString(R.string.broadcastId), id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), SpecialDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.specialId), id);
                        bundle.putLong(getActivity().getResources().getString(R.string.seriesId), 0l);
                        bundle.putBoolean(getActivity().getResources().getString(R.string.isSeries), false);
                        bundle.putString(getActivity().getResources().getString(R.string.specialTitle), title);
                        bundle.putString(getActivity().getResources().getString(R.string.specialDescription), subtitle);
                        bundle.putString(getActivity().getResources().getString(R.string.shareUrl), shareUrl);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), OnDemandDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.demandId), id);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 4:
                        break;
                    case 5:
                        intent = new Intent(getActivity(), ActorsDetailsActivity.class);
                        bundle.putLong(getActivity().getResources().getString(R.string.actorId), id);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                }

                // The analytics event is sent for every tap, including types that open nothing,
                // with the card title as its label; the cast requires the application class to be
                // NovaGuideApplication.
                if (getActivity().getApplication() != null) {
                    ((NovaGuideApplication) getActivity().getApplication())
                            .setEventWithScreenNameForGoogleAnalytics("home top carousel", "on click", title);
                }
            }
        });
    }
}
