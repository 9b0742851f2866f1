// Stand-in for Android-PickerView (com.bigkoo.pickerview): a panel with cancel/confirm buttons and
// wheel columns, laid over the bottom of the activity (or of the given decor view) on a dimmed back.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mOptions;
    protected final Context context;
    protected final LinearLayout mColumns;
    private final FrameLayout mRoot;
    private ViewGroup mShownIn;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        context = options.context;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setClickable(true);
        mRoot.setOnClickListener(v -> {
            if (mOptions.cancelable) dismiss();
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = button(mOptions.textContentCancel, mOptions.textColorCancel);
        TextView submit = button(mOptions.textContentConfirm, mOptions.textColorConfirm);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mOptions.cancelListener != null) mOptions.cancelListener.onClick(v);
        });
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        mColumns = new LinearLayout(context);
        mColumns.setOrientation(LinearLayout.HORIZONTAL);
        mColumns.setGravity(Gravity.CENTER);
        panel.addView(mColumns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        mRoot.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * Columns use the platform NumberPicker, not Android-PickerView's own wheel view, so that
     * library's wheel styling has no counterpart here.
     */
    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        mColumns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Reports the current choice to the select listener. */
    protected abstract void returnData(View clicked);

    public void show() {
        if (isShowing()) return;
        ViewGroup parent = mOptions.decorView;
        if (parent == null && context instanceof Activity) {
            parent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent == null) return;
        mShownIn = parent;
        // The panel appears here, and disappears in dismiss, at once, without the slide-in and
        // slide-out animation of Android-PickerView.
        parent.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mRoot.getParent() != null;
    }

    public void dismiss() {
        if (mShownIn != null) {
            mShownIn.removeView(mRoot);
            mShownIn = null;
        }
    }

    protected int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
