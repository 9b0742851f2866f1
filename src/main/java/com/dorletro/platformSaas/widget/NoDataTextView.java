/*
 * Shows an empty-state message in grey, centred horizontally. Its text depends on which container
 * it sits in, and its vertical position comes from the height of a sibling RecyclerView. The
 * constructor styles the view, registers it for attach callbacks and adds a one-shot global layout
 * listener. On the first layout pass the listener sets the top margin from the RecyclerView's
 * height; on attach the parent's id selects the message.
 */
package com.dorletro.platformSaas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platformSaas.R;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;

/***
 * 界面无数据显示的view
 * 可根据不同情况显示不同的文字内容,目前是讨论组和课后答疑在使用
 */
@SuppressLint("AppCompatCustomView")
public class NoDataTextView extends TextView implements View.OnAttachStateChangeListener {

    public NoDataTextView(Context context) {
        this(context, null);
    }

    public NoDataTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NoDataTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(getResources().getColor(R.color.color_999999));
        // The pixel dimension is converted to sp because setTextSize(float) takes sp units.
        setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x26)));
        addOnAttachStateChangeListener(this);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Runs on the first global layout, when the parent's and the sibling's heights are known.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getParent() != null) {
                    ViewGroup vg = (ViewGroup) getParent();
                    int childCount = vg.getChildCount();
                    RecyclerView rv = null;
                    // Scans every child of the parent. If several are RecyclerViews, the last one
                    // wins.
                    for (int i = 0; i < childCount; i++) {
                        View view = vg.getChildAt(i);
                        if (view instanceof RecyclerView) {//寻找界面中的Recyclerview
                            rv = (RecyclerView) view;
                        }
                    }
                    if (rv != null) {
                        //将nodatatextiview居中到recyclerview的中央
                        int topMargin = rv.getHeight() / 2 - getHeight() / 2;
                        // The cast requires a RelativeLayout parent.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.topMargin = topMargin;
                        // On tablets the vertical rules are dropped so that the top margin alone
                        // sets the height, and the view is centred horizontally.
                        if (ScreenUtils.isTabletDevice(getContext())) {
                            layoutParams.removeRule(RelativeLayout.BELOW);
                            layoutParams.removeRule(RelativeLayout.ABOVE);
                            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                        setLayoutParams(layoutParams);
                    }
                }
                // Removed after the first callback whether or not a RecyclerView was found, so
                // later size changes do not re-centre the view.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * 根据parentview的id做不同的文字显示
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        // Any other parent id leaves the current text unchanged. The cast assumes the parent is a
        // ViewGroup.
        int id = ((ViewGroup) getParent()).getId();
        if (id == R.id.rl_discuss_container) {//讨论组界面
            setText(getResources().getString(R.string.no_discuss_data));
        } else if (id == R.id.fl_assistant_container) {//课后答疑
            setText(getResources().getString(R.string.no_assistant_data));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
