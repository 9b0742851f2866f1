/*
 * One callback that hands the view the user's class type list data.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.UserClassTypeListBean;
import com.dorletro.common.SyvaNoView;

public interface CumulativeLessonView extends SyvaNoView {
    void onResult(UserClassTypeListBean.DataBean dataBean);
}
