// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {
    protected String mTextPulling = "下拉可以刷新";
    protected String mTextRelease = "释放立即刷新";
    protected String mTextRefreshing = "正在刷新...";
    protected String mTextFinish = "刷新完成";

    public ClassicsHeader(Context context) {
        // The library's ClassicsHeader also shows a last-update time line under the title; this
        // stub shows none.
        super(context, 60);
        show(mTextPulling, false);
    }

    @Override
    public ClassicsHeader setAccentColor(int accentColor) {
        super.setAccentColor(accentColor);
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case None:
            case Pulling:
                show(mTextPulling, false);
                break;
            case ReleaseToAct:
                show(mTextRelease, false);
                break;
            case Working:
                show(mTextRefreshing, true);
                break;
            case Finished:
                show(mTextFinish, false);
                break;
        }
    }
}
