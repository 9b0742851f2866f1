/*
 * Shows a UnicodeTextView whose compound drawables on all four sides share one explicit size. init
 * reads the four drawables and the drawableX and drawableY dimensions from XML. setDrawable gives
 * each non-null drawable bounds of that size and then installs them. Each setter replaces one side
 * and reapplies all four.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.dorletro.R;
import com.syvaNo.weight.UnicodeTextView;

public class DrawableUnicodeBtn extends UnicodeTextView {

    private Drawable drawableLeft = null;
    private Drawable drawableRight = null;
    private Drawable drawableTop = null ;
    private Drawable drawableBottom = null ;

    /**
     * These are pixel sizes read from drawableX and drawableY. They are -1 when the attribute is
     * absent, and 0 with the single-argument constructor, which skips init.
     */
    private int dimensionX ;
    private int dimensionY ;

    public DrawableUnicodeBtn(Context context) {
        super(context);
    }

    public DrawableUnicodeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableUnicodeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableUnicodeBtn);
        drawableLeft = a.getDrawable(R.styleable.DrawableUnicodeBtn_drawableLeft);
        drawableRight = a.getDrawable(R.styleable.DrawableUnicodeBtn_drawableRight);
        drawableTop = a.getDrawable(R.styleable.DrawableUnicodeBtn_drawableTop);
        drawableBottom = a.getDrawable(R.styleable.DrawableUnicodeBtn_drawableBottom);
        dimensionX = (int) a.getDimension(R.styleable.DrawableUnicodeBtn_drawableX , -1);
        dimensionY = (int) a.getDimension(R.styleable.DrawableUnicodeBtn_drawableY , -1);
        // Unless both sizes are given, nothing is installed here. Drawables set in XML then stay
        // hidden until a setter calls setDrawable.
        if(dimensionX == -1 || dimensionY == -1){
            return;
        }

        setDrawable();

    }

    private void setDrawable() {
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, dimensionX, dimensionY);
        if (drawableRight != null)
            drawableRight.setBounds(0, 0, dimensionX, dimensionY);
        if (drawableTop != null)
            drawableTop.setBounds(0, 0, dimensionX, dimensionY);
        if (drawableBottom != null)
            drawableBottom.setBounds(0, 0, dimensionX, dimensionY);
        // setCompoundDrawables draws with the bounds already set, which is why each drawable gets
        // its bounds first. The argument order is left, top, right, bottom.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.drawableLeft = leftDrawable;
        setDrawable();
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.drawableRight = rightDrawable;
        setDrawable();
    }

    public void setTopDrawable(Drawable topDrawable) {
        this.drawableTop = topDrawable;
        setDrawable();
    }

    public void setBottomDrawable(Drawable bottomDrawable) {
        this.drawableBottom = bottomDrawable;
        setDrawable();
    }

}
