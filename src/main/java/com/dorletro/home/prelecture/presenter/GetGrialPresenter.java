/*
 * Presenter bound to a GetPrelectureView; its loadData is empty, so it sends no requests of its
 * own.
 */
package com.dorletro.home.prelecture.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.home.prelecture.view.GetPrelectureView;

public class GetGrialPresenter extends SyvaNoPresenter<GetPrelectureView> {

    public GetGrialPresenter(GetPrelectureView view) {
        super(view);
    }


    @Override
    public void loadData() {
    }

}
