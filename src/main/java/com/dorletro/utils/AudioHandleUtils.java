/*
 * Records microphone audio into AMR narrowband files and plays audio with MediaPlayer through one
 * shared instance. Recordings go to a "record" folder under the configured audio path, and one
 * recorder and one player are held at a time. When a progress listener is given, playAudio starts
 * a Timer that posts NOTIFY_PROGRESS every second to mHandler, which reports the percentage
 * played. Completion, a setup error and release stop that timer. release also drops the shared
 * instance, so the next getInstance builds a new one.
 */
package com.dorletro.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.dorletro.constant.Config;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioHandleUtils {
    private static final String TAG = "AudioHandleUtils";
    /**
     * Created lazily by the synchronized getInstance and set back to null by release.
     */
    private static AudioHandleUtils audioHandleUtils;

    private Timer timer;

    private String path;
    private String fileName;
    private String format = ".amr";
    private MediaPlayer mPlayer = null;
    private OnPlayProgressListener progressListener;
    private MediaRecorder mRecorder = null;
    /**
     * Message code that the timer posts and mHandler matches; it only needs to be distinct within
     * this handler.
     */
    private final int NOTIFY_PROGRESS = 0x85;

    /**
     * Bound to the looper of the thread that builds the instance, so ticks from the Timer thread
     * reach the listener on that thread instead.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY_PROGRESS:
                    // Ticks that arrive while paused, or after the player is gone, report nothing.
                    if(mPlayer != null && mPlayer.isPlaying()){
                        int current = mPlayer.getCurrentPosition();
                        int total = mPlayer.getDuration();
                        if(progressListener != null){
                            // Integer math gives whole percentages: 2500 ms into a 10000 ms clip
                            // gives 2500 * 100 / 10000 = 25.
                            progressListener.onProgress(current * 100 /total);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private AudioHandleUtils() {
        // Computed once per instance, so a changed audio path takes effect only after release and
        // a new getInstance.
        path = Config.getAudioPath() + "/record";
    }

    public synchronized static AudioHandleUtils getInstance() {
        if (audioHandleUtils == null) {
            audioHandleUtils = new AudioHandleUtils();
        }
        return audioHandleUtils;
    }

    /**
     * 开始录制
     */
    public void startRecord(String uuid) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs(); //生成文件夹
        }
        // The file name comes only from the uuid, as uuid + ".amr" in the record folder.
        String currentFilePath = path + "/" + uuid + format;
        File currentFile = new File(currentFilePath);
        if (!currentFile.getParentFile().exists())
            currentFile.getParentFile().mkdirs();
        //开始录制
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the source before the output format, and the format before the
        // output file and encoder, all before prepare.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(currentFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mRecorder != null) {
            mRecorder.start();
        }

    }


    /**
     * 停止录制并释放录音机
     */
    public String stopRecord() {
        if (mRecorder != null) {
            try {
                // stop throws when no valid audio has been captured yet, for example right after
                // start; it is caught so the recorder is still released.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        // Returns the record folder, not the path of the recording file.
        return path;
    }


    /**
     * 释放录音机和播放器
     */
    public void release() {
        // Both releases share one try, so an exception from the recorder skips the player block;
        // either way the instance is dropped and progress stops below.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next getInstance then creates a new instance, even while callers still hold this
        // one.
        audioHandleUtils = null;
        stopCallbackProgress();
    }

    /**
     * 获取音频总时间
     */
    public int getDuration(String path) {
        // Prepares a throwaway player synchronously only to read the length in milliseconds; any
        // failure gives 0, and the player is released in both cases.
        int duration;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            duration = player.getDuration();
        } catch (Exception e) {
            duration = 0;
        }
        player.release();
        return duration;
    }

    /**
     * 播放音频
     *
     * @param onPlayListener
     */
    public void playAudio(OnPlayListenter onPlayListener, final String url) {
        playAudio(onPlayListener, null, url);
    }

    /**
     * 播放音频
     *
     * @param onPlayListener
     * @param progressListener
     */
    public void playAudio(OnPlayListenter onPlayListener, OnPlayProgressListener progressListener, final String url) {
        // reset returns an existing player to the idle state so a new data source can be set;
        // otherwise a new player is created.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
        } else {
            mPlayer = new MediaPlayer();
        }
        // Replaced on every call, so passing null stops progress reports for the new clip.
        this.progressListener = progressListener;
        try {
            mPlayer.setDataSource(url);
            // Preparation runs in the background, and playback starts in onPrepared, which also
            // starts progress ticks when a listener was given.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if(progressListener != null){
                        startCallbackProgress();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Ticks stop, a final 100 is reported, and the finished player is released;
                    // mPlayer is cleared only if it still refers to this player, so a newer one is
                    // kept.
                    stopCallbackProgress();
                    if(progressListener != null){
                        progressListener.onProgress(100);
                    }
                    mp.release();
                    if (mPlayer == mp) {
                        mPlayer = null;
                    }
                    if (onPlayListener != null) {
                        onPlayListener.onCompletion(url);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from setDataSource or prepareAsync report onError, stop progress and
            // discard the player.
            if (onPlayListener != null) {
                onPlayListener.onError(path);
            }
            stopCallbackProgress();
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * 开启定时播放进度回调
     */
    private void startCallbackProgress(){
        if(timer == null){
            timer = new Timer();
        }
        // First tick after one second and then one every second; a second call before
        // stopCallbackProgress adds another task to the same timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(mHandler != null){
                    mHandler.sendEmptyMessage(NOTIFY_PROGRESS);
                }
            }
        }, 1000, 1000);
    }

    /**
     * 停止定时播放进度回调
     */
    private void stopCallbackProgress(){
        if(timer != null){
            // A cancelled Timer accepts no new tasks, so it is nulled and startCallbackProgress
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // The player is detached first so later calls on this instance see no player, and stop and
        // release then run on a separate thread.
        final MediaPlayer player = mPlayer;
        mPlayer = null;
        new Thread() {
            @Override
            public void run() {
                if (player != null) {
                    player.stop();
                    player.release();
                }
            }
        }.start();
    }

    /**
     * 继续播放
     */
    public void rePlay() {
        if (mPlayer != null && (!mPlayer.isPlaying())) {
            mPlayer.start();
        }
    }

    /**
     * 暂停播放
     */
    public boolean pausePlay() {
        // Returns true only when this call actually paused playback.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        if(mPlayer != null){
            return mPlayer.isPlaying();
        }
        return false;
    }

    public interface OnPlayProgressListener {
        void onProgress(int progress);
    }

    public interface OnPlayListenter {
        void onCompletion(String path);
        void onError(String path);
    }


}
