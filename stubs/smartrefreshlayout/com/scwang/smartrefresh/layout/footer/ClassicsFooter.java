// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    protected String mTextPulling = "上拉加载更多";
    protected String mTextRelease = "释放立即加载";
    protected String mTextLoading = "正在加载...";
    protected String mTextFinish = "加载完成";
    protected String mTextNothing = "没有更多数据了";

    protected boolean mNoMoreData = false;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        super(context, 50);
        show(mTextPulling, false);
    }

    @Override
    public ClassicsFooter setDrawableSize(float dpSize) {
        super.setDrawableSize(dpSize);
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(mState);
    }

    /**
     * This stub takes only the new state, unlike SmartRefreshLayout 1.x, whose onStateChanged also
     * gets the layout and the old state.
     */
    @Override
    public void onStateChanged(RefreshState state) {
        mState = state;
        if (mNoMoreData) {
            show(mTextNothing, false);
            return;
        }
        switch (state) {
            case None:
            case Pulling:
                show(mTextPulling, false);
                break;
            case ReleaseToAct:
                show(mTextRelease, false);
                break;
            case Working:
                show(mTextLoading, true);
                break;
            case Finished:
                show(mTextFinish, false);
                break;
        }
    }
}
