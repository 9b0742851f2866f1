/*
 * Collects the server base addresses for three deployments and builds from them a flat set of
 * public static endpoint strings, both JSON service paths and in-app web page routes. The nested
 * classes DEV, TEST and PRO each hold one fixed base per service. The static block copies one of
 * those sets into the outer mutable base fields, chosen by Config.API_TYPE. Most fields declared
 * after that block are then built once, at class initialization, by joining a selected base with a
 * path, so the environment is fixed for the life of the process. Correctness rests on Java running
 * static field initializers and static blocks in source order: the copy must run before any field
 * that reads a base.
 */
package com.dorletro.constant;

/**
 * @desc: 接口集中管理
 */

public class Api {

    /**
     * Base addresses read only when Config.API_TYPE is DEV. The static block copies each of these
     * thirteen values into the outer field of the same name, and nothing else in this class reads
     * them directly.
     */
    public static class DEV {
        /**
         * Inside Api, DEV.studentApi names this fixed constant, while the bare name studentApi
         * names the outer field that holds whichever environment was selected. Writing the
         * qualified form in an endpoint would pin that endpoint to development hosts whatever
         * API_TYPE says.
         */
        public final static String studentApi = "https://apis.learnapp-dev.example";
        public final static String passportApi = "https://apiglobal.learnapp-dev.example";
        public final static String passportApi_new = "https://apiglobal5.learnapp-dev.example";
        public final static String profileSite = "https://weixin.learnapp-dev.example";
        public final static String ossSite = "http://oss-datum-dev.storage.example";
        public final static String marketApi = "https://apimarket.learnapp-dev.example";
        public final static String studentApi_new = "https://apistudent.learnapp-dev.example";
        public final static String shareApi = "https://www.learnapp-dev.example";
        public final static String attachApi = "https://attach.learnapp-dev.example";
        public final static String micro_assistApi = "http://assist-service.k8s.learnapp-dev.example";
        public final static String uploadApi = "https://apiv5.learnapp-dev.example";
        public final static String order = "https://app.learnapp-dev.example";
        public final static String likeABCApi = "https://activity-service.learnapp-dev.example";
    }

    /**
     * Read only when Config.API_TYPE is DEV_TEST. The enum label and this class name differ, so
     * searching the switch for the word TEST finds the qualified field reads but not a case label
     * of that name.
     */
    public static class TEST {
        /**
         * Each field here mirrors a field of the same name in DEV and PRO. The static block relies
         * on that one-to-one naming to fill every outer base, so a field added here also needs a
         * twin in both other classes and an assignment in every switch branch.
         */
        public final static String studentApi = "https://apis.learnapp-test.example";
        public final static String passportApi = "https://apiglobal.learnapp-test.example";
        public final static String passportApi_new = "https://apiglobal5.learnapp-test.example";
        public final static String profileSite = "https://weixin.learnapp-test.example";
        public final static String ossSite = "http://oss-datum-dev.storage.example";
        public final static String marketApi = "https://apimarket.learnapp-test.example";
        public final static String studentApi_new = "https://apistudent.learnapp-test.example";
        public final static String shareApi = "https://www.learnapp-test.example";
        public final static String attachApi = "https://attach.learnapp-test.example";
        public final static String micro_assistApi = "https://vip-assist-service.learnapp-test.example";
        public final static String uploadApi = "https://apiv5.learnapp-test.example";
        public final static String order = "https://app.learnapp-test.example";
        public final static String likeABCApi = " https://activity-service.learnapp-test.example";

    }

    /**
     * Read only when Config.API_TYPE is PRO. As with the other two sets, a base added or renamed
     * here must be matched in DEV, TEST, the outer field list and all three switch branches, or
     * one environment leaves that outer base null.
     */
    public static class PRO {
        public final static String studentApi = "https://apis.learnapp.example";
        public final static String passportApi = "https://apiglobal.learnapp.example";
        public final static String passportApi_new = "https://apiglobal5.learnapp.example";
        public final static String profileSite = "https://weixin.learnapp.example";
        public final static String ossSite = "http://ossdatum.learnapp.example";
        public final static String marketApi = "https://apimarket.learnapp.example";
        public final static String studentApi_new = "https://apistudent.learnapp.example";
        public final static String shareApi = "https://www.learnapp.example";
        public final static String attachApi = "https://attach.learnapp.example";
        public final static String micro_assistApi = "https://help-service.learnapp.example";
        public final static String uploadApi = "https://apiv5.learnapp.example";
        public final static String order = "https://app.kidsapp.example";
        public final static String likeABCApi = "https://activity-service.kidsapp.example";
    }

    //接口前拼，测试环境，开发环境，生产环境
    public static String studentApi;
    /**
     * This field, like every other base in this group, starts as null and receives its value only
     * inside the static block below. A field initializer placed above that block that read it
     * would produce a string beginning with the four letters null, because Java string
     * concatenation renders a null reference that way.
     */
    public static String passportApi;
    public static String passportApi_new;
    public static String profileSite;
    public static String ossSite;
    public static String marketApi;
    public static String studentApi_new;
    /**
     * Assigned per environment by the static block like the bases above it. Because it is a public
     * non-final static, any code can reassign it later, but endpoints already built from a base
     * keep their old text.
     */
    public static String shareApi;//分享相关的接口
    public static String attachApi;//附件相关接口
    public static String micro_assistApi;//小助手
    public static String uploadApi;//上传
    public static String order; //订单
    /**
     * Base for get_pop_up_info further down. It is filled in the same switch as the rest, so its
     * value depends on API_TYPE exactly like studentApi_new or passportApi.
     */
    public static String likeABCApi; //弹窗

    /**
     * Names the three deployments the switch below maps to base sets: DEV_TEST to TEST, DEV to DEV
     * and PRO to PRO. Each label has its own branch with a break, so exactly one set is copied per
     * initialization.
     */
    public enum ApiType {
        DEV_TEST,   //开发测试环境
        DEV,        //开发环境
        PRO;        //正式环境
    }

    static {
        // Runs once, when Api is first initialized, after the base fields above get their null
        // defaults and before every field initializer below, because Java executes static
        // initializers in textual order. A switch on a null enum reference throws
        // NullPointerException, which would surface as ExceptionInInitializerError and leave Api
        // unusable. There is no default branch, so a value matching none of the three labels would
        // leave every base null.
        switch (Config.API_TYPE) {
            // DEV_TEST selects the TEST constants, not the DEV ones. Example: with DEV_TEST,
            // get_banner ends up as TEST.studentApi_new followed by /share/findCarouselList, and
            // upload_file as TEST.uploadApi followed by /upload/upload/uploadStream.
            case DEV_TEST:
                studentApi = TEST.studentApi;
                passportApi = TEST.passportApi;
                passportApi_new = TEST.passportApi_new;
                profileSite = TEST.profileSite;
                ossSite = TEST.ossSite;
                marketApi = TEST.marketApi;
                studentApi_new = TEST.studentApi_new;
                shareApi = TEST.shareApi;
                attachApi = TEST.attachApi;
                micro_assistApi = TEST.micro_assistApi;
                uploadApi = TEST.uploadApi;
                order = TEST.order;
                likeABCApi = TEST.likeABCApi;
                // Without this break control falls through into the DEV branch, which overwrites
                // all thirteen TEST values with DEV values before the switch ends.
                break;
            // Here DEV is the enum label. On the following lines DEV.studentApi resolves to the
            // nested class, because enum constants are not in scope as bare names outside the enum
            // body and case labels.
            case DEV:
                studentApi = DEV.studentApi;
                passportApi = DEV.passportApi;
                passportApi_new = DEV.passportApi_new;
                profileSite = DEV.profileSite;
                ossSite = DEV.ossSite;
                marketApi = DEV.marketApi;
                studentApi_new = DEV.studentApi_new;
                shareApi = DEV.shareApi;
                attachApi = DEV.attachApi;
                micro_assistApi = DEV.micro_assistApi;
                uploadApi = DEV.uploadApi;
                order = DEV.order;
                likeABCApi = DEV.likeABCApi;
                // Without this break the DEV values would be overwritten by the PRO branch, so a
                // development build would silently talk to production hosts.
                break;
            // Last branch, so its break only ends the switch. Example: with PRO, order_detail
            // becomes PRO.order followed by /general/my-orders.
            case PRO:
                studentApi = PRO.studentApi;
                passportApi = PRO.passportApi;
                passportApi_new = PRO.passportApi_new;
                profileSite = PRO.profileSite;
                ossSite = PRO.ossSite;
                marketApi = PRO.marketApi;
                studentApi_new = PRO.studentApi_new;
                shareApi = PRO.shareApi;
                attachApi = PRO.attachApi;
                micro_assistApi = PRO.micro_assistApi;
                uploadApi = PRO.uploadApi;
                order = PRO.order;
                likeABCApi = PRO.likeABCApi;
                break;
        }
    }

    /**
     * Holds the same value whatever API_TYPE is, since it reads no base. It sits after the static
     * block but does not depend on that ordering.
     */
    public static String CAPTCHA_DEF = "YOUR_CAPTCHA_KEY";
    /**
     * Fixed int, the same in every environment. Being public and non-final, it can be reassigned
     * at runtime by any code that holds the class.
     */
    public static int PLATFORM_TYPE = 32768;
    //微信原始Id
    public static String wechatUsername = "YOUR_WECHAT_ORIGINAL_ID";
    //Api关键词
    //App版本更新接口
    public static String version_info = passportApi_new + "/app/getAndroidVersionUpdate";
    //app 一键登录的 接口
    public static String app_update_user_equipment_info = passportApi + "/api/Shared/UpdateUserEquipmentInfo";
    /**
     * From here on, each endpoint is its base plus a path, computed once when the class
     * initializes. Reassigning passportApi afterwards does not change this string, because the
     * concatenation copied the base text at that moment.
     */
    public static String verify_sign_state = passportApi + "/api/Shared/VerifySignState";
    /**
     * The path strings keep their letter case exactly as written; this one uses /Api/ while most
     * of its neighbours use /api/. Changing the case changes the resulting URL text.
     */
    public static String check_login_status = passportApi + "/Api/Shared/CheckLoginStatus";
    public static String update_password = passportApi + "/api/Passport/SignUp/UpdatePassword";
    /**
     * The sign-in and password-recovery endpoints in this block all use passportApi, the older
     * passport base, not passportApi_new.
     */
    public static String send_SingIn_code = passportApi + "/api/Passport/SignIn/SendSignInCode";//登录验证码
    public static String send_check_code = passportApi + "/api/Passport/find/SendCheckCode";//找回密码验证码
    public static String check_account_code = passportApi + "/api/Passport/find/CheckAccountCode";//校验手机验证码是否有效
    public static String reset_password = passportApi + "/api/Passport/find/ResetPassword";//找回密码设置新密码
    /**
     * Like the rest of this block, the value is final only in practice: the field is not declared
     * final, so it can be reassigned after initialization.
     */
    public static String singIn = passportApi + "/api/Passport/SignIn/SignIn";//登录

    //注销账号
    public static String has_valid_contract       = passportApi + "/api/Passport/Cancel/HasValidContract";
    /**
     * The account-cancel group mixes two bases. send_check_old_code and verify_old_code_verify use
     * passportApi_new, while the other four use passportApi, so each endpoint must be checked
     * against its own base when hosts change.
     */
    public static String get_user_mobile          = passportApi + "/api/Passport/Cancel/GetMobile";
    public static String send_check_old_code      = passportApi_new + "/personal/sendModifyVerifyCode";//发送注销修改手机短信验证码
    public static String verify_old_code_verify   = passportApi_new + "/personal/checkModifyVerifyCode";//验证修改手机验证码
    public static String send_mobile_code         = passportApi + "/api/Passport/Cancel/SendMobileCode";
    public static String cancel_account           = passportApi + "/api/Passport/Cancel/CancelAccount";

    //微信 相关的Api（绑定 相关的接口）
    public static String bind_submit               = passportApi + "/api/Passport/Bind/Submit";
    /**
     * Both proxy lookups use passportApi with /Api/ in the path, matching check_login_status
     * rather than the lower-case /api/ of the bind endpoint above.
     */
    public static String get_proxy_user_info       = passportApi + "/Api/Proxy/GetProxyUserInfo";
    public static String get_deputy_user_info      = passportApi + "/Api/Proxy/GetDeputyUserInfo";

    //分享相关公用API
    public static String create_share_img     = studentApi + "/api/Shared/CreatePosterImage";//生成图片id
    /**
     * Within the share group, create_share_img uses studentApi and this one uses passportApi, so
     * the two follow different hosts when API_TYPE changes.
     */
    public static String get_app_share_url    = passportApi + "/api/Shared/GetAppShareUrl";//app分享文案

    //首页
    public static String get_student_level_types       = studentApi_new + "/share/getStudentLevelTypes";
    public static String check_receive_teaching_book  = studentApi_new + "/junior/checkReceiveTeachingBook";
    /**
     * Unlike the other fields in this block, which are studentApi_new service paths, this points
     * at a page on profileSite with its route after the # sign.
     */
    public static String receive_junior_mateial       = profileSite + "/profile.html#/getTextBook";
    public static String get_banner                   = studentApi_new + "/share/findCarouselList";
    public static String home_public_class            = studentApi_new + "/public/getPendingPublicCourse";
    public static String history_public_class         = studentApi_new + "/public/getHistoryPublicCourse";
    public static String get_grading_url              = studentApi_new + "/home/getGradingUrl";
    public static String get_home_star_teacher_list   = studentApi_new + "/star/getHomeTeachers";

    /**
     * Shares the /Schedule/ prefix with the weekly-schedule and calendar groups below, all on
     * studentApi_new.
     */
    public static String get_pending_list             = studentApi_new + "/Schedule/getPendingList";

    //体验课
    public static String get_demo_course_list         = studentApi_new + "/general/getCourseListJson";//获取体验课程列表
    /**
     * get_demo_teacher_list resolves to the same string as get_teacher_list, and
     * get_demo_course_list to the same string as get_course_list. They are separate fields, so
     * editing one path leaves the other unchanged.
     */
    public static String get_demo_teacher_list        = studentApi_new + "/general/getTeacherListJson";//获取体验教师列表
    /**
     * Same text as get_teacher_Info further down; the two names differ only in the case of one
     * letter, and both are independent fields.
     */
    public static String get_teacher_info             = studentApi_new + "/bookhome/getTeacherInfo";//获取教师资料
    public static String get_class_type_num           = studentApi_new + "/bookhome/getClassTypeNum";//获取体验课的 类型 剩余课时包
    public static String get_class_type_month_max_book_num     = studentApi_new + "/bookhome/getClassTypeMonthMaxBookNumList";//获课时包的每月上课上限
    public static String get_demo_teacher_time        = studentApi_new + "/general/getTeacherTimeListJson";//获取体验课的 老师可预约时间段
    /**
     * The booking submit paths, this one, book_book_time, submit_overseas_book and book_recommend,
     * all sit under /book/submit/ on studentApi_new.
     */
    public static String book_demo_course             = studentApi_new + "/book/submit/createDemoForRegister";//提交 预约
    public static String get_demo_coupon_info         = studentApi_new + "/register/getCouponInfo";//获取试听课优惠券信息
    public static String get_register_status          = studentApi_new + "/register/getRegisterStatus";//试听课注册流程

    //是否可以购买推广产品
    public static String get_new_force_status         = passportApi_new + "/app/getNewForce";

    //词汇
    public static String get_daily_sentence_list      = studentApi_new + "/dailyword/getDailyWordDetailList";//打卡之词句列表
    /**
     * The daily-word group uses /dailyword/ paths, but get_share_daily_sentence uses /shared/,
     * still on the same studentApi_new base.
     */
    public static String punch_record                 = studentApi_new + "/dailyword/punchRecord";//打卡动作
    public static String view_daily_word              = studentApi_new + "/dailyword/viewDailyWord";//浏览动作
    public static String get_share_daily_sentence     = studentApi_new + "/shared/CreateShareDailyWord";//分享之词句
    public static String get_punch_record_calendar    = studentApi_new + "/dailyword/getPunchRecordCalendar";//打卡记录之日历
    public static String get_punch_record_detail      = studentApi_new + "/dailyword/getPunchRecordDetail";//打卡记录之详情
    public static String get_punch_record_ranking     = studentApi_new + "/dailyword/getPunchRecordRanking";//打卡记录之排行
    public static String is_notify_admmision          = studentApi_new + "/dailyword/isFirstOrder";//入学通知书
    public static String is_notify_upgrade            = studentApi_new + "/dailyword/getStudentPlineTypeAndLevelTyps";//升级通知书
    /**
     * Built on micro_assistApi, whose host differs more between environments than the
     * studentApi_new-based neighbours.
     */
    public static String agreement_update_info        = micro_assistApi + "/agreement/updatecontent"; //协议版本更新弹窗

    /**
     * This and the two wechat-related fields below use passportApi_new, while get_luck_draw_status
     * uses studentApi_new, so the block spans two hosts.
     */
    public static String save_bury_point              = passportApi_new + "/market/saveBuryPoint"; //保存埋点
    public static String get_luck_draw_status         = studentApi_new + "/luckdraw/getLuckDrawStatus"; //获取抽奖信息
    public static String get_direct_wechat_status     = passportApi_new + "/app/popWeChatCode";//获取直接跳转的字段
    public static String get_wechat_info              = passportApi_new + "/app/getXcxAppId";

    //周课表
    public static String schedule_get_corse_type      = studentApi_new + "/Schedule/getArrangeCourseSearch";
    /**
     * Pairs with schedule_get_corse_type above; both live under /Schedule/ on studentApi_new.
     */
    public static String schedule_get_course_list     = studentApi_new + "/Schedule/getArrangeCourseList";

    //模拟日历
    public static String get_calendar_list            = studentApi_new + "/Schedule/getCalendarList";
    /**
     * Like get_calendar_list, built on studentApi_new with a /Schedule/ path.
     */
    public static String get_book_date_range            = studentApi_new + "/Schedule/getStuBookDateRange";




    //学习详情
    public static String study_detail_unbook          = studentApi_new + "/bookhome/unBook";
    /**
     * The study-detail group mixes /detail/, /share/, /shared/ and /bookhome/ paths on
     * studentApi_new; only study_detail_share_update_integral uses studentApi.
     */
    public static String study_detail_get_course      = studentApi_new + "/detail/getCourseJson";
    public static String shared_get_service_seconds   = studentApi_new + "/shared/getSeconds";
    public static String study_detail_get_student     = studentApi_new + "/share/GetStudentJson";
    public static String study_detail_get_partner     = studentApi_new + "/share/getArrangeCoursePartnerList";
    /**
     * Uses studentApi with an /Api/ path, unlike the studentApi_new endpoints around it.
     */
    public static String study_detail_share_update_integral    = studentApi + "/Api/Study/Detail/ShareUpdateIntegral";//分享课程完成
    public static String study_detail_get_course_message       = studentApi_new + "/share/findArrangeCourseMsg";
    public static String study_detail_create_course_msg        = studentApi_new + "/share/CreateArrangeCourseMsg";
    public static String study_detail_get_evaluation           = studentApi_new + "/detail/getEvaluationJson";
    public static String study_detail_get_video                = studentApi_new + "/share/findVideoListUrl";
    public static String study_detail_enter                    = studentApi_new + "/share/enterArrangeCourseAppUrl";
    public static String study_detail_enter_test               = studentApi_new + "/share/enterNewTest";

    //学习详情 同行(同学)点赞
    public static String invitation_partner           = studentApi_new + "/detail/invitationStudentPartner";
    /**
     * Both invitation endpoints use /detail/ paths, while the two list lookups after them use
     * /share/.
     */
    public static String invitation_classmates        = studentApi_new + "/detail/invitationStudent";
    public static String get_favorite_classmate_list  = studentApi_new + "/share/GetFavoriteJson";
    public static String get_partner_json             = studentApi_new + "/share/GetPartnerJson";

    //学习详情 评价相关API
    public static String study_evaluation_get_evaluation           = studentApi_new + "/evaluation/getEvaluation";
    /**
     * The three evaluation endpoints share the /evaluation/ prefix on studentApi_new.
     */
    public static String study_evaluation_get_impression           = studentApi_new + "/evaluation/getTeacherLabel";
    public static String study_evaluation_create_evaluation        = studentApi_new + "/evaluation/createClassEvaluation";

    //预约相关接口
    //立即预约 海外非海外用户切换  课次限时包
    public static String get_book_common_model        = studentApi_new + "/bookhome/getStudentApplyLevel";
    //立即预约 获取课程类型列表
    public static String get_course_type              = studentApi_new + "/bookhome/getClassTypeList";
    /**
     * The recommendation endpoints all sit under /bookhome/ on studentApi_new.
     */
    public static String get_recommend_teacher        = studentApi_new + "/bookhome/getRecommendTeacherList";
    public static String get_teacher_time_before      = studentApi_new + "/bookhome/getRecommendTeacherTimeListJson";
    public static String get_recommend_course         = studentApi_new + "/bookhome/getRecommendList";
    //立即预约 请求课程标签
    public static String get_user_course_type             = studentApi_new + "/bookhome/getCourseType";
    /**
     * Paired with get_user_course_type: one reads and one writes the same course-type setting path
     * family under /bookhome/.
     */
    public static String update_user_course_type          = studentApi_new + "/bookhome/updateCourseType";
    public static String get_recommend_search             = studentApi_new + "/bookhome/getRecommendSearch";
    public static String get_recommend_time_search        = studentApi_new + "/bookhome/getRecommendTimeSearch";
    public static String get_recommend_subject_list       = studentApi_new + "/bookhome/GetRecommendCourseSubjectList";
    public static String get_course_label                 = studentApi_new + "/bookhome/getCourseLabelList";

    //获取用户的 课时包
    public static String check_class_type               = studentApi_new + "/bookhome/selectClassType";
    //赠送课程
    public static String get_partner_class_type               = studentApi_new + "/partner/getPartnerClassType";

    /**
     * Same text as get_demo_course_list; see that field. get_teacher_list below likewise equals
     * get_demo_teacher_list.
     */
    public static String get_course_list              = studentApi_new + "/general/getCourseListJson";
    public static String get_course_subject_list      = studentApi_new + "/general/getCourseSearchJson";
    public static String get_user_label_list          = studentApi_new + "/general/getUserLabelJson";
    public static String get_teacher_search_type      = studentApi_new + "/general/getTeacherSearchJson";
    public static String get_teacher_list             = studentApi_new + "/general/getTeacherListJson";
    public static String get_teacher_Info             = studentApi_new + "/bookhome/getTeacherInfo";
    /**
     * Keeps the field name as written; its path is /general/getTeacherTimeListByDays on
     * studentApi_new.
     */
    public static String get_teacher_tiem_list_by_days = studentApi_new + "/general/getTeacherTimeListByDays";
    public static String get_class_type_list_by_teacher = studentApi_new + "/bookhome/getClassTypeListByTeacher";
    public static String book_book_time               = studentApi_new + "/book/submit/bookTime";
    public static String get_time_list                = studentApi_new + "/general/getTimeListJson";

    //课程分享相关接口
    public static String get_share_class_redis                = studentApi_new+"/junior/getShareClassRedis";//获取分享数据
    /**
     * Paired with get_share_class_redis on the same /junior/ prefix, while
     * create_share_class_image next uses studentApi.
     */
    public static String set_share_class_redis                = studentApi_new+"/junior/setShareClassRedis";//保存分享数据
    /**
     * Built on studentApi, the older student base, with /api/Shared/ in the path.
     */
    public static String create_share_class_image             = studentApi+"/api/Shared/CreateShareClassBookImage";//生成海报二维码


    /**
     * The junior course search and list endpoints mirror the /general/ ones above but use /junior/
     * paths.
     */
    public static String get_junior_course_search             = studentApi_new + "/junior/getCourseSearchJson";
    public static String get_junior_course_list               = studentApi_new + "/junior/getCourseListJson";

    public static String get_package_course_list              = studentApi_new + "/general/getPackageCourseList";

    public static String get_overseas_subject_list            = studentApi_new + "/overseas/getSubjectList";
    public static String get_overseas_time_list               = studentApi_new + "/overseas/getTimeListJson";
    /**
     * Submit path under /book/submit/ like book_book_time; its lookups above use /overseas/.
     */
    public static String submit_overseas_book                 = studentApi_new + "/book/submit/overseasBook";
    public static String book_recommend                       = studentApi_new + "/book/submit/bookRecommend";

    public static String get_metro_line                       = studentApi_new + "/general/getMetroLine";
    public static String get_metro_course_list                = studentApi_new + "/general/getMetroCourseList";

    public static String shared_favorite                      = studentApi_new + "/shared/followOrNot";
    /**
     * Both fields use /shared/ paths on studentApi_new.
     */
    public static String shared_baidu_translate               = studentApi_new + "/shared/baiduTranslate";

    public static String get_junior_course_config             = studentApi_new + "/junior/getJuniorCourseConfig";
    /**
     * Shares the /junior/ prefix with get_junior_course_config.
     */
    public static String update_student_level_type            = studentApi_new + "/junior/updateStudentLevelType";

    //动态
    public static String create_dynamic = passportApi_new + "/dynamic/createDynamic";//创建动态
    //说说吧
    public static String get_topic_info                   = studentApi_new + "/ttn/shared/getTopicInfo";
    //学习计划
    public static String get_study_plan_config            = studentApi_new + "/ttn/shared/getTtnStudyPlanConfig";
    /**
     * The study-plan, topic-record, target and invalidation endpoints all use /ttn/shared/ on
     * studentApi_new.
     */
    public static String save_study_plan                  = studentApi_new + "/ttn/shared/saveTtnStudyPlan";
    public static String save_topic_record                = studentApi_new + "/ttn/shared/saveTopicRecord";
    //测评
    public static String ttn_get_evaluation_config        = studentApi_new + "/ttn/evaluation/getTopicEvaluationMyselfConfig";
    /**
     * Pairs with ttn_get_evaluation_config under /ttn/evaluation/.
     */
    public static String ttn_save_evaluation_config       = studentApi_new + "/ttn/evaluation/saveTopicEvaluationMySelfResult";
    //目标
    public static String get_study_target_config    = studentApi_new + "/ttn/shared/getStudyTargetConfig";
    public static String save_study_target    = studentApi_new + "/ttn/shared/saveStudyTarget";
    //测评报告
    public static String get_evaluation_report                   = studentApi_new + "/ttn/evaluation/getEvaluationReport";
    //作废状态
    public static String invalide_record    = studentApi_new + "/ttn/shared/invalidTopicRecord";
    //是否有说说吧权限
    public static String ttn_get_status    = studentApi_new + "/ttn/shared/getTtnStatus";
    //说说吧首页
    public static String ttn_get_study_status             = studentApi_new + "/ttn/study/getStudyStatus";

    /**
     * Also under /ttn/shared/, with no comment of its own in the source.
     */
    public static String execute_ttn = studentApi_new + "/ttn/shared/executionTtnPool";

    //上传文件
    public static String upload_file = uploadApi + "/upload/upload/uploadStream";
    //学习详情evaluation
    public static String get_evaluationTopic = studentApi_new+"/ttn/evaluation/getEvaluationTopicScode";


    //学习
    //任务
    public static String get_study_topic_details = studentApi_new + "/ttn/study/getStudyTopicDetails";
    //详情
    public static String get_level_topic_list    = studentApi_new + "/ttn/study/getTtnLevelTopicList";
    //目录
    public static String get_topic_list          = studentApi_new + "/ttn/study/getStudyTopicMap";
    //说说吧全部说说列表
    public static String get_all_topic_list = studentApi_new + "/ttn/study/getStudyCourse";
    //公开课总结
    public static String get_topic_summary = studentApi_new + "/ttn/study/getTopicSummary";
    /**
     * Pairs with get_topic_summary; both use /ttn/study/.
     */
    public static String query_topic_summary = studentApi_new + "/ttn/study/queryTopicSummary";
    //排行榜
    public static String get_speaking_rank_info          = studentApi_new + "/ttn/study/getSpeakingRankInfo";
    /**
     * Same /ttn/study/ prefix as get_speaking_rank_info.
     */
    public static String get_topic_report          = studentApi_new + "/ttn/study/getTopicReport";
    //点赞
    public static String like_user_study_rank = studentApi_new + "/ttn/study/likeUserStudyRank";
    //我的
    //个人资料
    public static String get_student_base_info    = studentApi_new + "/account/getStudentBaseInfo";
    //首页
    public static String get_student_home_info    = studentApi_new + "/home/getStudentHomeInfo";
    //用户时区
    public static String get_student_time_zone    = studentApi_new + "/home/getStudentTime";
    /**
     * Same text as get_student_time_zone; the two are separate fields with identical values.
     */
    public static String get_user_time_zone       = studentApi_new + "/home/getStudentTime";
    //个人资料PC端公用接口
    public static String get_user_infor                   = passportApi_new + "/personal/getUserInformation";
    /**
     * The personal-info and third-party bind endpoints in this block all use passportApi_new.
     */
    public static String replace_mobile_send_check_code   = passportApi_new + "/personal/sendCheckCode";
    public static String replace_modify_mobile            = passportApi_new + "/personal/modifyMobile";
    public static String bind_qq_or_wx_submit             = passportApi_new + "/bind/bindSubmit";
    public static String unbind_qq_or_wx                  = passportApi_new + "/bind/unBind";
    public static String upload_head_photo_info           = passportApi_new + "/personal/updatePhoto";
    public static String save_user_info                   = passportApi_new + "/personal/updateUserInformation";
    //词汇
    public static String get_word_list                    = studentApi_new + "/word/getWordList";
    /**
     * The only endpoint field in the outer class declared final, so no code can reassign it.
     * Because studentApi_new is not a compile-time constant, this value is still computed at class
     * initialization and not inlined into callers.
     */
    public final static String shanbay_translate                = studentApi_new + "/word/findWord";
    public static String delete_word                      = studentApi_new + "/word/deleteWord";
    public static String query_word                       = studentApi_new + "/word/getWord";
    public static String add_to_workbook                  = studentApi_new + "/word/addWordBookByName";
    /**
     * Sits in the vocabulary block but uses a /share/ path, like get_partner_list below.
     */
    public static String delete_partner                   = studentApi_new + "/share/deleteStudentPartner";
    //同行
    public static String get_partner_list                 = studentApi_new + "/share/getPartnerList";
    //测试记录
    public static String get_text_record                  = studentApi_new + "/home/getLevelTest";
    /**
     * Uses /home/ like get_text_record above, on studentApi_new.
     */
    public static String get_grading_url_all              = studentApi_new + "/home/getGradingUrlAll";
    //我的课程
    public static String get_coupon_list               = studentApi_new + "/coupon/getCoupon";
    public static String get_use_coupon_list           = studentApi_new + "/coupon/getUseCoupon";
    public static String get_gift_card_list            = studentApi_new + "/coupon/giftCard";
    /**
     * The coupon and gift-card endpoints all sit under /coupon/ on studentApi_new.
     */
    public static String active_course_card_list       = studentApi_new + "/coupon/getActivityGiftCard";
    public static String use_course_card_list          = studentApi_new + "/coupon/useGiftCard";

    /**
     * Uses a /word/ path though it sits apart from the vocabulary block.
     */
    public static String get_my_service                = studentApi_new + "/word/getServerTeam";
    //我的支持
    public static String get_support_list                 = studentApi_new + "/home/getSupportList";
    /**
     * The three support endpoints share the /home/ prefix on studentApi_new.
     */
    public static String get_support_token                = studentApi_new + "/home/getSupportToken";
    public static String get_support_video_url            = studentApi_new + "/home/getSupportVideoUrl";
    //帮助与反馈
    public static String get_feed_back_type               = passportApi_new + "/feedback/getFeedbackType";
    /**
     * The feedback endpoints all use passportApi_new with /feedback/ paths.
     */
    public static String create_feed_back                 = passportApi_new + "/feedback/createFeedback";
    public static String get_my_feedback_history          = passportApi_new + "/feedback/getMyFeedbackPageList";
    //虚拟商品
    public static String get_product_list                 = studentApi + "/api/App/Iap/GetList";
    /**
     * Both product endpoints use studentApi with /api/App/Iap/ paths.
     */
    public static String get_product_detail               = studentApi + "/api/App/Iap/GetDetail";
    //会议
    public static String get_meeting_list                 = studentApi_new + "/meeting/getMeetingList";
    /**
     * The meeting endpoints all use /meeting/ on studentApi_new.
     */
    public static String get_meeting_detail               = studentApi_new + "/meeting/getMeetingDetail";
    public static String cancel_meeting                   = studentApi_new + "/meeting/cancelMeeting";
    public static String get_meeting_enter_token          = studentApi_new + "/meeting/getMeetingEnterToken";
    public static String get_meeting_video_list           = studentApi_new + "/meeting/getMeetingVideoListUrl";
    //奖励与收益
    public static String get_reward_list                  = passportApi_new+ "/reward/getRewardList";
    /**
     * The reward, integral and class-type lookups in this block use passportApi_new.
     */
    public static String get_integral_list                = passportApi_new + "/integral/getIntegralList";
    public static String get_class_type_list              = passportApi_new + "/book/getClassTypeList";
    //勋章预览
    public static String get_student_pline_type_badge     = studentApi_new+"/shared/getStudentPlineTypeMedal";
    //H5页面URL---------------------------------------------------------------------------------------------------------
    //绑定 微信、QQ
    public static String profile_bind                     = profileSite + "/profile.html#/bind/Index";
    //服务协议
    public static String profile_agreement                = profileSite + "/profile.html#/agreement";
    //用户协议
    public static String profile_user_agreement           = profileSite + "/profile.html#/useragreement";
    //儿童隐私协议
    public static String children_privacy_policy          = profileSite + "/profile.html#/ChildrenPrivacyPolicy";
    //账号安全规范
    public static String account_security_rules           = profileSite + "/profile.html#/safetyRegulations";
    //个人主页
    public static String profile_homepage                 = profileSite + "/profile.html";
    //我的消息
    public static String profile_message                  = profileSite + "/profile.html#/message/index?isFans=true";
    //个人资料
    public static String personal_data                    = profileSite + "/profile.html#/personal/Index";
    //优惠券使用说明
    public static String coupon_instructions              = profileSite + "/profile.html#/Coupon/DreamExplain?type=1";
    //我的学分
    public static String my_integral                      = profileSite + "/profile.html#/integral/Stu";
    //我的缴费
    public static String profile_payment                  = profileSite + "/profile.html#/payment/Index";
    //累计课时
    public static String cumulative_lesson                = profileSite + "/profile.html#/course/index";
    //意见反馈
    public static String feedback                         = profileSite + "/profile.html#/feedback/Index";
    //我的关注
    public static String my_concern                       = profileSite + "/profile.html#/Dynamic/Concern";
    //在线客服
    public static String zhichi_chat                      = "https://www.sobot.com/chat/h5/v2/index.html?sysnum=YOUR_SOBOT_SYSNUM&groupid=YOUR_SOBOT_GROUPID";
    //URL-------------------------------------------------------------------------------------------------------------
    //上传图片
    public static String upload_image_list                = attachApi + "/Upload/UploadFile";

    /**
     * The register group uses /register/ paths on studentApi_new; register_createOrder maps to
     * /register/lessonPayment.
     */
    public static String register_getDemoPrice    =  studentApi_new + "/register/getDemoPrice";
    public static String register_step            = studentApi_new + "/register/updateStep";
    public static String register_createOrder     = studentApi_new + "/register/lessonPayment";
    /**
     * Same /register/ prefix as the fields above it.
     */
    public static String register_check           = studentApi_new + "/register/check";

    public static String register_get_plines      = studentApi_new + "/register/getPlineTypeOptions";
    public static String register_get_problems    = studentApi_new + "/register/getProblems";
    public static String register_get_course_tag  = studentApi_new + "/register/getCourseTypes";
    public static String register_get_teacher_tag = studentApi_new + "/register/getTeacherTypes";

    /**
     * The payment and order endpoints in this block are all built on marketApi.
     */
    public static String pay_with_ali             = marketApi + "/Payment/GetAlipayApp";
    public static String pay_with_wechat          = marketApi + "/Payment/GetWxpayApp";
    public static String pay_check                = marketApi + "/Api/Order/CheckOrder";

    /**
     * Also built on marketApi, with an /Api/Order/ path like pay_check.
     */
    public static String course_detail_createOrder    = marketApi + "/Api/Order/CreateOrder";

    //主页-------------------------------------------------------------------------------------------------------------
    public static String home_page_userinfo       = passportApi_new +"/dynamic/getUserInfo";//获取主页用户信息
    /**
     * The home-page group uses passportApi_new with /dynamic/ paths throughout.
     */
    public static String home_page_introduction   = passportApi_new + "/dynamic/getIntroduction";//获取用户简介
    public static String home_page_report_list    = passportApi_new + "/dynamic/getReportTypeList";//获取举报类型
    public static String home_page_report_moment  = passportApi_new + "/dynamic/reportDynamic";//举报动态
    public static String home_page_report_comment = passportApi_new + "/dynamic/reportDynamicComment";//举报评论

    /**
     * Uses /dynamic/updateIntro on passportApi_new, pairing with home_page_introduction.
     */
    public static String home_page_update_introduction    = passportApi_new + "/dynamic/updateIntro";//更新用户简介
    public static String home_page_moment                     = passportApi_new + "/dynamic/getMyDynamicList";//获取动态列表
    public static String home_page_live_moment                = passportApi_new + "/dynamic/getRealTimeDynamicList";//获取实况
    //评论的接口
    public static String home_page_comment                = passportApi_new + "/dynamic/getDynamicComment";//获取动态评论
    /**
     * Same /dynamic/ prefix as the comment endpoints around it.
     */
    public static String home_page_moment_baseinfo        = passportApi_new + "/dynamic/getMyDynamicBaseInfo";//获取动态基本信息
    public static String home_page_create_comment         = passportApi_new + "/dynamic/createDynamicComment";//提交评论
    public static String home_page_delete_comment         = passportApi_new + "/dynamic/deleteDynamicComment";//删除评论

    public static String home_page_delete_moment  = passportApi_new + "/dynamic/deleteDynamic";//删除动态
    /**
     * Uses passportApi_new like the rest of the /dynamic/ group.
     */
    public static String home_page_like           = passportApi_new + "/dynamic/likeOrNotDynamic";//点赞/取消点赞
    public static String home_page_fans           = passportApi_new + "/dynamic/getFansList";//获取我的粉丝列表
    public static String home_page_follows        = passportApi_new + "/dynamic/getFollowList";//获取我关注的人列表
    public static String home_page_visitor        = passportApi_new + "/dynamic/getVisitorList";//获取访客列表

    /**
     * Same /dynamic/ prefix on passportApi_new.
     */
    public static String home_page_moment_like    = passportApi_new + "/dynamic/getDynamicLikeUserIds";//获取点赞人 Id
    /**
     * Follow and visit share the /dynamic/ prefix on passportApi_new.
     */
    public static String home_page_follow         = passportApi_new + "/dynamic/followOrNot";//设置 关注、取关
    public static String home_page_visit          = passportApi_new + "/dynamic/visit";//浏览主页 的接口

    //国家列表
    public static String get_contries = passportApi + "/api/Shared/GetCountrys";
    //入学 分享
    public static String get_share_admission = studentApi + "/api/Shared/CreateShareAdmission";
    //升级 分享的图片
    public static String get_share_upgrade = studentApi + "/api/Shared/CreateShareLevelUp";
    //老师 分享的图片
    public static String get_share_teacher = studentApi + "/api/Shared/CreateShareTeacher";
    /**
     * Built on micro_assistApi, unlike the studentApi share-image endpoints before it.
     */
    public static String get_level_share_content = micro_assistApi + "/general/leveltype/sharetext";
    //分享二维码生成地址
    public static String share_qr_code_url = "https://www.learnapp.example/Landing/app/invite?refereeId=";
    //我的订单  电脑订单 状态 H5 跳转
    public static String order_detail = order + "/general/my-orders";
    //获取 问卷考前 调查的 信息
    public static String get_question = passportApi_new + "/app/getAppSurveyItemInfo";
    //判断是否绑定了企业号
    public static String is_bind_cop_wechat = passportApi_new  + "/app/showEnterPriseWeChat";
    //获取用户填写的  线路
    public static String get_register_pline = passportApi_new + "/app/getSurveryPlineType";
    //保存问卷调查的 结果
    public static String save_register = passportApi_new + "/app/saveAppSurvey";
    //判断是否 可以购买新生学分
    public static String can_buy_course = passportApi_new + "/app/canBuyNewForce";
    //获取app弹窗url
    public static String get_pop_up_info = likeABCApi + "/pop-up/list";
    //验证码
    public static String captcha = profileSite + "/passport/captcha.html";

    //记录一下第一次的云盾验证
    public static String check_yundao = passportApi + "/api/Passport/SignIn/SendSignInCodeCheckYunDun";

    //儒猴欧美课 领取单元
    public static String show_receive_public = passportApi_new + "/app/showReceivePublic";
    //获取预约
    public static String book_public_status = passportApi_new + "/app/bookPublicStatus";
    //追加单元
    public static String add_public_period = passportApi_new + "/app/addPublicPeriod";


}
