/*
 * Holds integer ids in three nested groups: PAGE_ID for screens and share dialogs, EVENT_ID for
 * the four event kinds, and BLOCK_ID for buttons, dialog choices and share targets within those
 * screens. The classes contain only static int fields and no methods, so their only behaviour is
 * the numbers themselves. Ids are unique inside each group but not across groups, so a value has
 * meaning only together with the group it was taken from.
 */
package com.dorletro.common;

public class PointParams {

    /**
     * Several names also appear in BLOCK_ID with other values: DAILY_SENTENCE_SHARE is 56 here and
     * 93 there, and the same holds for TEACHER_SHARE, COURSE_DETAIL_SHARE, TTN_STUDY_PLAN and
     * TTN_MORE_UNIT, so qualify them by class when reading or passing them.
     */
    public static class PAGE_ID {

        /**
         * 公共页面
         */
        //入学须知分享弹框
        public static int ADMISSION_NOTICE_SHARE = 59;
        //课程名称分享弹框
        public static int COURSE_DETAIL_SHARE = 58;
        //老师墙弹框
        public static int TEACHER_SHARE = 57;
        //一句话每日英文弹框
        public static int DAILY_SENTENCE_SHARE = 56;
        //升级弹框
        public static int LEVEL_UPGRADE_SHARE = 60;


        /**
         * 留学课程
         */
        //入学须知
        public static int TTN_GUIDE_ATTENTION = 50;

        //课程名称
        public static int TTN_STUDY_HOME = 51;

        //国际标准英语水平测评
        public static int TTN_EVALUATION_HOME = 44;


        /**
         * 左含B
         */


        public static int TTN_SELF_TEST = 45;//自测


        public static int TTN_EVALUATION_REPORT = 46;//测评报告

        public static int TTN_SET_A_GOAL = 47;//制定目标

        public static int TTN_LEARNING_FREQUENCY = 48;//制定学习频率

        public static int TTN_STUDY_PLAN = 49;//制定学习计划


        /**
         * Values here do not follow declaration order. The entries at the top of the class already
         * take 50 and 51, so this one follows 49 with 52.
         */
        public static int TTN_MORE_UNIT = 52;//更多学习单元


        public static int TTN_UNIT_TASK = 53;//学习单元任务


        /**
         * 55 is not assigned in this class, so PAGE_ID values run 41, 44 to 54 and 56 to 60.
         */
        public static int TTN_ANSWER_RESULT = 54;//作答结果


        /**
         * 应用主页面
         */
        public static int APP_HOME = 41;
    }

    // event_id 总共4个
    public static class EVENT_ID {

        public static int CLICK = 1;
        public static int BROWSE = 2;
        public static int DIALOG = 3;
        public static int TIME_ON_PAGE = 4;
    }

    /**
     * Share dialogs get three consecutive ids: the dialog, then _CIRCLE, then _FRIEND, e.g. 93,
     * 94, 95. Admission notice and level upgrade have only the two variants here, while PAGE_ID
     * holds ADMISSION_NOTICE_SHARE and LEVEL_UPGRADE_SHARE. Numbers such as 46, 47 and 50 to 54
     * also occur in PAGE_ID.
     */
    public static class BLOCK_ID {

        /**
         * 公共区域
         */
        //一句话分享弹框
        public static int DAILY_SENTENCE_SHARE = 93;
        //一句话分享弹框-朋友圈
        public static int DAILY_SENTENCE_SHARE_CIRCLE = 94;
        //一句话分享弹框-微信
        public static int DAILY_SENTENCE_SHARE_FRIEND = 95;


        //老师墙分享弹框
        public static int TEACHER_SHARE = 96;
        //老师墙分享弹框-朋友圈
        public static int TEACHER_SHARE_CIRCLE = 97;
        //老师墙分享弹框-微信
        public static int TEACHER_SHARE_FRIEND = 98;


        //课程名称
        //课程名称分享弹框
        public static int COURSE_DETAIL_SHARE = 99;
        //课程名称分享弹框-朋友圈
        public static int COURSE_DETAIL_SHARE_CIRCLE = 100;
        //课程名称分享弹框-微信
        public static int COURSE_DETAIL_SHARE_FRIEND = 101;


        //入学须知
        //入学须知分享弹框-朋友圈
        public static int ADMISSION_NOTICE_SHARE_CIRCLE = 102;
        //入学须知分享弹框-微信
        public static int ADMISSION_NOTICE_SHARE_FRIEND = 103;


        //技能等级
        //升级分享弹框-朋友圈
        public static int LEVEL_UPGRADE_SHARE_CIRCLE = 104;
        //升级分享弹框-微信
        public static int LEVEL_UPGRADE_SHARE_FRIEND = 105;


        /**
         * 左含B
         */
        public static int TTN_CLICK_SELF_TESTER = 51;//点击自测题开始进入自测题页面

        /**
         * Declared after 51 but numbered 50, so the id, not the position, is what distinguishes
         * entries.
         */
        public static int TTN_START_TESTER = 50;//点击自测题列表，开始自测题按钮

        public static int TTN_SUBMIT_SELF_TEST = 52;//提交自测题领取水平单项choice

        public static int TTN_CLICK_MY_CASE = 53;//点击我的案例

        public static int TTN_TARGET_LEVEL = 54;//目标水平弹框choice

        public static int TTN_TO_BUY = 61;//进度条购买弹框choice

        public static int TTN_STUDY_PLAN = 60;//学习计划弹框choice

        public static int TTN_GUIDE_ATTENTION_SAVE = 62;//入学须知保存按钮点击

        public static int TTN_GUIDE_ATTENTION_COPY = 63;//入学须知复制按钮点击

        public static int TTN_MORE_UNIT = 64;//更多学习单元弹框点击

        public static int TTN_TO_LEARN = 65;//去学习

        public static int TTN_UNIT_LIST_TO_LEARN = 66;//单元列表去学习

        public static int TTN_VOCABULARY_TO_LEARN = 67;//单元任务vocabulary下的去学习

        public static int TTN_LISTENING_TO_LEARN = 68;//单元任务listening待学习下的去学习

        public static int TTN_GRAMMAR_TO_LEARN = 69;//单元任务grammar待学习下的去学习

        public static int TTN_SPOKEN_TO_LEARN = 70;//单元任务spoken下的去学习

        public static int TTN_FOLLOW_RANK = 71;//跟读测评排行榜choice

        public static int TTN_AI_RANK = 72;//口语排行榜去学习

        public static int TTN_PRACTICE_AGAIN_VOCABULARY = 73;//词汇测评点击再测一次

        public static int TTN_CONTINUE_TO_ANSWER_VOCABULARY = 74;//词汇测评点击继续答题

        /**
         * Numbering skips 75 here, and likewise 78 and 81 further down, so BLOCK_ID values are not
         * contiguous.
         */
        public static int TTN_PRACTICE_AGAIN_LISTENING = 76;//听力测评再测一次

        public static int TTN_CONTINUE_TO_ANSWER_LISTENING = 77;//听力测评继续答题

        public static int TTN_PRACTICE_AGAIN_GRAMMAR = 79;//语法测评再测一次

        public static int TTN_CONTINUE_TO_ANSWER_GRAMMAR = 80;//语法测评继续答题

        public static int TTN_PRACTICE_AGAIN_SPOKEN = 82;//口语测评再测一次

        public static int TTN_CONTINUE_TO_ANSWER_SPOKEN = 83;//口语测评继续答题

        /**
         * 右闯
         */
        public static int LUCK_DRAW_DIALOG = 46;//幸运抽奖弹框

        public static int LUCK_DRAW_FLOATING = 47;//右侧幸运抽奖悬浮框


    }


}
