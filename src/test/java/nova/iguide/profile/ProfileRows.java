// Test helper for the profile jobs: the profile screen, list rows and dialog choices as a user meets them.
package nova.iguide.profile;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import nova.iguide.R;
import nova.iguide.activity.profile.ProfileActivity;

import static org.robolectric.Shadows.shadowOf;

final class ProfileRows {

    private ProfileRows() {
    }

    /** ProfileActivity on the tab of profile_mode (0 account, 1 favourites, 2 settings), as its starters open it. */
    static ProfileActivity profile(int mode) {
        Intent intent = new Intent();
        intent.putExtra(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.profile_mode), mode);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The intent a tap on the view starts. */
    static Intent tap(ProfileActivity profile, int viewId) {
        profile.findViewById(viewId).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }

    /** The row view at position, after a layout. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The toolbar's menu item, once the main looper has run the menu's creation. */
    static MenuItem menuItem(Toolbar toolbar, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return toolbar.getMenu().findItem(id);
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's list item; a single-choice dialog is then confirmed with its positive button. */
    static void choose(MaterialDialog dialog, int which) {
        row(dialog.getRecyclerView(), which).performClick();
        if (dialog.isShowing() && dialog.getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE) {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }
    }
}
