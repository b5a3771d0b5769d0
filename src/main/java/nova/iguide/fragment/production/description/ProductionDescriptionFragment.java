/*
 * Shows the detail screen of one production: a header with a top carousel and schedule facts, a
 * list of mixed content rows (text, video, images, embeds, tweets) and a footer carousel of extra
 * productions. The production id and title arrive as fragment arguments, and onViewCreated sets up
 * the views and, when the network is up, queues one Volley request for the description. The
 * success listener fills the top carousel straight from the response. It then hands the response
 * to ProductionTable and ProductionDescriptionTable with this fragment as the callback receiver,
 * and the callback methods read rows back from the database to build the content adapter, the
 * detail texts and the extras pager. Header and footer are single views inflated once and served
 * by ContentRecyclerViewAdapter as its first and last rows, so their fields must be filled before
 * any adapter is set.
 */
package nova.iguide.fragment.production.description;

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

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.specials.webView.ContentWebViewActivity;
import nova.iguide.callbacks.production.description.OnProductionDescriptionUpdatedCallback;
import nova.iguide.callbacks.production.list.OnProductionListUpdatedCallback;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.article.HyperLinkTextViewClickableSpan;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.model.common.ContentProxyModel;
import nova.iguide.database.production.description.ProductionDescriptionTable;
import nova.iguide.database.production.list.ProductionTable;
import nova.iguide.database.specials.description.content.ContentTable;
import nova.iguide.fragment.production.description.extraSpecials.ExtraProductionDoubleFragment;
import nova.iguide.fragment.production.description.extraSpecials.ExtraProductionFragment;
import nova.iguide.fragment.production.description.topSpecials.TopProductionFragment;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.description.SpecialDescriptionParser;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * Implements both sync callback interfaces. The description and list callbacks redraw parts of the
 * screen, and the paging callback does nothing. The merged content list it keeps is read directly
 * by the inner adapter.
 */
public class ProductionDescriptionFragment extends Fragment implements OnProductionDescriptionUpdatedCallback, OnProductionListUpdatedCallback {

    /**
     * Bound by ButterKnife from the main layout in onCreateView. It is shown while the description
     * request is outstanding and hidden on error or once the details are drawn.
     */
    @BindView(R.id.networkingProgressRelativeLayout) public RelativeLayout networkingProgressRelativeLayout;
    /**
     * Holds header, content rows and footer in one list. Its layout manager is set in initLayout,
     * and its adapter is replaced on each description sync.
     */
    @BindView(R.id.specialsDescriptionContentRecyclerView) public RecyclerView specialsDescriptionContentRecyclerView;

    /** RecyclerView Item View Type ITEM */
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    /** RecyclerView Item View Type HEADER */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;

    /** RecyclerView Item View Type FOOTER */
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;

    /** SnackBar */
    private Snackbar snackBar;

    /** Tag */
    private final String TAG = ProductionDescriptionFragment.class.getSimpleName();

    /** Arguments */
    private static final String ARG_ID = "ID";
    /**
     * Bundle keys written by newInstance and read back in onCreate. Both sides must use the same
     * constant, otherwise getLong yields 0 and getString yields null.
     */
    private static final String ARG_TITLE = "TITLE";
    /**
     * Used as the database key for content and description rows and as the special id placed in
     * the request URL.
     */
    private long productionId;
    /**
     * Read only for the analytics screen name built in onCreateView.
     */
    private String productionTitle;

    /** List<ContentTable> */
    public List<ContentTable> contentList;

    /** Content List */
    private List<ContentProxyModel> currentContentProxyModelList;

    /** View */
    public View headerView;
    /**
     * Inflated once per onCreateView without being attached to the container. The adapter wraps
     * this same view object in the footer ViewHolder, as it does headerView for the header row.
     */
    public View footerView;

    /** HEADER VIEW */
    public ViewPager specialsTopViewPager;
    /**
     * These header fields are looked up from headerView, not from the fragment layout, so they are
     * valid only after initHeaderView has run.
     */
    public CirclePageIndicator circleTopSpecialPageIndicator;
    public ImageView availabilityLogoImageView;
    public ImageView channelLogoImageView;
    public TextView nextPreviewTextView;
    public TextView nextPreviewDateTextView;
    public TextView typeSpecialTextView;
    public TextView episodeSpecialTextView;
    public TextView durationSpecialTextView;
    /**
     * Hidden whenever the carousel list is null or empty.
     */
    public RelativeLayout topSpecialsRelativeLayout;
    /**
     * Shown only when the carousel has two or more pages.
     */
    public RelativeLayout indicatorTopRelativeLayout;

    /** FOOTER VIEW */
    public ViewPager specialsExtraViewPager;
    /**
     * Footer fields are looked up from footerView in initFooterView, so they exist before the
     * RecyclerView shows the footer row.
     */
    public CirclePageIndicator circleExtraPageIndicator;
    /**
     * Its height is rewritten on every extras rebuild, taken from one of two dimension resources
     * depending on the single or double page layout.
     */
    public RelativeLayout extraSpecialsRelativeLayout;
    public RelativeLayout indicatorExtraRelativeLayout;
    /**
     * Shown and hidden together with the extras container.
     */
    public TextView specialOtherTextView;

    /** Media Controller */
    private MediaController mediaController;

    /**
     * Dimensions of the Channel Logo Image
     */
    private int dimensions;

    /**
     * Creates a new instance of this Fragment.
     *
     * @param id the {@link Long} id of the production.
     * @param title {@link String} title of the production.
     */
    public static ProductionDescriptionFragment newInstance(final long id, final String title) {

        // Create new instance of the fragment.
        final ProductionDescriptionFragment instance = new ProductionDescriptionFragment();

        // Setup the bundle for the transaction with the arguments.
        final Bundle bundle = new Bundle();
        // Id and title are stored under the ARG_ constants, and onCreate reads them back
        // unconditionally. An instance created without this bundle fails in onCreate.
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_TITLE, title);
        // Fragment arguments are kept by the framework when the fragment is recreated, so the id
        // and title survive a recreation without extra saved-state code.
        instance.setArguments(bundle);

        // Return the new instance of the fragment.
        return instance;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced without a null check, so the fragment must be created
        // through newInstance.
        productionId = getArguments().getLong(ARG_ID);
        productionTitle = getArguments().getString(ARG_TITLE);
    }

    /**
     * Inflates the main layout plus separate header and footer layouts, fills the header and
     * footer fields by hand, and only then binds the main view with ButterKnife. The manual
     * lookups must precede initLayout and initFontSize in onViewCreated, which dereference them.
     * The analytics screen name joins three parts with " | ": a production label, the title and a
     * description label.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the View.
        View view = inflater.inflate(R.layout.layout_specials_description, container, false);

        // Inflate the Header View.
        headerView = inflater.inflate(R.layout.layout_specials_description_header, container, false);

        // Inflate the Footer View.
        footerView = inflater.inflate(R.layout.layout_specials_description_footer, container, false);

        // Initialize Header View.
        initHeaderView();

        // Initialize Footer View.
        initFooterView();

        // Bind the Views with ButterKnife.
        ButterKnife.bind(this, view);

        // Google Analytics Tracker
        if (getActivity().getApplication() != null) {
            ((NovaGuideApplication) getActivity().getApplication()).setScreenNameForGoogleAnalytics
                    (getResources().getString(R.string.production_google_analytics) + " | " + productionTitle + " | "
                            + getResources().getString(R.string.special_description_google_analytics));
        }

        // The header and footer are not in the returned hierarchy; they reach the screen only once
        // an adapter serves them as rows.
        return view;
    }

    /**
     * Runs after ButterKnife binding, so initLayout can configure the RecyclerView. initFontSize
     * resizes views that initHeaderView already looked up. checkNetworkServices may start a
     * request whose callbacks expect the layout manager and both pagers to be configured, so it
     * runs last.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize Layout Components.
        initLayout();

        // Initialize Special Description Font Size.
        initFontSize();

        // Check Network Services and load the data to the views.
        checkNetworkServices();
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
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
        super.onDestroyView();
    }

    /**
     * Dismisses a snackbar left by the error listener so it does not stay on screen after the
     * fragment is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        // snackBar stays null unless a request has failed.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    /**
     * Rebuilds the extras pager so the single or double layout and the container height are chosen
     * again for the new configuration. The field is not cleared after onDestroyView, so the check
     * only skips the case where onCreateView never ran.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (specialsExtraViewPager != null) {
            setPagerAdapterToExtraSpecials();
        }
    }

    /**
     * This callback does nothing in this fragment.
     */
    @Override public void onProductionSyncPagingListSuccessCallback() {

    }

    /**
     * Called after the description is stored in the database. The UI is only updated while the
     * fragment's view exists, so data that arrives after the view is destroyed is not shown.
     */
    @Override public void onProductionSyncDescriptionSuccessCallback() {
        // The adapter is built before the details because setSpecialDetailsToUserInterface also
        // hides the progress layout, so the spinner disappears only after both steps run.
        if (getView() != null) {
            // Update ContentRecyclerViewAdapter.
            setContentRecyclerViewAdapter();

            // Set the Special Description details to the user interface.
            setSpecialDetailsToUserInterface();
        }
    }

    /**
     * Rereads the extras from the database and rebuilds the footer pager. Like the description
     * callback, it is skipped when getView() returns null.
     */
    @Override public void onProductionSyncListSuccessCallback() {
        if (getView() != null) {
            // Setup extra specials production layout.
            setPagerAdapterToExtraSpecials();
        }
    }

    /**
     * Initialize Layout Components.
     */
    private void initLayout() {

        // ViewPager page margins are in pixels, so carousel pages are separated by 10 px
        // regardless of density.
        specialsTopViewPager.setPageMargin(10);
        // With clipping off, page content may draw beyond its own bounds, for example into the
        // margin between pages.
        specialsTopViewPager.setClipChildren(false);
        specialsTopViewPager.setDrawingCacheEnabled(false);

        // The footer pager gets the same margin, clipping and drawing cache settings as the top
        // pager.
        specialsExtraViewPager.setPageMargin(10);
        specialsExtraViewPager.setClipChildren(false);
        specialsExtraViewPager.setDrawingCacheEnabled(false);

        // MediaController
        mediaController = new MediaController(getActivity());

        // A vertical LinearLayoutManager must be present before setContentRecyclerViewAdapter sets
        // an adapter; otherwise the RecyclerView lays out no rows.
        specialsDescriptionContentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Initialize the Dimension of the Channel Logo Image.
        switch (getResources().getDisplayMetrics().densityDpi) {
            // Maps screen density to the pixel size that Picasso's resize gets for the channel
            // logo: medium 48, high 72, xhigh 96, xxhigh 144. Densities not listed, such as
            // xxxhigh or tv, fall to the default.
            case DisplayMetrics.DENSITY_MEDIUM: {
                dimensions = 48;
            }
            break;
            case DisplayMetrics.DENSITY_HIGH: {
                dimensions = 72;
            }
            break;
            case DisplayMetrics.DENSITY_XHIGH: {
                dimensions = 96;
            }
            break;
            case DisplayMetrics.DENSITY_XXHIGH: {
                dimensions = 144;
            }
            break;
            default: {
                // The default matches the high-density size, 72 px.
                dimensions = 72;
            }
            break;
        }
    }

    /**
     * Initialize HEADER View.
     */
    public void initHeaderView() {
        // Must run before initLayout and initFontSize, which use these fields without null checks.
        // Each lookup searches headerView only.
        specialsTopViewPager = (ViewPager) headerView.findViewById(R.id.specialsTopViewPager);
        circleTopSpecialPageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.circleTopSpecialPageIndicator);
        availabilityLogoImageView = (ImageView) headerView.findViewById(R.id.availabilityLogoImageView);
        channelLogoImageView = (ImageView) headerView.findViewById(R.id.channelLogoImageView);
        nextPreviewTextView = (TextView) headerView.findViewById(R.id.nextPreviewTextView);
        nextPreviewDateTextView = (TextView) headerView.findViewById(R.id.nextPreviewDateTextView);
        typeSpecialTextView = (TextView) headerView.findViewById(R.id.typeSpecialTextView);
        episodeSpecialTextView = (TextView) headerView.findViewById(R.id.episodeSpecialTextView);
        durationSpecialTextView = (TextView) headerView.findViewById(R.id.durationSpecialTextView);
        topSpecialsRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.topSpecialsRelativeLayout);
        indicatorTopRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.indicatorTopRelativeLayout);
    }

    /**
     * Initialize FOOTER View.
     */
    public void initFooterView() {
        // Must run before initLayout and any extras rebuild. Each lookup searches footerView only.
        specialsExtraViewPager = (ViewPager) footerView.findViewById(R.id.specialsExtraViewPager);
        circleExtraPageIndicator = (CirclePageIndicator) footerView.findViewById(R.id.circleExtraPageIndicator);
        extraSpecialsRelativeLayout = (RelativeLayout) footerView.findViewById(R.id.extraSpecialsRelativeLayout);
        indicatorExtraRelativeLayout = (RelativeLayout) footerView.findViewById(R.id.indicatorExtraRelativeLayout);
        specialOtherTextView = (TextView) footerView.findViewById(R.id.specialOtherTextView);
    }

    /**
     * Initialize Special Description Font Size (small, medium, big).
     */
    public void initFontSize() {

        // The stored preference is 0 for big, 1 for medium and 2 for small. Any other value leaves
        // the header texts at their layout sizes. getDimension already returns pixels, so the
        // sizes are applied with COMPLEX_UNIT_PX to avoid a second scaling.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
            // BIG
            case 0: {
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_duration));
                // Episode, next-preview date and next-preview label share one dimension per size
                // level; duration and type each have their own.
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_special_next_preview));
            }
            break;
            // MEDIUM
            case 1: {
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_duration));
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_special_next_preview));
            }
            break;
            // SMALL
            case 2: {
                durationSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_duration));
                episodeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                typeSpecialTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_type));
                nextPreviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_special_next_preview));
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * Set a RecyclerView Adapter for the Production Description Contents.
     */
    private void setContentRecyclerViewAdapter() {
        // List of Content
        contentList = ContentTable.getContentTableById(productionId);

        // preCalculate ContentModel
        currentContentProxyModelList = preCalculateContentModel();

        // contentList must be assigned before preCalculateContentModel, which reads the field
        // rather than taking a parameter. A new adapter is built on every sync because its footer
        // position is fixed from the list size at construction.
        if (currentContentProxyModelList != null) {
            // Set RecyclerView Adapter.
            ContentRecyclerViewAdapter contentRecyclerViewAdapter = new ContentRecyclerViewAdapter();
            specialsDescriptionContentRecyclerView.setAdapter(contentRecyclerViewAdapter);
            contentRecyclerViewAdapter.notifyDataSetChanged();
            specialsDescriptionContentRecyclerView.invalidate();
        }
    }

    /**
     * Set a FragmentStatePagerAdapter for the Special Description Top Carousel
     */
    private void setPagerAdapterToTopProduction(List<TopCarousel> carousels) {
        // Fed straight from the network response, not from the database. A null list hides the
        // whole carousel block.
        if (carousels != null) {
            // Initialize Top Special Pager Adapter.
            ProductionTopPagerAdapter productionTopPagerAdapter = new ProductionTopPagerAdapter(getActivity(), getChildFragmentManager(), carousels);
            // Each call builds a new adapter on the child fragment manager, so carousel pages are
            // child fragments of this fragment.
            specialsTopViewPager.setAdapter(productionTopPagerAdapter);
            circleTopSpecialPageIndicator.setViewPager(specialsTopViewPager);

            // Example: zero items hide the block, one item shows the block without the indicator
            // row, and three items show both.
            if (carousels.size() > 0) {
                topSpecialsRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                topSpecialsRelativeLayout.setVisibility(View.GONE);
            }

            // Set the indicators.
            if (carousels.size() <= 1) {
                indicatorTopRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorTopRelativeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            topSpecialsRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set a FragmentStatePagerAdapter for the Special Description Bottom/Extra Carousel
     */
    private void setPagerAdapterToExtraSpecials() {

        // Retrieve ProductionsExtraTable from DataBase.
        List<ProductionTable> currentProductionsExtrasTableList = ProductionTable.getProductionsExtrasTable();

        // The extras list comes from the database, not the response, so it reflects whatever
        // ProductionTable last stored. A null list hides the container and its label.
        if (currentProductionsExtrasTableList != null) {

            // AppUtils.shouldShowTwoArticles chooses between pages holding two productions and
            // pages holding one. Each branch sets a matching container height from its own
            // dimension resource.
            if (AppUtils.shouldShowTwoArticles(getActivity())) {
                // Change footer view size.
                extraSpecialsRelativeLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.height_special_description_top_carousel_land);
                // Initialize ProductionExtraDoublePagerAdapter.
                ProductionExtraDoublePagerAdapter productionExtraDoublePagerAdapter = new ProductionExtraDoublePagerAdapter(getActivity(), getChildFragmentManager(), currentProductionsExtrasTableList);
                specialsExtraViewPager.setAdapter(productionExtraDoublePagerAdapter);
            } else {
                // Change footer view size.
                extraSpecialsRelativeLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.height_special_description_top_carousel);
                // Initialize ProductionExtraPagerAdapter.
                ProductionExtraPagerAdapter productionExtraPagerAdapter = new ProductionExtraPagerAdapter(getActivity(), getChildFragmentManager(), currentProductionsExtrasTableList);
                specialsExtraViewPager.setAdapter(productionExtraPagerAdapter);
            }

            // The indicator is attached to the pager after the new adapter is set, in both
            // branches.
            circleExtraPageIndicator.setViewPager(specialsExtraViewPager);

            // The height was changed by editing the existing LayoutParams object in place, which
            // does not by itself schedule a layout pass, so one is requested here.
            extraSpecialsRelativeLayout.requestLayout();

            // Both visibility checks count productions, not pages. In the double layout, two
            // productions make one page and still show the indicator row.
            if (currentProductionsExtrasTableList.size() > 0) {
                extraSpecialsRelativeLayout.setVisibility(View.VISIBLE);
                specialOtherTextView.setVisibility(View.VISIBLE);
            } else {
                extraSpecialsRelativeLayout.setVisibility(View.GONE);
                specialOtherTextView.setVisibility(View.GONE);
            }

            // Set the indicators.
            if (currentProductionsExtrasTableList.size() <= 1) {
                indicatorExtraRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorExtraRelativeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            extraSpecialsRelativeLayout.setVisibility(View.GONE);
            specialOtherTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Method to setup the Special Description Details to the User Interface.
     */
    private void setSpecialDetailsToUserInterface() {
        // Current ProductionDescriptionTable - Database Log
        ProductionDescriptionTable currentProductionDescriptionTable = ProductionDescriptionTable.getCurrentProductionDescriptionTable(productionId);

        // Reads the row stored for productionId after ProductionDescriptionTable.sync. Null means
        // nothing is stored for this id, and every detail text is hidden.
        if (currentProductionDescriptionTable != null) {
            nextPreviewTextView.setText(getResources().getString(R.string.next_preview_special_description));

            // Next Preview Date
            if (currentProductionDescriptionTable.nextDayTime != 0) {
                // The pattern prints day/month/year, a bar, then 24-hour time. format receives the
                // long nextDayTime boxed as a Number, which DateFormat treats as milliseconds
                // since the epoch. A zero value hides both preview texts instead.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
                nextPreviewDateTextView.setText(formatter.format(currentProductionDescriptionTable.nextDayTime));
            } else {
                // Views hidden in this method are never made visible again anywhere in this
                // fragment, so a later call with fuller data leaves them hidden.
                nextPreviewDateTextView.setVisibility(View.GONE);
                nextPreviewTextView.setVisibility(View.GONE);
            }

            // Type
            if (!currentProductionDescriptionTable.genre.equals("")) {
                // Reached only for a non-empty genre. The equals check before it requires genre to
                // be non-null.
                typeSpecialTextView.setText(currentProductionDescriptionTable.genre);
            } else {
                typeSpecialTextView.setVisibility(View.GONE);
            }

            // Episode of the Series
            if (currentProductionDescriptionTable.episode != 0) {
                // Example: episode 12 shows the localized episode label, a space and 12. Zero
                // hides the text.
                episodeSpecialTextView.setText(getResources().getString(R.string.episode_special_description) + " " + String.valueOf(currentProductionDescriptionTable.episode));
            } else {
                episodeSpecialTextView.setVisibility(View.GONE);
            }

            // Duration
            if (currentProductionDescriptionTable.duration != 0) {
                // The duration is multiplied by about one sixtieth and printed with two decimals
                // followed by an apostrophe, so 5400 becomes 90.00 and 150 becomes 2.50.
                // String.format uses the default locale, so the decimal separator may be a comma.
                durationSpecialTextView.setText(getResources().getString(R.string.duration_special_description) + " " +
                        String.format("%.2f", ((double) currentProductionDescriptionTable.duration * 0.0166666667)) + "\'");
            } else {
                durationSpecialTextView.setVisibility(View.GONE);
            }

            // Channel Image
            if (!currentProductionDescriptionTable.channelImage.equals("")) {
                // The logo is resized to the dimensions value chosen in initLayout for both width
                // and height. An empty channelImage instead passes the platform white colour
                // resource id to Picasso at the same size.
                Picasso.get().load(currentProductionDescriptionTable.channelImage).resize(dimensions, dimensions).into(channelLogoImageView);
            } else {
                Picasso.get().load(android.R.color.white).resize(dimensions, dimensions).into(channelLogoImageView);
            }

            // Availability Logo
            if ((int) currentProductionDescriptionTable.parentalControl != -1) {
                // parentalControl is narrowed to int. The value -1 hides the logo, and any other
                // value is turned into a drawable by AppUtils.getParentalControlDrawable.
                Picasso.get().load(AppUtils.getParentalControlDrawable((int) currentProductionDescriptionTable.parentalControl)).into(availabilityLogoImageView);
            } else {
                availabilityLogoImageView.setVisibility(View.GONE);
            }
        } else {
            // Without a stored row, all detail texts are hidden and the availability image gets
            // the white colour resource. The channel logo is left as it was.
            nextPreviewTextView.setVisibility(View.GONE);
            nextPreviewDateTextView.setVisibility(View.GONE);
            typeSpecialTextView.setVisibility(View.GONE);
            episodeSpecialTextView.setVisibility(View.GONE);
            durationSpecialTextView.setVisibility(View.GONE);
            Picasso.get().load(android.R.color.white).into(availabilityLogoImageView);
        }

        // Set the Networking Progress Layout to GONE.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Method to check network availability and dispatch the request.
     */
    public void checkNetworkServices() {
        // Only the connectivity check gates the request. Offline, nothing is loaded, the progress
        // is hidden, and the host's snackbar is shown. The cast requires the host activity to be a
        // BaseActivity.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            // Debug logging only; the request is queued next, before the progress layout is shown.
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");

            // Add request to the queue.
            addGsonProductionDescriptionRequest();

            // Set the Networking Progress Layout to VISIBLE.
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            // Set the Networking Progress Layout to GONE.
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ((BaseActivity) getActivity()).showNoInternetSnackbar();
        }
    }

    /**
     * Method to add a new GsonRequest to the Request Queue - Production Description.
     */
    private void addGsonProductionDescriptionRequest() {
        // URL
        String url = "https://www.guide-service.example/mobile/Specials/byid/?Language={language}&specialId={SPECIAL_ID}";

        // Both placeholders are replaced as plain text. The language preference is written in its
        // String.valueOf form, whatever type it has.
        url = url.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(getActivity())));
        // Example: productionId 42 replaces the special id placeholder with 42.
        url = url.replace("{SPECIAL_ID}", String.valueOf(productionId));

        // The request is typed with the parser class and gets fresh listener objects from the two
        // factory methods below, one for success and one for errors.
        final GsonRequest<SpecialDescriptionParser> gsonRequest = new GsonRequest<>(url, SpecialDescriptionParser.class, onSuccessProductionDescriptionResponse(), onErrorResponseListener());

        // Set Retry Policy Timeout between connection - Socket Timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                600 * 1000, // Socket Timeout.
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The retry policy above sets an initial timeout of 600 * 1000 = 600000 ms, with Volley's
        // default retry count and backoff multiplier. This class never cancels the queued request,
        // which is why both listeners check for a live view or activity before touching the UI.
        Volley.getInstance(getActivity()).addToRequestQueue(gsonRequest);

        // Print Request URL
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }

    /**
     * Method to handle successful requests.
     *
     * @return an instance of the Listener class.
     */
    private Response.Listener<SpecialDescriptionParser> onSuccessProductionDescriptionResponse() {
        // Returns a new anonymous listener on each call; only addGsonProductionDescriptionRequest
        // uses it.
        return new Response.Listener<SpecialDescriptionParser>() {
            // The top carousel is filled from the response itself. Extras and description are
            // written to the database, and the footer and details are drawn from database rows in
            // this fragment's callback methods, not from the response.
            @Override public void onResponse(SpecialDescriptionParser response) {

                // Responses that arrive after the fragment's view is gone are dropped, so neither
                // the carousel nor the database is updated.
                if (getView() != null) {
                    // A null response changes nothing, including the progress layout.
                    if (response != null) {
                        // Special Description Top Carousel ViewPager Adapter.
                        setPagerAdapterToTopProduction(response.getTopCarousel());

                        // Add the response's data to sync in the database.
                        ProductionTable.syncExtra(response, ProductionDescriptionFragment.this);

                        // Sync the ProductionDescriptionTable with the response.
                        ProductionDescriptionTable.sync(getActivity(), response, ProductionDescriptionFragment.this);
                    }
                }
            }
        };
    }

    /**
     * Method to handle the unsuccessful requests.
     *
     * @return an instance of the Listener class.
     */
    public Response.ErrorListener onErrorResponseListener() {
        // Returns a new error listener on each call; it is public but used here only for the
        // description request.
        return new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                // The activity check comes first because the snackbar and the resource lookups
                // below need a live activity. A failure delivered after the user has left is
                // ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Hide the networking progress layout.
                networkingProgressRelativeLayout.setVisibility(View.GONE);

                // Print the Error Message
                if (error != null) {
                    // A non-null error gets a message from VolleyErrorHelper, and a null one gets
                    // the generic error string. Either snackbar is kept in snackBar so onDestroy
                    // can dismiss it.
                    Debugger.LogError(TAG, error.toString());
                    // Initialize Snackbar - NISPOK
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true).text(VolleyErrorHelper.getMessage(error, getActivity()));
                    SnackbarManager.show(snackBar);
                } else {
                    // Initialize Snackbar - NISPOK
                    snackBar = Snackbar.with(getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * {@link ProductionDescriptionFragment.ContentRecyclerViewAdapter} - RecyclerView.Adapter
     */
    public class ContentRecyclerViewAdapter extends RecyclerView.Adapter<ContentRecyclerViewAdapter.ViewHolder> {
        /**
         * Positions: 0 is the header, 1 to n are content rows, and n + 1 is the footer, for n
         * models. Example: 3 models give 5 items, with the footer at 4. The value is fixed here,
         * which is why setContentRecyclerViewAdapter creates a new adapter after refilling the
         * list.
         */
        int footerPosition = currentContentProxyModelList.size() + 1;

        /**
         * Takes no arguments because it reads the enclosing fragment's list and views directly.
         */
        ContentRecyclerViewAdapter() {
        }

        /**
         * Header and footer are filled elsewhere and return before any holder field is touched, so
         * the font-size step at the end runs only for content rows.
         */
        @Override public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (isHeader(position) || isFooter(position)) {
                return;
            }

            // The content index is position - 1 because the header takes position 0. Each case
            // sets the visibility of all five containers, since holders are recycled across types.
            // Type 0 hides all of them, and a type not listed leaves them as the last bind set
            // them.
            switch (currentContentProxyModelList.get(position - 1).type) {
                case 0:
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    break;
                // INNERS
                case 1:
                    // Only text rows reach here, after consecutive text entries were merged. They
                    // use the inner-article colour and are not clickable as a whole.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(false);
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.color_content_inner_article));
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                    // HYPERLINK
                    holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    Linkify.addLinks(holder.contentTextView, Linkify.ALL);
                    // The merged text is parsed as HTML, so anchor tags become URLSpan ranges in
                    // the result.
                    holder.contentTextView.setText(Html.fromHtml(currentContentProxyModelList.get(position - 1).text));

                    // HYPERLINK SPANNED TEXT
                    final CharSequence currentText = holder.contentTextView.getText();
                    // Rebuilds the text so every URLSpan is replaced by a
                    // HyperLinkTextViewClickableSpan over the same range. clearSpans removes every
                    // span from the copy, including HTML styling, so only the new clickable spans
                    // remain. Example: text with two links yields two clickable spans at the
                    // original offsets.
                    if (currentText instanceof Spannable) {
                        int end = currentText.length();
                        Spannable sp = (Spannable) holder.contentTextView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(currentText);
                        style.clearSpans();
                        for (URLSpan url : urls) {
                            HyperLinkTextViewClickableSpan clickableSpan = new HyperLinkTextViewClickableSpan(url.getURL(), getActivity());
                            // Start and end come from the original Spannable, which still holds
                            // its spans; the copy was cleared.
                            style.setSpan(clickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.contentTextView.setText(style);
                    }
                    break;
                // VIDEO
                case 2:
                    // Video rows show a thumbnail and a play button inside the video frame; the
                    // VideoView gets no URI until the button is tapped.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.VISIBLE);

                    // Check if the thumb image exists and download it through Picasso.
                    if (!currentContentProxyModelList.get(position - 1).videoThumb.equals("")) {
                        // A failed thumbnail download falls back to the default icon. An empty
                        // thumb field loads the icon directly.
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).videoThumb).error(R.mipmap.ic_default).into(holder.contentVideoThumbImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentVideoThumbImageView);
                    }

                    // One MediaController is shared by all video rows, and each bind re-anchors it
                    // to the VideoView bound most recently.
                    mediaController.setAnchorView(holder.contentVideoView);
                    holder.contentVideoView.setMediaController(mediaController);
                    holder.playContentVideoImageButton.setVisibility(View.VISIBLE);
                    // Playback starts on tap: the URI is set then, and
                    // onMediaPlayerPrepareListener starts the player once it is prepared. The
                    // model is reread at the holder's current adapter position so a moved row
                    // plays its own video. NO_POSITION means the row was removed, and the tap is
                    // ignored.
                    holder.playContentVideoImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            holder.playContentVideoImageButton.setVisibility(View.GONE);
                            holder.contentVideoThumbImageView.setVisibility(View.GONE);
                            holder.contentVideoView.setVideoURI(Uri.parse(currentContentProxyModelList.get(holder.getAdapterPosition() - 1).video));
                            holder.contentVideoView.setOnPreparedListener(onMediaPlayerPrepareListener);
                        }
                    });
                    break;
                // IMAGE
                case 3:
                    // Image rows load the photo field, with the default icon on failure or when
                    // the field is empty.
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

                // IMAGE SLIDESHOW
                case 9:
                    // The slideshow type binds exactly like a single image row, showing only the
                    // photo field.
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

                // YOUTUBE MEDIA
                case 6:
                    // YouTube rows show a thumbnail frame and open the video in the in-app web
                    // view rather than the VideoView.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.VISIBLE);
                    holder.twitterLayout.setVisibility(View.GONE);

                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.youtube));

                    if (!currentContentProxyModelList.get(position - 1).videoThumb.equals("")) {
                        // Unlike the video row, this load has no error fallback. Only an empty
                        // field loads the default icon.
                        Picasso.get().load(currentContentProxyModelList.get(position - 1).videoThumb).into(holder.contentYoutubeImageView);
                    } else {
                        Picasso.get().load(R.mipmap.ic_default).into(holder.contentYoutubeImageView);
                    }
                    // The whole YouTube frame is the tap target. It opens ContentWebViewActivity
                    // with the row's url under the key from R.string.url, reread at the current
                    // adapter position.
                    holder.contentYoutubeFrameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(holder.getAdapterPosition() - 1).url);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;

                // INSTAGRAM
                case 5:
                    // Instagram rows are a clickable label in the hyperlink colour. Tapping opens
                    // the embed's source in the in-app web view.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(true);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.instagram));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // The url field holds embed markup, and the regex keeps only the
                            // quoted src value. Example: <iframe class="e" src="abc" width="1">
                            // becomes abc. Text outside the matched tag is kept, text with no
                            // match passes unchanged, and the quote class also accepts a pipe.
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            // Extract the src attribute of the embedded iframe.
                            bundle.putString(getResources().getString(R.string.url), currentContentProxyModelList.get(holder.getAdapterPosition() - 1).url.replaceAll("<iframe.+?src=['|\"](.+?)['|\"].+?>", "$1"));
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;

                // FACEBOOK
                case 7:
                    // Facebook rows are a clickable label like Instagram rows, but the target is
                    // built from the row's itemId rather than its url field.
                    holder.contentTextView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setClickable(true);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.GONE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                    holder.contentTextView.setText(getActivity().getResources().getString(R.string.facebook));
                    holder.contentTextView.setTextColor(getResources().getColor(R.color.text_color_hyperlink));
                    holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            // The target is a fixed Facebook address prefix followed by itemId,
                            // opened in ContentWebViewActivity.
                            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources().getString(R.string.url), "http://www.facebook.com/" + currentContentProxyModelList.get(holder.getAdapterPosition() - 1).itemId);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                    break;

                // TWITTER
                case 4:
                    // Twitter rows host a TweetView created at run time inside twitterLayout. Old
                    // views are removed first so a recycled holder does not show a previous tweet.
                    holder.contentTextView.setVisibility(View.GONE);
                    holder.contentTextView.setClickable(false);
                    holder.contentImageView.setVisibility(View.GONE);
                    holder.contentVideoFrameLayout.setVisibility(View.GONE);
                    holder.twitterLayout.setVisibility(View.VISIBLE);
                    holder.contentYoutubeFrameLayout.setVisibility(View.GONE);

                    // Remove all views that are already in the layout.
                    holder.twitterLayout.removeAllViews();

                    // The url field must hold a numeric tweet id. Long.parseLong throws
                    // NumberFormatException otherwise, and that exception leaves onBindViewHolder.
                    TweetUtils.loadTweet(Long.parseLong(currentContentProxyModelList.get(position - 1).url), new Callback<Tweet>() {
                        // This runs asynchronously. If the holder has been rebound in the
                        // meantime, the tweet is dropped, as the row the holder now shows loads its own.
                        @Override public void success(Result<Tweet> result) {
                            if (holder.getAdapterPosition() != position) return;
                            TweetView tweetView;
                            tweetView = new TweetView(getActivity(), result.data, R.style.tw__TweetDarkWithActionsStyle);
                            holder.twitterLayout.addView(tweetView);
                        }

                        @Override public void failure(TwitterException exception) {
                            // Failures are only logged, so the tweet container stays empty.
                            Debugger.LogDesc(TAG, String.valueOf(exception));
                        }
                    });
                    break;

                // Types not handled above, such as 8, change no visibility and fall through to the
                // font-size step.
                default:
                    break;
            }

            // Set the Font Size of the current displayed Text (small, medium, big).
            switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
                // BIG
                case 0: {
                    // Runs for every content row, even where the text view is hidden. An unknown
                    // preference value uses the big size here, while initFontSize leaves the
                    // header sizes unchanged for the same value.
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                }
                break;
                // MEDIUM
                case 1: {
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_content_inner_news));
                }
                break;
                // SMALL
                case 2: {
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_small_content_inner_news));
                }
                break;
                // BIG
                default: {
                    holder.contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.text_size_big_content_inner_news));
                }
                break;
            }
        }

        /**
         * Two extra items for header and footer. An empty list still gives 2, so header and footer
         * show with nothing between them.
         */
        @Override public int getItemCount() {
            return currentContentProxyModelList.size() + 2;
        }

        @Override public int getItemViewType(int position) {
            // Separate view types keep header, footer and content holders in separate recycling
            // pools, so a content row never receives the header or footer view.
            if (isHeader(position)) {
                return ITEM_VIEW_TYPE_HEADER;
            }
            if (isFooter(position)) {
                return ITEM_VIEW_TYPE_FOOTER;
            }
            return ITEM_VIEW_TYPE_ITEM;
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                // Header and footer holders wrap the preinflated views instead of inflating new
                // ones. A view can have only one parent, so each can sit in one holder at a time.
                return new ViewHolder(headerView);
            } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
                return new ViewHolder(footerView);
            }
            // Content rows inflate row_content without attaching; the RecyclerView attaches each
            // row itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_content, parent, false);
            return new ViewHolder(view);
        }

        public boolean isHeader(int position) {
            // Only position 0 is the header.
            return position == 0;
        }

        public boolean isFooter(int position) {
            // Compared against the position fixed when the adapter was built.
            return position == footerPosition;
        }

        /**
         * {@link ProductionDescriptionFragment.ContentRecyclerViewAdapter.ViewHolder} - RecyclerView Holder Class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once per holder. Header and footer holders carry these fields too, but
             * onBindViewHolder never uses them for those rows.
             */
            TextView contentTextView;
            ImageView contentImageView;
            VideoView contentVideoView;
            FrameLayout contentVideoFrameLayout;
            FrameLayout contentYoutubeFrameLayout;
            ImageView contentVideoThumbImageView;
            LinearLayout twitterLayout;
            ImageView contentYoutubeImageView;
            ImageButton playContentVideoImageButton;

            /**
             * Constructor View Holder
             *
             * @param view inflated View
             */
            public ViewHolder(View view) {
                // Each lookup searches only the view this holder wraps.
                super(view);

                contentTextView = (TextView) view.findViewById(R.id.contentTextView);
                contentImageView = (ImageView) view.findViewById(R.id.contentImageView);
                contentVideoView = (VideoView) view.findViewById(R.id.contentVideoView);
                contentVideoFrameLayout = (FrameLayout) view.findViewById(R.id.contentVideoFrameLayout);
                contentYoutubeFrameLayout = (FrameLayout) view.findViewById(R.id.contentYoutubeFrameLayout);
                contentVideoThumbImageView = (ImageView) view.findViewById(R.id.contentVideoThumbImageView);
                twitterLayout = (LinearLayout) view.findViewById(R.id.my_tweet_layout);
                contentYoutubeImageView = (ImageView) view.findViewById(R.id.contentYoutubeImageView);
                playContentVideoImageButton = (ImageButton) view.findViewById(R.id.playContentVideoImageButton);
            }
        }
    }

    /**
     * Shared by all video rows. It starts playback as soon as a VideoView's player is prepared
     * after setVideoURI.
     */
    MediaPlayer.OnPreparedListener onMediaPlayerPrepareListener = new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    };

    /**
     * Pre Calculate the content model for the current Production.
     * Consecutive text entries are merged into a single text model.
     *
     * @return List {@link ContentProxyModel} of the current opened Production.
     */
    public List<ContentProxyModel> preCalculateContentModel() {
        // Walks contentList once. A run of consecutive type-1 rows becomes one text model whose
        // text is the concatenation and whose order is that of the run's last row. Other rows are
        // copied with their own fields. Example: types 1,1,3,1 with texts a,b,-,c give three
        // models: text ab, the type-3 row, and text c.
        List<ContentProxyModel> temp = new ArrayList<>();

        // rn holds the text of the current run. It is reset after each flush, so consecutive runs
        // never mix.
        String rn = "";
        for (int di = 0; di < contentList.size(); di++) {
            if (contentList.get(di).type == 1L) {
                // A run is flushed when the next row is not text or when this row is the last one.
                if (di + 1 < contentList.size()) {
                    if (contentList.get(di + 1).type == 1L) {
                        rn += contentList.get(di).text;
                    } else {
                        rn += contentList.get(di).text;
                        // Merged text models carry empty strings for every media field and type 1.
                        temp.add(new ContentProxyModel(contentList.get(di).order, rn, "", "", "", "", "", 1));
                        rn = "";
                    }
                } else {
                    rn += contentList.get(di).text;
                    temp.add(new ContentProxyModel(contentList.get(di).order, rn, "", "", "", "", "", 1));
                    rn = "";
                }
            } else {
                // Constructor argument order is order, text, video, videoThumb, photo, url,
                // itemId, type, and the long type is narrowed to int.
                temp.add(new ContentProxyModel(contentList.get(di).order, contentList.get(di).text, contentList.get(di).video,
                        contentList.get(di).videoThumb, contentList.get(di).photo, contentList.get(di).url,
                        contentList.get(di).itemId, (int) contentList.get(di).type));
            }
        }
        // An empty contentList gives an empty list, not null, so the adapter then shows only
        // header and footer.
        return temp;
    }

    /**
     * {@link ProductionDescriptionFragment.ProductionTopPagerAdapter} - FragmentStatePagerAdapter
     */
    public class ProductionTopPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the response's carousel list by reference; getCount and getItem both read it.
         */
        List<TopCarousel> topCarouselList;

        /**
         * {@link ProductionDescriptionFragment.ProductionTopPagerAdapter} Constructor
         *
         * @param context {@link Context}
         * @param manager {@link FragmentManager}
         * @param list {@link TopCarousel} List
         */
        public ProductionTopPagerAdapter(Context context, FragmentManager manager, List<TopCarousel> list) {
            super(manager);
            topCarouselList = list;
        }

        @Override public int getCount() {
            return topCarouselList.size();
        }

        @Override public Fragment getItem(int position) {
            // Each page gets the carousel item's thumbnail, type, video, live-stream and ad URL,
            // plus an empty string as the final argument. FragmentStatePagerAdapter may call this
            // again for a page whose fragment it destroyed, so every page is rebuilt from the
            // list.
            return TopProductionFragment.newInstance(topCarouselList.get(position).getThumbnail(), topCarouselList.get(position).getType(),
                    topCarouselList.get(position).getVideo(),
                    topCarouselList.get(position).getLiveStreaming(), topCarouselList.get(position).getAdmanUrl(), "");
        }
    }

    /**
     * {@link ProductionDescriptionFragment.ProductionExtraPagerAdapter} - FragmentStatePagerAdapter
     */
    public class ProductionExtraPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The database extras list passed in, one production per page.
         */
        List<ProductionTable> currentProductionsExtrasTableList;

        /**
         * {@link ProductionDescriptionFragment.ProductionExtraPagerAdapter} Constructor
         *
         * @param context {@link Context}
         * @param manager {@link FragmentManager}
         * @param list {@link ProductionTable} List
         */
        public ProductionExtraPagerAdapter(Context context, FragmentManager manager, List<ProductionTable> list) {
            super(manager);
            currentProductionsExtrasTableList = list;
        }

        @Override public int getCount() {
            return currentProductionsExtrasTableList.size();
        }

        @Override public Fragment getItem(int position) {
            // Passes the production's seven fields, from title through seriesId, to
            // ExtraProductionFragment.
            return ExtraProductionFragment.newInstance(currentProductionsExtrasTableList.get(position).title, currentProductionsExtrasTableList.get(position).subtitle,
                    currentProductionsExtrasTableList.get(position).description, currentProductionsExtrasTableList.get(position).image,
                    currentProductionsExtrasTableList.get(position).isSeries, currentProductionsExtrasTableList.get(position).productionId,
                    currentProductionsExtrasTableList.get(position).seriesId);
        }
    }

    /**
     * {@link ProductionDescriptionFragment.DoubleProduction} - Pair of productions shown on one page.
     */
    private class DoubleProduction {
        /**
         * secondProduction stays null on the last page when the production count is odd.
         */
        ProductionTable firstProduction;
        ProductionTable secondProduction;
    }

    /**
     * {@link ProductionDescriptionFragment.ProductionExtraDoublePagerAdapter} - FragmentStatePagerAdapter
     */
    public class ProductionExtraDoublePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are built once in the constructor, so getCount counts pairs, not productions.
         */
        private List<DoubleProduction> mExtraExtraProductions = new ArrayList<>();
        List<ProductionTable> currentProductionsExtrasTableList;

        /**
         * {@link ProductionDescriptionFragment.ProductionExtraDoublePagerAdapter} Constructor
         *
         * @param context {@link Context}
         * @param manager {@link FragmentManager}
         * @param list {@link ProductionTable} List
         */
        public ProductionExtraDoublePagerAdapter(Context context, FragmentManager manager, List<ProductionTable> list) {
            super(manager);

            // i advances twice per pass: once by the loop and once by the pre-increment below.
            // Example: 5 productions give the pairs (0,1), (2,3) and (4, none), so 3 pages.
            final int extraExtraCount = list.size();

            for (int i = 0; i < extraExtraCount; i++) {
                final DoubleProduction doubleProduction = new DoubleProduction();
                doubleProduction.firstProduction = list.get(i);

                // The pre-increment moves to the partner index. If that index is past the end, the
                // pair keeps a null second production.
                if (++i < extraExtraCount) {
                    doubleProduction.secondProduction = list.get(i);
                }

                mExtraExtraProductions.add(doubleProduction);
            }
        }

        @Override public int getCount() {
            return mExtraExtraProductions.size();
        }

        @Override public Fragment getItem(int position) {
            final DoubleProduction extraExtraProduction = mExtraExtraProductions.get(position);
            // Full pages pass both productions' seven fields. A lone last production uses the
            // seven-argument overload of the same factory.
            if (extraExtraProduction.secondProduction != null) {
                return ExtraProductionDoubleFragment.newInstance(extraExtraProduction.firstProduction.title,
                        extraExtraProduction.firstProduction.subtitle,
                        extraExtraProduction.firstProduction.description,
                        extraExtraProduction.firstProduction.image,
                        extraExtraProduction.firstProduction.isSeries,
                        extraExtraProduction.firstProduction.productionId,
                        extraExtraProduction.firstProduction.seriesId,

                        extraExtraProduction.secondProduction.title,
                        extraExtraProduction.secondProduction.subtitle,
                        extraExtraProduction.secondProduction.description,
                        extraExtraProduction.secondProduction.image,
                        extraExtraProduction.secondProduction.isSeries,
                        extraExtraProduction.secondProduction.productionId,
                        extraExtraProduction.secondProduction.seriesId);
            } else {
                return ExtraProductionDoubleFragment.newInstance(extraExtraProduction.firstProduction.title,
                        extraExtraProduction.firstProduction.subtitle,
                        extraExtraProduction.firstProduction.description,
                        extraExtraProduction.firstProduction.image,
                        extraExtraProduction.firstProduction.isSeries,
                        extraExtraProduction.firstProduction.productionId,
                        extraExtraProduction.firstProduction.seriesId);
            }
        }
    }
}
