/*
 * Shows the detail screen for one arranged course and runs its booking, cancelling, entering and
 * sharing actions. initData reads the course id and flags from the launching Intent, hands them to
 * CourseDetailPresenter and starts a load; the presenter answers through courseDetail, which fills
 * the header, adds or replaces the section fragments and picks the footer buttons from the bean's
 * flags. Button taps reach the presenter through onClick, and its outcomes come back through
 * callbacks such as bookSuccess, cancelResult and checkBookPublicStatusResult. courseBean holds
 * the last loaded bean and stays null until the first load, so handlers that need it return early.
 * A presenter-driven countdown updates the view through refreshCountDown and countDownCallback.
 */
package com.dorletro.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.presenter.CourseDetailPresenter;
import com.dorletro.booking.view.CourseDetailView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Config;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.CancelClassReasonDialog;
import com.dorletro.dialog.GetPublicFreeVipDialog;
import com.dorletro.dialog.OpenFormalVipDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.LoginActivity;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.homepage.HomePageActivity;
import com.dorletro.personal.homepage.event.FollowEvent;
import com.dorletro.utils.Util;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailActivity extends SyvaNoActivity<CourseDetailPresenter<CourseDetailView>>
        implements CourseDetailView, WeChatShareManager.IOnShareListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;
    @BindView(R.id.classroomIdTv)
    UnicodeTextView classroomIdTv;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.tagView)
    UnicodeTextView tagView;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.subjectTv)
    UnicodeTextView subjectTv;
    @BindView(R.id.attendStateTv)
    UnicodeTextView attendStateTv;
    @BindView(R.id.studentNumTv)
    UnicodeTextView studentNumTv;
    @BindView(R.id.timeTv)
    UnicodeTextView timeTv;
    @BindView(R.id.countdownTv)
    UnicodeTextView countdownTv;
    /**
     * Divider above the introduction, courseware, grammar and word sections; courseDetail shows it
     * only when one of them has data.
     */
    @BindView(R.id.line2)
    View line2;
    /**
     * Divider above the evaluation section, shown and hidden together with it for the user's own
     * course.
     */
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.bookBtn)
    UnicodeButtonView bookBtn;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;
    @BindView(R.id.enterBtn)
    UnicodeButtonView enterBtn;
    @BindView(R.id.checkVideoBtn)
    UnicodeButtonView checkVideoBtn;
    @BindView(R.id.evaluationBtn)
    UnicodeButtonView evaluationBtn;
    @BindView(R.id.messageFL)
    FrameLayout messageFL;
    @BindView(R.id.evaluationFL)
    FrameLayout evaluationFL;
    @BindView(R.id.fullBtn)
    UnicodeButtonView fullBtn;
    @BindView(R.id.invitePartnerBtn)
    UnicodeButtonView invitePartnerBtn;
    /**
     * Footer holding the action buttons; initEvent hides it while the soft keyboard is open.
     */
    @BindView(R.id.footLayout)
    ViewGroup footLayout;
    /**
     * Public so other code can reach it; it anchors the share popup and is handed to the
     * courseware fragment as its parent view.
     */
    @BindView(R.id.rootLayout)
    public ViewGroup rootLayout;

    /**
     * Course id from the Intent, shown as the classroom ID and passed to the presenter, every
     * child fragment and every screen opened from here.
     */
    private String arrangeCourseId;
    private String token;
    private String spareId;
    /**
     * True when the screen was opened after a booking; cancelResult then returns to the main
     * screen's home tab instead of just finishing.
     */
    private boolean fromBookSuccess;

    /**
     * Last bean delivered to courseDetail; null until the first successful load.
     */
    private ArrangeCourseInfoBean courseBean;

    /**
     * The student and teacher fragments are added once in initData; the others are created when
     * courseDetail first finds data for their section.
     */
    private CourseDetailStudentFragment studentFragment;
    private TeacherInfoFragment teacherInfoFragment;
    private CourseIntroductionFragment courseIntroductionFragment;
    private CoursewareListFramgent coursewareListFramgent;
    private GrammarFragment grammarFragment;
    private WordListFragment wordListFragment;
    private CourseDetailMessageFragment messageFragment;
    private CourseDetailEvaluationFragment evaluationFragment;

    /**
     * Kept so a new confirmation replaces an open one and so booking callbacks can close it.
     */
    private BookCourseDialog bookDialog;
    private CancelClassReasonDialog cancelClassReasonDialogialog;
    private OpenFormalVipDialog mOpenFormalVipDialog;
    private GetPublicFreeVipDialog mGetPublicFreeVipDialog;

    /**
     * When true, a successful booking stays on this screen and refreshes it instead of opening the
     * shared-success screen.
     */
    private boolean isFromPublicList = false;

    @Override
    public CourseDetailPresenter<CourseDetailView> initView(Bundle savedInstanceState) {
        // The title bar is given a white background and the right-hand entrance text shows the
        // share icon.
        titleTv.setText(R.string.course_detail);
        titleTv.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        entranceTv.setText(R.string.shared_icon);
        // The presenter gets this activity as its CourseDetailView.
        return new CourseDetailPresenter<>(this);
    }

    @Override
    public void initData() {
        // All extras are optional; missing strings come back null, missing booleans false and a
        // missing packageId -1.
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        token = getIntent().getStringExtra("Token");
        spareId = getIntent().getStringExtra("SpareId");
        fromBookSuccess = getIntent().getBooleanExtra("fromBookSuccess",false);
        boolean fromUrl = getIntent().getBooleanExtra("fromUrl", false);
        isFromPublicList = getIntent().getBooleanExtra("isFromPublicList",false);
        long packageId = getIntent().getLongExtra("packageId", -1);
        classroomIdTv.setText("ID：" + arrangeCourseId);
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        // A screen opened from a link with no logged-in user goes straight to login and returns
        // before the presenter is configured, so no load starts and no fragments are added.
        if (fromUrl && !isLogin) {
            jumpToLogin();
            return;
        }
        // Parameters must reach the presenter before loadData, since the load is built from them.
        presenter.setParams(arrangeCourseId, token, spareId, isLogin, packageId);
        showLoadingGif();
        presenter.loadData();

        // The student fragment only needs the course id now; it gets the full bean later through
        // updateData in courseDetail.
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        studentFragment = new CourseDetailStudentFragment();
        studentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.studentFL, studentFragment).commitAllowingStateLoss();

        teacherInfoFragment = new TeacherInfoFragment();
        // The teacher fragment starts empty and is filled by loadTeacherInfo once the course
        // loads.
        getSupportFragmentManager().beginTransaction().add(R.id.teacherFL, teacherInfoFragment).commitAllowingStateLoss();
    }

    private void jumpToLogin() {
        // Every open activity is closed first, and the new task flags start login as a fresh task;
        // the course id is passed along with the fromDetail flag.
        Util.closeAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromDetail",true);
        intent.putExtra("ArrangeCourseId",arrangeCourseId);
        startActivity(intent);
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh goes through refresh, which ends in reloadData and a new presenter load.
        refreshLayout.setOnRefreshListener(layout -> refresh());
        KeyboardUtils.registerSoftInputChangedListener(this,
                new KeyboardUtils.OnSoftInputChangedListener() {
                    @Override
                    public void onSoftInputChanged(int height) {
                        // A positive keyboard height means the keyboard is showing, so the footer
                        // buttons are hidden rather than pushed above it.
                        footLayout.setVisibility(height > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Follow changes posted on the EventBus are handled on the main thread by reloading the
     * course, which also refreshes the teacher's favorite state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUpdate(FollowEvent event) {
        reloadData();
    }

    @OnClick({R.id.bookBtn, R.id.cancelBtn, R.id.enterBtn, R.id.checkVideoBtn, R.id.evaluationBtn, R.id.entranceTv, R.id.invitePartnerBtn})
    public void onClick(View v) {
        // While logged out, a tap on any id other than fullBtn shows the login dialog and stops
        // there.
        if (!SPUtils.getInstance("user").getBoolean("isLogin") && v.getId() != R.id.fullBtn) {
            showLoginDialog();
            return;
        }

        switch (v.getId()) {
            case R.id.bookBtn:
                if (courseBean == null)
                    return;

                // Class type 4 first runs a booking-limit check; onOverMaxNum then repeats the
                // public/non-public split below when the limit is not reached.
                if (courseBean.getClassType() == 4) {
                    presenter.getMaxBookNumList();
                    return;
                }

                // Public courses check the user's public booking status first, and
                // checkBookPublicStatusResult opens the confirmation only for status 101; other
                // courses go straight to the confirmation.
                if (courseBean.isPublicX()) {
                    ((CourseDetailPresenter) presenter).publicVipPresenter.checkBookPublicStatus();
                } else {
                    book(courseBean);
                }
                break;
            case R.id.cancelBtn:
                cancelClass();
                break;
            case R.id.checkVideoBtn:
                Intent videoIntent = new Intent(this, StudyDetailVideoActivity.class);
                videoIntent.putExtra("ArrangeCourseId", arrangeCourseId);
                startActivity(videoIntent);
                break;
            case R.id.enterBtn:
                presenter.enterClassroom(this);
                break;
            case R.id.entranceTv:
                showShareSelectWind();
                break;
            case R.id.evaluationBtn:
                if (courseBean != null) {
                    Intent intent = new Intent(this, EvaluationActivity.class);
                    intent.putExtra("ArrangeCourseId", arrangeCourseId);
                    intent.putExtra("TeacherId", courseBean.getTeacherId());
                    // Evaluation and partner invitation are both started for a result with request
                    // code 12.
                    startActivityForResult(intent, 12);
                }
                break;
            case R.id.invitePartnerBtn:
                Intent pIntent = new Intent(this, InvitePartnerActivity.class);
                pIntent.putExtra("ArrangeCourseId", arrangeCourseId);
                startActivityForResult(pIntent, 12);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the booking confirmation; only its confirm button calls bookCourse, whose
     * outcome returns through bookSuccess or bookFailure.
     */
    private void book(ArrangeCourseInfoBean course) {
        // The begin-time string is parsed to millis and reformatted as year-month-day, English
        // short weekday and 24-hour time.
        long longBeginTime = TimeUtils.string2Millis(course.getBeginTime());
        String displayTime = TimeUtils.millis2String(longBeginTime, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), "" + course.getClassTypeName())
                .addContent(stringRes(R.string.time), displayTime);
        // The lesson row is added only when the course has an English name.
        if (!TextUtils.isEmpty(course.getCourseEName())) {
            builder.addContent(stringRes(R.string.lesson), course.getCourseEName());
        }
        builder.addContent(stringRes(R.string.teacher), "" + course.getTeacherEName())
                .addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok));

        // Any earlier confirmation is closed so only one is ever open.
        if (bookDialog != null)
            bookDialog.cancel();
        bookDialog = builder.show();
        // Either button closes the dialog; isCancel false means the user confirmed.
        bookDialog.setOnClickListener(isCancel -> {
            bookDialog.cancel();
            if (!isCancel)
                ((CourseDetailPresenter) presenter).bookCourse();
        });
    }

    /**
     * Opens the cancel-reason dialog when the cancel rule allows it, and passes the chosen reason
     * to the presenter, whose outcome comes back through cancelResult.
     */
    private void cancelClass() {
        if (courseBean == null)
            return;
        // Cancelling is allowed when unbooking has no limit, or when getCancelling is above zero;
        // with the limit on and a count of 0 the user only gets the limit toast.
        int cancelVisible = !courseBean.isUnBookLimitTimes() || courseBean.getCancelling() > 0 ? 1 : 0;
        if (cancelVisible != 1) {
            showToast(R.string.cancel_limit);
            return;
        }
        cancelClassReasonDialogialog = new CancelClassReasonDialog.Builder(this)
                .show();
        cancelClassReasonDialogialog.setOnClickListener(new CancelClassReasonDialog.IOnClickListener() {
            @Override
            public void onCancel() {
                cancelClassReasonDialogialog.cancel();
            }

            @Override
            public void onEnter(String reason, boolean isOther) {
                cancelClassReasonDialogialog.cancel();
                ((CourseDetailPresenter) presenter).cancelClass(reason, isOther);
            }
        });
    }

    private void showShareSelectWind() {
        // The share click is recorded before the null check, so it is counted even when the course
        // has not loaded yet.
        presenter.saveShareEvent(PointParams.BLOCK_ID.COURSE_DETAIL_SHARE);

        if (courseBean == null)
            return;
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.create_image))
                .show(rootLayout, this)
                .setOnSelectTypeListener(new ShareTypeSelectWind.ISelectTypeListener() {
                    @Override
                    public void onSelect(ShareTypeSelectWind.ShareType shareType) {
                        // The boolean tells the presenter which target was picked: true for
                        // friend, false for circle; any other type does nothing.
                        switch (shareType) {
                            case friend:
                                ((CourseDetailPresenter) presenter).createImageAndShare(CourseDetailActivity.this, true);
                                break;
                            case circle:
                                ((CourseDetailPresenter) presenter).createImageAndShare(CourseDetailActivity.this, false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void goPersonal(int userId, String sourceName) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    public void courseDetail(ArrangeCourseInfoBean bean) {
        // A null bean is ignored and leaves the current screen as it is.
        if (bean == null)
            return;
        // Stored first so later taps and callbacks work on the newest data.
        this.courseBean = bean;

        // 基本信息
        loadCourseInfo(bean);
        // 授课老师
        loadTeacherInfo(bean);
        // The divider above the content sections stays hidden unless at least one of the four
        // sections below has data.
        int visibility = View.GONE;

        // 介绍和科目标签
        if (!TextUtils.isEmpty(bean.getCourseIntroduction()) || (bean.getCourseLabels() != null && bean.getCourseLabels().size() > 0)) {
            loadIntroduction(bean);
            visibility = View.VISIBLE;
        }

        // 课件
        if (bean.getCoursewares() != null && bean.getCoursewares().size() > 0) {
            loadCourseware(bean);
            visibility = View.VISIBLE;
        }

        // 语法
        if (bean.getCourseGrammar() != null && bean.getCourseGrammar().size() > 0) {
            loadGrammar(bean);
            visibility = View.VISIBLE;
        }

        // 单词
        if (bean.getWords() != null && bean.getWords().size() > 0) {
            loadWordList(bean);
            visibility = View.VISIBLE;
        }
        line2.setVisibility(visibility);

        // 我的课程
        if (bean.isMyself()) {
            // 开课后显示评价
            if (bean.getBeginTimestamp() < 0) {
                evaluationFL.setVisibility(View.VISIBLE);
                loadEvaluation();
                line3.setVisibility(View.VISIBLE);
            } else {
                evaluationFL.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }

            // 留言
            boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
            messageFL.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            if (isLogin) {
                loadMessage();
            }
        } else {
            // For someone else's course the message section and the evaluation divider are hidden.
            messageFL.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        // 同学们
        studentFragment.updateData(bean);
        // Footer buttons are chosen last, and the loading animation from initData or a refresh is
        // hidden only after that.
        loadFootView(bean);
        hideLoadingGif();
    }

    private void loadTeacherInfo(ArrangeCourseInfoBean bean) {
        // Teacher fields on the course bean are copied into a separate TeacherInfoBean, with the
        // teacher id used as the user id and the average score as the score.
        TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
        teacherInfoBean.setCName(bean.getTeacherCName());
        teacherInfoBean.setEName(bean.getTeacherEName());
        teacherInfoBean.setIntroduction(bean.getTeacherIntroduction());
        teacherInfoBean.setIntroVoice(bean.getTeacherIntroVoice());
        teacherInfoBean.setFavorite(bean.isFavorite());
        teacherInfoBean.setLabels(bean.getTeacherLabels());
        teacherInfoBean.setLevelTypeName(bean.getTeacherLevelTypeName());
        teacherInfoBean.setPhoto(bean.getTeacherPhoto());
        teacherInfoBean.setUserId(bean.getTeacherId());
        teacherInfoBean.setScore(bean.getTeacherAverageScore());
        teacherInfoFragment.updateData(teacherInfoBean);
    }

    /**
     * Picks which footer buttons show, using login state, seat counts, start time and the bean's
     * permission flags.
     */
    private void loadFootView(ArrangeCourseInfoBean bean) {
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        if (!isLogin) {
            // Logged out, the book button is hidden first and then at most one of video, full or
            // book is shown; for example max 6 with 6 booked on a non-video course shows only the
            // full button.
            bookBtn.setVisibility(View.GONE);
            // 点播课程
            if (bean.isVideo()) {
                checkVideoBtn.setVisibility(View.VISIBLE);
            } else if (bean.getMaxBookNum() > 1 && bean.getCurrentBookNum() >= bean.getMaxBookNum()) {
                fullBtn.setVisibility(View.VISIBLE);
            } else {
                bookBtn.setVisibility(bean.isBook() ? View.VISIBLE : View.GONE);
            }
            return;
        }

        // 多人课已约满、未开课且非本人预约时显示满员
        boolean isFull = bean.getMaxBookNum() > 1 && bean.getCurrentBookNum() >= bean.getMaxBookNum()
                && bean.getBeginTimestamp() > 0 && !bean.isMyself();
        fullBtn.setVisibility(isFull ? View.VISIBLE : View.GONE);

        // A video course shows the playback button, and the evaluation button only when the bean
        // also allows evaluation.
        bookBtn.setVisibility(bean.isBook() ? View.VISIBLE : View.GONE);
        checkVideoBtn.setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
        evaluationBtn.setVisibility(bean.isVideo() && bean.isEvaluation() ? View.VISIBLE : View.GONE);
        // 单人课、未开课、本人已预约且可邀请同伴
        boolean isPartner = bean.getMaxBookNum() == 1 && bean.getBeginTimestamp() > 0 && bean.isMyself() && bean.isPartner();
        invitePartnerBtn.setVisibility(isPartner ? View.VISIBLE : View.GONE);

        // cancel
        boolean isCancel = bean.isCancel() && (!bean.isUnBookLimitTimes() || bean.isUnBookLimitTimes() && bean.getCancelling() > 0);
        if (isCancel) {
            // Cancel takes the book button's place; it is drawn filled green with white text when
            // the invite button is also visible, otherwise outlined in the theme color.
            cancelBtn.setBackgroundResource(invitePartnerBtn.getVisibility() == View.VISIBLE ? R.drawable.btn_green_bg_normal : R.drawable.green_stroke_bg_shape_r60);
            cancelBtn.setTextColor(ResUtil.getColor(this, invitePartnerBtn.getVisibility() == View.VISIBLE ? R.color.white : Config.themeColorResId));
            cancelBtn.setVisibility(View.VISIBLE);
            bookBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        // enter
        if (bean.isEnter()) {
            enterBtn.setVisibility(View.VISIBLE);
            enterBtn.setEnabled(true);
            enterBtn.setBackgroundResource(R.drawable.btn_green_bg_normal);
        } else if (bean.getBeginTimestamp() > 0 && bean.isMyself()) {
            //cancel隐藏，显示进入教室不可用状态
            if(!isCancel) {
                enterBtn.setVisibility(View.VISIBLE);
                enterBtn.setEnabled(false);
                enterBtn.setBackgroundResource(R.drawable.gr_ddd_bg_shape_r60);
            }else{
                enterBtn.setVisibility(View.GONE);
            }
        } else {
            enterBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The first call adds the evaluation fragment with the course id; later calls only ask the
     * existing one to refresh.
     */
    private void loadEvaluation() {
        if (evaluationFragment != null) {
            evaluationFragment.updateData();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        evaluationFragment = new CourseDetailEvaluationFragment();
        evaluationFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.evaluationFL, evaluationFragment).commitAllowingStateLoss();
    }

    /**
     * Works like loadEvaluation, for the message section.
     */
    private void loadMessage() {
        if (messageFragment != null) {
            messageFragment.updateData();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        messageFragment = new CourseDetailMessageFragment();
        messageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.messageFL, messageFragment).commitAllowingStateLoss();
    }

    private void loadCourseInfo(ArrangeCourseInfoBean bean) {
        // 公开课显示分享
        if (bean.isPublicX()) {
            entranceTv.setVisibility(View.VISIBLE);
        }

        // The cover image is loaded into the header with caching turned on.
        new ImageLoadBuilder(this).load(bean.getCourseCover()).into(coverIv).needCache(true).build();
        tagView.setText("" + bean.getClassTypeName());
        courseNameTv.setText("" + bean.getCourseEName());
        subjectTv.setText("" + bean.getCourseSubjectCName());
        // 开课后显示本人出勤状态
        if (bean.getBeginTimestamp() <= 0 && bean.isMyself() && !TextUtils.isEmpty(bean.getAttendanceTypeName())) {
            attendStateTv.setVisibility(View.VISIBLE);
            attendStateTv.setText("" + bean.getAttendanceTypeName());
            int colorId;
            int bgId;
            // Attendance type 101 is drawn in red, 102 in the theme green and every other value in
            // orange, each with a matching outlined background.
            switch (bean.getAttendanceType()) {
                case 101:
                    colorId = R.color.red;
                    bgId = R.drawable.red_stroke_bg_shape_r60;
                    break;
                case 102:
                    colorId = R.color.themeColor;
                    bgId = R.drawable.green_stroke_bg_shape_r60;
                    break;
                default:
                    colorId = R.color.orange;
                    bgId = R.drawable.orange_stroke_bg_shape_r60;
                    break;
            }
            attendStateTv.setTextColor(ResUtil.getColor(this, colorId));
            attendStateTv.setBackgroundResource(bgId);
        }
        // Seat counter shown as booked over capacity, for example 3/6.
        studentNumTv.setText(bean.getCurrentBookNum() + "/" + bean.getMaxBookNum());

        long longBeginTime = TimeUtils.string2Millis(bean.getBeginTime());
        long longEndTime = TimeUtils.string2Millis(bean.getEndTime());
        // The begin time gets the full date pattern and the end time only hours and minutes,
        // joined with "~".
        String beginTime = TimeUtils.millis2String(longBeginTime, new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        String endTime = TimeUtils.millis2String(longEndTime, "HH:mm");
        timeTv.setText(beginTime + "~" + endTime);
        // A countdown is started only while the begin timestamp is positive; the presenter gets
        // the begin time, both timestamps and whether entry is already allowed.
        if (bean.getBeginTimestamp() > 0) {
            presenter.startCountDown(bean.getBeginTime(), bean.getBeginTimestamp(), bean.getEnterTimestamp(), bean.isEnter());
            countdownTv.setVisibility(View.VISIBLE);
        } else {
            countdownTv.setVisibility(View.GONE);
        }

    }

    /**
     * Each call passes the whole bean as a Serializable argument to a new WordListFragment that
     * replaces whatever sits in the word list container.
     */
    private void loadWordList(ArrangeCourseInfoBean bean) {
        if (wordListFragment != null) {
            wordListFragment.updateData(bean.getWords());
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        wordListFragment = new WordListFragment();
        wordListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.wordListFL, wordListFragment).commitAllowingStateLoss();
    }

    /**
     * Builds the grammar section the same way as the word list, from the full bean.
     */
    private void loadGrammar(ArrangeCourseInfoBean bean) {
        if (grammarFragment != null) {
            grammarFragment.updateData(bean.getCourseGrammar());
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        grammarFragment = new GrammarFragment();
        grammarFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.grammarFL, grammarFragment).commitAllowingStateLoss();
    }

    /**
     * The courseware fragment is given rootLayout as its parent view before it is added.
     */
    private void loadCourseware(ArrangeCourseInfoBean bean) {
        if (coursewareListFramgent != null) {
            coursewareListFramgent.updateData(bean.getCoursewares());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        coursewareListFramgent = new CoursewareListFramgent();
        coursewareListFramgent.setParentView(rootLayout);
        coursewareListFramgent.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.coursewareFL, coursewareListFramgent).commitAllowingStateLoss();
    }

    /**
     * The introduction text and the label list are passed as two separate arguments.
     */
    private void loadIntroduction(ArrangeCourseInfoBean bean) {
        if (courseIntroductionFragment != null) {
            courseIntroductionFragment.updateData(bean.getCourseIntroduction(), bean.getCourseLabels());
        }
        Bundle bundle = new Bundle();
        bundle.putString("courseIntroduction", bean.getCourseIntroduction());
        bundle.putStringArrayList("labels", (ArrayList<String>) bean.getCourseLabels());
        courseIntroductionFragment = new CourseIntroductionFragment();
        courseIntroductionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.introductionFL, courseIntroductionFragment).commitAllowingStateLoss();
    }

    @Override
    public void refreshCountDown(long countDown) {
        // Posted through runOnUiThread so the views are changed on the main thread whichever
        // thread calls it.
        runOnUiThread(() -> {
            // Milliseconds become whole seconds, so 125000 gives 125 and anything under 1000 gives
            // 0, which hides the countdown.
            long second = countDown / 1000;
            if (second <= 0) {
                countdownTv.setVisibility(View.GONE);
            }
            String countdownText = Util.formatDate(second);
            // The label keeps its old text when formatDate returns an empty string.
            if (!TextUtils.isEmpty(countdownText)) {
                countdownTv.setText("离上课还有：" + countdownText);
            }
        });
    }

    @Override
    public void reloadData() {
        // The base class reload runs first, then a new presenter load; follow events,
        // pull-to-refresh and re-login all end here.
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public void countDownCallback() {
        runOnUiThread(() -> {
            // The loading animation is shown at once and the refresh runs 500 ms later; timeTv is
            // used only to post the delayed task.
            showLoadingGif();
            timeTv.postDelayed(() -> refresh(), 500);
        });
    }

    @Override
    public void shareCallback(int code) {
        // A successful share shows nothing; code 6002 shows the cancel toast, a missing WeChat
        // install asks the user to install it, and every other code asks for a retry.
        switch (code) {
            case WeChatShareManager.SUCCESS:
                break;
            case WeChatShareManager.FAILED:
                showToast("分享失败，请重试");
                break;
            case 6002:
                showToast("取消分享");
                break;
            case WeChatShareManager.NOT_INSTALLED:
                showToast("你还没有安装微信，请先安装微信再分享");
                break;
            default:
                showToast("分享失败,请重试");
                break;
        }
    }

    @Override
    public void updateIntegralResult(boolean isShareSuccess) {
        // Only a failed update is reported to the user.
        if (!isShareSuccess) {
            showToast(R.string.integral_update_failed);
        }
    }

    @Override
    protected void refresh() {
        // The base class refresh runs first, then reloadData starts the load.
        super.refresh();
        reloadData();
    }

    @Override
    public void bookSuccess() {
        // The confirmation dialog is closed whichever way the success is handled.
        if (bookDialog != null)
            bookDialog.cancel();
        // When opened from the public list, the public-receive info is requested, with its answer
        // arriving in onReceivePublicResult, and 800 ms later the result is set to OK, the list,
        // booking, schedule and home screens are told to reload and this screen refreshes.
        if (isFromPublicList) {
            showLoadingGif();
            ((CourseDetailPresenter) presenter).publicVipPresenter.loadShowReceivePublic();
            timeTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                    //更新预约页课详情数据
                    EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
                    //更新课程表
                    EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
                    //更新首页未开课
                    EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));

                    CourseDetailActivity.this.refresh();
                }
            },800);
        } else {
            // Otherwise the shared-success screen opens with the course id and its begin time;
            // courseBean is read here because book is only reached with a loaded bean.
            Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
            intent.putExtra("arrangeCourseId", arrangeCourseId);
            intent.putExtra("time", courseBean.getBeginTime());
            intent.putExtra("fromCourseDetail",true);
            startActivity(intent);
        }
    }

    @Override
    public void bookFailure() {
        if (bookDialog != null)
            bookDialog.cancel();
    }

    @Override
    public void onOverMaxNum(boolean overed, int maxNum) {
        // Below the limit, booking goes on with the same public/non-public split as onClick; at
        // the limit a prompt is shown instead.
        if (!overed) {
            //checkBookPublic
            if (courseBean.isPublicX()) {
                ((CourseDetailPresenter) presenter).publicVipPresenter.checkBookPublicStatus();
            } else {
                book(courseBean);
            }
        } else {
            PromptDialog dialog = new PromptDialog();
            // 文案中的"90"替换为实际上限
            dialog.create(this, getString(R.string.over_max_book_num).replace("90", maxNum + ""), null, getString(R.string.i_known));
            dialog.setOnClickListener(v -> {
                dialog.cancel();
            });
        }
    }

    @Override
    public void onReceivePublicResult(ShowReceivePublicBean.DataBean bean) {
        // Opens the public booking success screen with the course, the received-public data and
        // the booking status held by publicVipPresenter.
        Intent intent = new Intent(this, PublicBookSuccessActivity.class);
        intent.putExtra("arrangeCourseId",arrangeCourseId);
        intent.putExtra("courseBean",courseBean);
        intent.putExtra("ShowReceivePublicBean",bean);
        intent.putExtra("statusbean",((CourseDetailPresenter) presenter).publicVipPresenter.getBookPublicStatusBean());
        intent.putExtra("fromCourseDetail",true);
        startActivity(intent);
    }

    @Override
    public void checkBookPublicStatusResult(BookPublicStatusBean.DataBean data) {
        if (data == null)
            return;
        // Status 101 opens the booking confirmation, 102 the formal VIP dialog and 103 the free
        // VIP dialog; any other status does nothing.
        switch (data.getBookStatus()) {
            case 101:
                if (courseBean != null) {
                    book(courseBean);
                }
                break;
            case 102:
                //开通正式VIP
                if (mOpenFormalVipDialog == null) {
                    mOpenFormalVipDialog = new OpenFormalVipDialog();
                }
                mOpenFormalVipDialog.setOpenFormalVipUrl(data.getPublicVipProductUrl());
                mOpenFormalVipDialog.setRenewImg(data.getRenewImg());
                mOpenFormalVipDialog.show(this);
                break;
            case 103:
                //领取免费VIP
                if(mGetPublicFreeVipDialog == null){
                    mGetPublicFreeVipDialog = new GetPublicFreeVipDialog();
                }
                // The free VIP dialog gets the same publicVipPresenter so its actions run through
                // the presenter this screen uses.
                mGetPublicFreeVipDialog.setPresenter(((CourseDetailPresenter<CourseDetailView>) presenter).publicVipPresenter);
                mGetPublicFreeVipDialog.setInitPresentedImg(data.getInitPresentedImg());
                mGetPublicFreeVipDialog.show(this);
                break;
        }
    }

    @Override
    public void cancelResult(boolean isSuccess) {
        // After a success toast, 800 ms pass before the reload events are posted and the screen
        // leaves.
        if (isSuccess) {
            if (cancelClassReasonDialogialog != null) {
                cancelClassReasonDialogialog.cancel();
            }

            showToast(R.string.success_cancel);
            timeTv.postDelayed(() -> {
                EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
                // After a fresh booking every activity except the main one is closed and the main
                // screen switches to its home tab; otherwise the list, booking, schedule and home
                // screens reload and this screen finishes.
                if(fromBookSuccess){
                    Util.closeActivitysOtherThanMain();
                    EventBus.getDefault().post(new MainSwitchEvent("home"));
                }else{
                    EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
                    //更新预约页课详情数据
                    EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
                    //更新课程表
                    EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
                    //更新首页未开课
                    EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
                    finish();
                }
            }, 800);
        } else {
            // On failure the reason dialog is closed too, and the screen stays for another try.
            if (cancelClassReasonDialogialog != null) {
                cancelClassReasonDialogialog.cancel();
            }
            showToast(R.string.failed_cancel);
        }
    }

    @Override
    protected void reLoginSuccess() {
        // After a new login the course is loaded again.
        reloadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is told when the screen is paused and resumed.
        presenter.setPause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.setPause(false);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the base teardown, so its callbacks end before the
        // activity goes away.
        presenter.closeCountDown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // jumpBackNode runs after the default back handling.
        jumpBackNode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onAddPublicPeriodResult(boolean isSuccess, String msg) {

    }
}
