/*
 * Looks up the four views of ProfileActivity by id in a source view and stores them in its fields;
 * unbind sets them to null again. The one-argument constructor uses the window's decor view as the
 * source, so it works only after setContentView. Each lookup is required: a missing id or a view
 * of the wrong type fails with an error naming the field.
 */
package nova.iguide.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.viewPager.view.SwipePager;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the whole window, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.profileCategoriesViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'profileCategoriesViewPager'", SwipePager.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.profileCategoriesViewPager = null;
    target.notificationFrameLayout = null;
  }
}
