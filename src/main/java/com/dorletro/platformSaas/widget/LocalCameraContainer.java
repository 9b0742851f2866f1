/*
 * Holds the local camera video together with a centred tip text and icon, plus a close button that
 * is attached only while a SurfaceView or a child tagged TAG_LOCAL_VIDEO_VIEW is present. Adding
 * such a child attaches and shows the button, and removing it restores the no-camera style and
 * drops the button. On attach, the container restyles itself according to its parent. Under
 * rl_container it gets a fixed bottom-left size, and under a LandscapeContainer it uses the SDK
 * live status to choose the tip text and icon. Taps reach it through MoveRelativeLayout's dispatch
 * callback, and a tap on the close button asks the SDK to disable the camera unless the screen is
 * locked.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.SizeUtils;

/**
 * 本地视频的容器
 */
public class LocalCameraContainer extends MoveRelativeLayout implements View.OnAttachStateChangeListener, MoveRelativeLayout.OnDispatchClickEvent {
	private UnicodeTextView mTipsTextView;
	/**
	 * Public so LandscapeContainer can hit-test it. It is created in init() but attached only when
	 * a video child arrives.
	 */
	public UnicodeTextView mCloseTextView;

	public LocalCameraContainer(Context context) {
		this(context, null);
	}

	public LocalCameraContainer(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LocalCameraContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mTipsTextView = new UnicodeTextView(getContext());
		mTipsTextView.setGravity(Gravity.CENTER);
		mTipsTextView.setTextColor(getResources().getColor(R.color.color_999999));
		mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x24)));
		mTipsTextView.setText(R.string.please_wait_patiently_for_the_course_to_begin_);
		Drawable end = getResources().getDrawable(R.drawable.tips_video_container_saas);
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
		// applied first.
		end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());

		// The icon sits above the text.
		mTipsTextView.setCompoundDrawables(null, end, null, null);
		mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen
				.y17));

		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
				.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mTipsTextView, textParams);

		mCloseTextView = new UnicodeTextView(getContext());
		mCloseTextView.setBackground(getResources().getDrawable(R.drawable.bg_circle_5000000_saas));
		mCloseTextView.setText(getResources().getString(R.string.lks_icon_close_));
		int textSize;
		// Tablets use the smaller x18 dimension and phones use x32.
		if (ScreenUtils.isTabletDevice(getContext())) {
			textSize = getResources().getDimensionPixelSize(R.dimen.x18);
		} else {
			textSize = getResources().getDimensionPixelSize(R.dimen.x32);
		}
		mCloseTextView.setTextSize(SizeUtils.px2sp(textSize));
		mCloseTextView.setTextColor(Color.WHITE);
		mCloseTextView.setGravity(Gravity.CENTER);
		mCloseTextView.setEnabled(true);
		int offset = 0;
		if (ScreenUtils.isTabletDevice(getContext())) {
			offset = getResources().getDimensionPixelOffset(R.dimen.x10);
		} else {
			offset = getResources().getDimensionPixelOffset(R.dimen.x20);
		}
		textParams.setMargins(0, offset, offset, 0);

		// If the SDK already reports live status at construction, the default camera icon is shown
		// and the close button hidden.
		if (CallbackManager.getInstance().roomSDKManage != null && CallbackManager.getInstance().roomSDKManage.getLiveStatus()) {
			setNotCameraStyle();
		}
		// Registers itself for both callbacks, so onViewAttachedToWindow and onClick(float, float)
		// run without any outside wiring.
		addOnAttachStateChangeListener(this);
		setOnDispatchClickEvent(this);
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		ViewParent parent = getParent();
		// Enabled only while hosted in rl_container, so it is disabled inside a
		// LandscapeContainer.
		setEnabled(((ViewGroup) parent).getId() == R.id.rl_container);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		boolean isStart = (CallbackManager.getInstance().roomSDKManage != null && CallbackManager
				.getInstance()
				.roomSDKManage.getLiveStatus());
		// Portrait host: fixed x320 by y250 size at the bottom-left, with the default tip size and
		// icon.
		if (((View) parent).getId() == R.id.rl_container) {
			layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x320);
			layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y250);
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) layoutParams).addRule(ALIGN_PARENT_BOTTOM);
				((RelativeLayout.LayoutParams) layoutParams).addRule(ALIGN_PARENT_LEFT);
			}
			setLayoutParams(layoutParams);
			mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x24)));
			Drawable end = getResources().getDrawable(R.drawable.tips_video_container_saas);
			end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());

			mTipsTextView.setCompoundDrawables(null, end, null, null);
			mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen
					.y17));
		} else if (((View) parent).getClass().getSimpleName().equals(LandscapeContainer.class.getSimpleName())) {
			// The landscape host is matched by class simple name. When live (isStart), it shows
			// the closed-camera text with the default camera icon at y140 square; otherwise it
			// shows the waiting text with the tip icon at y314 by x166.
			mTipsTextView.setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.x20)));
			mTipsTextView.setText(getResources().getString(isStart ? R.string.closed_camera : R.string.please_wait_patiently_for_the_course_to_begin_));
			Drawable end = getResources().getDrawable(isStart ? R.drawable.local_camera_default_saas : R.drawable.tips_video_container_saas);
			end.setBounds(0, 0, getResources().getDimensionPixelOffset(isStart ? R.dimen.y140 : R.dimen.y314), getResources().getDimensionPixelOffset(isStart ? R.dimen.y140 : R.dimen.x166));
			mTipsTextView.setCompoundDrawables(null, end, null, null);
			mTipsTextView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y10));
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//竖屏时恢复视频窗口尺寸
		ViewGroup parent = (ViewGroup) getParent();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Restores the fixed size only when the device turns to portrait while the parent is
		// rl_container; other parents are left alone.
		if (parent != null && parent.getId() == R.id.rl_container && getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x320);
			layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.y250);
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) layoutParams).addRule(ALIGN_PARENT_BOTTOM);
				((RelativeLayout.LayoutParams) layoutParams).addRule(ALIGN_PARENT_LEFT);
			}
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * Swaps the icon to the default camera image and hides the close button; the tip text is
	 * unchanged. Called from init() when live and whenever a video child is removed.
	 */
	private void setNotCameraStyle() {
		Drawable end = getResources().getDrawable(R.drawable.local_camera_default_saas);
		end.setBounds(0, 0, end.getMinimumWidth(), end
				.getMinimumHeight());
		mTipsTextView.setCompoundDrawables(null, end, null, null);
		mCloseTextView.setVisibility(GONE);
		VdsAgent.onSetViewVisibility(mCloseTextView, GONE);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {

	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Adding mCloseTextView below re-enters this method, but the button is neither a
		// SurfaceView nor tagged, so only the final block runs for it. Its params are then edited
		// in place into a square of x60 on phones or x45 on tablets, pinned top-right with a
		// margin of x20 or x10.
		if (child instanceof SurfaceView || (child.getTag() != null && "TAG_LOCAL_VIDEO_VIEW"
				.equals(child.getTag().toString()))) {
			addView(mCloseTextView);
			LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCloseTextView.getLayoutParams();
			int viewSize;
			if (ScreenUtils.isTabletDevice(getContext())) {
				viewSize = getResources().getDimensionPixelSize(R.dimen.x45);
			} else {
				viewSize = getResources().getDimensionPixelSize(R.dimen.x60);
			}
			layoutParams.width = viewSize;
			layoutParams.height = viewSize;
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			layoutParams.addRule(ALIGN_PARENT_TOP);
			int offset = 0;
			if (ScreenUtils.isTabletDevice(getContext())) {
				offset = getResources().getDimensionPixelOffset(R.dimen.x10);
			} else {
				offset = getResources().getDimensionPixelOffset(R.dimen.x20);
			}
			layoutParams.setMargins(0, offset, offset, 0);
		}
		// Runs for every added child, so the close button is raised to the top and made visible
		// whenever it is attached.
		if (mCloseTextView != null && mCloseTextView.getParent() != null) {
			mCloseTextView.bringToFront();
			mCloseTextView.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(mCloseTextView, VISIBLE);
		}
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Losing the video child reverts to the no-camera style and detaches the close button;
		// removing the button itself does not match this test.
		if (child instanceof SurfaceView || (child.getTag() != null && "TAG_LOCAL_VIDEO_VIEW"
				.equals(child.getTag().toString()))) {
			setNotCameraStyle();
			removeView(mCloseTextView);
		}
	}

	/**
	 * Removes every direct video child, and each removal triggers onViewRemoved, which resets the
	 * style.
	 */
	public void removeSurfaceviewChild() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView == null) {
				continue;
			}
			Object tag = childView.getTag();
			LoggerUtils.d("removeSurfaceviewChild.childView = " + childView + " tag = " + tag);
			if (childView instanceof SurfaceView || (tag != null && "TAG_LOCAL_VIDEO_VIEW"
					.equals(tag.toString()))) {
				removeView(childView);
			}
		}
	}
	/**
	 * Only direct SurfaceView children are changed; tagged views of other types are not. true
	 * places the surface above the window content, and false below it.
	 */
	public void setSurfaceviewZOrder(boolean isTop) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = getChildAt(i);
			if (childView instanceof SurfaceView) {
				((SurfaceView) childView).setZOrderOnTop(isTop);
				((SurfaceView) childView).setZOrderMediaOverlay(isTop);
			}
		}
	}

	@Override
	public void onClick(float x, float y) {
		// x and y are compared with the close button's rectangle from calcViewScreenLocation. The
		// camera is disabled only when roomGeneralUI exists and getLockSceeen is false; otherwise
		// the tap does nothing.
		if (calcViewScreenLocation(mCloseTextView).contains(x, y)) {
			if (CallbackManager.getInstance().roomGeneralUI != null && !CallbackManager
					.getInstance()
					.roomGeneralUI.getLockSceeen()) {
				if (CallbackManager.getInstance().roomSDKManage != null) {
					CallbackManager.getInstance().roomSDKManage.onSetCameraEnable(false);
				}
			}
		}
	}
}
