/*
 * Shows a live room's remote teacher video in a RelativeLayout, with a centered tips label and a
 * like button layered over it. The constructor registers the view with the CallbackManager
 * singleton, so the room SDK drives it through the IRoomReceiveVideoStream methods. A received
 * non-student stream is inserted beneath the like button. Removing a SurfaceView child switches
 * the tips to teacher-offline or camera-off text, and onLiveStart reveals the like button. On each
 * attach, the parent's id decides the container size and whether the like button moves into the
 * parent's top bar, and like clicks use the button's selected state as a cooldown.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.Interface.DoubleClickListener;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.config.Config;
import com.dorletro.platformSaas.utils.ResUtils;
import com.dorletro.platformsdk.Interface.IRoomReceiveVideoStream;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

/**
 * @desc 房间上方容器
 */
public class ReceiveStreamVideoContainer extends RelativeLayout implements DoubleClickListener.MyClickCallBack, View.OnClickListener, IRoomReceiveVideoStream {

    /**
     * Like button drawn with the icon font; it stays hidden until onLiveStart, and the attach
     * listener may move it into the host's rl_top bar, so its parent is not always this container.
     */
    public UnicodeTextView mLiketTextView;
    /**
     * Centered label whose text and top drawable show why no video is visible; init, setTips,
     * onTeacherCloseCamera, onTeacherLevelRoom and onConfigurationChanged all rewrite it.
     */
    private UnicodeTextView mTipsTextView;
    /**
     * Last stream view added by addVideoView; it is set only once the posted layout update runs,
     * and onRemovedVideoStream clears it.
     */
    private View mReceiveVideoStreamView;
    /**
     * Created lazily by the first accepted like click, on the clicking thread, and used to
     * schedule the end of the like cooldown.
     */
    private Handler mHandler;

    public ReceiveStreamVideoContainer(Context context) {
        this(context, null);
    }

    public ReceiveStreamVideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReceiveStreamVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds both child views and wires the touch, click and attach listeners; it runs after field
     * initializers, so runnable already exists here.
     */
    private void init() {
        // Registers this view with the CallbackManager singleton so the SDK can call its
        // IRoomReceiveVideoStream methods.
        CallbackManager.getInstance().setCallback(this);
        setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
        mTipsTextView = new UnicodeTextView(getContext());
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setTextColor(Color.parseColor("#979899"));
        mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x24)));
        mTipsTextView.setText(R.string.please_wait_patiently_for_the_course_to_begin_);
        // The drawable shown before class starts uses its intrinsic minimum size on phones and a
        // fixed x292 by y258 size on tablets.
        Drawable drawable = getResources().getDrawable(R.drawable.receive_stream_room_unstart_saas);
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        if (ScreenUtils.isTabletDevice(getContext())) {
            width = getResources().getDimensionPixelOffset(R.dimen.x292);
            height = getResources().getDimensionPixelOffset(R.dimen.y258);
        }
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the bounds the
        // drawable already has, so they must be set first.
        drawable.setBounds(
                0
                , 0
                , width
                , height
        );
        mTipsTextView.setCompoundDrawables(
                null
                , drawable
                , null
                , null
        );
        addView(mTipsTextView);
        // After addView without params, RelativeLayout supplies its default
        // RelativeLayout.LayoutParams, which makes this cast valid.
        RelativeLayout.LayoutParams unstartTipsTextViewLayoutParams = (LayoutParams) mTipsTextView.getLayoutParams();
        unstartTipsTextViewLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        unstartTipsTextViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        unstartTipsTextViewLayoutParams.addRule(CENTER_IN_PARENT);
        mTipsTextView.setLayoutParams(unstartTipsTextViewLayoutParams);

        mLiketTextView = new UnicodeTextView(getContext());
        // Tablets show a bare icon in the color ResUtils applies; phones get a white icon on a
        // round translucent background.
        if (ScreenUtils.isTabletDevice(getContext())) {
            mLiketTextView.setText(getResources().getString(R.string.lks_icon_like_));
            mLiketTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x36)));
            ResUtils.setTextColor(mLiketTextView);
        } else {
            mLiketTextView.setBackground(getResources().getDrawable(R.drawable.bg_circle_5000000_saas));
            mLiketTextView.setText(getResources().getString(R.string.lks_icon_like_));
            mLiketTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x32)));
            mLiketTextView.setTextColor(Color.WHITE);
        }

        mLiketTextView.setGravity(Gravity.CENTER);
        mLiketTextView.setOnClickListener(this);
        addView(mLiketTextView);
        // Same default-params cast as for the tips; the button becomes an x60 square in the
        // top-right corner with x20 top and right margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLiketTextView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x60);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.x60);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);// 对齐父view右端
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.x20), 0);
        // Hidden until onLiveStart; VdsAgent is told about each visibility change made in code.
        mLiketTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLiketTextView, View.GONE);
        // Touches on the container go to DoubleClickListener, which reports back through oneClick
        // and doubleClick.
        setOnTouchListener(new DoubleClickListener(this));

        // The layout depends on which parent the container is attached to, so it is decided on
        // every attach rather than once in the constructor.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewGroup.LayoutParams layoutParams = ReceiveStreamVideoContainer.this.getLayoutParams();
                // getParent is cast directly, so the container must be attached inside a
                // ViewGroup.
                ViewGroup parent = (ViewGroup) getParent();
                // Inside topContainer, the container fills its parent and the like button moves
                // into the parent's rl_top bar, left of tv_menu and vertically centered.
                if (parent.getId() == R.id.topContainer) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(layoutParams);
                    ((ViewGroup) mLiketTextView.getParent()).removeView(mLiketTextView);
                    // The button was detached first because adding a view that still has a parent
                    // throws IllegalStateException; here it loses its round background and gets
                    // the larger x43 text.
                    mLiketTextView.setBackground(null);
                    mLiketTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x43)));
                    RelativeLayout rl_top = parent.findViewById(R.id.rl_top);
                    RelativeLayout.LayoutParams likeTvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    likeTvLp.addRule(LEFT_OF, R.id.tv_menu);
                    likeTvLp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.x35), 0);
                    likeTvLp.addRule(CENTER_VERTICAL);
                    rl_top.addView(mLiketTextView, likeTvLp);
                } else if (parent.getId() == R.id.rl_teacher_conteiner) {
                    // Inside rl_teacher_conteiner, the container takes the fixed vertical-room
                    // size and the like button returns to this container's corner.
                    layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.room_vertical_receive_stream_viewo_container_width);
                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.room_vertical_receive_stream_viewo_container_height);
                    setLayoutParams(layoutParams);
                    likeBtnReback();
                } else if (parent.getClass().getSimpleName().equals(LandscapeContainer.class.getSimpleName())) {
                    // A LandscapeContainer parent, matched by simple class name, only gets the
                    // like button back; the container size is left unchanged.
                    likeBtnReback();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Moves the like button back with its phone styling and top-right params; it does nothing when
     * the button already lives here, so repeated attaches don't re-add it.
     */
    private void likeBtnReback() {
        if (mLiketTextView.getParent() != ReceiveStreamVideoContainer.this) {
            ((ViewGroup) mLiketTextView.getParent()).removeView(mLiketTextView);
            mLiketTextView.setBackground(getResources().getDrawable(R.drawable.bg_circle_5000000_saas));
            mLiketTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x32)));
            RelativeLayout.LayoutParams likeTvLp = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.x60),
                    getResources().getDimensionPixelOffset(R.dimen.x60)
            );
            likeTvLp.addRule(ALIGN_PARENT_RIGHT);// 对齐父view右端
            likeTvLp.addRule(ALIGN_PARENT_TOP);
            likeTvLp.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.x20), 0);
            ReceiveStreamVideoContainer.this.addView(mLiketTextView, likeTvLp);
        }
    }

    @Override
    public void oneClick() {
    }

    /**
     * A double tap calls getCoursewareView only when both SDK objects exist, the screen is not
     * locked and getLiveStatus returns true.
     */
    @Override
    public void doubleClick() {
        if (CallbackManager.getInstance().roomSDKManage != null
                && CallbackManager.getInstance().roomGeneralUI != null
                && !CallbackManager.getInstance().roomGeneralUI.getLockSceeen()
                && CallbackManager.getInstance().roomSDKManage.getLiveStatus()
                ) {
            CallbackManager.getInstance().roomSDKManage.getCoursewareView();
        }

    }

    /**
     * Only the like button registers this listener, and its selected flag marks a like in
     * cooldown. A click while selected just shows the too-frequent toast. Otherwise the like is
     * sent, the button is selected and shows the filled icon, and runnable undoes both after
     * Config.LIKE_TIME_INTERVAL.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.isSelected()) {
            ToastUtils.getInstance().showInCenter(getResources().getString(R.string.Operation_Too_Frequent));
            return;
        }
        if (CallbackManager.getInstance().roomSDKManage != null) {
            String teacherId = CallbackManager.getInstance().roomSDKManage.getReceiceStreamVideoContainerUserId();
            // A missing SDK manager, an empty teacher id or a locked screen makes the click do
            // nothing: no toast and no cooldown.
            if (!TextUtils.isEmpty(teacherId)
                    && CallbackManager.getInstance().roomGeneralUI != null
                    && !CallbackManager.getInstance().roomGeneralUI.getLockSceeen()
                    ) {
                CallbackManager.getInstance().roomSDKManage.onLike(teacherId);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                v.setSelected(true);
                mLiketTextView.setText(getResources().getString(R.string.lks_icon_full_like_));
                mHandler.postDelayed(runnable, Config.LIKE_TIME_INTERVAL);
            }
        }
    }

    /**
     * Ends the like cooldown by clearing the selected flag and restoring the outline icon, so
     * onClick accepts the next like.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLiketTextView != null) {
                mLiketTextView.setSelected(false);
                mLiketTextView.setText(getResources().getString(R.string.lks_icon_like_));
            }
        }
    };

    /**
     * Accepts a stream view only when both arguments are non-null, the identity is not STUDENT,
     * the view is not already inside any ReceiveStreamVideoContainer, and the like button has a
     * parent, because addVideoView positions by that button's index. The insert runs directly on
     * the main thread or is handed to it from other threads.
     */
    @Override
    public void onReceicedVideoStream(final View v, IdentityEnum identityEnum, String userId) {
        if (v == null || identityEnum == null) {
            return;
        } else {
            if (identityEnum == IdentityEnum.STUDENT) {
                return;
            }
            if (v != null) {
                if (v.getParent() != null && v.getParent() instanceof ReceiveStreamVideoContainer) {
                    return;
                }
            }
            if (mLiketTextView != null && mLiketTextView.getParent() != null) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    addVideoView(v);
                } else {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            addVideoView(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Detaches the view from any old parent, then inserts it at the like button's index so the
     * button stays drawn above it. For example, with the tips at 0 and the button at 1, the video
     * goes to index 1 and the button moves to 2. The index and count come from the button's
     * current parent.
     */
    private void addVideoView(final View v) {
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        int index = ((ViewGroup) mLiketTextView.getParent()).indexOfChild(mLiketTextView);
        int childCount = ((ViewGroup) mLiketTextView.getParent()).getChildCount();
        addView(v, index >= childCount ? (childCount - 1) : index);
        // Relies on the same default-params cast; the fill-parent size is applied in a post, and
        // only then is the view recorded in mReceiveVideoStreamView.
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        v.post(new Runnable() {
            @Override
            public void run() {
                v.setLayoutParams(layoutParams);
                mReceiveVideoStreamView = v;
            }
        });

    }

    /**
     * Restyles the tips for the new orientation on phones. It returns early on tablets, and when
     * the tips text size already equals px2sp of the target dimension (x20 landscape, x27
     * portrait). Landscape uses smaller text and a y314 by x166 drawable. Portrait restores x24
     * text and the intrinsic drawable size, resizes the container to the vertical-room dimensions
     * and shows a hidden stream view again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && mTipsTextView.getTextSize() == SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x20))) {
            return;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && mTipsTextView.getTextSize() == SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x27))) {
            return;
        }else if(ScreenUtils.isTabletDevice(getContext())){
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x20)));
            Drawable drawable = getResources().getDrawable(R.drawable.tips_video_container_saas);
            drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.y314), getResources().getDimensionPixelOffset(R.dimen.x166));
            mTipsTextView.setCompoundDrawables(null, drawable, null, null);
            mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y10));
        } else {
            mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x24)));
            Drawable drawable = getResources().getDrawable(R.drawable.tips_video_container_saas);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTipsTextView.setCompoundDrawables(null, drawable, null, null);
            mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y17));
            // This resets the container's own size, so the cast requires the parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.room_vertical_receive_stream_viewo_container_width);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.room_vertical_receive_stream_viewo_container_height);
            setLayoutParams(layoutParams);
            if (mReceiveVideoStreamView != null) {
                if (mReceiveVideoStreamView.getVisibility() == GONE) {
                    mReceiveVideoStreamView.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(mReceiveVideoStreamView, VISIBLE);
                }
            }
        }
    }

    /**
     * Only a SurfaceView leaving this container changes the tips. It shows the teacher-offline
     * text when the SDK reports the teacher not in the room, and the camera-off text otherwise,
     * including when the SDK manager is null.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof SurfaceView) {
            if (CallbackManager.getInstance().roomSDKManage != null
                    && !CallbackManager.getInstance().roomSDKManage.getTeacherOnRoom()) {
                onTeacherLevelRoom();
            } else {
                onTeacherCloseCamera();
            }
        }
    }

    /**
     * Removes each child whose tag is a String equal to userId and forgets the recorded stream
     * view; a null or empty userId is ignored. childCount is read once, so after a removal, later
     * indexes can pass the shrunk list, where getChildAt returns null and the null check skips
     * them.
     */
    @Override
    public void onRemovedVideoStream(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt != null && childAt.getTag() != null) {
                    if (childAt.getTag() instanceof String && childAt.getTag().equals(userId)) {
                        removeView(childAt);
                        mReceiveVideoStreamView = null;
                    }
                }
            }
        }
    }

    /**
     * Shows the camera-off text with its drawable at intrinsic minimum size on phones, x340 by
     * y181 on tablets, and y48 padding.
     */
    @Override
    public void onTeacherCloseCamera() {
        setTips(getResources().getString(R.string.teacher_not_open_camera));
        Drawable drawable = getResources().getDrawable(R.drawable.tips_video_container_saas);
        int width=drawable.getMinimumWidth();
        int height=drawable.getMinimumHeight();
        if(ScreenUtils.isTabletDevice(getContext())){
            width=getResources().getDimensionPixelOffset(R.dimen.x340);
            height=getResources().getDimensionPixelOffset(R.dimen.y181);
        }
        drawable.setBounds(0
                , 0
                , width
                , height
        );
        mTipsTextView.setCompoundDrawables(
                null
                , drawable
                , null
                , null
        );
        mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y48));
    }

    /**
     * Shows the teacher-offline text and drawable at intrinsic minimum size with y24 padding;
     * unlike onTeacherCloseCamera, there is no tablet size.
     */
    @Override
    public void onTeacherLevelRoom() {
        setTips(getResources().getString(R.string.teacher_off_line_));
        Drawable drawable = getResources().getDrawable(R.drawable.receive_stream_teacher_unonline_saas);
        drawable.setBounds(0
                , 0
                , drawable.getMinimumWidth()
                , drawable.getMinimumHeight()
        );
        mTipsTextView.setCompoundDrawables(
                null
                , drawable
                , null
                , null
        );
        mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y24));
    }

    /**
     * Changes visibility only for a recorded stream view that is still a direct child; GONE also
     * sets the camera-closed tip, while INVISIBLE leaves the tips alone.
     */
    @Override
    public void setReceiveVideoVisibility(int visibility) {
        if (mReceiveVideoStreamView != null
                && mReceiveVideoStreamView.getParent() != null
                && mReceiveVideoStreamView.getParent() == this
                ) {
            mReceiveVideoStreamView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(mReceiveVideoStreamView, visibility);
            if (visibility == GONE) {
                setTips(getResources().getString(R.string.alread_close_teacher_camera));
            }
        }
    }

    /**
     * The like button becomes visible when the live session starts, in whichever parent it
     * currently sits.
     */
    @Override
    public void onLiveStart() {
        if (mLiketTextView != null) {
            mLiketTextView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mLiketTextView, VISIBLE);
        }
    }

    @Override
    public void setCurrentTeachingUserId(String userId) {

    }

    /**
     * The text change goes through ThreadUtils.runOnMainThread, so callers on any thread can use
     * this, and the label changes when that runnable runs.
     */
    public void setTips(final CharSequence text) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mTipsTextView != null) {
                    mTipsTextView.setText(text);
                }
            }
        });
    }

}
