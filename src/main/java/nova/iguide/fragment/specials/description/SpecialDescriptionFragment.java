/*
 * Shows the detail screen of one special, identified by an id passed in the arguments. The screen
 * is a single scrolling list: a header row with a top carousel and facts such as next airing,
 * genre, episode and duration, then content rows of text, video, image, tweet and link kinds, then
 * a footer row with a carousel of extra specials. Once the view exists, the fragment sets up the
 * pagers, applies the font size preference and, if the network is up, queues one Volley request
 * for the special. The success listener fills the top carousel straight from the parsed response
 * and passes the response to two table sync methods, with the fragment itself as callback. Its
 * callback methods then read the stored rows back and rebuild the content adapter and the extras
 * pager. Header and footer views are inflated once per view and shared with the adapter, which
 * sizes itself from currentContentProxyModelList when it is built.
 */
package nova.iguide.fragment.specials.description;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;
import nova.iguide.callbacks.specials.description.OnSpecialDescriptionUpdatedCallback;
import nova.iguide.callbacks.specials.list.OnSpecialListUpdatedCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.article.HyperLinkTextViewClickableSpan;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.model.common.ContentProxyModel;
import nova.iguide.database.specials.description.SpecialDescriptionTable;
import nova.iguide.database.specials.description.content.ContentTable;
import nova.iguide.database.specials.list.SpecialTable;
import nova.iguide.fragment.specials.description.extraSpecials.ExtraSpecialsDoubleFragment;
import nova.iguide.fragment.specials.description.extraSpecials.ExtraSpecialsFragment;
import nova.iguide.fragment.specials.description.topSpecials.TopSpecialsFragment;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * Implements both sync callback interfaces so the table sync methods can report back to it; each
 * callback does UI work only while getView() is non-null.
 */
public class SpecialDescriptionFragment extends Fragment implements OnSpecialDescriptionUpdatedCallback, OnSpecialListUpdatedCallback {

    /**
     * Log tag for the Debugger calls, equal to the simple class name.
     */
    private final String TAG = SpecialDescriptionFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read in onCreate; both places must use the same
     * keys, or the id and title come back as defaults.
     */
    private static final String ARG_ID = "ID";
    private static final String ARG_TITLE = "TITLE";

    /**
     * Database key of the special; used in the request URL and to look up the description and
     * content rows.
     */
    private long specialId;
    /**
     * Only feeds the analytics screen name built in onViewCreated.
     */
    private String specialTitle;

    /**
     * Inflated in onCreateView and handed to the content adapter as the views for the first and
     * last rows. Their children are looked up once by initHeaderView and initFooterView, so the
     * view fields below stay tied to these instances until the next onCreateView.
     */
    public View headerView;
    public View footerView;

    public ImageView availabilityLogoImageView;
    public ImageView channelLogoImageView;
    public TextView nextPreviewTextView;
    public TextView nextPreviewDateTextView;
    public TextView typeSpecialTextView;
    public TextView episodeSpecialTextView;
    public TextView durationSpecialTextView;

    /**
     * The top pager lives in the header view and the extras pager in the footer view, so neither
     * can be reached before onCreateView has inflated those views.
     */
    public ViewPager specialsTopViewPager;
    public ViewPager specialsExtraViewPager;

    /**
     * Attached to their pagers each time a new pager adapter is set; their containers are shown
     * only when the list has two or more entries.
     */
    public CirclePageIndicator circleTopSpecialPageIndicator;
    public CirclePageIndicator circleExtraPageIndicator;

    public RelativeLayout indicatorTopRelativeLayout;
    public RelativeLayout indicatorExtraRelativeLayout;
    public RelativeLayout topSpecialsRelativeLayout;
    public RelativeLayout extraSpecialsRelativeLayout;

    public TextView specialOtherTextView;

    /**
     * Bound by ButterKnife from the root view, unlike the header and footer fields, which are
     * found with findViewById.
     */
    @BindView(R.id.specialsDescriptionContentRecyclerView)
    public RecyclerView specialsDescriptionContentRecyclerView;
    /**
     * Made visible when the request is queued and hidden again by setSpecialDetailsToUserInterface
     * or by the error listener.
     */
    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    /**
     * Assigned only by the error listener, so it stays null when no request fails; onDestroy
     * checks for that.
     */
    private Snackbar snackBar;
    /**
     * Content rows of this special as read from ContentTable; the input of
     * preCalculateContentModel.
     */
    private List<ContentTable> contentList;
    /**
     * One controller for all video rows; each bind of a video row re-anchors it to that row's
     * VideoView.
     */
    private MediaController mediaController;
    /**
     * The list the content adapter renders; adapter position p maps to index p - 1 because
     * position 0 is the header.
     */
    private List<ContentProxyModel> currentContentProxyModelList;

    /**
     * Width and height in pixels for the channel logo, chosen by screen density in initLayout.
     */
    private int dimensions;

    /**
     * Stores the id and name in the arguments bundle, so onCreate can read them again when the
     * system recreates the fragment; nameChannel is kept under the title key.
     */
    public static SpecialDescriptionFragment newInstance(long specialId, String nameChannel) {
        SpecialDescriptionFragment specialDescriptionFragment = new SpecialDescriptionFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, specialId);
        args.putString(ARG_TITLE, nameChannel);
        specialDescriptionFragment.setArguments(args);
        return specialDescriptionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments set through newInstance; a fragment made without them has no bundle
        // to read here.
        specialId = getArguments().getLong(ARG_ID);
        specialTitle = getArguments().getString(ARG_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer get the container for their layout params but are not attached,
        // because the RecyclerView adds them later as adapter rows. They must exist before
        // initHeaderView and initFooterView look up their children.
        View rootView = inflater.inflate(R.layout.layout_specials_description, container, false);
        headerView = inflater.inflate(R.layout.layout_specials_description_header, container, false);
        footerView = inflater.inflate(R.layout.layout_specials_description_footer, container, false);
        initHeaderView();
        initFooterView();
        // Binds only the views inside rootView; the header and footer fields were filled by the
        // two init calls above.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before checkNetworkServices so the pagers, layout manager and media controller are
        // ready before any response listener uses them.
        initLayout();
        initFontSize();
        checkNetworkServices();
        if (getActivity().getApplication() != null) {
            // The screen name is three parts joined by " | ": the special label, the title from
            // the arguments and the description label. For example, labels "S" and "D" with title
            // "T" give "S | T | D".
            String temp = getResources().getString(R.string.special_google_analytics);
            NovaGuideApplication novaGuideApplication = (NovaGuideApplication) getActivity().getApplication();
            novaGuideApplication.setScreenNameForGoogleAnalytics(temp + " | " + specialTitle + " | " + getResources().getString(R.string.special_description_google_analytics));
        }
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a snackbar shown for a failed request of this fragment together with the
        // fragment.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the extras pager because setPagerAdapterToExtraSpecials decides again between
        // one and two extras per page and rereads the container height from dimension resources,
        // both of which may differ after a configuration change.
        if (specialsExtraViewPager != null) {
            setPagerAdapterToExtraSpecials();
        }
    }

    @Override
    public void onSpecialSyncDescriptionSuccessCallback() {
        // Sync callbacks may arrive after the fragment's view is destroyed; UI work is skipped
        // then, since there is no view to show the results in.
        if (getView() != null) {
            // The content adapter is set first; setSpecialDetailsToUserInterface then fills the
            // header and also hides the progress overlay.
            setContentRecyclerViewAdapter();
            setSpecialDetailsToUserInterface();
        }
    }

    /**
     * The paging sync of the list interface has no use on this screen, so this callback does
     * nothing.
     */
    @Override
    public void onSpecialSyncPagingListSuccessCallback() {

    }

    @Override
    public void onSpecialSyncListSuccessCallback() {
        if (getView() != null) {
            // The extras list is synced; the footer pager is rebuilt from what SpecialTable now
            // holds.
            setPagerAdapterToExtraSpecials();
        }
    }

    private void initLayout() {
        // Both pagers get a 10 pixel gap between pages, child clipping turned off and drawing
        // caches disabled.
        specialsTopViewPager.setPageMargin(10);
        specialsTopViewPager.setClipChildren(false);
        specialsTopViewPager.setAlwaysDrawnWithCacheEnabled(false);
        specialsTopViewPager.setDrawingCacheEnabled(false);

        specialsExtraViewPager.setPageMargin(10);
        specialsExtraViewPager.setClipChildren(false);
        specialsExtraViewPager.setAlwaysDrawnWithCacheEnabled(false);
        specialsExtraViewPager.setDrawingCacheEnabled(false);

        // Needs the activity context; created once per view and shared by all video rows.
        mediaController = new MediaController(getActivity());
        specialsDescriptionContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Picks a logo size of 48 pixels at mdpi, scaled by the density factor: 72 at hdpi (1.5x),
        // 96 at xhdpi (2x) and 144 at xxhdpi (3x). Any other density, such as tvdpi or xxxhdpi,
        // takes the default of 72.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                dimensions = 48;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dimensions = 72;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dimensions = 96;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dimensions = 144;
                break;
            default:
                dimensions = 72;

        }
    }

    /**
     * Must run after headerView is inflated; looks up the header children once so later methods
     * can fill them without searching again.
     */
    public void initHeaderView() {
        specialsTopViewPager = headerView.findViewById(R.id.specialsTopViewPager);
        circleTopSpecialPageIndicator = headerView.findViewById(R.id.circleTopSpecialPageIndicator);
        availabilityLogoImageView = headerView.findViewById(R.id.availabilityLogoImageView);
        channelLogoImageView = headerView.findViewById(R.id.channelLogoImageView);
        nextPreviewTextView = headerView.findViewById(R.id.nextPreviewTextView);
        nextPreviewDateTextView = headerView.findViewById(R.id.nextPreviewDateTextView);
        typeSpecialTextView = headerView.findViewById(R.id.typeSpecialTextView);
        episodeSpecialTextView = headerView.findViewById(R.id.episodeSpecialTextView);
        durationSpecialTextView = headerView.findViewById(R.id.durationSpecialTextView);
        topSpecialsRelativeLayout = headerView.findViewById(R.id.topSpecialsRelativeLayout);
        indicatorTopRelativeLayout = headerView.findViewById(R.id.indicatorTopRelativeLayout);
    }

    /**
     * Must run after footerView is inflated; the same one-time lookup for the footer children.
     */
    public void initFooterView() {
        specialsExtraViewPager = footerView.findViewById(R.id.specialsExtraViewPager);
        circleExtraPageIndicator = footerView.findViewById(R.id.circleExtraPageIndicator);
        extraSpecialsRelativeLayout = footerView.findViewById(R.id.extraSpecialsRelativeLayout);
        indicatorExtraRelativeLayout = footerView.findViewById(R.id.indicatorExtraRelativeLayout);
        specialOtherTextView = footerView.findViewById(R.id.specialOtherTextView);
    }

    /**
     * Reads the content rows, flattens them into proxy models and installs a new adapter. A fresh
     * adapter is needed on each sync because the adapter fixes its footer position from the list
     * size when it is constructed.
     */
    private void setContentRecyclerViewAdapter() {
        contentList = ContentTable.getContentTableById(specialId);
        currentContentProxyModelList = preCalculateContentModel();
        if (currentContentProxyModelList != null) {
            ContentRecyclerViewAdapter contentRecyclerViewAdapter = new ContentRecyclerViewAdapter();
            specialsDescriptionContentRecyclerView.setAdapter(contentRecyclerViewAdapter);
            contentRecyclerViewAdapter.notifyDataSetChanged();
            specialsDescriptionContentRecyclerView.invalidate();
        }
    }

    /**
     * A null list hides the whole top carousel. Otherwise a new adapter is set, the indicator is
     * reattached, and visibility follows the item count: 0 items hide the container, 1 item shows
     * it without the indicator, and 3 items show both.
     */
    private void setPagerAdapterToTopSpecials(List<TopCarousel> topCarouselList) {
        if (topCarouselList != null) {
            SpecialsTopPagerAdapter topSpecialsPagerAdapter = new SpecialsTopPagerAdapter(getActivity(), getChildFragmentManager(), topCarouselList);
            specialsTopViewPager.setAdapter(topSpecialsPagerAdapter);
            circleTopSpecialPageIndicator.setViewPager(specialsTopViewPager);

            if (topCarouselList.size() > 0) {
                topSpecialsRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                topSpecialsRelativeLayout.setVisibility(View.GONE);
            }
            if (topCarouselList.size() <= 1) {
                indicatorTopRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorTopRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topSpecialsRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void setPagerAdapterToExtraSpecials() {
        // The extras come from SpecialTable, not from the response, so this can run from the sync
        // callback or on a configuration change without the parser.
        List<SpecialTable> currentSpecialsExtrasTableList = SpecialTable.getSpecialsExtrasTable();
        if (currentSpecialsExtrasTableList != null) {
            // In paired mode the container gets the landscape carousel height and each page holds
            // two extras; otherwise it gets the regular height and one extra per page.
            if (AppUtils.shouldShowTwoArticles(getActivity())) {
                ViewGroup.LayoutParams params = extraSpecialsRelativeLayout.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(R.dimen.height_special_description_top_carousel_land);
                SpecialsExtraDoublePagerAdapter specialsExtraPagerAdapter = new SpecialsExtraDoublePagerAdapter(getActivity(), getChildFragmentManager(), currentSpecialsExtrasTableList);
                specialsExtraViewPager.setAdapter(specialsExtraPagerAdapter);
            } else {
                ViewGroup.LayoutParams params = extraSpecialsRelativeLayout.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(R.dimen.height_special_description_top_carousel);
                SpecialsExtraPagerAdapter specialsExtraPagerAdapter = new SpecialsExtraPagerAdapter(getActivity(), getChildFragmentManager(), currentSpecialsExtrasTableList);
                specialsExtraViewPager.setAdapter(specialsExtraPagerAdapter);
            }
            circleExtraPageIndicator.setViewPager(specialsExtraViewPager);
            // The new height was written into the existing LayoutParams object, which does not
            // relayout by itself; requestLayout makes it take effect.
            extraSpecialsRelativeLayout.requestLayout();
            // Visibility follows the number of extras: none hide the container and the label above
            // it, and one hides only the indicator.
            if (currentSpecialsExtrasTableList.size() > 0) {
                extraSpecialsRelativeLayout.setVisibility(View.VISIBLE);
                specialOtherTextView.setVisibility(View.VISIBLE);
            } else {
                extraSpecialsRelativeLayout.setVisibility(View.GONE);
                specialOtherTextView.setVisibility(View.GONE);
            }
            if (currentSpecialsExtrasTableList.size() <= 1) {
                indicatorExtraRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorExtraRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // No list at all hides the footer carousel and its label.
            extraSpecialsRelativeLayout.setVisibility(View.GONE);
            specialOtherTextView.setVisibility(View.GONE);
        }
    }

    private void setSpecialDetailsToUserInterface() {
        // Fills the header facts from the stored description. Each field is hidden when it holds
        // its empty value: 0 for times and counts, "" for strings and -1 for the parental value.
        SpecialDescriptionTable currentSpecialDescriptionTable = SpecialDescriptionTable.getCurrentSpecialDescriptionTable(specialId);
        if (currentSpecialDescriptionTable != null) {
            nextPreviewTextView.setText(getResources().getString(R.string.next_preview_special_description));
            if (currentSpecialDescriptionTable.nextDayTime != 0) {
                // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so
                // nextDayTime is printed as day/month/year, a bar, then hour:minute, in the
                // device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
                nextPreviewDateTextView.setText(dateFormat.format(currentSpecialDescriptionTable.nextDayTime));
            } else {
                nextPreviewDateTextView.setVisibility(View.GONE);
                nextPreviewTextView.setVisibility(View.GONE);
            }
            if (!currentSpecialDescriptionTable.genre.equals("")) {
                typeSpecialTextView.setText(currentSpecialDescriptionTable.genre);
            } else {
                typeSpecialTextView.setVisibility(View.GONE);
            }
            if (currentSpecialDescriptionTable.episode != 0) {
                // For example, episode 12 gives the episode label, a space and "12".
                String text = getResources().getString(R.string.episode_special_description) + " " + String.valueOf(currentSpecialDescriptionTable.episode);
                episodeSpecialTextView.setText(text);
            } else {
                episodeSpecialTextView.setVisibility(View.GONE);
            }
            if (currentSpecialDescriptionTable.duration != 0) {
                // duration is converted to minutes
                String d = getResources().getString(R.string.duration_special_description) + " " + String.format("%.2f", currentSpecialDescriptionTable.duration * 0.0166666667) + "'";
                durationSpecialTextView.setText(d);
            } else {
                durationSpecialTextView.setVisibility(View.GONE);
            }
            if (!currentSpecialDescriptionTable.channelImage.equals("")) {
                // The logo is resized to the density-based square size; an empty image string
                // loads the platform white colour resource into the same view instead.
                Picasso.get().load(currentSpecialDescriptionTable.channelImage).resize(dimensions, dimensions).into(channelLogoImageView);
            } else {
                Picasso.get().load(android.R.color.white).resize(dimensions, dimensions).into(channelLogoImageView);
            }

            // The value is cast to int; -1 hides the icon, and any other value is passed to
            // AppUtils.getParentalControlDrawable for the image to show.
            if ((int) currentSpecialDescriptionTable.parentalControl != -1) {
                Picasso.get().load(AppUtils.getParentalControlDrawable((int) currentSpecialDescriptionTable.parentalControl)).into(availabilityLogoImageView);
            } else {
                availabilityLogoImageView.setVisibility(View.GONE);
            }
        } else {
            // With no stored description, every header text field is hidden.
            nextPreviewTextView.setVisibility(View.GONE);
            nextPreviewDateTextView.setVisibility(View.GONE);
            typeSpecialTextView.setVisibility(View.GONE);
            episodeSpecialTextView.setVisibility(View.GONE);
            durationSpecialTextView.setVisibility(View.GONE);
            Picasso.get().load(android.R.color.white).into(availabilityLogoImageView);
        }
        // Runs in both branches, ending the loading state that checkNetworkServices started.
        networkingProgressRelativeLayout.setVisibility(View.GONE);

    }

    /**
     * Sets the five header text views from the font size preference: 0 picks the big dimensions, 1
     * the regular ones and 2 the small ones. Any other value leaves the layout sizes. Sizes are
     * given in px because getDimension already returns pixels, so the views do not scale them a
     * second time.
     */
    public void initFontSize() {
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
            case 0:
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_duration));
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                break;
            case 1:
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_duration));
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
                break;
            case 2:
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_duration));
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                break;
        }
    }

    public void checkNetworkServices() {
        // With a connection, the request is queued and the progress overlay shown. Without one,
        // the overlay is hidden and the hosting activity shows its no-connection snackbar, which
        // requires the host to be a BaseActivity.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonSpecialDescriptionRequest();
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    private void addGsonSpecialDescriptionRequest() {
        // Puts the stored language preference and the special id into the two placeholders of the
        // request address.
        String temp = "https://tvapp.example/ngmobile/Specials/byid/?Language={language}&specialId={SPECIAL_ID}"
                .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())))
                .replace("{SPECIAL_ID}", String.valueOf(specialId));
        // GsonRequest parses the body into SpecialDescriptionParser and sends the result to the
        // success or the error listener built below.
        GsonRequest<SpecialDescriptionParser> specialsDescriptionParserGsonRequest = new GsonRequest<>(temp, SpecialDescriptionParser.class, onSuccessSpecialDescriptionResponse(), onErrorResponseListener());
        // Volley's DefaultRetryPolicy here allows one retry with a first timeout of 10 minutes
        // (600000 ms). A backoff multiplier of 1.0 adds 100% before the retry, so the retry waits
        // up to 1200000 ms.
        specialsDescriptionParserGsonRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(10), 1, 1.0f));
        Volley.getInstance(getActivity()).addToRequestQueue(specialsDescriptionParserGsonRequest);
        Debugger.LogDesc("URL REQUEST:", specialsDescriptionParserGsonRequest.getUrl());

    }

    /**
     * Builds a new listener for each request. It captures the fragment, so
     * SpecialDescriptionFragment.this is what the sync methods receive as their callback.
     */
    private Response.Listener<SpecialDescriptionParser> onSuccessSpecialDescriptionResponse() {
        return new Response.Listener<SpecialDescriptionParser>() {
            @Override
            public void onResponse(SpecialDescriptionParser specialDescriptionParser) {
                // Only a non-null parse result received while a view exists is used. The top carousel
                // comes straight from the response, while extras and the description go through
                // the database and return through the sync callbacks.
                if (getView() != null && specialDescriptionParser != null) {
                    setPagerAdapterToTopSpecials(specialDescriptionParser.getTopCarousel());
                    SpecialTable.syncExtra(specialDescriptionParser, SpecialDescriptionFragment.this);
                    SpecialDescriptionTable.sync(getActivity(), specialDescriptionParser, SpecialDescriptionFragment.this);
                }
            }
        };
    }

    /**
     * Checks that the activity exists and is not finishing before touching views or resources,
     * because the error can arrive after the fragment has left its activity. The message comes
     * from VolleyErrorHelper for a real error and falls back to the generic error string when the
     * error is null; both use the same long multi-line style.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    if (volleyError != null) {
                        Debugger.LogError(TAG, volleyError.toString());
                        // Kept in snackBar so onDestroy can dismiss it.
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(VolleyErrorHelper.getMessage(volleyError, getActivity()));
                        SnackbarManager.show(snackBar);
                    } else {
                        snackBar = Snackbar.with(getActivity())
                                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                .color(getResources().getColor(R.color.bg_search_layout))
                                .type(SnackbarType.MULTI_LINE)
                                .animation(true)
                                .text(getResources().getString(R.string.generic_error));
                        SnackbarManager.show(snackBar);
                    }
                }
            }
        };
    }

    /**
     * Turns ContentTable rows into proxy models and joins each run of type-1 rows. For example,
     * types [1, 1, 3, 1] with texts "a", "b", a photo and "c" give three entries: "ab", the photo
     * row and "c". A joined entry takes the order value of the last row in its run and empty
     * strings for every media field; other types are copied field by field, with the type cast to
     * int.
     */
    public List<ContentProxyModel> preCalculateContentModel() {
        List<ContentProxyModel> contentProxyModelList = new ArrayList<>();
        // consecutive text blocks are merged into a single entry
        String mergedText = "";
        // contentList must be assigned before this runs; setContentRecyclerViewAdapter does that
        // just before calling it.
        for (int i = 0; i < contentList.size(); i++) {
            ContentTable content = contentList.get(i);
            if (content.type == 1) {
                int next = i + 1;
                // A text row followed by another text row only adds to the buffer. The entry is
                // emitted at the last text row of the run, and the buffer is then reset for the
                // next run.
                if (next < contentList.size() && contentList.get(next).type == 1) {
                    mergedText = mergedText + content.text;
                } else {
                    contentProxyModelList.add(new ContentProxyModel(content.order, mergedText + content.text, "", "", "", "", "", 1));
                    mergedText = "";
                }
            } else {
                contentProxyModelList.add(new ContentProxyModel(content.order, content.text, content.video, content.videoThumb, content.photo, content.url, content.itemId, (int) content.type));
            }
        }
        return contentProxyModelList;
    }

    // region AdapterClasses

    public class ContentRecyclerViewAdapter extends RecyclerView.Adapter<ContentRecyclerViewAdapter.ViewHolder> {

        /**
         * View types: 0 for the header row, 2 for the footer row and 1 for every content row.
         */
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_FOOTER = 2;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;

        /**
         * Set once when the adapter is built. With n entries, the header is at 0, the entries at
         * 1..n and the footer at n + 1; for n = 3 the footer is row 4 of 5. The list must keep its
         * size while this adapter is attached.
         */
        int footerPosition = currentContentProxyModelList.size() + 1;

        ContentRecyclerViewAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer holders wrap the single pre-inflated views. Their lookups for
            // content child views find nothing and leave those fields null, which is harmless
            // because binding returns early for these rows.
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                return new ViewHolder(headerView);
            } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
                return new ViewHolder(footerView);
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_content, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The header and footer carry no per-row data here; their views are filled by the
            // fragment's own methods.
            if (isHeader(position)) {
                return;
            }
            if (isFooter(position)) {
                return;
            }
            // Chooses the presentation by content type. Each case shows its own views and hides
            // the rest, because holders are recycled between rows of different types.
            switch (currentContentProxyModelList.get(position - 1).type) {
                // Type 0 hides every content view, leaving an empty row.
                case 0:
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    // Type 7 is a link row with a fixed label; a tap opens ContentWebViewActivity
                    // with a Facebook address built by appending the entry's itemId.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(true);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.facebook));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the position again at tap time rather than capturing the bound
                            // one, since rows can move after binding. NO_POSITION means the holder
                            // is no longer bound, and 1 is subtracted for the header.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources().getString(R.string.url), "http://www.facebook.com/" + currentContentProxyModelList.get(holder.getAdapterPosition() - 1).itemId);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    // Type 1 is rich text: the HTML is parsed and its links are made tappable.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(false);
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    // LinkMovementMethod is what lets spans in the text receive taps.
                    holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    Linkify.addLinks(holder.contentTextView, Linkify.ALL);
                    holder.contentTextView.setText(Html.fromHtml(currentContentProxyModelList.get(position - 1).text));
                    // Rebuilds the text by copying it, removing every span and then placing a
                    // HyperLinkTextViewClickableSpan over the range of each URLSpan that
                    // Html.fromHtml produced, so link taps go through that class with the
                    // activity. Since clearSpans removes all spans, only these link spans remain.
                    CharSequence current = holder.contentTextView.getText();
                    if (current instanceof Spannable) {
                        int end = current.length();
                        Spannable sp = (Spannable) holder.contentTextView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(current);
                        style.clearSpans();
                        for (URLSpan url : urls) {
                            HyperLinkTextViewClickableSpan myURLSpan = new HyperLinkTextViewClickableSpan(url.getURL(), getActivity());
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.contentTextView.setText(style);
                    }
                    break;
                case 2:
                    // Type 2 is a playable video row. It shows a thumbnail and a play button, and
                    // the VideoView gets its address only when play is tapped, so rows that are
                    // never played load no video. The thumbnail falls back to ic_default when its
                    // URL is empty or fails to load.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.VISIBLE);
                    if (!currentContentProxyModelList.get(position - 1).videoThumb.equals("")) {
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).videoThumb).error(R.mipmap.ic_default).into(holder.contentVideoThumbImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentVideoThumbImageView);
                    }
                    mediaController.setAnchorView(holder.contentVideoView);
                    holder.contentVideoView.setMediaController(mediaController);
                    holder.playContentVideoImageButton.setVisibility(View.VISIBLE);
                    holder.playContentVideoImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // Hiding the button and thumbnail reveals the VideoView;
                            // onMediaPlayerPrepareListener starts playback once the player is
                            // prepared.
                            holder.playContentVideoImageButton.setVisibility(View.GONE);
                            holder.contentVideoThumbImageView.setVisibility(View.GONE);
                            holder.contentVideoView.setVideoURI(Uri.parse(currentContentProxyModelList.get(holder.getAdapterPosition() - 1).video));
                            holder.contentVideoView.setOnPreparedListener(onMediaPlayerPrepareListener);
                        }
                    });
                    break;
                case 3:
                    // Type 3 is an image row; the default image is shown when the photo URL is
                    // empty or fails to load.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.VISIBLE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    if (!currentContentProxyModelList.get(position - 1).photo.equals("")) {
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).photo).error(R.mipmap.ic_default).into(holder.contentImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentImageView);
                    }
                    break;
                case 4:
                    // Type 4 embeds a tweet. removeAllViews clears a TweetView left by an earlier
                    // bind of this holder before a new one is added.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.VISIBLE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.removeAllViews();
                    // The url field must hold a numeric tweet id for this row type; Long.parseLong
                    // throws NumberFormatException on anything else.
                    TweetUtils.loadTweet(Long.parseLong(currentContentProxyModelList.get(position - 1).url), new Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            // The load callback can finish after the holder is rebound to another
                            // row; the tweet is then dropped, as that row loads its own.
                            if (holder.getAdapterPosition() != position) return;
                            TweetView tweetView = new TweetView(getActivity(), result.data, R.style.tw__TweetDarkWithActionsStyle);
                            holder.twitterLayout.addView(tweetView);
                        }

                        @Override
                        public void failure(TwitterException e) {
                            // A failed load is only logged, and the row stays empty.
                            Debugger.LogDesc(TAG, String.valueOf(e));

                        }
                    });
                    break;
                case 5:
                    // Type 5 is an Instagram link row with a fixed label; on tap, the stored embed
                    // markup is reduced to its iframe address before ContentWebViewActivity opens
                    // it.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(true);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.instagram));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            // The regex keeps only the quoted src value of an iframe tag. For
                            // example, <iframe width="400" src="X" frameborder="0"> becomes X; a
                            // value without an iframe tag passes through unchanged.
                            bundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(holder.getAdapterPosition() - 1).url.replaceAll("<iframe.+?src=['|\"](.+?)['|\"].+?>", "$1"));
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;
                case 6:
                    // Type 6 is a YouTube row: a thumbnail frame that opens the stored url in
                    // ContentWebViewActivity when tapped, with ic_default used when no thumbnail
                    // URL is stored.
                    holder.contentYoutubeFrameLayout.setVisibility(View.VISIBLE);
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.youtube));
                    if (!currentContentProxyModelList.get(position - 1).videoThumb.equals("")) {
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).videoThumb).into(holder.contentYoutubeImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentYoutubeImageView);
                    }
                    holder.contentYoutubeFrameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(holder.getAdapterPosition() - 1).url);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;
                case 9:
                    // Type 9 is drawn exactly like type 3, as a single image with the default
                    // fallback.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.VISIBLE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    if (!currentContentProxyModelList.get(position - 1).photo.equals("")) {
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).photo).error(R.mipmap.ic_default).into(holder.contentImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentImageView);
                    }
                    break;
            }
            // Content text follows the same font preference as the header, with unknown values
            // falling back to the big size; it is applied to every content row, even where the
            // text view is hidden.
            switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
                case 0:
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                    break;
                case 1:
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_content_inner_news));
                    break;
                case 2:
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_content_inner_news));
                    break;
                default:
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and footer, so an empty content list still shows both.
            return currentContentProxyModelList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position))
                return ITEM_VIEW_TYPE_HEADER;
            if (isFooter(position))
                return ITEM_VIEW_TYPE_FOOTER;
            return ITEM_VIEW_TYPE_ITEM;
        }

        private boolean isHeader(int position) {
            return position == 0;
        }

        private boolean isFooter(int position) {
            return position == footerPosition;
        }

        /**
         * One holder type carries every content view of row_content; each bind shows the views
         * needed for the row's type and hides the others.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView contentTextView;
            FrameLayout contentVideoFrameLayout;
            FrameLayout contentYoutubeFrameLayout;
            VideoView contentVideoView;
            ImageButton playContentVideoImageButton;
            ImageView contentVideoThumbImageView;
            ImageView contentYoutubeImageView;
            ImageView contentImageView;
            LinearLayout twitterLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                contentTextView = itemView.findViewById(R.id.contentTextView);
                contentImageView = itemView.findViewById(R.id.contentImageView);
                contentVideoView = itemView.findViewById(R.id.contentVideoView);
                contentVideoFrameLayout = itemView.findViewById(R.id.contentVideoFrameLayout);
                contentYoutubeFrameLayout = itemView.findViewById(R.id.contentYoutubeFrameLayout);
                contentVideoThumbImageView = itemView.findViewById(R.id.contentVideoThumbImageView);
                twitterLayout = itemView.findViewById(R.id.my_tweet_layout);
                contentYoutubeImageView = itemView.findViewById(R.id.contentYoutubeImageView);
                playContentVideoImageButton = itemView.findViewById(R.id.playContentVideoImageButton);
            }
        }
    }

    /**
     * Pages the extras two at a time. For example, 5 extras give pages (0, 1), (2, 3) and (4,
     * none), because the i += 1 in the body plus the loop's own increment advance two items per
     * page.
     */
    public class SpecialsExtraDoublePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled once in the constructor; a changed extras list needs a new adapter.
         */
        private List<DoubleSpecial> mExtraSpecials = new ArrayList<>();

        public SpecialsExtraDoublePagerAdapter(Context context, FragmentManager fm, List<SpecialTable> currentSpecialsExtrasTableList) {
            super(fm);
            for (int i = 0; i < currentSpecialsExtrasTableList.size(); i++) {
                DoubleSpecial doubleSpecial = new DoubleSpecial();
                doubleSpecial.firstSpecial = currentSpecialsExtrasTableList.get(i);

                i += 1;

                if (i < currentSpecialsExtrasTableList.size()) {
                    doubleSpecial.secondSpecial = currentSpecialsExtrasTableList.get(i);
                }
                mExtraSpecials.add(doubleSpecial);
            }
        }

        @Override
        public int getCount() {
            return mExtraSpecials.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The second slot is empty only on the last page of an odd count; that page uses the
            // single-special form of ExtraSpecialsDoubleFragment.newInstance.
            DoubleSpecial doubleSpecial = mExtraSpecials.get(position);
            if (doubleSpecial.secondSpecial != null) {
                return ExtraSpecialsDoubleFragment.newInstance(
                        doubleSpecial.firstSpecial.title, doubleSpecial.firstSpecial.subtitle, doubleSpecial.firstSpecial.description, doubleSpecial.firstSpecial.image, doubleSpecial.firstSpecial.isSeries, doubleSpecial.firstSpecial.specialId, doubleSpecial.firstSpecial.seriesId, doubleSpecial.firstSpecial.shareUrl,
                        doubleSpecial.secondSpecial.title, doubleSpecial.secondSpecial.subtitle, doubleSpecial.secondSpecial.description, doubleSpecial.secondSpecial.image, doubleSpecial.secondSpecial.isSeries, doubleSpecial.secondSpecial.specialId, doubleSpecial.secondSpecial.seriesId, doubleSpecial.secondSpecial.shareUrl);
            } else {
                return ExtraSpecialsDoubleFragment.newInstance(doubleSpecial.firstSpecial.title, doubleSpecial.firstSpecial.subtitle, doubleSpecial.firstSpecial.description, doubleSpecial.firstSpecial.image, doubleSpecial.firstSpecial.isSeries, doubleSpecial.firstSpecial.specialId, doubleSpecial.firstSpecial.seriesId, doubleSpecial.firstSpecial.shareUrl);
            }
        }
    }

    /**
     * The second slot stays null when the extras count is odd and this is the last pair.
     */
    private class DoubleSpecial { // tuple
        SpecialTable firstSpecial;
        SpecialTable secondSpecial;
    }

    /**
     * One extra per page; holds the list it was given rather than building pairs.
     */
    public class SpecialsExtraPagerAdapter extends FragmentStatePagerAdapter {
        List<SpecialTable> currentSpecialsExtrasTableList;

        public SpecialsExtraPagerAdapter(Context context, FragmentManager fm, List<SpecialTable> currentSpecialsExtrasTableList) {
            super(fm);
            this.currentSpecialsExtrasTableList = currentSpecialsExtrasTableList;
        }

        @Override
        public int getCount() {
            return currentSpecialsExtrasTableList.size();
        }

        @Override
        public Fragment getItem(int position) {
            SpecialTable currentSpecialsExtrasTable = currentSpecialsExtrasTableList.get(position);
            return ExtraSpecialsFragment.newInstance(currentSpecialsExtrasTable.title, currentSpecialsExtrasTable.subtitle, currentSpecialsExtrasTable.description, currentSpecialsExtrasTable.image, currentSpecialsExtrasTable.isSeries, currentSpecialsExtrasTable.specialId, currentSpecialsExtrasTable.seriesId, currentSpecialsExtrasTable.shareUrl);
        }
    }

    /**
     * One page per top carousel entry, built from the entry's thumbnail, type, video, live stream
     * and ad URL.
     */
    public class SpecialsTopPagerAdapter extends FragmentStatePagerAdapter {
        List<TopCarousel> topCarouselList;

        public SpecialsTopPagerAdapter(Context context, FragmentManager fm, List<TopCarousel> topCarouselList) {
            super(fm);
            this.topCarouselList = topCarouselList;
        }

        @Override
        public int getCount() {
            return topCarouselList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return TopSpecialsFragment.newInstance(topCarouselList.get(position).getThumbnail(), topCarouselList.get(position).getType(), topCarouselList.get(position).getVideo(), topCarouselList.get(position).getLiveStreaming(), topCarouselList.get(position).getAdmanUrl(),"");
        }
    }

    // endregion

    // region Custom Callbacks

    MediaPlayer.OnPreparedListener onMediaPlayerPrepareListener = new MediaPlayer.OnPreparedListener() {
        // Starts playback as soon as preparation finishes, so one tap on play both loads and plays
        // the video; the single listener keeps no per-row state.
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    };

    // endregion
}
