/*
 * Displays a progress dialog with an optional message and an optional close button. It shows
 * itself from the constructor, so onCreate reads the message, cancelable flag and click listener
 * already stored.
 */
package com.bokecc.sskt.base.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.sskt.base.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CustomProgressDialog extends CustomDialog {
	private String message = null;
	private boolean cancelable = false;
	private View.OnClickListener onClickListener = null;
	public CustomProgressDialog(Context context,String message, boolean cancelable,
			View.OnClickListener onClickListener) {
		super(context);
        this.message = message;
        this.cancelable = cancelable;
        this.onClickListener = onClickListener;
        show();
        VdsAgent.showDialog(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateToBottomWrapParent(savedInstanceState);

        setCanceledOnTouchOutside(false);
		setCancelable(cancelable);
		setContentView(R.layout.cs_dialog_progress_layout);
		TextView dialog_progress_layout_tv_message = (TextView) findViewById(R.id.dialog_progress_layout_tv_message);
		// An empty or null message hides the text view instead of leaving blank space.
		if (!TextUtils.isEmpty(message)) {
			dialog_progress_layout_tv_message.setText(message);
		}else{
			dialog_progress_layout_tv_message.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(dialog_progress_layout_tv_message, View.GONE);
		}
		ImageButton dialog_progress_layout_ib_close = (ImageButton) findViewById(R.id.dialog_progress_layout_ib_close);
		// The close button appears only when cancelable is true and a listener is given. It runs
		// only that listener; nothing here dismisses the dialog.
		if (onClickListener != null && cancelable) {
			dialog_progress_layout_ib_close.setOnClickListener(onClickListener);
		}else{
			dialog_progress_layout_ib_close.setVisibility(View.GONE);
		}

		setOnKeyListener(new OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back presses are consumed, so the back key does not close this dialog even when
				// cancelable is true. All other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

	}

}
