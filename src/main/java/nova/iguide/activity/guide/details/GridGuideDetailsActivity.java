/*
 * Shows one channel's schedule as two linked lists: a vertical list of events and a horizontal
 * strip of time slots, loaded from a guide service for the channel id passed in the launching
 * intent. onCreate reads the id, binds the views, sets up both layout managers, then
 * checkNetworkServices either sends the guide request or shows the offline snackbar. The guide
 * success listener passes the events to validationEventsDependsOnTimestamp, which builds both
 * adapters, scrolls both lists to the current time and links their scrolling through two shared
 * scroll-state fields. Favorite and notification requests save their arguments in fields so
 * snackbar actions can resend them, and their success listeners reload the whole guide.
 */
package nova.iguide.activity.guide.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.adapter.guide.GuideGridDetailsHoursRecyclerViewAdapter;
import nova.iguide.adapter.guide.GuideGridDetailsRecyclerViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.guide.details.GuideDetailsParser;
import nova.iguide.network.parser.guide.details.events.EventDetails;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.ui.smoothScroll.ScrollingLinearLayoutManager;

/**
 * Holds the bound views, the shared event list and the scroll state that keeps the two lists
 * following each other. It also holds the last favorite or notification request arguments.
 */
public class GridGuideDetailsActivity extends BaseActivity
{
    /**
     * Log tag for Debugger calls in this class.
     */
    private static String TAG = "GridGuideDetailsActivity";
    /**
     * Passed to both ScrollingLinearLayoutManager instances. Its unit is decided by that class.
     */
    private static final int SCROLL_DURATION = 500;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.gridDetailsChannelRecyclerView)
    public RecyclerView gridDetailsChannelRecyclerView;

    @BindView(R.id.gridDetailsChannelHoursRecyclerView)
    public RecyclerView gridDetailsChannelHoursRecyclerView;

    /**
     * Event list shared by both adapters, the two scroll listeners and getEvent. It is replaced by
     * the list from each successful guide load.
     */
    public List<EventDetails> validEventDetails;
    /**
     * Latest scroll state of the hours strip. The events list's onScrolled does nothing unless
     * this is idle, so a scroll of the events list that the strip caused cannot push the strip
     * again.
     */
    private int mGridDetailsChannelHoursScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Latest scroll state of the events list. The mirror check in the hours strip's onScrolled
     * means only the list the user is moving drives the other one, which prevents a feedback loop.
     */
    private int mGridDetailsChannelScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Scroll listeners added by the last guide load. They are removed before the next load adds
     * its own.
     */
    private RecyclerView.OnScrollListener mChannelScrollListener;
    private RecyclerView.OnScrollListener mHoursScrollListener;

    /**
     * Horizontal manager for the time-slot strip. Its setScrollOffset is used to keep the followed
     * slot centred.
     */
    ScrollingLinearLayoutManager eventDetailsHoursLinearLayoutManager;
    /**
     * Vertical manager for the events list. It supplies the first visible event to the sync logic.
     */
    ScrollingLinearLayoutManager eventDetailsLinearLayoutManager;
    private String channelId;

    /* Pending guide details request, cancelled when the activity is destroyed. */
    private GsonRequest<GuideDetailsParser> guideDetailsRequest;

    /**
     * Show id from the last favorite or notification request. The snackbar action listeners resend
     * with it.
     */
    long favoriteId;
    /**
     * Type sent with the last favorite or notification request, kept for resending.
     */
    long type;
    /**
     * Whether the last notification request was a removal. It picks both the resend endpoint and
     * the success message text.
     */
    boolean isRemove;

    // SCREEN
    private int mScreenWidth;

    /**
     * Snackbar action that sends the user to log in. It opens ProfileActivity with profile_mode
     * set to 0 and request code 10.
     */
    ActionClickListener onActionClickLoginListener = new ActionClickListener()
    {
        @Override
        public void onActionClicked(Snackbar snackbar)
        {
            // snackBar is only assigned once a snackbar has been built here, so it can still be
            // null.
            if (snackBar != null)
            {
                snackBar.dismiss();
            }
            Intent profileIntent = new Intent(GridGuideDetailsActivity.this, ProfileActivity.class);
            Bundle profileBundle = new Bundle();
            profileBundle.putInt(getResources().getString(R.string.profile_mode), 0);
            profileIntent.putExtras(profileBundle);
            startActivityForResult(profileIntent, 10);
        }
    };

    /**
     * Resends the last notification request with the stored favoriteId, type and isRemove, so it
     * repeats the same add or remove.
     */
    ActionClickListener onActionAddNotificationsClickListener = new ActionClickListener()
    {
        @Override
        public void onActionClicked(Snackbar snackbar)
        {
            // Skips the network call when the user taps the action after the activity has begun
            // finishing.
            if (!isFinishing())
            {
                addORRemoveNotificationRequest(favoriteId, type, isRemove);
            }
        }
    };

    /**
     * Resends the last favorite request with the stored favoriteId and type. Whether that adds or
     * removes is reported by the server's isResult.
     */
    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener()
    {
        @Override
        public void onActionClicked(Snackbar snackbar)
        {
            if (!isFinishing())
            {
                addORRemoveFavoriteRequest(favoriteId, type);
            }
        }
    };

    /**
     * Order matters here. ButterKnife.bind must run after setContentView, because it looks up
     * views in the inflated layout. initToolBar and initLayout use those bound views.
     * checkNetworkServices runs last, because its response listener scrolls the layout managers
     * created in initLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getPassData();
        setContentView(R.layout.layout_grid_guide_details);

        ButterKnife.bind(this);
        initToolBar();
        initLayout();
        checkNetworkServices();

    }

    /**
     * This lifecycle override and the ones after it only call through to the superclass.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected void onDestroy()
    {
        if (guideDetailsRequest != null)
        {
            guideDetailsRequest.cancel();
        }
        super.onDestroy();

    }

    /**
     * The toolbar's up arrow closes this screen and returns to the previous one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reads the channel id under the refId string resource key. With no extras at all, channelId
     * becomes an empty string, which then goes into the guide URL as is.
     */
    public void getPassData()
    {
        Bundle gridGuideDetailsChannelBundle = getIntent().getExtras();
        if (gridGuideDetailsChannelBundle != null)
        {
            channelId = gridGuideDetailsChannelBundle.getString(getResources().getString(R.string.refId));
        }
        else
        {
            channelId = "";
        }
    }

    /**
     * The notification frame is hidden only when an action bar was actually installed from the
     * toolbar.
     */
    public void initToolBar()
    {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.tv_guide_action_bar));
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Events scroll vertically and time slots horizontally, each with its own manager, because the
     * scroll listeners drive the two separately.
     */
    public void initLayout()
    {
        eventDetailsLinearLayoutManager = new ScrollingLinearLayoutManager(
                GridGuideDetailsActivity.this, SCROLL_DURATION);
        eventDetailsLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridDetailsChannelRecyclerView.setLayoutManager(eventDetailsLinearLayoutManager);

        eventDetailsHoursLinearLayoutManager = new ScrollingLinearLayoutManager(GridGuideDetailsActivity.this, SCROLL_DURATION);
        eventDetailsHoursLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridDetailsChannelHoursRecyclerView.setLayoutManager(eventDetailsHoursLinearLayoutManager);

        // Cached for calculateCenterRowViewPosition, which measures slot positions against half of
        // this width.
        mScreenWidth = AndroidUtils.getScreenWidth(this);

    }

    /**
     * Despite its name, this keeps the given list unchanged and applies no timestamp filter. With
     * null input, validEventDetails becomes an empty list, and no adapters or listeners are set,
     * so both lists keep what they showed before.
     */
    public void validationEventsDependsOnTimestamp(List<EventDetails> eventDetailses)
    {
        validEventDetails = new ArrayList<>();
        if (eventDetailses != null)
        {
            validEventDetails = eventDetailses;

            // The events adapter and the hours adapter below share the same list instance, so
            // their positions are both derived from validEventDetails.
            final GuideGridDetailsRecyclerViewAdapter guideGridDetailsRecyclerViewAdapter = new GuideGridDetailsRecyclerViewAdapter(this, this, validEventDetails);
            gridDetailsChannelRecyclerView.setAdapter(guideGridDetailsRecyclerViewAdapter);
            guideGridDetailsRecyclerViewAdapter.notifyDataSetChanged();
            gridDetailsChannelRecyclerView.invalidate();


            final GuideGridDetailsHoursRecyclerViewAdapter guideGridDetailsHoursRecyclerViewAdapter = new GuideGridDetailsHoursRecyclerViewAdapter(this, validEventDetails);
            // Tapping a time slot scrolls the events list to the event the events adapter maps to
            // that slot's start timestamp. A result of -1 means no match, and nothing scrolls.
            guideGridDetailsHoursRecyclerViewAdapter.setOnCLickEventListener(new GuideGridDetailsHoursRecyclerViewAdapter.OnCLickEventListener()
            {
                @Override
                public void onClickEvent(View v, long startTimeStamp)
                {
                    int position = guideGridDetailsRecyclerViewAdapter.getItemPosition(startTimeStamp);
                    if (position != -1)
                    {
                        gridDetailsChannelRecyclerView.smoothScrollToPosition(position);
                    }

                }
            });
            gridDetailsChannelHoursRecyclerView.setAdapter(guideGridDetailsHoursRecyclerViewAdapter);
            guideGridDetailsHoursRecyclerViewAdapter.notifyDataSetChanged();
            gridDetailsChannelHoursRecyclerView.invalidate();

            // Left-edge offset that centres one slot on screen. For example, with a 1080 px screen
            // and a 200 px row, 540 - 100 = 440, so the slot's left edge sits 440 px from the left
            // and its centre lands at 540.
            final int pixelOffset = (AndroidUtils.getScreenWidth(this) / 2) - (getResources().getDimensionPixelSize(R.dimen.guide_details_row_width) / 2);
            // One clock reading is used for both lists, so the strip and the events list are
            // positioned against the same instant.
            long nowMillis = Calendar.getInstance().getTimeInMillis();
            // The start of the programme on now (else the current minute: roundDate keeps seconds)
            // goes through AppUtils.roundDate with 30, the same call applied to event starts in the
            // events-list scroll listener. Both lookups therefore use the same slot key, and the
            // strip and the events list agree on the programme on now.
            int activeProgramPosition = guideGridDetailsRecyclerViewAdapter.getCurrentActiveItemPosition(nowMillis);
            long slotMillis = activeProgramPosition != -1 ? validEventDetails.get(activeProgramPosition).getStart() * 1000L : nowMillis - nowMillis % 60000;
            int hoursPosition = guideGridDetailsHoursRecyclerViewAdapter.getItemPosition(AppUtils.roundDate(slotMillis, 30));
            if (hoursPosition != -1)
            {
                eventDetailsHoursLinearLayoutManager.scrollToPositionWithOffset(hoursPosition, pixelOffset);
            }

            // The currently running event is placed at the top of the events list (offset 0),
            // while its start slot is centred in the strip.
            if (activeProgramPosition != -1)
            {
                eventDetailsLinearLayoutManager.scrollToPositionWithOffset(activeProgramPosition, 0);
            }


            // Makes the hours strip follow the events list while the events list is being
            // scrolled.
            if (mChannelScrollListener != null)
            {
                gridDetailsChannelRecyclerView.removeOnScrollListener(mChannelScrollListener);
            }
            mChannelScrollListener = new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Recorded so the strip's own listener knows when the events list is the one
                    // moving.
                    mGridDetailsChannelScrollState = newState;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);

                    if (eventDetailsLinearLayoutManager != null)
                    {
                        if (mGridDetailsChannelHoursScrollState != RecyclerView.SCROLL_STATE_IDLE)
                        {
                            // User is scrolling the hours row manually. Return and do nothing if true
                            return;
                        }

                        // The top visible event decides which slot the strip centres on.
                        int viewPosition = eventDetailsLinearLayoutManager.findFirstVisibleItemPosition();
                        if (viewPosition == RecyclerView.NO_POSITION)
                        {
                            return;
                        }
                        // Event starts are in seconds, so they are multiplied by 1000L into
                        // milliseconds before rounding. For example, a start of 3600 becomes
                        // 3,600,000 ms.
                        long prevEventRounded = AppUtils.roundDate(validEventDetails.get(viewPosition).getStart() * 1000L, 30);

                        int hourPosition = guideGridDetailsHoursRecyclerViewAdapter.getItemPosition(prevEventRounded);
                        if (hourPosition != -1)
                        {
                            // The offset is set before the smooth scroll, so the target slot lands
                            // centred with the same pixelOffset used for the initial placement.
                            eventDetailsHoursLinearLayoutManager.setScrollOffset(pixelOffset);
                            gridDetailsChannelHoursRecyclerView.smoothScrollToPosition(hourPosition);
                        }
                    }
                }
            };
            gridDetailsChannelRecyclerView.addOnScrollListener(mChannelScrollListener);

            // Makes the events list follow the hours strip while the strip is being scrolled.
            if (mHoursScrollListener != null)
            {
                gridDetailsChannelHoursRecyclerView.removeOnScrollListener(mHoursScrollListener);
            }
            mHoursScrollListener = new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Recorded so the events list's listener knows when the strip is the one
                    // moving.
                    mGridDetailsChannelHoursScrollState = newState;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);

                    if (eventDetailsHoursLinearLayoutManager != null)
                    {
                        if (mGridDetailsChannelScrollState != RecyclerView.SCROLL_STATE_IDLE)
                        {
                            // User is scrolling the grid manually. Return and do nothing if true
                            return;
                        }

                        // This is just a determined position. Not taking into consideration where the recyclerrow is. Just the position.
                        // For that case, incrementing the viewposition, will help search TVProgram objects nearby.
                        int firstViewPosition = eventDetailsHoursLinearLayoutManager.findFirstVisibleItemPosition();
                        // The view of the first visible slot gives the on-screen starting point
                        // for finding the slot at the screen centre.
                        View eventRowStart = eventDetailsHoursLinearLayoutManager.findViewByPosition(firstViewPosition);
                        if (eventRowStart == null)
                        {
                            return;
                        }
                        // Moves from the first visible slot to the slot under the screen middle,
                        // so the events list follows the centred slot rather than the leftmost
                        // one.
                        int centeredPosition = calculateCenterRowViewPosition(firstViewPosition, eventRowStart);
                        // Start timestamp, in milliseconds, of the centred slot. getEvent converts
                        // it to seconds before comparing.
                        long startTimeStamp = guideGridDetailsHoursRecyclerViewAdapter.getItem(centeredPosition);
                        // Picks the first event in list order that starts at or after the slot
                        // time. The result is null when none does.
                        EventDetails programAtGivenTime = getEvent(startTimeStamp);

                        // Position of that event in the events adapter. A result of -1 leaves the
                        // events list where it is.
                        int eventsPosition = guideGridDetailsRecyclerViewAdapter.getItemPosition(programAtGivenTime);
                        if (eventsPosition != -1)
                        {
                            gridDetailsChannelRecyclerView.smoothScrollToPosition(eventsPosition);
                        }
                    }
                }
            };
            gridDetailsChannelHoursRecyclerView.addOnScrollListener(mHoursScrollListener);
        }
    }


    /**
     * Counts whole slot widths (row width plus right margin) from the first visible slot's right
     * edge until that edge passes half the screen width, and adds the count to the slot's
     * position. For example, with a 1080 px screen (middle 540), a 220 px slot and a left edge at
     * -100: 120 becomes 340 (count 1), then 560 (count 2), so first + 2 is returned, the slot
     * spanning 340 to 560.
     */
    private int calculateCenterRowViewPosition(int currentCenterRowViewPosition, View centerRow)
    {
        int middlePositionOffset = 0;

        int[] location = new int[2];
        // The left edge is read in window coordinates and compared directly with half of
        // mScreenWidth.
        centerRow.getLocationInWindow(location);

        int centerRowItemWidth = getResources().getDimensionPixelSize(R.dimen.guide_details_row_width) + getResources().getDimensionPixelSize(R.dimen.guide_details_row_margin_right);
        int middleCenter = mScreenWidth / 2;
        int currentRowLeft = location[0];

        // Weird logic here that has to be simplified
        int progressedPixels = currentRowLeft + centerRowItemWidth;
        // The mScreenWidth bound also stops the loop, so the count can never pass the screen's
        // right edge.
        while (progressedPixels < middleCenter && progressedPixels < mScreenWidth)
        {
            progressedPixels += centerRowItemWidth;
            middlePositionOffset++;
        }
        int returnPosition = currentCenterRowViewPosition + middlePositionOffset;

        return returnPosition;
    }

    /**
     * Linear scan that returns the first event, in list order, whose start is at or after the
     * given time. This is the earliest such event only if the list is sorted by start. For
     * example, a date of 5,400,000 ms is 5400 s, and with starts of 3600 and 7200 the 7200 event
     * is returned.
     */
    private EventDetails getEvent(long date)
    {
        if (validEventDetails == null)
        {
            // With no loaded events there is nothing to match, and callers receive null.
            return null;
        }

        EventDetails matchingEventProgram = null;

        // Given date is in milliseconds, event starts are in seconds
        long dateSeconds = date / 1000L;
        for (EventDetails eventDetails : validEventDetails)
        {
            if (eventDetails.getStart() >= dateSeconds)
            {
                matchingEventProgram = eventDetails;
                break;
            }
        }

        return matchingEventProgram;
    }

    /**
     * Entry point for both the first load and the reloads after favorite or notification changes.
     * The progress overlay stays visible until the guide response or the error listener hides it.
     */
    public void checkNetworkServices()
    {
        if (AndroidUtils.isNetworkAvailable(GridGuideDetailsActivity.this))
        {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            networkingProgressRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
            addGsonGuideDetailsRequest();

        }
        else
        {
            networkingProgressRelativeLayout.setVisibility(RelativeLayout.GONE);
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();
        }
    }

    /**
     * Builds the guide URL by placeholder replacement: language from preferences, channel id, and
     * the URL-encoded session token for logged-in users.
     */
    public void addGsonGuideDetailsRequest()
    {
        String tvGuideDetailsURL;
        // Logged in users send their access token, others an empty one
        if (ProfileTable.isLogged())
        {
            // The token is URL-encoded because it goes into the query string. channelId is
            // inserted as is.
            tvGuideDetailsURL = "https://www.tvguide-service.example/ngmobile/Tvguide/ById?language={language}&channel={ID}&AccessToken={ACCESSTOKEN}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).
                    replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken)).
                    replace("{ID}", channelId);
        }
        else
        {
            tvGuideDetailsURL = "https://www.tvguide-service.example/ngmobile/Tvguide/ById?language={language}&channel={ID}&AccessToken={ACCESSTOKEN}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).
                    replace("{ACCESSTOKEN}", "").
                    replace("{ID}", channelId);
        }

        // The guide parser and the two listeners returned by the factory methods below are
        // attached, so the response comes back through onSuccessGuideDetailsResponse or
        // onErrorResponseListener.
        guideDetailsRequest = new GsonRequest<>(tvGuideDetailsURL,
                GuideDetailsParser.class,
                onSuccessGuideDetailsResponse(),
                onErrorResponseListener());

        // Volley's DefaultRetryPolicy arguments: a 600000 ms initial timeout, one retry, and a
        // backoff multiplier of 1.0, so the retry keeps the same timeout.
        guideDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        // The application context is passed to the Volley singleton rather than the activity.
        Volley.getInstance(getApplicationContext()).addToRequestQueue(guideDetailsRequest);
        // Query is left out so the access token never reaches the log
        Debugger.LogDesc("URL REQUEST:", guideDetailsRequest.getUrl().split("\\?")[0]);
    }

    /**
     * Posts showId and type as form parameters with the token in the URL. The code sends one
     * request for both adding and removing, and the server's isResult later tells which happened.
     * The id and type are stored before sending so the snackbar action can resend them.
     */
    public void addORRemoveFavoriteRequest(long showdId, long type)
    {
        if (ProfileTable.isLogged())
        {
            this.favoriteId = showdId;
            this.type = type;

            Map<String, String> profileAddOrRemoveFavoritesParameters = new HashMap<String, String>();
            // Parameter names must match what the endpoint reads. Both values are sent as decimal
            // strings.
            profileAddOrRemoveFavoritesParameters.put("showId", String.valueOf(showdId));
            profileAddOrRemoveFavoritesParameters.put("type", String.valueOf(type));

            String profileRemoveFavoritesURL = "https://www.tvguide-service.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}".
                    replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).
                    replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> profileRemoveFavoriteRequest = new GsonPostRequest<>(profileRemoveFavoritesURL, ProfileFavoritesAddOrRemoveParser.class,
                    onSuccessProfileRemoveFavoriteResponse(),
                    onErrorResponseListener(), profileAddOrRemoveFavoritesParameters);

            // Same ten-minute timeout with one retry as the guide request.
            profileRemoveFavoriteRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            Volley.getInstance(GridGuideDetailsActivity.this).addToRequestQueue(profileRemoveFavoriteRequest);
            Debugger.LogDesc("URL REQUEST:", profileRemoveFavoriteRequest.getUrl().split("\\?")[0]);
        }
        else
        {
            // THIS IS JUST CHECK LOGIN
            snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            // Guests get a login prompt instead of a request, and favoriteId and type are left
            // unchanged.
            SnackbarManager.show(snackBar);
        }
    }

    /**
     * The endpoint is chosen by isRemove, and the channel id is sent along with showId and type.
     * Fields are updated only when a request is actually sent.
     */
    public void addORRemoveNotificationRequest(long showdId, long type, boolean isRemove)
    {
        if (ProfileTable.isLogged())
        {
            // A show id of 0 is treated as not available. It gets an explanatory snackbar, and no
            // request is made.
            if (showdId != 0)
            {
                this.favoriteId = showdId;
                this.type = type;
                this.isRemove = isRemove;
                // Todo Later we need to check if this is going to work
                Map<String, String> profileAddOrRemoveNotificationsParameters = new HashMap<String, String>();
                profileAddOrRemoveNotificationsParameters.put("showId", String.valueOf(showdId));
                profileAddOrRemoveNotificationsParameters.put("type", String.valueOf(type));
                // Unlike the favorite request, this one also carries the channel id from the
                // launching intent.
                profileAddOrRemoveNotificationsParameters.put("channelId", channelId);

                String profileAddOrRemoveNotificationsURL;
                // Add and remove use separate endpoints with the same parameters.
                if (isRemove)
                {
                    profileAddOrRemoveNotificationsURL = "https://www.tvguide-service.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}".
                            replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).
                            replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                }
                else
                {
                    profileAddOrRemoveNotificationsURL = "https://www.tvguide-service.example/ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}".
                            replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).
                            replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
                }

                // Both add and remove responses are parsed with the favorites parser.
                GsonPostRequest<ProfileFavoritesAddOrRemoveParser> profileAddOrRemoveNotificationRequest = new GsonPostRequest<>(profileAddOrRemoveNotificationsURL, ProfileFavoritesAddOrRemoveParser.class,
                        onSuccessProfileRemoveNotificationResponse(),
                        onErrorResponseListener(), profileAddOrRemoveNotificationsParameters);

                profileAddOrRemoveNotificationRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
                Volley.getInstance(GridGuideDetailsActivity.this).addToRequestQueue(profileAddOrRemoveNotificationRequest);
                Debugger.LogDesc("URL REQUEST:", profileAddOrRemoveNotificationRequest.getUrl().split("\\?")[0]);
            }
            else
            {
                snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_color_category_row))
                        .type(SnackbarType.MULTI_LINE)
                        .animation(true)
                        .text(getResources().getString(R.string.at_the_moment_cannot_available))
                        .actionLabel(getResources().getString(R.string.login_snackbar))
                        .actionListener(onActionClickLoginListener);
                // This snackbar keeps the login action even though the user is already logged in.
                SnackbarManager.show(snackBar);
            }
        }
        else
        {
            snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_color_category_row))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(true)
                    .text(getResources().getString(R.string.must_login))
                    .actionLabel(getResources().getString(R.string.login_snackbar))
                    .actionListener(onActionClickLoginListener);
            // Guests are asked to log in instead of sending the request.
            SnackbarManager.show(snackBar);
        }
    }


    /**
     * Handles the favorite toggle response: a null body shows a generic error, a finishing
     * activity only logs, and a success reloads the guide. It then reports "added" when isResult
     * is true and "removed" when false.
     */
    public com.android.volley.Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse()
    {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>()
        {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser profileTimestampParser)
            {
                if (profileTimestampParser != null)
                {
                    if (!isFinishing())
                    {
                        if (profileTimestampParser.isSuccess())
                        {
                            // Reloading makes the guide reflect the changed favorite state. It
                            // also shows the progress overlay again.
                            checkNetworkServices();
                            if (profileTimestampParser.isResult())
                            {
                                snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.add_favorites_success));
                                SnackbarManager.show(snackBar);
                            }
                            else
                            {
                                snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddFavoritesClickListener)
                                        .text(getResources().getString(R.string.remove_favorites_success));
                                SnackbarManager.show(snackBar);
                            }
                        }
                        else
                        {
                            // A response that reports no success shows a generic error without the
                            // action button, so there is nothing to resend.
                            snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }
                    }
                    else
                    {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                }
                else
                {
                    // A null parsed body is reported as a generic error even if the activity is
                    // finishing.
                    snackBar = Snackbar.with(GridGuideDetailsActivity.this)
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
     * Handles the notification response. Unlike the favorite handler, the message comes from the
     * stored isRemove field, not from the response.
     */
    public com.android.volley.Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveNotificationResponse()
    {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>()
        {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser profileTimestampParser)
            {
                if (profileTimestampParser != null)
                {
                    if (!isFinishing())
                    {
                        if (profileTimestampParser.isSuccess())
                        {
                            // Reloads the guide so the notification change appears in the lists.
                            checkNetworkServices();
                            // isRemove holds the value from the request that produced this
                            // response, unless another request changed it meanwhile.
                            if (!isRemove)
                            {
                                snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.add_notification_success));
                                SnackbarManager.show(snackBar);
                            }
                            else
                            {
                                snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                        .type(SnackbarType.MULTI_LINE)
                                        .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.color_tabs_indicator))
                                        .animation(true)
                                        .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                        .actionListener(onActionAddNotificationsClickListener)
                                        .text(getResources().getString(R.string.remove_notification_success));
                                SnackbarManager.show(snackBar);
                            }
                        }
                        else
                        {
                            // A response that reports no success gets only a generic error.
                            snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }
                    }
                    else
                    {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                }
                else
                {
                    // A null parsed body gets a generic error, even if the activity is finishing.
                    snackBar = Snackbar.with(GridGuideDetailsActivity.this)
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
     * Handles the guide response: it fills both lists, sets the title to the channel name, and
     * hides the progress overlay.
     */
    public com.android.volley.Response.Listener<GuideDetailsParser> onSuccessGuideDetailsResponse()
    {
        return new Response.Listener<GuideDetailsParser>()
        {
            @Override
            public void onResponse(GuideDetailsParser guideDetailsParser)
            {
                if (guideDetailsParser != null)
                {
                    // The lists and title are updated only while the activity is not finishing,
                    // because they touch views that may be going away.
                    if (!isFinishing())
                    {
                        // Rebuilds both adapters and their scroll links from the returned events,
                        // and scrolls both lists to the current time.
                        validationEventsDependsOnTimestamp(guideDetailsParser.getResult().getEvents());

                        if (getSupportActionBar() != null)
                        {
                            String channelName = guideDetailsParser.getResult().getChanneName();

                            // Only the text before the first "|" becomes the title. For example,
                            // "Channel|HD" becomes "Channel".
                            if (channelName.contains("|"))
                            {
                                int pos = channelName.indexOf("|");
                                channelName = channelName.substring(0, pos);
                            }
                            getSupportActionBar().setTitle(channelName);
                        }
                        // Hiding the overlay here, after the lists are filled, keeps the user from
                        // seeing empty lists.
                        networkingProgressRelativeLayout.setVisibility(RelativeLayout.GONE);
                    }
                    else
                    {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                }
                else
                {
                    networkingProgressRelativeLayout.setVisibility(RelativeLayout.GONE);
                    // A null parsed body is reported with a generic error.
                    snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);

                }
            }
        };
    }

    /**
     * Shared by the guide, favorite and notification requests, so any failure ends the progress
     * overlay and shows a snackbar.
     */
    public Response.ErrorListener onErrorResponseListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Hidden first, so the overlay is cleared even when no error object is supplied.
                networkingProgressRelativeLayout.setVisibility(RelativeLayout.GONE);
                if (volleyError != null)
                {
                    Debugger.LogError(TAG, volleyError.toString());
                    snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(volleyError, GridGuideDetailsActivity.this));
                    SnackbarManager.show(snackBar);
                }
                else
                {
                    // Without an error object there is nothing to describe, so a generic message
                    // is shown.
                    snackBar = Snackbar.with(GridGuideDetailsActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ContextCompat.getColor(GridGuideDetailsActivity.this, R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }


}
