/*
 * Robolectric tests of the search screen against the server that the rule provides. Each test
 * builds SearchActivity, types a term into its edit text, waits for the result list to settle, and
 * then reads the row titles or taps rows to check which screen would start and with which id
 * extra. The helpers are used in a fixed order: results lays the list out so view holders exist,
 * and open depends on those holders to tap a position. snackbar reports whatever snackbar the
 * library currently holds, or null when none is showing.
 */
package nova.iguide.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;

import nova.iguide.R;
import nova.iguide.activity.actors.ActorsDetailsActivity;
import nova.iguide.activity.broadcast.BroadcastActivity;
import nova.iguide.activity.demand.details.OnDemandDetailsActivity;
import nova.iguide.activity.specials.details.SpecialDetailsActivity;
import nova.iguide.activity.search.SearchActivity;
import nova.iguide.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static SearchActivity start() {
        // setup() drives create, start, postCreate, resume and visible, so the edit text, list and
        // progress layout exist before any text is typed.
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    private static String snackbar() {
        // The null check lets callers poll before any snackbar exists without throwing; idleUntil
        // in the empty-result test relies on this to keep checking.
        return SnackbarManager.getCurrentSnackbar() == null ? null : SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    /** Waits for a result list of the size, lays it out and returns the titles shown. */
    private static String results(SearchActivity activity, int size) {
        RecyclerView rv = activity.searchRecyclerView;
        // The adapter is null until a search has run, so it is checked before its count; requiring
        // the progress layout to be GONE as well means the rows are final, not a list still
        // loading.
        StandInServerRule.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == size
                && activity.networkingProgressRelativeLayout.getVisibility() == View.GONE, 10000);
        // Passing 0 gives UNSPECIFIED measure specs; laying out 20000 px tall then binds every
        // row, so findViewHolderForAdapterPosition returns a holder for each position instead of
        // null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Each title is followed by '|', so seven results give seven separators and zero
            // results give "".
            sb.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.titleTextView)).getText()).append('|');
        }
        return sb.toString();
    }

    private static Intent open(SearchActivity activity, int position) {
        // The click only records the intent; getNextStartedActivity removes it from Robolectric's
        // queue, so each call returns a fresh intent.
        activity.searchRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Job 28: a term of more than three letters lists shows, on-demand titles and actors (by
    // title or cast); each result opens its own screen.
    @Test
    public void searchAndOpenEachKind() {
        SearchActivity activity = start();
        // Five letters, above the three-letter threshold, so a search is sent.
        activity.searchEditText.setText("καραλ");
        // The expected order is the adapter's: shows at positions 0 to 3, on-demand titles next,
        // and the actor last at position 6.
        assertEquals("Το Τελευταίο Λιμάνι|Πέρα από τα Βουνά|Οικογένεια Παπαδάκη|Ταινία της Σειράς: Το Μυστικό|"
                + "Ο Φάρος του Βορρά|Το Σπίτι με τις Ελιές|Γιώργος Καραλής|", results(activity, 7));

        Intent show = open(activity, 0);
        assertEquals(BroadcastActivity.class.getName(), show.getComponent().getClassName());
        // Extras are read under the string-resource keys, with 0 as the default, so a missing
        // extra fails the check instead of passing.
        assertEquals(101L, show.getLongExtra(activity.getString(R.string.broadcastId), 0));
        Intent title = open(activity, 4);
        assertEquals(OnDemandDetailsActivity.class.getName(), title.getComponent().getClassName());
        assertEquals(7001L, title.getLongExtra(activity.getString(R.string.demandId), 0));
        Intent actor = open(activity, 6);
        assertEquals(ActorsDetailsActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals(1L, actor.getLongExtra(activity.getString(R.string.actorId), 0));

        // Setting a new term replaces the list, and results waits until it has exactly one row.
        activity.searchEditText.setText("νυχτες");
        assertEquals("Νύχτες στο Αιγαίο|", results(activity, 1));
        Intent special = open(activity, 0);
        assertEquals(SpecialDetailsActivity.class.getName(), special.getComponent().getClassName());
        // The special carries 7001 under the specialId key; that is the same number as the
        // on-demand title, but under a different key.
        assertEquals(7001L, special.getLongExtra(activity.getString(R.string.specialId), 0));
    }

    // Three letters search nothing; a term that finds nothing empties the list and says so.
    @Test
    public void shortTermWaitsAndNoMatchShowsEmptyView() {
        SearchActivity activity = start();
        // Three letters: the checks run straight away with no waiting, because no request and no
        // adapter are expected.
        activity.searchEditText.setText("καρ");
        assertEquals(View.GONE, activity.networkingProgressRelativeLayout.getVisibility());
        assertNull(activity.searchRecyclerView.getAdapter());

        activity.searchEditText.setText("ξξξξ");
        // With four letters a search runs; a size of 0 means the adapter exists with no items, so
        // the titles string is empty.
        assertEquals("", results(activity, 0));
        // equals is called on the resource string, so a null snackbar simply fails the check until
        // the message appears.
        StandInServerRule.idleUntil(() -> activity.getString(R.string.empty_view).equals(snackbar()), 10000);
    }

    // The filter (offered in Greek) limits the results to the chosen type.
    @Test
    public void filterLimitsToOneType() {
        SearchActivity activity = start();
        // The click sits inside the condition, so it is repeated on every check until the latest
        // dialog is a MaterialDialog.
        StandInServerRule.idleUntil(() -> {
            activity.filterCategoryImageButton.performClick();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog;
        }, 10000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's list is laid out by hand so that position 3 has a view holder to click.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 5000);
        assertEquals(5, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming with the positive button sets the edit text's hint to the chosen type's
        // label.
        assertEquals("Ηθοποιοί", activity.searchEditText.getHint().toString());

        activity.searchEditText.setText("καραλ");
        // The same term that gave seven rows now gives only the actor row.
        assertEquals("Γιώργος Καραλής|", results(activity, 1));
    }
}
