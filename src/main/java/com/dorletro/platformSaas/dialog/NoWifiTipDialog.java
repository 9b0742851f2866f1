/*
 * Confirm dialog asking, before the room is joined, whether to keep watching on a non-Wi-Fi
 * connection. The builder is made in the constructor from the given Context. Stopping leaves the
 * room and finishes the host Activity, while keeping joins the room. Back presses and outside taps
 * cannot close the dialog, so the user has to pick one of the two buttons.
 */
package com.dorletro.platformSaas.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.dialog.ConfirmDialog;

/**
 * 进入教室提示 非wifi环境
 */
@SuppressLint("ValidFragment")
public class NoWifiTipDialog extends ConfirmDialog {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Must be an Activity, because the cancel path casts it in order to finish it.
     */
    private Context mContext;

    public NoWifiTipDialog(Context context) {
        this.mContext = context;
        // mContext is assigned first because getBuilder reads its resources.
        setBuilder(getBuilder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {

        return new Builder().title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content))
                .cancelBtnIsShow(true)
                .cancelText(mContext.getResources().getString(R.string.stop_watch))
                .confimText(mContext.getResources().getString(R.string.keep_watch))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        LoggerUtils.i(TAG + ".onDialogCancel");
                        // Dismisses before leaving the room; onLeaveRoom is skipped when no room
                        // manager is set, but the Activity still finishes.
                        dismiss();
                        if (CallbackManager.getInstance().roomSDKManage != null)
                            CallbackManager.getInstance().roomSDKManage.onLeaveRoom();
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onDialogConfirm() {
                        LoggerUtils.i(TAG + ".onDialogConfirm");
                        dismiss();
                        // Joining happens only when a room manager is set.
                        if (CallbackManager.getInstance().roomSDKManage != null)
                            CallbackManager.getInstance().roomSDKManage.onJoinRoom();
                    }
                });
    }

    /**
     * 是否可以按返回键取消
     */
    @Override public boolean getIsCancelable() {return false;}

    /**
     * 是否可以点击外部关闭弹窗
     */
    @Override public boolean getIsCanceledOnTouchOutside() {return false;}

}
