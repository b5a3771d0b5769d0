package nova.iguide.common.utils.inbox;

import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;

import nova.iguide.common.debug.Debugger;
import nova.iguide.database.profile.push.ProfileCountTable;

/**
 * Drives the inbox badge from the stored notification count. It reads one ProfileCountTable row
 * and shows the count only when it is positive. The badge is hidden when the count is zero or
 * less, or when no row exists.
 */
public class ViewInvalidator {

    private static String TAG = "ViewInvalidator";

    public static void onInboxInvalidator(TextView inboxTextView) {
        // executeSingle yields the first matching row, or null when the table is empty.
        ProfileCountTable profileCountTable = new Select().distinct().from(ProfileCountTable.class).executeSingle();

        if (profileCountTable != null) {
            Debugger.LogDesc(TAG, "Getting the push notification from database, the count of notification is: " + String.valueOf(profileCountTable.count));
            inboxTextView.setVisibility(View.VISIBLE);
            inboxTextView.setText(String.valueOf(profileCountTable.count));

            // The text is set before this check, so a count of 0 leaves "0" on a GONE view, while
            // 3 shows "3".
            if (profileCountTable.count > 0) {
                // show unread message
                inboxTextView.setVisibility(View.VISIBLE);
            } else {
                // hide unread message
                inboxTextView.setVisibility(View.GONE);
            }
        } else {
            // hide unread message
            inboxTextView.setVisibility(View.GONE);
        }
    }
}
