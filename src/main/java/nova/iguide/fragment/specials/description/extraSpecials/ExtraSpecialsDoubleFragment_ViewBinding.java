/*
 * Connects an ExtraSpecialsDoubleFragment to the views of its inflated row and later disconnects
 * them. The constructor looks up each of the ten views by id in the given root and stores it in
 * the fragment's matching public field. unbind clears the same ten fields, so the fragment no
 * longer refers to a destroyed view hierarchy. One instance binds once and can be unbound only
 * once.
 */
package nova.iguide.fragment.specials.description.extraSpecials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nova.iguide.R;

public class ExtraSpecialsDoubleFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this object sets; it becomes null after unbind, which marks the
     * bindings as cleared.
     */
    private ExtraSpecialsDoubleFragment target;

    @UiThread
    public ExtraSpecialsDoubleFragment_ViewBinding(ExtraSpecialsDoubleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // requested class; the quoted field name appears in that error message.
        target.photoPlaceHolderSpecialFirstImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialFirstImageView, "field 'photoPlaceHolderSpecialFirstImageView'", ImageView.class);
        target.titleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialFirstTextView, "field 'titleSpecialFirstTextView'", TextView.class);
        target.subtitleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialFirstTextView, "field 'subtitleSpecialFirstTextView'", TextView.class);
        target.bgExtraSpecialFirstRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgExtraSpecialFirstRelativeLayout, "field 'bgExtraSpecialFirstRelativeLayout'", RelativeLayout.class);
        target.blueSubtitleSpecialFirstTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialFirstTextView, "field 'blueSubtitleSpecialFirstTextView'", TextView.class);
        target.photoPlaceHolderSpecialSecondImageView = Utils.findRequiredViewAsType(source, R.id.photoPlaceHolderSpecialSecondImageView, "field 'photoPlaceHolderSpecialSecondImageView'", ImageView.class);
        target.titleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.titleSpecialSecondTextView, "field 'titleSpecialSecondTextView'", TextView.class);
        target.subtitleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.subtitleSpecialSecondTextView, "field 'subtitleSpecialSecondTextView'", TextView.class);
        target.bgExtraSpecialSecondRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bgExtraSpecialSecondRelativeLayout, "field 'bgExtraSpecialSecondRelativeLayout'", RelativeLayout.class);
        target.blueSubtitleSpecialSecondTextView = Utils.findRequiredViewAsType(source, R.id.blueSubtitleSpecialSecondTextView, "field 'blueSubtitleSpecialSecondTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and nulls this.target before clearing the fields, so a
        // second unbind call fails with IllegalStateException instead of running again.
        ExtraSpecialsDoubleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoPlaceHolderSpecialFirstImageView = null;
        target.titleSpecialFirstTextView = null;
        target.subtitleSpecialFirstTextView = null;
        target.bgExtraSpecialFirstRelativeLayout = null;
        target.blueSubtitleSpecialFirstTextView = null;
        target.photoPlaceHolderSpecialSecondImageView = null;
        target.titleSpecialSecondTextView = null;
        target.subtitleSpecialSecondTextView = null;
        target.bgExtraSpecialSecondRelativeLayout = null;
        target.blueSubtitleSpecialSecondTextView = null;
    }
}
