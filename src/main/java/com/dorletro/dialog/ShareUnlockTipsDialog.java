/*
 * Shows a dialog with an image, a close control and two share controls. Builder holds the image
 * resource, and build inflates the layout, shows the dialog and wires the clicks in one step. The
 * dialog is already visible when setOnshareListener can first be called, which works because the
 * handlers read the listener at tap time. Share taps leave the dialog open, and only the close
 * control or cancel dismiss it.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;


public class ShareUnlockTipsDialog {

    /**
     * Assigned only inside Builder.create; for an instance from the public constructor it stays
     * null and cancel does nothing.
     */
    private AlertDialog alertDialog;

    public ShareUnlockTipsDialog() {
    }

    /**
     * Dismisses only if the dialog exists and is showing, so calling it again after dismissal does
     * nothing.
     */
    public void cancel() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private @DrawableRes
        int imageId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Drawable id for the top image; 0, the default, skips the rounded-corner load below.
         */
        public Builder setImage(@DrawableRes int resid) {
            imageId = resid;
            return this;
        }

        private ShareUnlockTipsDialog create() {
            final ShareUnlockTipsDialog dialog = new ShareUnlockTipsDialog();
            View view = LayoutInflater.from(context).inflate(R.layout.share_unlock_tips_wind_layout, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            ImageView closeView = view.findViewById(R.id.closeTv);
            DrawableUnicodeBtn circleBtn = view.findViewById(R.id.circleBtn);
            LinearLayout friendsLayout = view.findViewById(R.id.weChatFriendsLayout);
            // A non-zero id is loaded through ImageLoadBuilder with a corner radius taken from the
            // x20 dimension resource.
            if (imageId != 0) {
                new ImageLoadBuilder(context).load(imageId)
                        .applyRoundedCorners((int) ResUtil.getDimen(context, R.dimen.x20), true, true, true, true)
                        .into(imageView)
                        .build();
            }
            imageView.setImageResource(imageId);
            // setCancelable(false) stops back presses and outside taps from closing the dialog.
            // show() is called here so the window exists for the sizing that follows.
            dialog.alertDialog = new AlertDialog.Builder(context).setView(view)
                    .setCancelable(false)
                    .show();
            // Sizing happens after show: width becomes the x600 dimension, height wraps the
            // content, and a transparent window background leaves only the layout's own drawing
            // visible.
            WindowManager.LayoutParams params = dialog.alertDialog.getWindow().getAttributes();
            params.width = (int) ResUtil.getDimen(context, R.dimen.x600);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.alertDialog.getWindow().setAttributes(params);
            dialog.alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });
            // Both share controls only forward to the listener and do not dismiss; with no
            // listener set, a tap does nothing.
            circleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog.onShareListener != null) {
                        dialog.onShareListener.onCircleShare();
                    }
                }
            });
            friendsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (dialog.onShareListener != null) {
                        dialog.onShareListener.onFriendsShare();
                    }
                }
            });
            return dialog;
        }

        /**
         * Each call inflates and shows a separate dialog.
         */
        public ShareUnlockTipsDialog build() {
            return create();
        }
    }

    /**
     * Read inside the click handlers rather than captured at build time, so it may be assigned
     * after build returns.
     */
    private IOnshareListener onShareListener;

    public void setOnshareListener(IOnshareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface IOnshareListener {

        void onFriendsShare();

        void onCircleShare();
    }
}
