// Stand-in for the StomHong custom keyboard (com.stomhong.library): touching the EditText opens
// the custom keyboard of the given type for it.
package com.stomhong.library;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {
    private final KeyboardUtil mKeyboardUtil;
    private final int mKeyboardType;
    private final int mScrollTo;

    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        mKeyboardUtil = keyboardUtil;
        mKeyboardType = keyboardType;
        mScrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            mKeyboardUtil.showKeyBoardLayout((EditText) v, mKeyboardType, mScrollTo);
        }
        return false;
    }
}
