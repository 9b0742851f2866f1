/*
 * TextView that draws its text in the bundled icon font, so strings holding glyph codes render as
 * icons.
 */
package com.dorletro.platformSaas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class UnicodeTextView extends TextView {
    /**
     * Loaded from assets for each instance when the field initializer runs.
     */
    private final Typeface TYPEFACE = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");

    public UnicodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UnicodeTextView(Context context) {
        this(context, null);
    }

    public UnicodeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init() {
        setTypeface(TYPEFACE);
        setSelected(false);
    }

    /**
     * Text containing "&#x" is parsed as HTML, so hex character references become glyph
     * codepoints. Other non-empty text is set as a plain String, dropping any spans, and empty or
     * null text passes through unchanged.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if(!TextUtils.isEmpty(text)){
            String s = text.toString();
            if(s.contains("&#x")){
                super.setText(Html.fromHtml(text.toString()),type );
            }else{
                super.setText(s, type);
            }
        }else{
            super.setText(text, type);
        }
    }
}
