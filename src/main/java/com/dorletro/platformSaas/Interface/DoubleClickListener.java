/*
 * Tells single taps from double taps on a view without consuming the touch, because onTouch
 * returns false. A tap counts when the finger lifts within MAX_TIME ms of going down and has not
 * moved more than MAX_MOVE on both axes; otherwise the tap count resets. After the first tap a
 * delayed task waits MAX_TIME ms and reports oneClick if the count is still 1. A second tap within
 * MAX_TIME ms of the first reports doubleClick. Touches that land on the filter views are ignored.
 */
package com.dorletro.platformSaas.Interface;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.syvaNo.util.ViewUtils;

/**
 * 双击监听
 */
public class DoubleClickListener implements View.OnTouchListener {
    /**
     * Milliseconds, used three ways: the longest press, the longest gap between taps, and the
     * single-click delay.
     */
    private int MAX_TIME = 150;
    /**
     * Pixels; movement breaks a tap only when it exceeds this on both X and Y.
     */
    private int MAX_MOVE = 10;
    private MyClickCallBack myClickCallBack;
    private long mLastDownTime;
    private long mLastUpTime;
    private int mDownX;
    private int mDownY;
    private int mUpX;
    private int mUpY;
    private int mMoveX;
    private int mMoveY;
    /**
     * Shared by the touch handler and the posted Runnable; both run on the Handler's thread.
     */
    private int mClickCount;
    private long mFirstClickTime;
    private long mSecondClickTime;
    /**
     * Bound to the Looper of the thread that constructs the listener.
     */
    private Handler mHandler = new Handler();
    public View[] views;

    public DoubleClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
    }

    public void setfilterViews(View... views) {
        this.views = views;
    }

    public interface MyClickCallBack {
        /**
         * 双击会执行的方法
         */
        void doubleClick();

        /**
         * 单击会执行的方法
         */
        void oneClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /**
         * 当前按下是否在指定控件上
         */
        if (views != null) {
            // A touch over any filter view returns early, so it is neither counted nor allowed to
            // reset the count.
            for (View view : views) {
                if (ViewUtils.isClickEt(view, event)) {
                    return false;
                }
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownTime = System.currentTimeMillis();
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mClickCount++;
                break;
            //记录抬起的时间
            case MotionEvent.ACTION_UP:
                mLastUpTime = System.currentTimeMillis();
                mUpX = (int) event.getX();
                mUpY = (int) event.getY();
                int moveX = Math.abs(mUpX - mDownX);
                int moveY = Math.abs(mUpY - mDownY);
                // Example: moving 30 px across and 5 px down does not reset, because both axes
                // must exceed 10.
                if (moveX > MAX_MOVE && moveY > MAX_MOVE) {
                    mClickCount = 0;
                } else {
                    // A press held longer than 150 ms is not a tap.
                    if (mLastUpTime - mLastDownTime > MAX_TIME) {
                        mClickCount = 0;
                    }
                }
                //第一次单机
                if (mClickCount == 1) {
                    mFirstClickTime = System.currentTimeMillis();
                    //开启handler延时
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //检查点击次数如果等于1说明是单击
                            if (mClickCount == 1) {
                                if (myClickCallBack != null) {
                                    myClickCallBack.oneClick();
                                }
                            }
                            //清空点击次数
                            mClickCount = 0;
                        }
                    }, MAX_TIME);
                } else if (mClickCount == 2) {//第二次单击
                    mSecondClickTime = System.currentTimeMillis();
                    //判断双击的间隔时间是否大于最大时间，小于说明是双击
                    if (mSecondClickTime - mFirstClickTime < MAX_TIME) {
                        if (myClickCallBack != null) {
                            myClickCallBack.doubleClick();
                        }
                    }
                    mClickCount = 0;
                }
                break;
            //判断移动，是否移动到那个范围不认为是需要双击 即可
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                int x = Math.abs(mMoveX - mDownX);
                int y = Math.abs(mMoveY - mDownY);
                if (x > MAX_MOVE && y > MAX_MOVE) {
                    mClickCount = 0;
                }
                break;
        }
        return false;
    }

}
