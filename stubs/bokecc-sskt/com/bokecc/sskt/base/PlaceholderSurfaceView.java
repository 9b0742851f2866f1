// Part of the BokeCC live-class SDK stand-in: the picture of a stream. There is no camera or media
// server, so the surface is filled with one colour and a label (the local camera or a remote user),
// and the view draws the same picture itself, so that it also shows where the window is drawn in software.
package com.bokecc.sskt.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class PlaceholderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final int color;
    private final String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PlaceholderSurfaceView(Context context, int color, String label) {
        super(context);
        this.color = color;
        this.label = label != null ? label : "";
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        getHolder().addCallback(this);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        paint(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        paint(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void paint(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(color);
            canvas.drawText(label, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
