/*
 * Shows a modal AlertDialog with an optional message and a close button, sized from two dimension
 * resources on a transparent window. Builder.show() builds and displays the dialog in one step and
 * returns an IntegralDialog holding it, whose cancel() dismisses it only while it is showing.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

public class IntegralDialog {

    private Builder builder;
    private AlertDialog dialog;

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {

        private Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }


        private IntegralDialog create() {
            IntegralDialog dialog = new IntegralDialog();

            AlertDialog.Builder builder = null;
            View view = LayoutInflater.from(context).inflate(R.layout.get_integral_dialog_layout, null);
            ImageView closeBtn = view.findViewById(R.id.closeBtn);
            UnicodeTextView messageTv = view.findViewById(R.id.messageTv);

            // An empty or null message keeps the layout's own text.
            if (!TextUtils.isEmpty(message)) {
                messageTv.setText(message);
            }

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The handler reads the dialog field at click time, and builder.show() below
                    // fills it in before any click can happen.
                    if (dialog.dialog != null) {
                        dialog.dialog.dismiss();
                    }
                }
            });
            builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // show() both creates and displays the dialog, so the window size and background set
            // afterwards apply to the visible window.
            dialog.dialog = builder.show();
            dialog.dialog.setCancelable(true);

            int width = (int) ResUtil.getDimen(context, R.dimen.x537);
            int height = (int) ResUtil.getDimen(context, R.dimen.x586);

            dialog.dialog.getWindow().setLayout(width, height);
            dialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

            return dialog;

        }

        public IntegralDialog show() {
            return create();
        }
    }

}
