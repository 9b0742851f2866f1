/*
 * A presenter with an empty loadData; all behaviour comes from SyvaNoPresenter.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.dailyRead.view.StudyAllBookView;

public class StudyAllBookPresenter extends SyvaNoPresenter<StudyAllBookView> {
    public StudyAllBookPresenter(StudyAllBookView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
