/*
 * A drawing toolbar for course documents. It inflates a phone or tablet layout, depending on
 * whether the host is ClassroomTableActivity. Button clicks go through CallbackManager's
 * SDKManagerCallback as pen size, pen color and pen option calls, and the chosen size and color
 * are stored in public fields. Eraser and delete are shown or hidden according to the callback's
 * platform type. On an orientation switch, setSwitchScreenOrientation restyles the toolbar and
 * re-parents it using a SwitchScreenOrientationParamsModel, which must be supplied first through
 * setSwitchScreenOrientationParams. isClickBlack lets a caller hit-test a touch against every
 * control.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.syvaNo.util.SizeUtils;

/**
 * Gensee课件文档---画笔工具条
 */
public class PenOptionLinearLayout extends LinearLayout implements View.OnClickListener{
    private UnicodeTextView tv_doc_pen, tv_doc_delete, tv_doc_recall, tv_doc_eraser, tv_show_hidden;
    private Button btn_doc_pen_small, btn_doc_pen_large, btn_doc_pen_while, btn_doc_pen_black, btn_doc_pen_green
            , btn_doc_pen_red, btn_doc_pen_yellow, btn_doc_pen_blue, btn_doc_pen_gray;
    private LinearLayout ll_pen, ll_eraser, ll_delete, ll_recall, ll_hidden, ll_pen_parent, ll_pen_size_color
            , ll_pen_tool;
    private TextView tv_divider;
    /**
     * Last width sent through onChangePenSize. It starts as the small width from ResConfig and
     * changes only when one of the two size buttons is tapped.
     */
    public float selectPenSize;
    /**
     * Six-digit hex color with no leading '#', kept equal to the last string passed to
     * onChangePenColor; init sets the same value that the black button sends.
     */
    public String selectColor;

    /**
     * Target parents, layout params and insert indices for both orientations. It stays null until
     * setSwitchScreenOrientationParams is called, and while it is null setSwitchScreenOrientation
     * and setLandscapeIndex do nothing.
     */
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;
    /**
     * Every constructor chains down to the three-argument one (defStyleAttr -1), so each creation
     * path ends in init.
     */
    public PenOptionLinearLayout(Context context) {
        this(context,null);
    }

    public PenOptionLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    /**
     * Inflation happens inside the constructor, so every child lookup is done before the view is
     * attached or clicked.
     */
    public PenOptionLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //直播排课
        int layoutId = R.layout.layout_pen_option;
        // Both layouts are searched with the same ids below, and all lookups except tv_show_hidden
        // are used without a null check. A layout missing any other id fails here in init.
        if(getContext() instanceof ClassroomTableActivity){
            layoutId = R.layout.layout_pen_option_tablet;
        }
        // Because this is passed as the root, the layout's children are attached directly into
        // this view, and view refers to this same container.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this);
        ll_pen = (LinearLayout) view.findViewById(R.id.ll_pen);
        ll_eraser = (LinearLayout) view.findViewById(R.id.ll_eraser);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ll_recall = (LinearLayout) view.findViewById(R.id.ll_recall);
        ll_hidden = (LinearLayout) view.findViewById(R.id.ll_hidden);
        //记录默认颜色
        selectColor = "000000";
        //记录默认画笔粗细
        selectPenSize = ResConfig.getPenSmallStorkeWidth(getContext());
        //画笔选项
        btn_doc_pen_small = (Button) view.findViewById(R.id.btn_doc_pen_small);
        btn_doc_pen_large = (Button) view.findViewById(R.id.btn_doc_pen_large);
        btn_doc_pen_while = (Button) view.findViewById(R.id.btn_doc_pen_while);
        btn_doc_pen_black = (Button) view.findViewById(R.id.btn_doc_pen_black);
        btn_doc_pen_green = (Button) view.findViewById(R.id.btn_doc_pen_green);
        btn_doc_pen_red = (Button) view.findViewById(R.id.btn_doc_pen_red);
        btn_doc_pen_yellow = (Button) view.findViewById(R.id.btn_doc_pen_yellow);
        btn_doc_pen_blue = (Button) view.findViewById(R.id.btn_doc_pen_blue);
        btn_doc_pen_gray = (Button) view.findViewById(R.id.btn_doc_pen_gray);
        tv_doc_pen = (UnicodeTextView)view.findViewById(R.id.tv_doc_pen);
        tv_doc_delete = (UnicodeTextView) view.findViewById(R.id.tv_doc_delete);
        tv_doc_recall = (UnicodeTextView) view.findViewById(R.id.tv_doc_recall);
        tv_doc_eraser = (UnicodeTextView) view.findViewById(R.id.tv_doc_eraser);
        tv_show_hidden = (UnicodeTextView) view.findViewById(R.id.tv_show_hidden);

        ll_pen_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_pen_size_color = (LinearLayout) view.findViewById(R.id.gensee_doc_pen_list);
        ll_pen_tool = (LinearLayout) view.findViewById(R.id.ll_tool);

        tv_divider = (TextView) view.findViewById(R.id.tv_divider);

        // Only the seven color buttons go into this array, for changeViewStatusSize to resize as a
        // group. The two size buttons are marked by swapping backgrounds instead.
        mColorViewArr = new View[]{btn_doc_pen_while ,btn_doc_pen_black ,btn_doc_pen_green ,btn_doc_pen_red,
                btn_doc_pen_yellow ,btn_doc_pen_blue ,btn_doc_pen_gray};

        btn_doc_pen_small.setOnClickListener(this);
        btn_doc_pen_large.setOnClickListener(this);
        btn_doc_pen_while.setOnClickListener(this);
        btn_doc_pen_black.setOnClickListener(this);
        btn_doc_pen_green.setOnClickListener(this);
        btn_doc_pen_red.setOnClickListener(this);
        btn_doc_pen_yellow.setOnClickListener(this);
        btn_doc_pen_blue.setOnClickListener(this);
        btn_doc_pen_gray.setOnClickListener(this);
        tv_doc_pen.setOnClickListener(this);
        tv_doc_delete.setOnClickListener(this);
        tv_doc_recall.setOnClickListener(this);
        tv_doc_eraser.setOnClickListener(this);
        // tv_show_hidden is the only control whose absence is tolerated, so only this listener is
        // guarded.
        if(tv_show_hidden != null){
            tv_show_hidden.setOnClickListener(this);
        }
    }

    /**
     * Eraser and delete visibility is recomputed on every attach. Both are shown only when a
     * callback exists and its platform type is not BokeCC, and hidden otherwise. onClick and
     * setSwitchScreenOrientation repeat the same rule, so changing it means changing all three
     * places.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against layouts without these containers before their visibility is set.
        if(ll_eraser == null || ll_delete == null){
            return;
        }
        //平台类型106时隐藏橡皮擦和删除
        if(CallbackManager.getInstance().SDKManagerCallback != null){
            if(CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() != LksEnum.MplatformType.BokeCC){
                ll_eraser.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_eraser, View.VISIBLE);
                ll_delete.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_delete, View.VISIBLE);
            }else{
                ll_eraser.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ll_eraser, GONE);
                ll_delete.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ll_delete, GONE);
            }
        }else{
            ll_eraser.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ll_eraser, GONE);
            ll_delete.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ll_delete, GONE);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // This runs before the callback check, so VdsAgent sees every click, including ones that
        // then do nothing.
        VdsAgent.onClick(this, v);
        // With no SDK callback every control is inert: no background, size or icon changes, and
        // selectColor and selectPenSize keep their values.
        if(CallbackManager.getInstance().SDKManagerCallback == null){
            return;
        }
        int id = v.getId();
        // The size buttons swap a pair of circle backgrounds, push the ResConfig width to the SDK
        // and store it. For example, tapping large after small gives large the selected background
        // and returns small to the default one.
        if (id == R.id.btn_doc_pen_small) {
            btn_doc_pen_large.setBackgroundResource(R.drawable.button_circle_default);
            btn_doc_pen_small.setBackgroundResource(R.drawable.button_circle_while);
            CallbackManager.getInstance().SDKManagerCallback.onChangePenSize(ResConfig.getPenSmallStorkeWidth(
                    getContext()));
            selectPenSize = ResConfig.getPenSmallStorkeWidth(getContext());
        } else if (id == R.id.btn_doc_pen_large) {
            btn_doc_pen_large.setBackgroundResource(R.drawable.button_circle_while);
            btn_doc_pen_small.setBackgroundResource(R.drawable.button_circle_default);
            CallbackManager.getInstance().SDKManagerCallback.onChangePenSize(ResConfig.getPenLargeStorkeWidth(
                    getContext()));
            selectPenSize = ResConfig.getPenLargeStorkeWidth(getContext());
        } else if (id == R.id.btn_doc_pen_while) {
            // Every color branch follows the same three steps: send the hex string, enlarge the
            // tapped button, and store the identical string in selectColor. Adding a color means
            // doing all three and adding the button to mColorViewArr.
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("ffffff");
            changeViewStatusSize(btn_doc_pen_while);
            selectColor="ffffff";
        } else if (id == R.id.btn_doc_pen_black) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("000000");
            changeViewStatusSize(btn_doc_pen_black);
            //记录选中颜色
            selectColor="000000";
        } else if (id == R.id.btn_doc_pen_green) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("009887");
            changeViewStatusSize(btn_doc_pen_green);
            selectColor="009887";
        } else if (id == R.id.btn_doc_pen_red) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("DA4866");
            changeViewStatusSize(btn_doc_pen_red);
            selectColor="DA4866";
        } else if (id == R.id.btn_doc_pen_yellow) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("FFCC05");
            changeViewStatusSize(btn_doc_pen_yellow);
            selectColor="FFCC05";
        } else if (id == R.id.btn_doc_pen_blue) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("497DFF");
            changeViewStatusSize(btn_doc_pen_blue);
            selectColor="497DFF";
        } else if (id == R.id.btn_doc_pen_gray) {
            CallbackManager.getInstance().SDKManagerCallback.onChangePenColor("999999");
            changeViewStatusSize(btn_doc_pen_gray);
            selectColor="999999";
        } else if (id == R.id.tv_doc_pen) {
            // Pen and eraser each set a fixed pair of icon-font codes on both text views, a
            // different pair per branch, so the two icons always change together. Delete and
            // recall only forward their option.
            CallbackManager.getInstance().SDKManagerCallback.onPenOption(PenOptionEnum.PEN);
            tv_doc_pen.setText("&#xe645;");
            tv_doc_eraser.setText("&#xe641;");
        } else if (id == R.id.tv_doc_delete) {
            CallbackManager.getInstance().SDKManagerCallback.onPenOption(PenOptionEnum.DELECT);
        } else if (id == R.id.tv_doc_recall) {
            CallbackManager.getInstance().SDKManagerCallback.onPenOption(PenOptionEnum.RECALL);
        } else if (id == R.id.tv_doc_eraser) {
            CallbackManager.getInstance().SDKManagerCallback.onPenOption(PenOptionEnum.ERASER);
            tv_doc_pen.setText("&#xe640;");
            tv_doc_eraser.setText("&#xe646;");
        } else if (id == R.id.tv_show_hidden) {
            // The toggle is keyed on the size/color row's visibility. Hiding removes that row
            // (GONE) but makes pen and recall INVISIBLE, so they keep their slots in the tool
            // column, while eraser and delete are removed. Showing restores all of them and
            // reapplies the BokeCC rule to eraser and delete.
            if (ll_pen_size_color.getVisibility() == View.VISIBLE){
                ll_pen_size_color.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_pen_size_color, View.GONE);
                ll_pen.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(ll_pen, View.INVISIBLE);
                ll_recall.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(ll_recall, View.INVISIBLE);
                tv_show_hidden.setText("&#xe829;");
                if(CallbackManager.getInstance().SDKManagerCallback != null){
                    ll_eraser.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(ll_eraser, GONE);
                    ll_delete.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(ll_delete, GONE);
                }
            }else {
                ll_pen_size_color.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_pen_size_color, View.VISIBLE);
                ll_pen.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_pen, View.VISIBLE);
                ll_recall.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_recall, View.VISIBLE);
                tv_show_hidden.setText("&#xe82a;");
                if(CallbackManager.getInstance().SDKManagerCallback != null){
                    if(CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() != LksEnum.MplatformType.BokeCC){
                        ll_eraser.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_eraser, View.VISIBLE);
                        ll_delete.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_delete, View.VISIBLE);
                    }else{
                        ll_eraser.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(ll_eraser, GONE);
                        ll_delete.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(ll_delete, GONE);
                    }
                }
            }
        }
    }

    /**
     * Filled in init, so it is null only before init finishes; changeViewStatusSize returns early
     * in that case.
     */
    private View[] mColorViewArr;

    /**
     * Marks the chosen color by size, matching views by id. The tapped button becomes 20dp square
     * and every other color button 15dp. For example, tapping red sets red to dp2px(20) and the
     * six others to dp2px(15).
     */
    private void changeViewStatusSize(View view){
        if(mColorViewArr == null){
            return;
        }
        for (int i = 0; i < mColorViewArr.length; i++) {
            View colorView = mColorViewArr[i];
            if(view.getId() == colorView.getId()){
                int viewSize = SizeUtils.dp2px(20);
                // The cast assumes each color button's parent is a LinearLayout; params of another
                // type would throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.height = viewSize;
                layoutParams.width = viewSize;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }else{
                int viewSize = SizeUtils.dp2px(15);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) colorView.getLayoutParams();
                layoutParams.height = viewSize;
                layoutParams.width = viewSize;
                colorView.setLayoutParams(layoutParams);
                colorView.requestLayout();
            }
        }
        // Only on the Gensee platform type is a relayout of the whole window's decor view
        // requested after the resize. This needs the context to be an Activity, or the cast
        // throws.
        if(CallbackManager.getInstance().SDKManagerCallback != null
                && CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.Gensee){
            ((Activity)getContext()).getWindow().getDecorView().requestLayout();//刷新整个界面布局
        }
    }


    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel switchScreenOrientationParams) {
        mSwitchScreenOrientationParams = switchScreenOrientationParams;
    }

    /**
     * Writes straight into the shared model, so the next landscape switch inserts at this index.
     * The call is ignored while no model is set.
     */
    public void setLandscapeIndex(int landscapeIndex){
        if(mSwitchScreenOrientationParams != null){
            mSwitchScreenOrientationParams.landscapeIndex = landscapeIndex;
        }
    }

    /**
     * Only delegates to the superclass. The toolbar is rearranged only when
     * setSwitchScreenOrientation is called.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //横屏状态样式
    public void initLandscapeStyle(){
        // Landscape style shows the hidden-toggle container and sets the divider text. It gives
        // the tool column a fixed x123 width and the size/color column a fixed x187 width, both
        // full height. The parent becomes horizontal with the tool column first, and both columns
        // stack their children vertically.
        if(ll_hidden != null){
            ll_hidden.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ll_hidden, VISIBLE);
        }
        if(tv_divider != null){
            tv_divider.setText("——");
        }
        if(ll_pen_tool != null){
            LayoutParams layoutParams = (LayoutParams) ll_pen_tool.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x123);
            layoutParams.height = LayoutParams.MATCH_PARENT;
            ll_pen_tool.setLayoutParams(layoutParams);
        }
        // Unlike the other containers, ll_pen_size_color and ll_pen_parent are used here without a
        // null check, so the landscape path depends on both ids being present.
        LayoutParams layoutParams = (LayoutParams) ll_pen_size_color.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x187);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT;
        ll_pen_size_color.setLayoutParams(layoutParams);
        LayoutParams layoutParams1 = (LayoutParams) ll_pen_parent.getLayoutParams();
        layoutParams1.width = LayoutParams.WRAP_CONTENT;
        layoutParams1.height = LayoutParams.MATCH_PARENT;
        ll_pen_parent.setLayoutParams(layoutParams1);
        ll_pen_parent.setOrientation(HORIZONTAL);
        ll_pen_tool.setOrientation(VERTICAL);
        ll_pen_size_color.setOrientation(VERTICAL);
        // Removing and re-adding at index 0 puts the tool column on the left of the size/color
        // column, whatever their order was before.
        ll_pen_parent.removeView(ll_pen_tool);
        ll_pen_parent.addView(ll_pen_tool,0);

        // Each tool child gets height 0 and weight 1, so visible children share the column height
        // equally. With four visible children, each gets a quarter; GONE children take no share.
        int childCount = ll_pen_tool.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = ll_pen_tool.getChildAt(i);
            LayoutParams layoutParams2 = (LayoutParams) childAt.getLayoutParams();
            layoutParams2.width = LayoutParams.MATCH_PARENT;
            layoutParams2.height = 0;
            layoutParams2.weight = 1f;
            childAt.setLayoutParams(layoutParams2);
        }
    }

    //竖屏状态样式
    public void initPortraitStyle(){
        // Portrait style mirrors the landscape one. The hidden-toggle container is removed and the
        // divider text changes. The tool row spans the full width with equal-width children, the
        // size/color row is centered horizontally, and the parent becomes vertical, y232 high,
        // with size/color above the tools.
        if(ll_hidden != null){
            ll_hidden.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ll_hidden, GONE);
        }
        if(tv_divider != null){
            tv_divider.setText("|");
        }
        if(ll_pen_tool != null){
            LayoutParams layoutParams = (LayoutParams) ll_pen_tool.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            ll_pen_tool.setLayoutParams(layoutParams);
            ll_pen_tool.setOrientation(HORIZONTAL);
            int childCount = ll_pen_tool.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View chindAt = ll_pen_tool.getChildAt(i);
                if(chindAt == null){
                    continue;
                }
                LayoutParams layoutParams1 = (LayoutParams) chindAt.getLayoutParams();
                // Width 0 with weight 1 gives each visible tool child an equal share of the row
                // width, the horizontal counterpart of the landscape loop.
                layoutParams1.width = 0;
                layoutParams1.height = LayoutParams.MATCH_PARENT;
                layoutParams1.weight = 1f;
                chindAt.setLayoutParams(layoutParams1);
            }
        }
        if(ll_pen_size_color != null){
            LayoutParams layoutParams = (LayoutParams) ll_pen_size_color.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            ll_pen_size_color.setLayoutParams(layoutParams);
            ll_pen_size_color.setOrientation(HORIZONTAL);
        }
        if(ll_pen_parent != null){
            LayoutParams layoutParams = (LayoutParams) ll_pen_parent.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y232);
            ll_pen_parent.setLayoutParams(layoutParams);
            ll_pen_parent.setOrientation(VERTICAL);
            if(ll_pen_size_color != null){
                // Removing and then adding at index 0 moves the size/color row to the top of the
                // vertical parent.
                ll_pen_parent.removeView(ll_pen_size_color);
            }
            if(ll_pen_size_color != null){
                ll_pen_parent.addView(ll_pen_size_color,0);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change on the toolbar itself, including the one at the end of
        // setSwitchScreenOrientation, is also reported to VdsAgent.
        super.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this, visibility);
    }


    /**
     * The portrait branch runs only outside ClassroomTableActivity: restyle, move into the
     * portrait group, then force every section visible, undoing any hidden state left by the
     * show/hide toggle. Any other case (landscape, or any orientation in ClassroomTableActivity)
     * moves the toolbar into the landscape group and restyles only outside that activity.
     */
    public void setSwitchScreenOrientation() {
        if(mSwitchScreenOrientationParams == null){
            return;
        }
        if(!(getContext() instanceof ClassroomTableActivity) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
            initPortraitStyle();
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup
                    ,mSwitchScreenOrientationParams.portraitParams
                    ,mSwitchScreenOrientationParams.portraitIndex);
            // Forcing these back to VISIBLE keeps the portrait toolbar complete even if the user
            // collapsed it earlier in landscape.
            ll_pen_size_color.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_pen_size_color, View.VISIBLE);
            ll_pen.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_pen, View.VISIBLE);
            ll_recall.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_recall, View.VISIBLE);
            if(CallbackManager.getInstance().SDKManagerCallback != null){
                if(CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() != LksEnum.MplatformType.BokeCC){
                    ll_eraser.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_eraser, View.VISIBLE);
                    ll_delete.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_delete, View.VISIBLE);
                }else{
                    ll_eraser.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(ll_eraser, GONE);
                    ll_delete.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(ll_delete, GONE);
                }
            }else{
                ll_eraser.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ll_eraser, GONE);
                ll_delete.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(ll_delete, GONE);
            }
        }else{
            if(!(getContext() instanceof ClassroomTableActivity)){
                initLandscapeStyle();
            }
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup
                    ,mSwitchScreenOrientationParams.landscapeParams
                    ,mSwitchScreenOrientationParams.landscapeIndex);
        }
        // The final visibility is GONE while the callback reports screen sharing or video
        // playback, and VISIBLE otherwise. With no callback this step is skipped and the toolbar
        // keeps its current visibility.
        if(CallbackManager.getInstance().SDKManagerCallback != null){//视频在播放 或者 桌面共享时不显示
            setVisibility(CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()
                    || CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsPlayVideo()
                    ? GONE :
                    VISIBLE);
        }
    }

    /**
     * Moves this view into viewGroup at index, clamped to the child count. For example, index 7
     * with 3 children inserts at position 3, the end. A null group or null params leaves the view
     * where it is.
     */
    private void changeViewGroupParams(ViewGroup viewGroup,ViewGroup.LayoutParams viewGroupParams,int index){
        if(viewGroup == null || viewGroupParams == null){
            return;
        }
        ViewParent viewParent = getParent();
        if(viewParent != null){
            ViewGroup parent = (ViewGroup) viewParent;
            // The current parent and the target are compared by hashCode. When they match, the
            // view stays put and its params and index are not reapplied.
            if(parent.hashCode() != viewGroup.hashCode()){
                parent.removeView(this);
                // The view is removed from its old parent first, because addView on a view that
                // still has a parent throws IllegalStateException.
                viewGroup.addView(this,index > viewGroup.getChildCount() ? viewGroup.getChildCount() : index,viewGroupParams);
                ((Activity)getContext()).getWindow().getDecorView().requestLayout();
            }
        }else{
            // This branch covers the first placement, when the toolbar has no parent yet. As
            // above, the decor relayout requires an Activity context.
            viewGroup.addView(this,index > viewGroup.getChildCount() ? viewGroup.getChildCount() : index,viewGroupParams);
            ((Activity)getContext()).getWindow().getDecorView().requestLayout();
        }
    }

    //判断是否点击的是画笔选项 ，是否显示 选择器

    public boolean isClickBlack(MotionEvent ev){
        // Returns true when the touch falls outside all fourteen controls, and false if it lands
        // on any of them. A null control, such as an absent tv_show_hidden, counts as a miss.
        return !(isClickEt(btn_doc_pen_small,ev) ||
                isClickEt(btn_doc_pen_large,ev) ||
                isClickEt(btn_doc_pen_while,ev) ||
                isClickEt(btn_doc_pen_black,ev) ||
                isClickEt(btn_doc_pen_green,ev) ||
                isClickEt(btn_doc_pen_red,ev) ||
                isClickEt(btn_doc_pen_yellow,ev) ||
                isClickEt(btn_doc_pen_blue,ev) ||
                isClickEt(btn_doc_pen_gray,ev) ||
                isClickEt(tv_doc_pen,ev) ||
                isClickEt(tv_doc_delete,ev) ||
                isClickEt(tv_doc_recall,ev) ||
                isClickEt(tv_doc_eraser,ev) ||
                isClickEt(tv_show_hidden,ev));
    }

    /**
     * Tests the raw event coordinates against the view's rectangle in window coordinates, so the
     * event must carry window-relative x and y. The bounds are strict. For example, a view at
     * (100, 50) sized 40 by 40 matches only when x is strictly between 100 and 140 and y strictly
     * between 50 and 90; x = 100 is a miss.
     */
    private boolean isClickEt(View view, MotionEvent ev){
        if(view != null){
            int [] location = new int[] {0,0 };
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)
            {
                //点击在该控件区域内
                return true;
            }
            else
            {
                return false;
            }
        }else{
            return false;
        }

    }
}
