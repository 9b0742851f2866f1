/*
 * Shows a strip for the playing audio: a looping GIF icon next to a one-line audio name. It lives
 * inside a RelativeLayout parent whose layout params it rewrites. Attaching registers for
 * "tab_selected" broadcasts, applies the layout for the current configuration and starts the GIF.
 * Detaching stops the GIF, unregisters the receiver and clears the list padding it added. On
 * phones in portrait the strip sits at the parent's bottom and pads the selected tab fragment's
 * list by its own height; on phones in landscape it shrinks to the icon alone; on tablets it
 * becomes a fixed-width tab placed from the course container's bounds. The pause state is kept in
 * a field so that a GIF that finishes loading late still follows it.
 */
package com.dorletro.platformSaas.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.fragment.AssistantFragment;
import com.dorletro.platformSaas.fragment.ClassmateFragment;
import com.dorletro.platformSaas.fragment.DiscussFragment;
import com.dorletro.platformSaas.manager.ImageLoadManager;
import com.dorletro.platformSaas.utils.ResUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;
import com.syvaNo.util.ThreadUtils;

import java.util.List;

public class InsertAudioView extends LinearLayout implements View.OnAttachStateChangeListener {
    private TextView tv_name;
    private ImageView iv_gif;
    /**
     * Last requested pause state, read back by the GIF load listener because onIsPause can run
     * before the GIF drawable exists.
     */
    private boolean mAudioPaused = false;
    /**
     * Last tab position passed to the private tabPositionChange; replayed when the phone layout
     * returns to portrait.
     */
    private int mPosition;
    /**
     * Tab fragments supplied by the public tabPositionChange; while null, position changes and
     * reset do nothing.
     */
    private List<Fragment> mFragments;
    /**
     * Registered in onViewAttachedToWindow and unregistered in onViewDetachedFromWindow, so it
     * only reacts while the view is attached.
     */
    private BroadcastReceiver mTabSelectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // Tablets ignore tab selections; their placement is driven by the course container in
            // onConfigurationChanged instead.
            if (intent == null || ScreenUtils.isTabletDevice(getContext())) return;
            // A missing extra yields -1, which fails the range check in tabPositionChange, so
            // nothing changes.
            int position = intent.getIntExtra("position", -1);
            tabPositionChange(position);
        }
    };

    public InsertAudioView(Context context) {
        this(context, null);
    }

    public InsertAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InsertAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds both children in code; the GIF is added first, so it stays child 0 until the tablet
     * layout brings it to the front.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // These are the same paddings that the portrait branch of onConfigurationChanged restores.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.x25),
                getResources().getDimensionPixelOffset(R.dimen.y7),
                getResources().getDimensionPixelOffset(R.dimen.x25),
                getResources().getDimensionPixelOffset(R.dimen.y7)
        );
        //gif图
        LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.x80),
                getResources().getDimensionPixelSize(R.dimen.x80)
        );
        iv_gif = new ImageView(getContext());
        iv_gif.setBackgroundResource(R.drawable.bg_insert_audio_saas);
        ResUtils.setShapeColor(iv_gif);
        // The listener replays mAudioPaused once the GIF decodes, because until then getDrawable
        // holds no GifDrawable to start or stop.
        ImageLoadManager.loadGif(R.drawable.ic_insert_audio_saas, iv_gif, mRequestListener);
        addView(iv_gif, params);
        //音频名字
        tv_name = new TextView(getContext());
        tv_name.setGravity(Gravity.CENTER_VERTICAL);
        tv_name.setMaxLines(1);
        tv_name.setTextColor(getResources().getColor(R.color.color_333333));
        // The x28 dimension is in pixels and setTextSize(float) takes sp, so the value is
        // converted first.
        tv_name.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x28)));
        tv_name.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(getResources().getDimensionPixelOffset(R.dimen.x25), 0, 0, 0);
        addView(tv_name, params1);
        // Listening to its own attach state makes attach and detach drive receiver registration,
        // layout and playback.
        addOnAttachStateChangeListener(this);
    }

    /**
     * Both callbacks return false, so Glide still delivers the result or error to the ImageView
     * target as usual.
     */
    private RequestListener<GifDrawable> mRequestListener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            onIsPause(mAudioPaused);
            return false;
        }
    };

    /**
     * Stores the state before posting the start or stop to the main thread, so that a GIF that
     * loads later picks up the same state.
     */
    public void onIsPause(final boolean isPause) {
        mAudioPaused = isPause;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (iv_gif != null) {
                    GifDrawable gifDrawable = (GifDrawable) iv_gif.getDrawable();
                    // Null until the GIF load completes; the load listener then calls this method
                    // again with the stored state.
                    if (gifDrawable != null) {
                        if (isPause) {
                            gifDrawable.stop();
                        } else {
                            gifDrawable.start();
                        }
                    }
                }

            }
        });
    }

    /**
     * Only the name is displayed; the TextView truncates it to one line with a trailing ellipsis.
     */
    public void setAudioName(String audioId, String audioName) {
        if (tv_name != null) {
            tv_name.setText(audioName);
        }

    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Assumes the parent is a RelativeLayout; every branch below edits these params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        setBackgroundColor(Color.WHITE);
        // Tablet layout: a fixed-width tab aligned top-left, with the GIF overlapping the start of
        // a rounded name background.
        if (ScreenUtils.isTabletDevice(getContext())) {
            final int gifWidth = getResources().getDimensionPixelSize(R.dimen.x80);
            ViewGroup parent = (ViewGroup) getParent();
            // Looked up among the siblings; without a course container the top margin is left as
            // it was.
            CourseContainer courseContainer = (CourseContainer) parent.findViewById(R.id.courseContainer);
            int width = getResources().getDimensionPixelOffset(R.dimen.x400);
            layoutParams.width = width;
            if (courseContainer != null) {
                boolean isFullScreen = courseContainer.getIsFullScreen();
                Rect globalVisibleRect = new Rect();
                courseContainer.getGlobalVisibleRect(globalVisibleRect);
                // Recomputes the top margin each time the course container is reattached, posted
                // so it runs after the attach callback returns.
                courseContainer.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(final View v) {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean isFullScreen = ((CourseContainer) v).getIsFullScreen();
                                Rect globalVisibleRect = new Rect();
                                v.getGlobalVisibleRect(globalVisibleRect);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                                // Same formula as below, applied to the reattached container's
                                // current bounds and full-screen state.
                                layoutParams.topMargin = globalVisibleRect.bottom - (isFullScreen ? getResources().getDimensionPixelOffset(R.dimen.y220) : getResources().getDimensionPixelOffset(R.dimen.y124)) - gifWidth;
                                setLayoutParams(layoutParams);
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                // Places this view one GIF height plus a fixed offset above the container's
                // visible bottom. For example, a bottom of 900, an offset of 124 and a GIF of 80
                // give 900 - 124 - 80 = 696.
                layoutParams.topMargin = globalVisibleRect.bottom - (isFullScreen ? getResources().getDimensionPixelOffset(R.dimen.y220) : getResources().getDimensionPixelOffset(R.dimen.y124)) - gifWidth;
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The bottom alignment set on attach is dropped, so only the top-left rules position
            // the view.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x43);
            setLayoutParams(layoutParams);
            setBackground(null);
            setPadding(0, 0, 0, 0);
            // The name starts half a GIF width in, so the GIF covers the left end of its
            // background; the padding of half a GIF plus x24 puts the text just right of the GIF.
            LayoutParams layoutParams1 = (LayoutParams) tv_name.getLayoutParams();
            layoutParams1.height = gifWidth;
            int leftMargin = gifWidth / 2;
            layoutParams1.leftMargin = leftMargin;
            tv_name.setLayoutParams(layoutParams1);
            tv_name.setBackgroundResource(R.drawable.bg_insert_audio_tab);
            tv_name.setPadding(leftMargin + getResources().getDimensionPixelOffset(R.dimen.x24), 0, 0, 0);
            tv_name.setTextColor(Color.parseColor("#F9F9F9"));
            // bringToFront moves the GIF to the last child index, so the LinearLayout now lays it
            // out after the name.
            iv_gif.bringToFront();
            LayoutParams layoutParams2 = (LayoutParams) iv_gif.getLayoutParams();
            // With view width W, the name spans from gifWidth/2 to W, so the GIF would start at W;
            // a margin of -W pulls it back to x = 0, over the name's left end.
            layoutParams2.leftMargin = -width;
            iv_gif.setLayoutParams(layoutParams2);
        } else {
            // Phone landscape: the name is hidden and only the GIF on a circular background
            // remains, with wrap_content width and no strip background.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.bottomMargin = 0;
                tv_name.setVisibility(View.GONE);
                // Reports the visibility change to the VdsAgent tracking hook, as every visibility
                // change in this view does.
                VdsAgent.onSetViewVisibility(tv_name, View.GONE);
                setLayoutParams(layoutParams);
                iv_gif.setBackgroundResource(R.drawable.bg_circle_2f9fad);
                setBackgroundColor(Color.TRANSPARENT);
                setPadding(0, 0, 0, 0);
            } else {
                // Phone portrait: restores the default full-width white strip from init.
                iv_gif.setBackgroundResource(R.drawable.bg_insert_audio_saas);
                setBackgroundColor(Color.WHITE);
                setPadding(getResources().getDimensionPixelOffset(R.dimen.x25),
                        getResources().getDimensionPixelOffset(R.dimen.y7),
                        getResources().getDimensionPixelOffset(R.dimen.x25),
                        getResources().getDimensionPixelOffset(R.dimen.y7)
                );
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(layoutParams);
                tv_name.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_name, View.VISIBLE);
                // Restores the bottom margin for the last known tab, which landscape set to zero,
                // and pads its list again.
                tabPositionChange(mPosition);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Paired with the unregisterReceiver call in onViewDetachedFromWindow.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tab_selected");
        getContext().registerReceiver(mTabSelectBroadcastReceiver, intentFilter);
        // Resets to a full-width, bottom-aligned strip before the configuration branch adjusts it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
        // onConfigurationChanged only fires on changes, so the layout for the current
        // configuration is applied here by calling it directly.
        onConfigurationChanged(getResources().getConfiguration());
        onIsPause(false);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Stops the GIF, unregisters the receiver, then removes the list padding while getHeight
        // still holds the value used to add it.
        onIsPause(true);
        getContext().unregisterReceiver(mTabSelectBroadcastReceiver);
        reset();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

        super.setLayoutParams(params);
    }

    /**
     * Defers applying the position until the next global layout, so that getHeight used for the
     * list padding is measured. Landscape skips it because the strip shows only the icon there,
     * and the listener removes itself after one call.
     */
    public void tabPositionChange(final List<Fragment> fragments, final int position) {
        mFragments = fragments;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    tabPositionChange(position);
                }
                InsertAudioView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Worked case: for a DiscussFragment with a 90px-high strip, the strip gets the message-input
     * height as its bottom margin and rv_discuss gets a bottom padding of 90.
     */
    private void tabPositionChange(int position) {
        mPosition = position;
        if (mFragments != null && position >= 0 && position < mFragments.size()) {
            Fragment fragment = mFragments.get(position);
            if (fragment != null) {
                // getView is null before the fragment's view is created, so nothing is padded then.
                View fragmentView = fragment.getView();
                if (fragmentView == null) return;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                int paddingBottom = 0;
                View v = null;
                if (fragment instanceof DiscussFragment) {
                    paddingBottom = getResources().getDimensionPixelOffset(R.dimen.input_message_container_original_height);
                    v = fragmentView.findViewById(R.id.rv_discuss);
                } else if (fragment instanceof AssistantFragment) {
                    v = fragmentView.findViewById(R.id.rv_assistant);
                } else if (fragment instanceof ClassmateFragment) {
                    v = fragmentView.findViewById(R.id.rv_classmate);
                }
                // Tabs other than the discuss tab get a zero bottom margin, so the strip sits at
                // the parent's bottom.
                layoutParams.setMargins(0, 0, 0, paddingBottom);
                setLayoutParams(layoutParams);
                if (v != null) {
                    // The bottom padding of the tab's list is set equal to this view's current
                    // height; it is only rewritten when it differs.
                    if (v.getPaddingBottom() != getHeight()) {
                        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), getHeight());
                    }
                }
            }
        }
    }

    /**
     * Clears only list paddings that equal the current height, so a bottom padding of any other
     * value is kept.
     */
    private void reset() {
        if (mFragments != null) {//重置列表底部内边距
            int childCount = mFragments.size();
            for (int i = 0; i < childCount; i++) {
                Fragment fragment = mFragments.get(i);
                if (fragment != null) {
                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        View v = null;
                        if (fragment instanceof DiscussFragment) {
                            v = fragmentView.findViewById(R.id.rv_discuss);
                        } else if (fragment instanceof AssistantFragment) {
                            v = fragmentView.findViewById(R.id.rv_assistant);
                        } else if (fragment instanceof ClassmateFragment) {
                            v = fragmentView.findViewById(R.id.rv_classmate);
                        }
                        if (v != null) {
                            if (v.getPaddingBottom() == getHeight()) {
                                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
                            }
                        }
                    }
                }

            }
        }
    }

}
