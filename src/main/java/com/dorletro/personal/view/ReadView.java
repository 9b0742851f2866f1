package com.dorletro.personal.view;

public interface ReadView extends QueryWordView {
    void startRecord();

    void stopRecord();

    void recordFail();

    /**
     * Receives the overall, fluency and integrity scores of an evaluation.
     */
    void evalResult(double overall, double fluency, double integrity);

    void evalFail();

    /**
     * entrySign is passed along when playback completes.
     */
    void playCompletion(boolean entrySign);

}
