/*
 * Floating classroom toolbar that starts as a single round button and, when tapped, widens and
 * slides out four tool buttons (draw, hands-up, camera, mic) with captions, while the round button
 * rotates. One touch listener on the whole view drives all input. While the bar is collapsed it
 * drags the bar inside the parent's width and the marginTop/marginBottom band, then snaps it to
 * the nearer side on release; a release with no drag is hit-tested against each button's screen
 * rectangle and forwarded. Whether the bar is open is not stored: it is read from widths, and the
 * left or right side is read from where the round button sits, so layout passes must finish before
 * later steps read them. When drawing is active, a pen panel is placed in a holder above or below
 * the bar, with a triangle pointing at the draw button, and the bar's size and top margin change
 * to make room.
 */
package com.dorletro.platformSaas.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.Interface.UserClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.utils.NotchScreenUtil;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.txCloud.config.DataFormatConfig;
import com.dorletro.platformsdk.txCloud.utils.TXCloudBizUtil;

import java.lang.reflect.Field;

/**
 * The View.OnClickListener method onClick is reached through actionUpEvent, which passes tv_more
 * after its own hit test; onClick ignores every other view.
 */
public class ActionToolView extends RelativeLayout implements View.OnClickListener {
    /**
     * The four tool buttons stay null until initActionTool runs on the first open.
     * startActionToolAnimation and getTriangleLeftMargin read them without null checks, so they
     * must only run after that first open; setBtnVisibility and isClick accept null.
     */
    public UnicodeTextView tv_draw;
    public UnicodeTextView tv_handsup;
    public UnicodeTextView tv_camera;
    public UnicodeTextView tv_mic;
    /**
     * Captions are built in posts that run after their buttons, so they can still be null right
     * after initActionTool; every method that shows or hides them checks for null first.
     */
    private TextView tv_drawText;
    private TextView tv_handsupText;
    private TextView tv_cameraText;
    private TextView tv_micText;
    /**
     * The round button's width is the collapsed width of the whole bar: getIsOpen, shrinkMore and
     * the drag check compare against it.
     */
    private UnicodeTextView tv_more;

    /**
     * rl_content holds the buttons; rl_top and rl_bottom receive the pen panel above or below the
     * button row, and each triangle is shown with its holder.
     */
    private RelativeLayout rl_top;
    private RelativeLayout rl_content;
    private RelativeLayout rl_bottom;
    private View triangleTop;
    private View triangleBottom;

    /**
     * The pen panel currently managed here; addDraw assigns it inside its post, and
     * setDrawPenContainerVisibility fetches it from the activity when it is unset.
     */
    public DrawPenContainer mDrawPenContainer;
    private LinearLayout ll_container;

    /**
     * Vertical drag band: the bar's top may not go above marginTop, and its bottom may not go
     * below parent height minus marginBottom. Both are 0 until their setters are called.
     */
    private int marginTop;
    private int marginBottom;

    /**
     * Ids given to the generated buttons; setTextViewVisibility uses them to map a button back to
     * its caption.
     */
    private int drawId = 10001;
    private int handsUpId = 10002;
    private int cameraId = 10003;
    private int micId = 10004;
    /**
     * One duration serves the rotate and slide animations and, minus 50 ms, the delay before a
     * collapse shrinks the widths.
     */
    private long duration = 200;//动画时长

    /**
     * Holds the most recently created slide animation. startActionToolAnimation creates four in a
     * row, so this ends up as tv_mic's, and onClick treats the bar as busy until it has ended.
     */
    private TranslateAnimation translateAnimation;

    /**
     * Touch-down point in this view's own coordinates. Because the view moves under the finger,
     * getX in later moves is measured from the view's new left edge again, so each delta against
     * this point is the travel since the last applied move.
     */
    private float downX;
    private float downY;
    //view的最小外边距
    private int minMargin;
    //view边长
    private int actionToolWidth;
    //view之间间隔
    private int actionToolDistance;
    //view more宽度
    private int moreWidth;
    //按钮字体大小
    private int btnTextSize;

    //是否发生了拖动
    private boolean isMoved;
    /**
     * Gap between the pen panel and the holder edge on the side it is aligned to.
     */
    private int drawPenContainerMargin;
    /**
     * Used to center the triangle under the draw button.
     */
    private int triangleWidth;
    private int triangleHeight;

    public ActionToolView(Context context) {
        this(context, null);
    }

    public ActionToolView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors chain here with a defStyleAttr of -1, so init inflates the
     * children once per instance.
     */
    public ActionToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflating with this view as root attaches the layout's children directly to it, so the
     * findViewById calls below search that tree. Dimensions are read once here, in pixels. The
     * touch listener installed at the end handles taps and drags for the whole bar.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_action_tool_view, this);
        // Applied as a raw pixel text size in getActionToolView.
        btnTextSize = getResources().getDimensionPixelSize(R.dimen.x32);
        tv_more = (UnicodeTextView) view.findViewById(R.id.tv_more);
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        triangleTop = view.findViewById(R.id.triangleTop);
        triangleBottom = view.findViewById(R.id.triangleBottom);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        tv_more.setText(getResources().getString(R.string.lks_icon_close_));
        tv_more.setBackgroundResource(R.drawable.bg_circle_close_gradual_saas);

        actionToolDistance = getResources().getDimensionPixelOffset(R.dimen.x50);//工具栏按钮之间的间隔
        minMargin = getResources().getDimensionPixelOffset(R.dimen.action_tool_min_margin);//工具栏边距
        actionToolWidth = getResources().getDimensionPixelOffset(R.dimen.x62);//工具栏按钮的宽度
        moreWidth = getResources().getDimensionPixelOffset(R.dimen.action_tool_view_more_width);//展开按钮的宽度
        drawPenContainerMargin = getResources().getDimensionPixelOffset(R.dimen.x22);
        triangleWidth = getResources().getDimensionPixelOffset(R.dimen.x30);
        triangleHeight = getResources().getDimensionPixelOffset(R.dimen.y10);
        setOnTouchListener(touchListener);
    }

    /**
     * Only stores the value; the drag clamp, getTopSpaceEnough and addDraw read it later.
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }


    /**
     * Besides storing the value, this pulls the bar up if its bottom sits inside the reserved
     * band. The gap is parent height minus the view's global top minus its height. With parent
     * 1000, height 100 and top 850 the gap is 50, which is under a marginBottom of 100, so
     * topMargin becomes 1000 - 100 - 100 = 800. The view needs a parent and a laid-out size; a
     * marginBottom of 0 or less changes nothing.
     */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        Rect visibleRect = new Rect();
        getGlobalVisibleRect(visibleRect);
        // Fresh params carry no earlier rules or margins, so the side rule is re-added from
        // isInLeft and only topMargin is set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getHeight());
        ViewGroup parent = (ViewGroup) getParent();
        if (marginBottom > 0 && parent.getHeight() - visibleRect.top - getHeight() < marginBottom) {
            layoutParams.topMargin = parent.getHeight() - marginBottom - getHeight();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (isInLeft()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Returning true for every action keeps this listener receiving the MOVE and UP events of the
     * gesture. isMoved is cleared on DOWN and again after UP, so each gesture counts as a tap
     * until a move is applied.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下
                    actionDownEvent(event);
                    isMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动
                    actionMoveEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    //松开
                    actionUpEvent(event);
                    isMoved = false;
                    break;
            }

            return true;
        }

    };

    private void actionDownEvent(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();

    }

    /**
     * Dragging is allowed only while collapsed (bar width equals the round button's width), and
     * only once the finger has travelled more than 10 px on either axis since the last applied
     * move.
     */
    private void actionMoveEvent(MotionEvent event) {
        float moveX = event.getX() - downX;
        float moveY = event.getY() - downY;
        if (getWidth() == tv_more.getWidth() && (Math.abs(moveX) > 10 || Math.abs(moveY) > 10)) {
            //新的水平位置
            int left = (int) (getLeft() + moveX);
            int right = left + getWidth();

            //新的垂直位置
            int top = (int) (getTop() + moveY);
            int bottom = top + getHeight();
            // The horizontal clamp keeps the whole bar inside the parent. With parent width 1080
            // and bar width 120, a proposed left of 1000 gives right 1120, so right becomes 1080
            // and left 960.
            if (left < 0) {
                left = 0;
                right = left + getWidth();
            } else if (right > ((ViewGroup) getParent()).getWidth()) {
                right = ((ViewGroup) getParent()).getWidth();
                left = right - getWidth();
            }
            // The vertical clamp uses the band from marginTop to parent height minus marginBottom
            // and keeps the height unchanged.
            int parentBottom = ((ViewGroup) getParent()).getHeight() - marginBottom;
            if (top < marginTop) {
                top = marginTop;
                bottom = top + getHeight();
            } else if (bottom > parentBottom) {
                bottom = parentBottom;
                top = bottom - getHeight();
            }
            // layout moves the view at once. The new params store the same position as margins so
            // the next layout pass keeps it, and they drop any side rule until the release snaps
            // the bar again.
            layout(left, top, right, bottom);
            LayoutParams layoutParams = new LayoutParams(getWidth(), getHeight());
            layoutParams.leftMargin = getLeft();
            layoutParams.topMargin = getTop();
            setLayoutParams(layoutParams);
            isMoved = true;
        }
    }

    /**
     * A release with no applied move is a tap. The raw position is tested against the round button
     * first, then draw, hands-up, camera and mic, and only the first hit acts. The round button
     * goes to onClick; the tool buttons go to the UserClickListener singleton.
     */
    private void actionUpEvent(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        if (!isMoved) {
            //抬起时获取坐标
            if (isClick(tv_more, event.getRawX(), event.getRawY())) {
                onClick(tv_more);
            } else if (isClick(tv_draw, event.getRawX(), event.getRawY())) {
                //画笔
                UserClickListener.getInstance().onClick(tv_draw);
            } else if (isClick(tv_handsup, event.getRawX(), event.getRawY())) {
                UserClickListener.getInstance().onClick(tv_handsup);
            } else if (isClick(tv_camera, event.getRawX(), event.getRawY())) {
                UserClickListener.getInstance().onClick(tv_camera);
            } else if (isClick(tv_mic, event.getRawX(), event.getRawY())) {
                UserClickListener.getInstance().onClick(tv_mic);
            }

        } else {
            // After a drag the bar snaps to the nearer side by comparing its center (global left
            // plus half its width) with half the parent width. With parent width 1080, left 300
            // and width 120 the center is 360, under 540, so it aligns left. The dragged top
            // margin is kept, and leftMargin is cleared so the rule sets x.
            Rect rect = calcViewScreenLocation(ActionToolView.this);
            if (rect != null) {
                int width = ((ViewGroup) getParent()).getWidth();
                float centerX = rect.left + getWidth() / 2;
                LayoutParams param = (LayoutParams) getLayoutParams();
                param.removeRule(ALIGN_PARENT_LEFT);
                param.removeRule(ALIGN_PARENT_RIGHT);
                if (centerX < width / 2) {
                    //左
                    param.addRule(ALIGN_PARENT_LEFT);
                } else {
                    //右
                    param.addRule(ALIGN_PARENT_RIGHT);
                }
                param.leftMargin = 0;
                setLayoutParams(param);
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == tv_more.getId()) {
            // Taps are ignored while the last slide animation is still running, so a toggle cannot
            // start on top of another.
            if (translateAnimation == null || translateAnimation.hasEnded()) {
                shrinkMore(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    // This end callback runs after an open (from tv_draw's slide) and after a
                    // collapse (posted with a null animation). The pen panel is re-added only when
                    // drawing is on, the bar reads as open at that moment, and the panel is
                    // visible.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mDrawPenContainer != null && CallbackManager.getInstance().roomSDKManage != null) {
                            if (CallbackManager.getInstance().roomSDKManage.getDrawStatus() && getIsOpen() && mDrawPenContainer.getVisibility() == View.VISIBLE) {
                                addDraw(mDrawPenContainer);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * 是否处于打开状态
     *
     * @return
     */
    public boolean getIsOpen() {
        // Openness is derived, not stored: any width other than the round button's counts as open.
        // Before the first layout both widths are 0, so it reports closed.
        if (getWidth() != tv_more.getWidth()) {
            return true;
        }
        return false;
    }


    /**
     * 展开收拢更多按钮
     */
    public void shrinkMore(final AnimationListener animationListener) {
        // Toggles the bar: rl_content's width equal to the round button's means it is collapsed
        // and will open. On collapse, captions are hidden and the pen panel removed before
        // anything moves. The caller's listener gets onAnimationEnd once: from tv_draw's slide
        // when opening, or with a null animation after the widths shrink when collapsing.
        final boolean willOpen = rl_content.getWidth() == tv_more.getWidth();
        if (!willOpen) {
            //先把文字隐藏
            if (tv_drawText != null) {
                tv_drawText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_drawText, View.GONE);
            }
            if (tv_handsupText != null) {
                tv_handsupText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_handsupText, View.GONE);
            }

            if (tv_cameraText != null) {
                tv_cameraText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_cameraText, View.GONE);
            }

            if (tv_micText != null) {
                tv_micText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_micText, View.GONE);
            }
            removeDrawPenContainer();
        }
        tv_more.startAnimation(getRotateAnimation(willOpen));
        // Must run before the slide: it creates the buttons the animations use and resets their
        // params to the side edge, where the closing slide ends.
        initActionTool();//打开关闭左右布局不同
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_more.getLayoutParams();
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        if (isInLeft()) {
            layoutParams.removeRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            contentLp.gravity = Gravity.LEFT;
        } else {
            layoutParams.removeRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            contentLp.gravity = Gravity.RIGHT;
        }
        tv_more.setLayoutParams(layoutParams);
        rl_content.setLayoutParams(contentLp);

        final LinearLayout.LayoutParams finalParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        if (willOpen) {
            setBtnVisibility(VISIBLE);
            //展开
            finalParams.width = actionToolWidth * 4 + actionToolDistance * 3 + tv_more.getWidth() + getResources().getDimensionPixelOffset(R.dimen.x40);
            ViewGroup.LayoutParams layoutParams1 = getLayoutParams();
            layoutParams1.width = finalParams.width;
            setLayoutParams(layoutParams1);
            rl_content.setLayoutParams(finalParams);

            // The slide is posted so the widened rl_content has been laid out, because
            // getTranslateAnimation computes each distance from rl_content's current width.
            rl_content.post(new Runnable() {
                @Override
                public void run() {
                    startActionToolAnimation(willOpen, animationListener);
                }
            });

        } else {
            //收缩
            startActionToolAnimation(willOpen, null);
            // A collapse slides first with no listener. 50 ms before the slide ends, the buttons
            // are hidden and the bar and rl_content shrink back to the round button's width; a
            // further post notifies the caller after that layout change.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBtnVisibility(INVISIBLE);
                    finalParams.width = tv_more.getWidth();
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                    layoutParams.width = tv_more.getWidth();
                    setLayoutParams(layoutParams);
                    rl_content.setLayoutParams(finalParams);
                    rl_content.post(new Runnable() {
                        @Override
                        public void run() {
                            if (animationListener != null) {
                                animationListener.onAnimationEnd(null);
                            }
                        }
                    });
                }
            }, duration - 50);

        }
    }

    /**
     * 初始化工具栏
     */
    private void initActionTool() {
        // Creates the four buttons once; later calls only re-apply the side-edge params. One
        // button-sized, vertically centered params object aligned to the current side is shared by
        // all four, so they start stacked at the edge the slide begins from.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(actionToolWidth, actionToolWidth);
        layoutParams.addRule(CENTER_VERTICAL);
        if (isInLeft()) {
            layoutParams.addRule(ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        }
        if (tv_draw == null) {
            tv_draw = getActionToolView();
            tv_draw.setId(drawId);
            tv_draw.setText(getResources().getString(R.string.lks_icon_nor_draw_));
            // Buttons are inserted at indexes 0 to 3 of rl_content, ahead of any existing child,
            // so indexOfChild in getTranslateAnimation yields their slide order. Captions are
            // appended later and do not shift these indexes.
            rl_content.addView(tv_draw, 0, layoutParams);
            // The draw button's selection, icon and color mirror the room manager's draw status;
            // without a manager it keeps the default look.
            if (CallbackManager.getInstance().roomSDKManage != null) {
                tv_draw.setSelected(CallbackManager.getInstance().roomSDKManage.getDrawStatus());
                tv_draw.setText(CallbackManager.getInstance().roomSDKManage.getDrawStatus() ? getResources().getString(R.string.lks_icon_full_draw_) : getResources().getString(R.string.lks_icon_nor_draw_));
                tv_draw.setTextColor(CallbackManager.getInstance().roomSDKManage.getDrawStatus() ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
            }
        } else {
            tv_draw.setLayoutParams(layoutParams);
        }

        // Caption creation is posted so the button has a size, since getTextViewLayoutParams
        // centers the caption from the anchor's width and this view's height. The null check stops
        // later opens from adding a second caption.
        tv_draw.post(new Runnable() {
            @Override
            public void run() {
                if (tv_drawText == null) {
                    tv_drawText = getTextView();
                    tv_drawText.setText("画笔");
                    tv_drawText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_drawText, View.GONE);
                    rl_content.addView(tv_drawText, getTextViewLayoutParams(tv_drawText, tv_draw));
                }
            }
        });


        if (tv_handsup == null) {
            tv_handsup = getActionToolView();
            tv_handsup.setId(handsUpId);
            tv_handsup.setText(getResources().getString(R.string.lks_icon_nor_handup_));
            rl_content.addView(tv_handsup, 1, layoutParams);
            // Hands-up state is restored only for the platform type matching the TXCLOUD code,
            // from that platform's per-user action status; on other platforms the button keeps the
            // default look.
            if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getPlatformType() == PlatformTypeEnum.TXCLOUD.getCode()) {
                DataFormatConfig.ActionStatusEnum handsupEnum = TXCloudBizUtil.getInstance().getActionStatus(CallbackManager.getInstance().roomSDKManage.getUserId(), DataFormatConfig.StatusIndexEnum.HANDUP.getIndex());
                tv_handsup.setSelected(handsupEnum == DataFormatConfig.ActionStatusEnum.OPEN);
                tv_handsup.setTextColor(handsupEnum == DataFormatConfig.ActionStatusEnum.OPEN ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
            }

        } else {
            tv_handsup.setLayoutParams(layoutParams);
        }
        tv_handsup.post(new Runnable() {
            @Override
            public void run() {
                if (tv_handsupText == null) {
                    tv_handsupText = getTextView();
                    tv_handsupText.setText("举手");
                    tv_handsupText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_handsupText, View.GONE);
                    rl_content.addView(tv_handsupText, getTextViewLayoutParams(tv_handsupText, tv_handsup));
                }
            }
        });

        if (tv_camera == null) {
            tv_camera = getActionToolView();
            tv_camera.setId(cameraId);
            tv_camera.setText(getResources().getString(R.string.lks_icon_camera_));
            rl_content.addView(tv_camera, 2, layoutParams);
            // Camera and mic start selected and colored from the manager's current statuses when a
            // manager exists.
            if (CallbackManager.getInstance().roomSDKManage != null) {
                tv_camera.setSelected(CallbackManager.getInstance().roomSDKManage.getCameraStatus());
                tv_camera.setTextColor(CallbackManager.getInstance().roomSDKManage.getCameraStatus() ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
            }
        } else {
            tv_camera.setLayoutParams(layoutParams);
        }
        tv_camera.post(new Runnable() {
            @Override
            public void run() {
                if (tv_cameraText == null) {
                    tv_cameraText = getTextView();
                    tv_cameraText.setText("摄像头");
                    tv_cameraText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_cameraText, View.GONE);
                    rl_content.addView(tv_cameraText, getTextViewLayoutParams(tv_cameraText, tv_camera));
                }
            }
        });

        if (tv_mic == null) {
            tv_mic = getActionToolView();
            tv_mic.setId(micId);
            tv_mic.setText(getResources().getString(R.string.lks_icon_nor_mic_));
            rl_content.addView(tv_mic, 3, layoutParams);
            if (CallbackManager.getInstance().roomSDKManage != null) {
                tv_mic.setSelected(CallbackManager.getInstance().roomSDKManage.getMicStatus());
                tv_mic.setTextColor(CallbackManager.getInstance().roomSDKManage.getMicStatus() ? getResources().getColor(R.color.color_main) : getResources().getColor(R.color.color_999999));
            }
        } else {
            tv_mic.setLayoutParams(layoutParams);
        }
        tv_mic.post(new Runnable() {
            @Override
            public void run() {
                if (tv_micText == null) {
                    tv_micText = getTextView();
                    tv_micText.setText("麦克风");
                    tv_micText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_micText, View.GONE);
                    rl_content.addView(tv_micText, getTextViewLayoutParams(tv_micText, tv_mic));
                }
            }
        });
    }

    /**
     * 设置工具按钮的可见性
     *
     * @param visibility
     */
    public void setBtnVisibility(int visibility) {

        // Skips buttons not yet created, so it can be called before the first open.
        if (tv_mic != null) {
            tv_mic.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(tv_mic, visibility);
        }

        if (tv_camera != null) {
            tv_camera.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(tv_camera, visibility);
        }

        if (tv_draw != null) {
            tv_draw.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(tv_draw, visibility);
        }

        if (tv_handsup != null) {
            tv_handsup.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(tv_handsup, visibility);
        }
    }

    /**
     * The caller's listener is attached only to tv_draw's animation, so it fires once per toggle
     * instead of four times. All four buttons must already exist.
     */
    private void startActionToolAnimation(boolean isOpen, AnimationListener animationListener) {
        tv_draw.startAnimation(getTranslateAnimation(tv_draw, isOpen, animationListener));
        tv_handsup.startAnimation(getTranslateAnimation(tv_handsup, isOpen, null));
        tv_camera.startAnimation(getTranslateAnimation(tv_camera, isOpen, null));
        tv_mic.startAnimation(getTranslateAnimation(tv_mic, isOpen, null));
    }

    /**
     * Builds a tool button in the shared style; callers replace the initial text with their own
     * icon and set the id.
     */
    private UnicodeTextView getActionToolView() {
        UnicodeTextView textView = new UnicodeTextView(getContext());
        textView.setSelected(false);
        textView.setBackgroundResource(R.drawable.bg_action_tool_saas);
        textView.setText(getResources().getString(R.string.lks_icon_close_));
        textView.setTextColor(getResources().getColor(R.color.icon_action_tool));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x18));
        textView.setTextColor(Color.parseColor("#656E83"));
        return textView;
    }

    /**
     * Places a caption under its button. It starts aligned to the anchor's start and shifts right
     * by half the width difference, so it is centered; text width is measured with a Paint at the
     * caption's size. With anchor 60 and text 40 px, the left margin is 30 - 20 = 10. With view
     * height 100 and button 60, the top margin is 60 + 20 plus the y2 gap, just under the centered
     * button.
     */
    private RelativeLayout.LayoutParams getTextViewLayoutParams(TextView textView, View anchor) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_START, anchor.getId());
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Rect firstTextRect = new Rect();
        String firstTextContent = textView.getText().toString().trim();
        paint.getTextBounds(firstTextContent, 0, firstTextContent.length(), firstTextRect);
        int firstTextContentWidth = firstTextRect.width();
        layoutParams.leftMargin = anchor.getWidth() / 2 - firstTextContentWidth / 2;
        layoutParams.topMargin = actionToolWidth + (getHeight() - actionToolWidth) / 2 + getResources().getDimensionPixelOffset(R.dimen.y2);
        return layoutParams;
    }

    /**
     * 更多按钮的旋转动画
     */
    private Animation getRotateAnimation(final boolean isOpen) {
        // Spins the round button 315 degrees: positive when opening on the left or closing on the
        // right, negative otherwise.
        boolean isLeft = isInLeft();
        float fromDegrees = 0;
        float toDegrees;
        if (isOpen && isLeft || !isOpen && !isLeft) {
            toDegrees = 315f;
        } else {
            toDegrees = -315f;//反方向旋转
        }

        Animation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared and the view's own rotation is set, 0 after opening and
                // 45 after closing, so the resting angle comes from that property rather than from
                // the filled-after animation.
                tv_more.clearAnimation();
                tv_more.setRotation(isOpen ? 0 : 45);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        return rotateAnimation;
    }

    /**
     * A button at index i slides by rl_content's width minus (button width + i × (gap + button
     * width)). With width 510, button 60 and gap 50, index 0 travels 450 and index 3 travels 510 -
     * 390 = 120, so the first-inserted button ends farthest from the round button. The distance is
     * negative when opening on the right or closing on the left.
     */
    private Animation getTranslateAnimation(final View view, final boolean isOpen, final AnimationListener animationListener) {
        final int index = rl_content.indexOfChild(view);
        final boolean isInLeft = isInLeft();
        float toX = (rl_content.getWidth() - (actionToolWidth + actionToolDistance * index + actionToolWidth * index));
        final float finalToXDelta = isOpen && !isInLeft || !isOpen && isInLeft ? toX * -1 : toX;
        // Opening runs from 0 to the signed distance. Closing runs from the open position back to
        // 0, because initActionTool has already returned the button to the side edge: on the left
        // it starts at +distance, on the right at -distance.
        translateAnimation = new TranslateAnimation(isOpen ? 0 : (isInLeft ? Math.abs(finalToXDelta) : finalToXDelta * (-1)), isOpen ? finalToXDelta : 0, 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                if (!isOpen) {
                    setTextViewVisibility(view, isOpen);
                }
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished slide becomes a real position: new params keep only vertical
                // centering, with leftMargin set to the open x, or 0 after closing. On the right
                // side the open x is width minus distance minus button width; for index 0 with the
                // numbers above, 510 - 450 - 60 = 0.
                view.clearAnimation();

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(actionToolWidth, actionToolWidth);
                layoutParams.addRule(CENTER_VERTICAL);
                int toX = (int) Math.abs(finalToXDelta);
                if (!isInLeft) {
                    toX = rl_content.getWidth() - toX - actionToolWidth;
                }
                layoutParams.leftMargin = isOpen ? toX : 0;
                view.setLayoutParams(layoutParams);

                // Captions appear only after an opening slide ends and are hidden when a closing
                // slide starts. The caller's end callback is posted so it runs after the new
                // params are applied.
                setTextViewVisibility(view, isOpen);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animationListener != null) {
                            animationListener.onAnimationEnd(animation);
                        }
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }
        });

        return translateAnimation;
    }

    /**
     * Matches the button to its caption by id; a view with any other id changes nothing.
     */
    private void setTextViewVisibility(View view, boolean isOpen) {
        if (view.getId() == drawId) {
            if (tv_drawText != null) {
                tv_drawText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                VdsAgent.onSetViewVisibility(tv_drawText, isOpen ? View.VISIBLE : View.GONE);
            }
        } else if (view.getId() == handsUpId) {
            if (tv_handsupText != null) {
                tv_handsupText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                VdsAgent.onSetViewVisibility(tv_handsupText, isOpen ? View.VISIBLE : View.GONE);
            }
        } else if (view.getId() == cameraId) {
            if (tv_cameraText != null) {
                tv_cameraText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                VdsAgent.onSetViewVisibility(tv_cameraText, isOpen ? View.VISIBLE : View.GONE);
            }
        } else if (view.getId() == micId) {
            if (tv_micText != null) {
                tv_micText.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                VdsAgent.onSetViewVisibility(tv_micText, isOpen ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Hit test in screen coordinates: the view's global visible rect against the raw touch point.
     * On screens the notch check reports, the status bar height is subtracted from y first. The
     * view's context must be an Activity, and a null view (a button not yet created) never hits.
     */
    private boolean isClick(View view, float x, float y) {
        if (view != null) {
            int rawX = 0;
            Rect rect = calcViewScreenLocation(view);
            if (NotchScreenUtil.hasNotchInScreen((Activity) view.getContext())) {
                rawX = getStatusBarHeight(getContext());
            }
            return rect.contains((int) x, (int) (y - rawX));
        }
        return false;
    }


    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and resolves it
     * through the given context's resources. Any failure is printed and the result stays 0, so
     * callers then apply no offset.
     */
    public static int getStatusBarHeight(Context context) {
        /**
         * 获取状态栏高度
         * */
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        try {
//根据资源ID获取响应的尺寸值
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取view在屏幕上的位置
     *
     * @param view
     * @return
     */
    public Rect calcViewScreenLocation(View view) {
        // Fills a new Rect with the view's visible area in global coordinates; callers compare it
        // with raw touch points and parent widths.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 判断more按钮是否在父布局左半边
     *
     * @return
     */
    private boolean isInLeft() {
        // The side is judged by the round button's global left against half the parent width; in a
        // parent 1080 wide, a left of 100 is under 540 and counts as left. It needs a parent and
        // is recomputed on each call, so it changes once the bar is dragged or resized.
        Rect rect = calcViewScreenLocation(tv_more);
        if (rect != null) {
            int mark = ((ViewGroup) getParent()).getWidth() / 2;
            return rect.left < mark;
        }
        return false;
    }

    /**
     * Hides the whole bar in landscape and shows it in any other orientation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }else {
            //竖屏
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        }
    }

    /**
     * 画笔面板显示
     *
     * @param drawPenContainer
     */
    public void addDrawPenContainer(final DrawPenContainer drawPenContainer) {
        // Only a visible panel is placed. If the bar is closed it opens first and adds the panel
        // when the open finishes; otherwise the panel is added at once. A missing or hidden panel
        // only hides both triangles.
        if (drawPenContainer != null && drawPenContainer.getVisibility() == VISIBLE) {
            if (!getIsOpen()) {
                shrinkMore(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addDraw(drawPenContainer);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                addDraw(drawPenContainer);
            }
        } else {
            triangleTop.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleTop, GONE);
            triangleBottom.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleBottom, GONE);
        }
    }

    /**
     * 移除画笔栏
     */
    public void removeDrawPenContainer() {
        // Removes the attached panel and returns the bar to its button-row size. The holder is
        // hidden, emptied and reset to wrap content, the triangles are hidden, and ll_container
        // and this view are reset, with this view's height set to rl_content's height.
        if (mDrawPenContainer != null && mDrawPenContainer.getParent() != null) {
            RelativeLayout root = (RelativeLayout) mDrawPenContainer.getParent();
            boolean shown = root.getVisibility() == VISIBLE;
            root.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(root, GONE);
            root.removeView(mDrawPenContainer);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(layoutParams);

            triangleTop.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleTop, GONE);
            triangleBottom.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleBottom, GONE);
            LayoutParams containerParam = (LayoutParams) ll_container.getLayoutParams();
            containerParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll_container.setLayoutParams(containerParam);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = rl_content.getHeight();
            // If the panel was shown above the bar, the view moves back down by the panel's height,
            // undoing the shift that addDraw applied. A hidden panel had that shift undone already.
            if (root == rl_top && shown) {
                param.topMargin = param.topMargin + getDrawPenContainerNeedHeight();
            }
            setLayoutParams(param);

        } else {
            // With no attached panel, both holders are reset. A visible top triangle marks that
            // the panel was last shown above, so in that case the view moves back down by the
            // panel height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            rl_top.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
            layoutParam.height = LayoutParams.WRAP_CONTENT;
            layoutParam.width = LayoutParams.WRAP_CONTENT;
            rl_bottom.setLayoutParams(layoutParam);


            boolean isVisible = triangleTop.getVisibility() == VISIBLE;
            triangleTop.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleTop, GONE);
            triangleBottom.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(triangleBottom, GONE);
            LayoutParams containerParam = (LayoutParams) ll_container.getLayoutParams();
            containerParam.width = LayoutParams.WRAP_CONTENT;
            containerParam.height = LayoutParams.WRAP_CONTENT;
            ll_container.setLayoutParams(containerParam);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
            param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            param.height = rl_content.getHeight();
            if (isVisible) {
                param.topMargin = param.topMargin + getDrawPenContainerNeedHeight();
            }
            setLayoutParams(param);

        }
    }

    /**
     * The panel is taken from the hosting ClassroomActivity on first use, so the context must be
     * that activity. A panel held by any parent other than the two holders is detached first so it
     * can be placed here.
     */
    public void setDrawPenContainerVisibility(int visibility) {
        if (mDrawPenContainer == null) {
            mDrawPenContainer = ((ClassroomActivity) getContext()).mDrawPenContainer;
        }
        if (mDrawPenContainer.getParent() != null && mDrawPenContainer.getParent() != rl_top && mDrawPenContainer.getParent() != rl_bottom) {
            ((ViewGroup) mDrawPenContainer.getParent()).removeView(mDrawPenContainer);
        }
        if (mDrawPenContainer != null) {
            if (visibility == View.GONE) {
                // When hiding, the panel stays in rl_top or rl_bottom, which is hidden. If it has no
                // parent, root is null and only this view's layout is reset.
                RelativeLayout root = (RelativeLayout) mDrawPenContainer.getParent();
                if (root != null) {
                    root.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(root, GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    root.setLayoutParams(layoutParams);
                }

                triangleTop.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(triangleTop, GONE);
                triangleBottom.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(triangleBottom, GONE);
                LayoutParams containerParam = (LayoutParams) ll_container.getLayoutParams();
                containerParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                containerParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_container.setLayoutParams(containerParam);

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                param.height = rl_content.getHeight();
                if (root == rl_top) {
                    param.topMargin = param.topMargin + getDrawPenContainerNeedHeight();
                }
                setLayoutParams(param);
            } else {
                // Any visibility other than GONE places the panel through addDraw.
                addDraw(mDrawPenContainer);
            }
        }
    }

    /**
     * 计算距离page顶部的高度是否够放画笔栏
     *
     * @return
     */
    private boolean getTopSpaceEnough() {
        // Top placement needs the gap between this view's top and marginTop to be at least the
        // panel height. With top 400, marginTop 100 and a needed height of 250, 300 ≥ 250, so the
        // panel goes above.
        return getTop() - marginTop >= getDrawPenContainerNeedHeight();
    }

    /**
     * How much the view grows when the panel shows: twice the panel's vertical-height dimension
     * plus the x30 dimension. The holder itself gets this amount minus x30.
     */
    private int getDrawPenContainerNeedHeight() {
        return (getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height) * 2) + getResources().getDimensionPixelOffset(R.dimen.x30);
    }

    /**
     * Centers the triangle under the draw button: its global left plus half its width minus half
     * the triangle width. With left 700, width 60 and triangle 30 that is 700 + 30 - 15 = 715.
     * Requires tv_draw to exist.
     */
    private int getTriangleLeftMargin() {
        Rect rect = new Rect();
        tv_draw.getGlobalVisibleRect(rect);
        LayoutParams layoutParams = (LayoutParams) tv_draw.getLayoutParams();
        return rect.left + (tv_draw.getWidth() / 2 - triangleWidth / 2);
    }

    /**
     * Places the pen panel in the top holder when getTopSpaceEnough holds, otherwise in the bottom
     * one, with the matching triangle. The holder spans the full width at the panel's height. This
     * view widens to match its parent and grows by getDrawPenContainerNeedHeight so the holder
     * fits beside the button row.
     */
    private void addDraw(final DrawPenContainer drawPenContainer) {
        final boolean isTopSpaceEnough = getTopSpaceEnough();
        final RelativeLayout container = isTopSpaceEnough ? rl_top : rl_bottom;
        View triangle = isTopSpaceEnough ? triangleTop : triangleBottom;
        LinearLayout.LayoutParams containerParam = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParam.width = LayoutParams.MATCH_PARENT;
        containerParam.height = getDrawPenContainerNeedHeight() - getResources().getDimensionPixelOffset(R.dimen.x30);
        container.setLayoutParams(containerParam);

        LinearLayout.LayoutParams triangleParam = (LinearLayout.LayoutParams) triangle.getLayoutParams();
        triangleParam.leftMargin = getTriangleLeftMargin();
        triangle.setLayoutParams(triangleParam);

        container.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(container, VISIBLE);
        triangle.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(triangle, VISIBLE);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        param.height = rl_content.getHeight() + getDrawPenContainerNeedHeight();

        // The bar moves up by the panel height only when its top margin exceeds marginTop by more
        // than that height. With topMargin 500, marginTop 100 and a need of 250, 400 > 250, so the
        // top margin becomes 250.
        if (param.topMargin - marginTop > getDrawPenContainerNeedHeight()) {
            param.topMargin = param.topMargin - getDrawPenContainerNeedHeight();
        }
        setLayoutParams(param);
        int width = param.width;
        int height = param.height;
        // ll_container takes the same size as this view so the holders inside it have room.
        LayoutParams containerParams = (LayoutParams) ll_container.getLayoutParams();
        containerParams.width = width;
        containerParams.height = height;
        ll_container.setLayoutParams(containerParams);
        // The panel is added in a post, so that isInLeft reads the more button's position after
        // the resize. It is moved out of the other holder if it sits there, added only if it has
        // no parent, and aligned toward the bar's inner side.
        post(new Runnable() {
            @Override
            public void run() {

                LayoutParams p = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_width), getDrawPenContainerNeedHeight() - getResources().getDimensionPixelOffset(R.dimen.x30));
                if (isInLeft()) {
                    p.leftMargin = 0;
                    p.rightMargin = drawPenContainerMargin;
                    container.setGravity(Gravity.RIGHT);
                } else {
                    p.rightMargin = 0;
                    p.leftMargin = drawPenContainerMargin;
                    container.setGravity(Gravity.LEFT);
                }
                ViewGroup other = container == rl_top ? rl_bottom : rl_top;
                if (drawPenContainer.getParent() == other) {
                    other.removeView(drawPenContainer);
                }
                if (drawPenContainer.getParent() == null) {
                    container.addView(drawPenContainer, p);
                }

                // mDrawPenContainer is updated only here, so until this post runs, other methods
                // still see the previous panel.
                mDrawPenContainer = drawPenContainer;
            }
        });
    }


}
