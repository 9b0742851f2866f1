/*
 * Presents a non-cancelable dialog with the user's current level, the level they can move up to,
 * and a contact line whose name is highlighted in the theme color. setData stores the three
 * strings and builds the dialog, so it has to be called before show(); until then show() does
 * nothing and isShowing() reports false. Either button closes the dialog, and only the update
 * button then calls the registered OnJuniorUpdateLevelListener.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class JuniorUpdateTipsDialog implements View.OnClickListener{


    //当前等级
    private String curLevel = "";
    //升级成
    private String nextLevel = "";
    //当前sa老师名字
    private String saNameFn = "";
    //弹框
    private AlertDialog mDialog;
    /**
     * Held weakly, so the dialog does not keep the context reachable on its own; each use goes
     * through get().
     */
    private WeakReference<Context> mContextWrf;
    private OnJuniorUpdateLevelListener mOnJuniorUpdateLevelListener;

    private TextView tv_cur_level;
    private TextView tv_update_level;
    private Button btn_cancel;
    private LinearLayout ll_update_btn;
    private TextView tv_contace_sa;
    private TextView tv_next_level;

    public JuniorUpdateTipsDialog(Context context){
        mContextWrf = new WeakReference<Context>(context);
    }

    public void setData(String curLevel, String nextLevel, String saNameFn){
        this.curLevel = curLevel;
        this.nextLevel = nextLevel;
        this.saNameFn = saNameFn;
        // Each call inflates a fresh view and replaces the previous dialog object.
        initAlertDailog();
    }

    public void setListener(OnJuniorUpdateLevelListener listener){
        mOnJuniorUpdateLevelListener = listener;
    }

    private void initAlertDailog(){
        View view = LayoutInflater.from(mContextWrf.get()).inflate(R.layout.junior_update_tips_dialog,null);
        tv_cur_level = view.findViewById(R.id.tv_cur_level);
        tv_update_level = view.findViewById(R.id.tv_update_level);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        ll_update_btn = view.findViewById(R.id.ll_update_btn);
        tv_contace_sa = view.findViewById(R.id.tv_contace_sa);
        tv_next_level = view.findViewById(R.id.tv_next_level);
        ll_update_btn.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        tv_cur_level.setText("" + curLevel);
        tv_update_level.setText("" +nextLevel);
        tv_next_level.setText("" +nextLevel);

        // 高亮显示格式化后的老师名字
        String resStr = mContextWrf.get().getResources().getString(R.string.junior_contact_sa_update);
        // The placeholder's position is taken from the template before formatting, and the name is
        // written at that same spot, so it marks where the highlight starts. For a template "Ask
        // {0} now" and the name "Amy", index is 4, the result is "Ask Amy now", and the span
        // covers characters 4 to 7.
        int index = resStr.indexOf("{");
        resStr = MessageFormat.format(resStr,saNameFn);
        SpannableStringBuilder builder = new SpannableStringBuilder(resStr);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContextWrf.get().getResources().getColor(R.color.themeColor));
        builder.setSpan(blueSpan,index,index + saNameFn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_contace_sa.setText(builder);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContextWrf.get()).setView(view);
        // Back presses and outside touches leave the dialog open, so only the two buttons close
        // it.
        dialogBuilder.setCancelable(false);
        mDialog = dialogBuilder.create();
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public boolean isShowing(){
        if(mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    public void show(){
        if (mDialog != null){
            mDialog.show();
            VdsAgent.showDialog(mDialog);
            // The window is set to full screen width and content height only after show(), once
            // the dialog's window has been set up.
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is dismissed before the button is checked, so both buttons close it and the
        // update callback runs after dismissal.
        dismiss();
        switch (v.getId()){
            case R.id.btn_cancel://取消
                break;
            case R.id.ll_update_btn://更新等级
                if(mOnJuniorUpdateLevelListener != null){
                    mOnJuniorUpdateLevelListener.onUpdate();
                }
                break;
        }
    }

    public interface OnJuniorUpdateLevelListener{
        void onUpdate();
    }
}
