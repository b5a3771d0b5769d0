/*
 * Drives the side navigation drawer, which holds a category list with a profile header and footer,
 * three menu buttons that open the profile screen in different modes or the QR scanner, and a
 * footer entry that opens or offers to install another app. The host activity must implement
 * OnCategoryClickCallback, which onAttach checks, and must call setup with its drawer layout and
 * toolbar. Category taps reach onCategoryClick from the adapter, close the drawer and are passed
 * on to the activity. Header and footer views are inflated in onCreateView, looked up in
 * initHeaderLayout during onViewCreated, and refilled with profile data on each onResume. A
 * shared-preference flag records whether the user has ever opened the drawer, and setup opens it
 * automatically until then.
 */
package nova.iguide.fragment.category;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;
import nova.iguide.activity.qrcode.ScannerActivity;
import nova.iguide.adapter.category.CategoryRecyclerViewAdapter;
import nova.iguide.callbacks.category.OnCategoryClickCallback;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.permissions.Permissions;
import nova.iguide.database.category.CategoryTable;
import nova.iguide.database.category.DynamicItemTable;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.ui.imageView.CircleImageView;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class CategoryFragment extends Fragment implements OnCategoryClickCallback{

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * The drawer is opened on launch until the user has opened it once.
     * This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private OnCategoryClickCallback mCallbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    /**
     * Both are assigned only in setup; selectItem and isDrawerOpen guard against null, while
     * closeDrawer needs setup to have run.
     */
    private DrawerLayout   mDrawerLayout;
    private View           mFragmentContainerView;

    /**
     * mCurrentSelectedPosition round-trips through instance state; mFromSavedInstanceState is true
     * only after recreation and stops setup from opening the drawer automatically.
     */
    private int     mCurrentSelectedPosition;
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;

    /**
     * Private preferences file shared by saveSharedSetting and readSharedSetting.
     */
    private static final String PREFERENCES_FILE    = "my_app_settings";

    // Profile Views
    public CircleImageView  userPhotoImageView;
    /**
     * These profile views are not bound by ButterKnife; initHeaderLayout assigns them from the
     * header and footer views.
     */
    public TextView         userNameTextView;
    public TextView         userEmailTextView;

    public ImageView        novasportsImageView;

    private View            headerProfileView;
    private View            footerProfileView;

    /**
     * Bound from the main layout view in onCreateView.
     */
    @BindView(R.id.categoryRecyclerView)                    public RecyclerView         categoryRecyclerView;
    @BindView(R.id.menuFavoritesImageButton)                public ImageButton          menuFavoritesImageButton;
    @BindView(R.id.menuSettingsImageButton)                 public ImageButton          menuSettingsImageButton;
    @BindView(R.id.menuQRImageButton)                       public ImageButton          menuQRImageButton;
    /**
     * Not bound by annotation; initHeaderLayout takes it from the footer view and gives it the
     * install-or-open click listener.
     */
    public RelativeLayout       placeholderNovasportsRelativeLayout;
    @BindView(R.id.networkingCategoryRelativeLayout)        public RelativeLayout       networkingCategoryRelativeLayout;

    // Response Codes
    private static final int STATUS_PROFILE_CODE     = 5;

    /**
     * Request code for the camera permission; requestPermissions is called on the activity, so the
     * activity's permission callback receives the result, not this fragment.
     */
    private static final int REQUEST_CAMERA = 3;

    public CategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));

        // Runs only on recreation; otherwise the position keeps its default of 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category, container, false);
        // Header and footer are inflated without attaching (false) because the adapter places them
        // in the list; they must exist before onViewCreated calls initHeaderLayout.
        headerProfileView = inflater.inflate(R.layout.layout_category_header, container, false);
        footerProfileView = inflater.inflate(R.layout.layout_category_footer, container, false);
        // Binds only the annotated fields of the main layout; header and footer views are looked
        // up by hand later.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initCategoriesRecyclerView needs the bound buttons, and initHeaderLayout must come
        // before onResume, whose setDefaultProfileData writes to the header views.
        initCategoriesRecyclerView();
        initHeaderLayout();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the activity does not implement the callback, and it is rethrown
            // with a message so attaching fails early.
            mCallbacks = (OnCategoryClickCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows the current login state and the footer icon
        // reflects whether the other app is installed.
        setDefaultProfileData();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes selectItem stop forwarding taps once the fragment is
        // detached.
        mCallbacks = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mActionBarDrawerToggle is created only in setup, so setup must have run before a
        // configuration change reaches this.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back on recreation.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    /**
     * When tap item category close the drawer and pass the item to the activity
     * @param categoryTable
     */
    @Override
    public void onCategoryClick(CategoryTable categoryTable,DynamicItemTable dynamicItem) {
        // The adapter receives this fragment as its click callback in
        // setCategoryRecyclerViewAdapter, so taps route through here before reaching the activity.
        selectItem(categoryTable, dynamicItem);
    }

    /**
     * Init categories RecyclerView in the landing drawer page.
     */
    public void initCategoriesRecyclerView() {
        // Vertical list; setHasFixedSize tells RecyclerView that content changes do not resize the
        // view itself.
        LinearLayoutManager linearLayoutCategories = new LinearLayoutManager(getActivity());
        linearLayoutCategories.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecyclerView.setLayoutManager(linearLayoutCategories);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuFavoritesImageButton.setOnClickListener(onProfileFavoritesClickListener);
        menuSettingsImageButton.setOnClickListener(onProfileSettingClickListener);
        menuQRImageButton.setOnClickListener(onMenuQrClickListener);
    }

    /**
     * The three profile listeners differ only in profile_mode: 0 for the header, 1 for favorites
     * and 2 for settings; the extra key comes from a string resource.
     */
    View.OnClickListener onProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(getActivity().getResources().getString(R.string.profile_mode), 0);
            profileIntent.putExtras(bundle);
            // Started on the activity, so the result returns to the activity's onActivityResult
            // with STATUS_PROFILE_CODE.
            getActivity().startActivityForResult(profileIntent, STATUS_PROFILE_CODE);
        }
    };

    View.OnClickListener onProfileFavoritesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(getActivity().getResources().getString(R.string.profile_mode), 1);
            profileIntent.putExtras(bundle);
            getActivity().startActivityForResult(profileIntent, STATUS_PROFILE_CODE);
        }
    };

    View.OnClickListener onProfileSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(getActivity().getResources().getString(R.string.profile_mode), 2);
            profileIntent.putExtras(bundle);
            getActivity().startActivityForResult(profileIntent, STATUS_PROFILE_CODE);
        }
    };

    View.OnClickListener onMenuQrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With camera permission already held, the scanner opens at once; otherwise only the
            // permission request is made.
            if(Permissions.checkCameraPermission(getActivity())) {
                startActivity(new Intent(getActivity(), ScannerActivity.class));
            }else{
                requestCameraPermission();
            }
        }
    };

    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {

            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.

            Snackbar snackbar = Snackbar.with(getActivity()) // context
                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                    .color(ContextCompat.getColor(getActivity(),R.color.bg_search_layout))
                    .type(SnackbarType.MULTI_LINE)
                    .animation(false)
                    .actionLabel(android.R.string.ok)
                    .actionListener(new ActionClickListener() {
                        // Pressing OK on the rationale sends the same request as the direct branch
                        // below.
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{android.Manifest.permission.CAMERA},
                                    REQUEST_CAMERA);
                        }
                    });
            SnackbarManager.show(snackbar);
        } else {
            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    View.OnClickListener onNovasportsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The package name comes from resources; when it is installed, its launcher intent is
            // started.
            if(AndroidUtils.isPackageInstalled(getResources().getString(R.string.package_nova_sports),getActivity())) {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(getResources().getString(R.string.package_nova_sports));
                startActivity(launchIntent);
            }else{

                // When the package is missing, a dialog offers installation: the positive button
                // opens the store page with ACTION_VIEW, and the negative button cancels.
                new MaterialDialog.Builder(getActivity())
                        .title(getResources().getString(R.string.navasports_name))
                        .titleColor(ContextCompat.getColor(getActivity(),R.color.epg_current_button))
                        .content(getResources().getString(R.string.navasports_get_now))
                        .negativeText(getResources().getString(R.string.disagree))
                        .positiveText(getResources().getString(R.string.install))
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.color_button_material))
                        .icon(ContextCompat.getDrawable(getActivity(),R.mipmap.ic_novasports_dialog))
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.color_button_material))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=nova.sports")));
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                               dialog.cancel();
                            }
                        })
                        .show();
            }
        }
    };


    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // fragmentId must be found in the activity's layout, and the fragment must already be
        // attached, since getActivity() is used throughout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myPrimaryDarkColor));

        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment is removed, when getActivity() is
                // no longer usable, so both callbacks return early then.
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // The first open stores "true" as a string, matching how onCreate parses it, so
                // later launches no longer open the drawer automatically.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "true");
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // The drawer opens automatically only for a user who has never opened it, and not when
        // restoring after recreation.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that syncState runs after the layout pass and the toggle icon matches
                // the drawer's real open state.
                mActionBarDrawerToggle.syncState();
            }
        });

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
    }

    /**
     * Close drawer category.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * The drawer closes before the activity is told, and each step is skipped when setup has not
     * run or the fragment is detached.
     */
    void selectItem(CategoryTable categoryTable,DynamicItemTable dynamicItem) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onCategoryClick(categoryTable, dynamicItem);
        }
    }


    /**
     * Return status drawer
     * @return drawerOpen
     */
    public boolean isDrawerOpen() {
        // Returns false before setup as well as when the drawer is closed.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Save setting on shared preferences
     *
     * @param ctx Activity
     * @param settingName name setting to save
     * @param settingValue the setting value
     */
    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        // apply writes to disk in the background, but the new value is readable in memory through
        // readSharedSetting at once.
        editor.apply();
    }

    /**
     * Get setting on shared preferences
     *
     * @param ctx Activity
     * @param settingName name setting to read
     * @param defaultValue default value when the there aren't any setting setup
     */
    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been saved.
        return sharedPref.getString(settingName, defaultValue);
    }

    public void initHeaderLayout() {
        // These ids must exist in the header and footer layouts;
        // placeholderNovasportsRelativeLayout is dereferenced right away, and the others on the
        // next onResume.
        userPhotoImageView = (CircleImageView) headerProfileView.findViewById(R.id.userPhoto);
        userNameTextView = (TextView) headerProfileView.findViewById(R.id.userName);
        userEmailTextView = (TextView) headerProfileView.findViewById(R.id.userEmail);
        novasportsImageView = (ImageView) footerProfileView.findViewById(R.id.novasportsImageView);
        placeholderNovasportsRelativeLayout = (RelativeLayout) footerProfileView.findViewById(R.id.placeholderNovasportsRelativeLayout);
        placeholderNovasportsRelativeLayout.setOnClickListener(onNovasportsClickListener);
        //header opens the profile
        headerProfileView.setOnClickListener(onProfileClickListener);
    }

    /**
     * Set data user on the header landing drawer page.
     */
    public void setDefaultProfileData(){
        // When logged in with a stored profile, the header shows photo, name and email; when
        // logged in but getProfile returns null, the header is left as it was.
        if (ProfileTable.isLogged()) {

            ProfileTable profileModel = ProfileTable.getProfile();
            if(profileModel != null){
                //photo profile
                if (!profileModel.picture .equals("")) {
                    Picasso.get()
                            .load((profileModel.picture))
                            .error(R.mipmap.ic_no_profile)
                            .resize(100, 100)
                            .into(userPhotoImageView);
                }else{
                    Picasso.get()
                            .load(R.mipmap.ic_no_profile)
                            .into(userPhotoImageView);
                }
                //Name profile
                userNameTextView.setText(profileModel.firstName + " " +profileModel.lastName);
                userEmailTextView.setText(profileModel.email);
                userEmailTextView.setVisibility(View.VISIBLE);

            }
        }else{
            // When logged out, the header shows the default photo, the login text and no email.
            Picasso.get()
                    .load(R.mipmap.ic_no_profile)
                    .into(userPhotoImageView);
            userNameTextView.setText(getActivity().getResources().getString(R.string.login));
            userEmailTextView.setVisibility(View.GONE);
        }

        // Rechecked on each resume, so the footer shows the open icon when the package is
        // installed and the download icon when it is not.
        if(AndroidUtils.isPackageInstalled(getResources().getString(R.string.package_nova_sports),getActivity()))
            Picasso.get().load(R.mipmap.ic_open).into(novasportsImageView);
        else
            Picasso.get().load(R.mipmap.ic_download).into(novasportsImageView);
    }

    /**
     * Set the stored categories on the RecyclerView in the landing drawer page.
     */
    public void setCategoryRecyclerViewAdapter() {
        List<CategoryTable> listCategories = CategoryTable.getAllCategories();
        List<DynamicItemTable> listDynamicItems = DynamicItemTable.getAllDynamicItems();
        // An adapter is set only when at least one category exists; with null or no categories,
        // the list keeps its previous adapter and networkingCategoryRelativeLayout keeps its
        // visibility.
        if (listCategories != null && listCategories.size() > 0) {
            networkingCategoryRelativeLayout.setVisibility(View.GONE);
            // The adapter gets the header and footer views and this fragment as its click
            // callback.
            CategoryRecyclerViewAdapter categoryRecyclerViewAdapter = new CategoryRecyclerViewAdapter(getActivity(), listCategories, listDynamicItems, headerProfileView, footerProfileView,this);
            categoryRecyclerView.setAdapter(categoryRecyclerViewAdapter);
        }
    }
}
