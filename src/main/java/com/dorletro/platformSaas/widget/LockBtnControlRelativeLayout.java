/*
 * Places a lock toggle at the left edge, vertically centred. Adding any child other than a
 * CourseContainer creates the lock button on first use and brings it to the front, while adding a
 * CourseContainer hides it. Tapping the button flips its selected state, passes that state to
 * roomGeneralUI.onSetLockScreen and swaps between the locked and unlocked icons.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.manager.CallbackManager;

public class LockBtnControlRelativeLayout extends RelativeLayout implements View
		.OnClickListener {
	private TextView tv_lock;

	public LockBtnControlRelativeLayout(Context context) {
		this(context, null);
	}

	public LockBtnControlRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public LockBtnControlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * tv_lock is assigned before addView, so the re-entrant addView call finds it non-null and
	 * does not create a second button.
	 */
	private void initLock() {
		if (tv_lock == null) {
			tv_lock = new TextView(getContext());
			tv_lock.setBackgroundResource(R.drawable.ic_course_un_lock_saas);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.x20), 0, 0, 0);
			addView(tv_lock, layoutParams);
			tv_lock.setOnClickListener(this);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// The button is hidden but stays attached; the next non-course child shows it again.
		if (child instanceof CourseContainer) {
			if (tv_lock != null) {
				tv_lock.setVisibility(GONE);
				VdsAgent.onSetViewVisibility(tv_lock, GONE);
			}
		} else {
			initLock();
			tv_lock.bringToFront();
			tv_lock.setVisibility(VISIBLE);
			VdsAgent.onSetViewVisibility(tv_lock, VISIBLE);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The selected flag is the only record of the lock state, and both the callback and the
		// icon read it after this flip.
		v.setSelected(!v.isSelected());
		// With no roomGeneralUI, only the icon changes.
		if (CallbackManager.getInstance().roomGeneralUI != null) {
			CallbackManager.getInstance().roomGeneralUI.onSetLockScreen(v.isSelected());
		}

		v.setBackgroundResource(v.isSelected() ? R.drawable.ic_course_lock_saas : R.drawable
				.ic_course_un_lock_saas);
	}
}
