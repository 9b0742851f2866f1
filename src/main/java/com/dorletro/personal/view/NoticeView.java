package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * @Des  系统主页列表
 */
public interface NoticeView extends SyvaNoView {
    }
