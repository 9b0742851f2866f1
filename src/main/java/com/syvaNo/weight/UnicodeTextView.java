/*
 * Label that renders in the asset font, can parse its text as HTML, and switches between two text
 * colors. Every constructor chains to the three-argument one, which reads the colors and flags
 * from the UnicodeTextView attributes and then calls init to apply the font and the normal color.
 */
package com.syvaNo.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvaNo.R;

@SuppressLint("AppCompatCustomView")
public class UnicodeTextView extends TextView {
    private final Typeface TYPEFACE = Typeface.createFromAsset(getContext().getAssets(), "fonts/lksfont.ttf");
    /**
     * Field initializers run after the superclass constructor, so these start as the inherited
     * text color before being overwritten from attributes.
     */
    private int selectColor = getCurrentTextColor();
    private int normalColor = getCurrentTextColor();
    private boolean isSelected = false;
    private boolean loadHtml = false;

    public UnicodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnicodeTextView, defStyleAttr, 0);
        // An unset color attribute falls back to the current text color, so an unstyled view keeps
        // it in both states.
        selectColor = typedArray.getColor(R.styleable.UnicodeTextView_selectColor, getCurrentTextColor());
        normalColor = typedArray.getColor(R.styleable.UnicodeTextView_normalColor, getCurrentTextColor());
        isSelected = typedArray.getBoolean(R.styleable.UnicodeTextView_isSelected, false);
        loadHtml = typedArray.getBoolean(R.styleable.UnicodeTextView_loadHtml, false);
        typedArray.recycle();
        init();
    }

    public UnicodeTextView(Context context) {
        this(context, null);
    }

    public UnicodeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The custom font replaces the typeface, so a bold style is kept via fake bold
        boolean isBold = getTypeface() == null ? false : getTypeface().isBold();
        if (isBold) {
            getPaint().setFakeBoldText(true);
        }

        setTypeface(TYPEFACE);
        setSelected(false);
        // Text always starts in normalColor, even when isSelected is true in attributes; only
        // setSelectedState(boolean) switches it.
        setTextColor(normalColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Plain text is set first; with loadHtml on, it is immediately replaced by the parsed
        // version.
        super.setText(text, type);
        if (!TextUtils.isEmpty(text) && loadHtml) {
            // HTML parsing treats a raw newline as whitespace, so "a\nb" would show as "a b";
            // turning it into <br> keeps two lines.
            super.setText(Html.fromHtml(text.toString().replaceAll("\\n","<br>")), type);
        }
    }


    /**
     * Stores the color only; it takes effect on the next setSelectedState(boolean) call.
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Applies the stored color matching the state, which is how setter changes reach the screen.
     */
    public void setSelectedState(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            setTextColor(selectColor);
        } else {
            setTextColor(normalColor);
        }
    }
}
