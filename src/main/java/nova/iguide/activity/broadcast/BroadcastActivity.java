/*
 * Loads one TV show from the server and lets a logged-in user change its favourite and reminder
 * state through POST requests. onCreate reads the show id from the intent extras and builds the
 * toolbar and the list, whose header and footer are inflated separately. It then applies the
 * stored font size and, if the network is up, queues a Volley GET for the show. The parsed
 * response fills the header, carousel, cast footer and airing rows, copies the server's ids and
 * favourite/reminder flags into fields, and refreshes the menu icons from those flags. Each
 * successful change reloads the show and marks the screen so that leaving it returns RESULT_OK,
 * while request errors surface as snackbars.
 */
package nova.iguide.activity.broadcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mopub.mobileads.MoPubView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.adapter.broadcast.actors.BroadcastActorsHorizontalListViewAdapter;
import nova.iguide.adapter.broadcast.list.BroadcastRecyclerViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.broadcast.TopCarouselBroadcastFragment;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.broadcast.Broadcast;
import nova.iguide.network.parser.broadcast.BroadcastParser;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * A show's details: the title, a header with the top carousel, date, channel, category and
 * description, the next airings as rows, and a footer with the cast. Its menu toggles the
 * favourite and the reminder and shares the show.
 */
public class BroadcastActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate; initToolBar makes it the support action bar and clears
     * that bar's title, so the show title lives in titleBroadcastTextView.
     */
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * Vertical list of the show's next airings; its adapter also places the header and footer
     * views as its first and last rows, so the header and footer fields below reach the screen
     * only through it.
     */
    @BindView(R.id.nextPreviewRecyclerView)
    public SuperRecyclerView nextPreviewRecyclerView;

    /**
     * Hidden by initToolBar as the screen starts.
     */
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.adViewBanner)
    public MoPubView adViewBanner;

    /**
     * Receives the show title in setBroadcastDetailsToUserInterface; initFontSize does not resize
     * it.
     */
    @BindView(R.id.titleBroadcastTextView)
    public TextView titleBroadcastTextView;

    /**
     * Header and footer roots, inflated in initLayout and handed to the list adapter. The fields
     * that follow are their child views, looked up once there. They stay null until initLayout
     * runs, so initFontSize and every response handler depend on that order.
     */
    public View headerBroadcastLayout;
    public View footerBroadcastLayout;
    public RelativeLayout topBroadcastRelativeLayout;
    public ViewPager broadcastTopViewPager;
    public CirclePageIndicator circleTopBroadcastPageIndicator;
    public RelativeLayout indicatorTopRelativeLayout;
    public ImageView availabilityLogoImageView;
    public TextView nextPreviewDateTextView;
    public TextView channelBroadcastTextView;
    public TextView typeBroadcastTextView;
    public TextView contentBroadcastTextView;
    public TextView nextPreviewTextView;
    public TextView actorsTextView;
    public RecyclerView actorsBroadcastHorizontalListView;
    public TextView directorBroadcastTextView;

    /**
     * Last response that carried a show; null until the first load succeeds, which is why sharing
     * checks it, and replaced as a whole on each reload.
     */
    private BroadcastParser broadcastParser;

    /* Pending show request, cancelled when the activity is destroyed. */
    private GsonRequest<BroadcastParser> gsonRequest;

    private String TAG = BroadcastActivity.class.getSimpleName();

    /**
     * The id the screen was opened with; once the show arrives it becomes the show's own id, which
     * the favourite and reminder requests send.
     */
    private long broadcastId;

    /**
     * Channel of the loaded show, sent with every reminder request; 0 until the show arrives.
     */
    private long channelId;

    /**
     * Series id of the loaded show, used in place of broadcastId for reminders when isSeries is
     * true.
     */
    private long seriesId;

    /**
     * Taken from the show on each load; chooses the series reminder (type 1) or the single-show
     * reminder (type 0) in onReminderAction.
     */
    private boolean isSeries = false;

    /**
     * True when the caller says the show has already started: no reminder can be set then.
     */
    public boolean isOnBroadcastShowReminder = false;

    /**
     * Set after any successful favourite or reminder change and never cleared here, so
     * finishWithResult reports RESULT_OK from then on.
     */
    public boolean isRefreshingInternal = false;

    /**
     * Reminder state as last loaded from the server; drives the reminder icon and, in
     * onReminderAction, whether the add or the remove endpoint is called.
     */
    public boolean isBroadcastReminder = false;

    /**
     * Favourite state as last loaded; only the menu icon reads it, because the favourite request
     * carries no add or remove choice.
     */
    public boolean isBroadcastFavorite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the annotated views out of this layout, so setContentView must come
        // first. The calls after it keep their order: getPassData sets broadcastId before the
        // request reads it, initLayout creates the views initFontSize resizes, and the request
        // goes out last because its response writes to all of them.
        setContentView(R.layout.layout_broadcast);
        /**
         * Bind annotations with views
         */
        ButterKnife.bind(this);
        /**
         * Set pass data
         */
        getPassData();
        /**
         * Initialize Toolbar
         */
        initToolBar();
        /**
         * Layout initialization: the list with its header and footer
         */
        initLayout();
        /**
         * Change font sizes
         */
        initFontSize();
        /**
         * Check network conditions
         */
        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from delivering the show response to a destroyed screen. Only
        // the newest show request is held here; favourite and reminder POSTs are not tracked and
        // their listeners check isFinishing instead.
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after onCreateOptionsMenu and again after each invalidateOptionsMenu, which the
        // show response calls; before the first load both flags are false, so both icons start in
        // their off state.
        MenuItem menuItem = menu.findItem(R.id.addFavoriteMenuItem);
        if(isBroadcastFavorite) {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_fav_on));
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_fav_off));
        }
        MenuItem menuItemReminder = menu.findItem(R.id.addReminderMenuItem);
        if(isBroadcastReminder) {
            menuItemReminder.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_reminder_on));
        } else {
            menuItemReminder.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_reminder_off));
        }
        // A show that has already started takes no reminder.
        menuItemReminder.setVisible(!isOnBroadcastShowReminder);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the favourite, reminder and share items whose icons onPrepareOptionsMenu then
        // sets; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_broadcast, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both toggles are gated by login here and again inside the request methods, which the
        // snackbar actions also reach.
        int id = item.getItemId();
        switch (id) {
            case R.id.addFavoriteMenuItem:
                if(ProfileTable.isLogged()) {
                    // Type 0 is always sent and the request holds no add or remove choice; the
                    // success handler reads which one happened from the response.
                    addORRemoveFavoriteRequest(broadcastId, 0);
                } else {
                    showMustLoginSnackbar();
                }
                return true;
            case R.id.addReminderMenuItem:
                if(ProfileTable.isLogged()) {
                    // The current reminder flag is passed as isRemove. A series takes its reminder
                    // on the series id with type 1, a single show on its id with type 0.
                    onReminderAction();
                } else {
                    showMustLoginSnackbar();
                }
                return true;
            case R.id.shareMenuItem:
                onShareContentAction();
                return true;
            case android.R.id.home:
                // RESULT_OK only after a favourite or reminder change succeeded.
                finishWithResult();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishWithResult sets the result and finishes itself,
        // so back and the up arrow give the same result.
        finishWithResult();
    }

    /**
     * Tells the caller whether anything changed: RESULT_OK once isRefreshingInternal is set,
     * RESULT_CANCELED otherwise.
     */
    private void finishWithResult() {
        if (isRefreshingInternal) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public void getPassData() {
        // Both keys are the text of string resources. A missing id key leaves broadcastId at 0, as
        // does a missing bundle; the show request then sends showId=0, and the reminder path
        // refuses an id of 0.
        Bundle bundle  = getIntent().getExtras();
        if(bundle != null) {
            broadcastId = bundle.getLong(getResources().getString(R.string.broadcastId));
            isOnBroadcastShowReminder = bundle.getBoolean(getResources().getString(R.string.isOnBroadcastShowReminder), false);
        } else {
            broadcastId = 0;
        }
    }

    public void initToolBar() {

        // The notification area in the toolbar layout is hidden on this screen.
        notificationFrameLayout.setVisibility(View.GONE);

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The bar title stays empty; the show title goes into titleBroadcastTextView once the
            // show arrives.
            getSupportActionBar().setTitle("");
        }
    }

    public void initLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nextPreviewRecyclerView.setLayoutManager(linearLayoutManager);

        // The header and footer are inflated with no parent; the list adapter shows them as its
        // first and last rows.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout parameters are not applied at inflation; the list
        // row that hosts each view places it.
        headerBroadcastLayout = layoutInflater.inflate(R.layout.layout_broadcast_header, null, false);
        footerBroadcastLayout = layoutInflater.inflate(R.layout.layout_broadcast_footer, null, false);

        // These child views are looked up on the detached header and footer because they are not
        // in the activity's view tree, so ButterKnife.bind(this) does not reach them.
        topBroadcastRelativeLayout = (RelativeLayout) headerBroadcastLayout.findViewById(R.id.topBroadcastRelativeLayout);
        broadcastTopViewPager = (ViewPager) headerBroadcastLayout.findViewById(R.id.broadcastTopViewPager);
        circleTopBroadcastPageIndicator = (CirclePageIndicator) headerBroadcastLayout.findViewById(R.id.circleTopBroadcastPageIndicator);
        indicatorTopRelativeLayout = (RelativeLayout) headerBroadcastLayout.findViewById(R.id.indicatorTopRelativeLayout);
        availabilityLogoImageView = (ImageView) headerBroadcastLayout.findViewById(R.id.availabilityLogoImageView);
        nextPreviewDateTextView = (TextView) headerBroadcastLayout.findViewById(R.id.nextPreviewDateTextView);
        channelBroadcastTextView = (TextView) headerBroadcastLayout.findViewById(R.id.channelBroadcastTextView);
        typeBroadcastTextView = (TextView) headerBroadcastLayout.findViewById(R.id.typeBroadcastTextView);
        contentBroadcastTextView = (TextView) headerBroadcastLayout.findViewById(R.id.contentBroadcastTextView);
        nextPreviewTextView = (TextView) headerBroadcastLayout.findViewById(R.id.nextPreviewTextView);
        actorsTextView = (TextView) footerBroadcastLayout.findViewById(R.id.actorsTextView);
        actorsBroadcastHorizontalListView = (RecyclerView) footerBroadcastLayout.findViewById(R.id.actorsBroadcastHorizontalListView);
        directorBroadcastTextView = (TextView) footerBroadcastLayout.findViewById(R.id.directorBroadcastTextView);

        // 10 px between carousel pages; with child clipping turned off, pages may draw outside
        // their own bounds into that gap.
        broadcastTopViewPager.setPageMargin(10);
        broadcastTopViewPager.setClipChildren(false);
        broadcastTopViewPager.setDrawingCacheEnabled(false);
    }

    /**
     * Change font sizes: 0 big, 1 default, 2 small.
     */
    public void initFontSize() {
        // Any stored value other than 0, 1 or 2 falls to default and leaves the sizes from the
        // layout. Only these five views are resized; the title, director and airing rows keep
        // their layout sizes.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(BroadcastActivity.this)){
            case 2:
                // getDimension already returns device pixels, so COMPLEX_UNIT_PX keeps the size
                // from being scaled a second time.
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                channelBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special));
                return;
            case 1:
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_next_preview));
                channelBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special));
                return;
            case 0:
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                channelBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special));
                return;
            default:
                return;
        }
    }

    /**
     * Checking internet connection
     */
    public void checkNetworkServices() {
        // Called from onCreate and after each successful favourite or reminder change; each call
        // builds a new show request and replaces gsonRequest. Without a network no request is
        // queued and the list gets no adapter.
        if(AndroidUtils.isNetworkAvailable(BroadcastActivity.this)) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonBroadcastRequest();
        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();
        }
    }

    private void showMustLoginSnackbar() {
        // Kept in snackBar so the login action can dismiss it; its action opens the profile screen
        // through onActionClickLoginListener.
        snackBar = Snackbar.with(BroadcastActivity.this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(ContextCompat.getColor(BroadcastActivity.this, R.color.bg_color_category_row))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(getResources().getString(R.string.must_login))
                .actionLabel(getResources().getString(R.string.login_snackbar))
                .actionListener(onActionClickLoginListener);
        SnackbarManager.show(snackBar);
    }

    private void onReminderAction() {
        // The ids and isSeries come from the last loaded show. Before one arrives, isSeries is
        // false and channelId is 0, so the single-show path runs with the id from the intent.
        if(isSeries) {
            addORRemoveNotificationRequest(seriesId, channelId, 1, isBroadcastReminder);
        } else {
            addORRemoveNotificationRequest(broadcastId, channelId, 0, isBroadcastReminder);
        }
    }

    /**
     * Login action: dismisses the current snackBar and opens the profile screen in mode 0, started
     * for a result with request code 10.
     */
    ActionClickListener onActionClickLoginListener = new ActionClickListener() {

        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(snackBar != null) {
                snackBar.dismiss();
            }
            Intent intent = new Intent(BroadcastActivity.this, ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(BroadcastActivity.this.getResources().getString(R.string.profile_mode), 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    };

    /**
     * Action on the reminder success snackbar. onReminderAction reads isBroadcastReminder when
     * tapped, so add or remove follows whatever the queued reload has set by then; nothing is sent
     * once the activity is finishing.
     */
    ActionClickListener onActionAddNotificationsClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(!BroadcastActivity.this.isFinishing()) {
                onReminderAction();
            }
        }
    };

    /**
     * Action on the favourite success snackbar: sends the same favourite request again, and the
     * response's isResult decides which message follows.
     */
    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(!BroadcastActivity.this.isFinishing()) {
                addORRemoveFavoriteRequest(broadcastId, 0);
            }
        }
    };

    private void onShareContentAction() {
        // Sharing does nothing until the show has arrived: the title and the show's address.
        if(broadcastParser != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // A show titled Evening News gives the text "Evening News " followed by its share URL.
            shareIntent.putExtra(Intent.EXTRA_TEXT, broadcastParser.getShow().getTitle() + " " + broadcastParser.getShow().getShareUrl());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    private void setBroadcastDetailsToUserInterface() {
        // Runs only after onSuccessBroadcastResponse has checked that the show is non-null. The
        // ids are overwritten first, so every later favourite, reminder and series choice uses the
        // server's values rather than the intent's.
        Broadcast show = broadcastParser.getShow();

        broadcastId = show.getId();
        channelId = show.getChannelId();
        seriesId = show.getSeriesId();
        isSeries = show.isSeries();

        titleBroadcastTextView.setText(show.getTitle());

        // A date of 0 counts as unknown and hides the date line.
        if(show.getDate() != 0) {
            // Seconds from the server, milliseconds for the formatter: "05/03/2020 | 14:30".
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
            nextPreviewDateTextView.setText(sdf.format(show.getDate() * 1000));
        } else {
            nextPreviewDateTextView.setVisibility(View.GONE);
        }

        channelBroadcastTextView.setText(show.getChannellName());

        // An empty category hides the type line; otherwise category and subcategory are joined by
        // one space, so Movie and Drama give Movie Drama.
        if(!show.getCategory().equals("")) {
            typeBroadcastTextView.setText(show.getCategory() + " " + show.getSubcategory());
        } else {
            typeBroadcastTextView.setVisibility(View.GONE);
        }

        // The summary is HTML and becomes spans. Linkify then also marks plain-text web, email,
        // phone and map patterns, and LinkMovementMethod is what lets a tap on any of these links
        // open it.
        Spanned sp = Html.fromHtml(show.getSummury());
        contentBroadcastTextView.setText(sp);
        Linkify.addLinks(contentBroadcastTextView, Linkify.ALL);
        contentBroadcastTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Loads into the header the image AppUtils picks for the show's parental-control value.
        Picasso.get()
                .load(AppUtils.getParentalControlDrawable(show.getParentalControl()))
                .into(availabilityLogoImageView);

        // The flags are read last; the caller then refreshes the menu so the icons match them.
        isBroadcastFavorite = show.isFav();

        isBroadcastReminder = show.isReminder();
    }

    private void setAdapterBroadcastActorsHorizontalListView() {
        // The cast label and row are shown only for a non-empty list and hidden otherwise, so each
        // load sets their visibility anew.
        if(broadcastParser.getActors() != null && broadcastParser.getActors().size() > 0) {
            actorsTextView.setVisibility(View.VISIBLE);
            actorsBroadcastHorizontalListView.setVisibility(View.VISIBLE);
            actorsBroadcastHorizontalListView.setAdapter(new BroadcastActorsHorizontalListViewAdapter(BroadcastActivity.this, broadcastParser.getActors()));
        } else {
            actorsTextView.setVisibility(View.GONE);
            actorsBroadcastHorizontalListView.setVisibility(View.GONE);
        }

        // A null or empty director hides the line; otherwise the name is inserted into the
        // broadcast_director format string.
        if(broadcastParser.getDirector() != null && !broadcastParser.getDirector().equals("")) {
            directorBroadcastTextView.setText(getResources().getString(R.string.broadcast_director, broadcastParser.getDirector()));
        } else {
            directorBroadcastTextView.setVisibility(View.GONE);
        }
    }

    private void setAdapterNextPreviewRecyclerView() {
        // The rows are the show's next airings; the header and footer frame them.
        nextPreviewTextView.setVisibility(broadcastParser.getWatchAgain().size() > 0 ? View.VISIBLE : View.GONE);
        // A new adapter is built on each load around the same header and footer views.
        // getWatchAgain must return a list, empty when there are no airings.
        BroadcastRecyclerViewAdapter broadcastRecyclerViewAdapter = new BroadcastRecyclerViewAdapter(BroadcastActivity.this, headerBroadcastLayout, footerBroadcastLayout, broadcastParser.getWatchAgain());
        nextPreviewRecyclerView.setAdapter(broadcastRecyclerViewAdapter);
    }

    private void setPagerAdapterToTopBroadcast() {
        // A null or empty carousel hides the whole top block; otherwise each reload builds a new
        // pager adapter over the new list.
        if (broadcastParser.getTopCarousel() != null && broadcastParser.getTopCarousel().size() > 0) {
            // The carousel fragments live in the activity's support fragment manager.
            BroadcastTopPagerAdapter broadcastTopPagerAdapter = new BroadcastTopPagerAdapter(getSupportFragmentManager(), broadcastParser.getTopCarousel());
            broadcastTopViewPager.setAdapter(broadcastTopPagerAdapter);
            circleTopBroadcastPageIndicator.setViewPager(broadcastTopViewPager);
            topBroadcastRelativeLayout.setVisibility(View.VISIBLE);

            // The dots are shown only for two or more pages.
            if(broadcastParser.getTopCarousel().size() <= 1) {
                indicatorTopRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorTopRelativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topBroadcastRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * SHOW REQUEST
     * <p>
     * ngmobile/Tvguide/Show?language={language}&showId={ID}&accessToken={ACCESSTOKEN}
     */
    public void addGsonBroadcastRequest() {
        String url;

        // Logged-in users send their URL-encoded session token, others an empty one.
        if(ProfileTable.isLogged()) {
            // Placeholders are replaced by plain text substitution. A language preference of 1 and
            // id 12345 give language=1&showId=12345&accessToken= followed by the encoded token.
            url = "https://www.tvguide-service.example/ngmobile/Tvguide/Show?language={language}&showId={ID}&accessToken={ACCESSTOKEN}"
                    .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(BroadcastActivity.this)))
                    .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken))
                    .replace("{ID}", String.valueOf(broadcastId));
        } else {
            // Logged out, accessToken stays in the query with an empty value.
            url = "https://www.tvguide-service.example/ngmobile/Tvguide/Show?language={language}&showId={ID}&accessToken={ACCESSTOKEN}"
                    .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(BroadcastActivity.this)))
                    .replace("{ACCESSTOKEN}", "")
                    .replace("{ID}", String.valueOf(broadcastId));
        }

        // gsonRequest keeps the newest show request so onDestroy can cancel it; the body is parsed
        // into BroadcastParser before the success listener runs.
        gsonRequest = new GsonRequest<BroadcastParser>(
                url,
                BroadcastParser.class,
                onSuccessBroadcastResponse(),
                onErrorResponseListener());
        //Volley request policy
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(600000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // The first attempt waits up to 600000 ms, ten minutes. Volley adds that timeout times the
        // backoff multiplier of 1 before the single retry, so the retry waits up to 1200000 ms.
        gsonRequest.setRetryPolicy(retryPolicy);
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        // Query string is left out of the log because it carries the access token
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().split("\\?")[0]);
    }

    /**
     * Adds custom program to fav or remove
     * <p>
     * ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}
     */
    public void addORRemoveFavoriteRequest(long showId, long type) {
        // Checked again because the snackbar action reaches this method without passing through
        // onOptionsItemSelected; logged out, a login snackbar appears instead.
        if (ProfileTable.isLogged()) {

            // showId and type go in the POST body; the token and language travel in the query
            // string, here as AccessToken with a capital A.
            Map<String, String> params = new HashMap<String, String>();
            params.put("showId", String.valueOf(showId));
            params.put("type", String.valueOf(type));

            String url = "https://www.tvguide-service.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}";
            url = url.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(BroadcastActivity.this)));
            url = url.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonPostRequest =
                    new GsonPostRequest<ProfileFavoritesAddOrRemoveParser>(
                            url,
                            ProfileFavoritesAddOrRemoveParser.class,
                            onSuccessProfileRemoveFavoriteResponse(),
                            onErrorResponseListener(),
                            params);
            //Volley request policy
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(600000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            // Same 600000 ms timeout and single retry as the show request.
            gsonPostRequest.setRetryPolicy(retryPolicy);
            Volley.getInstance(BroadcastActivity.this).addToRequestQueue(gsonPostRequest);
            // Query string is left out of the log because it carries the access token
            Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
        } else {
            showMustLoginSnackbar();
        }
    }

    /**
     * Adds custom program notifications or remove
     * <p>
     * ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}
     * ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}
     */
    public void addORRemoveNotificationRequest(long showId, long channelId, long type, boolean isRemove) {

        // Login is checked again for the same reason as in the favourite request.
        if(ProfileTable.isLogged()) {
            // An id of 0 names nothing: no request, a not-available message instead.
            if(showId != 0) {

                // For a series with seriesId 77 on channel 5, the body is showId=77, type=1,
                // channelId=5.
                Map<String, String> params = new HashMap<String, String>();
                params.put("showId", String.valueOf(showId));
                params.put("type", String.valueOf(type));
                params.put("channelId", String.valueOf(channelId));
                String url;
                // isRemove picks the endpoint: true, meaning a reminder is set now, calls
                // UserNotificationRemove, and false calls UserNotificationAdd; the body is the
                // same for both.
                if(isRemove) {
                    url = "https://www.tvguide-service.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}"
                            .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(BroadcastActivity.this)))
                            .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                } else {
                    url = "https://www.tvguide-service.example/ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}"
                            .replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(BroadcastActivity.this)))
                            .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                }
                GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonPostRequest =
                        new GsonPostRequest<ProfileFavoritesAddOrRemoveParser>(
                                url,
                                ProfileFavoritesAddOrRemoveParser.class,
                                onSuccessProfileRemoveNotificationResponse(),
                                onErrorResponseListener(),
                                params);
                //Volley request policy
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(600000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                // Same 600000 ms timeout and single retry as the other requests.
                gsonPostRequest.setRetryPolicy(retryPolicy);
                Volley.getInstance(BroadcastActivity.this).addToRequestQueue(gsonPostRequest);
                // Query string is left out of the log because it carries the access token
                Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
            } else {
                // Reached when showId is 0, for example a series whose seriesId came back as 0 or
                // a screen opened without an id.
                snackBar = Snackbar.with(BroadcastActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(BroadcastActivity.this, R.color.bg_color_category_row))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.at_the_moment_cannot_available));
                SnackbarManager.show(snackBar);
            }
        } else {
            showMustLoginSnackbar();
        }
    }

    /**
     * Handler for the favourite POST. If the activity is finishing, the result is only logged. A
     * null response or success=false shows the generic error and reloads nothing.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                if(response != null) {
                    if(!BroadcastActivity.this.isFinishing()) {
                        if (response.isSuccess()) {
                            // The show is reloaded, so the flags and icons follow the server.
                            checkNetworkServices();
                            // Set while the reload is still in flight, so leaving now already
                            // reports RESULT_OK.
                            isRefreshingInternal = true;
                            // isResult: true = now a favourite, false = removed.
                            showToggleSnackbar(getResources().getString(response.isResult() ? R.string.add_favorites_success : R.string.remove_favorites_success),
                                    onActionAddFavoritesClickListener);
                        } else {
                            showGenericErrorSnackbar();
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    showGenericErrorSnackbar();
                }
            }
        };
    }

    /**
     * Same flow as the favourite handler, but the message comes from the local reminder flag, as
     * explained below, and the action re-runs onReminderAction.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveNotificationResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                if(response != null) {
                    if(!BroadcastActivity.this.isFinishing()) {
                        if (response.isSuccess()) {
                            checkNetworkServices();
                            isRefreshingInternal = true;
                            // isBroadcastReminder still holds the state from before the toggle, as
                            // the reload above is only queued: false means a reminder was added.
                            showToggleSnackbar(getResources().getString(!isBroadcastReminder ? R.string.add_notification_success : R.string.remove_notification_success),
                                    onActionAddNotificationsClickListener);
                        } else {
                            showGenericErrorSnackbar();
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    showGenericErrorSnackbar();
                }
            }
        };
    }

    private void showToggleSnackbar(String text, ActionClickListener actionClickListener) {
        // Success snackbar whose action, labelled with favorites_snackbar, calls the listener it
        // is given; that listener sends the change again.
        snackBar = Snackbar.with(BroadcastActivity.this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .color(ContextCompat.getColor(BroadcastActivity.this, R.color.color_tabs_indicator))
                .animation(true)
                .actionLabel(getResources().getString(R.string.favorites_snackbar))
                .actionListener(actionClickListener)
                .text(text);
        SnackbarManager.show(snackBar);
    }

    private void showGenericErrorSnackbar() {
        // Used for null responses, success=false and a null Volley error; it has no action.
        snackBar = Snackbar.with(BroadcastActivity.this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(getResources().getString(R.string.generic_error));
        SnackbarManager.show(snackBar);
    }

    /**
     * Get Show Details Data from server
     */
    private Response.Listener<BroadcastParser> onSuccessBroadcastResponse() {
        // A response delivered while the activity is finishing is dropped. A response with no show
        // brings up the generic error and leaves any earlier data on screen.
        return new Response.Listener<BroadcastParser>() {
            @Override
            public void onResponse(BroadcastParser response) {
                if(!BroadcastActivity.this.isFinishing()) {
                    if(response != null && response.getShow() != null) {
                        // Stored before the setters run, since each of them reads broadcastParser
                        // rather than the response.
                        broadcastParser = response;
                        setBroadcastDetailsToUserInterface();
                        setPagerAdapterToTopBroadcast();
                        setAdapterBroadcastActorsHorizontalListView();
                        // The list adapter is set last; on the first load the header and footer
                        // filled above reach the screen only at this point.
                        setAdapterNextPreviewRecyclerView();
                        // The favourite and reminder icons follow the flags just read.
                        invalidateOptionsMenu();
                    } else {
                        showGenericErrorSnackbar();
                    }
                }
            }
        };
    }

    /**
     * A new error listener is built for each show, favourite and reminder request; its message
     * comes from VolleyErrorHelper for the given error.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    Debugger.LogError(TAG, volleyError.toString());
                    snackBar = Snackbar.with(BroadcastActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(BroadcastActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(volleyError, BroadcastActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    showGenericErrorSnackbar();
                }
            }
        };
    }

    /**
     * Top carousel pages of the show.
     */
    public class BroadcastTopPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the list passed in, not a copy; getCount reads its size on each call.
         */
        List<TopCarousel> topCarouselList;

        private BroadcastTopPagerAdapter(FragmentManager fragmentManager, List<TopCarousel> topCarouselList) {
            super(fragmentManager);
            this.topCarouselList = topCarouselList;
        }

        @Override
        public int getCount() {
            return topCarouselList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built for each page request from that item's thumbnail, type,
            // video and live-streaming values. FragmentStatePagerAdapter saves and drops pages
            // that leave the screen, so getItem can run again for the same position.
            return TopCarouselBroadcastFragment.newInstance(
                    topCarouselList.get(position).getThumbnail(),
                    topCarouselList.get(position).getType(),
                    topCarouselList.get(position).getVideo(),
                    topCarouselList.get(position).getLiveStreaming());
        }
    }
}
