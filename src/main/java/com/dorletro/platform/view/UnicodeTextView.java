/*
 * Shows text in which HTML character references stand for icon glyphs. Any text containing "&#" is
 * parsed as HTML before it is displayed; all other text is passed through unchanged.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图标文字控件：文字中的 HTML 字符引用（如 "&#xe850;"）按字符显示
 */
@SuppressLint("AppCompatCustomView")
public class UnicodeTextView extends TextView {

    public UnicodeTextView(Context context) {
        this(context, null);
    }

    public UnicodeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A negative defStyleAttr is mapped to 0, so the superclass never receives it.
     */
    public UnicodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Callers pass -1 for "no default style".
        super(context, attrs, defStyleAttr < 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The "&#" check avoids HTML parsing for plain text. Once a string matches, the whole
        // string is parsed, so any other markup in it is interpreted as well and its whitespace is
        // collapsed.
        if (!TextUtils.isEmpty(text) && text.toString().contains("&#")) {
            super.setText(Html.fromHtml(text.toString()), type);
        } else {
            super.setText(text, type);
        }
    }
}
