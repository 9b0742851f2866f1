/*
 * Moves the classroom video views into a landscape layout and back again. When this layout becomes
 * visible, or first gets a non-zero width, while the device is in landscape, show() takes the
 * course container, the teacher stream container and the local camera container out of their
 * current parents. It places the course container in the left two thirds and the other two in the
 * top and bottom halves of the right third. Each former parent is kept in a field so that hiden()
 * can put the view back when this layout goes GONE. set() must supply the course container first,
 * and the teacher and camera parts run only when the context is a ClassroomActivity.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.activity.ClassroomActivity;
import com.dorletro.platformSaas.fragment.TeacherFragment;
import com.dorletro.platformSaas.utils.ViewClickUtils;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.utils.LoggerUtils;

public class LandscapeContainer extends RelativeLayout implements View.OnClickListener {
	private final String TAG = getClass().getSimpleName();
	private CourseContainer mCourseContainer;
	/**
	 * Parent the course container had before show() moved it here; hiden() returns the container
	 * to it, and stays null if the container was never taken from another parent.
	 */
	private ViewGroup mCourseViewGroup;
	private LocalCameraContainer mLocalCameraContainer;
	private ReceiveStreamVideoContainer mReceiveStreamVideoContainer;
	/**
	 * Former parents of the teacher stream view and of the camera view, used by hiden() in the
	 * same way as mCourseViewGroup.
	 */
	private ViewGroup mReceiveSreamVideoViewGroup;
	private ViewGroup mLocalCameraViewGroup;


	public LandscapeContainer(Context context) {
		this(context, null);
	}

	public LandscapeContainer(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LandscapeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Must be called before the first show(), which reads mCourseContainer without a null check.
	 */
	public void set(CourseContainer courseContainer) {
		mCourseContainer = courseContainer;
	}

	private void init() {
		setBackgroundColor(Color.WHITE);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {//适配xml内部增加的逻辑
		if (child instanceof CourseContainer) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) params;
			layoutParams.width = getWidth() / 3 * 2;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			layoutParams.addRule(ALIGN_PARENT_LEFT);
			super.addView(child, index, layoutParams);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Ignores calls before the view is attached or measured, because show() sizes children
		// from getWidth(); the first measured size is handled in onSizeChanged instead.
		if (getParent() == null || getWidth() <= 0) {
			return;
		}
		// The visibility may belong to an ancestor (changedView), so hiding any enclosing view
		// also sends the children back.
		if (visibility == GONE) {
			hiden();
		} else if (visibility == VISIBLE) {
			// Becoming visible in portrait leaves every view where it is.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				show();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the first change from zero width calls show(); later resizes, such as a rotation
		// while shown, do not re-lay-out the moved children.
		if (w > 0 && oldw == 0) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				show();
			}
		}
	}

	private void show() {
		// Deferred to the message queue so the reparenting does not run inside the visibility or
		// size callback that triggered it.
		post(new Runnable() {
			@Override
			public void run() {
				LoggerUtils.d(TAG + ".show");
				if (mCourseContainer.getParent() != null) {//如果是增加了成功了  那么就移除
					// Only a foreign parent is recorded. If show() runs again while the container
					// is already here, the earlier saved parent is kept.
					if (mCourseContainer.getParent() != LandscapeContainer.this) {
						mCourseViewGroup = (ViewGroup) mCourseContainer.getParent();
					}
					((ViewGroup) mCourseContainer.getParent()).removeView(mCourseContainer);
				}
				RelativeLayout.LayoutParams courseLayoutParams = new RelativeLayout.LayoutParams(getWidth() / 3 * 2, LayoutParams.MATCH_PARENT);
				// Goes through the addView override above, which applies the two-thirds width and
				// left alignment.
				addView(mCourseContainer, 0);
				if (getContext() instanceof ClassroomActivity) {
					ClassroomActivity activity = (ClassroomActivity) getContext();
					TeacherFragment teacherFragment = activity.getTeacherFragment();				//对于老师视频窗口
					if (teacherFragment != null) {
						mReceiveStreamVideoContainer = teacherFragment.receiveStreamVideoContainer;
						if (mReceiveStreamVideoContainer != null) {
							if (mReceiveStreamVideoContainer.getParent() != null) {
								if (mReceiveStreamVideoContainer.getParent() != LandscapeContainer.this) {
									mReceiveSreamVideoViewGroup = (ViewGroup) mReceiveStreamVideoContainer.getParent();
								}
								((ViewGroup) mReceiveStreamVideoContainer.getParent()).removeView(mReceiveStreamVideoContainer);
							}
							// Top half of the right third: a 1800x900 layout gives a 600x450
							// teacher view.
							RelativeLayout.LayoutParams teacherParams = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
							teacherParams.addRule(ALIGN_PARENT_RIGHT);
							teacherParams.addRule(ALIGN_PARENT_TOP);
							// Index 1 keeps the teacher view after the course view in drawing
							// order.
							addView(mReceiveStreamVideoContainer, 1, teacherParams);
						}
					}
					// The camera container is shared with the activity. If none exists yet, one is
					// created and stored back so the activity holds the same instance.
					mLocalCameraContainer = activity.localCameraContainer;
					if (mLocalCameraContainer == null) {
						mLocalCameraContainer = new LocalCameraContainer(getContext());
						activity.localCameraContainer = mLocalCameraContainer;
					} else if (mLocalCameraContainer.getParent() != null) {
						if (mLocalCameraContainer.getParent() != LandscapeContainer.this) {
							mLocalCameraViewGroup = (ViewGroup) mLocalCameraContainer.getParent();
						}
						((ViewGroup) mLocalCameraContainer.getParent()).removeView(mLocalCameraContainer);
					}
					RelativeLayout.LayoutParams localCameraParams = new RelativeLayout.LayoutParams(getWidth() / 3, getHeight() / 2);
					localCameraParams.addRule(ALIGN_PARENT_RIGHT);
					localCameraParams.addRule(ALIGN_PARENT_BOTTOM);
					// Bottom half of the right third. It is appended last, so it draws above the
					// other children.
					addView(mLocalCameraContainer, localCameraParams);
					// Turns off the on-top z-order of its SurfaceView children while embedded
					// here; hiden() turns it back on.
					mLocalCameraContainer.setSurfaceviewZOrder(false);
				}
			}
		});

	}

	/**
	 * Reverses show(), posting each restore on the former parent's queue. A view whose saved
	 * parent is null is not put back there.
	 */
	private void hiden() {
		if (mCourseViewGroup != null) {
			mCourseViewGroup.post(new Runnable() {
				@Override
				public void run() {
					if (mCourseContainer != null) {
						if (mCourseContainer.getParent() != null) {//如果是增加了成功了  那么就移除
							((ViewGroup) mCourseContainer.getParent()).removeView(mCourseContainer);
						}
						// The course view goes back at index 0, filling its old parent.
						mCourseViewGroup.addView(mCourseContainer, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					}
				}
			});
		}

		if (mReceiveSreamVideoViewGroup != null) {
			mReceiveSreamVideoViewGroup.post(new Runnable() {
				@Override
				public void run() {
					if (mReceiveStreamVideoContainer != null) {
						if (mReceiveStreamVideoContainer.getParent() != null) {//如果是增加了成功了  那么就移除
							((ViewGroup) mReceiveStreamVideoContainer.getParent()).removeView(mReceiveStreamVideoContainer);
						}
						// Restored at index 0 with the default layout params.
						mReceiveSreamVideoViewGroup.addView(mReceiveStreamVideoContainer, 0);
					}
				}
			});
		}

		// The camera view is removed from wherever it is, but it is re-added only when the SDK
		// reports the camera on; otherwise it stays detached.
		if (CallbackManager.getInstance().roomSDKManage != null && mLocalCameraContainer != null) {
			if (mLocalCameraContainer.getParent() != null) {
				((ViewGroup) mLocalCameraContainer.getParent()).removeView(mLocalCameraContainer);
			}
			if (CallbackManager.getInstance().roomSDKManage.getCameraStatus()) {
				if (mLocalCameraViewGroup == null) {
					// Falls back to the activity's rl_container when show() found the camera
					// unparented or created it. This casts the context to ClassroomActivity.
					mLocalCameraViewGroup = ((ClassroomActivity) getContext()).rl_container;
				}
				mLocalCameraViewGroup.post(new Runnable() {
					@Override
					public void run() {
						if (mLocalCameraContainer != null) {
							// Fixed x320 by y250 size at the bottom-left corner, matching the
							// sizing LocalCameraContainer applies under rl_container.
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x320), getResources().getDimensionPixelOffset(R.dimen.y250));
							if (layoutParams instanceof RelativeLayout.LayoutParams) {
								layoutParams.addRule(ALIGN_PARENT_BOTTOM);
								layoutParams.addRule(ALIGN_PARENT_LEFT);
							}
							mLocalCameraViewGroup.addView(mLocalCameraContainer, layoutParams);
							// Puts the video surface above the window content again, so it shows
							// over the portrait layout.
							mLocalCameraContainer.setSurfaceviewZOrder(true);
						}
					}
				});
			}
		}
	}

	/**
	 * Returns true only when the touch is inside a container currently hosted here and also on
	 * that container's overlay view: mCloseTextView for the camera, mLiketTextView for the stream.
	 * Containers in other parents are never matched.
	 */
	public boolean onDispatchTouch(MotionEvent event) {
		boolean isCameraCover = false;
		if (mLocalCameraContainer != null && mLocalCameraContainer.getParent() == this && ViewClickUtils.isClickEt(mLocalCameraContainer, event)) {
			if (ViewClickUtils.isClickEt(mLocalCameraContainer.mCloseTextView, event)) {
				isCameraCover = true;
			}
		}
		boolean isStreamCover = false;
		if (mReceiveStreamVideoContainer != null && mReceiveStreamVideoContainer.getParent() == this && ViewClickUtils.isClickEt(mReceiveStreamVideoContainer, event)) {
			if (ViewClickUtils.isClickEt(mReceiveStreamVideoContainer.mLiketTextView, event)) {
				isStreamCover = true;
			}
		}
		return isStreamCover || isCameraCover;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Only reports the click to VdsAgent; no other action follows.
		VdsAgent.onClick(this, v);
	}
}
