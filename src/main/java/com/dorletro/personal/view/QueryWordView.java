/*
 * Delivers a queried word's detail; ReadView and WordDetailView extend it.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoView;

public interface QueryWordView  extends SyvaNoView {

    void queryResult(WordDetailBean.DataBean bean);

}
