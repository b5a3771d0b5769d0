/*
 * Connects CompetitionDetailsActivity's @BindView fields to the views in its layout and later
 * clears them. The constructor looks up every field's view at once from a root view. unbind may
 * run only once; it drops the stored target and then sets each field back to null.
 */
package nova.iguide.activity.competitions.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class CompetitionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the bindings as already cleared.
     */
    private CompetitionDetailsActivity target;

    @UiThread
    public CompetitionDetailsActivity_ViewBinding(CompetitionDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompetitionDetailsActivity_ViewBinding(CompetitionDetailsActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the field's type. The quoted text
        // names the field in the error raised when the view is missing or of another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.placeHolderCompetitionImageView = Utils.findRequiredViewAsType(source, R.id.placeHolderCompetitionImageView, "field 'placeHolderCompetitionImageView'", ImageView.class);
        target.titleCompetitionTextView = Utils.findRequiredViewAsType(source, R.id.titleCompetitionTextView, "field 'titleCompetitionTextView'", TextView.class);
        target.activeTextView = Utils.findRequiredViewAsType(source, R.id.activeTextView, "field 'activeTextView'", TextView.class);
        target.expiredDateTextView = Utils.findRequiredViewAsType(source, R.id.expiredDateTextView, "field 'expiredDateTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
        target.submitCompetitionButton = Utils.findRequiredViewAsType(source, R.id.submitCompetitionButton, "field 'submitCompetitionButton'", Button.class);
        target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
        target.winnersTextView = Utils.findRequiredViewAsType(source, R.id.winnersTextView, "field 'winnersTextView'", TextView.class);
        target.winnersRecyclerView = Utils.findRequiredViewAsType(source, R.id.winnersRecyclerView, "field 'winnersRecyclerView'", RecyclerView.class);
        target.alreadySubscriberTextView = Utils.findRequiredViewAsType(source, R.id.alreadySubscriberTextView, "field 'alreadySubscriberTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitionDetailsActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer refers to its views; any later use of these fields
        // sees null.
        target.mToolBar = null;
        target.placeHolderCompetitionImageView = null;
        target.titleCompetitionTextView = null;
        target.activeTextView = null;
        target.expiredDateTextView = null;
        target.descriptionTextView = null;
        target.submitCompetitionButton = null;
        target.notificationFrameLayout = null;
        target.winnersTextView = null;
        target.winnersRecyclerView = null;
        target.alreadySubscriberTextView = null;
    }
}
