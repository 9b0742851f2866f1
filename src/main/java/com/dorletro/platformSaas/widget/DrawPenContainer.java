/*
 * A drawing toolbar built on LinearLayout for the classroom screen. It inflates a color and size
 * row plus a tool row and routes every child click to onClick, which forwards pen, eraser, delete,
 * undo, close, stroke width and color choices to CallbackManager's roomSDKManage. After each
 * configuration change it rebuilds its layout: phones in portrait and all tablets get a vertical
 * container with horizontal rows and a white divider, while phones in landscape get a full-height
 * strip aligned to the parent's right edge, with vertical rows. Selection lives in the views' own
 * selected flags, which getSelectColor and getSelectPenSize read back.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformsdk.config.ResConfig;
import com.dorletro.platformsdk.enums.PenOptionEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔工具
 */
public class DrawPenContainer extends LinearLayout implements View.OnClickListener {
    /**
     * The two inflated rows; changeLinearStyle tells which row it was given by comparing ids
     * against these.
     */
    private LinearLayout mToolLinearLayout;
    private LinearLayout mColorLinearLayout;
    private LinearLayout ll_zoom;
    private UnicodeTextView tv_pen;
    private UnicodeTextView tv_eraser;
    private UnicodeTextView tv_del;
    private UnicodeTextView tv_undo;
    private UnicodeTextView tv_zoom;

    /**
     * Stroke-width buttons; onClick keeps exactly one of them selected once either is tapped, and
     * getSelectPenSize reads that flag.
     */
    private ImageView iv_samll;
    private ImageView iv_large;
    /**
     * Color swatches; those tagged "color" in the layout are also collected into mColorViews.
     */
    private ImageView iv_while;
    private ImageView iv_black;
    private ImageView iv_green;
    private ImageView iv_red;
    private ImageView iv_yellow;
    private ImageView iv_blue;

    /**
     * interval is the divider inside the color row; horizontalInterval is created lazily in the
     * portrait or tablet layout and inserted at child index 1 of this container.
     */
    private View interval;
    private View horizontalInterval;
    /**
     * Set in init only on phones, and only when the room SDK exposes a courseware view.
     */
    private View mCourseView;
    /**
     * Compared with the new parent on attach; while it is null, an attach in phone landscape
     * requests full screen whenever the course is not already screen-wide.
     */
    private ViewGroup mOldViewGroup;
    /**
     * Color-row children whose tag is "color", in layout order; changeViewStatusSize toggles their
     * size and selection, and getSelectColor scans them.
     */
    private View[] mColorViews;
    private boolean mCourseIsFullScreen;




    public DrawPenContainer(Context context) {
        this(context, null);
    }



    public DrawPenContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other two constructors chain here with defStyleAttr -1, so every path runs init().
     */
    public DrawPenContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.bg_gradient_bottom_saas));
        // Inflation order matters: the color row becomes child 0 and the tool row child 1, so
        // horizontalInterval inserted later at index 1 lands between them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_pen_color_saas, this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_pen_tool_saas, this);
        mColorLinearLayout = findViewById(R.id.ll_color);
        mToolLinearLayout = findViewById(R.id.ll_tool);
        tv_pen = findViewById(R.id.tv_pen);
        tv_eraser = findViewById(R.id.tv_eraser);
        interval = findViewById(R.id.interval);
        tv_del = findViewById(R.id.tv_del);
        tv_undo = findViewById(R.id.tv_undo);
        tv_zoom = findViewById(R.id.tv_zoom);
        iv_samll = findViewById(R.id.iv_samll);

        iv_large = findViewById(R.id.iv_large);

        iv_while = findViewById(R.id.iv_while);
        iv_black = findViewById(R.id.iv_black);
        iv_green = findViewById(R.id.iv_green);
        iv_red = findViewById(R.id.iv_red);
        iv_yellow = findViewById(R.id.iv_yellow);
        iv_blue = findViewById(R.id.iv_blue);
        ll_zoom = findViewById(R.id.ll_zoom);
        // Registered now, before any parent exists; the listener's logic runs only when the view
        // is attached to a window.
        addOnAttachStateChangeListener(mOnAttachStateChangeListener);

        // Every color-row child gets this listener, but only children tagged "color" join
        // mColorViews, so the size buttons and divider are clickable without taking part in color
        // selection.
        int colorChildcount = mColorLinearLayout.getChildCount();
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < colorChildcount; i++) {
            View view = mColorLinearLayout.getChildAt(i);
            if (view.getTag()!=null&& "color".equals(view.getTag())){
                viewList.add(view);
            }
            view.setOnClickListener(this);
        }
        mColorViews = viewList.toArray(new View[viewList.size()]);

        // A tool-row child may be a wrapper group; both the wrapper and its first child get this
        // listener, and onClick acts only on views whose id matches one of its branches.
        int toolChildcount = mToolLinearLayout.getChildCount();
        for (int i = 0; i < toolChildcount; i++) {
            View view = mToolLinearLayout.getChildAt(i);
            if (view instanceof ViewGroup){
                ViewGroup viewGroup= (ViewGroup) view;
                if (viewGroup.getChildCount()>0){
                   viewGroup.getChildAt(0).setOnClickListener(this);
                }
            }
            view.setOnClickListener(this);
        }
        // The container itself is clickable, so taps on its background are consumed here and match
        // no branch in onClick.
        setOnClickListener(this);
        // Applies the layout for the current orientation once at construction; the actual work is
        // posted to run later.
        onConfigurationChanged(getResources().getConfiguration());
        // Only phones keep the courseware view; on tablets mCourseView stays null.
        if (CallbackManager.getInstance().roomSDKManage != null) {
            if (CallbackManager.getInstance().roomSDKManage.getCoursewareView() != null) {
                if (!ScreenUtils.isTabletDevice(getContext())) {//仅手机保存课件视图
                    mCourseView = CallbackManager.getInstance().roomSDKManage.getCoursewareView();
                }
            }
        }

    }

    /**
     * Replays the default choices (pen tool, thin stroke, black) on the main thread. Because
     * performClick goes through onClick, nothing happens if roomSDKManage is null or the screen is
     * locked.
     */
    public void reset() {

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                tv_pen.performClick();
                iv_samll.performClick();
                iv_black.performClick();
            }
        });

    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted so that getParent and getLayoutParams reflect the view's attachment; the cast
        // assumes any existing layout params are RelativeLayout params, and a fresh WRAP_CONTENT
        // set is used if none exist.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup viewGroup = (ViewGroup) DrawPenContainer.this.getParent();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Portrait on any device, or any orientation on a tablet, uses the stacked layout;
                // only a phone in landscape takes the else branch.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || ScreenUtils.isTabletDevice(getContext())) {
                    //竖屏或平板
                    DrawPenContainer.this.setBackgroundResource(R.drawable.bg_50_black);

                    DrawPenContainer.this.setOrientation(LinearLayout.VERTICAL);
                    changeLinearStyle(mColorLinearLayout);
                    changeLinearStyle(mToolLinearLayout);
                    layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_width);
                    // Doubled because changeLinearStyle gives each of the two rows
                    // draw_pen_area_vertical_height in this case, so the container holds exactly
                    // both rows stacked.
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height) * 2;
                    // The divider is built once. It is added through tv_pen.post so that tv_pen
                    // has been laid out and its screen x is known. Both side margins equal that x
                    // plus tv_pen's left padding, which makes the line start where the pen icon's
                    // content starts; its thickness is y2 on tablets and y1 on phones.
                    if (horizontalInterval == null) {
                        horizontalInterval = new View(getContext());
                        horizontalInterval.setBackgroundColor(Color.WHITE);
                        tv_pen.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(ScreenUtils.isTabletDevice(getContext()) ? R.dimen.y2 : R.dimen.y1));
                                int[] location = new int[2];
                                tv_pen.getLocationOnScreen(location);
                                layoutParams.setMargins(location[0] + tv_pen.getPaddingLeft(), 0, location[0] + tv_pen.getPaddingLeft(), 0);
                                DrawPenContainer.this.addView(horizontalInterval, 1, layoutParams);
                                LogUtils.d("" + DrawPenContainer.this);
                            }
                        });
                    }
                    // Needed on every pass because the landscape branch hides the divider.
                    horizontalInterval.setVisibility(VISIBLE);
                    ll_zoom.setVisibility(VISIBLE);
                    // The zoom glyph reflects whether the color row is showing; portrait and
                    // landscape use different glyph strings for the same two states.
                    if (mColorLinearLayout.getVisibility() == View.VISIBLE) {
                        tv_zoom.setText(getResources().getString(R.string.lks_icon_draw_pen_color_packup_));
                    } else {
                        tv_zoom.setText(getResources().getString(R.string.lks_icon_draw_pen_color_expand_));
                    }
                    // In this layout the toolbar is removed from the rl_container parent if it
                    // sits there; the landscape branch never removes it.
                    if (DrawPenContainer.this.getParent() != null) {
                        if (((ViewGroup) DrawPenContainer.this.getParent()).getId() == R.id.rl_container) {
                            ((ViewGroup) DrawPenContainer.this.getParent()).removeView(DrawPenContainer.this);
                        }
                    }


                } else {//手机横屏
                    // Phone landscape: a strip that wraps its width, fills the parent's height and
                    // is pinned to the parent's right edge.
                    DrawPenContainer.this.setOrientation(LinearLayout.HORIZONTAL);
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    changeLinearStyle(mColorLinearLayout);
                    changeLinearStyle(mToolLinearLayout);
                    if (horizontalInterval != null) horizontalInterval.setVisibility(GONE);
                    if (mColorLinearLayout.getVisibility() == View.VISIBLE) {
                        tv_zoom.setText(getResources().getString(R.string.lks_icon_draw_pen_color_lan_packup_));
                    } else {
                        tv_zoom.setText(getResources().getString(R.string.lks_icon_draw_pen_color_lan_expand_));
                    }
                    ll_zoom.setVisibility(VISIBLE);
                }
                // Applied last; if the view was just removed from its parent, these params are
                // kept for the next time it is added.
                DrawPenContainer.this.setLayoutParams(layoutParams);
            }
        });


    }


    /**
     * 改变linearLayout的布局
     */
    private void changeLinearStyle(LinearLayout linearLayout) {
        // Needs existing layout params, since it only adjusts them. It reads orientation from the
        // current resources, not from the configuration passed to onConfigurationChanged. Tablet:
        // horizontal, MATCH_PARENT wide and draw_pen_area_vertical_height tall. Phone landscape:
        // vertical, draw_pen_area_vertical_height wide and MATCH_PARENT tall. Phone portrait: same
        // as tablet.
        if (linearLayout == null || linearLayout.getLayoutParams() == null) return;
        int orientation = ScreenUtils.isTabletDevice(getContext()) ? LinearLayout.HORIZONTAL : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
        int height = ScreenUtils.isTabletDevice(getContext()) ? getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height) : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? LayoutParams.MATCH_PARENT : getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height);
        int width = ScreenUtils.isTabletDevice(getContext()) ? LayoutParams.MATCH_PARENT : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getResources().getDimensionPixelOffset(R.dimen.draw_pen_area_vertical_height) : LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams vlayoutParams = linearLayout.getLayoutParams();
        // The rows are direct children of this LinearLayout, so their params are
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams linearLayoutLayoutParams = (LayoutParams) vlayoutParams;
        linearLayout.setOrientation(orientation);
        linearLayoutLayoutParams.width = width;
        linearLayoutLayoutParams.height = height;
        linearLayout.setLayoutParams(linearLayoutLayoutParams);

        // In the color row each item's spacing goes on the row's axis: a left margin when the row
        // is horizontal, a top margin when it is vertical (phone landscape uses x40 on top).
        if (linearLayout.getId() == mColorLinearLayout.getId()) {
            int color_width = getResources().getDimensionPixelOffset(R.dimen.x43);
            int marginLeft;
            int marginTop;
            if (ScreenUtils.isTabletDevice(getContext())) {//平板
                marginLeft = getResources().getDimensionPixelOffset(R.dimen.x43);
                marginTop = 0;
            } else {//手机
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    marginLeft = 0;
                    marginTop = getResources().getDimensionPixelOffset(R.dimen.x40);
                } else {//竖屏
                    marginLeft = getResources().getDimensionPixelOffset(R.dimen.x43);
                    marginTop = 0;
                }
            }
            LayoutParams iv_sLayoutParams = (LayoutParams) iv_large.getLayoutParams();
            // Both size buttons use a fixed x53 left margin in portrait; otherwise they follow the
            // same marginLeft and marginTop as the swatches.
            iv_sLayoutParams.setMargins(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? getResources().getDimensionPixelOffset(R.dimen.x53) : marginLeft, marginTop, 0, 0);
            iv_large.setLayoutParams(iv_sLayoutParams);
            LayoutParams iv_samllLayoutParams = (LayoutParams) iv_samll.getLayoutParams();
            iv_samllLayoutParams.setMargins(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? getResources().getDimensionPixelOffset(R.dimen.x53) : marginLeft, marginTop, 0, 0);
            iv_samll.setLayoutParams(iv_samllLayoutParams);

            // The divider is a thin vertical line (x1 by y38) in horizontal rows and a thin
            // horizontal line (y40 by y1) in phone landscape; the tablet branch repeats the
            // defaults set just above.
            LayoutParams intervalLayoutParams = (LayoutParams) interval.getLayoutParams();
            intervalLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x1);
            intervalLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y38);
            if (ScreenUtils.isTabletDevice(getContext())) {//平板
                intervalLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x1);
                intervalLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y38);
            } else {//手机
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    intervalLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.y40);
                    intervalLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y1);
                } else {//竖屏
                    intervalLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x1);
                    intervalLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y38);
                }
            }
            intervalLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            interval.setLayoutParams(intervalLayoutParams);
            LayoutParams iv_whileLayoutParams = (LayoutParams) iv_while.getLayoutParams();
            iv_whileLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            iv_while.setLayoutParams(iv_whileLayoutParams);
            LayoutParams iv_blackLayoutParams = (LayoutParams) iv_black.getLayoutParams();
            iv_blackLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            iv_black.setLayoutParams(iv_blackLayoutParams);
            LayoutParams iv_greenLayoutParams = (LayoutParams) iv_green.getLayoutParams();
            iv_greenLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            iv_green.setLayoutParams(iv_greenLayoutParams);
            LayoutParams iv_redLayoutParams = (LayoutParams) iv_red.getLayoutParams();
            iv_redLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            iv_red.setLayoutParams(iv_redLayoutParams);
            LayoutParams iv_yellLayoutParams = (LayoutParams) iv_yellow.getLayoutParams();
            iv_yellLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
            iv_yellow.setLayoutParams(iv_yellLayoutParams);
            LayoutParams iv_blueLayoutParams = (LayoutParams) iv_blue.getLayoutParams();
            // The blue swatch gets zero margins in portrait or on a tablet, and only in phone
            // landscape gets the shared margins.
            iv_blueLayoutParams.setMargins(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || ScreenUtils.isTabletDevice(getContext()) ? 0 : marginLeft, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || ScreenUtils.isTabletDevice(getContext()) ? 0 : marginTop, 0, 0);
            iv_blue.setLayoutParams(iv_blueLayoutParams);

        } else if (linearLayout.getId() == mToolLinearLayout.getId()) {
            // The tool row centres its content across its axis: vertically when horizontal,
            // horizontally when vertical in phone landscape.
            int gravity = ScreenUtils.isTabletDevice(getContext()) ? Gravity.CENTER_VERTICAL : (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
            linearLayout.setGravity(gravity);
            int count = mToolLinearLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View viewTemp = mToolLinearLayout.getChildAt(i);
                // These defaults are overwritten in every branch below. The result is that each
                // child gets zero length along the row's axis and fills the row across it.
                height = 0;
                width = LayoutParams.MATCH_PARENT;
                linearLayoutLayoutParams = (LayoutParams) viewTemp.getLayoutParams();
                linearLayoutLayoutParams.width = width;
                linearLayoutLayoutParams.height = height;
                if (ScreenUtils.isTabletDevice(getContext())) {//平板
                    linearLayoutLayoutParams.width = 0;
                    linearLayoutLayoutParams.height = LayoutParams.MATCH_PARENT;
                } else {//手机
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                        linearLayoutLayoutParams.width = LayoutParams.MATCH_PARENT;
                        linearLayoutLayoutParams.height = 0;
                    } else {//竖屏
                        linearLayoutLayoutParams.width = 0;
                        linearLayoutLayoutParams.height = LayoutParams.MATCH_PARENT;
                    }
                }

                viewTemp.setLayoutParams(linearLayoutLayoutParams);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Every click is ignored when there is no room SDK manager or the general UI reports a
        // locked screen, including the clicks that reset() replays.
        if (CallbackManager.getInstance().roomSDKManage == null || (CallbackManager.getInstance().roomGeneralUI != null && CallbackManager.getInstance().roomGeneralUI.getLockSceeen())) {
            return;
        }
        int id = v.getId();
        // Pen and eraser swap a pair of glyphs, so the active tool is shown by which icon is in
        // its selected form.
        if (id == R.id.tv_pen) {//画笔
            CallbackManager.getInstance().roomSDKManage.onPenOption(PenOptionEnum.PEN);
            tv_pen.setText(getResources().getString(R.string.lks_icon_full_draw_));
            tv_eraser.setText(getResources().getString(R.string.lks_icon_eraser_unselect_));
        } else if (id == R.id.tv_eraser) {//橡皮
            CallbackManager.getInstance().roomSDKManage.onPenOption(PenOptionEnum.ERASER);
            tv_pen.setText(getResources().getString(R.string.lks_icon_nor_draw_));
            tv_eraser.setText(getResources().getString(R.string.lks_icon_eraser_select_));
        } else if (id == R.id.tv_del) {//删除
            CallbackManager.getInstance().roomSDKManage.onPenOption(PenOptionEnum.DELECT);
        } else if (id == R.id.tv_undo) {//撤回
            CallbackManager.getInstance().roomSDKManage.onPenOption(PenOptionEnum.RECALL);
        } else if (id == R.id.tv_zoom) {//关闭画笔
            if (CallbackManager.getInstance().roomSDKManage != null)
                CallbackManager.getInstance().roomSDKManage.onCloseDraw();
        } else if (id == R.id.iv_samll) {//笔触细
            // The two width buttons are made mutually exclusive by hand, and the SDK gets the
            // matching width from ResConfig.
            iv_samll.setSelected(true);
            iv_large.setSelected(false);
            CallbackManager.getInstance().roomSDKManage.onSetPenSize(ResConfig.getPenSmallStorkeWidth(getContext()));
        } else if (id == R.id.iv_large) {//笔触粗
            iv_samll.setSelected(false);
            iv_large.setSelected(true);
            CallbackManager.getInstance().roomSDKManage.onSetPenSize(ResConfig.getPenLargeStorkeWidth(getContext()));
        } else if (id == R.id.iv_while) {//笔触-白色

            // Each color branch sends its color string, then updates swatch selection. These
            // strings must stay identical to the ones getSelectColor returns for the same ids.
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("ffffff");
            changeViewStatusSize(v);
        } else if (id == R.id.iv_black) {//笔触-纯黑
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("000000");
            changeViewStatusSize(v);
        } else if (id == R.id.iv_green) {//笔触-绿色
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("009887");
            changeViewStatusSize(v);
        } else if (id == R.id.iv_red) {//笔触-红色
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("DA4866");
            changeViewStatusSize(v);
        } else if (id == R.id.iv_yellow) {//笔触-黄色
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("FFCC05");
            changeViewStatusSize(v);
        } else if (id == R.id.iv_blue) {//笔触-蓝色
            CallbackManager.getInstance().roomSDKManage.onSetPenColor("497DFF");
            changeViewStatusSize(v);
        }

    }

    /**
     * Marks v selected and sizes it to draw_pen_color_selected, and deselects and shrinks every
     * other swatch in mColorViews to draw_pen_color_unselected. Example: tapping red enlarges red
     * and shrinks all other collected swatches. If v is not in mColorViews, it is left unchanged
     * while every collected swatch is deselected. A null mColorViews makes this a no-op.
     */
    private void changeViewStatusSize(View v) {
        if (mColorViews != null) {
            for (int i = 0; i < mColorViews.length; i++) {
                View view = mColorViews[i];
                if (v.getId() == view.getId()) {
                    v.setSelected(true);
                    int selectWidth = getResources().getDimensionPixelOffset(R.dimen.draw_pen_color_selected);
                    LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
                    layoutParams.height = selectWidth;
                    layoutParams.width = selectWidth;
                    v.setLayoutParams(layoutParams);
                    v.requestLayout();
                } else {
                    view.setSelected(false);
                    int unselectWidth = getResources().getDimensionPixelOffset(R.dimen.draw_pen_color_unselected);
                    LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    layoutParams.height = unselectWidth;
                    layoutParams.width = unselectWidth;
                    view.setLayoutParams(layoutParams);
                    view.requestLayout();
                }
            }

        }
    }

    /**
     * Returns the string for the first selected swatch in mColorViews order. It returns null when
     * nothing is selected (for example before reset or any color tap) or when the selected view's
     * id is not one of the six handled.
     */
    public String getSelectColor() {
        if (mColorViews != null) {
            int count = mColorViews.length;
            for (int i = 0; i < count; i++) {
                View view = mColorViews[i];
                if (view != null && view.isSelected()) {
                    int id = view.getId();
                    if (id == R.id.iv_while) {
                        return "ffffff";
                    } else if (id == R.id.iv_black) {
                        return "000000";
                    } else if (id == R.id.iv_green) {
                        return "009887";
                    } else if (id == R.id.iv_red) {
                        return "DA4866";
                    } else if (id == R.id.iv_yellow) {
                        return "FFCC05";
                    } else if (id == R.id.iv_blue) {
                        return "497DFF";
                    }
                }
            }
        }
        return null;
    }

    /**
     * The small flag is checked first. The result is 0 when neither width button is selected yet.
     */
    public float getSelectPenSize() {
        if (iv_samll.isSelected()) {
            return ResConfig.getPenSmallStorkeWidth(getContext());
        } else if (iv_large.isSelected()) {
            return ResConfig.getPenLargeStorkeWidth(getContext());
        }
        return 0;
    }

    /**
     * Acts only when attached directly under the rl_container parent on a phone in landscape, and
     * assumes the context is a ClassroomActivity. It returns early if the course container already
     * spans the screen width. Otherwise it asks for course full screen, unless mOldViewGroup is
     * set and is this same parent.
     */
    private View.OnAttachStateChangeListener mOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ViewGroup viewGroup = (ViewGroup) DrawPenContainer.this.getParent();
            if (viewGroup.getId() == R.id.rl_container) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !ScreenUtils.isTabletDevice(DrawPenContainer.this.getContext())) {
                    ClassroomActivity activity = (ClassroomActivity) DrawPenContainer.this.getContext();
                    CourseContainer courseContainer = activity.topContainer.courseContainer;
                    if (courseContainer != null && courseContainer.tv_full != null) {
                        if (courseContainer.getWidth() == ScreenUtils.getScreenWidth(DrawPenContainer.this.getContext()))
                            return;
                        if (DrawPenContainer.this.mOldViewGroup != null) {
                            if (DrawPenContainer.this.mOldViewGroup != viewGroup)
                                courseContainer.courseFullScreen();
                        } else {
                            courseContainer.courseFullScreen();
                        }
                    }

                }


            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaching only logs; nothing is undone here.
            LogUtils.d("onViewDetachedFromWindow");
        }
    };
}
