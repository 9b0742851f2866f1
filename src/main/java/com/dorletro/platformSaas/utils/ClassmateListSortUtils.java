/*
 * Orders classroom member lists for display. sortAll splits members by identity and puts teachers
 * first. It then sends assistants and students, each as their own group, through sortOneIdentity
 * and appends assistants before students. sortOneIdentity puts the current user's own entry first,
 * then online members by join time, then offline members by name. The current user id is read on
 * each call from the shared CallbackManager's room SDK manager and stays empty when that manager
 * is not set.
 */
package com.dorletro.platformSaas.utils;

import android.text.TextUtils;

import com.dorletro.platformsdk.enums.IdentityEnum;
import com.dorletro.platformsdk.manager.CallbackManager;
import com.dorletro.platformsdk.model.ClassmateModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 教师在线排序
 * 教师在前
 * 在线在前  不在线在后
 */

public class ClassmateListSortUtils {
    /**
     * 排序方法
     * 针对某一种身份排序
     */
    public static List<ClassmateModel> sortOneIdentity(List<ClassmateModel> clist) {
        // getUserId may return null, which the null check in the self test below allows for.
        String meUserId = "";
        if (CallbackManager.getInstance().roomSDKManage != null){
            meUserId = CallbackManager.getInstance().roomSDKManage.getUserId();
        }

        List<ClassmateModel> onlineList = new ArrayList<>();
        List<ClassmateModel> offlineList = new ArrayList<>();
        List<ClassmateModel> allList = new ArrayList<>();

        if (clist != null) {
            //按是否在线分组
            for (ClassmateModel classmateModel : clist) {
                // Null entries are skipped and do not appear in the result.
                if (classmateModel == null){
                    continue;
                }
                // The current user's own entry bypasses the online split and ends up first,
                // because allList receives it before the two sorted groups are appended.
                if (meUserId != null && meUserId.equals(classmateModel.userId)){ //自己
                    allList.add(classmateModel);
                } else {
                    if (classmateModel.online) {
                        onlineList.add(classmateModel);
                    } else {
                        offlineList.add(classmateModel);
                    }
                }
            }

            //在线者按时间排序
            if (onlineList != null && onlineList.size() > 1) {
                Collections.sort(onlineList, new Comparator<ClassmateModel>() {
                    @Override
                    public int compare(ClassmateModel lhs, ClassmateModel rsh) {
                        // Ascending join time puts earlier joiners first: joinTime 100 against 250
                        // gives -150, so 100 sorts ahead.
                        return (int) (lhs.joinTime - rsh.joinTime);
                    }
                });
            }

            //离线者按拼音排序
            if (offlineList != null && offlineList.size() > 1) {
                Collections.sort(offlineList, new Comparator<ClassmateModel>() {
                    @Override
                    public int compare(ClassmateModel lhs, ClassmateModel rsh) {

                        // Names compare by Chinese collation; entries with an empty name sort
                        // after named ones.
                        if (lhs != null && !TextUtils.isEmpty(lhs.userName) && rsh != null && !TextUtils.isEmpty(rsh.userName)) {
                            Collator d = Collator.getInstance(Locale.CHINA);
                            return d.compare(lhs.userName, rsh.userName);
                        }

                        boolean lhsEmpty = lhs == null || TextUtils.isEmpty(lhs.userName);
                        boolean rshEmpty = rsh == null || TextUtils.isEmpty(rsh.userName);
                        // Two empty names tie at 0, and since Collections.sort is stable they keep
                        // their input order.
                        if (lhsEmpty == rshEmpty) {
                            return 0;
                        }
                        return lhsEmpty ? 1 : -1;
                    }
                });
            }

            allList.addAll(onlineList);
            allList.addAll(offlineList);
        }
        // A null input yields an empty list, not null.
        return allList;
    }


    /**
     * 对于所有身份的成员排序
     */
    public static List<ClassmateModel> sortAll(List<ClassmateModel> oldList) {
        // Unlike sortOneIdentity, a null input is handed back as null.
        if (oldList != null) {
            List<ClassmateModel> newList = new ArrayList<>();
            // These lists are created only when a member of that identity appears, so
            // sortOneIdentity runs only for groups that exist.
            List<ClassmateModel> assistantList = null;
            List<ClassmateModel> studentList = null;
            for (ClassmateModel mModel : oldList) {
                if (mModel != null) {
                    if (IdentityEnum.TEACHER == mModel.identity) {
                        // Inserting at 0 puts teachers ahead of everything, in reverse input
                        // order: teachers T1 then T2 come out as T2, T1. Members whose identity is
                        // none of the three checked here are dropped.
                        newList.add(0, mModel);
                    } else if (IdentityEnum.ASSISTANT == mModel.identity) {
                        if (assistantList == null) {
                            assistantList = new ArrayList<>();
                        }
                        assistantList.add(mModel);
                    } else if (IdentityEnum.STUDENT == mModel.identity) {
                        if (studentList == null) {
                            studentList = new ArrayList<>();
                        }
                        studentList.add(mModel);
                    }
                }
            }
            if (assistantList != null) {
                // Within each group, sortOneIdentity again lifts the current user's entry to the
                // head of that group.
                newList.addAll(ClassmateListSortUtils.sortOneIdentity(assistantList));
            }
            if (studentList != null) {
                newList.addAll(ClassmateListSortUtils.sortOneIdentity(studentList));
            }
            return newList;
        } else {
            return oldList;
        }
    }

}
