/*
 * Shows a dialog that cannot be cancelled by back press or outside taps, where the user enters a
 * course card number and password. Both values go to a Listener when Confirm is pressed and
 * neither field is empty. The constructor inflates the layout and builds the AlertDialog once, and
 * show(), dismiss() and isShowing() all act on that one instance. Confirm does not close the
 * dialog. The caller either dismisses it or calls setError with a server code and message, which
 * puts the message under the password or card-number field.
 */
package com.dorletro.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

public class AddCourseCardDialog implements View.OnClickListener {
    private AlertDialog mDialog;
    private EditText mEtNum;
    private EditText mEtPwd;
    /**
     * Held weakly and read only during construction, while the constructor's caller still holds
     * the context, so get() returns it at that point.
     */
    private WeakReference<Context> mContextWrf;
    private UnicodeButtonView mBtnCancel;
    private UnicodeButtonView mBtnConfirm;
    private UnicodeTextView mTvEtNumError;
    private UnicodeTextView mTvEtPwdError;
    private ConstraintLayout mPwdEye;
    private Listener mListener;
    private String mCourseNum;
    private String mPwd;
    private String mStudentName;
    private String mDate;
    private ConstraintLayout mBtnFriend;

    /**
     * Receives the field texts exactly as typed, untrimmed, and is only called when both are
     * non-empty.
     */
    public interface Listener {
        void onConfirmClick(String courseNum, String pwd);
    }

    /**
     * Maps the code to an index 0 to 7, or -1 for any code not listed, and uses the index only to
     * pick a label. For example, "fcd1003" gives 2 and lands under the card number, as does an
     * unknown code. The label is made visible and its text is set.
     */
    public void setError(String errorCode, String msg) {
        int errorType;
        switch (errorCode) {
            case "fcd1001":
                errorType = 0;
                break;
            case "fcd1002":
                errorType = 1;
                break;
            case "fcd1003":
                errorType = 2;
                break;
            case "fcd1004":
                errorType = 3;
                break;
            case "fcd1005":
                errorType = 4;
                break;
            case "fcd1006":
                errorType = 5;
                break;
            case "fcd1007":
                errorType = 6;
                break;
            case "fcd1008":
                errorType = 7;
                break;
            default:
                errorType = -1;
                break;
        }
        // Only the first code is shown under the password field, all others under the card number
        if (errorType != 0) {
            mTvEtNumError.setVisibility(View.VISIBLE);
            // Each VdsAgent call mirrors the visibility change, show or click next to it for the
            // GrowingIO SDK.
            VdsAgent.onSetViewVisibility(mTvEtNumError, View.VISIBLE);
            mTvEtNumError.setText(msg);
        } else {
            mTvEtPwdError.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvEtPwdError, View.VISIBLE);
            mTvEtPwdError.setText(msg);
        }
    }

    /**
     * Replaces any earlier listener. With null, Confirm still validates the fields but notifies no
     * one.
     */
    public void setOnClickListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Builds the whole dialog up front, so the same instance can be shown, dismissed and shown
     * again without inflating the layout again.
     */
    public AddCourseCardDialog(Context context) {
        mContextWrf = new WeakReference<>(context);
        initAlertDialog();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAlertDialog() {
        View dialogView =
                LayoutInflater.from(mContextWrf.get()).inflate(R.layout.add_course_card_dialog, null);
        mEtNum = dialogView.findViewById(R.id.et_num);
        mTvEtNumError = dialogView.findViewById(R.id.tv_et_num_error);
        mEtPwd = dialogView.findViewById(R.id.et_pwd);
        mTvEtPwdError = dialogView.findViewById(R.id.tv_et_pwd_error);
        mBtnConfirm = dialogView.findViewById(R.id.btn_confirm);
        mBtnCancel = dialogView.findViewById(R.id.btn_cancel);
        mPwdEye = dialogView.findViewById(R.id.cl_pwd_eye);
        // Reveal the password while the eye is held down, hide it again on release
        mPwdEye.setOnTouchListener((v, event) -> {
            Log.i("Homer", event.getAction() + "");
            // TYPE_NULL drops the password variation, so the text is drawn unmasked. Returning
            // true consumes the down event, so the matching up event is also delivered to this
            // listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mEtPwd.setInputType(InputType.TYPE_NULL);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Restores masked password input. Any other action, such as a move, is left
                // unhandled by returning false.
                mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                return true;
            }
            return false;
        });
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContextWrf.get()).setView(dialogView);
        // Back press and outside taps do not close it, so only Cancel or dismiss() does.
        builder.setCancelable(false);
        mDialog = builder.create();
        // A transparent window background lets the inflated layout supply the visible frame.
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
            // Width and height are set after show(), once the window is attached, so the dialog
            // spans the screen width and fits its content height.
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Relies on the constructor having run, which always sets mDialog.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                String courseNum = mEtNum.getText().toString();
                String pwd = mEtPwd.getText().toString();
                // If either field is empty, a centered toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(courseNum)
                        || TextUtils.isEmpty(pwd)) {
                    ToastUtils.getInstance().showInCenter("请输入卡号或密码");
                } else {
                    if (mListener != null) {
                        mListener.onConfirmClick(courseNum, pwd);
                    }
                }
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            default:
        }
    }
}
