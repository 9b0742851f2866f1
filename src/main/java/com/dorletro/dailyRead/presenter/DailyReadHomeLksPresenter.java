/*
 * Fetches the bound WeChat info for the home screen through DirectMiniprogramPresenter, which
 * reports to onWechatData, where the dialog is closed and the data passed to the view.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.WechatData;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.dailyRead.view.DailyReadHomeLksView;
import com.dorletro.home.presenter.DirectMiniprogramPresenter;

public class DailyReadHomeLksPresenter extends SyvaNoPresenter<DailyReadHomeLksView> implements DirectMiniprogramPresenter.OnDirectStatusListener {

    private DirectMiniprogramPresenter mDirectPresenter;

    public DailyReadHomeLksPresenter(DailyReadHomeLksView view) {
        super(view);
    }

    public void getCopWechatBindInfo() {
        // A new helper is created on every call, with this presenter registered as its listener.
        mDirectPresenter = new DirectMiniprogramPresenter(view, this);
           if (view != null)
                view.showLoadingDialog();
            mDirectPresenter.getWecahtId();
    }

    @Override
    public void onWechatData(WechatData.Data data) {
        if (view != null) {
            view.cancelLoadingDialog();
            view.onCopWechatBindInfo(data);
        }
    }

    @Override
    public void loadData() {

    }
}
