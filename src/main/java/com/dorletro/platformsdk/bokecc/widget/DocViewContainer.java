/*
 * Keeps this layout at its parent's full width with a 16:9 height. While attached to a window it
 * listens for global layout passes. Each pass that finds a new parent width rewrites this view's
 * layout params and reports the new size to the room SDK callback held by CallbackManager.
 */
package com.dorletro.platformsdk.bokecc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dorletro.platformsdk.manager.CallbackManager;

public class DocViewContainer extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last parent width applied; it starts at 0, so a parent that is still 0 wide causes no
     * resize.
     */
    private int mWidth;
    public DocViewContainer(Context context)
    {
        this(context,null);
    }

    public DocViewContainer(Context context, AttributeSet attrs)
    {
        this(context,attrs,-1);
    }

    public DocViewContainer(Context context, AttributeSet attrs,
                       int defStyle)
    {
        super(context,attrs,defStyle);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ((ViewGroup)getParent()).getViewTreeObserver().addOnGlobalLayoutListener(DocViewContainer.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // While attached, the parent and this view return the same window
                // ViewTreeObserver, so removing the listener through v undoes the registration
                // made through the parent in onViewAttachedToWindow.
                v.getViewTreeObserver().removeGlobalOnLayoutListener(DocViewContainer.this);
            }
        });

    }

    @Override
    public void onGlobalLayout() {
        ViewGroup parentView = (ViewGroup) getParent();
        int w = parentView.getWidth();
        // setLayoutParams requests another layout pass that fires this listener again, so acting
        // only on a changed width is what stops the loop.
        if(w != mWidth){
            // Integer math truncates the height: a width of 1080 gives 9720 / 16 = 607.
            mWidth = w;
            // 按16:9比例计算高度
            int h = mWidth*9/16;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = mWidth;
            params.height = h;
            setLayoutParams(params);
            // The new size is reported only when a room SDK manager is registered; without one the
            // view still resizes, but nobody is told.
            if(CallbackManager.getInstance().roomSDKManage != null)
            {
            	CallbackManager.getInstance().roomSDKManage.onCourseFullScreen(mWidth, h);
            }
        }

    }
}
