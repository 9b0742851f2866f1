/*
 * Shows a full-width bottom popup with a renew button. show() builds and displays a new
 * PopupWindow on each call and dims the activity until dismissal. A tap on renew calls the
 * listener and then closes the popup.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;

public class DailyReadRenewWind {
    /**
     * Read at tap time, so setListener may be called before or after show().
     */
    private Listener mListener;
    
    public DailyReadRenewWind show(View view, final Activity context) {

        View dialogView = LayoutInflater.from(context).
                inflate(R.layout.dialog_daily_renew, null);

        UnicodeButtonView btnRenew = dialogView.findViewById(R.id.btn_renew);

        int bwWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The height comes from the y514 dimension resource; the width is the full screen width.
        int bwHeight = (int) ResUtil.getDimen(context,R.dimen.y514);

        final PopupWindow window = new PopupWindow(bwWidth, bwHeight);
        window.setContentView(dialogView);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.bottomAnim);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(window,view, Gravity.BOTTOM, 0, 0);
        // Dims the activity after the popup is shown; the OnDismissListener below restores alpha
        // 1.
        backgroundAlpha(0.5f, context);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f, context);
            }
        });

        btnRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onRenew();
                }
                // Dismisses after the callback whether or not a listener is set, which triggers
                // the alpha restore.
                window.dismiss();
            }
        });
        return this;
    }

    private void backgroundAlpha(float p, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = p;
        activity.getWindow().setAttributes(params);
    }

    public DailyReadRenewWind setListener(Listener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface Listener {
        void onRenew();
    }
}
