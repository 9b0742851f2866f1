/*
 * A clickable span whose click only passes the event to VdsAgent, and whose updateDrawState leaves
 * the paint untouched. Because ClickableSpan's default underline and link colour are not applied,
 * the text keeps its normal look.
 */
package com.dorletro.widget.dailyRead;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WordClickableSpan extends ClickableSpan{
    @Override
    @Instrumented
    public void onClick(@NonNull View widget) {
        VdsAgent.onClick(this, widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
    }
}
