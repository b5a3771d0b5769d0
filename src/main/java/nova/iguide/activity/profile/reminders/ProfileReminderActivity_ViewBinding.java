/*
 * Binds the reminders screen's toolbar, notification frame and list into a ProfileReminderActivity,
 * and clears them on unbind(), in the shape of the other _ViewBinding files.
 */
package nova.iguide.activity.profile.reminders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class ProfileReminderActivity_ViewBinding implements Unbinder {
  /**
   * The activity the fields were written into. unbind() sets this to null, which marks the
   * bindings as cleared.
   */
  private ProfileReminderActivity target;

  @UiThread
  public ProfileReminderActivity_ViewBinding(ProfileReminderActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileReminderActivity_ViewBinding(ProfileReminderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, naming the field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    target.profileRemindersRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileRemindersRecyclerView, "field 'profileRemindersRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() throw instead of running twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolBar = null;
    target.notificationFrameLayout = null;
    target.profileRemindersRecyclerView = null;
  }
}
