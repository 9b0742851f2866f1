/*
 * Shows a non-cancelable, full-width dialog with a rounded picture from a resource id, an optional
 * student name and date, and three controls. The constructors do everything eagerly: inflate the
 * layout, start the image load, fill in the texts and create the `AlertDialog`. `show()` then
 * displays it and stretches the window. One `onClick` dispatches by view id: close dismisses the
 * dialog itself, while the circle and friend controls only notify the `Listener` and leave the
 * dialog open.
 */
package com.dorletro.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;

public class NotificationDialog implements View.OnClickListener {
    private WeakReference<Context> mContextWrf;
    private AlertDialog mDialog;
    private ImageView mContentIv;
    private ImageView mCloseBtn;
    private DrawableUnicodeBtn mBtnCircle;
    private ConstraintLayout mBtnFriend;
    private UnicodeTextView mTvName;
    private UnicodeTextView mTvDate;

    /**
     * A drawable or other resource id handed to the image loader, not a URL.
     */
    private int mResId;
    private String mStudentName;
    private String mDate;
    private Listener mListener;

    /**
     * Leaves name, date and listener null, so the texts keep their layout defaults and the circle
     * and friend controls do nothing.
     */
    public NotificationDialog(Context context, int resId) {
        mContextWrf = new WeakReference<>(context);
        mResId = resId;
        initAlertDialog();
    }

    public NotificationDialog(Builder builder) {
        this.mContextWrf = builder.mContextWrf;
        this.mResId = builder.mResId;
        this.mStudentName = builder.mStudentName;
        this.mDate = builder.mDate;
        this.mListener = builder.mListener;
        initAlertDialog();
    }

    private void initAlertDialog() {
        View view = LayoutInflater.from(mContextWrf.get()).inflate(R.layout.notification_dialog, null);
        mContentIv = view.findViewById(R.id.iv_content);
        mCloseBtn = view.findViewById(R.id.btn_close);
        mTvName = view.findViewById(R.id.tv_name);
        mTvDate = view.findViewById(R.id.tv_date);
        mBtnCircle = view.findViewById(R.id.btn_circle);
        mBtnFriend = view.findViewById(R.id.btn_friend);
        mCloseBtn.setOnClickListener(this);
        mBtnCircle.setOnClickListener(this);
        mBtnFriend.setOnClickListener(this);
        // Loaded from the resource id with rounded corners (`RoundCorner_10`) and caching turned
        // on.
        new ImageLoadBuilder(mContextWrf.get())
                .load(mResId)
                .apply(ImageLoadBuilder.Options.RoundCorner_10)
                .into(mContentIv)
                .needCache(true)
                .build();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContextWrf.get()).setView(view);
        dialogBuilder.setCancelable(false);
        // Empty or null values leave the layout's text as it is.
        if (!TextUtils.isEmpty(mStudentName)) {
            mTvName.setText(mStudentName);
        }
        if (!TextUtils.isEmpty(mDate)) {
            mTvDate.setText(mDate);
        }
        mDialog = dialogBuilder.create();
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public boolean isShowing() {
        // False when no dialog exists, otherwise mirrors the `AlertDialog`.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void show() {
        if (this.mDialog != null) {
            this.mDialog.show();
            VdsAgent.showDialog(this.mDialog);
            // Width and height are written after `show()`: full width, height wrapping the
            // content.
            WindowManager.LayoutParams params = this.mDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mDialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        // `mDialog` is always set by `initAlertDialog` in both constructors, so no null check is
        // made.
        mDialog.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the three registered views reach here; any other id falls through the switch with
        // no effect.
        switch (view.getId()) {
            // Close dismisses directly and tells the listener nothing.
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_circle:
                if (mListener != null) {
                    mListener.onCircleClick();
                }
                break;
            case R.id.btn_friend:
                if (mListener != null) {
                    mListener.onFriendClick();
                }
                break;
        }
    }

    public static final class Builder {
        private WeakReference<Context> mContextWrf;
        private Listener mListener;
        private int mResId;
        private String mStudentName;
        private String mDate;

        /**
         * The resource id is required up front, while name, date and listener are optional
         * setters.
         */
        public Builder(Context context, int resId) {
            mContextWrf = new WeakReference<>(context);
            this.mResId = resId;
        }

        public Builder listener(Listener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder name(String studentName) {
            this.mStudentName = studentName;
            return this;
        }

        public Builder date(String date) {
            this.mDate = date;
            return this;
        }

        /**
         * Each call builds a new dialog with a freshly inflated view and a new image load.
         */
        public NotificationDialog create() {
            return new NotificationDialog(this);
        }
    }

    public interface Listener {
        void onCircleClick();

        void onFriendClick();
    }
}
