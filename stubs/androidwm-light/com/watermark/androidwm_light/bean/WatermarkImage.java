// Stand-in for androidwm-light (com.watermark.androidwm_light): a picture to stamp on another one as
// a watermark, with its transparency and turn. getImage() gives the picture with both applied.
package com.watermark.androidwm_light.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class WatermarkImage {
    private final Bitmap mImage;
    private int mAlpha = 50;
    private double mRotation = 0;

    public WatermarkImage(Context context, int imageDrawable) {
        mImage = BitmapFactory.decodeResource(context.getResources(), imageDrawable);
    }

    /** 0 (invisible) to 255 (opaque). */
    public WatermarkImage setImageAlpha(int imageAlpha) {
        mAlpha = Math.max(0, Math.min(255, imageAlpha));
        return this;
    }

    /** Turn in degrees, clockwise. */
    public WatermarkImage setRotation(double rotation) {
        mRotation = rotation;
        return this;
    }

    /** The watermark as it is stamped: faded and turned, on a transparent background; null when the drawable is not a picture. */
    public Bitmap getImage() {
        // The fade and turn are applied here, while androidwm-light's getImage gives the decoded
        // picture as it is and applies them only when the watermark is drawn.
        if (mImage == null) return null;
        Matrix m = new Matrix();
        m.setRotate((float) mRotation);
        RectF bounds = new RectF(0, 0, mImage.getWidth(), mImage.getHeight());
        m.mapRect(bounds);
        m.postTranslate(-bounds.left, -bounds.top);
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width())), Math.max(1, Math.round(bounds.height())),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(mAlpha);
        new Canvas(out).drawBitmap(mImage, m, paint);
        return out;
    }
}
