/*
 * Reacts to network status changes with one confirm dialog whose text, button and listener are
 * swapped per status. Wi-Fi dismisses it. Mobile data warns, with an option to stop watching and
 * leave the room. No network offers the system wireless settings or leaving and closing the
 * activity. The dialog itself serves as the listener for the mobile-data case.
 */
package com.dorletro.platform.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;

import com.dorletro.platform.R;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.SPUtil;
import com.syvaNo.dialog.ConfirmDialog;

@SuppressLint("ValidFragment")
public class NetWorkStatusTipsDialog extends ConfirmDialog implements ConfirmDialog.OnConfirmListener {
    private Context mContext;

    public NetWorkStatusTipsDialog(Context context) {
        mContext = context;
        Builder builder = getBuilder();
        setBuilder(builder);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private Builder getBuilder() {
        Builder builder = new Builder()
                .title(mContext.getResources().getString(R.string.tip))
                .content(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content))
                .cancelBtnIsShow(true)
                .cancelText(mContext.getResources().getString(R.string.stop_watch))
                .confimText(mContext.getResources().getString(R.string.keep_watch))
                .listener(this);
        return builder;
    }

    /**
     * Stored on every update but not read anywhere else in this class.
     */
    private int mCurrentNetWorkStatus;
    /**
     * These final int fields are compile-time constants, which lets them serve as switch case
     * labels.
     */
    public final int WIFI = 0;
    public final int NO_WIFI = 1;
    public final int NO_NETWORK = 2;

    /**
     * Any exception from resources, showing or dismissing is caught and discarded, so a failed
     * update leaves the dialog as it was.
     */
    public void setNetWorkStatus(int netWorkStatus, FragmentManager fragmentManager) {
        try {
            mCurrentNetWorkStatus = netWorkStatus;
            switch (netWorkStatus) {
                case WIFI:
                    setContent(mContext.getResources().getString(R.string.normal_network));
                    dismissAllowingStateLoss();
                    break;
                case NO_WIFI:
                    setContent(mContext.getResources().getString(R.string.before_join_room_no_wifi_tip_content));
                    setConfimText(mContext.getResources().getString(R.string.keep_watch));
                    setConfimBtnColor(mContext.getResources().getColor(R.color.text_666));
                    // The no-network case installs a different listener, so this one is reinstated
                    // each time the status returns to mobile data.
                    setOnConfirmListener(this);
                    // A stored flag suppresses exactly one warning: if it is set, it is cleared
                    // and the dialog is not shown this time, and the next mobile-data update shows
                    // it.
                    if (SPUtil.getInstance(mContext).getNoWifiDiallogIsShowed()) {
                        SPUtil.getInstance(mContext).setNoWifiDiallogIsShowed(false);

                    } else {
                        if (!isShowing()) {
                            show(fragmentManager);
                        }
                    }
                    break;
                case NO_NETWORK:
                    setContent(mContext.getResources().getString(R.string.network_anomaly));
                    setConfimText(mContext.getResources().getString(R.string.set_network));
                    setConfimBtnColor(mContext.getResources().getColor(R.color.color_main));
                    setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onDialogCancel() {
                            // Leaves the room through the SDK callback when present, then finishes
                            // the context, which must be an Activity for the cast to succeed.
                            dismiss();
                            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                                CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                            }
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void onDialogConfirm() {
                            // Opens the system wireless settings without dismissing, so the dialog
                            // is still there when the user returns.
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    if (!isShowing()) {
                        show(fragmentManager);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDialogCancel() {
        dismiss();
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
        }
    }

    @Override
    public void onDialogConfirm() {
        dismiss();
    }

    /**
     * Neither back nor outside taps close the dialog; the user must pick one of its two buttons.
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
