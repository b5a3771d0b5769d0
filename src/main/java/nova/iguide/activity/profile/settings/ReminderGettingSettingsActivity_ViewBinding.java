/*
 * Looks up the activity's eight view fields by id under a root view and writes them into the
 * activity, then clears them again on unbind. The constructors fill the fields, and unbind may run
 * only once.
 */
package nova.iguide.activity.profile.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ReminderGettingSettingsActivity_ViewBinding implements Unbinder
{
	private ReminderGettingSettingsActivity target;

	@UiThread
	public ReminderGettingSettingsActivity_ViewBinding(ReminderGettingSettingsActivity target)
	{
		// Uses the window's decor view as the root, so any view in the activity's content can be
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReminderGettingSettingsActivity_ViewBinding(ReminderGettingSettingsActivity target, View source)
	{
		this.target = target;

		// Each lookup throws an exception naming the field when the id is absent or the view has
		// another type, so a layout mismatch fails at bind time.
		target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
		target.onDemandReminderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.onDemandReminderRelativeLayout, "field 'onDemandReminderRelativeLayout'", RelativeLayout.class);
		target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
		target.onDemandReminderValueTextView = Utils.findRequiredViewAsType(source, R.id.onDemandReminderValueTextView, "field 'onDemandReminderValueTextView'", TextView.class);
		target.onLinearReminderValueTextView = Utils.findRequiredViewAsType(source, R.id.onLinearReminderValueTextView, "field 'onLinearReminderValueTextView'", TextView.class);
		target.onLinearReminderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.onLinearReminderRelativeLayout, "field 'onLinearReminderRelativeLayout'", RelativeLayout.class);
		target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
		target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.noLoginLayout, "field 'noLoginLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ReminderGettingSettingsActivity target = this.target;
		// A second unbind throws, because the first call cleared target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing target before the fields makes the check above fail on every later call.
		this.target = null;

		target.mToolBar = null;
		target.onDemandReminderRelativeLayout = null;
		target.notificationFrameLayout = null;
		target.onDemandReminderValueTextView = null;
		target.onLinearReminderValueTextView = null;
		target.onLinearReminderRelativeLayout = null;
		target.networkingProgressRelativeLayout = null;
		target.noLoginLayout = null;
	}
}
