/*
 * Shows a non-cancelable dialog asking for a nickname, a password or both, depending on setParams.
 * Confirmation is gated by a text watcher that enables the button only when every required field
 * is non-blank. onStart resets the fields and re-chains the RelativeLayout rules so hidden fields
 * leave no gap. On confirm, the letters-or-Chinese check runs on the name, and the trimmed values
 * are then passed to the registered callback.
 */
package com.dorletro.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;

/**
 * 输入昵称弹窗
 */
@SuppressWarnings("ALL")
public class EnterMeetInputInfoDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_error;
    private TextView tv_title;
    private View mView;
    private EditText et_name;
    private EditText et_pwd;
    private View divider;
    private Button btn_determine;
    private RelativeLayout.LayoutParams mParams;
    private boolean mNeedName, mNeedPwd;
    private IEnterMeetDetermineCallback mIEnterMeetDetermineCallback;
    private String mTitle;

    /**
     * Shared by both EditTexts, so a change in either field re-evaluates both required fields
     * together.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (btn_determine != null) {
                boolean isNameIsEmpty = false;
                boolean isPwdIsEmpty = false;
                Drawable btnBackground;
                // Only required fields count, e.g. needName true, needPwd false and name "  "
                // trims to empty, so the button is disabled whatever the password field holds.
                if (mNeedName) {
                    isNameIsEmpty = et_name == null || TextUtils.isEmpty(et_name.getText().toString().trim());
                }
                if (mNeedPwd) {
                    isPwdIsEmpty = et_pwd == null || TextUtils.isEmpty(et_pwd.getText().toString().trim());
                }
                if (isNameIsEmpty || isPwdIsEmpty) {
                    btnBackground = getContext().getResources().getDrawable(R.drawable.bg_radius_44_8ae2d8);
                    // Clears any earlier validation message whenever the form goes back to
                    // incomplete.
                    setError("");
                    btn_determine.setEnabled(false);
                } else {
                    btnBackground = getContext().getResources().getDrawable(R.drawable.bg_radius_44_color_main);
                    btn_determine.setEnabled(true);
                }
                btn_determine.setBackground(btnBackground);
            }
        }
    };

    public EnterMeetInputInfoDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.dialog_enter_meet, null);
        setView(mView);
    }

    /**
     * Views are looked up and reset on every start, so reopening the dialog always begins with
     * empty fields, no error and a disabled button until the watcher sees valid input.
     */
    @Override
    protected void onStart() {
        super.onStart();
        btn_determine = mView.findViewById(R.id.btn_determine);
        btn_determine.setOnClickListener(this);
        mView.findViewById(R.id.tv_close).setOnClickListener(this);
        et_name = mView.findViewById(R.id.et_name);
        et_pwd = mView.findViewById(R.id.et_pwd);
        divider = mView.findViewById(R.id.divider);
        tv_error = mView.findViewById(R.id.tv_error);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        et_name.setText("");
        et_pwd.setText("");
        tv_error.setText("");
        btn_determine.setEnabled(false);
        btn_determine.setBackground(getContext().getResources().getDrawable(R.drawable.bg_radius_44_8ae2d8));
        et_name.addTextChangedListener(mTextWatcher);
        et_pwd.addTextChangedListener(mTextWatcher);
        //是否隐藏分割线
        divider.setVisibility(mNeedName && mNeedPwd ? View.VISIBLE : View.GONE);
        //是否隐藏昵称
        et_name.setVisibility(mNeedName ? View.VISIBLE : View.GONE);
        //是否隐藏密码
        et_pwd.setVisibility(mNeedPwd ? View.VISIBLE : View.GONE);
        // Chains title → name → divider → password → error; e.g. needName false, needPwd true puts
        // the password below the title and the error below the password.
        mParams = (RelativeLayout.LayoutParams) et_name.getLayoutParams();
        if (mNeedName) {
            mParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            et_name.setLayoutParams(mParams);
        }
        mParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        if (mNeedName && mNeedPwd) {
            mParams.addRule(RelativeLayout.BELOW, R.id.et_name);
            divider.setLayoutParams(mParams);
        }
        mParams = (RelativeLayout.LayoutParams) et_pwd.getLayoutParams();
        if (mNeedPwd) {
            mParams.addRule(RelativeLayout.BELOW, mNeedName ? R.id.divider : R.id.tv_title);
            et_pwd.setLayoutParams(mParams);
        }

        mParams = (RelativeLayout.LayoutParams) tv_error.getLayoutParams();
        mParams.addRule(RelativeLayout.BELOW, mNeedPwd ? R.id.et_pwd : R.id.et_name);
        tv_error.setLayoutParams(mParams);
    }

    /**
     * Must be called before the dialog is shown, because onStart reads these values to decide
     * visibility and layout.
     */
    public void setParams(boolean needName, boolean needPwd, String title) {
        mNeedName = needName;
        mNeedPwd = needPwd;
        mTitle = title;
    }

    /**
     * Does nothing until onStart has bound tv_error, so errors set before showing are lost.
     */
    public void setError(String error) {
        if (tv_error != null) {
            tv_error.setText(error);
        }
    }

    public void setIEnterMeetRequestCallback(IEnterMeetDetermineCallback callback) {
        mIEnterMeetDetermineCallback = callback;
    }

    /**
     * The dialog stays open after a successful determine; closing it is left to the callback's
     * owner or the close button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.btn_determine) {
            String name = et_name.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();
            // The password gets no format check here; it only has to be non-blank for the button
            // to be enabled.
            if (mNeedName && !isLetterOrChinese(name)) {
                tv_error.setText(getContext().getResources().getString(R.string.only_support_letter_chinese));
                return;
            }
            // With no callback registered, a valid submit does nothing and leaves any existing
            // error text in place.
            if (mIEnterMeetDetermineCallback != null) {
                tv_error.setText("");
                mIEnterMeetDetermineCallback.onDetermine(name, pwd);
            }
        }
    }

    public interface IEnterMeetDetermineCallback {
        void onDetermine(String name, String pwd);
    }

    public boolean isLetterOrChinese(String str) {
        if (str.matches("^[a-zA-Z\u4e00-\u9fa5]+$")) {// 判断是否只包含字母或汉字
            return true;
        }
        return false;
    }
}
