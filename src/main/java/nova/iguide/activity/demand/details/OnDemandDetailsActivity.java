/*
 * Shows the details of one on-demand item whose id arrives in the launching intent, and lets a
 * logged-in user toggle it as a favorite or a reminder. onCreate binds the views, reads the id,
 * sets up the toolbar, pager and font sizes, and then, if the device is online, queues a Volley
 * GET for the details. The parsed response is stored in onDemandDetailsParser and fans out to the
 * text views, the top carousel pager, the actors list and the menu icons. Favorite and reminder
 * taps send POST requests, and a successful reply fetches the details again and sets
 * isRefreshingInternal. That flag later makes back or up finish with RESULT_OK instead of
 * RESULT_CANCELED.
 */
package nova.iguide.activity.demand.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import nova.iguide.adapter.demand.actors.OnDemandActorsHorizontalListViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.demand.topCarousel.TopDemandFragment;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.demand.details.OnDemandDetailsParser;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.specials.description.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

public class OnDemandDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.broadcastTopViewPager)
    public ViewPager broadcastTopViewPager;

    @BindView(R.id.circleTopBroadcastPageIndicator)
    public CirclePageIndicator circleTopBroadcastPageIndicator;

    @BindView(R.id.titleDemandDetailsTextView)
    public TextView titleDemandDetailsTextView;

    @BindView(R.id.nextPreviewDateTextView)
    public TextView nextPreviewDateTextView;

    @BindView(R.id.typeBroadcastTextView)
    public TextView typeBroadcastTextView;

    @BindView(R.id.contentBroadcastTextView)
    public TextView contentBroadcastTextView;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.actorsOnDemandHorizontalListView)
    public RecyclerView actorsOnDemandHorizontalListView;

    @BindView(R.id.actorsTextView)
    public TextView actorsTextView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.indicatorTopRelativeLayout)
    public RelativeLayout indicatorTopRelativeLayout;

    @BindView(R.id.topBroadcastRelativeLayout)
    public RelativeLayout topBroadcastRelativeLayout;

    @BindView(R.id.availabilityLogoImageView)
    public ImageView availabilityLogoImageView;

    /**
     * Latest parsed details response, null until the first details response arrives. The success
     * listener assigns it even when that response is null. It is read by sharing and by the three
     * UI-filling methods.
     */
    private OnDemandDetailsParser onDemandDetailsParser;

    /* Pending on-demand details request, cancelled when the activity is destroyed. */
    private GsonRequest<OnDemandDetailsParser> gsonRequest;

    /**
     * Id read in getPassData, or 0 when the intent has no extras. It goes into the details URL as
     * ondemandId and into the favorite and reminder POST bodies as showId.
     */
    private long demandId;

    private String TAG = OnDemandDetailsActivity.class.getSimpleName();

    /**
     * Set to true after any favorite or reminder request the server reports as successful. It is
     * never reset here, so once true, both back and up finish with RESULT_OK.
     */
    public boolean isRefreshingInternal = false;

    /**
     * Copied from isReminder of the latest details. It picks the reminder icon, the add or remove
     * endpoint for the next reminder tap, and which success text the reminder listener shows.
     */
    public boolean isOnDemandReminder = false;

    /**
     * Copied from isFav of the latest details and used only to pick the favorite menu icon.
     */
    public boolean isOnDemandFavorite = false;

    /**
     * Image of the item from the latest details; an empty string means the top pager gets no extra
     * image page. It must be set before the pager adapter is built, because getCount reads it.
     */
    public String onDemandImage = "";

    /**
     * The order of steps matters here. Views are inflated and bound before any other step touches
     * them, and demandId is read before checkNetworkServices builds the request URL from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_on_demand_details);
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
         * Layout initialization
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancelling the pending details request before super.onDestroy keeps Volley from delivering
     * its response to this destroyed activity. Only the details request is held in a field, so
     * only that one is cancelled here.
     */
    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs when the menu is first shown and again after invalidateOptionsMenu in the details
     * listener. This way both icons follow the favorite and reminder flags copied from the newest
     * response.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.addFavoriteMenuItem);
        if(isOnDemandFavorite) {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_fav_on));
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_fav_off));
        }
        MenuItem menuItemReminder = menu.findItem(R.id.addReminderMenuItem);
        if(isOnDemandReminder) {
            menuItemReminder.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_reminder_on));
        } else {
            menuItemReminder.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_reminder_off));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_broadcast, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    /**
     * Favorite and reminder taps need a logged-in profile; without one, they show a snackbar whose
     * action opens the login screen. Share and up are handled without any login check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.addFavoriteMenuItem:
                if(ProfileTable.isLogged()) {
                    // Always sends type 1. Whether the item is added or removed is read back from
                    // the server's isResult in the favorite listener.
                    addORRemoveFavoriteRequest(demandId, 1);
                } else {
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_color_category_row))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.must_login))
                            .actionLabel(getResources().getString(R.string.login_snackbar))
                            .actionListener(onActionClickLoginListener);
                    SnackbarManager.show(snackBar);
                }
                return true;
            case R.id.addReminderMenuItem:
                if(ProfileTable.isLogged()) {
                    // Passing the current reminder flag as isRemove turns the tap into a toggle.
                    // When the flag is true the remove endpoint is called; when it is false the
                    // add endpoint is called. The channelId and type values are passed on
                    // unchanged as POST parameters.
                    addORRemoveNotificationRequest(demandId, 999, 2, isOnDemandReminder);
                } else {
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_color_category_row))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.must_login))
                            .actionLabel(getResources().getString(R.string.login_snackbar))
                            .actionListener(onActionClickLoginListener);
                    SnackbarManager.show(snackBar);
                }
                return true;
            case R.id.shareMenuItem:
                onShareContentAction();
                return true;
            // Up and back share the same rule. The caller gets RESULT_OK only if a favorite or
            // reminder change succeeded while this screen was open.
            case android.R.id.home:
                    if (isRefreshingInternal) {
                        setResult(RESULT_OK);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRefreshingInternal) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The extras key is the text of the R.string.demandId resource. Bundle.getLong returns 0 when
     * that key is absent, which gives the same result as having no extras at all.
     */
    public void getPassData() {
        Bundle bundle  = getIntent().getExtras();
        if(bundle != null) {
            demandId = bundle.getLong(getResources().getString(R.string.demandId));
        } else {
            demandId = 0;
        }
    }

    /**
     * The title is cleared at this point. The item title is filled in only after the details
     * arrive: in the toolbar on tablets, otherwise in titleDemandDetailsTextView.
     */
    public void initToolBar() {

        notificationFrameLayout.setVisibility(View.GONE);

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * The pager keeps a 10 px gap between pages. With clipChildren off, its children may draw
     * outside their own bounds.
     */
    public void initLayout() {
        broadcastTopViewPager.setPageMargin(10);
        broadcastTopViewPager.setClipChildren(false);
        broadcastTopViewPager.setDrawingCacheEnabled(false);
    }

    /**
     * Change font sizes
     */
    public void initFontSize() {
        // A stored value of 0 selects the text_size_big_* dimensions, 1 the plain ones, and 2 the
        // small ones; any other value keeps the sizes from the layout. COMPLEX_UNIT_PX is used
        // because getDimension already returns pixels, so no second scaling happens.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(OnDemandDetailsActivity.this)){
            case 2:
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_special));
                return;
            case 1:
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_special));
                return;
            case 0:
                nextPreviewDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_next_preview));
                typeBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_type));
                contentBroadcastTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_type));
                actorsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big_special_next_preview));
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
        // Besides running from onCreate, this is called again after each successful favorite or
        // reminder change to fetch fresh details. Each online call shows the progress overlay
        // again, and the response or error listener hides it. When offline, no request is queued
        // and only the no-internet snackbar appears.
        boolean isNetworkAvailable = AndroidUtils.isNetworkAvailable(OnDemandDetailsActivity.this);
        if(isNetworkAvailable) {
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            addGsonOnDemandDetailsRequest();
        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();
        }
    }

    /**
     * Login action shared by every "must log in" snackbar. It dismisses the inherited snackBar,
     * then starts ProfileActivity for a result with request code 10, passing profile_mode 0 in the
     * extras.
     */
    ActionClickListener onActionClickLoginListener = new ActionClickListener() {

        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(snackBar != null) {
                snackBar.dismiss();
            }
            Intent intent = new Intent(OnDemandDetailsActivity.this, ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(OnDemandDetailsActivity.this.getResources().getString(R.string.profile_mode), 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    };

    /**
     * Action attached to the reminder success snackbars. It sends the reminder toggle again using
     * the flag value current at tap time. If the refreshed details have already arrived by then,
     * that flag reflects the change just made, so the tap reverses it.
     */
    ActionClickListener onActionAddNotificationsClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(!OnDemandDetailsActivity.this.isFinishing()) {
                addORRemoveNotificationRequest(demandId, 999, 2, isOnDemandReminder);
            }
        }
    };

    /**
     * Action attached to the favorite success snackbars. It sends the same type 1 favorite request
     * again, which the server then resolves as an add or a remove. It does nothing once the
     * activity is finishing.
     */
    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {
            if(!OnDemandDetailsActivity.this.isFinishing()) {
                addORRemoveFavoriteRequest(demandId, 1);
            }
        }
    };

    private void onShareContentAction() {
        // Sharing does nothing until a response with details has been stored. The shared text is
        // only the title.
        if(onDemandDetailsParser != null && onDemandDetailsParser.getOnDemandDetails() != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, onDemandDetailsParser.getOnDemandDetails().getTitle());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    /**
     * Actors are shown only when the response holds a non-empty list. A null list and an empty
     * list both hide the header and the list. A new adapter is built on every response, so a
     * refetch replaces the old list instead of appending to it.
     */
    private void setAdapterDemandActorsHorizontalListView() {
        if(onDemandDetailsParser.getActors() != null) {
            if(onDemandDetailsParser.getActors().size() > 0) {
                actorsTextView.setVisibility(View.VISIBLE);
                OnDemandActorsHorizontalListViewAdapter onDemandActorsHorizontalListViewAdapter = new OnDemandActorsHorizontalListViewAdapter(OnDemandDetailsActivity.this, onDemandDetailsParser.getActors());
                actorsOnDemandHorizontalListView.setAdapter(onDemandActorsHorizontalListViewAdapter);
                onDemandActorsHorizontalListViewAdapter.notifyDataSetChanged();
                actorsOnDemandHorizontalListView.invalidate();
            } else {
                actorsTextView.setVisibility(View.GONE);
                actorsOnDemandHorizontalListView.setVisibility(View.GONE);
            }
        } else {
            actorsTextView.setVisibility(View.GONE);
            actorsOnDemandHorizontalListView.setVisibility(View.GONE);
        }

        // The 500 ms delay lets the newly set text, pager and list finish layout before the view
        // scrolls back to the top. Without it, the filled-in content could leave the screen
        // scrolled part-way down.
        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 500);

    }

    /**
     * Fills the detail views from the parsed item. It also copies the image and the two flags that
     * the pager adapter and menu read afterwards. The progress overlay is hidden at the end in
     * both branches.
     */
    private void setDemandDetailsToUserInterface() {
        if(onDemandDetailsParser.getOnDemandDetails() != null) {

            onDemandImage = onDemandDetailsParser.getOnDemandDetails().getImage();

            // The published date is in seconds and is turned into milliseconds for
            // SimpleDateFormat, with 0 meaning no date. For example, 86400 becomes 86,400,000 ms,
            // which in UTC formats as "02/01/1970 | 00:00"; the device's default time zone is the
            // one actually used.
            if(onDemandDetailsParser.getOnDemandDetails().getPublishedDate() != 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
                String str = sdf.format(onDemandDetailsParser.getOnDemandDetails().getPublishedDate() * 1000);
                nextPreviewDateTextView.setText(str);
            } else {
                nextPreviewDateTextView.setVisibility(View.GONE);
            }

            // Category and subcategory are joined with one space, so "Movies" and "Drama" show as
            // "Movies Drama". An empty category hides the whole line, whatever the subcategory
            // holds.
            if(!onDemandDetailsParser.getOnDemandDetails().getCategory().equals("")) {
                typeBroadcastTextView.setText(onDemandDetailsParser.getOnDemandDetails().getCategory() + " " + onDemandDetailsParser.getOnDemandDetails().getSubcategory());
            } else {
                typeBroadcastTextView.setVisibility(View.GONE);
            }

            // The description is parsed as HTML into spans. Linkify then marks web, email, phone
            // and map text as links, and LinkMovementMethod makes those links respond to taps.
            Spanned sp = Html.fromHtml(onDemandDetailsParser.getOnDemandDetails().getDescription());
            contentBroadcastTextView.setText(sp);
            Linkify.addLinks(contentBroadcastTextView, Linkify.ALL);
            contentBroadcastTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // AppUtils maps the parental control value to a drawable, and Picasso loads it into
            // the logo view.
            Picasso.get()
                    .load(AppUtils.getParentalControlDrawable(onDemandDetailsParser.getOnDemandDetails().getParentalControl()))
                    .into(availabilityLogoImageView);

            // These flags only take effect on the icons once invalidateOptionsMenu runs in the
            // details listener.
            isOnDemandFavorite = onDemandDetailsParser.getOnDemandDetails().isFav();

            isOnDemandReminder = onDemandDetailsParser.getOnDemandDetails().isReminder();

        } else {
            // Without a details object, the date line shows a fixed string and the type and
            // description views are hidden. The logo view gets the plain white color resource.
            nextPreviewDateTextView.setText(getResources().getString(R.string.next_preview_special_description));
            typeBroadcastTextView.setVisibility(View.GONE);
            contentBroadcastTextView.setVisibility(View.GONE);

            Picasso.get().load(android.R.color.white).into(availabilityLogoImageView);
        }
        networkingProgressRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter is built whenever the carousel list is non-null, even when it is empty. With an
     * empty list but a non-empty onDemandImage, the adapter yields one image page, so the block
     * stays visible. With both empty, the block is hidden.
     */
    private void setPagerAdapterToTopDemand() {
        if (onDemandDetailsParser.getTopCarousel() != null) {
            OnDemandDetailsTopPagerAdapter onDemandDetailsTopPagerAdapter = new OnDemandDetailsTopPagerAdapter(getSupportFragmentManager(), onDemandDetailsParser.getTopCarousel());
            broadcastTopViewPager.setAdapter(onDemandDetailsTopPagerAdapter);
            circleTopBroadcastPageIndicator.setViewPager(broadcastTopViewPager);

            if(onDemandDetailsParser.getTopCarousel().size() > 0) {
                topBroadcastRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                if(!onDemandImage.equals("")) {
                    topBroadcastRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    topBroadcastRelativeLayout.setVisibility(View.GONE);
                }
            }

            // The indicator follows the carousel size, not the page count. One carousel entry plus
            // an image gives two pages, yet the indicator stays hidden.
            if(onDemandDetailsParser.getTopCarousel().size() <= 1) {
                indicatorTopRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorTopRelativeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            topBroadcastRelativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * ON Demand REQUEST
     */
    public void addGsonOnDemandDetailsRequest() {
        // Builds the details URL from the language preference and demandId. A logged-in user's
        // session token is URL-encoded into accessToken; otherwise accessToken is left empty. With
        // demandId 42, a logged-out query ends in ondemandId=42&accessToken=.
        String url;

        if(ProfileTable.isLogged()) {
            String urlParents = "https://www.epg-service.example/ngmobile/Ondemand/ById/?language={language}&ondemandId={DEMAND_ID}&accessToken={ACCESSTOKEN}";
            url = urlParents.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(OnDemandDetailsActivity.this)))
                    .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken))
                    .replace("{DEMAND_ID}", String.valueOf(demandId));
        } else {
            String urlParents = "https://www.epg-service.example/ngmobile/Ondemand/ById/?language={language}&ondemandId={DEMAND_ID}&accessToken={ACCESSTOKEN}";
            url = urlParents.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(OnDemandDetailsActivity.this)))
                    .replace("{ACCESSTOKEN}", "")
                    .replace("{DEMAND_ID}", String.valueOf(demandId));
        }

        // The request is kept in gsonRequest so onDestroy can cancel it. Each refetch overwrites
        // the field with the newest request.
        gsonRequest = new GsonRequest<OnDemandDetailsParser>(
                url,
                OnDemandDetailsParser.class,
                onSuccessOnDemandDetailsResponse(),
                onErrorResponseListener());
        //Volley request policy
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(600000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        gsonRequest.setRetryPolicy(retryPolicy);
        // Access the RequestQueue through your singleton class.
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
        // The favorite request is a POST whose form body holds showId and type; the token and
        // language go in the query string. The reply goes to the favorite listener, which
        // refetches the details on success. A logged-out user gets the login snackbar instead.
        if (ProfileTable.isLogged()) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("showId", String.valueOf(showId));
            params.put("type", String.valueOf(type));

            String url = "https://www.epg-service.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}";
            url = url.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(OnDemandDetailsActivity.this)));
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
            gsonPostRequest.setRetryPolicy(retryPolicy);
            // Access the RequestQueue through your singleton class.
            Volley.getInstance(OnDemandDetailsActivity.this).addToRequestQueue(gsonPostRequest);
            // Query string is left out of the log because it carries the access token
            Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
        } else {
            snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * Adds custom program notifications or remove
     * <p>
     * ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}
     * ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}
     */
    public void addORRemoveNotificationRequest(long demandId, long channelId, long type, boolean isRemove) {

        if(ProfileTable.isLogged()) {
            // An id of 0, which is what getPassData sets when there are no extras, sends nothing.
            // It shows the "cannot be available" text with the login action instead.
            if(demandId != 0) {

                // The POST body carries showId, type and channelId as strings. The chosen URL
                // differs only in its Remove or Add path, and both use the same query layout.
                Map<String, String> params = new HashMap<String, String>();
                params.put("showId", String.valueOf(demandId));
                params.put("type", String.valueOf(type));
                params.put("channelId", String.valueOf(channelId));
                String url;
                if(isRemove) {
                    String urlRemove = "https://www.epg-service.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}";
                    url = urlRemove.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(OnDemandDetailsActivity.this)))
                            .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                } else {
                    String urlRemove = "https://www.epg-service.example/ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}";
                    url = urlRemove.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(OnDemandDetailsActivity.this)))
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
                gsonPostRequest.setRetryPolicy(retryPolicy);
                // Access the RequestQueue through your singleton class.
                Volley.getInstance(OnDemandDetailsActivity.this).addToRequestQueue(gsonPostRequest);
                // Query string is left out of the log because it carries the access token
                Debugger.LogDesc("URL REQUEST:", gsonPostRequest.getUrl().split("\\?")[0]);
            } else {
                snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_color_category_row))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.at_the_moment_cannot_available))
                        .actionLabel(getResources().getString(R.string.login_snackbar))
                        .actionListener(onActionClickLoginListener);
                SnackbarManager.show(snackBar);
            }
        } else {
            snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * Builds the listener for favorite POST replies. A null reply shows the generic error, and a
     * reply arriving after finish is only logged. On success, it starts a details refetch so the
     * icon catches up, and marks the result for the caller. isResult true shows the "added" text
     * and false the "removed" text, each with a resend action.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                if(response != null) {
                    if(!OnDemandDetailsActivity.this.isFinishing()) {
                        if (response.isSuccess()) {
                            Debugger.LogDesc(TAG, "Success Favorites");
                            checkNetworkServices();
                            isRefreshingInternal = true;
                            if(response.isResult()) {
                                snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.add_favorites_success));
                                SnackbarManager.show(snackBar);
                            } else {
                                snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.remove_favorites_success));
                                SnackbarManager.show(snackBar);
                            }
                        } else {
                            // Reached when the server parsed the request but reported failure. The
                            // flags and the cached details stay as they were.
                            snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Builds the listener for reminder POST replies, with the same null, finishing and failure
     * handling as the favorite listener. The add-or-remove text is chosen from the reminder flag
     * as it stood when the request was sent.
     */
    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveNotificationResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                if(response != null) {
                    if(!OnDemandDetailsActivity.this.isFinishing()) {
                        if (response.isSuccess()) {
                            Debugger.LogDesc(TAG, "Success Favorites");
                            checkNetworkServices();
                            isRefreshingInternal = true;
                            // checkNetworkServices only queues the refetch, and its reply is
                            // delivered on this same main thread later. So the flag here still
                            // holds its value from before the tap: false means the add endpoint
                            // was called.
                            if(!isOnDemandReminder) {
                                snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.add_notification_success));
                                SnackbarManager.show(snackBar);
                            } else {
                                snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.remove_notification_success));
                                SnackbarManager.show(snackBar);
                            }
                        } else {
                            snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .type(SnackbarType.MULTI_LINE)
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Get Demand Details Data from server
     */
    private Response.Listener<OnDemandDetailsParser> onSuccessOnDemandDetailsResponse() {
        // Builds the listener for the details GET. It ignores replies once the activity is
        // finishing, and stores every other reply, even a null one. A null reply only hides the
        // progress overlay.
        return new Response.Listener<OnDemandDetailsParser>() {
            @Override
            public void onResponse(OnDemandDetailsParser response) {
                if(!OnDemandDetailsActivity.this.isFinishing()) {
                    onDemandDetailsParser = response;
                    if(onDemandDetailsParser != null) {
                        // On tablets the title moves into the toolbar and the separate title view
                        // is hidden. On other devices the title view shows it. When there is no
                        // details object, neither is set.
                        if(response.getOnDemandDetails() != null && AndroidUtils.isTablet(OnDemandDetailsActivity.this)) {
                            titleDemandDetailsTextView.setVisibility(View.GONE);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setTitle(response.getOnDemandDetails().getTitle());
                            }
                        } else if(response.getOnDemandDetails() != null) {
                            titleDemandDetailsTextView.setText(response.getOnDemandDetails().getTitle());
                        }
                        // The order of calls is required. The first call sets onDemandImage and
                        // the flags, the pager adapter reads that image for its page count, and
                        // the menu is invalidated last so onPrepareOptionsMenu sees the new flags.
                        setDemandDetailsToUserInterface();
                        setPagerAdapterToTopDemand();
                        setAdapterDemandActorsHorizontalListView();
                        invalidateOptionsMenu();
                    } else {
                        networkingProgressRelativeLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * One error handler is shared by the details GET and both POST requests. Any failure hides the
     * progress overlay and shows a snackbar: VolleyErrorHelper's message when an error object is
     * present, otherwise the generic error string. No state or flag is changed.
     */
    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                networkingProgressRelativeLayout.setVisibility(View.GONE);
                if (volleyError != null) {
                    Debugger.LogError(TAG, volleyError.toString());
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(volleyError, OnDemandDetailsActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(OnDemandDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(OnDemandDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    /**
     * Top Demand Details Adapter for Top ViewPager
     */
    public class OnDemandDetailsTopPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Carousel entries taken from the response. Positions from 0 up to its size minus one map
         * straight to this list.
         */
        List<TopCarousel> topCarouselList;

        private OnDemandDetailsTopPagerAdapter(FragmentManager fragmentManager, List<TopCarousel> topCarouselList) {
            super(fragmentManager);
            this.topCarouselList = topCarouselList;
        }

        /**
         * An extra final page is added when onDemandImage is non-empty. The field is read on every
         * call, not captured at construction. For example, three entries plus an image give four
         * pages: 0 to 2 from the carousel and 3 for the image.
         */
        @Override
        public int getCount() {

            if(onDemandImage.equals("")) {
                return topCarouselList.size();
            } else {
                return topCarouselList.size() + 1;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each carousel page is built from the entry's thumbnail, type, video and
            // live-streaming values, with false as the last argument. Only the extra image page
            // passes true, together with 0 and two empty strings.
            if(onDemandImage.equals("")) {
                return TopDemandFragment.newInstance(
                        topCarouselList.get(position).getThumbnail(),
                        topCarouselList.get(position).getType(),
                        topCarouselList.get(position).getVideo(),
                        topCarouselList.get(position).getLiveStreaming(),
                        false);
            } else {
                // Once a non-empty image adds one page, the last position equals the list size and
                // falls through to the image page.
                if(position < topCarouselList.size()) {
                    return TopDemandFragment.newInstance(
                            topCarouselList.get(position).getThumbnail(),
                            topCarouselList.get(position).getType(),
                            topCarouselList.get(position).getVideo(),
                            topCarouselList.get(position).getLiveStreaming(),
                            false);
                } else {
                    return TopDemandFragment.newInstance(onDemandImage, 0, "", "", true);
                }
            }
        }
    }
}
