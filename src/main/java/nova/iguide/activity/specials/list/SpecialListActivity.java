/*
 * Shows the specials as a vertical list, or a two-column grid on large screens, and fetches them
 * from the server one page at a time. onCreate binds the views and asks for page 1, and each
 * scroll near the end raises currentPage and asks for the next page. A usable response goes to
 * SpecialTable.sync together with this activity. The two OnSpecialListUpdatedCallback methods then
 * read the stored rows back with SpecialTable.getSpecialsListTable. A missing network, an error or
 * an empty response goes through onPageNotLoaded, which rolls the page number back, and then a
 * snackbar is shown.
 */
package nova.iguide.activity.specials.list;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.specials.list.SpecialListRecyclerViewAdapter;
import nova.iguide.callbacks.specials.list.OnSpecialListUpdatedCallback;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.database.specials.list.SpecialTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.specials.list.SpecialParser;

/**
 * The specials list (the drawer's "special" category), loaded page by page into SpecialTable.
 */
public class SpecialListActivity extends BaseActivity implements OnSpecialListUpdatedCallback, OnMoreListener {

    private String TAG = SpecialListActivity.class.getSimpleName();

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    @BindView(R.id.specialsListRecyclerView)
    public SuperRecyclerView specialsListRecyclerView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
     * 1-based page number put in the request URL. It is raised before a next-page request and
     * lowered again if that page fails, so it names the last page asked for.
     */
    public int currentPage = 1;
    /**
     * The adapter renders this same list instance. It is set by setAdapterSpecialListRecyclerView,
     * stays null if the table returned null, and is later refilled in place.
     */
    public List<SpecialTable> specialTableList;
    public SpecialListRecyclerViewAdapter specialListRecyclerViewAdapter;

    /* Pending specials list request, cancelled when the activity is destroyed. */
    private GsonRequest<SpecialParser> gsonRequest;

    /**
     * ButterKnife.bind must come before the init calls, which use the bound views.
     * checkNetworkServices comes last because it sends the page 1 request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_specials_list);
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerView();
        checkNetworkServices();
    }

    @Override
    protected void onDestroy() {
        // Only the most recent request is kept. Cancelling it stops Volley from delivering its
        // response to a destroyed activity.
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

    /**
     * First-page result: hides the progress overlay and builds a fresh adapter. The isFinishing
     * check skips view work on a closing screen.
     */
    @Override
    public void onSpecialSyncListSuccessCallback() {
        if (!isFinishing()) {
            networkingProgressRelativeLayout.setVisibility(View.GONE);
            setAdapterSpecialListRecyclerView();
        }
    }

    @Override
    public void onSpecialSyncPagingListSuccessCallback() {
        // The adapter holds the list by reference: the next page is appended to it in place.
        if (!isFinishing()) {
            // Reloads every stored row rather than only the new page, so the list mirrors the
            // table.
            specialTableList.clear();
            specialTableList.addAll(SpecialTable.getSpecialsListTable());
            specialListRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three counts are unused. Raising the page first makes the URL ask for the next one:
     * after page 1 this requests page 2.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        currentPage++;
        checkNetworkServices();
    }

    public void initToolBar() {
        notificationFrameLayout.setVisibility(View.GONE);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.special_category));
        }
    }

    public void initRecyclerView() {
        if (!AndroidUtils.isTablet(this)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            specialsListRecyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            specialsListRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Asks for more when one item remains past the last visible one.
        specialsListRecyclerView.setupMoreListener(this, 1);
    }

    public void setAdapterSpecialListRecyclerView() {
        specialTableList = SpecialTable.getSpecialsListTable();
        // If the table gives null, no adapter is set and the list stays empty.
        if (specialTableList != null) {
            specialListRecyclerViewAdapter = new SpecialListRecyclerViewAdapter(this, specialTableList);
            specialsListRecyclerView.setAdapter(specialListRecyclerViewAdapter);
            specialListRecyclerViewAdapter.notifyDataSetChanged();
            specialsListRecyclerView.invalidate();
        }
    }

    public void checkNetworkServices() {
        // Returns false also on mobile data when the stored network access mode is 1, Wi-Fi only.
        if (AndroidUtils.isNetworkAvailable(this)) {
            Debugger.LogDesc(TAG, "##### NETWORK SERVICES ARE AVAILABLE #####");
            // The full overlay is only for the first page; later pages use the list's own
            // loading-more indicator.
            if (currentPage == 1) {
                networkingProgressRelativeLayout.setVisibility(View.VISIBLE);
            }
            addGsonSpecialListRequest();
        } else {
            Debugger.LogError(TAG, "##### NETWORK SERVICES ARE NOT AVAILABLE #####");
            onPageNotLoaded();
            showNoInternetSnackbar();
        }
    }

    /**
     * Fills the three placeholders. For example, language 2, page 3 and a guest user give
     * language=2&page=3&AccessToken= with an empty token.
     */
    public void addGsonSpecialListRequest() {
        String URL = "https://www.tvlistings.example/ngmobile/Specials/List/?language={language}&page={PAGE}&AccessToken={ACCESSTOKEN}";
        URL = URL.replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        URL = URL.replace("{PAGE}", String.valueOf(currentPage));
        if (ProfileTable.isLogged()) {
            URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        } else {
            URL = URL.replace("{ACCESSTOKEN}", "");
        }

        // Stored in the field so onDestroy can cancel it; any earlier reference is replaced.
        gsonRequest = new GsonRequest<>(URL, SpecialParser.class, onSuccessSpecialListResponse(), onErrorResponseListener());
        // Volley policy: a 600000 ms initial timeout, one retry, and a backoff multiplier of 1.0,
        // so the retry keeps the same timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
        Volley.getInstance(this).addToRequestQueue(gsonRequest);
        // Case-insensitive regex replaces everything after accessToken= up to the next & with ***,
        // so the token never reaches the log.
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl().replaceAll("(?i)accessToken=[^&]*", "accessToken=***"));
    }

    /**
     * A page that did not arrive is asked for again on the next scroll to the end.
     */
    public void onPageNotLoaded() {
        // The overlay is hidden for every page.
        networkingProgressRelativeLayout.setVisibility(View.GONE);
        // Page 1 is never lowered, so the next attempt asks for page 1 again. A failed page 3
        // drops to 2, and the next scroll raises it back to 3.
        if (currentPage > 1) {
            currentPage--;
            specialsListRecyclerView.hideMoreProgress();
            // Clears the loading flag so the list can call onMoreAsked again.
            specialsListRecyclerView.setLoadingMore(false);
        }
    }

    public Response.Listener<SpecialParser> onSuccessSpecialListResponse() {
        return new Response.Listener<SpecialParser>() {
            @Override
            public void onResponse(SpecialParser response) {
                // A null response or a null specials list is handled as a failure, the same as a
                // network error.
                if (response != null && response.getSpecials() != null) {
                    if (!isFinishing()) {
                        // An empty page after the first is the end of the list.
                        if (currentPage > 1 && response.getSpecials().size() == 0) {
                            specialsListRecyclerView.hideMoreProgress();
                            // Removing the listener stops all further paging for this screen.
                            specialsListRecyclerView.removeMoreListener();
                        } else {
                            // The third argument tells sync whether this is a later page; an empty
                            // first page still goes to sync with false.
                            SpecialTable.sync(response, SpecialListActivity.this, currentPage > 1);
                        }
                    }
                } else {
                    onPageNotLoaded();
                    snackBar = Snackbar.with(SpecialListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The page is rolled back before the message, whether or not an error object came
                // with the failure.
                onPageNotLoaded();
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    snackBar = Snackbar.with(SpecialListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, SpecialListActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(SpecialListActivity.this)
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }
}
