/*
 * Shows a bottom popup with a two-option radio group for choosing sex, coded as 101 for the manRb
 * button and 102 for womanRb. show preselects the button matching the code it is given, dims the
 * host activity, and on confirm closes the popup and reports the code to the choose listener.
 * Cancel only closes the popup. Any close restores full opacity.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;

public class ChooseSexWind {
    // 完成按钮 监听
    private IChooseListener chooseListener;


    /**
     * 显示popupWindow
     */
    public void show(View view, Activity context, int sex) {
        setBackgroundAlpha(context, 0.5f);
        // 加载弹出框的布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.choose_sex_layout, null);

        UnicodeButtonView cancelBtn = (UnicodeButtonView)contentView.findViewById(R.id.cancelBtn);
        UnicodeButtonView confirmBtn = (UnicodeButtonView) contentView.findViewById(R.id.confirmBtn);
        RadioGroup sexGroup = contentView.findViewById(R.id.sexRg);
        // Codes other than 101 and 102 leave the group in whatever state the layout defines.
        switch (sex) {
            case 101:
                sexGroup.check(R.id.manRb);
                break;
            case 102:
                sexGroup.check(R.id.womanRb);
                break;
        }
        int width =  context.getResources().getDisplayMetrics().widthPixels;
        int height =  (int)ResUtil.getDimen(context, R.dimen.y310);
        // 设置弹出窗体的宽和高
        final PopupWindow popupWindow = new PopupWindow(
                width,
                height);

        popupWindow.setContentView(contentView);
        // With focus enabled, this background lets outside touches and the back key close the
        // popup without reporting a choice.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomAnim);
        // 设置弹出窗体显示位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        cancelBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // Dismisses first, then reports; any checked state other than manRb, including no
        // selection, is reported as 102.
        confirmBtn.setOnClickListener(v->{
            popupWindow.dismiss();
            if(null != chooseListener) {
                chooseListener.onResult(sexGroup.getCheckedRadioButtonId() == R.id.manRb ? 101 : 102);
            }
        });
        // Registered after the popup is showing but before any click can close it, so every
        // dismissal restores the activity's opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f);
            }
        });
    }

    public void setOnSexChooseListener(IChooseListener listener) {
        this.chooseListener = listener;
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Writes the alpha into the activity window's attributes: 0.5 while the popup is open and
        // 1 after it closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }


    public interface IChooseListener {
        void onResult(int sex);
    }

}
