/*
 * Static view helpers that share no state: measuring a view's natural size, appending clickable
 * text to a TextView, sizing a GridView's height to its rows, and testing whether a touch falls
 * inside a view.
 */
package com.syvaNo.util;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

public class ViewUtils {
    // 获取各view大小
    public static int[] getViewSize(final View view) {
        if (view != null) {
            // With UNSPECIFIED specs the view reports its natural size regardless of any parent;
            // the result is {width, height}, or null for a null view.
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();
            return new int[]{width, height};
        }
        return null;
    }

    // 在TextView末尾追加可点击文字
    public static void addLight2TextView(TextView tv, String text, ClickableSpan click) {
        int len = text.length();
        String fullText = tv.getText() + text;
        SpannableString styled = new SpannableString(fullText);
        // The span covers only the appended part. For example, "Agree to " (9 chars) plus "Terms"
        // (5) spans 9 to 14.
        styled.setSpan(click, fullText.length() - len, fullText.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText("");
        tv.append(styled);
        // Without LinkMovementMethod the ClickableSpan never receives clicks.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 手动设置GridView高度
    public static void setListViewHeightBasedOnChildren(GridView listView, int dimension) {
        ListAdapter listadpter = listView.getAdapter();
        if (listadpter == null) {
            return;
        }

        int totalHeight = 0;
        // Steps by dimension, the column count, and measures the first item of each row. For 7
        // items and dimension 3, i takes 0, 3 and 6, so three row heights are summed. dimension
        // must be at least 1.
        for (int i = 0; i < listadpter.getCount(); i = i + dimension) {
            View listItem = listadpter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each item reports its natural height.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    // 判断是否点击输入框
    public static boolean isClickEt(View v, MotionEvent event) {
        if (v != null) {
            // Get the view's location to check whether the touch falls inside it.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // left 100 and width 50, rawX must lie strictly between 100 and 150.
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return true;
            }
        }
        return false;
    }

}
