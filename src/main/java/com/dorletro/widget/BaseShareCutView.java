/*
 * Abstract base for views rendered into a shareable bitmap. A subclass supplies the layout and
 * finishes setup in initView. getBitmap later draws the laid-out content onto a white RGB_565
 * bitmap. The layout may contain a ScrollView with id scrollView and an ImageView with id bgIv,
 * and both are optional.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;

public abstract  class BaseShareCutView extends RelativeLayout {
    private ScrollView scrollView;
    private ImageView bgIv;
    /**
     * Field initializers run right after super(context) and before init, so initView can already
     * use this typeface.
     */
    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Medium.ttf");



    public BaseShareCutView( Context context) {
        super(context);
        init(context);
    }

    public BaseShareCutView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseShareCutView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * getLayout() and initView() run inside this class's constructor, before the subclass's own
     * field initializers. They must not rely on subclass fields that are set in declarations.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this);

        scrollView = findViewById(R.id.scrollView);
        bgIv = findViewById(R.id.bgIv);
        if(bgIv != null){
            LayoutParams layoutParams = ( LayoutParams) bgIv.getLayoutParams();
            // Gives the background a 750:1334 ratio against x750: if x750 is 720px, the height is
            // 720/750*1334 = 1280.64, truncated to 1280.
            layoutParams.height = (int) (ResUtil.getDimen(context,R.dimen.x750)/750.0f * 1334);
            bgIv.setLayoutParams(layoutParams);
        }

        initView(context);
    }

    protected abstract void initView(Context context);
    protected abstract int getLayout();

    public Bitmap getBitmap(){
        // Prefers the scroll view, so the whole scrollable content is captured and not just the
        // visible part.
        if(scrollView != null){
            return getBitmapByView(scrollView);
        }
        return getBitmapByView(BaseShareCutView.this);
    }

    private  Bitmap getBitmapByView(ViewGroup scrollView){
        // The height is the sum of the children's laid-out heights, so the view must have been
        // laid out. A zero width or height returns null.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if(scrollView.getWidth()<=0||h<=0){
            return null;
        }
        bitmap= Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }



}
