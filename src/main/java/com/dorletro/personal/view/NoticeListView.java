package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * @Des  通知列表
 */
public interface NoticeListView extends SyvaNoView {

    }
