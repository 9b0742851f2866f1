/*
 * A TextView that, whenever its text is set, measures the text's pixel width and builds a
 * wrap-content RelativeLayout.LayoutParams placed right of and top-aligned with R.id.rl_left, with
 * that width capped at getMaxWidth(). Text containing emoji is measured through EmojiUtil, and
 * plain text through the view's own paint. A second setText overload takes a width from the caller
 * and writes it into the current layout params from a Runnable queued with post().
 */
package com.dorletro.platformSaas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.utils.EmojiUtil;

/**
 * 宽度自适应的TextView
 */
@SuppressLint("AppCompatCustomView")
public class DynamicWidthTextView extends TextView {

    private final String TAG = getClass().getSimpleName();
    private Rect mRect = new Rect();
    private TextPaint mTextPaint;

    public DynamicWidthTextView(Context context) {
        this(context, null);
    }

    public DynamicWidthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        try {
            final ViewGroup.LayoutParams params = getLayoutParams();
            // Empty text or a max width of 0 stops the work right after the text is stored.
            // TextView's constructor can call setText before any layout params exist, and null
            // fails the instanceof check below, so that call also returns early.
            if (TextUtils.isEmpty(text) || getContext() == null || getMaxWidth() == 0) {
                return;
            }
            if (!(params instanceof RelativeLayout.LayoutParams)) {
                return;
            }

            boolean hasEmojiChar = EmojiUtil.hasEmoji(getContext(), text.toString(), 0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_left);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_left);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x11);
            // Text with emoji is measured by EmojiUtil with the view's paint; plain text uses
            // measureText, and the int cast drops fractional pixels.
            if (hasEmojiChar) {
                layoutParams.width = EmojiUtil.getEmojiContentWidth(getContext(), text.toString(), 0, getPaint());
            } else {
                mTextPaint = getPaint();
                layoutParams.width = (int) mTextPaint.measureText(text.toString());
            }

            // Clamp example: text measuring 412px with getMaxWidth() of 300 gives a width of 300.
            if (layoutParams.width > getMaxWidth()) {
                layoutParams.width = getMaxWidth();
            }


        } catch (Exception e) {

        }
    }


    /**
     * Sets the text as NORMAL, then waits for the posted Runnable to write widd into whatever
     * layout params the view holds at that time. setLayoutParams then requests a relayout with the
     * new width.
     */
    public void setText(final CharSequence text, final int widd) {
        super.setText(text, BufferType.NORMAL);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = widd;
                    setLayoutParams(params);
                } catch (Exception e) {

                }
            }
        });
    }


}
