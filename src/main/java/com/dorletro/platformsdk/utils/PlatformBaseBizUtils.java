/*
 * Caches one room's users by user id so other code can look up identity, name, avatar and gender.
 * saveAllUserInfo fills two maps from a RoomInfoModel for the teacher, assistants and students,
 * and records the teacher id and the assistant ids. updateUserInfoMap replaces single classmate
 * entries later, and getIdentity, getUserName and getUserAvaterAndGenderModel read the maps.
 * onRelease clears and nulls this state together with the static roomSDKManage shared by all
 * instances.
 */
package com.dorletro.platformsdk.utils;

import com.dorletro.platformsdk.Interface.IRoomSDKManage;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.model.ClassmateModel;
import com.dorletro.platformsdk.model.LKSUserInfoModel;
import com.dorletro.platformsdk.model.RoomInfoModel;
import com.dorletro.platformsdk.model.UserAvaterAndGenderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformBaseBizUtils {

    /**
     * Static, so one manager is shared by every instance and subclass, and onRelease on any
     * instance sets it to null for all of them.
     */
    protected static IRoomSDKManage roomSDKManage;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    public String teacherUserId;
    public List<String> assistantUserIds;
    /**
     * Both maps are keyed by user id, and a later put for the same id overwrites the earlier
     * entry.
     */
    public Map<String, UserAvaterAndGenderModel> userAvaterAndGenderModelMap = new HashMap<>();
    public Map<String, ClassmateModel> allClassmateMap = new HashMap<>();
    public PlatformBaseBizUtils(){
        assistantUserIds = new ArrayList<>();
    }
    /**
     * 保存所有用户头像、性别及身份信息Map
     * @param roomInfoModel
     */
    public void saveAllUserInfo(RoomInfoModel roomInfoModel){
        if(roomInfoModel != null){
            //保存老师信息
            LKSUserInfoModel teacher = roomInfoModel.teacher;
            if(teacher != null){
                userAvaterAndGenderModelMap.put(teacher.id, getUserAvaterAndGenderModel(teacher));
                allClassmateMap.put(teacher.id, getClassmateModel(teacher, IdentityEnum.TEACHER));
                // Only the teacher from the latest saveAllUserInfo call is kept as teacherUserId.
                teacherUserId = teacher.id;
            }

            //保存助教信息
            List<LKSUserInfoModel> assistants = roomInfoModel.assistant;
            if(assistants != null){
                for (LKSUserInfoModel userInfoModelVo : assistants) {
                    if(userInfoModelVo != null){
                        userAvaterAndGenderModelMap.put(userInfoModelVo.id, getUserAvaterAndGenderModel(userInfoModelVo));
                        allClassmateMap.put(userInfoModelVo.id, getClassmateModel(userInfoModelVo, IdentityEnum.ASSISTANT));
                        // The id list is appended to, not replaced, so saving the same room twice
                        // adds each assistant id twice.
                        assistantUserIds.add(userInfoModelVo.id);
                    }
                }
            }

            //保存学生信息
            List<LKSUserInfoModel> students = roomInfoModel.student;
            if(students != null){
                for (LKSUserInfoModel studentInfoModelVo : students) {
                    if(studentInfoModelVo != null){
                        userAvaterAndGenderModelMap.put(studentInfoModelVo.id, getUserAvaterAndGenderModel(studentInfoModelVo));
                        // Roles are stored in the order teacher, assistants, students, so an id
                        // listed under two roles keeps the last one: an id that is both assistant
                        // and student ends up as STUDENT. Students get map entries but no id list.
                        allClassmateMap.put(studentInfoModelVo.id, getClassmateModel(studentInfoModelVo, IdentityEnum.STUDENT));
                    }
                }
            }
        }
    }

    /**
     * 更新人员信息Map
     * @param classmateModel
     */
    public void updateUserInfoMap(ClassmateModel classmateModel){
        if(classmateModel != null){
            // Replaces the whole entry for that id, identity included; the avatar and gender map
            // is not updated.
            allClassmateMap.put(classmateModel.userId, classmateModel);
        }
    }

    private UserAvaterAndGenderModel getUserAvaterAndGenderModel(LKSUserInfoModel userInfoModelVo){
        if(userInfoModelVo != null){
            UserAvaterAndGenderModel userAvaterAndGenderModel = new UserAvaterAndGenderModel();
            userAvaterAndGenderModel.Photo = userInfoModelVo.avatar;
            // SexType keeps the raw gender value, while the classmate model converts it through
            // GenderEnum.getGenderEnum.
            userAvaterAndGenderModel.SexType = userInfoModelVo.gender;
            return userAvaterAndGenderModel;
        }
        return null;
    }

    public UserAvaterAndGenderModel getUserAvaterAndGenderModel(String userId){
        // Covers calls made after onRelease has set the map to null; an unknown id also gives
        // null.
        if(userAvaterAndGenderModelMap == null){
            return null;
        }
        if(userAvaterAndGenderModelMap.containsKey(userId)){
            return userAvaterAndGenderModelMap.get(userId);
        }
        return null;
    }


    private ClassmateModel getClassmateModel(LKSUserInfoModel userInfoModelVo, IdentityEnum identityEnum){
        if(userInfoModelVo != null){
            ClassmateModel classmateModel = new ClassmateModel.ClassmateModelBuilder()
                    .userId(userInfoModelVo.id)
                    .avater(userInfoModelVo.avatar)
                    .gender(GenderEnum.getGenderEnum(userInfoModelVo.gender))
                    .userName(userInfoModelVo.name)
                    .identity(identityEnum)
                    .build();
            return classmateModel;
        }
        return null;
    }

    /**
     * 根据userId获取用户身份
     * @param userId
     * @return
     */
    public IdentityEnum getIdentity(String userId){
        // Any id that is not in the map, including null, is treated as an assistant.
        ClassmateModel classmateModel = allClassmateMap.get(userId);
        if(classmateModel != null){
            return classmateModel.identity;
        }
        return IdentityEnum.ASSISTANT;
    }

    /**
     * 根据userId获取用户名称
     * @param userId
     * @return
     */
    public String getUserName(String userId){
        // A released map or an unknown id gives an empty string rather than null.
        if(allClassmateMap != null){
            ClassmateModel classmateModel = allClassmateMap.get(userId);
            if(classmateModel != null){
                return classmateModel.userName;
            }
        }
        return "";
    }

    /**
     * 释放所有缓存的用户信息
     */
    public void onRelease(){
        // Afterwards the maps and the id list are null, so saveAllUserInfo, updateUserInfoMap and
        // getIdentity must not run on this instance again; only getUserName and
        // getUserAvaterAndGenderModel check for null.
        userAvaterAndGenderModelMap.clear();
        userAvaterAndGenderModelMap = null;
        allClassmateMap.clear();
        allClassmateMap = null;
        roomSDKManage = null;
        // teacherUserId is left empty rather than null.
        teacherUserId = "";
        assistantUserIds.clear();
        assistantUserIds = null;
    }

}
