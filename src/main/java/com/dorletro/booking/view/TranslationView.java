/*
 * Single callback returning a translated text together with its original text.
 */
package com.dorletro.booking.view;

import com.dorletro.common.SyvaNoView;

public interface TranslationView extends SyvaNoView {
    void onTranslationResult(String originText, String transResult);
}
