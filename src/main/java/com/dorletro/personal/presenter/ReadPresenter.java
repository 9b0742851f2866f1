/*
 * Drives a read-aloud exercise. It starts and stops recording through SmartOralManager, receives
 * the manager's callbacks as its listener, and relays start, stop and score events to the
 * ReadView. A successful evaluation keeps the recorded audio's URL so playback can replay it, and
 * onDestroy releases the manager.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.SmartOralBean;
import com.dorletro.manager.oral.SmartOralManager;
import com.dorletro.personal.view.ReadView;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.util.LogUtils;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.util.List;

public class ReadPresenter extends QueryWordPresenter<ReadView> implements SmartOralManager.OnOralEvaluationListener {

    /**
     * URL of the last successfully evaluated recording; it is set to empty after a failed
     * evaluation and is null before any result.
     */
    private String playbackUrl;

    public ReadPresenter(ReadView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        SmartOralManager.release();
    }

    public void startRecoding(String word, int wordLanguageType) {
        if (view == null) {
            return;
        }
        // Registering before each start makes this presenter the receiver of the evaluation
        // callbacks for the recording that follows.
        SmartOralManager.getInstance(view.getContext()).setOnOralEvaluationListener(this);
        SmartOralManager.getInstance(view.getContext()).startRecordAndEvaluation(new SmartOralBean(wordLanguageType, 2.0, word));
    }

    public void stopRecoding() {
        if (view == null) {
            return;
        }
        SmartOralManager.getInstance(view.getContext()).stopRecordAndEvaluation();
    }

    /**
     * An empty or null URL does nothing; otherwise isPlayback is handed back through
     * playCompletion, letting the view tell a replay from other audio.
     */
    public void playAudio(String voiceUrl, boolean isPlayback) {
        if (TextUtils.isEmpty(voiceUrl))
            return;
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String audioUrl) {
                if (view != null) {
                    view.playCompletion(isPlayback);
                }
            }

            @Override
            public void onError(String audioUrl) {
                if (view != null) {
                    view.showToast(R.string.play_fail);
                }
            }
        }, voiceUrl);
    }

    @Override
    public void onStartRecord(int code, String desc) {
        if (view == null) {
            return;
        }

        // Code 0 means the recorder started; any other code reports recordFail and logs the
        // description.
        if (code == 0) {
            view.startRecord();
        } else {
            view.recordFail();
            LogUtils.e(TAG, "onStartRecord error  code=" + code + "  desc=" + desc);
        }

    }

    @Override
    public void onStopRecord(int code, String desc) {
        if (view == null) {
            return;
        }

        if (code == 0) {
            view.stopRecord();
        } else {
            LogUtils.e(TAG, "onStopRecord error  code=" + code + "  desc=" + desc);
            view.recordFail();
        }
    }

    @Override
    public void onResult(int code, String desc, String audioUrl, double pronAccuracy, double pronFluency, double pronCompletion, List<TAIOralEvaluationWord> words, byte[] audioData, double waveLen) {
        if (view == null) {
            return;
        }
        // On success the three scores go to the view and the audio URL is kept; on failure the URL
        // is cleared so playback() plays nothing.
        if (code == 0) {
            view.evalResult(pronAccuracy, pronFluency, pronCompletion);
            playbackUrl = audioUrl;

        } else {
            playbackUrl = "";
            view.evalFail();
            LogUtils.e(TAG, "onResult code=" + code + " desc=" + desc + "  audioUrl=" + audioUrl +
                    " pronAccuracy=" + pronAccuracy + "  pronFluency=" + pronFluency + "  pronCompletion=" + pronCompletion + "  words=" + words);
        }
    }

    /**
     * Replays the last recording through playAudio with isPlayback true; before a successful
     * result the URL is null or empty and nothing plays.
     */
    public void playback() {
        playAudio(playbackUrl, true);
    }

}
