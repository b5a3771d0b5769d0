/*
 * Connects TopCarouselDoubleFragment's @BindView fields to the views of an inflated layout and
 * later clears them. ButterKnife.bind creates it in the fragment's onCreateView, the constructor
 * looks up each id in the source view, and unbind, called from onDestroyView, sets every field
 * back to null.
 */
package nova.iguide.fragment.home.top;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class TopCarouselDoubleFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are set; becoming null in unbind marks the bindings as cleared.
     */
    private TopCarouselDoubleFragment target;

    @UiThread
    public TopCarouselDoubleFragment_ViewBinding(TopCarouselDoubleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has another class, naming the quoted field in the message.
        target.mIconChannelTopFirstImageView = Utils.findRequiredViewAsType(source, R.id.iconChannelTopFirstImageView, "field 'mIconChannelTopFirstImageView'", ImageView.class);
        target.mPhotoFirstPlaceHolderImageView = Utils.findRequiredViewAsType(source, R.id.photoFirstPlaceHolderImageView, "field 'mPhotoFirstPlaceHolderImageView'", ImageView.class);
        target.mTitleTopFirstTextView = Utils.findRequiredViewAsType(source, R.id.titleTopFirstTextView, "field 'mTitleTopFirstTextView'", TextView.class);
        target.mSubtitleTopFirstTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTopFirstTextView, "field 'mSubtitleTopFirstTextView'", TextView.class);
        target.mBgTopFirstRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgTopFirstRelativeLayout, "field 'mBgTopFirstRelativeLayout'", RelativeLayout.class);
        target.mIconChannelTopSecondImageView = Utils.findRequiredViewAsType(source, R.id.iconChannelTopSecondImageView, "field 'mIconChannelTopSecondImageView'", ImageView.class);
        target.mPhotoSecondPlaceHolderImageView = Utils.findRequiredViewAsType(source, R.id.photoSecondPlaceHolderImageView, "field 'mPhotoSecondPlaceHolderImageView'", ImageView.class);
        target.mTitleTopSecondTextView = Utils.findRequiredViewAsType(source, R.id.titleTopSecondTextView, "field 'mTitleTopSecondTextView'", TextView.class);
        target.mSubtitleTopSecondTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTopSecondTextView, "field 'mSubtitleTopSecondTextView'", TextView.class);
        target.mBgTopSecondRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgTopSecondRelativeLayout, "field 'mBgTopSecondRelativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopCarouselDoubleFragment target = this.target;
        // A second unbind without a new bind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first also releases this binding's hold on the fragment.
        this.target = null;

        target.mIconChannelTopFirstImageView = null;
        target.mPhotoFirstPlaceHolderImageView = null;
        target.mTitleTopFirstTextView = null;
        target.mSubtitleTopFirstTextView = null;
        target.mBgTopFirstRelativeLayout = null;
        target.mIconChannelTopSecondImageView = null;
        target.mPhotoSecondPlaceHolderImageView = null;
        target.mTitleTopSecondTextView = null;
        target.mSubtitleTopSecondTextView = null;
        target.mBgTopSecondRelativeLayout = null;
    }
}
