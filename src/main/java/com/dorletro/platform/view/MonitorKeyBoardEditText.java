/*
 * An EditText that, while chat is enabled, hands the input method a single TInputConnection
 * wrapped around the normal connection, so a backspace listener can be attached. The wrapper is
 * created once and re-targeted each time a connection is requested. A listener set on it therefore
 * survives new connections. When chat is disabled, the unwrapped connection is returned instead.
 */
package com.dorletro.platform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.dorletro.platform.wrapper.TInputConnection;

/**
 * 描述:可监听退格键的输入框
 */
@SuppressLint("AppCompatCustomView")
public class MonitorKeyBoardEditText extends AppCompatEditText  {

    private TInputConnection inputConnection;
    private boolean mChatEnable=true;

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MonitorKeyBoardEditText(Context context) {
        this(context,null);
    }

    public MonitorKeyBoardEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard EditText styling for views inflated from XML.
        this(context,attrs,android.R.attr.editTextStyle);
    }

    private void init() {
        // Every constructor reaches init through the three-argument form, so the wrapper is never
        // null when used later.
        inputConnection = new TInputConnection(null, true);
    }

    /**
     * The flag takes effect the next time the input method requests a connection.
     */
    public void setChatEnable(boolean chatEnable) {
        mChatEnable = chatEnable;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (mChatEnable){
            // Each new system connection replaces the wrapper's previous target.
            inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
            return inputConnection;
        }else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    public void setBackSpaceLisetener(TInputConnection.BackspaceListener backSpaceLisetener) {
        // The listener is stored on the long-lived wrapper, so it can be set before or after a
        // connection exists.
        inputConnection.setBackspaceListener(backSpaceLisetener);
    }

}
