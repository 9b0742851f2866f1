/*
 * Shows a tip before joining a room without Wi-Fi, and the user can close it only with one of its
 * two buttons. The constructor builds the text from the given context's string resources. Cancel
 * reports leaving the room to the SDK callback held by CallbackManager and finishes the host, so
 * the context must be an Activity. Confirm reports joining and records in SPUtil that the tip has
 * been shown.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.LogUtils;

@SuppressLint("ValidFragment")
public class NoWifiTipDialog extends ConfirmDialog {
    private Context mContext;

    public NoWifiTipDialog(Context context) {
        mContext = context;
        // The builder is set only after mContext is assigned, because getBuilder reads every
        // string through mContext.
        setBuilder(getBuilder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        return new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content))
                .cancelBtnIsShow(true)
                .cancelText(mContext.getResources().getString(R.string.stop_watch))
                .confimText(mContext.getResources().getString(R.string.keep_watch))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                        // The callback may be unset; then nothing is reported, but the dialog
                        // still closes and the activity still finishes.
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        }
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onDialogConfirm() {
                        LogUtils.d("onDialogConfirm");
                        dismiss();
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onJoinRoom();
                        }
                        // The flag is written only on confirm, so stopping playback leaves it
                        // unset.
                        SPUtil.getInstance(mContext).setNoWifiDiallogIsShowed(true);
                    }
                });
    }

    /**
     * This override and the next one both return false, so the back key and taps outside cannot
     * close the dialog.
     */
    @Override
    public boolean getIsCancelable() {
        return false;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return false;
    }
}
