/*
 * Text input field drawn in the asset font; the constructors taking attributes apply it through
 * init, while the context-only constructor keeps the default typeface.
 */
package com.syvaNo.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class UnicodeEditText extends EditText {
    private final Typeface TYPEFACE = Typeface.createFromAsset(getContext().getAssets(), "fonts/lksfont.ttf");

    public UnicodeEditText(Context context) {
        super(context);
    }

    public UnicodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnicodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The attributes are accepted but not read; only the typeface is set.
     */
    private void init(Context context, AttributeSet attrs) {
        setTypeface(TYPEFACE);
    }
}
