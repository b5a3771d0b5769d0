// Test helper for the specials and co-productions tests: lays screens out and reads their rows.
package nova.iguide.specials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import nova.iguide.R;
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

final class Screens {

    private Screens() {
    }

    /** Measures and lays out the whole window, as a frame would, so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The row at position i, laid out. */
    static View row(Activity activity, RecyclerView list, int i) {
        layout(activity);
        list.scrollToPosition(i);
        layout(activity);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The text of the TextView id in each row. */
    static List<String> texts(Activity activity, RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(((TextView) row(activity, list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The intent SpecialListRecyclerViewAdapter builds for a special. */
    static Intent special(long id, long seriesId, boolean isSeries, String title, String shareUrl) {
        Context c = RuntimeEnvironment.getApplication();
        return new Intent(c, SpecialDetailsActivity.class)
                .putExtra(c.getString(R.string.specialId), id)
                .putExtra(c.getString(R.string.seriesId), seriesId)
                .putExtra(c.getString(R.string.isSeries), isSeries)
                .putExtra(c.getString(R.string.specialTitle), title)
                .putExtra(c.getString(R.string.specialDescription), "")
                .putExtra(c.getString(R.string.shareUrl), shareUrl);
    }

    /** The intent ProductionListRecyclerViewAdapter builds for a co-production. */
    static Intent production(long id, long seriesId, boolean isSeries, String title) {
        Context c = RuntimeEnvironment.getApplication();
        return new Intent(c, ProductionDetailsActivity.class)
                .putExtra(c.getString(R.string.productionId), id)
                .putExtra(c.getString(R.string.seriesId), seriesId)
                .putExtra(c.getString(R.string.isSeries), isSeries)
                .putExtra(c.getString(R.string.specialTitle), title)
                .putExtra(c.getString(R.string.specialDescription), "");
    }

    /** The activity's fragment of the given class (the details screens keep every tab alive). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps entry i of the list dialog now showing (the share list). */
    static void chooseInDialog(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        ((MaterialDialog) dialog).getRecyclerView().findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
