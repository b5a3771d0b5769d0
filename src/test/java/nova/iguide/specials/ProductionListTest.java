/*
 * A single Robolectric test of the co-productions list. It starts ProductionListActivity with an
 * empty Intent, waits for at least two rows and compares the first two titles. It then taps the
 * first row and checks that the started intent carries the id, series id, isSeries flag and title
 * the details tests open with.
 */
package nova.iguide.specials;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import nova.iguide.R;
import nova.iguide.activity.productions.details.ProductionDetailsActivity;
import nova.iguide.activity.productions.list.ProductionListActivity;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static nova.iguide.testing.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductionListTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void browseTheCoProductionsAndOpenOne() {
        ProductionListActivity activity = Robolectric.buildActivity(ProductionListActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.productionsListRecyclerView.getRecyclerView();
        // The wait uses at least two rows, and the check takes subList(0, 2), so any further rows
        // do not affect the result.
        idleUntil(() -> Screens.count(list) >= 2, 10000);

        assertEquals(Arrays.asList("Το Φάρος", "Δρόμοι του Μεταξιού"), Screens.texts(activity, list, R.id.titleSpecialTextView).subList(0, 2));

        Screens.row(activity, list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601L, next.getLongExtra("productionId", 0));
        assertEquals(9601L, next.getLongExtra("seriesId", 0));
        // The default is false, so only an extra that is present and true passes.
        assertTrue(next.getBooleanExtra("isSeries", false));
        assertEquals("Το Φάρος", next.getStringExtra("specialTitle"));
    }
}
