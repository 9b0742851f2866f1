/*
 * One callback telling the view its introduction was saved successfully.
 */
package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

public interface IntroductionView extends SyvaNoView {
    void updateIntroductionSuccess();
}
