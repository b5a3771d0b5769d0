// Stands in for Google Play services' availability check: the stand-in services are always available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No status but SUCCESS is ever reported, so nothing is left for the user to fix. */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
