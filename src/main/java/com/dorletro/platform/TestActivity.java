/*
 * Test screen that starts a classroom session straight from this app. onCreate finishes the task
 * and stops if this activity is not the task root; otherwise it inflates the test layout. The
 * enterClass_test handler fills an Intent with fixed SDK login values and the TXCloud platform
 * type. It then picks the tablet or phone classroom screen and starts it only if the Intent can be
 * resolved.
 */
package com.dorletro.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.model.LksEnum;
import com.syvaNo.util.IntentUtils;
import com.syvaNo.util.ScreenUtils;

/**
 * 测试本地课堂
 */

public class TestActivity extends Activity {
    private EditText et_username;
    /**
     * Sample course record as one JSON object string, holding course names, grammar points,
     * labels, a word list and a teacher profile.
     */
    private String classInfo = "{\"ArrangeCourseId\":4762755,\"CourseCName\":\"结婚纪念\",\"CourseEName\":\"Wedding anniversaries\",\"CourseGrammar\":[\"在本节课中，我们将学习Froget/Happy to do sth.的用法。\",\"在本节课中，我们将学习表达问候和祝愿的常用句型。\"],\"CourseIntroduction\":\"\",\"CourseLabels\":[\"婚姻\",\"浪漫关系\"],\"TeacherAverageScore\":5.0,\"TeacherCName\":\"FT_山姆\",\"TeacherEName\":\"FT_Sam\",\"TeacherId\":1137267,\"TeacherIntroduction\":\"My name is Sam but my Chinese friends call me 山姆.\\nI am from a sunny city by the sea called Cape Town, South Africa.\\nHaving lived in Xi'an, China for the past 2 years has made me fall in love with Chinese culture and way of life. Before China I lived in London for 5 years and worked as an Accountant.\\n\\nI enjoy riding motorbike and love water sports such as surfing or wake-boarding and some extreme sports such as bungee jumping.\\n\\nTravelling has always been top priority in life.\\nMeeting anyone from a different country really broadens your perspective of life.\\n\\nI believe you can learn something new from everyone you meet.\\n\",\"TeacherLabels\":[\"英式发音\",\"有活力\",\"有激情\",\"课堂氛围活跃\",\"发散性思维强\"],\"TeacherPhoto\":\"http://media.example/user/9ddeac07-f869-48ec-952f-cfbc3137d2e5.jpg?Expires=1628063504&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-medium\",\"TeacherSexType\":101,\"Words\":[\"anniversary\",\"congratulations\",\"receive\",\"married life\",\"greeting\"]}\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not at the root of its task, finishAffinity closes it and the
        // activities beneath it with the same affinity. The early return skips inflating a layout
        // for an activity that is already finishing.
        if (!isTaskRoot()) {
            finishAffinity();
            return;
        }

        setContentView(R.layout.activity_test);

        et_username = findViewById(R.id.et_username);

        Button btn_online = findViewById(R.id.btn_online);
    }

    /**
     * Takes a View parameter so the layout can bind it as a click handler. Every extra is a fixed
     * value, so each tap builds the same session request.
     */
    public void enterClass_test(View view) {
        Intent temIntent = new Intent();
        temIntent.putExtra("SDKInitParams","");
        temIntent.putExtra("appid",0);
        temIntent.putExtra("userId","android");
        temIntent.putExtra("userSig","YOUR_USER_SIG");
        temIntent.putExtra("groupId","818");
        temIntent.putExtra("MplatformType",LksEnum.MplatformType.TXCloud);
        // Tablets open ClassroomTableActivity and all other devices open ClassroomActivity, so
        // both screens must accept the same extras.
        if (ScreenUtils.isTabletDevice(this)) {
            temIntent.setClass(this, ClassroomTableActivity.class);
        } else {
            temIntent.setClass(this, ClassroomActivity.class);
        }

        // If no activity resolves the Intent, the tap does nothing and gives no feedback.
        if (IntentUtils.checkIntentAvailable(this, temIntent)) {
            startActivity(temIntent);
        }
    }
}
