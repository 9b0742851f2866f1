/*
 * A presenter whose only behaviour is handing the view to SyvaNoPresenter; loadData is empty.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.dailyRead.view.StudyPlanView;

public class StudyPlanPresenter extends SyvaNoPresenter<StudyPlanView> {
    public StudyPlanPresenter(StudyPlanView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
