/*
 * Teacher video tab: initViews binds the receiveStreamVideoContainer from fragment_teacher_saas to
 * a public field so other code can drive it, and the event and data hooks do nothing.
 */
package com.dorletro.platformSaas.fragment;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.widget.ReceiveStreamVideoContainer;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;

public class TeacherFragment extends BaseFragment {
    /**
     * Null until initViews has run.
     */
    public ReceiveStreamVideoContainer receiveStreamVideoContainer;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_saas;
    }

    @Override
    protected BasePresenter initViews() {
        receiveStreamVideoContainer = root.findViewById(R.id.receiveStreamVideoContainer);
        return null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
