package nova.iguide.activity.home;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mopub.mobileads.MoPubView;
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
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.shows.ShowsNowActivity;
import nova.iguide.activity.specials.list.SpecialListActivity;
import nova.iguide.adapter.home.series.SeriesHorizontalListViewAdapter;
import nova.iguide.adapter.home.shows.FeaturedShowHorizontalListViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.inbox.ViewInvalidator;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.profile.push.ProfileCountTable;
import nova.iguide.fragment.home.special.mobile.SpecialMobileFragment;
import nova.iguide.fragment.home.special.tablet.SpecialTabletFragment;
import nova.iguide.fragment.home.top.TopCarouselDoubleFragment;
import nova.iguide.fragment.home.top.TopCarouselFragment;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.home.HomeParser;
import nova.iguide.network.parser.home.specials.Special;
import nova.iguide.network.parser.home.top.Top;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;
import nova.iguide.network.parser.push.PushNotificationCounterParser;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;


/**
 * The home screen: the top carousel, the specials pager, the series and featured-show rows, a
 * button to what is on now, and the unread-inbox badge. Favourite and reminder toggles of the rows
 * come back here; a changed broadcast (request code 50, RESULT_OK) reloads the page.
 */
public class HomeActivity extends BaseActivity {

    private String TAG = HomeActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.topArticlesRelativeLayout)
    public RelativeLayout topArticlesRelativeLayout;

    @BindView(R.id.indicatorSpecialsRelativeLayout)
    public RelativeLayout indicatorSpecialsRelativeLayout;

    @BindView(R.id.specialsArticlesRelativeLayout)
    public RelativeLayout specialsArticlesRelativeLayout;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.seriesHorizontalListView)
    public RecyclerView seriesHorizontalListView;

    @BindView(R.id.showNowImageButton)
    public ImageButton showNowImageButton;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    @BindView(R.id.featuredShowsHorizontalListView)
    public RecyclerView featuredShowsHorizontalRecyclerView;

    @BindView(R.id.topViewPager)
    public ViewPager topViewPager;

    @BindView(R.id.specialsViewPager)
    public ViewPager specialsViewPager;

    @BindView(R.id.circleSpecialPageIndicator)
    public CirclePageIndicator circleSpecialPageIndicator;

    @BindView(R.id.circleTopPageIndicator)
    public CirclePageIndicator circleTopPageIndicator;

    @BindView(R.id.specialMoreTextView)
    public TextView specialMoreTextView;

    @BindView(R.id.specialTextView)
    public TextView specialTextView;

    @BindView(R.id.seriesTextView)
    public TextView seriesTextView;

    @BindView(R.id.featuredShowMoreTextView)
    public TextView featuredShowMoreTextView;

    @BindView(R.id.notificationTextView)
    public TextView notificationTextView;

    @BindView(R.id.seriesMoreTextView)
    public TextView seriesMoreTextView;

    @BindView(R.id.featuredShowsTextView)
    public TextView featuredShowsTextView;

    @BindView(R.id.moPub1LinearLayout)
    public LinearLayout moPub1LinearLayout;

    public boolean isReminder = false;
    public long showId = 0;
    public long favoriteType = 0;

    /* Pending home and inbox count requests, cancelled when the activity is destroyed. */
    private GsonRequest<HomeParser> gsonRequest;
    private GsonRequest<PushNotificationCounterParser> inboxCountRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        ButterKnife.bind(this);

        initToolBar();
        initLayout();

        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        if (inboxCountRequest != null) {
            inboxCountRequest.cancel();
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

        if (requestCode == 50 && resultCode == RESULT_OK) {

            checkNetworkServices();
        }
    }

    public void initToolBar() {

        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.home_category));
        }
    }

    public void initLayout() {

        notificationFrameLayout.setVisibility(View.GONE);

        LinearLayoutManager seriesLayoutManager = new LinearLayoutManager(this);
        seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seriesHorizontalListView.setLayoutManager(seriesLayoutManager);

        LinearLayoutManager featuredLayoutManager = new LinearLayoutManager(this);
        featuredLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        featuredShowsHorizontalRecyclerView.setLayoutManager(featuredLayoutManager);

        moPub1LinearLayout.addView(new MoPubView(this));

        showNowImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ShowsNowActivity.class));
            }
        });

        specialMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SpecialListActivity.class));
            }
        });

        View.OnClickListener onGuideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, GridGuideActivity.class));
            }
        };
        seriesMoreTextView.setOnClickListener(onGuideClickListener);
        featuredShowMoreTextView.setOnClickListener(onGuideClickListener);
    }

    /**
     * One page per carousel item on a phone; on a tablet two items a page, the last odd one alone.
     */
    public class TopPagerAdapter extends FragmentStatePagerAdapter {

        List<Top> topList;
        boolean isTablet;

        public TopPagerAdapter(Context context, FragmentManager fragmentManager, List<Top> topList) {

            super(fragmentManager);
            this.topList = topList;
            isTablet = AndroidUtils.isTablet(context);
        }

        @Override
        public int getCount() {
            return isTablet ? (topList.size() + 1) / 2 : topList.size();
        }

        @Override
        public Fragment getItem(int position) {

            if (!isTablet) {
                Top top = topList.get(position);
                return TopCarouselFragment.newInstance(top.getContentTypeId(), top.getContentType(), top.getTitle(),
                        top.getSubtitle(), top.getLogo(), top.getImage(), top.getShareUrl());
            }

            Top first = topList.get(position * 2);
            if (position * 2 + 1 < topList.size()) {
                Top second = topList.get(position * 2 + 1);
                return TopCarouselDoubleFragment.newInstance(first.getContentTypeId(), first.getContentType(), first.getTitle(),
                        first.getSubtitle(), first.getLogo(), first.getImage(), first.getShareUrl(),
                        second.getContentTypeId(), second.getContentType(), second.getTitle(),
                        second.getSubtitle(), second.getLogo(), second.getImage(), second.getShareUrl());
            }
            return TopCarouselDoubleFragment.newInstance(first.getContentTypeId(), first.getContentType(), first.getTitle(),
                    first.getSubtitle(), first.getLogo(), first.getImage(), first.getShareUrl());
        }
    }

    /**
     * One special a page on a phone; on a tablet two a page, the last odd one alone.
     */
    public class SpecialsPagerAdapter extends FragmentStatePagerAdapter {

        List<Special> specialList;
        boolean isTablet;

        public SpecialsPagerAdapter(Context context, FragmentManager fragmentManager, List<Special> specialList) {

            super(fragmentManager);
            this.specialList = specialList;
            isTablet = AndroidUtils.isTablet(context);
        }

        @Override
        public int getCount() {
            return isTablet ? (specialList.size() + 1) / 2 : specialList.size();
        }

        @Override
        public Fragment getItem(int position) {

            if (!isTablet) {
                Special special = specialList.get(position);
                return SpecialMobileFragment.newInstance(special.getContentTypeId(), special.getTitle(), special.getSubtitle(),
                        special.getBlueTitle(), special.getImage(), special.isSeries(), special.getSeriesId(), special.getShareUrl());
            }

            Special first = specialList.get(position * 2);
            if (position * 2 + 1 < specialList.size()) {
                Special second = specialList.get(position * 2 + 1);
                return SpecialTabletFragment.newInstance(first.getContentTypeId(), first.getTitle(), first.getSubtitle(),
                        first.getBlueTitle(), first.getImage(), first.isSeries(), first.getSeriesId(), first.getShareUrl(),
                        second.getContentTypeId(), second.getTitle(), second.getSubtitle(), second.getBlueTitle(),
                        second.getImage(), second.isSeries(), second.getSeriesId(), second.getShareUrl());
            }
            return SpecialTabletFragment.newInstance(first.getContentTypeId(), first.getTitle(), first.getSubtitle(),
                    first.getBlueTitle(), first.getImage(), first.isSeries(), first.getSeriesId(), first.getShareUrl(),
                    -1, "", "", "", "", false, 0, "");
        }
    }

    private void setPagerAdapterToTop(List<Top> topList) {

        if (topList != null && topList.size() > 0) {

            topViewPager.setAdapter(new TopPagerAdapter(this, getSupportFragmentManager(), topList));
            circleTopPageIndicator.setViewPager(topViewPager);
            topArticlesRelativeLayout.setVisibility(View.VISIBLE);

        } else {
            topArticlesRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void setPagerAdapterToSpecials(List<Special> specialList) {

        if (specialList != null && specialList.size() > 0) {

            SpecialsPagerAdapter pagerAdapter = new SpecialsPagerAdapter(this, getSupportFragmentManager(), specialList);
            specialsViewPager.setAdapter(pagerAdapter);
            circleSpecialPageIndicator.setViewPager(specialsViewPager);
            specialsArticlesRelativeLayout.setVisibility(View.VISIBLE);

            // Page dots are shown only when there is more than one page.
            if (pagerAdapter.getCount() <= 1) {
                indicatorSpecialsRelativeLayout.setVisibility(View.GONE);
            } else {
                indicatorSpecialsRelativeLayout.setVisibility(View.VISIBLE);
            }

        } else {
            specialsArticlesRelativeLayout.setVisibility(View.GONE);
        }
    }

    public void checkNetworkServices() {

        if (AndroidUtils.isNetworkAvailable(this)) {

            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            addGsonHomeRequest();
            if (ProfileTable.isLogged()) {
                addGsonInboxCountRequest();
            } else {
                ViewInvalidator.onInboxInvalidator(notificationTextView);
            }

        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            ViewInvalidator.onInboxInvalidator(notificationTextView);
            showNoInternetSnackbar();
        }
    }

    public void addGsonHomeRequest() {

        String URL = "https://www.tvlistings.example/ngmobile/Home/Index?language={language}&AccessToken={ACCESSTOKEN}";
        URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        if (ProfileTable.isLogged()) {
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            URL = URL.replace("{ACCESSTOKEN}", "");
        }

        gsonRequest = new GsonRequest<>(URL, HomeParser.class, onSuccessHomeResponse(), onErrorResponseListener());
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    public void addGsonInboxCountRequest() {

        String URL = "https://www.tvlistings.example/ngmobile/Account/GetInboxCount?language={language}&accessToken={ACCESSTOKEN}";
        URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        inboxCountRequest = new GsonRequest<>(URL, PushNotificationCounterParser.class, onSuccessInboxCountResponse(), onErrorResponseListener());
        inboxCountRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(inboxCountRequest);
        Debugger.LogDesc("URL REQUEST:", inboxCountRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    /**
     * The id and type are kept so the snackbar action can send the same request again.
     */
    public void addORRemoveFavoriteRequest(long showId, long type) {

        if (ProfileTable.isLogged()) {

            this.showId = showId;
            this.favoriteType = type;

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

        this.isReminder = isReminder;

        if (ProfileTable.isLogged()) {

            // An id of 0 sends no request and shows the not-available message instead.
            if (showId != 0) {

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

            Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
            Bundle mode = new Bundle();
            mode.putInt(getResources().getString(R.string.profile_mode), 0);
            intent.putExtras(mode);
            startActivityForResult(intent, 10);
        }
    };

    ActionClickListener onActionAddFavoritesClickListener = new ActionClickListener() {
        @Override
        public void onActionClicked(Snackbar snackbar) {

            if (!isFinishing()) {

                // Sends the same request again for the saved id and type.
                addORRemoveFavoriteRequest(showId, favoriteType);
            }
        }
    };

    public Response.Listener<HomeParser> onSuccessHomeResponse() {

        return new Response.Listener<HomeParser>() {
            @Override
            public void onResponse(HomeParser response) {

                if (response != null) {

                    if (!isFinishing()) {

                        networkingProgressRelativeLayout.setVisibility(View.GONE);

                        setPagerAdapterToTop(response.getCarouselTop());
                        setPagerAdapterToSpecials(response.getSpecials());

                        if (response.getSeries() != null) {
                            seriesHorizontalListView.setAdapter(new SeriesHorizontalListViewAdapter(HomeActivity.this, HomeActivity.this, response.getSeries()));
                        }
                        if (response.getFeaturedShows() != null) {
                            featuredShowsHorizontalRecyclerView.setAdapter(new FeaturedShowHorizontalListViewAdapter(HomeActivity.this, HomeActivity.this, response.getFeaturedShows()));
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

    public Response.Listener<PushNotificationCounterParser> onSuccessInboxCountResponse() {

        return new Response.Listener<PushNotificationCounterParser>() {
            @Override
            public void onResponse(PushNotificationCounterParser response) {

                if (response != null && !isFinishing()) {

                    new Delete().from(ProfileCountTable.class).execute();
                    ProfileCountTable profileCountTable = new ProfileCountTable();
                    profileCountTable.count = response.getCount();
                    profileCountTable.save();

                    ViewInvalidator.onInboxInvalidator(notificationTextView);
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

                        if (response.isSuccess()) {

                            // After a confirmed change, the page is reloaded so its state matches
                            // the server.
                            checkNetworkServices();

                            snackBar = Snackbar.with(HomeActivity.this)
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

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                networkingProgressRelativeLayout.setVisibility(View.GONE);

                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    showSnackbar(VolleyErrorHelper.getMessage(error, HomeActivity.this), R.color.bg_search_layout);
                } else {
                    showSnackbar(getResources().getString(R.string.generic_error), R.color.bg_search_layout);
                }
            }
        };
    }
}
