/*
 * Drives a test screen with two paths: entering a live classroom, or opening a recording page. On
 * the enter button, the built-in course-detail JSON is parsed into a CourseDetailModel, and a
 * device-dependent token is chosen. That token goes to the shared TeachingPlatformManager, along
 * with a result callback and the ONLINE API type, and entry starts there. On the record button,
 * the trimmed URL text is handed to RecordActivity through an Intent extra. The views are looked
 * up in initView and wired in initEvent, so clicks can only be dispatched once both have run.
 */
package com.dorletro.platformSaas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.Interface.IEnterRoomResult;
import com.dorletro.platformSaas.activity.RecordActivity;
import com.dorletro.platformSaas.manager.TeachingPlatformManager;
import com.dorletro.platformsdk.config.LogConfigurator;
import com.dorletro.platformsdk.enums.APITypeEnum;
import com.dorletro.platformsdk.enums.PlatformTypeEnum;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.dorletro.platformsdk.utils.LoggerUtils;
import com.syvaNo.base.BaseActivity;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.ToastUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts the classroom-entry path when clicked; null until initView assigns it.
     */
    private Button btn;
    /**
     * Opens RecordActivity when clicked; null until initView assigns it.
     */
    private Button btn_record;
    /**
     * The code field is read and trimmed on the enter click, but the token passed to
     * enterClassroom is the fixed did value, not this text.
     */
    private EditText et_code;
    /**
     * Holds the recording URL, which is trimmed and sent to RecordActivity as the recordUrl extra.
     */
    private EditText et_url;

    /**
     * Fixed room-configuration JSON covering layout, script and style resources with priorities,
     * custom toggles, participant lists, and a platform session block.
     */
    private final String allRoomInfo = "{\"layout\":{\"logoUrl\":\"https://attach.example/Content/Images/Other/Logo/logo_07.png\",\"slogan\":{\"zh-CN\":\"示例学堂，让世界听见你\",\"en\":\"Examplo, let the world hear you\"}},\"sdk\":[{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/js/jquery/jquery.min.js?v=1\",\"priority\":1},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/sdk/websdk/websdk-6.4.1.js?v=1\",\"priority\":1},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/SDK/mediaSDK/video/video.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/SDK/mediaSDK/audio/audio.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://platform.example/scripts/shared/bokeccsdk/classmode.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/dist/js/classUpdateChat.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://image.csslcloud.net/js/dpc.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/SDK/docSDK/drawSdk_3.0.js?v=1\",\"priority\":2},{\"type\":\"script\",\"url\":\"https://class.csslcloud.net/static/SDK/mediaSDK/insetVideo.js?v=1\",\"priority\":2},{\"type\":\"style\",\"url\":\"https://class.csslcloud.net/static/SDK/docSDK/draw.css?v=1\",\"priority\":-1},{\"type\":\"style\",\"url\":\"'https://class.csslcloud.net/static/SDK/mediaSDK/video/video.css?v=1\",\"priority\":-1}],\"custom\":{\"isOpenEnterTone\":true,\"isOpenHandTone\":true,\"isOpenEnterTxt\":true,\"isOpenExitTxt\":true,\"hasCallStudent\":false,\"teacherClose\":true,\"assistantClose\":true,\"ad\":{\"video\":null,\"image\":null}},\"info\":{\"classroomFlag\":\"05141822\",\"classroomName\":\"05141822\",\"classroomFnName\":null,\"teacher\":{\"id\":\"T1\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"老师\",\"gender\":2,\"language\":\"zh-CN\"},\"assistant\":[{\"id\":\"A1\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"助教1\",\"gender\":2,\"language\":\"zh-CN\"},{\"id\":\"A2\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"助教2\",\"gender\":2,\"language\":\"zh-CN\"}],\"student\":[{\"id\":\"S1\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"学员1\",\"gender\":2,\"language\":\"zh-CN\"},{\"id\":\"S2\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"学员2\",\"gender\":2,\"language\":\"zh-CN\"},{\"id\":\"S3\",\"avatar\":\"https://ossattachment.example/user/84987bef-d4b3-4697-a20c-547955e2e4f4.jpg?Expires=1642561472&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-small\",\"name\":\"学员3\",\"gender\":2,\"language\":\"zh-CN\"}],\"courseware\":null,\"mediaList\":null,\"startTime\":null,\"endTime\":null,\"id\":\"609e4fa11d8bd77a7bf8835d\"},\"platform\":{\"sessionId\":\"YOUR_SESSION_ID\",\"type\":2,\"userid\":\"YOUR_USER_ID\",\"roomid\":\"YOUR_ROOM_ID\"}}";
    /**
     * Fixed course-detail JSON that the enter click deserializes into CourseDetailModel with the
     * shared Gson instance. It is rebuilt into the model on every click rather than parsed once.
     */
    private String mCourseDetailJson = "{\n" +
            "    \"subject\":\"testSubject\",\n" +
            "    \"userId\":\"51600\",\n" +
            "    \"arrangeCourseId\":1894859,\n" +
            "    \"classType\":64,\n" +
            "    \"classTypeString\":\"Public\",\n" +
            "    \"classTypeName\":\"公开课\",\n" +
            "    \"beginTime\":\"2019-10-24 08:00:00\",\n" +
            "    \"endTime\":\"2019-10-24 08:45:00\",\n" +
            "    \"predictOpenTime\":null,\n" +
            "    \"arrangeCourseStatusType\":32,\n" +
            "    \"arrangeCourseStatusTypeName\":\"等待上课\",\n" +
            "    \"currentBookNum\":0,\n" +
            "    \"maxBookNum\":255,\n" +
            "    \"beginTimestamp\":50099,\n" +
            "    \"enterTimestamp\":600,\n" +
            "    \"attendanceType\":null,\n" +
            "    \"attendanceTypeName\":null,\n" +
            "    \"partnerName\":\"\",\n" +
            "    \"cancelStatusType\":null,\n" +
            "    \"studentPartnerCount\":null,\n" +
            "    \"courseId\":1647,\n" +
            "    \"courseEName\":\"用英语过年6--春节传统3\",\n" +
            "    \"courseCName\":\"用英语过年6--春节传统3\",\n" +
            "    \"courseCover\":\"http://oss-attachment-dev.example/course/c002976.jpg?Expires=1571825626&amp;OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&amp;Signature=YOUR_SIGNATURE&amp;x-oss-process=style%2Fcourse-large\",\n" +
            "    \"courseSubjectId\":119,\n" +
            "    \"courseSubjectEName\":\"节日文化\",\n" +
            "    \"courseSubjectCName\":\"节日文化\",\n" +
            "    \"courseLevelType\":null,\n" +
            "    \"courseLevelTypeName\":null,\n" +
            "    \"courseIntroduction\":null,\n" +
            "    \"courseGrammar\":[\n" +
            "        \"在本节课中，我们将了解连词as 的用法。\",\n" +
            "        \"在本节课中，我们将了解连词meanwhile的用法。\",\n" +
            "        \"在本节课中，我们将了解before引导的时间状语从句。\"\n" +
            "    ],\n" +
            "    \"courseTeachingGoal\":\"春节系列英语课程，教你如何“说春节”。带你领略天南地北年夜饭，见识各地传统习俗与禁忌；一起畅游远古神话长河，掌握十二生肖由来与年的传说；快把中国最具特色的传统文化介绍给你的外国朋友们吧！\",\n" +
            "    \"courseLabels\":[\n" +
            "        \"春节传统\"\n" +
            "    ],\n" +
            "    \"coursewares\":[\n" +
            "        {\n" +
            "            \"coursewareId\":3554,\n" +
            "            \"eName\":\"用英语过年6--春节传统3\",\n" +
            "            \"cName\":\"用英语过年6--春节传统3\",\n" +
            "            \"coursewareType\":1,\n" +
            "            \"coursewareTypeName\":\"授课课件\",\n" +
            "            \"fileName\":\"CW002976\",\n" +
            "            \"fileExt\":\".pptx\",\n" +
            "            \"fileSize\":null,\n" +
            "            \"orderNum\":0,\n" +
            "            \"previewUrl\":\"https://attach.example/Doc/Show/New?fileCode=CW201709236&fileExt=.pptx&partner=ExampleDocument&sign=YOUR_SIGN&attachmentType=Courseware\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"words\":[\n" +
            "        \"Hello\",\n" +
            "        \"World\",\n" +
            "    ],\n" +
            "    \"teacherId\":626125,\n" +
            "    \"teacherEName\":\"LT_Anna\",\n" +
            "    \"teacherCName\":\"LT_王明\",\n" +
            "    \"teacherPhoto\":\"http://oss-attachment-dev.example/user/10133592-5b1e-4445-bf9f-3cec7880348a.jpg?Expires=1571825626&amp;OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&amp;Signature=YOUR_SIGNATURE&amp;x-oss-process=style%2Fuser-medium\",\n" +
            "    \"teacherEmail\":null,\n" +
            "    \"teacherSexType\":102,\n" +
            "    \"teacherType\":null,\n" +
            "    \"teacherIntroduction\":\"我是示例学堂海外考试部的 Anna老师\n" +
            "毕业于吉林大学, 英语专业八级 CATTI二级\n" +
            "雅思总分7.5分，雅思口语7.5分；听力8分；\n" +
            " 教龄5年\n" +
            " 主要教授托福雅思口语课程；\n" +
            " 具有多年的教学及工作经验，能根据不同学员\n" +
            "的不同特点制定有效的教学方案；擅长寻找各\n" +
            "类学习资源并将其用于英语教学中。\",\n" +
            "    \"teacherIntroVideo\":null,\n" +
            "    \"teacherIntroVoice\":\"http://oss-attachment.example/teacherintro/o_1e0qak92eja81p722am1ehd1pjp17.mp3?Expires=1651042863&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE\",\n" +
            "    \"teacherAverageScore\":4.5,\n" +
            "    \"teacherLabels\":[\n" +
            "\n" +
            "    ],\n" +
            "    \"teacherLevelType\":4294967295,\n" +
            "    \"teacherLevelTypeName\":\"L0-L12 / O0-O5 / J0-J12\",\n" +
            "    \"coursewareFileCode\":\"CW002976\",\n" +
            "    \"coursewareFileExt\":\".pptx\",\n" +
            "    \"previewUrl\":null,\n" +
            "    \"plineTypeName\":\"海外考试\",\n" +
            "    \"teacherScope\":[\n" +
            "        \"IELTS|雅思单项课（雅思单项口语）\",\n" +
            "        \"IELTS|雅思基础课（雅思基础口语）\",\n" +
            "        \"IELTS|雅思强化课（雅思强化口语）\",\n" +
            "        \"IELTS|雅思预备课（雅思预备口语）\",\n" +
            "        \"IELTS|雅思冲刺课（雅思冲刺口语）\"\n" +
            "    ],\n" +
            "    \"studentENames\":null,\n" +
            "    \"isArrangeCourseMsgs\":false,\n" +
            "    \"cancelling\":0,\n" +
            "    \"canAppeal\":null,\n" +
            "    \"appealDescription\":null,\n" +
            "    \"appealCreateTime\":null,\n" +
            "    \"followBy\":null,\n" +
            "    \"followByEName\":null,\n" +
            "    \"followByCName\":null,\n" +
            "    \"followInfo\":null,\n" +
            "    \"followTime\":null,\n" +
            "    \"appealAttachments\":null,\n" +
            "    \"lessonCancelledA\":null,\n" +
            "    \"public\":false,\n" +
            "    \"evaluation\":false,\n" +
            "    \"overseas\":false,\n" +
            "    \"favorite\":false,\n" +
            "    \"myself\":false,\n" +
            "    \"video\":false,\n" +
            "    \"closed\":null,\n" +
            "    \"cancellingPercent\":null,\n" +
            "    \"repeat\":false,\n" +
            "    \"cancel\":false,\n" +
            "    \"tutorial\":false,\n" +
            "    \"preview\":false,\n" +
            "    \"attend\":false,\n" +
            "    \"unBookLimitTimes\":false,\n" +
            "    \"allowCancel\":false,\n" +
            "    \"partner\":false,\n" +
            "    \"enter\":false,\n" +
            "    \"book\":true,\n" +
            "    \"teacherEnter\":null,\n" +
            "    \"studentEnter\":null,\n" +
            "    \"cancelAuditting\":null,\n" +
            "    \"normal\":null,\n" +
            "    \"matchLevelType\":null,\n" +
            "    \"classmate\":null,\n" +
            "    \"appeal\":null,\n" +
            "    \"processing\":null,\n" +
            "    \"processed\":null,\n" +
            "    \"rejected\":null,\n" +
            "    \"training\":null\n" +
            "}";
    /**
     * Requests a fullscreen window before calling the base onCreate, so the flag is already on the
     * window when the base class does its creation work.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplies the layout the base class inflates. It must contain the btn, btn_record, et_code
     * and et_url ids, or initView's lookups return null.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_main_saas;
    }

    /**
     * Binds the four views by id and returns null as the presenter, because this screen uses no
     * presenter. The casts assume each id refers to a Button or EditText.
     */
    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        btn = (Button) findViewById(R.id.btn);
        btn_record = (Button) findViewById(R.id.btn_record);
        et_code = (EditText) findViewById(R.id.et_code);
        et_url = (EditText) findViewById(R.id.et_url);
        return null;
    }

    /**
     * Nothing to prepare up front: all data is built inside onClick at click time.
     */
    @Override
    public void initData() {

    }

    /**
     * Registers this activity as the single listener for both buttons, so onClick must tell them
     * apart by view id. Relies on initView having already assigned both buttons.
     */
    @Override
    public void initEvent() {
        btn.setOnClickListener(MainActivity.this);
        btn_record.setOnClickListener(MainActivity.this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the instrumentation agent first, matching the @Instrumented
        // annotation, before any handling of this screen.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.btn) {
            // Each click parses the JSON again and produces a fresh model.
            CourseDetailModel courseDetailModel = GsonInstance.getGson().fromJson(mCourseDetailJson, CourseDetailModel.class);
            // trim() drops surrounding whitespace, so an input of "  42 " yields "42", and a blank
            // field yields an empty string.
            String code = et_code.getText().toString().trim();
            // tablets and phones enter with different tokens
            String did = "p9ACrXFrct1MRZUKk5up4lfiY8MJehoi7405pUa3LFRd4%2FWRe7vZ1OMzTagF4wLGf0JnqUm6EIY8GQLCVlmXqAzFpkxQl7h%2FkMibhISTsKb6QVLvuTazp5qy9EYnVxxrA2HjgT6INTTi0IowsdRscPcpel8xUTpbS64VX7K48xNj0sN3gVojehRvvGnsFsNUfI3G69t8Wec%3D";
            // The phone token is the default and is replaced only when ScreenUtils classifies the
            // device as a tablet. Any device not detected as a tablet therefore enters with the
            // phone token.
            if (ScreenUtils.isTabletDevice(this)) {
                did = "p9ACrXFrct1MRZUKk5up4lfiY8MJehoi7405pUa3LFRd4%2FWRe7vZ1OMzTagF4wLGf0JnqUm6EIYsvQUPludt1wCP%2BgwekPy4JxGhGw6NKukhpbcKKb98prigCOazW3EemCkq3a8wkn7lC704ZGFiA%2FY91Xpstra4S7YqNsngaDxPz2aMvDTdjvpn2dR7gqAq80Hx6%2FZbN08%3D";
            }

            // Each call in this chain returns the manager. The callback and API type are therefore
            // set on the shared instance before enterClassroom starts, and any result that arrives
            // is delivered to this callback.
            TeachingPlatformManager.getInstance()
                    .setEnterClassroomResultCallback(new IEnterRoomResult() {
                        // Left empty, so no loading indicator appears while entry is in progress.
                        @Override
                        public void onShowLoad() {

                        }

                        // Left empty to match onShowLoad, since no indicator was shown.
                        @Override
                        public void onDismissLoad() {

                        }

                        // Shows only the message, centered. The numeric type is ignored, and a
                        // null msg is printed as "null" through string concatenation.
                        @Override
                        public void onEnterRoomFailed(int type, String msg) {
                            ToastUtils.getInstance().showInCenter("onEnterRoomFailed msg = " + msg);
                        }

                        // Success needs no action here; platformType is not used.
                        @Override
                        public void onEnterRoomSuccess(PlatformTypeEnum platformType) {

                        }
                    }).setApiType(APITypeEnum.ONLINE)
                    .enterClassroom(this, did);
        } else if (id == R.id.btn_record) {
            // The URL is not validated. An empty field still launches RecordActivity, with an
            // empty recordUrl value.
            String url = et_url.getText().toString().trim();
            // Builds an explicit intent, targeting the class set just below, so no intent
            // resolution is involved.
            Intent intent = new Intent();
            // The extra key "recordUrl" must match the key RecordActivity reads.
            intent.putExtra("recordUrl", url);
            intent.setClass(this, RecordActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts the logging configuration and catches any exception it throws, so a logging setup
     * failure is written to the error log instead of crashing the activity. The entry is prefixed
     * with TAG, and a null exception message is printed as "null".
     */
    private void initLogSystem () {
        try {
            LogConfigurator.init();
        } catch (Exception e) {
            LoggerUtils.e(TAG + ".initLogSystem -- e = " + e.getMessage());
        }
    }
}
