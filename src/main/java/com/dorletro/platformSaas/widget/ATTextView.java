/*
 * Moves this text view between two containers when the screen orientation changes. A model holds a
 * target ViewGroup, child index and layout params for portrait and for landscape. checkParent
 * applies the target for the current orientation at once, while onConfigurationChanged applies the
 * target for the new orientation on a later message-loop turn. Both paths go through
 * changeViewGroupParams, which detaches the view from its parent and adds it to the target.
 */
package com.dorletro.platformSaas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.dorletro.platformSaas.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platformSaas.utils.ResUtils;

@SuppressLint("AppCompatCustomView")
public class ATTextView extends TextView {
    /**
     * Stays null until the setter runs; while it is null, both checkParent and the configuration
     * callback do nothing.
     */
    private SwitchScreenOrientationParamsModel mOrientationParamsModel;

    public ATTextView(Context context) {
        this(context, null);
    }

    public ATTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ATTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResUtils.setShapeColor(this);
    }

    public void setSwitchScreenOrientationParamsModel(SwitchScreenOrientationParamsModel orientationParamsModel) {
        mOrientationParamsModel = orientationParamsModel;
    }

    public void checkParent() {
        if (mOrientationParamsModel == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewGroupParams(mOrientationParamsModel.portraitViewGroup,
                    mOrientationParamsModel.portraitIndex, mOrientationParamsModel.portraitParams);
        } else {
            changeViewGroupParams(mOrientationParamsModel.landscapeViewGroup,
                    mOrientationParamsModel.landscapeIndex, mOrientationParamsModel.landscapeParams);
        }
    }

    private void changeViewGroupParams(ViewGroup viewGroup, int index, ViewGroup.LayoutParams params) {
        ViewParent viewParent = getParent();
        if (viewGroup == null || params == null || viewParent == null) {
            return;
        }
        ViewGroup group = (ViewGroup) viewParent;
        // Equal hash codes are taken to mean the view already sits in the target, so it is not
        // moved again.
        if (group.hashCode() == viewGroup.hashCode()) {
            return;
        }
        // Removal must come first, because addView rejects a child that still has a parent.
        group.removeView(this);
        viewGroup.addView(this, index, params);
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 通过 post 延后切换父容器
        post(new Runnable() {
            @Override
            public void run() {
                // newConfig is final, so this Runnable can still read it after the callback has
                // returned.
                if (mOrientationParamsModel != null) {
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        changeViewGroupParams(mOrientationParamsModel.portraitViewGroup, mOrientationParamsModel.portraitIndex, mOrientationParamsModel.portraitParams);
                    } else {
                        changeViewGroupParams(mOrientationParamsModel.landscapeViewGroup, mOrientationParamsModel.landscapeIndex, mOrientationParamsModel.landscapeParams);
                    }
                }
            }
        });
    }
}
