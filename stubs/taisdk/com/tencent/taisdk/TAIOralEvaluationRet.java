// Stand-in for Tencent TAISDK (com.tencent.taisdk): the scores of one recording. pronAccuracy and
// suggestedScore are 0-100, pronFluency and pronCompletion 0-1; audioUrl is the local audio file.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public String audioUrl;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    /**
     * Each word here gets the whole recording's accuracy and fluency scaled by coverage, not a
     * score of its own as the service gives.
     */
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
}
