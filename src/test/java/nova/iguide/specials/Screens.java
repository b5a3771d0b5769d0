// Test helper for the specials and co-productions tests: lays screens out and reads their rows.
package nova.iguide.specials;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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
}
