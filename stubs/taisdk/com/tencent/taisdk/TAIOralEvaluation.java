// Stand-in for Tencent TAISDK (com.tencent.taisdk), the spoken-English evaluation service. It
// records from the microphone (16 kHz mono PCM) and, when stopped, scores the recording locally
// against the reference text (SpeechScorer), keeps it as a WAV file in the cache folder (audioUrl)
// and reports the result. All callbacks arrive on the main thread.
package com.tencent.taisdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TAIOralEvaluation {
    private static final int SAMPLE_RATE = 16000;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener mListener;
    private volatile boolean mRecording;
    private Thread mThread;
    private TAIOralEvaluationParam mParam;
    private final ByteArrayOutputStream mPcm = new ByteArrayOutputStream();

    public void setListener(TAIOralEvaluationListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * Only recording starts here. Nothing leaves the device until stop, unlike the SDK, which
     * evaluates through Tencent Cloud.
     */
    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        if (mRecording) {
            post(callback, new TAIError(-1, "already recording"));
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE / 5) * 2);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("not initialised");
            recorder.startRecording();
        } catch (RuntimeException e) {
            post(callback, new TAIError(-1, "microphone unavailable: " + e.getMessage()));
            return;
        }
        mParam = param;
        mPcm.reset();
        mRecording = true;
        mThread = new Thread(() -> {
            byte[] buffer = new byte[SAMPLE_RATE / 10 * 2]; // 100 ms
            long started = System.currentTimeMillis();
            long bytes = 0;
            while (mRecording) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read <= 0) continue;
                bytes += read;
                // never take in audio faster than real time (a recorder that does not block)
                long ahead = bytes * 1000 / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - started);
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                synchronized (mPcm) {
                    mPcm.write(buffer, 0, read);
                }
                final int volume = volume(buffer, read);
                final TAIOralEvaluationListener l = mListener;
                if (l != null) mMain.post(() -> l.onVolumeChanged(volume));
            }
            recorder.stop();
            recorder.release();
        }, "TAIOralEvaluation");
        mThread.start();
        post(callback, new TAIError(0, "ok"));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        if (!mRecording) {
            post(callback, new TAIError(-1, "not recording"));
            return;
        }
        mRecording = false;
        final Thread thread = mThread;
        final TAIOralEvaluationParam param = mParam;
        new Thread(() -> {
            try {
                thread.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            post(callback, new TAIError(0, "ok"));
            byte[] pcmBytes;
            synchronized (mPcm) {
                pcmBytes = mPcm.toByteArray();
            }
            short[] pcm = new short[pcmBytes.length / 2];
            ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            TAIOralEvaluationRet ret = SpeechScorer.score(pcm, SAMPLE_RATE, param.refText, param.scoreCoeff);
            ret.sessionId = param.sessionId;
            TAIOralEvaluationData data = new TAIOralEvaluationData();
            data.bEnd = true;
            data.audio = wav(pcmBytes);
            // audioUrl here is a local file path, or empty when context is null or the write
            // fails. The SDK's audioUrl instead points to audio kept by its cloud service when
            // storage is enabled.
            ret.audioUrl = save(param, data.audio);
            final TAIOralEvaluationListener l = mListener;
            if (l != null) {
                mMain.post(() -> {
                    // End of speech is reported only after stopping has finished, just before the
                    // result, whereas the SDK reports it when its silence detection sees the
                    // speaker stop.
                    l.onEndOfSpeech();
                    l.onEvaluationData(data, ret, new TAIError(0, "ok"));
                });
            }
        }, "TAIOralEvaluation-score").start();
    }

    private void post(TAIOralEvaluationCallback callback, TAIError error) {
        if (callback != null) mMain.post(() -> callback.onResult(error));
    }

    private static int volume(byte[] buffer, int length) {
        long sum = 0;
        int n = length / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        double rms = n == 0 ? 0 : Math.sqrt(sum / (double) n);
        return (int) Math.max(0, Math.min(100, 20 * Math.log10(Math.max(1, rms)) * 100 / 90));
    }

    private static byte[] wav(byte[] pcm) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }

    private static String save(TAIOralEvaluationParam param, byte[] audio) {
        if (param.context == null) return "";
        File file = new File(param.context.getCacheDir(), "tai_" + param.sessionId + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(audio);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
