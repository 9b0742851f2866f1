/*
 * Adds a follow-state callback to the translation result callback inherited from TranslationView.
 */
package com.dorletro.booking.view;

public interface TeacherInfoView extends TranslationView{
    void followResult(boolean isFollowed);
}
