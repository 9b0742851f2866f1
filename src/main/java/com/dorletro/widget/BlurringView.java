/*
 * Shows a frosted-glass copy of whatever part of another view lies under this one. Each onDraw
 * calls prepare() to size a small bitmap and its reusable pixel arrays. It then draws the other
 * view into that bitmap at one eighth scale, shifted so the two views line up. blur() softens the
 * bitmap in place with boxBlur(), and the result is stretched back over this view. The bitmap, its
 * canvas and the two int arrays are shared state that prepare() keeps matched to the current size;
 * onDetachedFromWindow() frees the bitmap and the next draw rebuilds it.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a blurred copy of another view, the "blurred view", over which it is placed.
 * <p>
 * On each draw the blurred view is drawn at a reduced scale into a bitmap, the bitmap is blurred
 * with three box-blur passes (close to a Gaussian blur) and drawn back stretched over this view,
 * covered by a light overlay.
 */
public class BlurringView extends View {

    /**
     * The blurred view is drawn at 1/DOWNSAMPLE_FACTOR of its size, which also widens the blur.
     */
    private static final int DOWNSAMPLE_FACTOR = 8;
    /**
     * Half-width of each box, in downsampled pixels: every pass averages a window of 2 * 4 + 1 = 9
     * pixels.
     */
    private static final int BLUR_RADIUS = 4;
    /**
     * Each pass is one horizontal plus one vertical box blur, so three passes mean six boxBlur
     * calls per draw.
     */
    private static final int BLUR_PASSES = 3;
    private static final int OVERLAY_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF);

    /**
     * Null until setBlurredView is called; onDraw draws nothing while it is null.
     */
    private View mBlurredView;
    /**
     * Downsampled copy, ceil(width / 8) by ceil(height / 8); prepare() recreates it when that size
     * changes.
     */
    private Bitmap mBitmapToBlur;
    private Canvas mBlurringCanvas;
    /**
     * mPixels and mBuffer each hold one int per bitmap pixel and are swapped as source and target
     * between the two halves of a pass.
     */
    private int[] mPixels;
    private int[] mBuffer;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] mLocation = new int[2];
    private final int[] mBlurredLocation = new int[2];

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the view whose content is shown blurred here, and redraws.
     */
    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        invalidate();
    }

    /**
     * Skips drawing when there is nothing to blur, the view has no size yet, or the bitmap could
     * not be allocated.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!prepare()) {
            return;
        }
        // The blurred view is drawn shifted by the offset between the two views, so the part of it
        // that lies under this view is what gets blurred.
        getLocationInWindow(mLocation);
        mBlurredView.getLocationInWindow(mBlurredLocation);
        // Clears last frame's pixels, so areas the blurred view does not cover come out
        // transparent instead of stale.
        mBitmapToBlur.eraseColor(Color.TRANSPARENT);
        // Save and restore keep the scale and shift off the reused canvas, so they do not pile up
        // from one draw to the next.
        mBlurringCanvas.save();
        mBlurringCanvas.scale(1f / DOWNSAMPLE_FACTOR, 1f / DOWNSAMPLE_FACTOR);
        // The scale is set first, so this offset is in full-size pixels; for example, this view at
        // window y 300 over a blurred view at y 0 gives -300, which puts the blurred view's row
        // 300 at bitmap row 0.
        mBlurringCanvas.translate(mBlurredLocation[0] - mLocation[0] - mBlurredView.getScrollX(),
                mBlurredLocation[1] - mLocation[1] - mBlurredView.getScrollY());
        mBlurredView.draw(mBlurringCanvas);
        mBlurringCanvas.restore();

        blur(mBitmapToBlur);

        canvas.save();
        canvas.scale(DOWNSAMPLE_FACTOR, DOWNSAMPLE_FACTOR);
        // The scale of 8 stretches each bitmap pixel back to an 8 by 8 block; the filter flag on
        // mPaint smooths the enlarged pixels.
        canvas.drawBitmap(mBitmapToBlur, 0, 0, mPaint);
        canvas.restore();
        // Drawn after the bitmap so the light tint covers the whole view, blurred content
        // included.
        canvas.drawColor(OVERLAY_COLOR);
    }

    /**
     * Makes the downsampled bitmap fit the current size; returns false when it cannot be made.
     */
    private boolean prepare() {
        // Rounds up and keeps at least 1, so a 1081-pixel width gives 136 and, scaled back by 8,
        // covers the whole view; a width below 8 still yields one pixel.
        int scaledWidth = Math.max(1, (int) Math.ceil(getWidth() / (float) DOWNSAMPLE_FACTOR));
        int scaledHeight = Math.max(1, (int) Math.ceil(getHeight() / (float) DOWNSAMPLE_FACTOR));
        if (mBitmapToBlur == null || mBitmapToBlur.getWidth() != scaledWidth
                || mBitmapToBlur.getHeight() != scaledHeight) {
            if (mBitmapToBlur != null) {
                // The old bitmap is freed before a new one is allocated, so both never exist at
                // once.
                mBitmapToBlur.recycle();
            }
            try {
                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // With allocation failed, the field is cleared so the next draw retries instead of
                // using a recycled bitmap.
                mBitmapToBlur = null;
                return false;
            }
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            // Sized to match the new bitmap, which boxBlur needs because it indexes both arrays
            // with the bitmap's width and height.
            mPixels = new int[scaledWidth * scaledHeight];
            mBuffer = new int[scaledWidth * scaledHeight];
        }
        return true;
    }

    private void blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies the bitmap into mPixels with stride equal to width, so pixel (x, y) is at y *
        // width + x.
        bitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        // Horizontal writes mPixels into mBuffer, vertical writes it back, so each pass ends with
        // the result in mPixels.
        for (int i = 0; i < BLUR_PASSES; i++) {
            boxBlur(mPixels, mBuffer, width, height, BLUR_RADIUS, true);
            boxBlur(mBuffer, mPixels, width, height, BLUR_RADIUS, false);
        }
        bitmap.setPixels(mPixels, 0, width, 0, 0, width, height);
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst. Each channel of a
     * pixel becomes the mean of the 2 * radius + 1 pixels around it, edges being repeated.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        // Lines are the rows or columns being blurred and length is how many pixels each holds;
        // step is the array distance between neighbours, 1 along a row, width down a column.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Example: width 10, column 3, i = 2 gives index 3 + 2 * 10 = 23.
            int start = horizontal ? line * width : line;
            int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
            // Primes the running sums with the window around pixel 0; clamped indexes repeat the
            // first pixel for the part left of the edge.
            for (int i = -radius; i <= radius; i++) {
                int pixel = src[start + clamp(i, length) * step];
                // Alpha uses the unsigned shift so it comes out as 0 to 255; the other channels
                // are masked. A 9-pixel sum stays at most 2295, far from overflow.
                sumA += pixel >>> 24;
                sumR += (pixel >> 16) & 0xFF;
                sumG += (pixel >> 8) & 0xFF;
                sumB += pixel & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each mean is at most 255, so the four shifted channels never overlap when packed
                // back into one ARGB int.
                dst[start + i * step] = ((sumA / window) << 24) | ((sumR / window) << 16)
                        | ((sumG / window) << 8) | (sumB / window);
                // Slides the window one pixel: the one leaving at i - radius is subtracted and the
                // one entering at i + radius + 1 is added, so each output costs constant time
                // whatever the radius.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                sumA += (in >>> 24) - (out >>> 24);
                sumR += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sumG += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sumB += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /**
     * Pins an index into 0..length - 1; with length 5, -2 becomes 0 and 7 becomes 4.
     */
    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /**
     * Frees the bitmap while the view is off screen; prepare() sees null and builds a new one when
     * it draws again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmapToBlur != null) {
            mBitmapToBlur.recycle();
            mBitmapToBlur = null;
        }
    }
}
