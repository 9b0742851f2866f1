/*
 * A single callback that reports a saved record to the multiple choice screen.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface MultipleChoiceMainView extends SyvaNoView {
    void onSaveRecordSuccess();
}
