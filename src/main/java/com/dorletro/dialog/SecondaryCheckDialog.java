/*
 * Builds a non-cancelable verification dialog that shows a masked phone number, an SMS-code field,
 * a send-code button with a countdown, and at most one alternate login button, and forwards each
 * tap to the IOnClickListener set on the returned SecondaryCheckDialog. The Builder collects area
 * code, mobile and login type, then show() inflates, wires and displays the dialog in one call.
 * The click lambdas read dialog.onClickListener when tapped, so a listener set after show() still
 * receives events. The Builder's timer is shared by waitCode and the dismiss listener, which stops
 * any running countdown when the dialog closes; in this code only cancel() dismisses it.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.utils.Util;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.Timer;
import java.util.TimerTask;

public class SecondaryCheckDialog{
    /**
     * Assigned only inside Builder.create, so it stays null until show() runs and cancel() does
     * nothing before then.
     */
    private AlertDialog dialog;

    public void cancel(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private IOnClickListener onClickListener;
    public void setOnClickListener(IOnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    public interface IOnClickListener{
        void onOtherLogin(boolean isQQLogin);
        void getCode();
        void onCancel();
        void onLogin(String areaCode,String mobile,String smsCode);
    }

    public static class Builder{
        private Context context;
        private String mobile;
        private int loginType=-1;//101 qq  102 wechat
        private String areaCode="";
        private Timer timer;
        public Builder(Context context) {
            this.context=context;
        }

        public Builder setAreaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setOtherLoginType(int loginType){
            this.loginType=loginType;
            return this;
        }

        /**
         * Runs a one-second countdown on the given label and disables it until the countdown ends.
         * Timer ticks arrive on a background thread, so each update is posted to the label's UI
         * thread. The first tick fires at once and shows 59, each later tick lowers the count by
         * one, and the tick that finds 1 left restores the label at about 59 seconds.
         */
        public void waitCode(TextView textView,Context context) {
            // Cancels any earlier countdown so that two timers never update the same label.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            textView.setEnabled(false);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                int secondsLeft = 60;
                @Override
                public void run() {
                    textView.post(() -> {
                        if (secondsLeft > 1) {
                            secondsLeft--;
                            textView.setText("已发送(" + secondsLeft + "s)");
                            textView.setTextColor(ResUtil.getThemeColor(context,R.attr.themeTextColor3));
                        } else {
                            // This reaches the current timer because waitCode replaced the field
                            // before scheduling this task.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            textView.setEnabled(true);
                            textView.setText("发送验证码");
                            textView.setTextColor(ResUtil.getThemeColor(context,R.attr.themeColor));
                        }
                    });
                }
            }, 0, 1000);
        }

        private SecondaryCheckDialog create(){
            SecondaryCheckDialog dialog=new SecondaryCheckDialog();
            View view= LayoutInflater.from(context).inflate(R.layout.secondary_check_dialog_layout,null);
            TextView mobileTv=view.findViewById(R.id.mobileTv);
            TextView getCodeTv=view.findViewById(R.id.getCodeTv);
            EditText smsCodeEt=view.findViewById(R.id.smsCodeEt);
            DrawableUnicodeBtn qqLoginTv=view.findViewById(R.id.qqLoginTv);
            DrawableUnicodeBtn wxLoginTv=view.findViewById(R.id.wxLoginTv);
            UnicodeButtonView cancelBtn=view.findViewById(R.id.cancelBtn);
            UnicodeButtonView loginBtn=view.findViewById(R.id.loginBtn);
            // For example, areaCode "86" gives the prefix "+86-" followed by the result of
            // Util.midleReplaceStar(mobile). An empty area code drops the prefix, and an empty
            // mobile drops the number.
            mobileTv.setText(new StringBuilder().append(TextUtils.isEmpty(areaCode)?"":("+"+areaCode+"-")).append(TextUtils.isEmpty(mobile)?"":Util.midleReplaceStar(mobile)).toString());
            switch (loginType){
                case 101:
                    qqLoginTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(qqLoginTv, View.VISIBLE);
                    break;
                case 102:
                    wxLoginTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(wxLoginTv, View.VISIBLE);
                    break;
                // Any loginType other than the two handled cases hides both alternate login
                // buttons.
                default:
                    qqLoginTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(qqLoginTv, View.GONE);
                    wxLoginTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(wxLoginTv, View.GONE);
                    break;
            }

            qqLoginTv.setOnClickListener(v -> {
                if (dialog.onClickListener!=null){
                    dialog.onClickListener.onOtherLogin(true);
                }
            });

            wxLoginTv.setOnClickListener(v -> {
                if (dialog.onClickListener!=null){
                    dialog.onClickListener.onOtherLogin(false);
                }
            });

            getCodeTv.setOnClickListener(v -> {
                // Starts the countdown before notifying the listener, so the button is disabled
                // even if no listener is set.
                waitCode(getCodeTv,context);
                if (dialog.onClickListener!=null){
                    dialog.onClickListener.getCode();
                }
            });

            cancelBtn.setOnClickListener(v -> {
                if (dialog.onClickListener!=null){
                    dialog.onClickListener.onCancel();
                }
            });

            loginBtn.setOnClickListener(v -> {
                if (dialog.onClickListener!=null){
                    // Sends the Builder's original areaCode and mobile, not the masked text, plus
                    // the trimmed code. An empty code is still forwarded.
                    dialog.onClickListener.onLogin(areaCode,mobile,smsCodeEt.getText().toString().trim());
                }
            });

            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setView(view);
            // AlertDialog.Builder.show() creates and displays the dialog, so it is already visible
            // when create returns.
            dialog.dialog=builder.show();
            // Back presses and outside taps cannot close the dialog; the caller has to call
            // cancel().
            dialog.dialog.setCancelable(false);
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.dialog.setOnDismissListener(dialog1 -> {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            });

            return dialog;
        }

        public SecondaryCheckDialog show(){
            return create();
        }
    }

}
