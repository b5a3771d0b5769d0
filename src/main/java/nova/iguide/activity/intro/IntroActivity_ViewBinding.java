/*
 * Attaches the intro screen's pager and page indicator views to the fields of an IntroActivity,
 * and later detaches them. The one-argument constructor searches the activity's whole window; the
 * two-argument one searches any given root view and fails at once if either view is missing or has
 * the wrong type.
 */
package nova.iguide.activity.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.introViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'introViewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() call reaches the check above and
    // throws.
    this.target = null;

    target.introViewPager = null;
    target.circlePageIndicator = null;
  }
}
