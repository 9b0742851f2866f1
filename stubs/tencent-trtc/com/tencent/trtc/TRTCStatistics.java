// Stand-in for the Tencent TRTC statistics bean (com.tencent.trtc.TRTCStatistics); no fields are read.
package com.tencent.trtc;

/**
 * Has no fields, unlike the TRTC SDK class, which carries CPU, network and per-stream figures.
 */
public class TRTCStatistics {
}
