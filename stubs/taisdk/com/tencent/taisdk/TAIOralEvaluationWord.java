// Stand-in for Tencent TAISDK (com.tencent.taisdk): the result for one word of the reference text.
package com.tencent.taisdk;

/**
 * Only the word and its two scores are kept here, while the SDK's word result also carries timing
 * and match details.
 */
public class TAIOralEvaluationWord {
    public String word;
    /** 0-100 */
    public double pronAccuracy;
    /** 0-1 */
    public double pronFluency;
}
