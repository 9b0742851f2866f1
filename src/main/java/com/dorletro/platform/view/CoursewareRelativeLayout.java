/*
 * Hosts the classroom courseware area: a RelativeLayout that inflates a loading/tip panel and adds
 * a courseware view supplied by the SDK callback in CallbackManager. Over it, it stacks and
 * removes other layers on demand: screen-share video, a media view, a pen option bar, a like
 * animation and an ad pager. Fields hold each layer. Show and hide methods flip the courseware and
 * pen bar opposite to screen share and media, and insert new layers at indexes computed from the
 * current child order. For orientation changes and quick taps, the whole layout moves between
 * parent ViewGroups (the small videoCourseViewGroup slot and the main course area).
 * addCoursewareView should run before getCoursewareIndex so that layers can be placed just above
 * the courseware.
 */
package com.dorletro.platform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.adapter.RecyclingPagerAdapter;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.manager.ImageLoadManager;
import com.dorletro.platform.model.LksEnum;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.model.PlatformUIModel;
import com.dorletro.platform.model.SwitchScreenOrientationParamsModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.SizeUtils;

import java.util.List;

/**
 * Registers itself as click listener in init with an empty onClick, which makes the layout
 * clickable so touches its children leave unhandled stop here rather than reaching views behind
 * it.
 */
public class CoursewareRelativeLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Supplied once by the SDK callback and kept at child index 0; getCoursewareIndex searches for
     * it to place the pen bar directly above.
     */
    private View mCoursewareView;
    /**
     * Created lazily in showPenOptionView and set back to null when hiddenPenOptionView removes an
     * attached bar, so every user null-checks it first.
     */
    public PenOptionLinearLayout mPenOptionLinearLayout;
    /**
     * Null when no share is showing; showScreenShareVideoView compares against it to avoid adding
     * the same view twice.
     */
    private View mScreenShareVideoView;
    /**
     * Fetched on demand and released to null when hidden; while set, it lowers the insertion index
     * for screen-share video by one.
     */
    private View mMediaView;
    /**
     * Inflated once in init and kept even after removal, so the error and failure paths can re-add
     * the same panel.
     */
    private LinearLayout mCoursewareLoadingView;
    private LikeView mLikeView;
    private ImageView iv_tips_icon;
    private TextView tv_tips;
    private Button btn_refresh;
    /**
     * Default refresh text read when the stub is first inflated; setErrorTips restores it after
     * coursewarePageLoadFailed overwrote the text with the reload string.
     */
    private CharSequence mRefreshBtnText;
    /**
     * Can only be inflated once, which is why initBtnRefresh guards on btn_refresh being null.
     */
    private ViewStub mViewStub;
    /**
     * Created on SHOW_AD and dropped to null on HIND_AD, so the next SHOW_AD builds a fresh pager
     * sized to the current width.
     */
    private AutoScrollViewPagerWithIndicator mAdViewPager;

    /**
     * Pen bar placement per orientation, built once in showPenOptionView for ClassroomActivity
     * only.
     */
    private SwitchScreenOrientationParamsModel mPenSwitchScreenOrientationParams;
    /**
     * Where this layout itself goes per orientation; must be set before
     * setSwitchScreenOrientation, which does nothing while it is null.
     */
    private SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams;

    /**
     * Shorter constructors funnel into the three-argument one so init runs once per instance.
     */
    public CoursewareRelativeLayout(Context context) {
        this(context, null);
    }

    public CoursewareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CoursewareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the panel straight into this layout (attached as a child), caches its icon and
     * text, then applies the wait-style tips only when a custom wait icon is configured; otherwise
     * the inflated XML defaults stay.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_courseware_loading, this);
        mCoursewareLoadingView = findViewById(R.id.ll_courseware_loading);
        iv_tips_icon = mCoursewareLoadingView.findViewById(R.id.iv_tips_icon);
        tv_tips = mCoursewareLoadingView.findViewById(R.id.tv_tips);
        setOnClickListener(this);
        // Throughout this class -1 marks a PlatformUIModel resource id as not configured.
        if (ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.waitCoursewareLoadResId) {
            resetTips();
        }
    }

    /**
     * Adds the courseware view once. If the callback is missing or returns null, nothing is added
     * and a later call can retry. Index 0 keeps the loading panel and all later layers drawn above
     * it.
     */
    public void addCoursewareView() {
        if (mCoursewareView != null)
            return;
        if(CallbackManager.getInstance().SDKManagerCallback != null) {
            mCoursewareView = CallbackManager.getInstance().SDKManagerCallback.onGetCoursewareView();
        }
        if (mCoursewareView == null)
            return;
        addView(mCoursewareView, 0);

        // After addView the child's params are RelativeLayout.LayoutParams (the container
        // generates or converts them), so the cast holds. The posted runnable widens them to fill
        // and centre, then asks the SDK to restore drawing history and tells the UI the view is in
        // place.
        mCoursewareView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoursewareView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(CENTER_IN_PARENT);
                mCoursewareView.setLayoutParams(layoutParams);
                if (CallbackManager.getInstance().SDKManagerCallback != null) {
                    CallbackManager.getInstance().SDKManagerCallback.onInitCoursewareViewHistory();
                }
                if (CallbackManager.getInstance().generalUICallback != null) {
                    CallbackManager.getInstance().generalUICallback.onCoursewareViewAdded();
                }
            }
        });
    }

    public void setShowScreenShareVideoView(View mScreenShareVideoView, boolean draw) {
        if (draw) {
            showScreenShareVideoView(mScreenShareVideoView);
        } else {
            hiddenScreenShareVideoView();
        }
    }

    /**
     * Skips a null view, the view already shown (matched by hashCode) and a missing SDK callback.
     * It inserts below the top child, or below the top two when a media view exists. Example: 4
     * children with media → index 4-1-1=2. With 0 children, or 1 child plus media, the index is
     * -1, which addView treats as append.
     */
    private void showScreenShareVideoView(View mScreenShareVideoView) {
        if (mScreenShareVideoView == null || (this.mScreenShareVideoView != null && this.mScreenShareVideoView.hashCode() == mScreenShareVideoView.hashCode()) || CallbackManager.getInstance().SDKManagerCallback == null)
            return;
        int index = getChildCount() - 1;
        if (mMediaView != null) {
            index -= 1;
        }
        this.mScreenShareVideoView = mScreenShareVideoView;
        // Width always fills; height wraps content for the one platform type checked here and
        // fills for all others.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (CallbackManager.getInstance().SDKManagerCallback.onGetPlatformType() == LksEnum.MplatformType.BokeCC ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(this.mScreenShareVideoView, index, layoutParams);
        LogUtils.d("mScreenShareVideoView = " + this.mScreenShareVideoView.getVisibility() + " visili = " + View.VISIBLE);

        // The runnable re-reads the field because hiddenScreenShareVideoView may have cleared it
        // by then. In portrait a SurfaceView is lifted above the window;
        // setSwitchScreenOrientation lowers it again in landscape. The cast assumes the context is
        // an Activity.
        this.mScreenShareVideoView.post(new Runnable() {
            @Override
            public void run() {
                if (CoursewareRelativeLayout.this.mScreenShareVideoView != null) {
                    if (CoursewareRelativeLayout.this.mScreenShareVideoView instanceof SurfaceView && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        SurfaceView surfaceView = (SurfaceView) CoursewareRelativeLayout.this.mScreenShareVideoView;
                        surfaceView.setZOrderOnTop(true);
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    CoursewareRelativeLayout.this.mScreenShareVideoView.setVisibility(View.VISIBLE);
                    LogUtils.d("mScreenShareVideoView post width = " + CoursewareRelativeLayout.this.mScreenShareVideoView.getWidth() + " height = " + CoursewareRelativeLayout.this.mScreenShareVideoView.getHeight());
                    // A zero width or height after the first pass means the view was not measured
                    // yet, so layout of the whole window and of the view is requested again.
                    if (CoursewareRelativeLayout.this.mScreenShareVideoView.getWidth() == 0 || CoursewareRelativeLayout.this.mScreenShareVideoView.getHeight() == 0) {
                        ((Activity) getContext()).getWindow().getDecorView().requestLayout();
                        CoursewareRelativeLayout.this.mScreenShareVideoView.requestLayout();
                    }
                }
            }
        });
        // While sharing, the courseware and pen bar are hidden; hiddenScreenShareVideoView is the
        // counterpart that restores both.
        if (mCoursewareView != null)
            mCoursewareView.setVisibility(View.GONE);
        if (mPenOptionLinearLayout != null)
            mPenOptionLinearLayout.setVisibility(View.GONE);
    }


    /**
     * Removes the share view if it is attached and always clears the field, then unconditionally
     * shows the courseware and pen bar again. The pen is re-enabled through courseCallback only
     * when the SDK reports drawing mode.
     */
    public void hiddenScreenShareVideoView() {
        if (mScreenShareVideoView != null) {
            mScreenShareVideoView.setVisibility(View.GONE);
            if (mScreenShareVideoView.getParent() != null)
                removeView(mScreenShareVideoView);
        }
        mScreenShareVideoView = null;
        if (mCoursewareView != null)
            mCoursewareView.setVisibility(View.VISIBLE);
        if (mPenOptionLinearLayout != null) {
            mPenOptionLinearLayout.setVisibility(View.VISIBLE);
        }
        if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && CallbackManager.getInstance().courseCallback != null)
            CallbackManager.getInstance().courseCallback.onSetPenStatus(true);
    }

    /**
     * Hides the panel at once but removes it in a posted runnable on a later UI pass; the field
     * keeps the panel so failure paths can add it back.
     */
    public void onCoursewareLoadFinish() {
        if (mCoursewareLoadingView != null) {
            mCoursewareLoadingView.setVisibility(View.GONE);
            if (mCoursewareLoadingView.getParent() != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(mCoursewareLoadingView);
                    }
                });
            }
        }
    }

    public void setSwitchScreenOrientationParams(SwitchScreenOrientationParamsModel mSwitchScreenOrientationParams) {
        this.mSwitchScreenOrientationParams = mSwitchScreenOrientationParams;
    }


    /**
     * Moves this layout to the parent group set for the current orientation. In portrait during a
     * share, the pen bar is removed unless the current tab is 0. In landscape during a share, the
     * share video is shown here again with normal SurfaceView z-order. The SDK is told the
     * orientation in every case, including an undefined one.
     */
    public void setSwitchScreenOrientation() {
        if (mSwitchScreenOrientationParams == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeViewGroupParams(mSwitchScreenOrientationParams.portraitViewGroup, mSwitchScreenOrientationParams.portraitParams, mSwitchScreenOrientationParams.portraitIndex);
            if (CallbackManager.getInstance().generalUICallback != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()) {
                if (CallbackManager.getInstance().generalUICallback.onGetCurrentTab() != 0) {
                    hiddenPenOptionView();
                }
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeViewGroupParams(mSwitchScreenOrientationParams.landscapeViewGroup, mSwitchScreenOrientationParams.landscapeParams, mSwitchScreenOrientationParams.landscapeIndex);
            if (CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()) {
                View screenShareVideoView = CallbackManager.getInstance().SDKManagerCallback.onGetScreenShareVideoView();
                if (screenShareVideoView != null) {
                    // If this view is already the field, the call returns early and nothing is
                    // re-added, but the z-order reset below still runs.
                    showScreenShareVideoView(screenShareVideoView);
                    if (screenShareVideoView instanceof SurfaceView) {
                        SurfaceView surfaceView = (SurfaceView) screenShareVideoView;
                        surfaceView.setZOrderOnTop(false);
                        surfaceView.setZOrderMediaOverlay(false);
                    }
                }
            }
        }
        if (CallbackManager.getInstance().SDKManagerCallback != null) {
            CallbackManager.getInstance().SDKManagerCallback.onSwitchScreenOrientation(getResources().getConfiguration().orientation);
        }


    }


    /**
     * When drawing, the bar is still created and attached, but stays GONE while this layout is
     * detached or sitting in the small videoCourseViewGroup slot.
     */
    public void setShowPenOptionView(boolean draw) {
        if (draw) {
            int visibili = View.VISIBLE;
            if (getParent() == null || ((ViewGroup) getParent()).getId() == R.id.videoCourseViewGroup) {
                visibili = View.GONE;
            }

            showPenOptionView(visibili);
        } else {
            hiddenPenOptionView();
        }
    }

    /**
     * For ClassroomActivity, first builds the pen placement once. Landscape: full height on the
     * left of the remote video group, at its child count minus 1 (0 without a group). Portrait:
     * full width at the bottom of this layout, just above the courseware. Both indexes are taken
     * at build time and not refreshed.
     */
    private void showPenOptionView(int visibili) {

        if (getContext() instanceof ClassroomActivity && mPenSwitchScreenOrientationParams == null) {
            LayoutParams landscapeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            landscapeParams.addRule(ALIGN_PARENT_LEFT);
            LayoutParams portraitParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            portraitParams.addRule(ALIGN_PARENT_BOTTOM);
            if (CallbackManager.getInstance().generalUICallback != null) {
                ViewGroup landscapeViewGroup = CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup();
                // Built only when generalUICallback exists; otherwise the params stay null and the
                // next call tries again.
                mPenSwitchScreenOrientationParams = new SwitchScreenOrientationParamsModel().portraitViewGroup(this).landscapeViewGroup(landscapeViewGroup).landscapeParams(landscapeParams).portraitParams(portraitParams).portraitIndex(getCoursewareIndex()).landscapeIndex((landscapeViewGroup != null ? landscapeViewGroup.getChildCount() - 1 : 0));
            }
        }


        // The bar is created once with the requested visibility. Outside ClassroomActivity it gets
        // no placement params, and in ClassroomActivity the params may still be null.
        if (mPenOptionLinearLayout == null) {
            mPenOptionLinearLayout = new PenOptionLinearLayout(getContext());
            mPenOptionLinearLayout.setVisibility(visibili);
            if (getContext() instanceof ClassroomActivity) {
                mPenOptionLinearLayout.setSwitchScreenOrientationParams(mPenSwitchScreenOrientationParams);
            }

        }
        // An attached bar only changes visibility. A detached one is added just above the
        // courseware, bottom-aligned, y232 high, or y90 in ClassroomTableActivity.
        if (mPenOptionLinearLayout.getParent() != null) {
            mPenOptionLinearLayout.setVisibility(visibili);
        } else {
            int height = getResources().getDimensionPixelOffset(R.dimen.y232);
            if(getContext() instanceof ClassroomTableActivity)
                height = getResources().getDimensionPixelOffset(R.dimen.y90);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(mPenOptionLinearLayout, getCoursewareIndex(), layoutParams);
        }


        // In ClassroomActivity the bar relocates for the current orientation and the SDK is
        // notified, even if the bar was already attached.
        if (getContext() instanceof ClassroomActivity) {
            mPenOptionLinearLayout.setSwitchScreenOrientation();
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onSwitchScreenOrientation(getResources().getConfiguration().orientation);
            }
        }
        // A hidden bar (small slot or detached layout) means document gestures are switched off in
        // the SDK.
        if (mPenOptionLinearLayout != null && visibili == View.GONE) {
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(false);
            }
        }
    }

    /**
     * Returns the index just above the courseware view, found by hashCode match, or childCount-1
     * when there is no courseware or no match. Example: courseware at 0 → 1, so a bar inserted
     * there sits above the courseware but below later children. With no children the result is -1,
     * meaning append.
     */
    public int getCoursewareIndex() {
        int index = getChildCount() - 1;
        if (mCoursewareView != null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).hashCode() == mCoursewareView.hashCode()) {
                    index = i + 1;
                    break;
                }
            }
            return index;
        } else {
            return index;
        }
    }

    /**
     * Nulls the field only when the bar was attached. A detached bar stays referenced but hidden,
     * and showPenOptionView will attach it again.
     */
    private void hiddenPenOptionView() {
        if (mPenOptionLinearLayout != null) {
            mPenOptionLinearLayout.setVisibility(View.GONE);
            if (mPenOptionLinearLayout.getParent() != null) {
                removeView(mPenOptionLinearLayout);
                mPenOptionLinearLayout = null;
            }
        }
    }


    public PenOptionLinearLayout getPenOptionViw() {
        return mPenOptionLinearLayout;
    }

    /**
     * Moves this layout into viewGroup at index with the given params, but only when the current
     * parent differs (compared by hashCode). It does nothing if any input is null or the layout is
     * detached, and it assumes the parent is a ViewGroup.
     */
    private void changeViewGroupParams(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, int index) {
        ViewParent parent = getParent();
        if (viewGroup == null || layoutParams == null || parent == null) {
            return;
        }
        if (((ViewGroup) parent).hashCode() != viewGroup.hashCode()) {
            ((ViewGroup) parent).removeView(this);
            viewGroup.addView(this, index, layoutParams);
        }
    }

    /**
     * Re-appends the panel if it was removed, then anchors it horizontally centred.
     * CENTER_IN_PARENT is removed only on API 17+ and never in ClassroomTableActivity, so in those
     * cases the panel stays fully centred.
     */
    public void setErrorTips(String tips, boolean showBtn) {
        if (mCoursewareLoadingView.getParent() == null) {
            addView(mCoursewareLoadingView);
        }

        LayoutParams layoutParams = (LayoutParams) mCoursewareLoadingView.getLayoutParams();
        if (!(getContext() instanceof ClassroomTableActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(CENTER_IN_PARENT);
        }
        layoutParams.addRule(CENTER_HORIZONTAL);
        mCoursewareLoadingView.setLayoutParams(layoutParams);


        // The icon defaults to x264 by y190 with ic_load_failed. A configured error icon replaces
        // it, and a two-element size array replaces the size as [width, height] in pixels, applied
        // directly to the layout params.
        LinearLayout.LayoutParams iv_tip_params = (LinearLayout.LayoutParams) iv_tips_icon.getLayoutParams();
        int width = getResources().getDimensionPixelOffset(R.dimen.x264);
        int height = getResources().getDimensionPixelOffset(R.dimen.y190);
        int iconResId = R.drawable.ic_load_failed;
        PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
        if (platformUIModel != null && platformUIModel.classroomErrorCourseAreaResId != -1) {
            iconResId = platformUIModel.classroomErrorCourseAreaResId;
            if (platformUIModel.classroomErrorCourseAreaResSize!=null && platformUIModel.classroomErrorCourseAreaResSize.length == 2) {
                width = platformUIModel.classroomErrorCourseAreaResSize[0];
                height = platformUIModel.classroomErrorCourseAreaResSize[1];
            }
        }
        iv_tip_params.width = width;
        iv_tip_params.height = height;
        iv_tip_params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y150), 0, 0);
        iv_tips_icon.setLayoutParams(iv_tip_params);
        iv_tips_icon.setImageResource(iconResId);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_tips.getLayoutParams();
        layoutParams1.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y60), 0, 0);
        tv_tips.setLayoutParams(layoutParams1);
        // The text size is given in sp by converting the x26 dimension from pixels, so it scales
        // like the other dimension-based sizes here.
        tv_tips.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x26)));
        tv_tips.setTextColor(getResources().getColor(R.color.text_666));
        tv_tips.setText(tips);

        // With a button, the stub is inflated if needed, its original text restored, and a click
        // makes the SDK leave and rejoin the room. Without one, an inflated button is hidden and
        // the courseware view is hidden so only the tip shows.
        if (showBtn) {
            initBtnRefresh();
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setText(mRefreshBtnText);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtils.d(getClass().getSimpleName() + ".btn_refresh onclick");
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        CallbackManager.getInstance().SDKManagerCallback.onLeaveAndJoinRoom();
                    }
                }
            });
        } else {
            if (btn_refresh != null)
                btn_refresh.setVisibility(View.GONE);
        }
        if (!showBtn && mCoursewareView != null)
            mCoursewareView.setVisibility(View.GONE);
        // bringToFront makes the panel the last child so it draws above all layers; this also
        // shifts the indexes that showScreenShareVideoView and getCoursewareIndex compute.
        mCoursewareLoadingView.bringToFront();
        mCoursewareLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflating the stub swaps it for the button in the panel; the null guard keeps the stub from
     * being inflated a second time.
     */
    private void initBtnRefresh() {
        if (btn_refresh == null) {
            mViewStub = mCoursewareLoadingView.findViewById(R.id.btn_refresh);
            btn_refresh = (Button) mViewStub.inflate();
            mRefreshBtnText = btn_refresh.getText();
        }
    }

    /**
     * Reverses setErrorTips' styling: the panel is centred (CENTER_HORIZONTAL removed only on API
     * 17+), the icon is x230 by y202 or the configured wait icon and size, margins are zero, the
     * text uses the y30 margin, x30 size and lighter grey with the wait string, and any refresh
     * button is hidden.
     */
    public void resetTips() {
        LayoutParams layoutParams = (LayoutParams) mCoursewareLoadingView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(CENTER_HORIZONTAL);
        }
        layoutParams.addRule(CENTER_IN_PARENT);
        mCoursewareLoadingView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams iv_tip_params = (LinearLayout.LayoutParams) iv_tips_icon.getLayoutParams();
        int w = getResources().getDimensionPixelOffset(R.dimen.x230);
        int h = getResources().getDimensionPixelOffset(R.dimen.y202);
        int iconId = R.drawable.ic_not_courseware;

        PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
        if (platformUIModel != null && -1 != platformUIModel.waitCoursewareLoadResId) {
            iconId = platformUIModel.waitCoursewareLoadResId;
            if (platformUIModel.waitCoursewareLoadResSize != null && platformUIModel.waitCoursewareLoadResSize.length == 2) {
                w = platformUIModel.waitCoursewareLoadResSize[0];
                h = platformUIModel.waitCoursewareLoadResSize[1];
            }
        }
        iv_tip_params.width = w;
        iv_tip_params.height = h;
        iv_tip_params.setMargins(0, 0, 0, 0);
        iv_tips_icon.setLayoutParams(iv_tip_params);
        iv_tips_icon.setImageResource(iconId);


        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_tips.getLayoutParams();
        layoutParams1.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.y30), 0, 0);
        tv_tips.setLayoutParams(layoutParams1);
        tv_tips.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x30)));
        tv_tips.setTextColor(getResources().getColor(R.color.text_999));
        tv_tips.setText(getResources().getString(R.string.wait_a_moment));


        if (btn_refresh != null)
            btn_refresh.setVisibility(View.GONE);
    }

    /**
     * VISIBLE fetches the media view once (the SDK callback is used here without a null check),
     * appends it to fill and centre if detached, and hides the pen bar while drawing. Any other
     * value hides, removes and releases it. The pen bar returns only when drawing and not screen
     * sharing, since a share keeps it hidden.
     */
    public void setShowMediaView(int visibili) {
        if (visibili == View.VISIBLE) {
            if (mMediaView == null) {
                mMediaView = CallbackManager.getInstance().SDKManagerCallback.onGetMediaView();
            }
            if (mMediaView != null) {
                if (mMediaView.getParent() == null) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    addView(mMediaView, layoutParams);
                }

                if (visibili != mMediaView.getVisibility()) {
                    mMediaView.setVisibility(visibili);
                }
                LogUtils.d("getContext = " + getContext());
                if (mPenOptionLinearLayout != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw())
                    mPenOptionLinearLayout.setVisibility(View.GONE);
            }
        } else {
            if (mMediaView != null) {
                mMediaView.setVisibility(View.GONE);
                // A failure while removing is swallowed so the field is still cleared and the pen
                // bar state restored.
                try {
                    removeView(mMediaView);
                } catch (Exception e) {
                    //ignore
                }
                mMediaView = null;
                if (mPenOptionLinearLayout != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && !CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsScreenShare()) {
                    mPenOptionLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Re-adds the panel at index 0 if needed, but bringToFront then moves it to the top anyway. It
     * keeps whatever placement the last setErrorTips or resetTips applied. Reload is allowed by
     * default when no SDK callback exists. If allowed, the button shows the reload text and
     * reloads the current page. If not, only the tip changes to the reloading message.
     */
    public void coursewarePageLoadFailed() {
        if (mCoursewareLoadingView != null) {
            if (mCoursewareLoadingView.getParent() == null) {
                addView(mCoursewareLoadingView, 0);
            }
            mCoursewareLoadingView.setVisibility(View.VISIBLE);
            mCoursewareLoadingView.bringToFront();
            if (iv_tips_icon != null) {
                if (ResConfig.getInstance().platformUIModel != null && -1 != ResConfig.getInstance().platformUIModel.coursewareLoadFailedResId) {
                    iv_tips_icon.setImageResource(ResConfig.getInstance().platformUIModel.coursewareLoadFailedResId);
                } else {
                    iv_tips_icon.setImageResource(R.drawable.ic_course_load_failed);
                }
            }
            String tips = getResources().getString(R.string.course_load_failed);
            boolean userReloadCoursewareEnable = true;
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                userReloadCoursewareEnable = CallbackManager.getInstance().SDKManagerCallback.onUserReloadCoursewareEnable();
            }
            if (userReloadCoursewareEnable) {
                initBtnRefresh();
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setText(getResources().getString(R.string.reload));
                btn_refresh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CallbackManager.getInstance().SDKManagerCallback != null) {
                            CallbackManager.getInstance().SDKManagerCallback.onReloadCoursewareCurrentPage();
                        }
                    }
                });
            } else {
                tips = getResources().getString(R.string.course_load_failed_reloading);
            }
            if (tv_tips != null)
                tv_tips.setText(tips);
        }
    }

    /**
     * Unlike onCoursewareLoadFinish, this removes the panel at once and leaves its visibility
     * unchanged, so a later re-add shows it as it was.
     */
    public void coursewarePageLoadSuccess() {
        if (mCoursewareLoadingView != null && mCoursewareLoadingView.getParent() != null)
            removeView(mCoursewareLoadingView);
    }


    /**
     * Empty on purpose: the listener only exists to make this layout clickable (see init).
     */
    @Override
    public void onClick(View v) {
    }


    /**
     * A null action is ignored, and any action other than the three handled does nothing. LIKE
     * reuses one LikeView and shows it on this layout.
     */
    public void onAction(PlatformActionEnum action, Object obj) {
        if (action == null)
            return;
        switch (action) {
            case LIKE:
                if (mLikeView == null)
                    mLikeView = new LikeView(getContext());
                mLikeView.showLike(this);
                break;

            case SHOW_AD:

                // The pager's size is fixed when created, from the width at that moment, with a
                // 16:9 height.
                if (mAdViewPager == null) {
                    mAdViewPager = new AutoScrollViewPagerWithIndicator(getContext());
                    mAdViewPager.setBackgroundColor(Color.WHITE);
                    int w = getWidth();
                    // Integer division truncates: width 1000 → 9000/16 = 562.
                    int h = w * 9 / 16;
                    LayoutParams layoutParams = new LayoutParams(w, h);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    addView(mAdViewPager, layoutParams);
                }
                mAdViewPager.bringToFront();
                mAdViewPager.setVisibility(VISIBLE);
                // obj must be a List of image addresses; the unchecked cast fails later if it is
                // not.
                List<String> adTips = (List<String>) obj;
                int count = adTips.size();
                AutoScrollViewPagerAdapter autoScrollViewPagerAdapter = new AutoScrollViewPagerAdapter(adTips);
                mAdViewPager.setAdapter(autoScrollViewPagerAdapter);
                mAdViewPager.initIndicator(count);
                mAdViewPager.getViewPager().setInterval(4000);
                // Pages change every 4000 ms; auto-scroll runs only with two or more ads, because
                // a single ad gives the adapter a count of 1.
                if (count > 1) {
                    mAdViewPager.getViewPager().startAutoScroll(4000);
                } else {
                    mAdViewPager.getViewPager().stopAutoScroll();
                }
                break;

            case HIND_AD:
                if (mAdViewPager != null) {
                    mAdViewPager.getViewPager().stopAutoScroll();
                    if (mAdViewPager.getParent() != null) {
                        removeView(mAdViewPager);
                    }
                    mAdViewPager = null;
                }
                break;
        }
    }

    /**
     * Tap-detection state for dispatchTouchEvent; moveX and moveY hold the total path length per
     * axis since ACTION_DOWN.
     */
    private float DownX;
    private float DownY;
    private int moveX;
    private int moveY;
    private long currentMS;

    /**
     * Tracks taps only while the layout sits in the small videoCourseViewGroup slot. A tap must
     * last under 200 ms with each axis moving under 20 px in total. It then swaps places: this
     * layout moves to the course group and the remote video layout moves to the switch group. The
     * event always goes on to super, so children still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null && ((ViewGroup) getParent()).getId() == R.id.videoCourseViewGroup) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    DownX = ev.getX();//float DownX
                    DownY = ev.getY();//float DownY
                    moveX = 0;
                    moveY = 0;
                    currentMS = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The compound assignment casts each sum back to int. Example: steps of 7.6
                    // then 8.5 give (int)7.6=7, then (int)15.5=15, still a tap.
                    moveX += Math.abs(ev.getX() - DownX);
                    moveY += Math.abs(ev.getY() - DownY);
                    DownX = ev.getX();
                    DownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - currentMS < 200 && moveX < 20 && moveY < 20) {
                        if (CallbackManager.getInstance().courseCallback != null) {
                            changeParent(CallbackManager.getInstance().courseCallback.onGetCourseViewGroup());
                        }
                        if (CallbackManager.getInstance().generalUICallback != null) {
                            ViewGroup parent = CallbackManager.getInstance().generalUICallback.onGetRemoteVideoViewGroup();
                            if (parent != null) {
                                if (parent instanceof RemoteVideoRelativeLayout) {
                                    RemoteVideoRelativeLayout remoteVideoRelativeLayout = (RemoteVideoRelativeLayout) parent;
                                    remoteVideoRelativeLayout.changeParent(CallbackManager.getInstance().generalUICallback.onGetCourseSwitchViewGroup());
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns if the target is null or already the parent (matched by id), detaches from any
     * current parent, then appends to the target. In the small slot, resizing and disabling
     * document gestures and interaction happen in a posted runnable. Elsewhere they happen at
     * once: gestures are on only when not drawing, interaction only when drawing.
     */
    public void changeParent(ViewGroup parent) {
        ViewParent viewParent = getParent();
        if (parent == null || (viewParent != null && ((ViewGroup) getParent()).getId() == parent.getId())) {
            return;
        }
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(this);
        }
        if (parent.getId() == R.id.videoCourseViewGroup) {
            parent.addView(this);

            // The bar's drawing tools are hidden in the small slot; the else branch shows them
            // again.
            if (mPenOptionLinearLayout != null && CallbackManager.getInstance().SDKManagerCallback != null && CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw()) {
                mPenOptionLinearLayout.setVisibility(View.GONE);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    if (CallbackManager.getInstance().SDKManagerCallback != null) {
                        CallbackManager.getInstance().SDKManagerCallback.onSetDocResetSize();
                        CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(false);
                        CallbackManager.getInstance().SDKManagerCallback.onSetInteractionEnable(false);
                    }
                }
            });


        } else {
            parent.addView(this);
            LogUtils.d(getClass().getSimpleName() + " CallbackManager.getInstance().SDKManagerCallback = " + CallbackManager.getInstance().SDKManagerCallback);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (CallbackManager.getInstance().SDKManagerCallback != null) {
                CallbackManager.getInstance().SDKManagerCallback.onSetDocResetSize();
                CallbackManager.getInstance().SDKManagerCallback.onSetDocGestureEnable(!CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw());
                CallbackManager.getInstance().SDKManagerCallback.onSetInteractionEnable(CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw());
                LogUtils.d(getClass().getSimpleName() + " onGetCurrentIsDraw = " + CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() + " mPenOptionLinearLayout = " + mPenOptionLinearLayout);
                // The bar's selected pen size and color are re-sent so the SDK matches the bar
                // after the move.
                if (CallbackManager.getInstance().SDKManagerCallback.onGetCurrentIsDraw() && mPenOptionLinearLayout != null) {
                    mPenOptionLinearLayout.setVisibility(View.VISIBLE);
                    CallbackManager.getInstance().SDKManagerCallback.onChangePenSize(mPenOptionLinearLayout.selectPenSize);
                    CallbackManager.getInstance().SDKManagerCallback.onChangePenColor(mPenOptionLinearLayout.selectColor);
                }
            }
        }
    }

    /**
     * Endless ad paging: with more than one ad, the count is Integer.MAX_VALUE and positions wrap
     * by modulo. Recycled ImageViews are reused through convertView.
     */
    private class AutoScrollViewPagerAdapter extends RecyclingPagerAdapter {
        private List<String> mADDatas;

        public AutoScrollViewPagerAdapter(List<String> adDatas) {
            mADDatas = adDatas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ImageView iv;
            if (convertView == null) {
                iv = new ImageView(container.getContext());
                convertView = iv;
            } else {
                iv = (ImageView) convertView;
            }
            // The file type is the text after the last dot; with no dot, lastIndexOf gives -1 and
            // the whole string is used. "gif" in any case loads animated, everything else as a
            // still image, both falling back to the configured or default failure drawable.
            String adData = mADDatas.get(getPosition(position));
            String fileType = adData.substring(adData.lastIndexOf(".") + 1);
            int adLoadFail = R.drawable.ic_ad_image_load_failed;
            PlatformUIModel platformUIModel = ResConfig.getInstance().platformUIModel;
            if (platformUIModel != null && -1 != platformUIModel.adLoadFailedResId) {
                adLoadFail = platformUIModel.adLoadFailedResId;
            }

            if ("gif".equalsIgnoreCase(fileType))
                ImageLoadManager.loadGif(adData, iv, adLoadFail);
            else
                ImageLoadManager.loadImage(adData, iv, adLoadFail);
            return convertView;
        }

        @Override
        public int getCount() {
            // One ad gives count 1, so it neither wraps nor scrolls.
            return mADDatas == null || mADDatas.size() > 1 ? Integer.MAX_VALUE : 1;
        }


        private int getPosition(int position) {
            // Example: 3 ads, pager position 7 → 7 % 3 = 1, the second ad.
            return mADDatas == null || mADDatas.size() > 1 ? position % mADDatas.size() : position;
        }

    }
}
