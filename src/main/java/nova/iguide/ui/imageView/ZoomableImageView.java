package nova.iguide.ui.imageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen photo view. The image starts fitted and centred; it zooms with a pinch (up to
 * MAX_ZOOM times the fitted size) and pans with a drag while larger than the view. The
 * image is kept centred along any side where it is smaller than the view, and otherwise its edges
 * never move inside the view.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_ZOOM        = 4f;

    private final Matrix               matrix = new Matrix();
    private final float[]              values = new float[9];
    private final ScaleGestureDetector scaleGestureDetector;
    private final GestureDetector      gestureDetector;

    // Scale of the fitted image; the zoom is the current scale divided by it.
    private float fitScale = 1f;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getZoom();
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image (the placeholder, then the loaded photo) starts fitted again.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the image to fit inside the view and centres it. Does nothing until the view has a
     * size and an image with a size (this also covers a call from ImageView's constructor).
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (getWidth() == 0 || getHeight() == 0 || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        fitScale = Math.min(getWidth() / drawableWidth, getHeight() / drawableHeight);

        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - drawableWidth * fitScale) / 2f, (getHeight() - drawableHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X] / fitScale;
    }

    /**
     * Centres the image along a side where it is smaller than the view and otherwise moves it back
     * so that no gap opens between its edge and the view's edge; then shows the matrix.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);

        matrix.postTranslate(getCorrection(rect.left, rect.right, getWidth()), getCorrection(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private float getCorrection(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
