package nova.iguide.ui.imageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows the profile photo on the profile forms.
 */
public class ModifiedImageView extends ImageView {

    public ModifiedImageView(Context context) {
        super(context);
    }

    public ModifiedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModifiedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
