package com.dorletro.platform.callback;

import com.dorletro.platform.model.ClassmateModel;

/**
 * 头像长按监听
 */
public interface IAvaterLongClickListener {
    /**
     * @param classmateModel classmateModel
     */
    public void onLongClick(ClassmateModel classmateModel);
}
