/*
 * Runs a microphone check before a spoken test. The user records a short clip, can play it back or
 * record again, and then moves on or quits through the hosting SpokenTestActivity. Three flags
 * hold the state: isRecording marks a clip in progress, isTestAgain switches the mic button from
 * recording to playback once a clip exists, and isShowPermissionDialog keeps onPause from stopping
 * a recording while a permission request is on screen. startRecord and stopRecord swap which
 * controls are visible, and AudioHandleUtils does the recording and the playback.
 */
package com.dorletro.dailyRead;

import android.Manifest;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class PreSpokenTestFragment extends SyvaNoFragment {
	@BindView(R.id.iv_wave)
	ImageView mIvRecordWave;
	@BindView(R.id.tv_close_record)
	UnicodeTextView mIvRecording;
	@BindView(R.id.cl_btn_mic)
	ConstraintLayout mClMicBtn;
	@BindView(R.id.iv_mic)
	ImageView mIvMic;
	@BindView(R.id.tv_test_again)
	UnicodeTextView mTestAgainBtn;
	@BindView(R.id.nextBtn)
	UnicodeButtonView mNextBtn;
	/**
	 * Base name of the recorded clip; stopRecord puts the recorder's directory in front of it and
	 * ".amr" after it.
	 */
	private static final String AUDIO_FILE = "dailyread_spoken_hello";
	/**
	 * The two request codes are passed to PermissionsUtil with their permissions.
	 */
	private static final int AUDIO_CODE = 0x21;
	private static final int STORAGE_CODE = 0x22;
	/**
	 * Stays null until the first stopRecord, and startPlaying does nothing while it is empty.
	 */
	private String mAudioPath;
	private boolean isShowPermissionDialog = false;
	private boolean isTestAgain = false;
	private boolean isRecording = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_prespoken_test;
	}

	@Override
	protected BasePresenter initViews() {
		return null;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initEvents() {
		// Test again always records a new clip, which skips the isTestAgain branch in onClick.
		mTestAgainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				startRecord();
			}
		});
	}

	@SuppressWarnings("unused")
	@OnClick({R.id.iv_wave, R.id.cl_btn_mic, R.id.nextBtn, R.id.closeTv})
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// While recording, the wave image is the stop control. The mic button plays the clip once
		// one exists and records otherwise.
		switch (v.getId()) {
			case R.id.iv_wave:
				stopRecord();
				break;
			case R.id.cl_btn_mic:
				if (isTestAgain) {
					startPlaying();
				} else {
					startRecord();
				}
				break;
			case R.id.nextBtn: {
				// getActivity can return null once the fragment is detached, so it is checked
				// before control passes to the activity.
				SpokenTestActivity activity = (SpokenTestActivity) getActivity();
				if (activity != null) {
					activity.onSpokenCountDown();
				}
				break;
			}
			case R.id.closeTv:
				((SpokenTestActivity) (getmActivity())).onQuit();
				break;
			default:
				break;
		}
	}

	private void stopRecord() {
		mIvMic.setImageResource(R.drawable.audio_play);
		mClMicBtn.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mClMicBtn, View.VISIBLE);
		mIvRecording.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(mIvRecording, View.INVISIBLE);
		mIvRecordWave.setVisibility(View.INVISIBLE);
		// The path joins the directory returned by the recorder with the file name; for example, a
		// return of "/rec" gives "/rec/dailyread_spoken_hello.amr".
		mAudioPath = AudioHandleUtils.getInstance().stopRecord() + "/"
				+ AUDIO_FILE + ".amr";
		mTestAgainBtn.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mTestAgainBtn, View.VISIBLE);
		mNextBtn.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mNextBtn, View.VISIBLE);
		// Setting isTestAgain makes the next mic button tap play the clip rather than record.
		isTestAgain = true;
		isRecording = false;
	}

	private void startRecord() {
		// Reset first, so that a true value left over from an earlier request does not stop
		// onPause from ending a recording.
		isShowPermissionDialog = false;
		if (!permissionsIsOpen()) {
			// The flag is set before the request because the dialog pauses the fragment, and
			// onPause reads the flag. This method does not retry by itself after the request.
			isShowPermissionDialog = true;
			requestPermissions();
			return;
		}
		// Loads the wave drawable without caching, then shows it and the recording label while
		// hiding the mic, test-again and next controls.
		new ImageLoadBuilder(getContext())
				.load(R.drawable.wave)
				.needCache(false)
				.into(mIvRecordWave)
				.build();
		mIvRecording.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(mIvRecording, View.VISIBLE);
		mIvRecordWave.setVisibility(View.VISIBLE);
		mClMicBtn.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(mClMicBtn, View.INVISIBLE);
		mTestAgainBtn.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(mTestAgainBtn, View.INVISIBLE);
		mNextBtn.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(mNextBtn, View.INVISIBLE);
		// The recorder starts after the controls switch, and isRecording is set last, so onPause
		// stops only a recording that has actually started.
		AudioHandleUtils.getInstance().startRecord(AUDIO_FILE);
		isRecording = true;
	}

	private void requestPermissions() {
		PermissionsUtil.getInstance().addPermission(Manifest.permission.RECORD_AUDIO, AUDIO_CODE)
				.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_CODE)
				.open(getmActivity());
	}

	/**
	 * Both permissions are needed, and they match the two that requestPermissions asks for.
	 */
	private boolean permissionsIsOpen() {
		return PermissionsUtil.isOpen(Manifest.permission.RECORD_AUDIO, getmActivity())
				&& PermissionsUtil.isOpen(Manifest.permission.WRITE_EXTERNAL_STORAGE, getmActivity());
	}

	private void startPlaying() {
		// Skips playback when no clip exists or one is already playing, so repeated taps do not
		// start overlapping playback.
		if (!TextUtils.isEmpty(mAudioPath) && !AudioHandleUtils.getInstance().isPlaying()) {
			AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
				@SuppressWarnings("unused")
				@Override
				public void onError(String errorMsg) {
					Log.i("Homer onError: ", errorMsg);
				}

				@Override
				public void onCompletion(String errorMsg) {
					Log.i("Homer onError: ", errorMsg);
				}
			}, mAudioPath);
		}
	}

	//弹出权限弹窗时，会调用onPause，进而继续调用stopRecord，导致无法录音
	@Override
	public void onPause() {
		super.onPause();
		// Only an active recording is stopped, so the result buttons appear only after recording.
		if (!isShowPermissionDialog && isRecording) {
			stopRecord();
		}
	}
}
