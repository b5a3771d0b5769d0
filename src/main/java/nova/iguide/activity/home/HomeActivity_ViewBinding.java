/*
 * Binds twenty-two views of the home screen into fields of a HomeActivity and clears them all on
 * unbind(). These are a toolbar, a scroll view, two view pagers with their circle page indicators,
 * horizontal RecyclerViews, text labels, an image button and layout containers. The constructor
 * that takes a root view does every lookup, and the one-argument constructor supplies the
 * activity's decor view as that root. Fields are filled in the listed order, so a missing required
 * id makes the constructor throw partway, with earlier fields already set and later ones still
 * null.
 */
package nova.iguide.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;
import nova.iguide.ui.viewPager.indicator.CirclePageIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view contains the whole window's content, so every id below is searched across the
    // entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each call finds the view by id and throws IllegalStateException naming the quoted field if
    // the view is absent. It also checks that the view is of the given class before casting.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.topArticlesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.topArticlesRelativeLayout, "field 'topArticlesRelativeLayout'", RelativeLayout.class);
    target.indicatorSpecialsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.indicatorSpecialsRelativeLayout, "field 'indicatorSpecialsRelativeLayout'", RelativeLayout.class);
    target.specialsArticlesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.specialsArticlesRelativeLayout, "field 'specialsArticlesRelativeLayout'", RelativeLayout.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
    // The field seriesHorizontalListView is bound to a RecyclerView, not a ListView, so code using
    // it must treat it as a RecyclerView.
    target.seriesHorizontalListView = Utils.findRequiredViewAsType(source, R.id.seriesHorizontalListView, "field 'seriesHorizontalListView'", RecyclerView.class);
    target.showNowImageButton = Utils.findRequiredViewAsType(source, R.id.showNowImageButton, "field 'showNowImageButton'", ImageButton.class);
    target.notificationFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'notificationFrameLayout'", FrameLayout.class);
    // The resource id featuredShowsHorizontalListView differs from the field name
    // featuredShowsHorizontalRecyclerView. Renaming either side must keep this pairing, because
    // the id picks the view and the quoted name only appears in error messages.
    target.featuredShowsHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.featuredShowsHorizontalListView, "field 'featuredShowsHorizontalRecyclerView'", RecyclerView.class);
    target.topViewPager = Utils.findRequiredViewAsType(source, R.id.topViewPager, "field 'topViewPager'", ViewPager.class);
    target.specialsViewPager = Utils.findRequiredViewAsType(source, R.id.specialsViewPager, "field 'specialsViewPager'", ViewPager.class);
    target.circleSpecialPageIndicator = Utils.findRequiredViewAsType(source, R.id.circleSpecialPageIndicator, "field 'circleSpecialPageIndicator'", CirclePageIndicator.class);
    target.circleTopPageIndicator = Utils.findRequiredViewAsType(source, R.id.circleTopPageIndicator, "field 'circleTopPageIndicator'", CirclePageIndicator.class);
    target.specialMoreTextView = Utils.findRequiredViewAsType(source, R.id.specialMoreTextView, "field 'specialMoreTextView'", TextView.class);
    target.specialTextView = Utils.findRequiredViewAsType(source, R.id.specialTextView, "field 'specialTextView'", TextView.class);
    target.seriesTextView = Utils.findRequiredViewAsType(source, R.id.seriesTextView, "field 'seriesTextView'", TextView.class);
    target.featuredShowMoreTextView = Utils.findRequiredViewAsType(source, R.id.featuredShowMoreTextView, "field 'featuredShowMoreTextView'", TextView.class);
    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    target.seriesMoreTextView = Utils.findRequiredViewAsType(source, R.id.seriesMoreTextView, "field 'seriesMoreTextView'", TextView.class);
    target.featuredShowsTextView = Utils.findRequiredViewAsType(source, R.id.featuredShowsTextView, "field 'featuredShowsTextView'", TextView.class);
    target.moPub1LinearLayout = Utils.findRequiredViewAsType(source, R.id.moPub1LinearLayout, "field 'moPub1LinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // This throws if unbind() was already called, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or the activity keeps a reference to a view after unbinding.
    target.mToolBar = null;
    target.scrollView = null;
    target.topArticlesRelativeLayout = null;
    target.indicatorSpecialsRelativeLayout = null;
    target.specialsArticlesRelativeLayout = null;
    target.networkingProgressRelativeLayout = null;
    target.seriesHorizontalListView = null;
    target.showNowImageButton = null;
    target.notificationFrameLayout = null;
    target.featuredShowsHorizontalRecyclerView = null;
    target.topViewPager = null;
    target.specialsViewPager = null;
    target.circleSpecialPageIndicator = null;
    target.circleTopPageIndicator = null;
    target.specialMoreTextView = null;
    target.specialTextView = null;
    target.seriesTextView = null;
    target.featuredShowMoreTextView = null;
    target.notificationTextView = null;
    target.seriesMoreTextView = null;
    target.featuredShowsTextView = null;
    target.moPub1LinearLayout = null;
  }
}
