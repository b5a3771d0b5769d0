package nova.iguide.common.utils.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class Permissions {

    /**
     * Check if the app has permission to write in the external storage.
     *
     * @param context
     *            The activity context.
     */
    public static boolean checkWriteExternalPermission(Context context) {
        // Only the current grant state is read; no prompt is shown to the user.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = ActivityCompat.checkSelfPermission(context, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check if the app has permission to use the camera.
     *
     * @param context
     *            The activity context.
     */
    public static boolean checkCameraPermission(Context context) {
        // Returns false when the permission was denied or never requested; the caller must ask for
        // it.
        String permission = "android.permission.CAMERA";
        int res = ActivityCompat.checkSelfPermission(context, permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
