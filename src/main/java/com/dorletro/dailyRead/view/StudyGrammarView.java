/*
 * A single callback, with no arguments, that moves the grammar study screen on.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface StudyGrammarView extends SyvaNoView {

    void onNext();
}
