package com.dorletro.personal.view;

public interface ReadView extends QueryWordView {
    void startRecord();

    void stopRecord();

    void recordFail();

    /**
     * Receives the accuracy, fluency and completion scores of an evaluation.
     */
    void evalResult(double accuracy, double fluency, double completion);

    void evalFail();

    /**
     * isPlayback tells whether the user's own recording, rather than the reference audio, ended.
     */
    void playCompletion(boolean isPlayback);

}
