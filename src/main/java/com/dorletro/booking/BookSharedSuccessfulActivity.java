/*
 * Confirmation screen shown after a class is booked. initData reads the booking details from
 * intent extras, shows the class time, and shows or hides the textbook link. The three buttons
 * behave differently. One returns to the main screen and posts reload events. One books again by
 * closing the earlier booking screens chosen by classType. One opens the textbook page in a web
 * view. If bookLevelName is still empty, the textbook button first asks the presenter for the
 * student's level, and studentLevelInfo fills the name before opening the page.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.StudentLevelTypeBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.home.HomeFragment;
import com.dorletro.personal.presenter.StudentLevelTypePresenter;
import com.dorletro.personal.view.StudentLevelTypeView;
import com.dorletro.utils.Util;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BookSharedSuccessfulActivity extends SyvaNoActivity<StudentLevelTypePresenter> implements StudentLevelTypeView{

    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.timeTv)
    UnicodeTextView timeTv;
    @BindView(R.id.tv_receive_course_materials)
    TextView tv_receive_course_materials;

    private String classType;

    private String courseSubjectId,productTypeName;//课程id,产品类型名称
    private String bookLevelName;//初中 教材名称
    private int orderNum;
    private boolean receiveCourseMaterials;
    private boolean selectTimeBefore;
    private boolean fromCourseDetail;//是否是从课程详情预约的

    /**
     * The empty body swallows the back key, so the screen can only be left through its buttons.
     */
    @Override
    public void onBackPressed() {//屏蔽返回
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_successful;
    }

    @Override
    public StudentLevelTypePresenter initView(Bundle savedInstanceState) {
        backTv.setVisibility(View.GONE);
        titleTv.setText("订课成功");
        return new StudentLevelTypePresenter(this);
    }

    @Override
    public void initData() {
        String time = getIntent().getStringExtra("time");
        classType = getIntent().getStringExtra("classType");
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        fromCourseDetail = getIntent().getBooleanExtra("fromCourseDetail", false);
        receiveCourseMaterials = getIntent().getBooleanExtra("canReceiveMateial",false);
        courseSubjectId = getIntent().getStringExtra("courseSubjectId");
        productTypeName = getIntent().getStringExtra("productTypeName");
        bookLevelName = getIntent().getStringExtra("bookLevelName");
        orderNum = getIntent().getIntExtra("orderNum",0);
        // The time extra must match the "yyyy-MM-dd HH:mm:ss" pattern. It is shown as month-day,
        // an English weekday abbreviation and hours:minutes.
        long mills = TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH);
        timeTv.setText(getString(R.string.class_time) + "："+TimeUtils.millis2String(mills, sdf));
        if (receiveCourseMaterials){
            tv_receive_course_materials.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the link's space in the layout, unlike GONE.
            tv_receive_course_materials.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initEvent() {}

    @OnClick({R.id.scheduleBtn,R.id.bookingBtn,R.id.tv_receive_course_materials})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scheduleBtn:
                goHome();
                break;
            case R.id.bookingBtn:
                handleBookingAgain();
                break;
            case R.id.tv_receive_course_materials:// 领取课本
                if(TextUtils.isEmpty(bookLevelName)){//未设置，先查询学生级别
                    // The loading dialog is closed in studentLevelInfo once the level list
                    // returns.
                    showLoadingDialog();
                    presenter.getStudentLevelType();
                }else {//已设置->WebView
                    toWebViewActivity();
                }
                break;
        }
    }

    private void toWebViewActivity() {
        Intent intent = new Intent(BookSharedSuccessfulActivity.this,WebViewActivity.class);
        intent.putExtra("isReceiveMateials", true);
        intent.putExtra("isTitle", true );
        // The query string carries the user id as token and a fixed classType. upLevelReceive is 0
        // when orderNum is 4 and 1 for any other value. The remaining fields are appended as they
        // are.
        intent.putExtra("url", Api.receive_junior_mateial +"?"+"token="+ UserInstance.getUser().getUserId() +
                "&classType="+65536+"&courseSubjectId="+courseSubjectId+
                "&upLevelReceive="+(orderNum == 4 ? 0 : 1)+
                "&productTypeName="+ productTypeName+"&bookLevelName="+bookLevelName);
        startActivity(intent);
    }

    /**
     * 再次预订
     */
    private void handleBookingAgain() {
        // Coming from the course detail screen takes precedence: only that activity is closed,
        // whatever classType holds.
        if (fromCourseDetail) {
            Util.closeActivity(CourseDetailActivity.class);
        } else {
            // Values not listed here close nothing, and finish still runs afterwards.
            switch (classType) {
                case "small_class":
                    // small_class and overseas only report RESULT_OK to whichever activity started
                    // this one for a result.
                    setResult(RESULT_OK);
                    break;
                case "private_lesson":

                    // selectTimeBefore picks which screens to close: the shared-course screen when
                    // the time was chosen first, otherwise the teacher time and teacher list
                    // screens.
                    if (selectTimeBefore) {
                        Util.closeActivity(BookSharedCourseActivity.class);
                    } else {
                        Util.closeActivity(BookTeacherTimeActivity.class);
                        Util.closeActivity(BookTeacherListActivity.class);
                    }
                    break;
                case "recommend":
                    Util.closeActivity(CourseDetailActivity.class);
                    break;
                case "overseas":
                    setResult(RESULT_OK);
                    break;
                case "metro":
                    Util.closeActivity(MetroCourseDetailActivity.class);
                    // Besides closing the metro detail screen, the metro line course list is told
                    // to reload.
                    EventBus.getDefault().post(new ReLoadDataEvent(MetroLineCourseListActivity.class));
                    break;
            }
        }
        finish();
    }

    private void goHome() {
        finish();
        // This screen finishes and every other activity except the main one is closed. Then events
        // switch the main screen to the curriculum tab and ask the home, list, booking and
        // calendar fragments to reload.
        Util.closeActivitysOtherThanMain();
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
    }

    /**学生初中高中课程信息*/
    @Override
    public void studentLevelInfo(List<StudentLevelTypeBean> list) {
        cancelLoadingDialog();
        // A null list only closes the dialog, and no page is opened.
        if (null == list) {
            return;
        }
        for (StudentLevelTypeBean studentLevel : list) {
            //只处理初中(pLineType=2)
            if (null == studentLevel|| studentLevel.getPlineType()!=2) {
                continue;
            }
            // Only the first non-null entry with pLineType 2 is used. orderNum 4 appends the
            // current level name and -6 appends the next level name, so level name "X" with
            // orderNum 4 gives "青少英语-X". Any other orderNum leaves just the prefix.
            bookLevelName ="青少英语-";
            if (orderNum == 4){
                bookLevelName += studentLevel.getLevelTypeName();
            }else if (orderNum == -6){
                bookLevelName += studentLevel.getNextLevelTypeName();
            }
            break;
        }
        // Runs even when no entry matched, in which case bookLevelName keeps its earlier value.
        toWebViewActivity();
    }

}
