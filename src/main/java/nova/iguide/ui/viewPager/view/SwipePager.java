package nova.iguide.ui.viewPager.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the profile pages; pages are changed by swiping or through its tabs.
 */
public class SwipePager extends ViewPager {

    public SwipePager(Context context) {
        super(context);
    }

    public SwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
