package com.dorletro.platform.callback;

import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;

import java.util.List;

/**
 * 课堂同学交互UI接口
 */
public interface IClassroomClassmateCallback {
    /**
     * 通过userId修改该用户麦克风权限
     *
     * @param userId userId
     * @param isUp   isUp
     */
    void onUpMai(String userId, boolean isUp);

    /**
     * 修改该用户麦克风权限
     *
     * @param classmateModel classmateModel
     * @param isUp           isUp
     */
    void onUpMai(ClassmateModel classmateModel, boolean isUp);

    /**
     * 通过userId修改该用户画笔权限
     *
     * @param userId userId
     * @param isDraw isDraw
     */
    void onDraw(String userId, boolean isDraw);

    /**
     * 通过userId修改该用户手绘权限
     *
     * @param userId userId
     * @param isUp   isUp
     */
    @Deprecated
    void onHandup(String userId, boolean isUp);

    /**
     * 修改该用户手绘权限
     *
     * @param classmateModel classmateModel
     * @param isUp           isUp
     */
    @Deprecated
    void onHandup(ClassmateModel classmateModel, boolean isUp);

    /**
     * 获取所有学生列表
     *
     * @return User列表
     */
    List<ClassmateModel> getAllUserList();

    /**
     * 添加用户
     *
     * @param userModel
     */
    void onAddUser(ClassmateModel userModel);

    /**
     * 移除用户
     *
     * @param userModel
     */

    void onRemoveUser(ClassmateModel userModel);

    /**
     * 移除用户
     *
     * @param userId userId
     */
    void onRemoveUser(String userId);

    /**
     * 获取到学生列表并进行排序
     *
     * @param list    全部用户
     * @param allMute 禁言全部用户
     */
    void onInitAllUser(List<ClassmateModel> list, boolean allMute);

    /**
     * 获取到学生列表刷新UI
     *
     * @param list 全部用户
     */
    void onRefreshAllUser(List<ClassmateModel> list);

    /**
     * 是否排序
     *
     * @param isSort
     */
    void onSetAutoSortEnable(boolean isSort);

    /**
     * 班级是否存在老师
     *
     * @return true为存在，false反之
     */
    boolean onGetHasTeacher();

    /**
     * 给学生设置头像和性别
     *
     * @param userId                       userId
     * @param userAvaterAndGenderModel     性别视图
     */

    void onSetAvaterAndGender(String userId, UserAvaterAndGenderModel userAvaterAndGenderModel);
}
