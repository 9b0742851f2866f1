/*
 * Keeps one notification record per user in memory and persists the whole set as a single JSON
 * string under the key "user_notification_info" in the "notification_cache" preference store.
 * Callers share the one instance from getInstance. Both getUserNotification and
 * saveUserNotification call initDataFromCache first, so the list is read from the stored JSON on
 * first use and then reused from memory. Each save serializes the entire model again, so the
 * stored string holds every entry known at that moment. Inside each record, UserBean carries the
 * user id, an admission flag object and a list of levels keyed by plineType.
 */
package com.dorletro.bean;

import com.google.gson.Gson;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 以用户为单位缓存通知信息，记录的信息有：用户Id，级别，等级名称，通知小红点
 */
public class NotificationModel {

    /**
     * Null means nothing has been loaded or stored yet; initDataFromCache tries the preference
     * store again on every call while it stays null. Its field name is the key the list is written
     * under in the stored JSON.
     */
    private List<UserNotification> NotificationList;


    /**
     * Loads the cache if needed, then scans the list in order and returns the first entry whose
     * user id equals userId; returns null when there is no list or no match.
     */
    public UserNotification getUserNotification(String userId) {
        initDataFromCache();
        if (NotificationList == null) {
            return null;
        }
        for (UserNotification userNotification : NotificationList) {
            // userId is the receiver of equals, so a null argument throws, while an entry holding
            // a null id simply fails to match; each stored entry is expected to carry a UserBean.
            if (userId.equals(userNotification.getUser().getUserId())) {
                return userNotification;
            }
        }
        return null;
    }

    public void saveUserNotification(UserNotification userNotification) {


        // A null record returns early and writes nothing to the store.
        if (userNotification == null) {
            return;
        }
        initDataFromCache();
        if (NotificationList == null) {
            NotificationList = new ArrayList<>();
        }
        // UserNotification does not override equals, so contains compares references: passing back
        // the same object after changing it adds nothing and the change is written below, while a
        // new object for an existing user is appended and later lookups still return the earlier
        // one.
        if (!NotificationList.contains(userNotification)) {
            NotificationList.add(userNotification);
        }
        //序列化
        Gson gson = GsonInstance.getGson();
        // Serializes the whole model rather than the single record, which is the shape
        // initDataFromCache reads back as a NotificationModel; changing either side means changing
        // both.
        String userNotificationInfo = gson.toJson(this);
        SPUtils.getInstance("notification_cache").put("user_notification_info", userNotificationInfo);
    }

    /**
     * Runs only while the list is null; a save calls it first, so the stored copy is loaded before
     * a new entry is added.
     */
    private void initDataFromCache() {

        if (NotificationList == null) {
            String userNotificationInfo = SPUtils.getInstance("notification_cache").getString("user_notification_info");
            //反序列化
            Gson gson = GsonInstance.getGson();
            // If nothing was stored, no model comes back; the list is then left null rather than
            // emptied, so the next call reads the store again.
            NotificationModel notificationModel = gson.fromJson(userNotificationInfo, NotificationModel.class);
            if (notificationModel == null) {
                NotificationList = null;
            } else {
                NotificationList = notificationModel.getNotificationList();
            }
        }
    }

    /**
     * The instance is created when getInstance first touches this holder, and the JVM runs that
     * class initialization only once.
     */
    private static class NotificationHolder {
        private static NotificationModel instance = new NotificationModel();
    }

    public static NotificationModel getInstance() {
        return NotificationHolder.instance;
    }


    public List<UserNotification> getNotificationList() {
        return NotificationList;
    }

    public void setNotificationList(List<UserNotification> notificationList) {
        NotificationList = notificationList;
    }

    /**
     * Wraps one UserBean; getUserNotification finds a record through getUser().getUserId().
     */
    public static class UserNotification {

        private UserBean User;

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean user) {
            User = user;
        }

        public static class UserBean {
            /**
             * userId : 101
             * level : []
             */


            private String userId;

            /**
             * date : ""
             * hasTip : false
             */

            private AdmissionBean admission;

            /**
             * levelType : 5783004
             * levelTypeName : IELTS Academic,Writing
             * plineType : 1
             */

            private List<LevelBean> level;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public AdmissionBean getAdmission() {
                return admission;
            }

            public void setAdmission(AdmissionBean admission) {
                this.admission = admission;
            }

            public List<LevelBean> getLevel() {
                return level;
            }

            public void setLevel(List<LevelBean> level) {
                this.level = level;
            }

            /**
             * Keeps at most one level per plineType when levels are added only here: with a level
             * of plineType 1 and levelType 10 present, adding plineType 1 with levelType 20
             * overwrites it via updateLevel, while plineType 2 is appended. Nothing is persisted
             * until the record is saved.
             */
            public void addLevel(LevelBean newLevel) {
                if (level == null) {
                    level = new ArrayList<>();
                }

                for (LevelBean l : level) {
                    if (l.plineType == newLevel.plineType) {
                        updateLevel(newLevel);
                        return;
                    }
                }

                level.add(newLevel);
            }

            /**
             * Changes only the first level with the same plineType, copying its name and
             * levelType; plineType itself is never changed, and nothing happens when no level
             * matches or the list is null.
             */
            public void updateLevel(LevelBean newLevel) {
                if (level == null) {
                    return;
                }
                for (LevelBean l : level) {
                    if (l.plineType == newLevel.plineType) {
                        l.levelTypeName = newLevel.getLevelTypeName();
                        l.levelType = newLevel.getLevelType();
                        break;
                    }
                }
            }

            /**
             * One level entry per route; addLevel and updateLevel use plineType as its key.
             */
            public static class LevelBean {
                private long levelType;
                private String levelTypeName;
                private int plineType;

                public LevelBean(long levelType, String levelTypeName, int plineType) {
                    this.levelType = levelType;
                    this.levelTypeName = levelTypeName;
                    this.plineType = plineType;
                }

                public long getLevelType() {
                    return levelType;
                }

                public void setLevelType(long levelType) {
                    this.levelType = levelType;
                }

                public String getLevelTypeName() {
                    return levelTypeName;
                }

                public void setLevelTypeName(String levelTypeName) {
                    this.levelTypeName = levelTypeName;
                }

                public int getPlineType() {
                    return plineType;
                }

                public void setPlineType(int plineType) {
                    this.plineType = plineType;
                }
            }

            /**
             * Pairs a date string with a flag for whether a tip is pending.
             */
            public static class AdmissionBean {
                private String date;
                private boolean hasTip;

                public AdmissionBean(String date, boolean hasTip) {
                    this.date = date;
                    this.hasTip = hasTip;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public boolean isHasTip() {
                    return hasTip;
                }

                public void setHasTip(boolean hasTip) {
                    this.hasTip = hasTip;
                }
            }
        }
    }

}
