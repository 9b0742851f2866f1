/*
 * Shows a prompt with a title, a scrollable message and either one button or a left/right pair,
 * placed at the bottom or centered. Each constructor stores its flags and then calls show();
 * afterwards callers set text with setTitle or setMessage and pick a button style with setBtn. The
 * one-button and two-button rows are made visible only by the matching setBtn overload. Every
 * button runs its callback and then dismisses the dialog. Back presses are swallowed, so the
 * dialog closes through a button or, when enabled, a touch outside.
 */
package com.bokecc.sskt.base.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sskt.base.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 提示框
 */
public class CustomTextViewDialog extends CustomDialog {
    /**
     * Both flags default to false, so the one-argument constructor gives a centered dialog that
     * ignores outside touches.
     */
    private boolean isBottom = false; //true 是底部菜单，false 为中间弹框样式
    private boolean isOnTouchOutsidCancel = false;
    private TextView tvTitle;
	private TextView tv_content;
	private Button btn_left,btn_right,btn;
	private LinearLayout ll_double,ll;

	public CustomTextViewDialog(Context context) {
		super(context);
        show();
        VdsAgent.showDialog(this);
    }

    /**
     * 构造方法
     * @param context
     * @param isBottom true 是底部，false 中间位置
     */
    public CustomTextViewDialog(Context context,boolean isBottom) {
        super(context);
        this.isBottom = isBottom;
        show();
        VdsAgent.showDialog(this);
    }

    /**
     * 构造方法
     * @param context
     * @param isBottom true 是底部，false 中间位置
     * @param isOnTouchOutsidCancel true 点外部消失，false 不消失
     */
    public CustomTextViewDialog(Context context,boolean isBottom,boolean isOnTouchOutsidCancel) {
        super(context);
        this.isBottom = isBottom;
        this.isOnTouchOutsidCancel = isOnTouchOutsidCancel;
        show();
        VdsAgent.showDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_dialog_textview_layout);
        tvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        tv_content = (TextView) findViewById(R.id.dialog_tv_content);
		// The scrolling movement method lets a long message scroll inside its text view.
		tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        ll_double = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll_double);
        btn_left = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        btn_right = (Button) findViewById(R.id.dialog_tv_layout_btn_right);
        ll = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll);
        btn = (Button) findViewById(R.id.dialog_tv_layout_btn);
        // Outside touches cancel the dialog only when the three-argument constructor passed true.
        setCanceledOnTouchOutside(isOnTouchOutsidCancel);

        if (isBottom) {
            super.onCreateToBottom(savedInstanceState);
        }else{
            super.onCreateWrapContent(savedInstanceState);
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true for the back key stops the default cancel, so back never
                // dismisses this dialog. Other keys return false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * The null check skips the call if the title view has not been looked up yet.
     */
    public void setTitle(String title){
        if (this.tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setMessage(String message) {
        if (this.tv_content != null) {
			tv_content.setText(message);
		}
    }

	public void setMessage(int messageId) {
		if (this.tv_content != null) {
			tv_content.setText(messageId);
		}
	}

    /**
     * Unlike setTitle, this uses btn without a null check, so onCreate must have run first. The
     * listener must not be null, because the click calls it unchecked.
     */
    public void setBtn(String text, final CustomClickListener onClickListener){
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                VdsAgent.onClick(this, v);
                onClickListener.onOneBtnClickListener();
                dismiss();
            }
        });
        // This reveals the single-button row. Calling both kinds of setBtn would show both rows.
        ll.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll, View.VISIBLE);
    }

	public void setBtn(int textId, final CustomClickListener onClickListener) {
		btn.setText(textId);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onClickListener.onOneBtnClickListener();
				dismiss();
			}
		});
		ll.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(ll, View.VISIBLE);
	}

    /**
     * The left click calls onLeftClickListener and the right click calls onRightClickListener, and
     * each then dismisses. The listener is called without a null check.
     */
    public void setBtn(String leftText,String rightText,final CustomClickListener onClickListener){
        btn_left.setText(leftText);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onClickListener.onLeftClickListener();
                dismiss();
            }
        });
        btn_right.setText(rightText);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onClickListener.onRightClickListener();
                dismiss();
            }
        });
        ll_double.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_double, View.VISIBLE);
    }

	/**
	 * This works like the String overload, but the button text comes from resource ids.
	 */
	public void setBtn(int leftTextId,int rightTextId, final CustomClickListener onClickListener) {
		btn_left.setText(leftTextId);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onClickListener.onLeftClickListener();
				dismiss();
			}
		});
		btn_right.setText(rightTextId);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onClickListener.onRightClickListener();
				dismiss();
			}
		});
		ll_double.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(ll_double, View.VISIBLE);
	}

    /**
     * Implementers supply all three callbacks even when only one button layout is used. The single
     * button calls only onOneBtnClickListener; the pair calls only the left and right ones.
     */
    public interface CustomClickListener{
        void onOneBtnClickListener();
        void onLeftClickListener();
        void onRightClickListener();
    }
}
