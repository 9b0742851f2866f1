// Stand-in for Tencent TAISDK (com.tencent.taisdk): what to evaluate and how. The stand-in reads
// context (where to keep the audio file), sessionId and refText; the rest is kept for the caller.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    /**
     * appId, secretId, secretKey and the mode fields are never read here, so nothing is
     * authenticated; the SDK needs the credentials to reach its cloud service.
     */
    public String appId;
    public String secretId;
    public String secretKey;
    public String sessionId;
    public String refText;
    public int workMode;
    public int evalMode;
    public int storageMode;
    public int serverType;
    public int fileType;
    public double scoreCoeff;
}
