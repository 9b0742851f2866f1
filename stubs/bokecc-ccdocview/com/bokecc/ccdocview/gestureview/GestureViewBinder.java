// Stand-in for the BokeCC document zoom binder (com.bokecc.ccdocview.gestureview.GestureViewBinder):
// it keeps the gesture settings; zooming is not offered, and setBigBack puts the document view back
// to its normal size and place.
package com.bokecc.ccdocview.gestureview;

import android.content.Context;
import android.widget.RelativeLayout;

public class GestureViewBinder {
    private final RelativeLayout group;
    private final RelativeLayout target;
    private boolean fullGroup;
    private boolean gestureEnable;

    private GestureViewBinder(RelativeLayout group, RelativeLayout target) {
        this.group = group;
        this.target = target;
    }

    public static GestureViewBinder bind(Context context, RelativeLayout group, RelativeLayout target) {
        return new GestureViewBinder(group, target);
    }

    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnable = enable;
    }

    public void setBigBack() {
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
            target.setTranslationX(0f);
            target.setTranslationY(0f);
        }
    }
}
