// Stand-in for Tencent TAISDK (com.tencent.taisdk): the recorded audio handed back with a result
// (here a complete WAV file: 16 kHz, mono, 16-bit PCM).
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    /**
     * This stub never sets seqId and hands over the whole recording once with bEnd true, whereas
     * the SDK delivers audio in numbered pieces.
     */
    public int seqId;
    public boolean bEnd;
    public byte[] audio;
}
