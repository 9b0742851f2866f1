/*
 * Adds no callbacks to SyvaNoView, so implementers rely only on the shared ones.
 */
package com.dorletro.dailyRead.view;

import com.dorletro.common.SyvaNoView;

public interface StudyPlanView extends SyvaNoView {
}
