package com.dorletro.platformsdk.Interface;

import com.dorletro.platformsdk.model.ClassmateModel;

import java.util.List;

public interface IRoomClassmate {

    /**
     * Returns every user currently held by the classmate list.
     */
    List<ClassmateModel> getAllUserList();

    /**
     * 设置列表显示隐藏
     *
     * @param visibleType View.Visible 或 View.gone
     */
    void setListVisibility(int visibleType);

    /**
     * Adds one user to the list.
     */
    void onAddUser(ClassmateModel entity);

    /**
     * Removes the user with this ID from the list.
     */
    void onRemoveUser(String userId);

    /**
     * userID 用户ID
     * enable true 有权限，false 没有
     *
     * @param enable
     */
    void onDraw(String userId, boolean enable);

    /**
     * userID 用户ID
     * enable true 有权限，false 没有
     *
     * @param enable
     */
    void onMic(String userId, boolean enable);

    /**
     * userID 用户ID
     * enable true 有权限，false 没有
     *
     * @param enable
     */
    void onCamera(String userId, boolean enable);

    /**
     * userID 用户ID
     * enable true 有权限，false 没有
     *
     * @param enable
     */
    void onDiscuss(String userId, boolean enable);

    /**
     * userID 用户ID
     * enable true 有权限，false 没有
     *
     * @param enable
     */
    void onUp(String userId, boolean enable);

    /**
     * 学生举手或举手撤销
     *
     * @param user_id
     * @param up
     */
    void onHandup(String user_id, boolean up);

    /**
     * Redraws the list from the data it already holds.
     */
    void refresh();

    /**
     * Fills the list in one call with all users, assistants and students as separate lists.
     */
    void onInitAllUser(List<ClassmateModel> userList, List<ClassmateModel> assistants, List<ClassmateModel> students);
}
