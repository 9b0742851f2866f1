/*
 * Shows a full-width text input strip at the bottom of an activity in a PopupWindow and dims the
 * activity window while it is open. The constructor inflates the input layout once. Each show()
 * wraps that layout in a new PopupWindow, then posts a message to mHandler that focuses the field
 * and opens the keyboard. The keyboard's send action passes the trimmed text to
 * ClickListener.onSend and closes the popup. Closing by any route restores full window opacity.
 */
package com.dorletro.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;

import java.lang.ref.WeakReference;

public class BottomEditWind {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private EditText mEditText;
    /**
     * Weak so the popup does not keep the activity alive. show() and setBackgroundAlpha need the
     * activity still reachable.
     */
    private WeakReference<Activity> mContextRf;
    private ClickListener mClickListener;

    private static final int TOGGLE_SOFT_INPUT = 0;

    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates this
     * object.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TOGGLE_SOFT_INPUT) {
                mEditText.setFocusable(true);
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles rather than forces the keyboard, so the keyboard opens only if it is
                // hidden when the message runs.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    public BottomEditWind(Activity context) {
        mContextRf = new WeakReference<>(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.button_wind_edit_layout, null);
        mEditText = mContentView.findViewById(R.id.et_input);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Only the send action delivers text. Returning true for every action marks each
                // one as consumed.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    String argContent = textView.getText().toString().trim();
                    if (mClickListener != null) {
                        mClickListener.onSend(argContent);
                    }
                    // Closes even when no listener is set, dropping the text.
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 设置提示词
     */
    public void setHint(String hint) {
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void show(View anchor) {
        setBackgroundAlpha(0.5f);
        // The popup spans the full screen width; its height comes from the y100 dimension.
        int width = mContextRf.get().getResources().getDisplayMetrics().widthPixels;
        int height = (int) ResUtil.getDimen(mContextRf.get(), R.dimen.y100);
        mPopupWindow =
                new PopupWindow(width, height);
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable so the EditText can take focus and receive keyboard input.
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(mPopupWindow, anchor, Gravity.BOTTOM, 0, 0);
        // Restores the activity's opacity however the popup closes, whether by the send action or
        // by dismiss().
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        // Posting with zero delay runs the focus-and-keyboard step after show() returns, once the
        // popup is on screen.
        mHandler.sendEmptyMessageDelayed(TOGGLE_SOFT_INPUT, 0);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContextRf.get().getWindow().getAttributes();
        // 0.5 dims the whole activity window behind the popup; 1 restores it.
        lp.alpha = bgAlpha;
        mContextRf.get().getWindow().setAttributes(lp);
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(@NonNull final ClickListener listener) {
        mClickListener = listener;
        if (mContentView == null) {
            throw new RuntimeException("必须先创建BottomWind对象，再添加监听！");
        }
        // Taps anywhere on the popup's root view go to onClick. onSend is fed only by the send
        // action above.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onClick();
            }
        });
    }


    public interface ClickListener {
        void onClick();

        void onSend(String content);
    }
}
