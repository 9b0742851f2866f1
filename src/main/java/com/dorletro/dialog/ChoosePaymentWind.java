/*
 * Shows a full-width popup at the bottom of the screen for choosing a payment method, dimming the
 * host activity while it is open. show inflates the layout and attaches click handlers; each
 * payment row reports its PaymentType to the choose listener and then closes the popup. Closing by
 * any route restores full opacity and notifies the optional dismiss listener. Both listeners are
 * read only when events fire, so they can be set either before or after show.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;

public class ChoosePaymentWind {
    private IChooseListener chooseListener;
    private OnDismissListener dismissListener;


    /**
     * 显示popupWindow
     */
    public void show(View view, Activity context) {
        // Dims the whole activity window to half opacity; the dismiss listener sets it back to 1.
        setBackgroundAlpha(context, 0.5f);
        // 加载弹出框的布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.choose_payment_layout, null);

        LinearLayout aliPayLayout = contentView.findViewById(R.id.aliPayLayout);
        LinearLayout wxPayLayout = contentView.findViewById(R.id.wxPayLayout);

        int width =  context.getResources().getDisplayMetrics().widthPixels;
        int height =  (int)ResUtil.getDimen(context, R.dimen.y310);
        // 设置弹出窗体的宽和高
        final PopupWindow popupWindow = new PopupWindow(
                width,
                height);

        popupWindow.setContentView(contentView);
        // With focus enabled, a background drawable lets an outside touch or the back key dismiss
        // the popup, which still runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomAnim);
        // 设置弹出窗体显示位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(context, 1f);
        });
        // Restores the activity opacity before telling the caller that the popup is gone.
        popupWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(context, 1f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        // The result is reported before dismissing, so the choose callback runs ahead of the
        // dismiss callback.
        aliPayLayout.setOnClickListener(v -> {
            if(null != chooseListener) {
                chooseListener.onResult(PaymentType.ali);
            }
            popupWindow.dismiss();
        });
        wxPayLayout.setOnClickListener(v -> {
            if(null != chooseListener) {
                chooseListener.onResult(PaymentType.wx);
            }
            popupWindow.dismiss();
        });
    }

    public void setOnPaymentChooseListener(IChooseListener listener) {
        this.chooseListener = listener;
    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha attribute of the activity's own window, so it affects everything drawn
        // in that window, not just one view.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    public interface IChooseListener {
        void onResult(PaymentType paymentType);
    }

    public enum PaymentType {
        ali, wx
    }

}
