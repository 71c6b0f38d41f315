// A stand-in for the cookiecutter library's crop view (the library isn't served): an ImageView that
// fills itself with the given image, dims all but a round hole in its centre, lets the image be
// dragged and pinched under the hole, and cuts out the square of the image that the hole covers.
package com.adamstyrc.cookiecutter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class CookieCutterImageView extends AppCompatImageView {
    private static final int COVER_COLOR = 0x99000000;

    private final CookieCutterParams params;
    private final Matrix matrix = new Matrix();
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path coverPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public CookieCutterImageView(Context context) {
        this(context, null);
    }

    public CookieCutterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        coverPaint.setColor(COVER_COLOR);
        int screen = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        params = new CookieCutterParams(this, screen / 3);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepHoleCovered();
                return true;
            }
        });
    }

    public CookieCutterParams getParams() {
        return params;
    }

    /** The square of the image under the hole, at the image's own resolution; null without an image. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        RectF hole = holeRect();
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        int side = Math.max(1, Math.round(hole.width() / scale));
        Bitmap cropped = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(-hole.left, -hole.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return cropped;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to cover the whole view, centred, then keeps the hole within the view. */
    void fitImage() {
        if (matrix == null) {
            return; // called by the superclass constructor
        }
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float scale = Math.max(getWidth() / dw, getHeight() / dh);
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepHoleCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves and, if needed, enlarges the image so that it always fills the hole. */
    private void keepHoleCovered() {
        Drawable drawable = getDrawable();
        RectF hole = holeRect();
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(image);
        if (image.width() < hole.width() || image.height() < hole.height()) {
            float grow = Math.max(hole.width() / image.width(), hole.height() / image.height());
            matrix.postScale(grow, grow, hole.centerX(), hole.centerY());
            image.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(image);
        }
        float dx = image.left > hole.left ? hole.left - image.left
                : image.right < hole.right ? hole.right - image.right : 0f;
        float dy = image.top > hole.top ? hole.top - image.top
                : image.bottom < hole.bottom ? hole.bottom - image.bottom : 0f;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private RectF holeRect() {
        float radius = Math.min(params.f(), Math.min(getWidth(), getHeight()) / 2f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF hole = holeRect();
        coverPath.reset();
        coverPath.setFillType(Path.FillType.EVEN_ODD);
        coverPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        coverPath.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, Path.Direction.CW);
        canvas.drawPath(coverPath, coverPaint);
    }
}
