/*
 * Shows the profile settings screen and lets the user change font size, network access mode, app
 * language and, when logged in, the notification language. Font size, network mode and app
 * language are read from and written to shared preferences directly. Each choice is followed by a
 * fresh pass of initValuesForLocalSettings, so the value labels match what was stored. The
 * notification language lives in the profile record instead: a pick that differs from the stored
 * id goes through a connectivity check and then an account request, whose success listener saves
 * the id the server returns and refreshes the labels. The last choice dialog is held in
 * currentMaterialDialog and the last snackbar in snackBar, and both are dismissed as the fragment
 * is torn down.
 */
package nova.iguide.fragment.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import java.util.Timer;
import java.util.TimerTask;

import nova.iguide.R;
import nova.iguide.activity.intro.IntroActivity;
import nova.iguide.activity.profile.settings.ReminderGettingSettingsActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.AppUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.database.profile.account.ProfileTable;
import nova.iguide.network.GsonRequest;
import nova.iguide.network.Volley;
import nova.iguide.network.error.VolleyErrorHelper;
import nova.iguide.network.parser.profile.notification_languge.NotificationLanguageParser;

/**
 * The bound view fields stay null until onCreateView binds them, so initLayout and everything it
 * reaches must run after that, which is why it is called from onViewCreated.
 */
public class ProfileSettingsFragment extends Fragment {

    private static final String ARG_ID = "ID";
    /**
     * Log tag used by the error listener when a request fails.
     */
    private String TAG = ProfileSettingsFragment.class.getSimpleName();

    @BindView(R.id.fontSizeRelativeLayout)
    public RelativeLayout fontSizeRelativeLayout;

    @BindView(R.id.introRelativeLayout)
    public RelativeLayout introRelativeLayout;

    @BindView(R.id.languageRelativeLayout)
    public RelativeLayout languageRelativeLayout;

    @BindView(R.id.notificationLanguageRelativeLayout)
    public RelativeLayout notificationLanguageRelativeLayout;

    @BindView(R.id.notificationRelativeLayout)
    public RelativeLayout notificationRelativeLayout;

    @BindView(R.id.networkChoiceRelativeLayout)
    public RelativeLayout networkChoicesRelativeLayout;

    @BindView(R.id.languageValueTextView)
    public TextView languageValueTextView;

    @BindView(R.id.notificationLanguageValueTextView)
    public TextView notificationLanguageValueTextView;

    @BindView(R.id.fontSizeValueTextView)
    public TextView fontSizeValueTextView;

    @BindView(R.id.networkChoiceValueTextView)
    public TextView networkChoiceValueTextView;

    @BindView(R.id.networkingProgressRelativeLayout)
    public RelativeLayout networkingProgressRelativeLayout;

    @BindView(R.id.pushNotificationSettingsRecyclerView)
    public SuperRecyclerView pushNotificationSettingsRecyclerView;

    /**
     * The choice dialog opened last; every dialog-opening listener dismisses it before building a
     * new one, so only one dialog is on screen at a time, and onDestroy dismisses it.
     */
    private MaterialDialog currentMaterialDialog;
    /**
     * The snackbar shown last by any message path; showNoInternetSnackbar reads it to skip a
     * repeat while one is still visible, and onDestroyView dismisses it.
     */
    private Snackbar snackBar;

    public ProfileSettingsFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle, so getArguments() returns a bundle
     * rather than null.
     */
    public static ProfileSettingsFragment newInstance() {
        ProfileSettingsFragment profileSettingsFragment = new ProfileSettingsFragment();
        Bundle bundle = new Bundle();
        profileSettingsFragment.setArguments(bundle);
        return profileSettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.layout_profile_settings, container, false);
        // Fills every @BindView field from the new view; before this line they are all null.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding so the listeners and labels can use the bound views.
        initLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a snackbar still on screen so it does not outlive the view it was shown for.
        if (this.snackBar != null) {
            this.snackBar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open choice dialog so it is not left attached to the activity after the
        // fragment is gone.
        if (this.currentMaterialDialog != null) {
            this.currentMaterialDialog.dismiss();
        }
    }

    public void initLayout() {
        fontSizeRelativeLayout.setOnClickListener(onFontSizeClickListener);
        languageRelativeLayout.setOnClickListener(onLanguageClickListener);
        introRelativeLayout.setOnClickListener(onIntroClickListener);
        networkChoicesRelativeLayout.setOnClickListener(onChooseNetworkAccessClickListener);
        notificationRelativeLayout.setOnClickListener(onShowRemindersClickListener);
        // The notification language is changed through an account request that needs the profile's
        // session token, so its row is shown and made clickable only for a logged-in user;
        // otherwise it is hidden and gets no listener at all.
        if (ProfileTable.isLogged()) {
            notificationLanguageRelativeLayout.setVisibility(View.VISIBLE);
            notificationLanguageRelativeLayout.setOnClickListener(onNotificationLanguageClickListener);
        } else {
            notificationLanguageRelativeLayout.setVisibility(View.GONE);
        }
        // Fills the value labels from stored settings before the list is set up.
        initValuesForLocalSettings();
        initRecyclerView();
    }

    /**
     * Maps each stored setting id to its label text and reads storage afresh on every call, so
     * calling it after a write is all that is needed to refresh the screen. An id outside the
     * listed cases matches no case and leaves that label as it was; for example, a stored language
     * of 0 sets no language text.
     */
    private void initValuesForLocalSettings() {
        // Font size ids equal the dialog's item positions (0 big, 1 middle, 2 small), so
        // fontSizeArray must list its items in that order.
        switch (SharedPreferencesUtils.getFontSizeTypePreferences(getActivity())) {
            case 0:
                fontSizeValueTextView.setText(getResources().getString(R.string.big));
                break;

            case 1:
                fontSizeValueTextView.setText(getResources().getString(R.string.middle));
                break;

            case 2:
                fontSizeValueTextView.setText(getResources().getString(R.string.small));
                break;
        }

        // Network mode ids also equal dialog positions: 0 shows the wifi_and_g label and 1 the
        // wifi label, matching the order of networkAccessArray.
        switch (SharedPreferencesUtils.getNetworkAccessModePreference(getActivity())) {
            case 0:
                networkChoiceValueTextView.setText(getResources().getString(R.string.wifi_and_g));
                break;

            case 1:
                networkChoiceValueTextView.setText(getResources().getString(R.string.wifi));
                break;
        }

        // Language ids are 1 for Greek and 2 for English, not dialog positions; the language
        // dialog converts between the two.
        switch (SharedPreferencesUtils.getLanguagePreference(getActivity())) {
            case 1:
                languageValueTextView.setText(getResources().getString(R.string.greek));
                break;

            case 2:
                languageValueTextView.setText(getResources().getString(R.string.english));
                break;
        }

        // Read only when logged in, matching the row's visibility; the profile uses the same 1 and
        // 2 ids as the app language.
        if (ProfileTable.isLogged()) {
            switch (ProfileTable.getProfile().notificationLanguage) {
                case 1:
                    notificationLanguageValueTextView.setText(getResources().getString(R.string.greek));
                    break;

                case 2:
                    notificationLanguageValueTextView.setText(getResources().getString(R.string.english));
                    break;
            }
        }
    }

    /*------------------------------------- LISTENERS ----------------------------------------------*/

    View.OnClickListener onFontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ProfileSettingsFragment.this.currentMaterialDialog != null) {
                ProfileSettingsFragment.this.currentMaterialDialog.dismiss();
            }
            // The stored font size id doubles as the preselected index, and the chosen index is
            // saved unchanged; for example, picking the third item stores 2 and the label becomes
            // small.
            ProfileSettingsFragment.this.currentMaterialDialog = new MaterialDialog.Builder(ProfileSettingsFragment.this.getActivity())
                    .title(R.string.font_size)
                    .items(R.array.fontSizeArray)
                    .widgetColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .positiveColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(
                            SharedPreferencesUtils.getFontSizeTypePreferences(
                                    ProfileSettingsFragment.this.getActivity()),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Stores the chosen index as the new id, then re-reads storage
                                    // so the label follows.
                                    SharedPreferencesUtils.setFontSizeTypePreferences(
                                            ProfileSettingsFragment.this.getActivity(), which);
                                    ProfileSettingsFragment.this.initValuesForLocalSettings();
                                    return true;
                                }
                            })
                    .positiveText(R.string.choose)
                    .show();
        }
    };

    View.OnClickListener onChooseNetworkAccessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ProfileSettingsFragment.this.currentMaterialDialog != null) {
                ProfileSettingsFragment.this.currentMaterialDialog.dismiss();
            }
            // Same pattern as font size: the stored mode id is the preselected index and the
            // chosen index is saved as is, so picking the second item saves 1 and the label
            // switches to the wifi text.
            ProfileSettingsFragment.this.currentMaterialDialog = new MaterialDialog.Builder(ProfileSettingsFragment.this.getActivity())
                    .title(R.string.network_access)
                    .items(R.array.networkAccessArray)
                    .widgetColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .positiveColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(
                            SharedPreferencesUtils.getNetworkAccessModePreference(
                                    ProfileSettingsFragment.this.getActivity()),
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    SharedPreferencesUtils.setNetworkAccessModePreference(
                                            ProfileSettingsFragment.this.getActivity(), which);
                                    ProfileSettingsFragment.this.initValuesForLocalSettings();
                                    return true;
                                }
                            })
                    .positiveText(R.string.choose)
                    .show();
        }
    };

    View.OnClickListener onIntroClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the intro screens again; no result is expected back.
            Intent intent = new Intent(ProfileSettingsFragment.this.getActivity(), IntroActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onShowRemindersClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the reminder settings as a separate activity.
            Intent intent = new Intent(ProfileSettingsFragment.this.getActivity(), ReminderGettingSettingsActivity.class);
            startActivity(intent);
        }
    };

    View.OnClickListener onLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ProfileSettingsFragment.this.currentMaterialDialog != null) {
                ProfileSettingsFragment.this.currentMaterialDialog.dismiss();
            }
            // Dialog index 0 is English (language id 2), index 1 is Greek (language id 1)
            ProfileSettingsFragment.this.currentMaterialDialog = new MaterialDialog.Builder(ProfileSettingsFragment.this.getActivity())
                    .title(R.string.profile_settings_share_language)
                    .items(R.array.languageArray)
                    .widgetColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .positiveColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(
                            SharedPreferencesUtils.getLanguagePreference(
                                    ProfileSettingsFragment.this.getActivity()) == 2 ? 0 : 1,
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Converts the chosen position back to a language id. Any
                                    // stored value other than 2 preselects position 1, so a stored
                                    // 0 shows Greek ticked. needToRestart stays false unless the
                                    // setter returns true.
                                    boolean needToRestart = false;
                                    switch (which) {
                                        case 0:
                                            needToRestart = SharedPreferencesUtils.setLanguagePreference(
                                                    ProfileSettingsFragment.this.getActivity(), 2);
                                            break;

                                        case 1:
                                            needToRestart = SharedPreferencesUtils.setLanguagePreference(
                                                    ProfileSettingsFragment.this.getActivity(), 1);
                                            break;
                                    }
                                    // Labels refresh before any restart, so the new language text
                                    // is set even when the app keeps running.
                                    ProfileSettingsFragment.this.initValuesForLocalSettings();
                                    if (needToRestart) {
                                        // Reached only when setLanguagePreference returned true;
                                        // when it returns false, only the label changes and the
                                        // app keeps running.
                                        AppUtils.restartApp(ProfileSettingsFragment.this.getActivity());
                                    }
                                    return true;
                                }
                            })
                    .positiveText(R.string.choose)
                    .show();
        }
    };

    View.OnClickListener onNotificationLanguageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ProfileSettingsFragment.this.currentMaterialDialog != null) {
                ProfileSettingsFragment.this.currentMaterialDialog.dismiss();
            }

            // The profile is read once, when the dialog opens; the callback compares against this
            // snapshot rather than a fresh read.
            final ProfileTable profile = ProfileTable.getProfile();
            // Dialog index 0 is English (language id 2), index 1 is Greek (language id 1)
            ProfileSettingsFragment.this.currentMaterialDialog = new MaterialDialog.Builder(ProfileSettingsFragment.this.getActivity())
                    .title(R.string.profile_settings_share_notification_language)
                    .items(R.array.notificationLanguageArray)
                    .widgetColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .positiveColor(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_login_button_profile_account))
                    .itemsCallbackSingleChoice(
                            profile.notificationLanguage == 1 ? 1 : 0,
                            new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Starts from the current id, so a position other than 0 or 1
                                    // leaves it unchanged and sends nothing. Example: the current
                                    // id is 1 (Greek) and the user picks position 0, so
                                    // saveLanguageId becomes 2, differs, and the request is made;
                                    // picking position 1 again sends no request. Any stored id
                                    // other than 1 preselects position 0.
                                    int saveLanguageId = profile.notificationLanguage;
                                    switch (which) {
                                        case 0:
                                            saveLanguageId = 2;
                                            break;

                                        case 1:
                                            saveLanguageId = 1;
                                            break;
                                    }

                                    // The label is not changed here; it changes only after a
                                    // successful server answer.
                                    if (profile.notificationLanguage != saveLanguageId) {
                                        ProfileSettingsFragment.this.checkNetworkServicesChangeNotificationLanguage(saveLanguageId);
                                    }
                                    return true;
                                }
                            })
                    .positiveText(R.string.choose)
                    .show();
        }
    };

    /*------------------------------------- RECYCLERVIEW ----------------------------------------------*/

    public void initRecyclerView() {
        // Lays the list out vertically and hides the list's own progress view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pushNotificationSettingsRecyclerView.setLayoutManager(mLayoutManager);
        pushNotificationSettingsRecyclerView.getProgressView().setVisibility(View.GONE);
    }

    /*------------------------------------- USER ACCOUNT ----------------------------------------------*/

    private void checkNetworkServicesChangeNotificationLanguage(int notificationLanguageId) {
        // Offline, nothing is sent and only the delayed snackbar appears, so the stored language
        // and its label stay as they were.
        if (AndroidUtils.isNetworkAvailable(getActivity())) {
            this.addChangeNotificationLanguageRequest(notificationLanguageId);
        } else {
            this.showNoInternetSnackbar();
        }
    }

    public void addChangeNotificationLanguageRequest(int notificationLanguageId) {
        // The progress overlay is shown before queuing; only the two response listeners hide it
        // again.
        networkingProgressRelativeLayout.setVisibility(View.VISIBLE);

        // The language id and the URL-encoded session token are substituted into the query
        // template; for example, id 2 yields language=2.
        String url = "https://www.tvguide-service.example/ngmobile/account/SetUserNotificationsLang?language={language}&AccessToken={ACCESSTOKEN}"
                .replace("{language}", String.valueOf(notificationLanguageId))
                .replace("{ACCESSTOKEN}", URLEncoder.encode(ProfileTable.getProfile().sessionToken));

        // The body is parsed into NotificationLanguageParser, and the result or the error goes to
        // the listeners built below.
        GsonRequest<NotificationLanguageParser> request = new GsonRequest<>(
                url,
                NotificationLanguageParser.class,
                onSuccessChangeNotificationLanguageResponse(),
                onErrorResponseListener());

        // Each attempt may wait 600000 ms, which is ten minutes, before timing out; the retry
        // count and backoff multiplier are Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.getInstance(ProfileSettingsFragment.this.getActivity())
                .addToRequestQueue(request);
        Debugger.LogDesc("URL REQUEST:", request.getUrl());
    }

    /**
     * Shows the snackbar after a 1000 ms delay: the Timer thread waits, then hands it to the UI
     * thread. The activity is checked there because it may be gone by then. A snackbar that is
     * already showing is not replaced, so repeated taps do not stack messages.
     */
    public void showNoInternetSnackbar() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ProfileSettingsFragment.this.getActivity() != null &&
                                !ProfileSettingsFragment.this.getActivity().isFinishing()) {
                            if (ProfileSettingsFragment.this.snackBar != null && ProfileSettingsFragment.this.snackBar.isShowing()) {
                                return;
                            }
                            ProfileSettingsFragment.this.snackBar = Snackbar.with(ProfileSettingsFragment.this.getActivity())
                                    .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                                    .color(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_search_layout))
                                    .type(SnackbarType.MULTI_LINE)
                                    .animation(true)
                                    .text(ProfileSettingsFragment.this.getResources().getString(R.string.no_internet));
                            SnackbarManager.show(ProfileSettingsFragment.this.snackBar);
                        }
                    }
                });
            }
        }, 1000);
    }

    /*------------------------------------- LISTENERS FOR REQUESTS -------------------------------------------*/

    Response.Listener<NotificationLanguageParser> onSuccessChangeNotificationLanguageResponse() {
        return new Response.Listener<NotificationLanguageParser>() {
            @Override
            public void onResponse(NotificationLanguageParser response) {
                // The overlay is hidden before the activity check, so it is cleared even when the
                // rest is skipped.
                ProfileSettingsFragment.this.networkingProgressRelativeLayout.setVisibility(View.GONE);
                if (ProfileSettingsFragment.this.getActivity() == null ||
                        ProfileSettingsFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // A null response, a failure flag or a missing language object all count as
                // failure and show the generic error; the stored language is left untouched.
                if (response == null || !response.isSuccess() ||
                        response.getNotificationsLanguage() == null) {
                    ProfileSettingsFragment.this.snackBar = Snackbar.with(ProfileSettingsFragment.this.getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(ProfileSettingsFragment.this.getResources().getString(R.string.generic_error));
                    SnackbarManager.show(ProfileSettingsFragment.this.snackBar);
                } else {
                    // Saves the id the server returns rather than the one requested, then
                    // refreshes the labels, which read it back from the profile.
                    ProfileTable.updateProfileNotificationLanguage(
                            response.getNotificationsLanguage().getLanguageId());
                    ProfileSettingsFragment.this.initValuesForLocalSettings();
                }
            }
        };
    }

    public Response.ErrorListener onErrorResponseListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns before touching any views when the activity is gone, so in that case the
                // overlay is left as it was.
                if (ProfileSettingsFragment.this.getActivity() == null ||
                        ProfileSettingsFragment.this.getActivity().isFinishing()) {
                    return;
                }

                ProfileSettingsFragment.this.networkingProgressRelativeLayout.setVisibility(View.GONE);

                // A non-null error is logged and its message text comes from VolleyErrorHelper; a
                // null error falls back to the generic error text.
                if (error != null) {
                    Debugger.LogError(TAG, error.toString());
                    ProfileSettingsFragment.this.snackBar = Snackbar.with(ProfileSettingsFragment.this.getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(VolleyErrorHelper.getMessage(error, ProfileSettingsFragment.this.getActivity()));
                    SnackbarManager.show(ProfileSettingsFragment.this.snackBar);
                } else {
                    ProfileSettingsFragment.this.snackBar = Snackbar.with(ProfileSettingsFragment.this.getActivity())
                            .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                            .color(ProfileSettingsFragment.this.getResources().getColor(R.color.bg_search_layout))
                            .type(SnackbarType.MULTI_LINE)
                            .animation(true)
                            .text(ProfileSettingsFragment.this.getResources().getString(R.string.generic_error));
                    SnackbarManager.show(ProfileSettingsFragment.this.snackBar);
                }
            }
        };
    }
}
