package nova.iguide.ui.smoothScroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll brings the target item to scrollOffset pixels from the
 * list's start (0, the start itself, unless setScrollOffset says otherwise), ending in the given
 * duration in milliseconds once the item is laid out.
 */
public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    private final int duration;
    private int       scrollOffset;

    public ScrollingLinearLayoutManager(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    /**
     * Distance in pixels from the list's start at which later smooth scrolls place their item.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return boxStart + scrollOffset - viewStart;
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return duration;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
