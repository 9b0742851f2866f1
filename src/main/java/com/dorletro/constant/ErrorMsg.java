/*
 * Maps numeric status and error codes to user-facing message strings in Chinese or English. The
 * public static CODE_ fields on the outer class hold the live messages. They start in Chinese, and
 * initLanguage overwrites most of them with the constants in the nested ZH or EN class. getMsg
 * turns an int or String code into text by reading those live fields, so each lookup reflects
 * whichever language was set last. A language switch therefore has to happen before the lookups
 * meant to use it, and because the fields are static, one call changes the result for all code
 * that reads this class.
 */
package com.dorletro.constant;

/**
 * 错误码
 */
public class ErrorMsg {

    /**
     * Live message fields, non-final so that initLanguage can reassign them. Their initial values
     * are the same strings as in ZH, so until initLanguage(en) runs, every lookup returns Chinese
     * text. Code that reads these fields directly, instead of going through getMsg, sees the same
     * switching.
     */
    public static String CODE_0 = "未知错误";
    public static String CODE_1000 = "提交成功";
    public static String CODE_1001 = "亲，提交失败，请重新提交哦~";
    public static String CODE_1002 = "系统异常，请刷新页面重试";
    public static String CODE_1003 = "数据不存在，请重试";
    public static String CODE_1004 = "参数错误，请确认";

    public static String CODE_2001 = "验证码不能为空";
    public static String CODE_2002 = "验证码错误";
    public static String CODE_2003 = "请重新发送验证码";
    public static String CODE_2004 = "手机号不能为空";
    public static String CODE_2005 = "手机号码格式不正确";
    public static String CODE_2006 = "手机号码已经被注册";
    public static String CODE_2007 = "邮箱不能为空";
    public static String CODE_2008 = "邮箱格式不正确";
    public static String CODE_2009 = "邮箱已经被注册";
    public static String CODE_2010 = "请使用示例合作伙伴账号登录系统！";
    public static String CODE_2011 = "密码不能为空";
    public static String CODE_2012 = "手机不能为空";
    public static String CODE_2013 = "用户不存在或已删除";
    public static String CODE_2014 = "OpenId不能为空";
    public static String CODE_2015 = "绑定失败QQ已绑定到其他账户";
    public static String CODE_2016 = "绑定失败微信已绑定到其他账户";
    public static String CODE_2017 = "手机/密码错误";
    public static String CODE_2018 = "该手机号码已报名";
    public static String CODE_2019 = "该手机号码未报名";
    public static String CODE_2030 = "该学伴手机号码已存在";
    public static String  CODE_2035 = "进入课堂失败，课堂进入时间未到";
    public static String  CODE_2036 = "进入课堂失败，课堂进入时间已过";
    public static String CODE_2055 = "不能添加自己的手机号作为学伴哦～";
    /**
     * 密码变更及重复登录踢下线
     */
    public static String CODE_2061 = "你已进行密码变更，请重新登录";
    /**
     * 2062 is the last code that initLanguage reassigns. 2061, 2064, 2065, 2069, 2300 and 2301 are
     * not touched there, so they keep these Chinese initial values whichever language is chosen.
     */
    public static String CODE_2062 = "你的账号在另一设备登录中，你已被迫下线，密码存在泄漏风险，请及时修改密码";
    /**
     * 登录设备数超过限制
     */
    public static String CODE_2064 = "登录设备已经超过系统限制，请联系SA或换设备登录";
    /**
     * 设备被解绑
     */
    public static String CODE_2065 = "你的登录设备已经解除绑定，请联系SA或换设备登录";
    /**
     * 2069 is not reassigned by initLanguage, so it stays at this Chinese value in both languages.
     */
    public static String CODE_2069 = "您的操作过于频繁，请30分钟后重试";

    /**短信接口异常码start**/
    public static String CODE_2300 = "今日短信验证码获取次数已达上限，请明日再试";
    /**
     * 2300 and 2301 are returned by getMsg but are not reassigned in either language branch, so
     * they stay at these initial values.
     */
    public static String CODE_2301 = "短信验证码发送过于频繁，请稍后再试";
    /**短信接口异常码end**/

    public static void initLanguage(ErrorMsg.LanguageType languageType){
        // Switching on a null languageType throws NullPointerException before any field changes.
        // The LanguageType enum has exactly zh and en, so any non-null argument takes one of the
        // two copying branches.
        switch (languageType){
            case zh:
                // Copies each ZH constant back into its live field. Because ZH holds the same text
                // as the initial values, calling initLanguage(zh) after an earlier
                // initLanguage(en) restores the Chinese defaults for these codes.
                CODE_0 = ErrorMsg.ZH.CODE_0;
                CODE_1000 = ErrorMsg.ZH.CODE_1000;
                CODE_1001 = ErrorMsg.ZH.CODE_1001;
                CODE_1002 = ErrorMsg.ZH.CODE_1002;
                CODE_1003 = ErrorMsg.ZH.CODE_1003;
                CODE_1004 = ErrorMsg.ZH.CODE_1004;
                CODE_2001 = ErrorMsg.ZH.CODE_2001;
                CODE_2002 = ErrorMsg.ZH.CODE_2002;
                CODE_2003 = ErrorMsg.ZH.CODE_2003;
                CODE_2004 = ErrorMsg.ZH.CODE_2004;
                CODE_2005 = ErrorMsg.ZH.CODE_2005;
                CODE_2006 = ErrorMsg.ZH.CODE_2006;
                CODE_2007 = ErrorMsg.ZH.CODE_2007;
                CODE_2008 = ErrorMsg.ZH.CODE_2008;
                CODE_2009 = ErrorMsg.ZH.CODE_2009;
                CODE_2010 = ErrorMsg.ZH.CODE_2010;
                CODE_2011 = ErrorMsg.ZH.CODE_2011;
                CODE_2012 = ErrorMsg.ZH.CODE_2012;
                CODE_2013 = ErrorMsg.ZH.CODE_2013;
                CODE_2014 = ErrorMsg.ZH.CODE_2014;
                CODE_2015 = ErrorMsg.ZH.CODE_2015;
                CODE_2016 = ErrorMsg.ZH.CODE_2016;
                CODE_2017 = ErrorMsg.ZH.CODE_2017;
                CODE_2018 = ErrorMsg.ZH.CODE_2018;
                CODE_2019 = ErrorMsg.ZH.CODE_2019;
                CODE_2030 = ErrorMsg.ZH.CODE_2030;
                CODE_2035 = ErrorMsg.ZH.CODE_2035;
                CODE_2036 = ErrorMsg.ZH.CODE_2036;
                CODE_2055 = ErrorMsg.ZH.CODE_2055;
                // Both branches reassign the same 30 codes, from CODE_0 through CODE_2062, and
                // skip CODE_2061. Any code added to getMsg that should follow the language setting
                // needs an assignment in both the zh and en branches, plus a constant in both ZH
                // and EN.
                CODE_2062 = ErrorMsg.ZH.CODE_2062;
                break;
            // Copies the English constants into the live fields. For example, after
            // initLanguage(en), getMsg(2002) returns "The check code is not correct" instead of
            // the Chinese default.
            case en:
                CODE_0 = ErrorMsg.EN.CODE_0;
                CODE_1000 = ErrorMsg.EN.CODE_1000;
                CODE_1001 = ErrorMsg.EN.CODE_1001;
                CODE_1002 = ErrorMsg.EN.CODE_1002;
                CODE_1003 = ErrorMsg.EN.CODE_1003;
                CODE_1004 = ErrorMsg.EN.CODE_1004;
                CODE_2001 = ErrorMsg.EN.CODE_2001;
                CODE_2002 = ErrorMsg.EN.CODE_2002;
                CODE_2003 = ErrorMsg.EN.CODE_2003;
                CODE_2004 = ErrorMsg.EN.CODE_2004;
                CODE_2005 = ErrorMsg.EN.CODE_2005;
                CODE_2006 = ErrorMsg.EN.CODE_2006;
                CODE_2007 = ErrorMsg.EN.CODE_2007;
                CODE_2008 = ErrorMsg.EN.CODE_2008;
                CODE_2009 = ErrorMsg.EN.CODE_2009;
                CODE_2010 = ErrorMsg.EN.CODE_2010;
                CODE_2011 = ErrorMsg.EN.CODE_2011;
                CODE_2012 = ErrorMsg.EN.CODE_2012;
                CODE_2013 = ErrorMsg.EN.CODE_2013;
                CODE_2014 = ErrorMsg.EN.CODE_2014;
                CODE_2015 = ErrorMsg.EN.CODE_2015;
                CODE_2016 = ErrorMsg.EN.CODE_2016;
                CODE_2017 = ErrorMsg.EN.CODE_2017;
                CODE_2018 = ErrorMsg.EN.CODE_2018;
                CODE_2019 = ErrorMsg.EN.CODE_2019;
                CODE_2030 = ErrorMsg.EN.CODE_2030;
                CODE_2035 = ErrorMsg.EN.CODE_2035;
                CODE_2036 = ErrorMsg.EN.CODE_2036;
                CODE_2055 = ErrorMsg.EN.CODE_2055;
                CODE_2062 = ErrorMsg.EN.CODE_2062;
                break;
            // Reached only if LanguageType gains another constant. It leaves every field
            // unchanged, so the previous language stays in effect.
            default:
                break;
        }
    }

    /**
     * Converts the number to its decimal text and delegates, so getMsg(2002) and getMsg("2002")
     * give the same result. A negative or unlisted number produces a string that matches no case,
     * so the result is the empty string.
     */
    public static String getMsg(int code){
        return getMsg(code + "");
    }

    /**
     * Looks up the live field for an exact code string. Leading zeros or spaces, such as "02002"
     * or " 2002", match no case. A null code throws NullPointerException from the string switch.
     */
    public static String getMsg(String code){
        // Starts as the empty string, which is returned unchanged when no case matches. Callers
        // therefore get "" rather than null for an unknown code.
        String s = "";
        // Each case reads the mutable field at call time, so the text depends on the last
        // initLanguage call. The 5000-range booking codes defined in ZH and EN have no case here,
        // so getMsg("5000") returns "".
        switch (code){
            case "0":
                s = CODE_0;
                break;
            case "1000":
                s = CODE_1000;
                break;
            case "1001":
                s = CODE_1001;
                break;
            case "1002":
                s = CODE_1002;
                break;
            case "1003":
                s = CODE_1003;
                break;
            case "1004":
                s = CODE_1004;
                break;
            case "2001":
                s = CODE_2001;
                break;
            case "2002":
                s = CODE_2002;
                break;
            case "2003":
                s = CODE_2003;
                break;
            case "2004":
                s = CODE_2004;
                break;
            case "2005":
                s = CODE_2005;
                break;
            case "2006":
                s = CODE_2006;
                break;
            case "2007":
                s = CODE_2007;
                break;
            case "2008":
                s = CODE_2008;
                break;
            case "2009":
                s = CODE_2009;
                break;
            case "2010":
                s = CODE_2010;
                break;
            case "2011":
                s = CODE_2011;
                break;
            case "2012":
                s = CODE_2012;
                break;
            case "2013":
                s = CODE_2013;
                break;
            case "2014":
                s = CODE_2014;
                break;
            case "2015":
                s = CODE_2015;
                break;
            case "2016":
                s = CODE_2016;
                break;
            case "2017":
                s = CODE_2017;
                break;
            case "2018":
                s = CODE_2018;
                break;
            case "2019":
                s = CODE_2019;
                break;
            case "2030":
                s = CODE_2030;
                break;
            case "2035":
                s = CODE_2035;
                break;
            case "2036":
                s = CODE_2036;
                break;
            case "2055":
                s = CODE_2055;
                break;
            // 2061 is listed after 2062, but case order does not matter here because every case
            // ends in break.
            case "2062":
                s = CODE_2062;
                break;
            case "2061":
                s = CODE_2061;
                break;
            case "2064":
                s = CODE_2064;
                break;
            case "2065":
                s = CODE_2065;
                break;
            case "2069":
                s = CODE_2069;
                break;
            /**短信接口异常码start**/
            case "2300":
                // Returned from the live field, which initLanguage never reassigns, so this text
                // is the same under both languages.
                s = CODE_2300;
                break;
            case "2301":
                s = CODE_2301;
                break;
            /**短信接口异常码end**/
        }
        // The result is either the current value of one live field or "", never null.
        return s;
    }

    /**
     * Argument to initLanguage. Constant names are lower-case, so code that maps a locale tag such
     * as "en" with valueOf must match that case exactly.
     */
    public enum LanguageType{
        zh,
        en
    }

     /**
      * English constants. They are final and are read only by initLanguage's en branch or by
      * callers that reference EN directly. This class has more codes than the live fields do, such
      * as the 5000-range booking messages, which getMsg never returns.
      */
     public static class EN{

        /**
         * Copied into the live CODE_0 by initLanguage(en) and returned for code "0".
         */
        public static final String CODE_0 = "Unknown error";
        public static final String CODE_1000 = "Submit successfully";
        public static final String CODE_1001 = "Dear; Submit failed; Please submit again~";
        public static final String CODE_1002 = "System error; Please try again.";
        public static final String CODE_1003 = "The data does not exist; Please try again.";
        public static final String CODE_1004 = "Parameter error; please confirm";

        public static final String CODE_2001 = "The check code cannot be empty";
        public static final String CODE_2002 = "The check code is not correct";
        public static final String CODE_2003 = "Please send check code again";
        public static final String CODE_2004 = "The mobile phone number can not be empty";
        public static final String CODE_2005 = "The mobile phone number is not in the correct format";
        public static final String CODE_2006 = "The mobile phone number has been registered";
        public static final String CODE_2007 = "The email cannot be empty; please enter";
        public static final String CODE_2008 = "The email is not in the correct format";
        public static final String CODE_2009 = "The email has been registered";
        public static final String CODE_2010 = "Please login by QQ or Wechat!";
        public static final String CODE_2011 = "The password cannot be empty";
        public static final String CODE_2012 = "The mobile or email cannot be empty";
        public static final String CODE_2013 = "The user does not exist or has been deleted";
        public static final String CODE_2014 = "The OpenId cannot be empty";
        public static final String CODE_2015 = "Bind failed; this QQ has been bound to other account";
        public static final String CODE_2016 = "Bind failed; this wechat has been bound to other account";
        public static final String CODE_2017 = "The mobile or email or password is not correct";
        public static final String CODE_2018 = "The phone number has been registered";
        public static final String CODE_2019 = "The phone number is not registered";
        public static final String CODE_2030 = "Your partner’s phone has been saved already";
        public static final String  CODE_2035 = "entering class failed; it's not yet time to enter";
        public static final String  CODE_2036 = "entering class failed，the deadline for entering class passed";
        public static final String  CODE_2055 = "Dear;can not add your phone number as a study partner";
         /**
          * 密码变更及重复登录踢下线
          */
        public static final String CODE_2061 = "你已进行密码变更，请重新登录";
        /**
         * The last EN constant that initLanguage copies. EN.CODE_2061, just above, is never
         * copied, so the live 2061 text does not change with the language.
         */
        public static final String CODE_2062 = "Your account has been logged in on another device and you have been forced offline; your password may be at risk, please change it promptly";

        /**
         * The booking codes from 5000 onward have no live field and no getMsg case. Callers that
         * need them must reference EN or ZH directly and choose the language themselves.
         */
        public static final String CODE_5000 = "booking succeeded！";
        public static final String  CODE_5001  = "Class booking failed; the time slot can’t be booked; please choose other time";
        public static final String CODE_5002 = "Class booking failed; the time slot has been filled by other class";
        public static final String CODE_5003 = "Class booking failed; you don’t have enough remaining classes; please sign up first";
        public static final String CODE_5004 = "Class booking failed; the teacher has been booked by other students";
        public static final String CODE_5005= "Class booking failed; the class has been full now ";
        public static final String  CODE_5006 = "Class booking failed; the class has been canceled ";
        public static final String  CODE_5007 = "Class booking failed; your partner has booked other class for this time slot";
        public static final String  CODE_5008 = "lass booking failed;you have already booked the course";
        public static final String  CODE_5009 = "预订课程失败;该级别的课程已全部学完";
        public static final String  CODE_5010 = "no class type chosen";

         /**课程预订异常start*/
         /**
          * 该老师在当前时间点已存在课堂
          */
         public static final String  CODE_5011 = "The teacher have already been booked for the time slot; please refresh it and choose other time slots";
         /**
          * 老师需求时间不够
          */
         public static final String  CODE_5012 = "The teacher doesn’t open time slots ";
         /**
          * 该课堂类型没有对应的课件
          */
         public static final String  CODE_5013 = "No courseware was found under this class type; please choose class type";
         /**
          * ICAS取消老师时间点失败
          */
         public static final String  CODE_5014 = "ICAS the time slot is occupied by other class; please choose other teachers ";
         /**
          * 5015 has matching entries in EN and ZH but, like the other 5000-range codes, is
          * reachable only by direct reference.
          */
         public static final String  CODE_5015 = "booking failed！";
         /**
          * 课堂类型与订课方式不匹配
          */
         public static final String  CODE_5016 = " Class booking failed; the class type doesn’t fit the way you book a class; please choose and book it later ";
         /**预约课程异常end*/

         public static final String CODE_5020 = "您的时区已调整，请到我的页面，更新一下吧";
         public static final String CODE_5021 = "最多邀请3名学伴哦~";
         /**
          * Contains a {0} placeholder where the invited classmate is inserted. The caller must
          * substitute it before display, since nothing in this class fills it.
          */
         public static final String CODE_5022 = "您邀请的同学:{0}的级别或兴趣爱好与这节课不符哦~";

    }

     /**
      * Chinese constants, final, used by initLanguage's zh branch to restore the live fields. Each
      * value that has a live counterpart matches that field's initial text, so switching back to
      * zh reproduces the state the class starts in.
      */
     public static class ZH{

        /**通用**/
        public static final String CODE_0 = "未知错误";
        /**
         * Copied into the live CODE_1000 by initLanguage(zh). It is the same text as the initial
         * value, so that branch is a no-op on a freshly loaded class.
         */
        public static final String CODE_1000 = "提交成功";
        public static final String CODE_1001 = "亲，提交失败，请重新提交哦~";
        public static final String CODE_1002 = "系统异常，请刷新页面重试";
        public static final String CODE_1003 = "数据不存在，请重试";
        public static final String CODE_1004 = "参数错误，请确认";

        public static final String CODE_2001 = "验证码不能为空";
        public static final String CODE_2002 = "验证码错误";
        public static final String CODE_2003 = "请重新发送验证码";
        public static final String CODE_2004 = "手机号不能为空";
        public static final String CODE_2005 = "手机号码格式不正确";
        public static final String CODE_2006 = "手机号码已经被注册";
        public static final String CODE_2007 = "邮箱不能为空";
        public static final String CODE_2008 = "邮箱格式不正确";
        public static final String CODE_2009 = "邮箱已经被注册";
        public static final String CODE_2010 = "请使用示例合作伙伴账号登录系统！";
        public static final String CODE_2011 = "密码不能为空";
        public static final String CODE_2012 = "手机不能为空";
        public static final String CODE_2013 = "用户不存在或已删除";
        public static final String CODE_2014 = "OpenId不能为空";
        public static final String CODE_2015 = "绑定失败QQ已绑定到其他账户";
        public static final String CODE_2016 = "绑定失败微信已绑定到其他账户";
        public static final String CODE_2017 = "手机/密码错误";
        public static final String CODE_2018 = "该手机号码已报名";
        public static final String CODE_2019 = "该手机号码未报名";
        public static final String CODE_2030 = "该学伴手机号码已存在";
        public static final String  CODE_2035 = "进入课堂失败，课堂进入时间未到";
        public static final String  CODE_2036 = "进入课堂失败，课堂进入时间已过";
        public static final String CODE_2055 = "不能添加自己的手机号作为学伴哦～";
        /**
         * The last ZH constant copied by initLanguage. ZH has no CODE_2061, 2064, 2065, 2069, 2300
         * or 2301, so those live fields keep their initial text.
         */
        public static final String CODE_2062 = "你的账号在另一设备登录中，你已被迫下线，密码存在泄漏风险，请及时修改密码";

        /**排课**/
        public static final String CODE_5000 = "预订成功！";
        /**
         * The 5000-range Chinese booking messages mirror EN's codes one for one, from 5000 to 5016
         * and then 5020 to 5022. A new booking code should be added to both classes so direct
         * callers find it in either language.
         */
        public static final String CODE_5001 = "预订课程失败;当前预约时间已经超出规定范围，请选择其它时间段";
        public static final String CODE_5002 = "预订课程失败;该时间段已预订其他课程";
        public static final String CODE_5003 = "预订课程失败;您的课节不够;请先够买产品";
        public static final String CODE_5004 = "预订课程失败;教师已经被其他小伙伴抢先预订";
        public static final String CODE_5005= "预订课程失败;人数已满;被其他小伙伴抢先预订";
        public static final String CODE_5006 = "预订课程失败;课程已取消";
        public static final String CODE_5007 = "预订课程失败;双人课同学该时间段已预订其他课程";
        public static final String CODE_5008 = "预订课程失败;您已经预订过该课程";
        public static final String CODE_5009 = "预订课程失败;该级别的课程已全部学完";
        public static final String CODE_5010 = "课堂类型没有配置";
        public static final String CODE_5011 = "该老师在当前时间点已存在课堂，请刷新重新选择时间点";
        public static final String CODE_5012 = "老师需求时间不够";
        public static final String CODE_5013 = "根据课堂类型没有找到对应课堂课件;请重新选择课堂类";
        public static final String CODE_5014 = "ICAS在取消当前课堂老师时间点时失败，请选择其他老师进行排课";
        public static final String CODE_5015 = "预订失败！";
        public static final String CODE_5016 = "预订课程失败;课堂类型与订课方式不匹配;请重新点击预订课程";

        public static final String CODE_5020 = "您的时区已调整，请到我的页面，更新一下吧";

         public static final String CODE_5021 = "最多邀请3名学伴哦~";
         /**
          * Same {0} placeholder as EN.CODE_5022, so both languages need the same substitution
          * argument.
          */
         public static final String CODE_5022 = "您邀请的同学:{0}的级别或兴趣爱好与这节课不符哦~";
    }
}
