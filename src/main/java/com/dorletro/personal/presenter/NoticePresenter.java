/*
 * Binds a plain SyvaNoView to the base presenter, with an empty loadData that sends no request.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;

public class NoticePresenter extends SyvaNoPresenter<SyvaNoView> {
    public NoticePresenter(SyvaNoView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
