/*
 * Attaches three views from ContentWebViewActivity's layout to its fields (toolbar, pager and
 * frame layout), each looked up by id and checked against its expected type. unbind later clears
 * the same three fields.
 */
package nova.iguide.activity.specials.webView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ContentWebViewActivity_ViewBinding implements Unbinder {
    private ContentWebViewActivity target;

    @UiThread
    public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target) {
        // The one-argument form searches the whole window decor view, so the activity's layout
        // must already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentWebViewActivity_ViewBinding(ContentWebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolBar'", Toolbar.class);
        target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'contentViewPager'", ViewPager.class);
        target.containerCommentsFrameLayout = Utils.findRequiredViewAsType(source, R.id.notificationFrameLayout, "field 'containerCommentsFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentWebViewActivity target = this.target;
        // A second unbind fails here instead of passing silently, because the first call set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.contentViewPager = null;
        target.containerCommentsFrameLayout = null;
    }
}
