/*
 * Shows a prompt dialog with an optional title, a text or spannable body and up to two buttons,
 * reporting clicks and dismissal through two listener interfaces. Three create overloads turn
 * resource ids, a default title or a text size into arguments for the general create, which shows
 * the dialog at once and then fills its views. The listeners are fields read when events happen,
 * so they can be set after create returns; cancel and setCanceleable act on the dialog that create
 * stored.
 */
package com.dorletro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

/**
 * @Description: 提示dialog
 */
public class PromptDialog {

    private AlertDialog dialog;
    private IOnClickListener onClickListener;
    private IOnDismissListener onDismissListener;
    private int promptSize = 0;

    /**
     * The title comes from R.string.prompt.
     */
    public PromptDialog create(Context context, @NonNull String content, String cancelText, String enterText) {
        return create(context, ResUtil.getString(context, R.string.prompt), content, cancelText, enterText);
    }

    /**
     * Each id is resolved to a string, with confirmRes supplying the body text.
     */
    public PromptDialog create(Context context, @StringRes int titleRes, @NonNull @StringRes int confirmRes, @StringRes int cancelRes, @StringRes int enterRes) {
        return create(context, ResUtil.getString(context, titleRes), ResUtil.getString(context, confirmRes), ResUtil.getString(context, cancelRes), ResUtil.getString(context, enterRes));
    }

    /**
     * The second string becomes the body and the title is null, so the title view is hidden;
     * promptSize stays on the instance and also applies to later create calls on the same object.
     */
    public PromptDialog create(Context context, String title, int promptSize, String cancel, String enter) {
        this.promptSize = promptSize;
        return create(context, null, title, cancel, enter);
    }

    public PromptDialog create(Context context, String title, @NonNull Object content, String cancelText, String enterText) {
        // With a null context no dialog is made, so cancel and setCanceleable do nothing
        // afterwards.
        if (context == null) return this;
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_layout, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true);
        // The dialog is shown before its views are filled; the text set below still appears
        // because the same inflated view is used.
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is fixed at the x600 dimension and the height wraps the content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) ResUtil.getDimen(context, R.dimen.x600);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        UnicodeButtonView enterBtn = view.findViewById(R.id.enterBtn);
        UnicodeButtonView cancelBtn = view.findViewById(R.id.cancelBtn);
        TextView contentTv = view.findViewById(R.id.contentTv);
        UnicodeTextView titleTv = view.findViewById(R.id.titleTv);
        View line = view.findViewById(R.id.line2);

        if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        else {
            titleTv.setVisibility(View.GONE);
        }
        // If either button has no text, the divider line2 is hidden along with it.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        } else {
            cancelBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(enterText)) {
            enterBtn.setText(enterText);
        } else {
            enterBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // setTextSize with one argument uses sp units, so 16 gives 16 sp; zero or a negative size
        // keeps the layout's size.
        if (promptSize > 0) contentTv.setTextSize(promptSize);
        // A body that is neither a String nor a SpannableStringBuilder leaves the text as laid
        // out; LinkMovementMethod lets clickable spans react to taps.
        if (content instanceof String) contentTv.setText((String) content);
        else if (content instanceof SpannableStringBuilder) {
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setText((SpannableStringBuilder) content, TextView.BufferType.SPANNABLE);
        }
        // Neither button closes the dialog; the listener gets true for cancel and false for enter.
        cancelBtn.setOnClickListener(view1 -> {
            if (onClickListener != null) onClickListener.onClick(true);
        });

        enterBtn.setOnClickListener(view1 -> {
            if (onClickListener != null) onClickListener.onClick(false);
        });
        // This fires for every way the dialog closes, including cancel(), the back key and an
        // outside tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
        return this;
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Takes effect only after create has made the dialog.
     */
    public void setCanceleable(boolean canceleable) {
        if (dialog != null) dialog.setCancelable(canceleable);
    }

    public void setOnClickListener(IOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnDismissListener(IOnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface IOnClickListener {
        void onClick(boolean isCancel);
    }

    public interface IOnDismissListener {
        void onDismiss();
    }

}
