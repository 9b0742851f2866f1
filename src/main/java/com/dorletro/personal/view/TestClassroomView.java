package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * Declares no methods beyond those of SyvaNoView.
 */
public interface TestClassroomView extends SyvaNoView {

}
