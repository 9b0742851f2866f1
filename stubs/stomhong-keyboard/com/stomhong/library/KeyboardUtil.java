// Stand-in for the StomHong custom keyboard (com.stomhong.library): an on-screen keyboard built in
// code inside the given container, typing into an EditText in place of the system keyboard.
// Keyboard type INPUTTYPE_ABC gives letters (with shift, space, delete, done); any other type
// gives digits. The listener hears KEYBOARD_SHOW / KEYBOARD_HIDE.
package com.stomhong.library;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class KeyboardUtil {
    public static final int KEYBOARD_SHOW = 1;
    public static final int KEYBOARD_HIDE = 2;
    public static final int INPUTTYPE_NUM = 1;
    public static final int INPUTTYPE_ABC = 6;

    public interface KeyBoardStateListener {
        void KeyBoardStateChange(int state, EditText editText);
    }

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] DIGIT_ROWS = {"123", "456", "789", ".0"};

    private final Context mContext;
    private final LinearLayout mContainer;
    private final ScrollView mScrollView;
    private final LinearLayout mKeyboard;
    private EditText mEditText;
    private KeyBoardStateListener mListener;
    private boolean mUpperCase;
    private int mType = -1;

    /** rootView: the view holding the keyboard container (kept by the caller). */
    public KeyboardUtil(View rootView, Context context, LinearLayout container, ScrollView scrollView) {
        mContext = context;
        mContainer = container;
        mScrollView = scrollView;
        mKeyboard = new LinearLayout(context);
        mKeyboard.setOrientation(LinearLayout.VERTICAL);
        mKeyboard.setBackgroundColor(0xffd2d5db);
        mKeyboard.setPadding(dp(3), dp(3), dp(3), dp(3));
        mKeyboard.setVisibility(View.GONE);
        container.addView(mKeyboard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The EditText to type into until another one is touched. */
    public void setOtherEdittext(EditText editText) {
        mEditText = editText;
        if (editText != null) editText.setShowSoftInputOnFocus(false);
    }

    public void setKeyBoardStateChangeListener(KeyBoardStateListener listener) {
        mListener = listener;
    }

    public void showKeyBoardLayout(EditText editText, int keyBoardType, int scrollTo) {
        setOtherEdittext(editText);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (keyBoardType != mType) {
            mType = keyBoardType;
            buildKeys();
        }
        if (mScrollView != null && scrollTo >= 0) mScrollView.smoothScrollTo(0, scrollTo);
        if (mKeyboard.getVisibility() != View.VISIBLE) {
            mKeyboard.setVisibility(View.VISIBLE);
            if (mListener != null) mListener.KeyBoardStateChange(KEYBOARD_SHOW, mEditText);
        }
    }

    public void hideKeyboardLayout() {
        if (mKeyboard.getVisibility() == View.VISIBLE) {
            mKeyboard.setVisibility(View.GONE);
            if (mListener != null) mListener.KeyBoardStateChange(KEYBOARD_HIDE, mEditText);
        }
    }

    private void buildKeys() {
        mKeyboard.removeAllViews();
        boolean letters = mType == INPUTTYPE_ABC;
        String[] rows = letters ? LETTER_ROWS : DIGIT_ROWS;
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = row();
            if (letters && r == rows.length - 1) key(row, "⇧", 1.5f, v -> {
                mUpperCase = !mUpperCase;
                buildKeys();
            });
            for (char ch : rows[r].toCharArray()) {
                final String s = letters && mUpperCase ? String.valueOf(Character.toUpperCase(ch)) : String.valueOf(ch);
                key(row, s, 1f, v -> type(s));
            }
            if (r == rows.length - 1) key(row, "⌫", 1.5f, v -> delete());
        }
        LinearLayout last = row();
        if (letters) key(last, "space", 5f, v -> type(" "));
        key(last, "完成", 2f, v -> hideKeyboardLayout());
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        mKeyboard.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }

    private void key(LinearLayout row, String label, float weight, View.OnClickListener onClick) {
        Button key = new Button(mContext);
        key.setText(label);
        key.setAllCaps(false);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(onClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        row.addView(key, lp);
    }

    private void type(String s) {
        if (mEditText == null) return;
        Editable text = mEditText.getText();
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        text.replace(start, end, s);
    }

    private void delete() {
        if (mEditText == null) return;
        Editable text = mEditText.getText();
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }

    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
