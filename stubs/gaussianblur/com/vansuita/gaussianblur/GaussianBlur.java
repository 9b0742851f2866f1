// Stand-in for GaussianBlur (com.vansuita.gaussianblur): blurs a picture (three box-blur passes,
// close to a Gaussian) and puts the result into an ImageView. size() first scales the picture so
// its longer side is at most that many pixels (0 keeps it); radius() is the blur radius in pixels
// of the (scaled) picture.
package com.vansuita.gaussianblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GaussianBlur {
    private final Context mContext;
    private int mSize = 0;
    private int mRadius = 5;

    private GaussianBlur(Context context) {
        mContext = context;
    }

    public static GaussianBlur with(Context context) {
        return new GaussianBlur(context);
    }

    public GaussianBlur size(int size) {
        mSize = Math.max(0, size);
        return this;
    }

    public GaussianBlur radius(int radius) {
        mRadius = Math.max(0, radius);
        return this;
    }

    public void put(int resId, ImageView imageView) {
        put(BitmapFactory.decodeResource(mContext.getResources(), resId), imageView);
    }

    public void put(Drawable drawable, ImageView imageView) {
        put(toBitmap(drawable), imageView);
    }

    public void put(Bitmap bitmap, ImageView imageView) {
        Bitmap blurred = render(bitmap);
        if (blurred != null) imageView.setImageBitmap(blurred);
    }

    /** The blurred copy of the bitmap; the original is left as it is. */
    private Bitmap render(Bitmap source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) return null;
        Bitmap bitmap = source;
        int longer = Math.max(source.getWidth(), source.getHeight());
        if (mSize > 0 && longer > mSize) {
            float scale = mSize / (float) longer;
            bitmap = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Radius 0 skips the blur, and any larger radius is done in software by these box passes
        // with no upper limit. The library blurs with RenderScript's ScriptIntrinsicBlur, which
        // accepts only radii above 0 and up to 25.
        if (mRadius > 0) {
            int[] tmp = new int[w * h];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, mRadius, true);
                boxBlur(tmp, pixels, w, h, mRadius, false);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One running-sum box blur along rows (horizontal) or columns, per ARGB channel. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width());
        int h = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
