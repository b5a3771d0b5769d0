package nova.iguide.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import nova.iguide.R;
import nova.iguide.activity.BaseActivity;
import nova.iguide.activity.guide.GridGuideActivity;
import nova.iguide.activity.intro.IntroActivity;
import nova.iguide.common.debug.Debugger;
import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.common.utils.GooglePlayServicesUtils;
import nova.iguide.common.utils.preferences.SharedPreferencesUtils;
import nova.iguide.network.push.common.CloudMessage;

/**
 * Main screen of the app.
 */
public class MainActivity extends BaseActivity {

    private static String TAG = MainActivity.class.getSimpleName();

    private final long  TIME_DELAY_MILLIS = 2500l;
    private Handler startingHomeScreenHandler;

    public static final String PROPERTY_REG_ID = "registration_id";
    private GoogleCloudMessaging gcm;
    private String regid;

    private static final String PROPERTY_APP_VERSION = "appVersion";

    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);

        // A relaunch that only brought an existing task to the front closes this splash instead of
        // starting navigation again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (AndroidUtils.isTablet(this)) {
            setContentView(R.layout.layout_main_tablet);
        } else {
            // Phones are locked to portrait; tablets keep the default orientation and use their
            // own layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.layout_main);
        }

        initLayout();

        generateRegisterId();

        // When the intro preference is set, registration runs a second time and no delayed start
        // is posted here; navigation then waits on a registration callback, a stored id or the
        // no-Play-Services branch.
        if (SharedPreferencesUtils.getInitializeIntroductionPreference(this)) {
            generateRegisterId();
        } else {
            // Without the intro preference, the home screen is posted after 2500 ms regardless of
            // how registration ends.
            startingHomeScreenHandler.postDelayed(onStartHomeScreenRunnable, TIME_DELAY_MILLIS);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //endregion

    //region Handler
    /**
     * Starting home screen handler.
     */
    private Runnable onStartHomeScreenRunnable = new Runnable() {
        @Override
        public void run() {

            // The delayed runnable can fire after the activity began finishing, so it starts
            // nothing then.
            if (!isFinishing()) {

                Intent intentHomeScreen;

                if (SharedPreferencesUtils.getInitializeIntroductionPreference(MainActivity.this)) {
                    intentHomeScreen = new Intent(MainActivity.this, IntroActivity.class);
                    startActivity(intentHomeScreen);
                    finish();

                } else {
                    intentHomeScreen = new Intent(MainActivity.this, GridGuideActivity.class);
                    startActivity(intentHomeScreen);
                    finish();

                }
            }
        }
    };
    //endregion

    //region Private Methods
    private void initLayout() {
        // The handler must exist before generateRegisterId, which may post to it.
        startingHomeScreenHandler = new Handler();
    }

    /**
     * Generate register id.
     */
    private void generateRegisterId() {
        // Check device for Play Services APK. If check succeeds, proceed with
        // GCM registration.
        if (GooglePlayServicesUtils.isEnabledGooglePlayServices(this)) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = getRegistrationId(this);
            try {
                // Only an empty stored id triggers registration; a stored id moves on after the
                // usual delay.
                if (regid.isEmpty()) {
                    registerInBackground();
                } else {
                    startingHomeScreenHandler.postDelayed(onStartHomeScreenRunnable, TIME_DELAY_MILLIS);
                }
            } catch (Exception e) {
                Debugger.LogError("", e.toString());
            }
        } else {
            // Without Play Services the splash still moves on after the usual delay.
            startingHomeScreenHandler.postDelayed(onStartHomeScreenRunnable, TIME_DELAY_MILLIS);
            Debugger.LogDesc(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences();

        String registrationId = prefs.getString(getResources().getString(R.string.device_id), "");
        // An absent id and an empty id are treated the same.
        if (registrationId.isEmpty()) {
            Debugger.LogDesc(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        if (registeredVersion != getAppVersion(context)) {
            Debugger.LogDesc(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGcmPreferences() {
        // This sample app persists the registration ID in shared preferences, but
        // how you store the regID in your app is up to you.
        return getSharedPreferences(getResources().getString(R.string.myPrefs), Context.MODE_PRIVATE);
    }

    /**
     * Gets the application's version code from the application's
     * AndroidManifest.xml file, or 0 if it cannot be read.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Debugger.LogDesc(TAG, e.toString());
            // Returning 0 makes a stored version compare unequal unless 0 was stored.
            return 0;
        }
    }

    /**
     * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        // Save device token
        Debugger.LogDesc(TAG, "REGID received");

        final SharedPreferences prefs = getGcmPreferences();
        int appVersion = getAppVersion(context);
        Debugger.LogDesc(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        // The id is written under the device_id resource key, where getRegistrationId reads it.
        editor.putString(getResources().getString(R.string.device_id), regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // msg stays null when register throws; onPostExecute ignores it either way.
                String msg = null;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                    }

                    msg = "1";
                    regid = gcm.register(CloudMessage.SENDER_ID);
                    // Runs on the background thread; apply() writes asynchronously, so the caller
                    // does not wait for disk.
                    storeRegistrationId(MainActivity.this, regid);
                } catch (IOException e) {
                    Debugger.LogError("", e.toString());
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // The home screen is posted after registration whether it succeeded or failed.
                startingHomeScreenHandler.postDelayed(onStartHomeScreenRunnable, TIME_DELAY_MILLIS);
            }
        }.execute(null, null, null);
    }
    //endregion
}
