/*
 * Tells the user they were removed from the room, with a single acknowledge button and no cancel
 * button. It cannot be dismissed by back or outside taps. Acknowledging dismisses it and asks the
 * SDK callback, if registered, to leave the room.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class KickOutDialog extends ConfirmDialog {

    private Context mContext;

    public KickOutDialog(Context context) {
        mContext = context;
        Builder builder = getBuilder();
        setBuilder(builder);
    }

    private Builder getBuilder() {
        Builder builder = new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.have_been_kicked_out_of_the_room))
                .cancelBtnIsShow(false)
                .confimText(mContext.getResources().getString(R.string.i_konw))
                .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                .listener(new OnConfirmListener() {
                    @Override
                    public void onDialogCancel() {
                        dismiss();
                    }

                    // With no SDK callback registered the dialog only closes and the user stays on
                    // the current screen.
                    @Override
                    public void onDialogConfirm() {
                        dismiss();
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                        }
                    }
                });
        return builder;
    }

    /**
     * Both cancel paths are disabled, so the confirm button is the only way out.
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
