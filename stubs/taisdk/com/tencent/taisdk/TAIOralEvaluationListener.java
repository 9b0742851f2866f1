// Stand-in for Tencent TAISDK (com.tencent.taisdk): news during and after a recording.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    /** Volume of the last stretch of audio, 0-100. */
    void onVolumeChanged(int volume);

    void onEndOfSpeech();
}
