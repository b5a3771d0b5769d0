/*
 * Connects the three view fields of a channel row holder to the views found in the row's root
 * view, and sets them back to null on unbind. The constructor has to run before unbind. Each
 * binding can be unbound once, because a second call finds the target already null and throws.
 */
package nova.iguide.adapter.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ChannelRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ChannelRecyclerViewAdapter$ViewHolder_ViewBinding(ChannelRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if no view with that id exists in the row,
    // so a layout missing one of these ids fails here rather than later.
    target.channelNameTextView = Utils.findRequiredViewAsType(source, R.id.channelNameTextView, "field 'channelNameTextView'", TextView.class);
    target.channelEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.switchChannelEnabled, "field 'channelEnabledSwitch'", SwitchCompat.class);
    target.placeHolderChannelPhotoView = Utils.findRequiredViewAsType(source, R.id.channelImageView, "field 'placeHolderChannelPhotoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.channelNameTextView = null;
    target.channelEnabledSwitch = null;
    target.placeHolderChannelPhotoView = null;
  }
}
