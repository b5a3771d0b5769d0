/*
 * Binds the four view fields of CompetitionActivity to views found by id in a source view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * source and is what ButterKnife.bind(this) in onCreate reaches.
 */
package nova.iguide.activity.competitions.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class CompetitionActivity_ViewBinding implements Unbinder {
  private CompetitionActivity target;

  @UiThread
  public CompetitionActivity_ViewBinding(CompetitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetitionActivity_ViewBinding(CompetitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another class, and the
    // quoted field name goes into that message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.competitionsCategoriesViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'competitionsCategoriesViewPager'", ViewPager.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionActivity target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws
    // IllegalStateException instead of touching the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.pagerSlidingTabStrip = null;
    target.competitionsCategoriesViewPager = null;
    target.notificationFrameLayout = null;
  }
}
