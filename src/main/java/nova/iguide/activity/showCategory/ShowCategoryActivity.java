/*
 * Shows one show category: a GET fetches it, the reply's carousel fills a ViewPager inside the
 * list header, and its highlights go into a new TopHighlightsRecyclerViewAdapter together with the
 * inflated header and footer. onCreate reads the extras, binds views, builds the list and then
 * starts the first load through checkNetworkServices, which every later reload also goes through.
 * The favourite and reminder methods post a change only for a signed-in user; once the server
 * confirms it, they reload the page and show a snackbar. A signed-out call gets a login snackbar
 * whose action opens ProfileActivity. The fields showId, favoriteType and isReminder carry each
 * call's arguments to its callbacks, and all three requests share one error listener.
 */
package nova.iguide.activity.showCategory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.adapter.showCategory.TopHighlightsRecyclerViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.home.top.TopCarouselFragment;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.showCategory.ShowCategoryParser;
import nova.iguide.network.parser.showCategory.topCarousel.TopCarousel;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

/**
 * A show category of the drawer (extras R.string.refId, the category's id, and R.string.title, its
 * name): its top carousel as the list's header, then its highlights with their favourite and
 * reminder toggles. A changed broadcast (request code 10, RESULT_OK) reloads the page.
 */
public class ShowCategoryActivity extends BaseActivity {

    /**
     * Log tag for this screen's Debugger messages.
     */
    private String TAG = ShowCategoryActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.showCategoryRecyclerView)
    public RecyclerView showCategoryRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * The header and footer are inflated in initRecyclerView and passed to each new adapter. The
     * carousel views below are looked up inside the header, so they stay null until
     * initRecyclerView has run.
     */
    public View headerShowCategoryLayout;
    public View footerShowCategoryLayout;
    public ViewPager showCategoryViewPager;
    public CirclePageIndicator circleShowCategoryPageIndicator;
    public RelativeLayout indicatorShowCategoryRelativeLayout;
    public RelativeLayout showCategoryCarouselRelativeLayout;

    /**
     * Fills the {ID} placeholder of the category request. It stays 0 when the extra is absent.
     */
    public long categoryId = 0;
    public String categoryTitle = "";
    /**
     * isReminder, showId and favoriteType hold the arguments of the latest reminder or favourite
     * call. The listeners, which run later, read them to pick a message or to resend the same
     * request.
     */
    public boolean isReminder = false;
    public long showId = 0;
    public long favoriteType = 0;

    /* Pending show category request, cancelled when the activity is destroyed. */
    private GsonRequest<ShowCategoryParser> gsonRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_category);
        // The order matters. Views must be bound before initToolBar and initRecyclerView touch
        // them, getPassData must run before initToolBar so the title is known, and
        // initRecyclerView must run before the first request so the carousel views exist when the
        // reply arrives.
        ButterKnife.bind(this);

        getPassData();
        initToolBar();
        initRecyclerView();

        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        // A cancelled Volley request delivers no response, so the category listener never touches
        // a destroyed screen. Favourite and reminder posts are not kept here; their listeners
        // check isFinishing instead.
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10 is the request code the login snackbar action uses to open ProfileActivity. A
        // RESULT_OK back from it fetches the category again, now with the session token if the
        // user signed in.
        if (requestCode == 10 && resultCode == RESULT_OK) {

            checkNetworkServices();
        }
    }

    public void getPassData() {

        Bundle bundle = getIntent().getExtras();
        // With no extras both fields keep their defaults, 0 and "". getLong also gives 0 when the
        // refId key is missing, so the request is then made for category 0.
        if (bundle != null) {
            categoryId = bundle.getLong(getResources().getString(R.string.refId));
            categoryTitle = bundle.getString(getResources().getString(R.string.title), "");
        }
    }

    public void initToolBar() {

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryTitle);
        }
    }

    public void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        showCategoryRecyclerView.setLayoutManager(linearLayoutManager);
        // The notification frame in the shared toolbar layout is hidden on this screen.
        notificationFrameLayout.setVisibility(View.GONE);

        // The header and footer are inflated with no parent; the adapter shows them as its first
        // and last rows.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        headerShowCategoryLayout = inflater.inflate(R.layout.layout_show_category_header, null, false);
        footerShowCategoryLayout = inflater.inflate(R.layout.layout_show_category_footer, null, false);
        showCategoryViewPager = (ViewPager) headerShowCategoryLayout.findViewById(R.id.showCategoryViewPager);
        circleShowCategoryPageIndicator = (CirclePageIndicator) headerShowCategoryLayout.findViewById(R.id.circleShowCategoryPageIndicator);
        indicatorShowCategoryRelativeLayout = (RelativeLayout) headerShowCategoryLayout.findViewById(R.id.indicatorShowCategoryRelativeLayout);
        showCategoryCarouselRelativeLayout = (RelativeLayout) headerShowCategoryLayout.findViewById(R.id.showCategoryCarouselRelativeLayout);
    }

    /**
     * One TopCarouselFragment a carousel item; the items carry no channel logo and no link.
     */
    public class ShowCategoryTopPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Used as given. setPagerAdapterToTopCarousel builds this adapter only for a non-null,
         * non-empty list, so getCount never sees null from there.
         */
        List<TopCarousel> topCarouselList;

        public ShowCategoryTopPagerAdapter(Context context, FragmentManager fragmentManager, List<TopCarousel> topCarouselList) {

            super(fragmentManager);
            this.topCarouselList = topCarouselList;
        }

        @Override
        public int getCount() {
            return topCarouselList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for a page by position, and each call builds a new fragment from that
            // item; for example, position 2 uses the third TopCarousel.
            TopCarousel topCarousel = topCarouselList.get(position);
            return TopCarouselFragment.newInstance(topCarousel.getId(), topCarousel.getType(), topCarousel.getTitle(),
                    topCarousel.getSubtitle(), "", topCarousel.getMobileImage(), "");
        }
    }

    /**
     * A null or empty list hides the whole carousel. A list of one item shows the carousel without
     * the dots, since one page needs no indicator. A list of three shows both the carousel and the
     * indicator.
     */
    private void setPagerAdapterToTopCarousel(List<TopCarousel> topCarousels) {

        if (topCarousels != null && topCarousels.size() > 0) {

            showCategoryViewPager.setAdapter(new ShowCategoryTopPagerAdapter(this, getSupportFragmentManager(), topCarousels));
            circleShowCategoryPageIndicator.setViewPager(showCategoryViewPager);
            showCategoryCarouselRelativeLayout.setVisibility(View.VISIBLE);

            if (topCarousels.size() <= 1) {
                indicatorShowCategoryRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorShowCategoryRelativeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            showCategoryCarouselRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void checkNetworkServices() {

        // When offline nothing is queued, and the progress overlay is left as it was.
        if (AndroidUtils.isNetworkAvailable(this)) {

            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            // The overlay shown here is hidden again by the category success or error listener.
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonShowCategoryRequest();

        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            showNoInternetSnackbar();
        }
    }

    public void addGsonShowCategoryRequest() {

        // Placeholders are filled in turn: {language} from the stored language preference and {ID}
        // from categoryId, so id 42 gives categoryId=42. The session token is URL-encoded so
        // characters such as '+' or '&' stay inside the parameter. When signed out, the
        // AccessToken parameter is sent with no value.
        String URL = "https://www.tvlistings.example/ngmobile/Category/ById?language={language}&categoryId={ID}&AccessToken={ACCESSTOKEN}";
        URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        URL = URL.replace("{ID}", String.valueOf(categoryId));
        if (ProfileTable.isLogged()) {
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            URL = URL.replace("{ACCESSTOKEN}", "");
        }

        // Each reload overwrites this field, so onDestroy cancels the newest category request.
        gsonRequest = new GsonRequest<>(URL, ShowCategoryParser.class, onSuccessShowCategoryResponse(), onErrorResponseListener());
        // With Volley's DefaultRetryPolicy the first try times out after 600000 ms and one retry
        // is allowed. The multiplier 1.0 adds 600000 × 1.0, so the retry waits 1200000 ms.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        // The logged URL hides the token: the case-insensitive pattern matches accessToken= up to
        // the next '&' or the end. For example, "...&AccessToken=abc" is logged as
        // "...&accessToken=***".
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    /**
     * The id and type are kept so the snackbar action can send the same request again.
     */
    public void addORRemoveFavoriteRequest(long showId, long type) {

        // When signed out only the login snackbar is shown, and showId and favoriteType keep their
        // earlier values.
        if (ProfileTable.isLogged()) {

            this.showId = showId;
            this.favoriteType = type;

            // The show id and type go to GsonPostRequest as a map, while the token and language go
            // into the query string.
            Map<String, String> params = new HashMap<>();
            params.put("showId", String.valueOf(showId));
            params.put("type", String.valueOf(type));

            String URL = "https://www.tvlistings.example/ngmobile/Account/ShowFav?AccessToken={ACCESSTOKEN}&language={language}";
            URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

            GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonProfileDetailsPostRequest
                    = new GsonPostRequest<>(URL, ProfileFavoritesAddOrRemoveParser.class, onSuccessProfileRemoveFavoriteResponse(), onErrorResponseListener(), params);
            gsonProfileDetailsPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            Volley.getInstance(this).addToRequestQueue(gsonProfileDetailsPostRequest);
            Debugger.LogDesc("URL REQUEST:", gsonProfileDetailsPostRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));

        } else {

            showMustLoginSnackbar();
        }

    }

    public void addORRemoveNotificationRequest(long showId, long channelID, long type, boolean isReminder) {

        // The flag is stored even when signed out, because this line runs before the login check.
        // It picks both the endpoint and the later message. For example, true posts to
        // UserNotificationRemove and shows remove_notification_success, while false posts to
        // UserNotificationAdd and shows add_notification_success.
        this.isReminder = isReminder;

        if (ProfileTable.isLogged()) {

            // An id of 0 sends no request and shows the not-available message instead.
            if (showId != 0) {

                // Unlike the favourite call, this post also carries the channel id.
                Map<String, String> params = new HashMap<>();
                params.put("showId", String.valueOf(showId));
                params.put("type", String.valueOf(type));
                params.put("channelId", String.valueOf(channelID));

                String URL;
                if (isReminder) {
                    URL = "https://www.tvlistings.example/ngmobile/Account/UserNotificationRemove?accessToken={ACCESSTOKEN}&language={language}";
                } else {
                    URL = "https://www.tvlistings.example/ngmobile/Account/UserNotificationAdd?accessToken={ACCESSTOKEN}&language={language}";
                }
                URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
                URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

                // A confirmed change goes to onSuccessProfileRemoveNotificationResponse; failures
                // go to the shared error listener.
                GsonPostRequest<ProfileFavoritesAddOrRemoveParser> gsonProfileDetailsPostRequest
                        = new GsonPostRequest<>(URL, ProfileFavoritesAddOrRemoveParser.class, onSuccessProfileRemoveNotificationResponse(), onErrorResponseListener(), params);
                gsonProfileDetailsPostRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
                Volley.getInstance(this).addToRequestQueue(gsonProfileDetailsPostRequest);
                Debugger.LogDesc("URL REQUEST:", gsonProfileDetailsPostRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));

            } else {

                showSnackbar(getResources().getString(R.string.at_the_moment_cannot_available), R.color.bg_color_category_row);
            }

        } else {

            showMustLoginSnackbar();
        }

    }

    private void showMustLoginSnackbar() {

        // The snackbar is kept in the inherited snackBar field so the login action can dismiss it
        // before leaving the screen.
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(getResources().getColor(R.color.bg_color_category_row))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(getResources().getString(R.string.must_login))
                .actionLabel(getResources().getString(R.string.login_snackbar))
                .actionListener(onActionClickLoginListener);
        SnackbarManager.show(snackBar);
    }

    private void showSnackbar(String text, int color) {

        // Each call replaces snackBar. color is a color resource id, resolved here.
        snackBar = Snackbar.with(this)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .color(getResources().getColor(color))
                .type(SnackbarType.MULTI_LINE)
                .animation(true)
                .text(text);
        SnackbarManager.show(snackBar);
    }

    ActionClickListener onActionClickLoginListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            if (snackBar != null) {
                snackBar.dismiss();
            }

            // The result comes back under request code 10, which onActivityResult answers by
            // reloading the category.
            Intent intent = new Intent(ShowCategoryActivity.this, ProfileActivity.class);
            Bundle mode = new Bundle();
            // Sends profile mode 0 under the key given by the profile_mode string resource.
            mode.putInt(getResources().getString(R.string.profile_mode), 0);
            intent.putExtras(mode);
            startActivityForResult(intent, 10);
        }
    };

    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            // The action can still be tapped while the screen is finishing; in that case nothing
            // is sent.
            if (!isFinishing()) {

                // Sends the same request again for the saved id and type.
                addORRemoveFavoriteRequest(showId, favoriteType);
            }
        }
    };

    public Response.Listener<ShowCategoryParser> onSuccessShowCategoryResponse() {

        return new Response.Listener<ShowCategoryParser>() {
            @Override
            public void onResponse(ShowCategoryParser response) {

                // A null reply hides the overlay and shows the generic error. A reply that arrives
                // while the screen is finishing leaves every view, including the overlay,
                // untouched.
                if (response != null) {

                    if (!isFinishing()) {

                        networkingProgressRelativeLayout.setVisibility(View.GONE);

                        // The carousel is shown or hidden before the list adapter is replaced.
                        setPagerAdapterToTopCarousel(response.getTopCarousel());

                        // The adapter fixes its footer position when built, so each reply gets a
                        // new one.
                        if (response.getHighlights() != null) {
                            // When highlights are null the earlier adapter, if any, stays in
                            // place.
                            showCategoryRecyclerView.setAdapter(new TopHighlightsRecyclerViewAdapter(ShowCategoryActivity.this, ShowCategoryActivity.this,
                                    headerShowCategoryLayout, footerShowCategoryLayout, response.getHighlights()));
                        }

                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {

                    networkingProgressRelativeLayout.setVisibility(View.GONE);
                    showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                }
            }
        };
    }

    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {

        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {

                if (response != null) {

                    if (!isFinishing()) {

                        // Only a reply with isSuccess true reloads the page. Otherwise the generic
                        // error is shown and nothing is fetched.
                        if (response.isSuccess()) {

                            // After a confirmed change, the page is reloaded so its state matches
                            // the server.
                            checkNetworkServices();

                            // isResult picks the message: true shows add_favorites_success and
                            // false shows remove_favorites_success. The action label, through
                            // onActionAddFavoritesClickListener, posts again for the saved showId
                            // and favoriteType.
                            snackBar = Snackbar.with(ShowCategoryActivity.this)
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .type(SnackbarType.MULTI_LINE)
                                    .color(getResources().getColor(R.color.color_tabs_indicator))
                                    .animation(true)
                                    .actionLabel(getResources().getString(R.string.favorites_snackbar))
                                    .actionListener(onActionAddFavoritesClickListener)
                                    .text(getResources().getString(response.isResult() ? R.string.add_favorites_success : R.string.remove_favorites_success));
                            SnackbarManager.show(snackBar);

                        } else {

                            showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                        }

                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {

                    showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                }
            }
        };
    }

    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveNotificationResponse() {

        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {

                if (response != null) {

                    if (!isFinishing()) {

                        if (response.isSuccess()) {

                            // The reload runs before the message, so the list refreshes while the
                            // snackbar is shown.
                            checkNetworkServices();

                            // The message follows the flag saved when the request was made.
                            showSnackbar(getResources().getString(!isReminder ? R.string.add_notification_success : R.string.remove_notification_success), R.color.color_tabs_indicator);

                        } else {

                            showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                        }

                    } else {

                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }

                } else {

                    showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {

        // This single listener serves the category GET and both posts. It always hides the
        // overlay, although only checkNetworkServices shows it.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                networkingProgressRelativeLayout.setVisibility(View.GONE);

                // A non-null error is logged and its message, from VolleyErrorHelper, is shown. A
                // null error falls back to the generic text.
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    showSnackbar(VolleyErrorHelper.getMessage(error, ShowCategoryActivity.this), R.color.bg_search_layout);
                } else {
                    showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                }
            }
        };
    }
}
