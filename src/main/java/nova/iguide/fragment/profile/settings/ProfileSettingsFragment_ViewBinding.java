/*
 * Connects ProfileSettingsFragment's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each of twelve ids in the given root view and assigns
 * the typed view to the matching field, so the fragment can use them as soon as construction
 * returns. unbind reverses this by nulling the same twelve fields, and it can succeed only once
 * per instance.
 */
package nova.iguide.fragment.profile.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import nova.iguide.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ProfileSettingsFragment target;

  @UiThread
  public ProfileSettingsFragment_ViewBinding(ProfileSettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.fontSizeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fontSizeRelativeLayout, "field 'fontSizeRelativeLayout'", RelativeLayout.class);
    // The field name networkChoicesRelativeLayout differs from its id networkChoiceRelativeLayout;
    // renaming either side must keep this pairing.
    target.networkChoicesRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkChoiceRelativeLayout, "field 'networkChoicesRelativeLayout'", RelativeLayout.class);
    target.languageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.languageRelativeLayout, "field 'languageRelativeLayout'", RelativeLayout.class);
    target.languageValueTextView = Utils.findRequiredViewAsType(source, R.id.languageValueTextView, "field 'languageValueTextView'", TextView.class);
    target.notificationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.notificationRelativeLayout, "field 'notificationRelativeLayout'", RelativeLayout.class);
    target.introRelativeLayout = Utils.findRequiredViewAsType(source, R.id.introRelativeLayout, "field 'introRelativeLayout'", RelativeLayout.class);
    target.fontSizeValueTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeValueTextView, "field 'fontSizeValueTextView'", TextView.class);
    target.networkChoiceValueTextView = Utils.findRequiredViewAsType(source, R.id.networkChoiceValueTextView, "field 'networkChoiceValueTextView'", TextView.class);
    target.pushNotificationSettingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.pushNotificationSettingsRecyclerView, "field 'pushNotificationSettingsRecyclerView'", SuperRecyclerView.class);
    target.notificationLanguageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.notificationLanguageRelativeLayout, "field 'notificationLanguageRelativeLayout'", RelativeLayout.class);
    target.notificationLanguageValueTextView = Utils.findRequiredViewAsType(source, R.id.notificationLanguageValueTextView, "field 'notificationLanguageValueTextView'", TextView.class);
    target.networkingProgressRelativeLayout = Utils.findRequiredViewAsType(source, R.id.networkingProgressRelativeLayout, "field 'networkingProgressRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the instance counts as unbound from here on.
    this.target = null;

    target.fontSizeRelativeLayout = null;
    target.networkChoicesRelativeLayout = null;
    target.languageRelativeLayout = null;
    target.languageValueTextView = null;
    target.notificationRelativeLayout = null;
    target.introRelativeLayout = null;
    target.fontSizeValueTextView = null;
    target.networkChoiceValueTextView = null;
    target.pushNotificationSettingsRecyclerView = null;
    target.notificationLanguageRelativeLayout = null;
    target.notificationLanguageValueTextView = null;
    target.networkingProgressRelativeLayout = null;
  }
}
