/*
 * Shows a full-width popup at the bottom of the screen with two image buttons and reports which
 * one was tapped through ISelectTypeListener. The activity window is dimmed to half opacity while
 * the popup is open and restored on any dismissal. The listener field is read at tap time, so
 * setOnSelectTypeListener may be called before or after show. Each show call creates a new popup.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;

public class ShareTypeSelectWindNew {
    public ShareTypeSelectWindNew() {
    }

    public enum ShareType {
        friend, circle
    }

    public interface ISelectTypeListener {
        void onSelect(ShareType shareType);
    }

    private ISelectTypeListener selectTypeListener;

    /**
     * Displays the popup immediately and returns this. context must be the Activity to dim, and
     * parentView is the anchor for bottom gravity.
     */
    public ShareTypeSelectWindNew show(View parentView, Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_select_type_new_layout, null);

        ImageView friendIv = contentView.findViewById(R.id.iv_share_friend);

        ImageView circleIv = contentView.findViewById(R.id.iv_share_circle);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        // Height comes from the y234 dimension resource and width is the screen width in pixels.
        int height = (int) ResUtil.getDimen(context, R.dimen.y234);
        final PopupWindow window = new PopupWindow(width, height);
        window.setContentView(contentView);
        // The background drawable plus focusable are what let outside taps and back dismiss the
        // popup, which in turn triggers the alpha reset.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.bottomAnim);
        window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // VdsAgent receives the same window, anchor, gravity and offsets as the showAtLocation
        // call above it.
        VdsAgent.showAtLocation(window, parentView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f, context);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f, context);
            }
        });


        // Both image buttons notify first and then dismiss. A missing listener means the tap just
        // closes the popup.
        friendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (selectTypeListener != null) {
                    selectTypeListener.onSelect(ShareType.friend);
                }
                window.dismiss();
            }
        });

        circleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (selectTypeListener != null) {
                    selectTypeListener.onSelect(ShareType.circle);
                }
                window.dismiss();
            }
        });
        return this;
    }

    /**
     * Writes the alpha back through setAttributes, since changing the fetched LayoutParams alone
     * does not update the window.
     */
    private void backgroundAlpha(float bgAlpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public ShareTypeSelectWindNew setOnSelectTypeListener(ISelectTypeListener listener) {
        this.selectTypeListener = listener;
        return this;
    }


}
