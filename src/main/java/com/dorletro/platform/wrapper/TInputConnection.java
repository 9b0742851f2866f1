/*
 * Wraps an InputConnection so that a backspace can be handled elsewhere before the default
 * deletion runs. A keyboard can send a backspace either as deleteSurroundingText(1, 0) or as a DEL
 * key event. Both paths ask the same listener, and the wrapped connection acts only when there is
 * no listener or when the listener returns false.
 */
package com.dorletro.platform.wrapper;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 可监听退格键的输入连接：退格交给 BackspaceListener，返回 true 时不再按默认方式删除
 */
public class TInputConnection extends InputConnectionWrapper {

    /**
     * With this left null, every call goes straight to the wrapped connection.
     */
    private BackspaceListener mBackspaceListener;

    public interface BackspaceListener {
        /**
         * @return true 表示已处理
         */
        boolean onBackspace();
    }

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Soft keyboards send backspace as deleting one character before the cursor.
        if (mBackspaceListener != null && beforeLength == 1 && afterLength == 0 && mBackspaceListener.onBackspace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (mBackspaceListener != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Handled once, on key down; the key up is swallowed with it.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mBackspaceListener.onBackspace()) {
                    return true;
                }
            } else {
                // Whenever a listener is set, DEL key-up events are always consumed here, whether
                // or not the key-down was handled.
                return true;
            }
        }
        return super.sendKeyEvent(event);
    }
}
