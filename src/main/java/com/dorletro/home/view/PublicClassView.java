/*
 * Links a public class list page with its presenter: the page reports its product line and
 * receives pages of classes and booking outcomes.
 */
package com.dorletro.home.view;

import com.dorletro.bean.PublicClassListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

/**
 * View of a public class list page.
 */
public interface PublicClassView extends SyvaNoView {

    /**
     * Product line whose classes the page lists.
     */
    int getPlineType();

    void loadPublicClassData(int pageNum, boolean isNoMoreData, List<PublicClassListBean.DataBean.ListBean> list);

    void bookSuccess();

    void bookFailure();
}
