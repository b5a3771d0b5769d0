/*
 * Attaches the favorites screen's list and log-in layout to a ProfileFavoritesFragment's fields
 * and clears them on unbind, which throws if called a second time.
 */
package nova.iguide.fragment.profile.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class ProfileFavoritesFragment_ViewBinding implements Unbinder {
  private ProfileFavoritesFragment target;

  @UiThread
  public ProfileFavoritesFragment_ViewBinding(ProfileFavoritesFragment target, View source) {
    this.target = target;

    // Both views must exist under source with these types, or binding fails with the quoted field
    // description in the message.
    target.noLoginLayout = Utils.findRequiredViewAsType(source, R.id.noLoginLayout, "field 'noLoginLayout'", RelativeLayout.class);
    target.profileFavoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileFavoritesRecyclerView, "field 'profileFavoritesRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noLoginLayout = null;
    target.profileFavoritesRecyclerView = null;
  }
}
