/*
 * Hosts one CourseContainer taken from the course layout and exposes it through the public
 * courseContainer field for other code to use. No presenter, data or events are set up.
 */
package com.dorletro.platformSaas.fragment;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.widget.CourseContainer;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;

public class CourseFragment extends BaseFragment {

    public CourseContainer courseContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_saas;
    }

    @Override
    protected BasePresenter initViews() {
        courseContainer = (CourseContainer) root.findViewById(R.id.courseContainer);
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }
}
