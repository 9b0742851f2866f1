/*
 * Clickable text span that forwards clicks to a supplied View.OnClickListener and draws its text
 * without an underline.
 */
package com.dorletro.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ButtonSpan extends ClickableSpan {
    View.OnClickListener onClickListener;
    public ButtonSpan(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the link color is never applied to the text.
        ds.setUnderlineText(false);
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // VdsAgent.onClick receives the click before the listener. A null listener is ignored.
        VdsAgent.onClick(this, widget);
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }
}
