package com.dorletro.platformsdk.Interface;

import com.dorletro.platformsdk.model.ClassmateModel;

import java.util.List;

public interface IRoomAssistant {


    /**
     * Returns the assistants currently known to the room list.
     */
    List<ClassmateModel> getAssistantList();

    /**
     * 增加学生
     *
     * @param entity
     */
    void onAddUser(ClassmateModel entity);

    /**
     * 学生下台
     *
     * @param userId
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
     * @param userId
     * @param handUp
     */
    void onHandup(String userId, boolean handUp);

    /**
     * Replaces the whole assistant list at once, unlike the per-user add and remove calls.
     */
    void onInitAllUser(List<ClassmateModel> assistants);
}
