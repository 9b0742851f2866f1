/*
 * Extends TranslationView to receive introduction data and expose the user id and self-page flag.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.IntroductionBean;
import com.dorletro.booking.view.TranslationView;

public interface SelfIntroductionView extends TranslationView {

    void updateIntroduction(IntroductionBean bean);

    long getUserId();

    boolean isSelfPage();
}
