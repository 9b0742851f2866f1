// Stand-in for the BokeCC base dialog (com.bokecc.sskt.base.common.dialog.CustomDialog): a dialog
// without title whose subclasses pick where the window sits (bottom sheet or centred).
package com.bokecc.sskt.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bokecc.sskt.base.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Full-width window at the bottom of the screen, sliding in and out. */
    protected void onCreateToBottom(Bundle savedInstanceState) {
        place(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, true);
    }

    /** Window as large as its content, at the bottom of the screen. */
    protected void onCreateToBottomWrapParent(Bundle savedInstanceState) {
        place(Gravity.BOTTOM, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    /** Window as large as its content, centred. */
    protected void onCreateWrapContent(Bundle savedInstanceState) {
        place(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    private void place(int gravity, int width, boolean animated) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        if (animated) {
            window.setWindowAnimations(R.style.cs_bottomMenuAnimStyle);
        }
    }
}
