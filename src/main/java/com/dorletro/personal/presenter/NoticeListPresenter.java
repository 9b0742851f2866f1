/*
 * Binds a NoticeListView to the base presenter; loadData is empty, so creating it starts no
 * request.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.NoticeListView;

public class NoticeListPresenter extends SyvaNoPresenter<NoticeListView> {
    public NoticeListPresenter(NoticeListView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
