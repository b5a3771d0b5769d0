/*
 * Hosts the profile screen: a toolbar over a swipe pager of account, favorites and settings pages,
 * with tab titles taken from a string array. onCreate binds the views, reads the starting page
 * index from the intent extras, sets up the toolbar, the Facebook SDK and the tab mode, then
 * attaches the adapter and selects that page, so stateMode must be read before the adapter step.
 * The adapter stores each page fragment it builds in the activity's fields. onResume,
 * onActivityResult, checkLoggedProfile and the Facebook login callback use those fields to refresh
 * the account page or re-initialise the others. One CallbackManager receives every activity
 * result, so Facebook login results reach the callback registered in setLoginFacebook.
 */
package nova.iguide.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.info.InfoActivity;
import nova.iguide.common.application.NovaGuideApplication;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.fragment.profile.account.ProfileAccountFragment;
import nova.iguide.fragment.profile.favorites.ProfileFavoritesFragment;
import nova.iguide.fragment.profile.settings.ProfileSettingsFragment;
import nova.iguide.ui.viewPager.view.SwipePager;

/**
 * The fragment fields stay null until the adapter's getItem builds them, so every use of them in
 * this class is null-checked.
 */
public class ProfileActivity extends BaseActivity {

    /**
    Constants
    */
    private String TAG = ProfileActivity.class.getSimpleName();

    /**
    Params
    */
    private int stateMode;

    //fragments
    private ProfileAccountFragment profileAccountFragment;

    /**
     * Set by the adapter for page 1 and re-initialised by checkLoggedProfile.
     */
    private ProfileFavoritesFragment profileFavoritesFragment;

    /**
     * Set by the adapter for page 2 and re-initialised by checkLoggedProfile.
     */
    private ProfileSettingsFragment profileSettingsFragment;

    /**
     * Created in initLayout during onCreate; onActivityResult dereferences it for every result, so
     * it must exist before any launched activity returns.
     */
    CallbackManager callbackManager;

    //************************* UI  *************************//

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolBar;

    /**
     * Hidden in initToolBar, and only when a support action bar exists.
     */
    @BindView(R.id.notificationFrameLayout)
    public FrameLayout notificationFrameLayout;

    /**
    initialise the tab indicator and assign it to the view pager
     */
    @BindView(R.id.pager_tabs)
    public TabLayout pagerSlidingTabStrip;

    /**
    Categories swipe pager
    */
    @BindView(R.id.pager)
    public SwipePager profileCategoriesViewPager;

    //****************************************************************************** ACTIVITY LIFE CYCLE ******************************************************************************//


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // The layout must be set before binding, because the binder looks the views up in the
            // content view.
            setContentView(R.layout.layout_profile);

            ButterKnife.bind(this);

            // Must run before setAdapterToSubCategories, which selects the page stored in
            // stateMode.
            getPassData();

            initToolBar();

            // Creates the callback manager and registers the page listener before the adapter is
            // attached.
            initLayout();

            setAdapterToSubCategories();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            // Only when this preference is true does every resume refetch the account details with
            // the stored profile's session token; when offline it shows the no-internet snackbar
            // instead.
            if (SharedPreferencesUtils.getActivationAccountFavoritePreference(this)) {

                if(AndroidUtils.isNetworkAvailable(this)) {
                    // On the first resume the adapter may not have built the account page yet, in
                    // which case no fetch is made.
                    if (profileAccountFragment != null)
                        profileAccountFragment.addGsonGetUserProfileDetails(ProfileTable.getProfile().sessionToken);
                } else {
                    showNoInternetSnackbar();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile,menu);
        // Returning true makes the inflated menu_profile items visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The info item opens InfoActivity and the up arrow enabled in initToolBar finishes the
        // activity; any other id is still reported as handled.
        switch (id){
            case R.id.infoMenuItem:
                startActivity(new Intent(ProfileActivity.this,InfoActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, so a Facebook login result reaches the callback
        // registered in setLoginFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data); // sdk facebook activity result

        switch (requestCode) {

            // Codes 1 and 10 ignore resultCode and the network state and only ask the account page
            // to redraw its user details.
            case 1:
            case 10:
                if(profileAccountFragment != null)
                    profileAccountFragment.setUserDetailsToUI();
                break;

            // Code 20 refetches profile details from the server, and only when the launched
            // activity returned RESULT_OK and a profile is stored (a registration alone logs
            // nobody in).
            case 20:
                if (resultCode == RESULT_OK) {
                    if (AndroidUtils.isNetworkAvailable(this)) {
                        if (profileAccountFragment != null && ProfileTable.getProfile() != null)
                            profileAccountFragment.addGsonGetUserProfileDetails(ProfileTable.getProfile().sessionToken);
                    } else {
                        showNoInternetSnackbar();
                    }
                }
                break;
        }
    }

    //****************************************************************************** Methods ******************************************************************************//

    /**
    get the data passed in the intent extras
     */
    private void getPassData() {

        // With no extras, stateMode keeps its default 0 and the first page opens; the key itself
        // is read from a string resource.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            stateMode = bundle.getInt(getResources().getString(R.string.profile_mode));
        }
    }


    /**
    init all toolBar attribute
    */
    private void initToolBar() {

        setSupportActionBar(mToolBar);
        // The title and the hidden notification frame are both applied only when the support
        // action bar was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.profile_title_action_bar);
            notificationFrameLayout.setVisibility(View.GONE);
        }
    }


    /**
    init all layout
    */
    private void initLayout() {
        /**
        callBack manager for facebook sdk
         */
        callbackManager = CallbackManager.Factory.create();

        profileCategoriesViewPager.addOnPageChangeListener(onProfilePageChangeListener);

        // The application id and name are set before sdkInitialize, and logOut then clears any
        // earlier Facebook session, so every opening of the screen starts logged out of Facebook.
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
        FacebookSdk.setApplicationName(getResources().getString(R.string.facebook_app_name));
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Medium and high densities get centered, scrollable tabs; xhigh and above, and any other
        // density value through the default branch, get fixed tabs with the gravity left
        // unchanged.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                pagerSlidingTabStrip.setTabGravity(TabLayout.GRAVITY_CENTER);
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
            default:
                pagerSlidingTabStrip.setTabMode(TabLayout.MODE_FIXED);
                break;
        }
    }

    /**
    set the adapter
    */
    private void setAdapterToSubCategories() {

        ProfileCategoryPagerAdapter profileCategoryPagerAdapter = new ProfileCategoryPagerAdapter(getSupportFragmentManager());
        profileCategoriesViewPager.setAdapter(profileCategoryPagerAdapter);
        // Keeps pages up to three positions either side of the current one attached while swiping.
        profileCategoriesViewPager.setOffscreenPageLimit(3);
        profileCategoriesViewPager.setPageMargin(10);
        profileCategoriesViewPager.setClipChildren(false);
        profileCategoriesViewPager.setAlwaysDrawnWithCacheEnabled(false);
        profileCategoriesViewPager.setDrawingCacheEnabled(false);
        // Called after setAdapter, so the tabs are built from the adapter's page titles.
        pagerSlidingTabStrip.setupWithViewPager(profileCategoriesViewPager);
        // ViewPager clamps the index to the page range; for example, a stateMode of 2 opens the
        // settings page.
        profileCategoriesViewPager.setCurrentItem(stateMode);
    }

    /**
     * Refresh the favorites and settings pages and log out of facebook
     */
    public void checkLoggedProfile() {

        // Only pages the adapter has already built are re-initialised; the account page is not
        // touched here.
        if(profileFavoritesFragment != null)
            profileFavoritesFragment.initLayout();

        if(profileSettingsFragment != null)
            profileSettingsFragment.initLayout();

        LoginManager.getInstance().logOut();
    }

    /**
     * Facebook login callback
     */
    public void setLoginFacebook() {

        // Registered on the shared callbackManager; results arrive through the forwarding in
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {


            @Override
            public void onSuccess(LoginResult loginResult) {

                Debugger.LogInfo(TAG, "Facebook on success");

                // The token is read from the SDK's current access token rather than from
                // loginResult.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if(accessToken != null){
                    Debugger.LogInfo(TAG, "Facebook access token received");

                    // If the account page has not been built, the token is dropped without any
                    // message.
                    if(profileAccountFragment != null) {
                        if (accessToken.getToken() != null)
                            profileAccountFragment.checkValidationFacebookAccessToken(accessToken.getToken());
                    }
                }else{
                    // With no current token, a long multi-line snackbar shows the generic error.
                    snackBar = Snackbar.with(ProfileActivity.this)
                        .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                        .type(SnackbarType.MULTI_LINE)
                        .animation(false)
                        .color(getResources().getColor(R.color.bg_search_layout))
                        .text(getResources().getString(R.string.generic_error));

                    SnackbarManager.show(snackBar);
                }
                // Logging out after success, cancel and error alike leaves no Facebook session
                // behind; the account page works only with the token string passed to it.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onCancel() {
                Debugger.LogError(TAG,"onCancel");
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException error) {
                Debugger.LogError(TAG, "FacebookException: " + error.toString());
                LoginManager.getInstance().logOut();
            }
        });
    }

    //********************************************************************* Fragment Pager Adapter ******************************************************************************//

    private class ProfileCategoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once when the adapter is built; its length sets the page count.
         */
        private String[] profileCategoriesTitlesArray = ProfileActivity.this.getResources()
                .getStringArray(R.array.profileViewPager);

        public ProfileCategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below the array length.
            return profileCategoriesTitlesArray[position];
        }

        @Override
        public int getCount() {
            return profileCategoriesTitlesArray.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 2 map to account, favorites and settings; any other position, say 3,
            // also builds an account fragment with newInstance(3).
            switch (position) {
                case 0:
                    // Each call overwrites the field, so it holds the latest fragment built for
                    // that page.
                    profileAccountFragment = ProfileAccountFragment.newInstance(position);
                    return profileAccountFragment;
                case 1:
                    profileFavoritesFragment = ProfileFavoritesFragment.newInstance(position);
                    return profileFavoritesFragment;
                case 2:
                    profileSettingsFragment = ProfileSettingsFragment.newInstance();
                    return profileSettingsFragment;
            }

            profileAccountFragment = ProfileAccountFragment.newInstance(position);
            return profileAccountFragment;
        }
    }

    //****************************************************************************** OnEvent ******************************************************************************//


    /**
    indicate  the page when accept scrolling
     */
    public ViewPager.OnPageChangeListener onProfilePageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // The soft keyboard is closed on every page change.
            AndroidUtils.closeSoftKeyboard(ProfileActivity.this);

            //tracker google analytics
            switch (position){
                // Each of the first three pages reports its own analytics screen name, skipped
                // while the activity is finishing; other positions report nothing.
                case 0:
                    if(!isFinishing()){
                        ((NovaGuideApplication)getApplication()).setScreenNameForGoogleAnalytics(getResources()
                                .getString(R.string.profile_account_google_analytics));
                    }
                    break;
                case 1:
                    if(!isFinishing()){
                        ((NovaGuideApplication)getApplication()).setScreenNameForGoogleAnalytics(getResources()
                                .getString(R.string.profile_favorites_google_analytics));
                    }
                    break;
                case 2:
                    if(!isFinishing()){
                        ((NovaGuideApplication)getApplication()).setScreenNameForGoogleAnalytics(getResources()
                                .getString(R.string.profile_settings_google_analytics));
                    }
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


}
