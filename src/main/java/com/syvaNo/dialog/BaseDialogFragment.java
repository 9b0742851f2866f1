/*
 * Base for dialog fragments whose content comes from a subclass layout, in one of two modes chosen
 * by getType. In DIALOG mode onCreateDialog inflates the layout and wraps it in a plain Dialog. In
 * VIEW mode onCreateView inflates it and the fragment's own dialog hosts it. Both paths call the
 * findbyIdFinished hook and then setAttribute, which reads the overridable getters for
 * cancelability, gravity, animation and background. onStart then applies the window size,
 * status-bar and dim options, and show and dismiss add or remove the fragment through a
 * transaction while keeping mIsShowing in step.
 */
package com.syvaNo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syvaNo.util.LogUtils;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener{
    /**
     * Mode codes compared with getType: VIEW routes creation through onCreateView, DIALOG through
     * onCreateDialog.
     */
    public final int VIEW = 1001;
    public final int DIALOG = 1002;

    /**
     * Evaluated per instance, so log output carries the concrete subclass name, e.g.
     * LoadingDialog.
     */
    public  final String TAG = getClass().getSimpleName();

    public View mView;
    private Dialog mDialog;
    /**
     * Set true only after show commits a transaction, and set false only after a dismiss call
     * returns without throwing.
     */
    private boolean mIsShowing;
    /**
     * Read by setAttribute when the dialog is built, so setIsCanceledOnTouchOutside must be called
     * before the dialog is created to take effect.
     */
    private boolean mIsCanceledOnTouchOutside = false;

    /**
     * Every instance uses this same transaction tag when it is added in show.
     */
    private final String tag = "Dialog_";

    /**
     * 获取布局id
     * @return layoutid
     */
    public abstract int getLayoutId();

    /**
     * 是否可取消
     * @return yes or no
     */
    public boolean getIsCancelable() {
        return false;
    }


    public boolean getIsCanceledOnTouchOutside() {
        return mIsCanceledOnTouchOutside;
    }

    public void setIsCanceledOnTouchOutside(boolean flag){
        mIsCanceledOnTouchOutside = flag;
    }
    /**
     * dialog的样式
     * @return 样式id
     */
    public int getType() {
        return DIALOG;
    }

    /**
     * 默认为居中显示 如需要改变布局，则重写此方法设置gravity
     * @return Gravity
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 展示动画
     * @return 动画样式id
     */
    public int getAnimationStyle() {
        return 0;
    }

    /**
     * dialog是否全屏
     * @return 布尔值
     */
    public boolean getIsFullScreen() {
        return false;
    }

    /**
     * 全屏后高度是否全屏
     * @return 布尔值
     */
    public boolean getIsFullScreenHeight() {
        return false;
    }

    /**
     * 状态栏是否全屏显示
     * @return boolean
     */
    public boolean getIsFullStatusBar() {
        return false;
    }

    /**
     * When true, onStart sets the window's dimAmount to 0, so the content behind the dialog is not
     * darkened.
     */
    public boolean getIsBackgroudTransparent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so the same instance, with its
        // fields, is reused after a rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only VIEW mode supplies its own view; in DIALOG mode the default is returned and the
        // content lives in the Dialog built by onCreateDialog.
        if (getType() == VIEW) {
            mView = inflater.inflate(getLayoutId(), container);
            findbyIdFinished();
            // Passing getDialog() lets setAttribute style the fragment's existing dialog;
            // setAttribute skips setContentView in this mode because DialogFragment attaches the
            // returned view itself.
            setAttribute(getDialog());
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getType() == DIALOG) {
            // Inflated without a parent because the view is handed to the Dialog through
            // setContentView in setAttribute.
            mView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            // findbyIdFinished runs before the Dialog exists, so an override can look up views in
            // mView but must not rely on getDialog().
            findbyIdFinished();
            mDialog = new Dialog(getActivity());
            setAttribute(mDialog);
            return mDialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Full-screen width is the display width from DisplayMetrics. The height is the
            // display height only when getIsFullScreenHeight is true; otherwise the window's
            // current height attribute is kept. For example, a 1080x1920 display gives
            // setLayout(1080, 1920) in the first case and setLayout(1080, current height) in the
            // second.
            if (getIsFullScreen()) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                //获取当前屏幕宽高是否全屏显示
                int height;
                if (getIsFullScreenHeight()) {
                    height = dm.heightPixels;
                } else {
                    height = getDialog().getWindow().getAttributes().height;
                }
                Log.d(TAG, "height = " + height);
                getDialog().getWindow().setLayout(dm.widthPixels, height);

            }

            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                // FLAG_LAYOUT_IN_SCREEN lets the window lay out over the whole screen, including
                // the status bar area.
                if (getIsFullStatusBar()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                }

                WindowManager.LayoutParams attributes = window.getAttributes();
                if (getIsBackgroudTransparent()) {      //取消背景阴影
                    attributes.dimAmount = 0;
                }
                window.setAttributes(attributes);
            }

        } catch (Exception e){}

    }

    /**
     * 设置Dialog属性
     */
    private void setAttribute(Dialog dialog) {
        if (dialog == null) {
            dialog = getDialog();
        }
        // requestWindowFeature has to come before setContentView below, because Android rejects
        // feature requests once content is added. In VIEW mode it also runs before DialogFragment
        // attaches the view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Applies to the fragment and governs cancelling with the back key; touch-outside
        // cancelling is set separately on the next line.
        setCancelable(getIsCancelable());
        dialog.setCanceledOnTouchOutside(getIsCanceledOnTouchOutside());
        // Written into the same attribute object that setAttributes pushes back below, together
        // with the gravity.
        dialog.getWindow().getAttributes().windowAnimations = getAnimationStyle();

        if (getType() == DIALOG) {
            dialog.setContentView(mView);
        }

        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        localLayoutParams.gravity = getGravity();
        dialog.getWindow().setAttributes(localLayoutParams);
    }

    public boolean isShowing(){
        return mIsShowing;
    }

    /**
     * synchronized serialises calls on this instance only; a null manager does nothing and leaves
     * mIsShowing unchanged.
     */
    public synchronized void show(FragmentManager manager){
        try {
            if (manager != null) {
                FragmentTransaction beginTransaction = manager.beginTransaction();
                // An already added fragment is re-shown rather than added a second time, which the
                // fragment manager would reject.
                if(isAdded()){
                    // beginTransaction.show(this) is evaluated as an argument, so the show
                    // operation is queued on the transaction before VdsAgent receives it.
                    VdsAgent.onFragmentShow(beginTransaction, this,beginTransaction.show(this));
                }else{
                    // If the flag still says showing while the fragment is not added, a remove is
                    // queued ahead of the add in the same transaction.
                    if(mIsShowing){
                        beginTransaction.remove(this);
                    }
                    VdsAgent.onFragmentTransactionAdd(beginTransaction,this, tag,beginTransaction.add(this, tag));
                }

                LogUtils.d(TAG, "dialog " + getDialog());
                // commitAllowingStateLoss does not throw when called after the activity saved its
                // state. The transaction runs later, so the dialog is created after this method
                // returns.
                beginTransaction.commitAllowingStateLoss();
                mIsShowing = true;
            }

        } catch (Exception e){
            LogUtils.d(TAG, "show dialog e = " + e);
            LogUtils.d("LoadingDialog show e = " + e);
        }

    }

    @Override
    public void dismiss() {
        try {
            // super.dismiss throws once the host's state has been saved, so the fallback below
            // retries with dismissAllowingStateLoss. The flag is cleared only by whichever call
            // succeeds.
            super.dismiss();
            mIsShowing = false;
        } catch (Exception e){
            Log.d(TAG,"dismiss e = " + e.getMessage());
            e.printStackTrace();
            try {
                super.dismissAllowingStateLoss();
                mIsShowing = false;
            } catch (Exception e1){
                Log.d(TAG,"dismiss e = " + e1.getMessage());
                e1.printStackTrace();
            }
        }

    }

    /**
     * Same reference as the public mView field; it is null until onCreateView or onCreateDialog
     * has inflated the layout.
     */
    public View getMyView(){
        return mView;
    }

    /**
     * 在此方法里初始化控件
     */
    public void findbyIdFinished() {

    }
}
