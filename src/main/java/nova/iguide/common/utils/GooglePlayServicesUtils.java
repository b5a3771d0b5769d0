package nova.iguide.common.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import nova.iguide.common.debug.Debugger;

public class GooglePlayServicesUtils {

    private static String TAG = "GooglePlayServicesUtils";

    /**
     * Function to validate if Google Play Services is enabled on the current device and if user has a valid version of google play store.
     *
     * @param applicationContext
     *            Current application context.
     * @return True if the device allows working with google play services otherwise false.
     */
    public static boolean isEnabledGooglePlayServices(Context applicationContext) {
        // Google Play Services is available
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(applicationContext);
        // Both failure kinds return false; the recoverable check only picks which message is
        // logged.
        if (statusCode != ConnectionResult.SUCCESS) {
            // Recoverable codes cover cases such as missing, outdated or disabled services that
            // the user could resolve.
            if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
                // Getting the user need to update the Google Play Services
                Debugger.LogDesc(TAG, "Error with the user google play services.");
                return false;
            } else {
                // Getting that the device is not enable to use google play services
                Debugger.LogDesc(TAG, "This device is not supported.");
                return false;
            }
        }
        return true;
    }
}
