/*
 * Applies the theme's main color, read from the ResConfig instance for each view's context, to
 * views. Plain backgrounds and text color get it directly. Shape backgrounds are recolored by
 * casting the background to GradientDrawable, setting its fill and/or stroke, and setting it back
 * on the view. setSelectedColor builds a two-state text color that is the main color when selected
 * and white otherwise.
 */
package com.dorletro.platformSaas.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.dorletro.platformSaas.config.ResConfig;

/**
 * 设置控件使用的是theme的颜色
 */

public class ResUtils {

    /**
     * 背景色
     */
    public static void setBackgroundColor(View view) {
        if (view != null) {
            view.setBackgroundColor(ResConfig.getInstance(view.getContext()).getMainColor());
        }


    }

    /**
     * textColor
     */
    public static void setTextColor(TextView textView) {
        if (textView != null) {
            textView.setTextColor(ResConfig.getInstance(textView.getContext()).getMainColor());
        }
    }

    /**
     * 改变背景矢量色
     */
    public static void setShapeColor(View view) {
        if (view != null) {
            // The background must be a GradientDrawable such as a shape; any other type makes the
            // cast throw ClassCastException, and setShapeStokeColor and setShape share this
            // requirement.
            GradientDrawable myGrad = (GradientDrawable) view.getBackground();
            myGrad.setColor(ResConfig.getInstance(view.getContext()).getMainColor());
            view.setBackground(myGrad);
        }
    }

    /**
     * 修改背景矢量色为指定颜色
     */
    public static void setShapeColor(View view, int colorRes) {
        if (view != null && view.getBackground()!=null) {
            GradientDrawable myGrad = null;
            if (view.getBackground() instanceof GradientDrawable){
                myGrad = (GradientDrawable) view.getBackground();
            }else if (view.getBackground() instanceof StateListDrawable){
                // For a selector, only the drawable of the current state is recolored and the
                // other states keep their colors. A current drawable that is not a
                // GradientDrawable makes the cast throw.
                myGrad = (GradientDrawable)((StateListDrawable)view.getBackground()).getCurrent();
            }

            if (myGrad!=null) {
                myGrad.setColor(colorRes);
                view.setBackground(myGrad);
            }
        }
    }

    /**
     * 改变边框
     */
    public static void setShapeStokeColor(View view, int with) {
        if (view != null) {
            GradientDrawable myGrad = (GradientDrawable) view.getBackground();
            // with is the stroke width in pixels.
            myGrad.setStroke(with, ResConfig.getInstance(view.getContext()).getMainColor());
            view.setBackground(myGrad);
        }
    }

    /**
     * 改变背景矢量色和边框
     */
    public static void setShape(View view, int with) {
        if (view != null) {
            GradientDrawable myGrad = (GradientDrawable) view.getBackground();
            myGrad.setColor(ResConfig.getInstance(view.getContext()).getMainColor());
            myGrad.setStroke(with, ResConfig.getInstance(view.getContext()).getMainColor());
            view.setBackground(myGrad);
        }
    }

    public static void setSelectedColor(TextView textView) {
        int[] colors = new int[]{ResConfig.getInstance(textView.getContext()).getMainColor(), Color.WHITE};
        // ColorStateList takes the first state set that matches, and the empty set matches any
        // state, so it has to come last or selected text would turn white too.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList rescolor = new ColorStateList(states, colors);
        textView.setTextColor(rescolor);
    }
}
