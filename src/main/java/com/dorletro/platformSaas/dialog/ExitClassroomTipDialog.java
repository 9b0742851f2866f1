/*
 * Configures the base confirm dialog in its constructor for leaving a classroom. The content warns
 * when the room SDK reports a live class and asks for a plain confirmation otherwise. Cancel only
 * closes the dialog. Confirm closes it, then leaves the room through the SDK manager, or finishes
 * the hosting activity when there is no manager. Back press and outside touches also cancel it.
 */
package com.dorletro.platformSaas.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;

@SuppressLint("ValidFragment")
public class ExitClassroomTipDialog extends CommentDialog {
    private Context mContext;

    /**
     * The Builder is made here, so the live status is read when the dialog is built, not when it
     * is shown.
     */
    public ExitClassroomTipDialog(Context context) {
        mContext = context;
        setBuilder(getBuilder());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        return new Builder()
                .content(CallbackManager.getInstance().roomSDKManage !=null && CallbackManager.getInstance().roomSDKManage.getLiveStatus() ?
                                mContext.getResources().getString(R.string.you_classroom_not_finish_) : mContext.getResources().getString(R.string.determine_exit_room_class))
                .cancelBtnIsShow(true)
                .cancelText(mContext.getResources().getString(R.string.go_on_class))
                .confimText(mContext.getResources().getString(R.string.confim_exit))
                .confimBtnColor(mContext.getResources().getColor(R.color.color_da4866))
                .listener(new OnDialogClickListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                    }

                    @Override
                    public void onDialogConfirm() {
                        // The dialog is closed first, so it is no longer shown when the room or
                        // the activity goes away.
                        dismiss();
                        // Without a room manager, getContext() is cast to Activity and finished,
                        // so the dialog must be hosted by an Activity.
                        if (CallbackManager.getInstance().roomSDKManage != null) {
                            CallbackManager.getInstance().roomSDKManage.onLeaveRoom();
                        } else {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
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
