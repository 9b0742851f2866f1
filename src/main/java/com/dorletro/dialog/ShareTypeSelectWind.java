/*
 * Shows a full-width popup at the bottom of the screen with two buttons for picking a share
 * target, reports the pick through a listener and dims the host activity while the popup is open.
 * Titles set before show replace the button labels, and the listener is read only when a button is
 * tapped, so it can be set before or after show. Each show call inflates a new layout and creates
 * a new popup.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.ResUtil;

public class ShareTypeSelectWind {


    /**
     * The value passed to onSelect: friend for the first button, circle for the second.
     */
    public enum ShareType {
        friend, circle
    }

    public interface ISelectTypeListener {

        void onSelect(ShareType shareType);

    }

    /**
     * Null or empty titles keep the label text from the layout (see show).
     */
    private String shareFriendTitle;
    private String shareCircleTitle;

    private ISelectTypeListener selectTypeListener;

    public ShareTypeSelectWind setShareFriendTitle(String shareFriendTitle) {
        this.shareFriendTitle = shareFriendTitle;
        return this;
    }

    public ShareTypeSelectWind setShareCircleTitle(String shareCircleTitle) {
        this.shareCircleTitle = shareCircleTitle;
        return this;
    }

    /**
     * Builds and displays the popup at once and returns this. parentView is only the anchor for
     * bottom gravity, and context must be the Activity whose window gets dimmed.
     */
    public ShareTypeSelectWind show(View parentView, Activity context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_select_type_layout, null);

        DrawableUnicodeBtn btn = contentView.findViewById(R.id.shareToFriendsBtn);

        DrawableUnicodeBtn circleBtn = contentView.findViewById(R.id.circleOfFriendsBtn);

        // TextUtils.isEmpty is true for both null and "", so an unset title keeps the layout's
        // label.
        if (!TextUtils.isEmpty(shareFriendTitle)) {
            btn.setText(shareFriendTitle);
        }

        if (!TextUtils.isEmpty(shareCircleTitle)) {
            circleBtn.setText(shareCircleTitle);
        }

        // Width is the full screen width in pixels, and height is the y170 dimension resource
        // truncated to int.
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = (int) ResUtil.getDimen(context, R.dimen.y170);
        final PopupWindow window = new PopupWindow(width, height);
        window.setContentView(contentView);
        // A non-null background together with setFocusable lets outside touches and the back key
        // dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.bottomAnim);
        window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(window, parentView, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity. The dismiss listener restores 1f, so closing by a
        // button or by an outside tap both undim the activity.
        backgroundAlpha(0.5f, context);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f, context);
            }
        });


        // The listener, if any, is called before dismiss, so onSelect runs while the activity is
        // still dimmed. With no listener, the tap only closes the popup.
        btn.setOnClickListener(new View.OnClickListener() {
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

        circleBtn.setOnClickListener(new View.OnClickListener() {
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
     * The alpha only takes effect once the modified attributes are written back with
     * setAttributes.
     */
    private void backgroundAlpha(float bgAlpha, Activity context) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public ShareTypeSelectWind setOnSelectTypeListener(ISelectTypeListener listener) {
        this.selectTypeListener = listener;
        return this;
    }


}
