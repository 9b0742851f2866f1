/*
 * Shows a non-cancelable dialog built from the dialog_ttn layout whose start-learn button is its
 * way to close. Each call to show() builds a fresh dialog and stores it in alertDialog.
 */
package com.dorletro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.syvaNo.weight.UnicodeButtonView;

public class TtnLastLevelDialog {
    private Dialog alertDialog;

    public void show(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ttn, null);
        UnicodeButtonView btnStartLearn = (UnicodeButtonView) view.findViewById(R.id.btn_startlearn);
        // The button's lambda captures this call's own dialog, so it dismisses the dialog it
        // belongs to.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        btnStartLearn.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        alertDialog = dialog;
        // With cancel disabled, the back key and outside touches do not close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setContentView(view);
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);
    }
}
