/*
 * Binds a MySetUpSwitchView to the base presenter; loadData is empty, so creating it starts no
 * request.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.MySetUpSwitchView;

public class MySetUpSwitchPresenter extends SyvaNoPresenter<MySetUpSwitchView> {
    public MySetUpSwitchPresenter(MySetUpSwitchView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
