/*
 * Button that draws its label in a font bundled as an app asset and, when the loadHtml attribute
 * is set, renders assigned text as HTML. The constructors that take attributes call init, which
 * reads loadHtml from the UnicodeTextView attribute set and applies the font; setText checks that
 * flag on each call.
 */
package com.syvaNo.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.syvaNo.R;

@SuppressLint("AppCompatCustomView")
public class UnicodeButtonView extends Button {
    /**
     * Loaded from assets separately for each instance.
     */
    private final Typeface TYPEFACE = Typeface.createFromAsset(getContext().getAssets(), "fonts/lksfont.ttf");
    private boolean loadHtml;

    public UnicodeButtonView(Context context) {
        // Without attributes init is skipped, so the default typeface stays and loadHtml remains
        // false.
        super(context);
    }

    public UnicodeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnicodeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnicodeTextView);
        loadHtml = typedArray.getBoolean(R.styleable.UnicodeTextView_loadHtml, false);
        setTypeface(TYPEFACE);
        setSelected(false);
        typedArray.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text skips parsing and goes straight to the superclass.
        if (!TextUtils.isEmpty(text) && loadHtml) {
            super.setText(Html.fromHtml(text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }
}
