/*
 * Builds a non-cancelable level-upgrade notice with a background image chosen by level group, a
 * level badge, the student's name, a date and a message, plus close, circle and friend buttons.
 * Builder collects the values and create() passes them to the constructor, which inflates and
 * fills the view and creates the dialog without showing it; the caller then calls show(). The
 * close button dismisses it, while the circle and friend buttons leave it open and pass the
 * student name, message and level name to the Listener.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.utils.ImageResUtil;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

public class LevelUpgradeDialog implements View.OnClickListener {

    /**
     * Held weakly; initAlertDialog reads it through get() to inflate the view, load the image and
     * build the dialog.
     */
    private WeakReference<Context> mContextWrf;
    private AlertDialog mDialog;

    private ImageView mContentIv;
    private ImageView mCloseBtn;
    private ImageView mIvLevel;
    private TextView mTvUpgradeTitle;
    private TextView mTvUpgradeMessage;
    private UnicodeTextView mTvName;
    private UnicodeTextView mTvDate;
    private DrawableUnicodeBtn mBtnCircle;
    private ConstraintLayout mBtnFriend;

    private String mStudentName;
    private String mLevelName;
    private String mUpgradeMsg;
    private String mDate;
    private Listener mListener;

    /**
     * The level name stays null here, so getTitleBg falls back to the L1 to L5 background.
     */
    public LevelUpgradeDialog(Context context) {
        mContextWrf = new WeakReference<>(context);
        initAlertDialog();
    }

    public LevelUpgradeDialog(Builder builder) {
        this.mContextWrf = builder.mContextWrf;
        this.mStudentName = builder.mStudentName;
        this.mLevelName = builder.mLevelName;
        this.mUpgradeMsg = builder.mUpgradeMsg;
        this.mDate = builder.mDate;
        this.mListener = builder.mListener;
        // initAlertDialog reads the copied fields, so the copying has to come before this call.
        initAlertDialog();
    }

    private void initAlertDialog() {
        View view = LayoutInflater.from(mContextWrf.get()).inflate(R.layout.notification_upgrade_dialog, null);
        mContentIv = view.findViewById(R.id.iv_title_bg);
        mCloseBtn = view.findViewById(R.id.btn_close);
        mIvLevel = view.findViewById(R.id.iv_level);
        mTvUpgradeTitle = view.findViewById(R.id.tv_upgrade_title);
        mTvUpgradeMessage = view.findViewById(R.id.tv_upgrade_message);
        mTvName = view.findViewById(R.id.tv_name);
        mTvDate = view.findViewById(R.id.tv_date);
        mBtnCircle = view.findViewById(R.id.btn_circle);
        mBtnFriend = view.findViewById(R.id.btn_friend);

        mCloseBtn.setOnClickListener(this);
        mBtnCircle.setOnClickListener(this);
        mBtnFriend.setOnClickListener(this);

        // The title background is loaded through the image loader with a corner radius from a
        // dimension resource, and the level name picks which of three drawables is used.
        new ImageLoadBuilder(mContextWrf.get())
                .load(Integer.valueOf(getTitleBg(mLevelName)))
                .apply(ImageLoadBuilder.Options.Default)
                .applyRoundedCorners((int) ResUtil.getDimen(mContextWrf.get(), R.dimen.x16), true, true, false, false)
                .into(mContentIv)
                .needCache(true)
                .build();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContextWrf.get()).setView(view);
        dialogBuilder.setCancelable(false);

        // An empty or null name, date or message keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(mStudentName)) {
            mTvName.setText(mStudentName);
        }
        if (!TextUtils.isEmpty(mDate)) {
            mTvDate.setText(mDate);
        }
        if (!TextUtils.isEmpty(mUpgradeMsg)) {
            mTvUpgradeMessage.setText(mUpgradeMsg);
        }
        // The title and badge are always set from the level name; for example "L6" gives the title
        // 恭喜您! 升级到L6啦!.
        mTvUpgradeTitle.setText("恭喜您! 升级到" + mLevelName + "啦!");
        mIvLevel.setImageResource(ImageResUtil.getLevel(mLevelName));
        mDialog = dialogBuilder.create();
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Levels that are not in the list, and a null level, fall back to the L1 to L5 background.
     */
    private int getTitleBg(String level) {
        int bgId = R.drawable.bg_notify_upgrade_1_5;
        // A null level is mapped to the empty string because switching on a null String throws a
        // NullPointerException. For example "L7" selects bg_notify_upgrade_6_10 and "L11" selects
        // bg_notify_upgrade_11_12.
        switch (level == null ? "" : level) {
            case "L1":
            case "L2":
            case "L3":
            case "L4":
            case "L5":
                bgId = R.drawable.bg_notify_upgrade_1_5;
                break;

            case "L6":
            case "L7":
            case "L8":
            case "L9":
            case "L10":
                bgId = R.drawable.bg_notify_upgrade_6_10;
                break;

            case "L11":
            case "L12":
                bgId = R.drawable.bg_notify_upgrade_11_12;
                break;
        }
        return bgId;
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
            // The window is set to full screen width and content height only after show(), once
            // the dialog's window has been set up.
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the close button dismisses; the share buttons leave the dialog open and do nothing
        // when no listener is set.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.btn_circle:
                if (mListener != null) {
                    mListener.onCircleClick(mStudentName, mUpgradeMsg, mLevelName);
                }
                break;

            case R.id.btn_friend:
                if (mListener != null) {
                    mListener.onFriendClick(mStudentName, mUpgradeMsg, mLevelName);
                }
                break;

            default:
                break;
        }
    }

    public interface Listener {
        void onCircleClick(String studentName, String upgradeMsg, String levelName);

        void onFriendClick(String studentName, String upgradeMsg, String levelName);
    }

    public final static class Builder {

        private WeakReference<Context> mContextWrf;
        private Listener mListener;
        private String mStudentName;
        private String mLevelName;
        private String mUpgradeMsg;
        private String mDate;

        public Builder(Context context) {
            this.mContextWrf = new WeakReference<Context>(context);
        }


        public Builder listener(Listener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Sets the level name that chooses the title background, the badge image and the title
         * text.
         */
        public Builder levle(String levelName) {
            mLevelName = levelName;
            return this;
        }

        public Builder message(String message) {
            mUpgradeMsg = message;
            return this;
        }

        public Builder name(String name) {
            mStudentName = name;
            return this;
        }

        public Builder date(String date) {
            mDate = date;
            return this;
        }


        /**
         * Builds the dialog view immediately but does not display it; call show() on the result.
         */
        public LevelUpgradeDialog create() {
            return new LevelUpgradeDialog(this);
        }
    }
}
