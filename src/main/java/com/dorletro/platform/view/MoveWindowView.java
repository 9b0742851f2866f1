/*
 * A draggable floating RelativeLayout that holds a local (student) or teacher video view, can
 * switch between a small and a big size, and shows zoom and close buttons that hide again 3
 * seconds after they appear. dispatchTouchEvent handles button hit tests, tap detection and
 * dragging itself: it moves the view with layout() while the finger moves and stores the final
 * position as margins on release. onConfigurationChanged chooses placement and which button shows
 * by orientation, and in portrait it re-attaches the local video obtained from the SDK callback.
 * The button references are looked up lazily, the video references are kept in step by addView and
 * removeView, and one hide runnable on mHandler is shared by every path that shows buttons.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;

public class MoveWindowView extends RelativeLayout implements View.OnClickListener {
    /**
     * Drag anchor in view-relative coordinates, set on press and compared with each move event.
     */
    private float downX;
    private float downY;
    /**
     * Drag bounds, recomputed on every measure pass.
     */
    private int parentWidth, parentHeight;
    private UnicodeTextView tv_zoom_out;//放大
    private UnicodeTextView tv_close;//关闭
    /**
     * Measured size cached in onMeasure, used to keep right and bottom edges consistent when
     * clamping and to size the layout params committed on release.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Delay in milliseconds before the hide runnable removes the buttons again.
     */
    private final long SHOW_DELAY_TIME = 3000;
    private Handler mHandler = new Handler();
    /**
     * Only gates dragging; tap detection and button hit tests in dispatchTouchEvent run before
     * this flag is checked.
     */
    private boolean mCanMove = true;; //是否可以拖动
    /**
     * Pixel sizes read from dimension resources; onClick(View) switches the layout size between
     * the INIT and BIG pairs.
     */
    private int BIG_WIDTH, BIG_HEIGHT, INIT_WIDTH, INIT_HEIGHT;

    private int mIndex;
    private View mLocalVideoView;
    private View mRemoteVideoView;

    /**
     * 设置是否可以移动画面位置
     */
    public void setCanMove(boolean canMove) {
        this.mCanMove = canMove;
    }

    public MoveWindowView(Context context) {
        this(context, null);
    }

    public MoveWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MoveWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //区别大小
        BIG_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x512);
        BIG_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y400);
        INIT_WIDTH = getResources().getDimensionPixelOffset(R.dimen.x320);
        INIT_HEIGHT = getResources().getDimensionPixelOffset(R.dimen.y250);

        // Applies the initial placement at construction. Buttons that cannot be found yet stay
        // null here; setVisibility and dispatchTouchEvent repeat the lookups later.
        onConfigurationChanged(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured only when both sizes are exact. Otherwise the spec sizes are taken
        // as they are, so for example an AT_MOST 1080 width becomes a measured width of 1080.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        // In portrait or inside the classroom activity the parent's size bounds dragging; in
        // landscape elsewhere, the full screen size does.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || (getContext() instanceof ClassroomTableActivity)) {//竖屏或课堂页：以父布局为边界
            ViewGroup viewGroup = (ViewGroup) getParent();
            parentWidth = viewGroup.getWidth();
            parentHeight = viewGroup.getHeight();
        } else {
            parentWidth = ScreenUtils.getScreenWidth(getContext());
            parentHeight = ScreenUtils.getScreenHeight(getContext());
        }

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Tap detection state: currentMS is the press time, moveX and moveY hold the summed absolute
     * travel since the press, and DownX and DownY hold the previous point.
     */
    private long currentMS;
    //移动距离小于20  时间<200 ms 视作触摸事件
    private int moveX, moveY;
    private float DownX, DownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Button hits are tested by hand against on-screen rectangles using raw coordinates,
        // because the touch is never passed on to the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (tv_close == null) {
                tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
            }

            // A press on the visible close button is consumed at once, so no tap or drag tracking
            // starts for it. The video is closed only in portrait outside the classroom activity.
            if (tv_close != null && calcViewScreenLocation(tv_close).contains(ev.getRawX(), ev.getRawY()) && tv_close.getVisibility() == View.VISIBLE) {//关闭
                if (!(getContext() instanceof ClassroomTableActivity) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    closeLocalVideo();
                }
                return true;
            }

            // A zoom hit toggles the size, but the press is not consumed, so drag tracking still
            // starts from it.
            if (tv_zoom_out != null && calcViewScreenLocation(tv_zoom_out).contains(ev.getRawX(), ev.getRawY()) && tv_zoom_out.getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE) {
                onClick(tv_zoom_out);
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownX = ev.getX();
                DownY = ev.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();//记录触摸时间

                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is summed as a path length, not a net displacement. Moves of +8 and then
                // -8 give moveX 16, which still counts as a tap.
                moveX += Math.abs(ev.getX() - DownX);//x轴距离
                moveY += Math.abs(ev.getY() - DownY);//y轴距离
                DownX = ev.getX();
                DownY = ev.getY();

                break;
            case MotionEvent.ACTION_UP:
                long moveTime = System.currentTimeMillis() - currentMS;//移动时间
                // A tap is a release within 200 ms with under 20 px of summed travel on each axis;
                // it shows the buttons.
                if (moveTime < 200 && moveX < 20 && moveY < 20) {
                    onClick();
                    LogUtils.d(this.getClass().getSimpleName() + " MotionEvent");
                }
                // Every release also calls onClick(), so the buttons reappear and the hide timer
                // restarts after drags as well.
                onClick();
                break;
        }


        // When the view is disabled or fixed, the event is reported as not handled, but only after
        // the tap logic above has already run.
        if (!isEnabled() || !mCanMove) {
            return false;
        }

        Boolean flag = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获得按下时的坐标。
                downX = ev.getX();
                downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is taken from the fixed anchor. Because layout() moves the view under
                // the finger, the next getX returns close to downX again. For example, with a
                // press at x=50 and a 15 px move, the view shifts 15 px and the finger reads about
                // 50 once more.
                float moveOffsetX = ev.getX() - downX;
                float moveOffsetY = ev.getY() - downY;

                // 当横纵方向移动的距离大于10时才能启动拖动。
                if (Math.abs(moveOffsetX) > 10 || Math.abs(moveOffsetY) > 10) {
                    int newleft = (int) (getLeft() + moveOffsetX);
                    int newRight = newleft + width;

                    int newTop = (int) (getTop() + moveOffsetY);
                    int newBottom = newTop + height;

                    // Clamping keeps the full width inside the bounds. With parentWidth 1080 and
                    // width 320, a newleft of 900 gives newRight 1220, which is clamped to 1080,
                    // so newleft becomes 760.
                    if (newleft < 0) {
                        newleft = 0;
                        newRight = newleft + width;
                    } else if (newRight > parentWidth) {
                        newRight = parentWidth;
                        newleft = newRight - width;
                    }

                    if (newTop < 0) {
                        newTop = 0;
                        newBottom = newTop + height;
                    } else if (newBottom > parentHeight) {
                        newBottom = parentHeight;
                        newTop = newBottom - height;
                    }

                    // layout() repositions the view directly without a layout request, so the next
                    // layout pass would undo the move unless the release step turns it into
                    // margins.
                    layout(newleft, newTop, newRight, newBottom);

                }

                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                // 获得拖动后的坐标。
                downX = ev.getX();
                downY = ev.getY();

                setPressed(false);
                // The position is committed as plain top-left margins on new params. This drops
                // the alignment rules set in onConfigurationChanged, so the parent keeps the
                // window where the drag left it.
                RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(
                        width, height);
                relLp.leftMargin = getLeft();
                relLp.topMargin = getTop();
                relLp.setMargins(getLeft(), getTop(), 0, 0);
                setLayoutParams(relLp);


                break;
        }

        // super.dispatchTouchEvent is never called, so child views never receive these touches;
        // button actions come only from the manual hit tests above.
        return flag;
    }

    public void addLocalVideoView(View localVideoView) {
        mLocalVideoView = localVideoView;
    }

    /**
     * Only records the view by its tag string and does not attach it. Untagged views and views
     * with other tags are ignored.
     */
    public void addVideoView(View videoView) {
        if (videoView == null) return;

        if (videoView.getTag() != null) {
            switch (videoView.getTag().toString()) {
                case "TAG_LOCAL_VIDEO_VIEW":

                    mLocalVideoView = videoView;
                    break;
                case "TAG_TEACHER_VIDEO_VIEW":
                    mRemoteVideoView = videoView;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Showing the window looks up the buttons if needed, shows zoom in landscape outside the
     * classroom activity and close otherwise, and restarts the hide timer. Hiding the window only
     * cancels the timer.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (tv_zoom_out == null) {
                tv_zoom_out = (UnicodeTextView) findViewById(R.id.tv_zoom_out);
                if (tv_zoom_out != null) {
                    tv_zoom_out.setOnClickListener(this);
                }
            }

            if (tv_close == null) {
                tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
                if (tv_close != null) {
                    tv_close.setOnClickListener(this);
                }
            }

            if (!(getContext() instanceof ClassroomTableActivity) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(VISIBLE);
                }
                if (tv_close != null) {
                    tv_close.setVisibility(GONE);
                }
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
            } else {
                if (tv_close != null) {
                    tv_close.setVisibility(VISIBLE);
                }
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(GONE);
                }
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
            }
        } else {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In the classroom activity the placement, buttons and video attachment are left as they
        // are.
        if (getContext() instanceof ClassroomTableActivity) {
            return;
        }

        if (tv_zoom_out == null) {
            tv_zoom_out = (UnicodeTextView) findViewById(R.id.tv_zoom_out);
            if (tv_zoom_out != null) {
                tv_zoom_out.setOnClickListener(this);
            }
        }

        if (tv_close == null) {
            tv_close = (UnicodeTextView) findViewById(R.id.tv_close);
        }

        RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(INIT_WIDTH, INIT_HEIGHT);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the local video, if it is a child here, is hidden but kept attached for
            // two specific platform types and removed for all others.
            if (mLocalVideoView != null && mLocalVideoView.getParent() != null && mLocalVideoView.getParent().hashCode() == hashCode()) {

                if (CallbackManager.getInstance().SDKManagerCallback != null && ( CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Gensee ||  CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.TXCloud)) {

                    mLocalVideoView.setVisibility(View.GONE);
                } else {
                    removeView(mLocalVideoView);
                }
            }

            // Landscape placement is the small size, aligned to the parent's top-right with
            // resource-based top and right margins.
            int top = getResources().getDimensionPixelOffset(R.dimen.y132);
            relLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relLp.setMargins(0, top, getResources().getDimensionPixelOffset(R.dimen.y30), 0);
            setLayoutParams(relLp);//设置宽高
            if (tv_zoom_out != null) {
                tv_zoom_out.setVisibility(VISIBLE);
                tv_zoom_out.setText("&#xe651;");
            }
            if (tv_close != null) {
                tv_close.setVisibility(GONE);
            }
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
        } else {
            // The local view is refreshed from the callback only when a callback exists. With the
            // camera off it is cleared; with no callback the previous reference is kept.
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                if (CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus()) {
                    mLocalVideoView = CallbackManager.getInstance().SDKManagerCallback.onGetStudentVideoView();
                } else {
                    mLocalVideoView = null;
                }
            }

            if (mLocalVideoView != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus()) {
                // The local video is moved into this window at index 0, behind the buttons. The
                // addView override also brings it to the top z-order if it is a SurfaceView.
                if (mLocalVideoView.getParent() == null || mLocalVideoView.getParent() != this) {
                    if (mLocalVideoView.getParent() != null) {
                        ((ViewGroup) mLocalVideoView.getParent()).removeView(mLocalVideoView);
                    }
                    addView(mLocalVideoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                mLocalVideoView.setVisibility(View.VISIBLE);

                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                    // Visibility follows camera status, which goes through the setVisibility
                    // override and re-posts the hide timer.
                    setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetCameraStatus() ? View.VISIBLE : View.GONE);
                }

            } else {
                setVisibility(View.GONE);
            }


            //竖屏
            int bottom = getResources().getDimensionPixelOffset(R.dimen.y450);
            // The top margin puts the small window's bottom edge y20 above the y450 offset. For
            // example, 450 - 250 - 20 gives a top of 180 when those resources resolve to those
            // pixels.
            int top = bottom - INIT_HEIGHT - getResources().getDimensionPixelOffset(R.dimen.y20);
            relLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relLp.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), top, 0, 0);
            setLayoutParams(relLp);//设置宽高
            if (tv_close != null) {
                tv_close.setVisibility(VISIBLE);
            }
            if (tv_zoom_out != null) {
                tv_zoom_out.setVisibility(GONE);
            }
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
        }
    }

    /**
     * The matching reference is cleared by tag before detaching, so later code does not act on a
     * view that is no longer a child.
     */
    @Override
    public void removeView(View view) {
        if (view != null) {
            if (view.getTag() != null) {
                if (view.getTag().equals("TAG_LOCAL_VIDEO_VIEW")) {
                    mLocalVideoView = null;

                } else if (view.getTag().equals("TAG_TEACHER_VIDEO_VIEW")) {
                    mRemoteVideoView = null;
                }
            }
        }
        super.removeView(view);
    }

    /**
     * The size toggle depends on the current width: exactly INIT_WIDTH grows the window, and any
     * other width shrinks it. When growing, the margins shift left or up by the size difference if
     * the grown window would pass the screen edge. For example, with 320 to 512 and right=900 on a
     * 1080 screen, 900+192 exceeds 1080, so left decreases by 192. The new params are applied
     * through post, after the current event finishes.
     */
    @Override
    public void onClick(View view) {

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (getWidth() == INIT_WIDTH) {
            layoutParams.width = BIG_WIDTH;
            layoutParams.height = BIG_HEIGHT;
            tv_zoom_out.setText("&#xe653;");

            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;

            int offsetW = BIG_WIDTH - INIT_WIDTH;
            int offsetH = BIG_HEIGHT - INIT_HEIGHT;

            if (getRight() + offsetW > ScreenUtils.getScreenWidth(getContext())) {
                left = left - offsetW;
            }

            if (getBottom() + offsetH > ScreenUtils.getScreenHeight(getContext())) {
                top = top - offsetH;
            }

            layoutParams.setMargins(left, top, 0, 0);
        } else {
            layoutParams.width = INIT_WIDTH;
            layoutParams.height = INIT_HEIGHT;
            tv_zoom_out.setText("&#xe651;");
        }

        post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * A null child is ignored, and a child is detached from its old parent before being added. Tag
     * and z-order handling apply only when the index is exactly 0.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        if (child == null) return;

        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }

        super.addView(child, index, params);

        if (child != null && index == 0 && child.getTag() != null && child.getTag().equals("TAG_LOCAL_VIDEO_VIEW")) {
            mLocalVideoView = child;
        }

        if (child != null && index == 0 && child instanceof SurfaceView) {
            ((SurfaceView) child).setZOrderOnTop(true);
            ((SurfaceView) child).setZOrderMediaOverlay(true);

        }

    }

    /**
     * Hides both buttons; posted by every path that shows them and cancelled whenever the window
     * is hidden.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tv_zoom_out != null) {
                tv_zoom_out.setVisibility(GONE);
            }

            if (tv_close != null) {
                tv_close.setVisibility(GONE);
            }
        }
    };

    /**
     * Shows close in the classroom activity, zoom in landscape, and close without zoom in
     * portrait, then restarts the 3-second hide timer from now.
     */
    public void onClick() {
        mHandler.removeCallbacks(runnable);

        if (getContext() instanceof ClassroomTableActivity) {
            if (tv_close != null) {
                tv_close.setVisibility(VISIBLE);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(VISIBLE);
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (tv_zoom_out != null) {
                    tv_zoom_out.setVisibility(GONE);
                }
                if (tv_close != null) {
                    tv_close.setVisibility(VISIBLE);
                }
            }
        }

        mHandler.postDelayed(runnable, SHOW_DELAY_TIME);
    }

    //判断触摸位置是否在控件之外
    public boolean isClickEt(View view, MotionEvent motionEvent) {
        if (view != null) {
            int location[] = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getMeasuredHeight(), right = left + view.getMeasuredWidth();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Acts only when the SDK callback exists: it hides the window, detaches the local video if it
     * sits in a MoveWindowView, clears the reference and tells the SDK to disable the camera.
     */
    private void closeLocalVideo() {
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            setVisibility(View.GONE);
            if (mLocalVideoView != null && mLocalVideoView.getParent() instanceof MoveWindowView) {
                removeView(mLocalVideoView);
            }
            mLocalVideoView = null;
            CallbackManager.getInstance().SDKManagerCallback.onSetCameraEnable(false);
        }
    }

    /**
     * 更新当前显示的画面
     */
    public void updataShowContent() {
        // In portrait the local video is placed above the remote one in z-order and kept at index
        // 0, and the window shows only if a local video exists. In landscape only the remote
        // view's z-order is lowered.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLocalVideoView != null) {
                setSurfaceViewZorder(mLocalVideoView, true);
                setSurfaceViewZorder(mRemoteVideoView, false);

                if (getChildAt(0).hashCode() != mLocalVideoView.hashCode()) {
                    addView(mLocalVideoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                setVisibility(View.VISIBLE);

            } else {
                setVisibility(View.GONE);
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mRemoteVideoView != null) {
                setSurfaceViewZorder(mRemoteVideoView, false);
            }

        }
    }

    /**
     * Sets both z-order flags together; null and non-SurfaceView views are ignored.
     */
    public void setSurfaceViewZorder(View videoView, boolean zorder) {
        if (videoView != null && videoView instanceof SurfaceView) {
            ((SurfaceView) videoView).setZOrderOnTop(zorder);
            ((SurfaceView) videoView).setZOrderMediaOverlay(zorder);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        // The rectangle uses screen coordinates, so it can be compared with getRawX and getRawY
        // from touch events.
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
