/*
 * Callers hand over an EPGData with setEPGData, which only stores it; nothing is drawn or
 * touchable until recalculateAndRedraw has run with data, called either directly or from
 * onSizeChanged, because that call sets the time window. Times and positions are converted through
 * millisPerPixel, which spreads two hours over the width right of the channel column, so a size
 * change rescales the grid. Drags and flings move the scroll position within clampX and clampY,
 * and taps go to onTap, which reports channels and events to the EPGClickListener.
 */
package nova.iguide.ui.epg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nova.iguide.common.utils.epg.EPGUtil;
import nova.iguide.database.model.epg.EPGChannel;
import nova.iguide.database.model.epg.EPGEvent;

/**
 * TV grid: a channel column on the left, a time bar on top, one row of event blocks per channel,
 * a line at the current time and a round button (bottom right) that scrolls back to now.
 * The grid covers 24 hours before to 24 hours after the last recalculation, two hours at a time.
 * Drawing and taps use the view's own scroll position (getScrollX/getScrollY); the channel
 * column and the time bar stay in place while the events scroll under them.
 */
public class EPG extends ViewGroup {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    /**
     * The event area shows two hours at any width; only the pixels per millisecond change with the
     * view size.
     */
    private static final long VIEWPORT_MILLIS = 2 * HOUR;
    private static final long TIME_LABEL_SPACING = HOUR / 2;
    private static final int SCROLL_DURATION = 600;

    private static final int BACKGROUND_COLOR = 0xFF121212;
    private static final int CHANNEL_COLOR = 0xFF2A2A2A;
    private static final int TIME_BAR_COLOR = 0xFF1F1F1F;
    private static final int EVENT_COLOR = 0xFF383838;
    private static final int EVENT_CURRENT_COLOR = 0xFF1565C0;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int FAV_COLOR = 0xFFFFC107;
    private static final int NOW_COLOR = 0xFFFF6F00;

    /**
     * One Paint is shared by every draw step: each step sets its colour, and any step that changes
     * the text alignment puts it back to LEFT, which the other steps rely on.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A scratch rectangle shared by getResetButtonBounds and the logo drawing; each use overwrites
     * the previous contents.
     */
    private final Rect drawingRect = new Rect();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    // Logos by URL; the targets are kept so Picasso (which holds them weakly) still delivers.
    private final Map<String, Bitmap> channelImageCache = new HashMap<>();
    /**
     * A URL present here is never requested again, whether its load is pending, finished or
     * failed.
     */
    private final Map<String, Target> channelImageTargetCache = new HashMap<>();

    private final int channelWidth;
    private final int rowHeight;
    private final int timeBarHeight;
    private final int margin;
    private final int padding;
    private final int resetButtonSize;
    private final float textSize;

    private EPGData epgData;
    private EPGClickListener clickListener;
    /**
     * Window edges in epoch millis; both stay 0 until recalculateAndRedraw runs with data, and
     * isReady checks the upper one for that.
     */
    private long timeLowerBoundary;
    private long timeUpperBoundary;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it back on, since the whole grid is drawn
        // there.
        setWillNotDraw(false);

        // Sizes are in pixels from dp; at density 2, for example, the column is 160 px wide, rows
        // are 128 px, the bar is 64 px, the margin 4 px and the padding 12 px.
        float density = getResources().getDisplayMetrics().density;
        channelWidth = (int) (80 * density);
        rowHeight = (int) (64 * density);
        timeBarHeight = (int) (32 * density);
        // At least 1 px, so the gaps between blocks never vanish on low-density screens.
        margin = Math.max(1, (int) (2 * density));
        padding = (int) (6 * density);
        resetButtonSize = (int) (48 * density);
        // 12 sp, so the text follows the user's font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new OnGestureListener());
    }

    public void setEPGData(EPGData epgData) {
        this.epgData = epgData;
    }

    public void setEPGClickListener(EPGClickListener epgClickListener) {
        this.clickListener = epgClickListener;
    }

    /**
     * Lays the time window around now again and scrolls so that now sits a quarter into the
     * visible events, keeping the vertical position when it is still in range.
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        // Without data, the old window stays as it was (still 0 on first use).
        if (epgData == null || !epgData.hasData()) {
            return;
        }
        long now = System.currentTimeMillis();
        // The window is fixed at ±24 h around the moment of this call and moves only when this
        // method runs again.
        timeLowerBoundary = now - DAY;
        timeUpperBoundary = now + DAY;

        // Stops any running fling so it cannot override the new position.
        scroller.forceFinished(true);
        // Puts the left edge 30 min (a quarter of two hours) before now; with 7826 ms per pixel,
        // (DAY − 30 min) / 7826 = 84,600,000 / 7826 = 10810.
        int x = clampX(timeToX(now - VIEWPORT_MILLIS / 4));
        // The vertical position is kept but clamped again, since a new channel count or height can
        // shrink the range.
        int y = clampY(getScrollY());
        if (withAnimation) {
            scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(), SCROLL_DURATION);
            // Frames are stepped by scrollAnimation until the Scroller reports that it is done.
            postOnAnimation(scrollAnimation);
        } else {
            scrollTo(x, y);
        }
        redraw();
    }

    public void redraw() {
        invalidate();
    }

    private boolean isReady() {
        return epgData != null && epgData.hasData() && timeUpperBoundary != 0;
    }

    private long millisPerPixel() {
        // Integer milliseconds per pixel of the event area; for example, width 1080 with a 160 px
        // column gives 7,200,000 / 920 = 7826. A view no wider than the column divides by 1 rather
        // than by zero or a negative number.
        return VIEWPORT_MILLIS / Math.max(1, getWidth() - channelWidth);
    }

    // x of a time in content coordinates, relative to the start of the event area.
    private int timeToX(long time) {
        // Rounds toward zero; times before the window give a negative x.
        return (int) ((time - timeLowerBoundary) / millisPerPixel());
    }

    private int clampX(int x) {
        // The right limit is the x where the last two hours begin; with 7826 ms per pixel that is
        // 165,600,000 / 7826 = 21160, so horizontal scrolling runs from 0 to 21160.
        return Math.max(0, Math.min(x, timeToX(timeUpperBoundary - VIEWPORT_MILLIS)));
    }

    private int clampY(int y) {
        // Content height is the bar plus all rows; for example, 10 rows of 128 px, a 64 px bar and
        // a 1000 px view give maxY 344. When all rows fit on screen, maxY is negative and the
        // outer max pins y at 0.
        int maxY = timeBarHeight + epgData.getChannelCount() * rowHeight - getHeight();
        return Math.max(0, Math.min(y, maxY));
    }

    private Rect getResetButtonBounds() {
        // In view coordinates, a margin in from the bottom-right corner; onDraw offsets them by
        // the scroll, while onTap uses them unchanged.
        drawingRect.set(getWidth() - margin - resetButtonSize, getHeight() - margin - resetButtonSize,
                getWidth() - margin, getHeight() - margin);
        return drawingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale depends on width, so every size change rebuilds the window and jumps the
        // scroll back to now.
        recalculateAndRedraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No child views: everything is drawn in onDraw.
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is already shifted by the scroll, so everything is drawn in content
        // coordinates; parts that must stay in place add scrollX and scrollY.
        canvas.drawColor(BACKGROUND_COLOR);
        if (!isReady()) {
            return;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Time at the left edge of the event area.
        long leftTime = timeLowerBoundary + scrollX * millisPerPixel();
        // The visible rows run from the one under the bar to the one reaching the bottom; for
        // example, scrollY 300, height 1000, bar 64 and rows of 128 give rows 2 to (300 + 936) /
        // 128 = 9, capped at the last channel.
        int firstRow = Math.max(0, scrollY / rowHeight);
        int lastRow = Math.min(epgData.getChannelCount() - 1, (scrollY + getHeight() - timeBarHeight) / rowHeight);

        // Events, under everything else.
        canvas.save();
        // The clip stops blocks scrolled to the left from showing through the channel strip.
        canvas.clipRect(scrollX + channelWidth, scrollY + timeBarHeight, scrollX + getWidth(), scrollY + getHeight());
        for (int i = firstRow; i <= lastRow; i++) {
            drawEvents(canvas, i, leftTime, leftTime + VIEWPORT_MILLIS);
        }
        canvas.restore();

        // Channel column.
        canvas.save();
        // Clipped below the bar, so rows scrolled upward pass behind the bar instead of over the
        // day name.
        canvas.clipRect(scrollX, scrollY + timeBarHeight, scrollX + channelWidth, scrollY + getHeight());
        for (int i = firstRow; i <= lastRow; i++) {
            drawChannel(canvas, i, scrollX);
        }
        canvas.restore();

        // Drawn after the rows, so it covers both the events and the channel cells.
        drawTimeBar(canvas, scrollX, scrollY, leftTime);

        // Now line.
        long now = System.currentTimeMillis();
        // Uses the same content x as the event blocks, and is drawn only while it lies inside the
        // visible event area.
        int nowX = channelWidth + timeToX(now);
        if (nowX >= scrollX + channelWidth && nowX <= scrollX + getWidth()) {
            paint.setColor(NOW_COLOR);
            canvas.drawRect(nowX - margin / 2f, scrollY + timeBarHeight, nowX + margin / 2f, scrollY + getHeight(), paint);
        }

        // Button back to now, showing the current time.
        Rect button = getResetButtonBounds();
        // Converted to content coordinates; this changes the shared drawingRect.
        button.offset(scrollX, scrollY);
        paint.setColor(NOW_COLOR);
        canvas.drawCircle(button.exactCenterX(), button.exactCenterY(), resetButtonSize / 2f, paint);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        // Putting the baseline a third of the text size below the centre places the digits roughly
        // in the middle of the circle.
        canvas.drawText(EPGUtil.getShortTime(now), button.exactCenterX(), button.exactCenterY() + textSize / 3, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawEvents(Canvas canvas, int channelPosition, long leftTime, long rightTime) {
        List<EPGEvent> events = epgData.getEvents(channelPosition);
        // A channel without an events list keeps an empty row.
        if (events == null) {
            return;
        }
        int top = timeBarHeight + channelPosition * rowHeight + margin;
        int bottom = top + rowHeight - 2 * margin;
        int areaLeft = getScrollX() + channelWidth;
        for (EPGEvent event : events) {
            // Skips events that lie wholly outside the visible two hours; an event ending exactly
            // at the left edge is skipped.
            if (event.getEnd() <= leftTime || event.getStart() >= rightTime) {
                continue;
            }
            // Shifting the left edge right by margin leaves a visible gap between neighbouring
            // blocks.
            int left = channelWidth + timeToX(event.getStart()) + margin;
            int right = channelWidth + timeToX(event.getEnd());
            paint.setColor(event.isCurrent() ? EVENT_CURRENT_COLOR : EVENT_COLOR);
            canvas.drawRect(left, top, right, bottom, paint);

            if (event.getTitle() != null) {
                canvas.save();
                canvas.clipRect(left, top, right, bottom);
                paint.setColor(TEXT_COLOR);
                // For events that began off screen, the title starts at the visible left edge so
                // it stays readable while scrolling; the clip cuts titles longer than the block.
                canvas.drawText(event.getTitle(), Math.max(left, areaLeft) + padding, (top + bottom) / 2f + textSize / 3, paint);
                canvas.restore();
            }
        }
    }

    private void drawChannel(Canvas canvas, int channelPosition, int scrollX) {
        EPGChannel channel = epgData.getChannel(channelPosition);
        if (channel == null) {
            return;
        }
        int top = timeBarHeight + channelPosition * rowHeight;
        paint.setColor(CHANNEL_COLOR);
        // The cell is drawn at scrollX, so the column stays fixed while the grid scrolls sideways.
        canvas.drawRect(scrollX, top + margin, scrollX + channelWidth - margin, top + rowHeight - margin, paint);

        // Logo in the upper part of the cell, the name under it.
        int logoWidth = channelWidth - 2 * padding;
        // Leaves room below the logo for three paddings and one line of text.
        int logoHeight = rowHeight - 3 * padding - (int) textSize;
        String url = channel.getImageURL();
        Bitmap logo = channelImageCache.get(url);
        if (logo != null) {
            // Scales to fit while keeping the aspect ratio; for example, a 200×50 logo in a 136×68
            // box scales by 0.68 to 136×34, then sits 12 px in from the left and 17 px below the
            // padding.
            float scale = Math.min((float) logoWidth / logo.getWidth(), (float) logoHeight / logo.getHeight());
            int w = (int) (logo.getWidth() * scale);
            int h = (int) (logo.getHeight() * scale);
            int left = scrollX + (channelWidth - w) / 2;
            int logoTop = top + padding + (logoHeight - h) / 2;
            drawingRect.set(left, logoTop, left + w, logoTop + h);
            canvas.drawBitmap(logo, null, drawingRect, paint);
        } else if (!channelImageTargetCache.containsKey(url)) {
            loadChannelImage(url, logoWidth, logoHeight);
        }

        paint.setColor(TEXT_COLOR);
        String name = channel.getName() != null ? channel.getName() : "";
        // Centred when it fits; a wider name starts at padding and is cut at the column's clip.
        float nameX = scrollX + Math.max(padding, (channelWidth - paint.measureText(name)) / 2);
        canvas.drawText(name, nameX, top + rowHeight - padding - margin, paint);

        if (channel.isFav()) {
            paint.setColor(FAV_COLOR);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Favourite star, right-aligned in the cell's top-right corner.
            canvas.drawText("\u2605", scrollX + channelWidth - padding, top + padding + textSize, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawTimeBar(Canvas canvas, int scrollX, int scrollY, long leftTime) {
        paint.setColor(TIME_BAR_COLOR);
        // The bar spans the full width, so it also fills the corner above the channel column.
        canvas.drawRect(scrollX, scrollY, scrollX + getWidth(), scrollY + timeBarHeight, paint);

        canvas.save();
        canvas.clipRect(scrollX + channelWidth, scrollY, scrollX + getWidth(), scrollY + timeBarHeight);
        paint.setColor(TEXT_COLOR);
        float textY = scrollY + timeBarHeight / 2f + textSize / 3;
        // Ticks start at leftTime rounded down to a multiple of 30 min since the epoch; for
        // example, a left edge at 10:47 UTC draws 10:30 (left of the area), 11:00, 11:30, 12:00
        // and 12:30.
        for (long time = leftTime - leftTime % TIME_LABEL_SPACING; time < leftTime + VIEWPORT_MILLIS; time += TIME_LABEL_SPACING) {
            int x = channelWidth + timeToX(time);
            canvas.drawRect(x, scrollY + timeBarHeight - padding, x + margin / 2f, scrollY + timeBarHeight, paint);
            canvas.drawText(EPGUtil.getShortTime(time), x + padding, textY, paint);
        }
        canvas.restore();

        // Day of the left edge, in the corner above the channel column.
        paint.setTextAlign(Paint.Align.CENTER);
        // The weekday follows the left edge, so it changes as the grid scrolls across days.
        canvas.drawText(EPGUtil.getWeekdayName(leftTime), scrollX + channelWidth / 2f, textY, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void loadChannelImage(final String url, int width, int height) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Cached by URL; the redraw lets every row using that logo pick it up.
                channelImageCache.put(url, bitmap);
                redraw();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Stored before the request, so drawChannel does not start a second load while this one
        // runs.
        channelImageTargetCache.put(url, target);
        EPGUtil.loadImageInto(getContext(), url, width, height, target);
    }

    // Steps the animated scroll and flings frame by frame (not from draw, which may never run).
    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the scroll or fling is over, which ends the
            // reposting.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first recalculation, no gesture is handled and the event is not consumed.
        return isReady() && gestureDetector.onTouchEvent(event);
    }

    /**
     * A tap at view coordinates (x, y): the reset button, else below the time bar the row
     * (y + scrollY - timeBarHeight) / rowHeight, then the channel column or the event at that time.
     */
    private void onTap(int x, int y) {
        // The button is checked first in view coordinates, so it wins over the row beneath it.
        if (getResetButtonBounds().contains(x, y)) {
            recalculateAndRedraw(true);
            return;
        }
        // Taps on the time bar, including the corner, do nothing.
        if (clickListener == null || y < timeBarHeight) {
            return;
        }
        // Rows past the last channel are ignored next.
        int channelPosition = (y + getScrollY() - timeBarHeight) / rowHeight;
        if (channelPosition >= epgData.getChannelCount()) {
            return;
        }
        // View x is compared directly, because the channel column does not scroll.
        if (x < channelWidth) {
            EPGChannel channel = epgData.getChannel(channelPosition);
            if (channel != null) {
                clickListener.onChannelClicked(channelPosition, channel);
            }
            return;
        }
        // For example, x 500, scrollX 10810, a 160 px column and 7826 ms per pixel give 11150 ×
        // 7826 = 87,259,900 ms after the lower bound, about 14 min after the last recalculation.
        long time = timeLowerBoundary + (x + getScrollX() - channelWidth) * millisPerPixel();
        List<EPGEvent> events = epgData.getEvents(channelPosition);
        for (int i = 0; events != null && i < events.size(); i++) {
            EPGEvent event = events.get(i);
            // The start is inclusive and the end exclusive, so a tap on a shared boundary picks
            // the later event; the first match in list order wins.
            if (event.getStart() <= time && time < event.getEnd()) {
                clickListener.onEventClicked(channelPosition, i, event);
                return;
            }
        }
    }

    private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector receiving the rest of the gesture; a touch
            // also halts a running fling.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are the old finger position minus the new one, so adding them moves the
            // content along with the finger.
            scrollTo(clampX(getScrollX() + (int) distanceX), clampY(getScrollY() + (int) distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated for the same reason; clampX and clampY of Integer.MAX_VALUE
            // give the largest allowed scroll in each direction.
            scroller.fling(getScrollX(), getScrollY(), -(int) velocityX, -(int) velocityY,
                    0, clampX(Integer.MAX_VALUE), 0, clampY(Integer.MAX_VALUE));
            postOnAnimation(scrollAnimation);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates relative to the view, as onTap expects.
            onTap((int) e.getX(), (int) e.getY());
            return true;
        }
    }
}
