/*
 * Asks for confirmation before leaving a classroom, with a cancelable confirm dialog. The message
 * changes when the SDK callback reports the class still live. Confirming hands the exit to the SDK
 * callback when one is registered, and otherwise finishes the hosting activity.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class ExitClassroomTipDialog extends ConfirmDialog {

    /**
     * Used only while building the texts in the constructor; getBuilder reads it, so it must be
     * assigned first.
     */
    private Context mContext;

    public ExitClassroomTipDialog(Context context) {
        mContext = context;
        Builder builder = getBuilder();
        setBuilder(builder);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        // The live status is read once at construction, so a dialog built before the class goes
        // live keeps the plain exit message.
        Builder builder = new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content((CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()) ? mContext.getResources().getString(R.string.you_classroom_not_finish) : mContext.getResources().getString(R.string.determine_exit_room_class))
                .cancelBtnIsShow(true)
                .cancelText(mContext.getResources().getString(R.string.go_on_class))
                .confimText(mContext.getResources().getString(R.string.confim_exit))
                .confimBtnColor(mContext.getResources().getColor(R.color.text_red))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        dismiss();
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        } else {
                            ((Activity) getContext()).finish();

                        }
                    }
                });
        return builder;
    }

    @Override
    public boolean getIsCancelable() {
        return true;
    }

    @Override
    public boolean getIsCanceledOnTouchOutside() {
        return true;
    }
}
