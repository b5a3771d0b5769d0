/*
 * Shows the signed-in profile's channels in a vertical list that can be filtered by a category
 * picked from a dialog. onCreate binds views, sets up the toolbar and list, then calls
 * checkNetworkServices, which either shows the empty view and a no-internet snackbar or queues a
 * GET of the channel list on the shared Volley queue. The response replaces the list adapter and
 * stores the categories that feed the filter dialog; picking a category stores its id and fetches
 * again. A successful favorite POST also reloads the list, and failures surface as snackbars.
 */
package nova.iguide.activity.channels;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.adapter.channels.ChannelRecyclerViewAdapter;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonPostRequest;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.channels.AllChannelsItem;
import nova.iguide.network.parser.channels.AllChannelsParser;
import nova.iguide.network.parser.channels.ChannelCategory;
import nova.iguide.network.parser.profile.favorites.remove.ProfileFavoritesAddOrRemoveParser;

public class AllChannelsActivity extends BaseActivity {
    private String TAG = AllChannelsActivity.class.getSimpleName();
    /**
     * Stays empty until the user picks a category, and is sent as the categoryid value as it
     * stands.
     */
    private String categoryId = "";
    private String categoryName;
    /**
     * Index into channelCategoryList of the last chosen category; the dialog opens with this row
     * checked. It starts at 0 to match the label taken from the first category on the first
     * response.
     */
    private int currentSelectedPosition = 0;
    /**
     * Null until the first channel response arrives; until then the filter menu item opens no
     * dialog.
     */
    private List<ChannelCategory> channelCategoryList;
    /**
     * Kept so that a dialog still showing can be dismissed before a new one is built.
     */
    private MaterialDialog currentMaterialDialog;

    /* Pending channels request, cancelled when the activity is destroyed. */
    private GsonRequest<AllChannelsParser> gsonRequest;


    //Butterknife
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;
    @BindView(R.id.allChannelsRecyclerView)
    public SuperRecyclerView allChannelsRecyclerView;
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;
    @BindView(R.id.categoryTextView)
    public TextView categoryTextView;


    //Flags
    private boolean isGettingCategoriesForFirstTime = false;

    //Layout Manager
    private LinearLayoutManager linearLayoutManager;

    ///////////////////////
    //////    INIT    Methods
    ///////////////////////


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_channels);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout, and the init calls below dereference those fields.
        ButterKnife.bind(this);
        initToolBar();
        initRecyclerView();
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
        // snackBar is the shared field that every listener overwrites, so only the most recently
        // shown snackbar is dismissed here.
        if (snackBar != null) {
            snackBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (gsonRequest != null) {
            gsonRequest.cancel();
        }
        super.onDestroy();
    }


    ///////////////////////
    //////    MENU's
    ///////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_channels, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item reports itself as handled, known or not: home closes the screen and the
        // filter item opens the category dialog.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.filterCategoryMenuItem:
                showChannelsCategories();
                return true;

        }
        return true;
    }

    ///////////////////////
    //////    INIT   Methods
    ///////////////////////

    private void initToolBar() {
        //Set a toolbar to replace the action bar.
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.profile_all_channels_action_bar);
        }
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        allChannelsRecyclerView.setLayoutManager(linearLayoutManager);
        // The notification area is hidden at start, and nothing in this class shows it again.
        notificationFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the adapter from the first result's channels and then scrolls back to the position
     * read before the swap; a user looking at item 12 returns to item 12 after a reload. Result
     * elements after the first are ignored.
     */
    public void setAdapterToAllChannelsRecyclerView(List<AllChannelsItem> allChannelParserReponse) {
        int firstVisibleItemPosition = 0;
        if (linearLayoutManager != null) {
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        // A null list hides the empty view, while an empty list or a first item without channels
        // shows it.
        if (allChannelParserReponse != null) {
            if (allChannelParserReponse.size() > 0) {
                if (allChannelParserReponse.get(0).getChannels() != null) {
                    ChannelRecyclerViewAdapter channelRecyclerViewAdapter = new ChannelRecyclerViewAdapter(this, this, allChannelParserReponse.get(0).getChannels());
                    allChannelsRecyclerView.setAdapter(channelRecyclerViewAdapter);
                    allChannelsRecyclerView.invalidate();
                    allChannelsRecyclerView.getEmptyView().setVisibility(View.GONE);
                } else {
                    allChannelsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
            } else {
                allChannelsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            }
        } else {
            allChannelsRecyclerView.getEmptyView().setVisibility(View.GONE);
        }
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPosition(firstVisibleItemPosition);
        }
    }


    ///////////////////////
    //////    Category Dialog
    ///////////////////////

    private void showChannelsCategories() {

        // Dismissing first keeps at most one category dialog open when the menu item is tapped
        // again.
        if (currentMaterialDialog != null) {
            currentMaterialDialog.dismiss();
        }

        if (channelCategoryList != null) {
            // Rows keep channelCategoryList's order, so the index passed back as which maps
            // straight to a category.
            String[] aCategoryStrings = new String[channelCategoryList.size()];
            for (int i = 0; i < channelCategoryList.size(); i++) {
                aCategoryStrings[i] = channelCategoryList.get(i).getName();
            }

            currentMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.show_select_category)
                    .items(aCategoryStrings)
                    .widgetColor(ContextCompat.getColor(this, R.color.bg_login_button_profile_account))
                    .positiveColor(ContextCompat.getColor(this, R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(currentSelectedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // If the activity is finishing when the selection arrives, nothing is
                            // stored and no request is sent.
                            if (!isFinishing()) {
                                categoryId = String.valueOf(channelCategoryList.get(which).getId());
                                categoryName = channelCategoryList.get(which).getName();
                                categoryTextView.setText(categoryName);
                                currentSelectedPosition = which;
                                // Reloads the list with the new categoryId.
                                checkNetworkServices();
                            }
                            return true;
                        }
                    })
                    .positiveText(R.string.choose)
                    .show();
        }
    }


    ///////////////////////
    //////    Networking
    ///////////////////////

    private void checkNetworkServices() {
        // When offline, the progress view is hidden and the empty view and a snackbar are shown
        // instead. No request is queued, and nothing here retries on its own.
        if (AndroidUtils.isNetworkAvailable(this)) {
            allChannelsRecyclerView.getEmptyView().setVisibility(View.GONE);
            addGsonAllChannelsRequest();
        } else {
            allChannelsRecyclerView.getProgressView().setVisibility(View.GONE);
            allChannelsRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            showNoInternetSnackbar();
        }
    }

    /**
     * Sends channelId as the channelid POST parameter. The reply goes to
     * onSuccessProfileRemoveFavoriteResponse, which reloads the list when the result reports
     * success.
     */
    public void addOrRemoveFavoriteRequest(long channelId) {
        //Get the parameters
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelid", String.valueOf(channelId));


        String URL = "https://www.channels.example/ngmobile/Account/ChannelFav?AccessToken={ACCESSTOKEN}&language={language}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this)));
        // The session token is URL-encoded because it goes into the query string. sessionToken is
        // read with no null check, so a stored profile is required before this runs.
        String FINAL_URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        GsonPostRequest gsonObjectRequest = new GsonPostRequest<ProfileFavoritesAddOrRemoveParser>(FINAL_URL, ProfileFavoritesAddOrRemoveParser.class, onSuccessProfileRemoveFavoriteResponse(), onErrorResponseListener(), params);

        // In Volley, a 600000 ms timeout with 1 retry and a multiplier of 1.0 lets the first
        // attempt wait up to 600000 ms and the single retry up to 1200000 ms, since each retry
        // adds timeout × multiplier.
        gsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                1,
                1.0f));

        Volley.getInstance(this).addToRequestQueue(gsonObjectRequest);
        Debugger.LogDesc("URL REQUEST:", gsonObjectRequest.getUrl());
    }


    public void addGsonAllChannelsRequest() {
        // Placeholders are filled in turn: language from the stored preference, then the category
        // id, then the encoded token in the next line.
        String URL = "https://www.channels.example/ngmobile/Account/GetChannels?AccessToken={ACCESSTOKEN}&language={language}&categoryid={CATEGORY_ID}".replace("{language}", String.valueOf(SharedPreferencesUtils.getLanguagePreference(this))).replace("{CATEGORY_ID}",  String.valueOf(categoryId));
        String FINAL_URL = URL.replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));
        gsonRequest = new GsonRequest<AllChannelsParser>(FINAL_URL, AllChannelsParser.class, onSuccessAllChannelsResponse(), onErrorResponseListener());
        // Same timeout and retry settings as the favorites request.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                1,
                1.0f));
        Volley.getInstance(getApplicationContext()).addToRequestQueue(gsonRequest);
        Debugger.LogDesc("URL REQUEST:", gsonRequest.getUrl());
    }


    /////////////////////////////////////
    ////////    Listeners Request
    /////////////////////////////////////

    public Response.Listener<ProfileFavoritesAddOrRemoveParser> onSuccessProfileRemoveFavoriteResponse() {
        return new Response.Listener<ProfileFavoritesAddOrRemoveParser>() {
            @Override
            public void onResponse(ProfileFavoritesAddOrRemoveParser response) {
                // A null parsed body and an unsuccessful result both show the generic error; only
                // a success triggers a reload.
                if (response != null) {
                    // Skipped once the activity is finishing, so the views of a closing screen are
                    // not touched.
                    if (!isFinishing()) {
                        if (response.isSuccess()) {
                            Debugger.LogDesc(TAG, "Success Favorites");
                            checkNetworkServices();
                        } else {
                            snackBar = Snackbar.with(AllChannelsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true).text(getResources().getString(R.string.generic_error));
                            SnackbarManager.show(snackBar);
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(AllChannelsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).type(SnackbarType.MULTI_LINE).type(SnackbarType.MULTI_LINE).animation(true).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }


    public Response.Listener<AllChannelsParser> onSuccessAllChannelsResponse() {
        return new Response.Listener<AllChannelsParser>() {
            @Override
            public void onResponse(AllChannelsParser response) {
                if (response != null) {
                    if (!isFinishing()) {
                        setAdapterToAllChannelsRecyclerView(response.getResult());
                        // Stored after the adapter update; the filter dialog reads this list, so
                        // it only becomes available after a successful load.
                        channelCategoryList = response.getCategories();
                        if (!isGettingCategoriesForFirstTime) {
                            // With an empty category list the label is left as it is, but the flag
                            // is still set, so no later response fills it.
                            if(channelCategoryList.size() > 0) {
                                categoryName = channelCategoryList.get(0).getName();
                                categoryTextView.setText(categoryName);
                            }
                            isGettingCategoriesForFirstTime = true;
                        }
                    } else {
                        Debugger.LogInfo(TAG, "Activity has been destroyed... We not refresh the database");
                    }
                } else {
                    snackBar = Snackbar.with(AllChannelsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(AllChannelsActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns the error into user-facing text; a null error falls back
                // to the generic message.
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    snackBar = Snackbar.with(AllChannelsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(AllChannelsActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(VolleyErrorHelper.getMessage(error, AllChannelsActivity.this));
                    SnackbarManager.show(snackBar);
                } else {
                    snackBar = Snackbar.with(AllChannelsActivity.this).duration(Snackbar.SnackbarDuration.LENGTH_LONG).color(ContextCompat.getColor(AllChannelsActivity.this, R.color.bg_search_layout)).type(SnackbarType.MULTI_LINE).animation(false).text(getResources().getString(R.string.generic_error));
                    SnackbarManager.show(snackBar);
                }
            }
        };
    }
}
