// Stand-in for Tencent TAISDK (com.tencent.taisdk): answer to starting or stopping a recording.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
