/*
 * Shows the lessons of a junior course, grouped and filtered by one selected subject tag, and
 * sends a tapped lesson on to booking. initData hands the intent's extras to the presenter and
 * calls loadData, which reports subject tags to juniorTypeResult; it selects the first tag and
 * asks for the course list, which arrives in courseResult. When a teacher time slot was already
 * picked (selectTimeBefore), a bookable lesson is confirmed in a dialog and booked through
 * presenter.confirmTime. Otherwise the lesson is forwarded to a teacher list or a small-class
 * screen. For classType 65536 with no bookable lesson, three separate async results fill fields,
 * and each callback re-checks whether the level-upgrade dialog can be shown.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CheckReceiveJuniorMateialBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.JuniorCourseLevelConfigBean;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.StudentLevelTypeBean;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.bean.UnitCourseBean;
import com.dorletro.booking.adapter.JuniorCourseListExpandableAdapter;
import com.dorletro.booking.adapter.JuniorTypeAdapter;
import com.dorletro.booking.presenter.BookJuniorCoursePresenter;
import com.dorletro.booking.view.BookJuniorCourseView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.CoursewareListWind;
import com.dorletro.dialog.JuniorUpdateTipsDialog;
import com.syvaNo.http.RequestUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as the view for BookJuniorCoursePresenter: the presenter is created in initView, and its
 * results come back through the BookJuniorCourseView callbacks below.
 */
public class BookJuniorCourseActivity extends SyvaNoActivity<BookJuniorCoursePresenter> implements BookJuniorCourseView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.courseInfoLayout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.infoTv)
    UnicodeTextView infoTv;

    /**
     * Replaced by a new adapter on every courseResult, so the item listeners must be attached
     * again each time through setItemOnclick.
     */
    private JuniorCourseListExpandableAdapter courseListadapter;
    /**
     * Read only to forward it to SmallClassSelectCourseActivity.
     */
    private boolean hasJunior;
    /**
     * Decides whether tapping a bookable lesson books it at once against teacherTimeBookBean, or
     * opens another screen to pick teacher or class.
     */
    private boolean selectTimeBefore;
    /**
     * Read from the intent only when selectTimeBefore is true; otherwise it stays null and book
     * returns at once.
     */
    private TeacherTimeBookBean teacherTimeBookBean;
    private String title;
    private BookCourseDialog bookDialog;
    private JuniorTypeAdapter typeAdapter;
    /**
     * Backs the tag adapter; getSelect maps selected positions back to this list's values, so both
     * must stay in the same order.
     */
    private List<LabelBean> typeList = new ArrayList<>();
    /**
     * Shared by the list adapter and checkCanReceiveCourseMaterial, which flattens it to find a
     * lesson's position.
     */
    private List<UnitCourseBean> expandableCourseList = new ArrayList<>();
    private StudentBookCommonModel bookCommonModel;
    private StudentBookClassTypeModel bookClassTypeModel;
    private String productTypeName;
    /**
     * Defaults to -1 when the intent has no "classType" extra; it is compared against 65536 to
     * enable the upgrade and material logic.
     */
    private long classType;

    // 升级临时数据
    private StudentLevelTypeBean mStudentLevelTypeBean;
    /**
     * Null means the level config has not arrived yet; courseResult uses that null to decide
     * whether to request it.
     */
    private List<JuniorCourseLevelConfigBean> mJuniorLevelConfigBeans;
    /**
     * The service team member whose English name is shown in the upgrade dialog; null blocks that
     * dialog.
     */
    private MyServiceBean.DataBean mServiceBeanData;
    /**
     * Created lazily on first use and then reused, so the listener is registered only once.
     */
    private JuniorUpdateTipsDialog mJuniorUpdateTipsDialog;
    /**
     * Set only by juniorMaterialsConfig; until then checkCanReceiveCourseMaterial returns 0 for
     * every lesson.
     */
    private List<JuniorCourseLevelConfigBean> mJuniorMaterialConfigBeans;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_junior_course;
    }

    @Override
    public BookJuniorCoursePresenter initView(Bundle savedInstanceState) {
        return new BookJuniorCoursePresenter(BookJuniorCourseActivity.this);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        hasJunior = getIntent().getBooleanExtra("hasJunior", false);
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        classType = getIntent().getLongExtra("classType", -1);
        productTypeName = getIntent().getStringExtra("productTypeName");
        //true 选择完时间后选课
        selectTimeBefore = getIntent().getBooleanExtra("selectTimeBefore", false);
        // The begin time string is parsed to millis and formatted as year-month-day, English short
        // weekday and 24-hour time for the info bar.
        if (selectTimeBefore) {
            teacherTimeBookBean = (TeacherTimeBookBean) getIntent().getSerializableExtra("teacherTimeBean");
            courseInfoLayout.setVisibility(View.VISIBLE);
            String timeFor = TimeUtils.millis2String(TimeUtils.string2Millis(teacherTimeBookBean.getBeginTime()), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
            infoTv.setText(teacherTimeBookBean.getTeacherTypeName() + "-" + teacherTimeBookBean.getTeacherEname() + "  " + timeFor);
        }
        // Params must be set before loadData, because the presenter's requests are built from
        // them.
        presenter.setParams(bookCommonModel, bookClassTypeModel, classType);
        presenter.loadData();
        // Only this class type requests the config with argument 102; its result arrives in
        // juniorMaterialsConfig and feeds the material check.
        if (65536L == classType) {
            presenter.getJuniorCourseConfig(102L, classType);
        }

        typeAdapter = new JuniorTypeAdapter(this, typeList);
        flowLayout.setAdapter(typeAdapter);
        // With at most one tag selected, getSelect returns zero or one value, and every caller
        // reads only get(0).
        flowLayout.setMaxSelectCount(1);

        // Vertical scrolling is turned off on the layout manager, so the list does not scroll by
        // itself inside its container.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Change animations are turned off so updated rows are redrawn in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // A first, empty adapter; courseResult swaps in a new one whenever data arrives.
        courseListadapter = new JuniorCourseListExpandableAdapter(this, expandableCourseList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseListadapter);

        // Must run after courseListadapter is created, since it registers the listener on that
        // instance.
        setItemOnclick();
    }

    @Override
    public void initEvent() {
        // The list is emptied at once so old lessons never show under the new tag; after 50 ms,
        // pending requests tagged with this activity are dropped before the list for the new
        // selection is requested.
        flowLayout.setOnSelectListener(selectPosSet -> {
            //下载不是都在这 回调 所以把之前的取消
            expandableCourseList.clear();
            courseListadapter.notifyDataSetChanged();
            flowLayout.postDelayed(() -> {
                RequestUtils.cancelTag(BookJuniorCourseActivity.this);
                presenter.setSelect(getSelect());
                presenter.getCourseList();
            }, 50);

        });
        // When no tag is selected at click time, the clicked position is marked selected;
        // returning false leaves the click to the layout's own handling.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            if (flowLayout.getSelectedList().size() <= 0) {
                typeAdapter.setSelectedList(position);
            }
            return false;
        });
        // Pull-to-refresh reads the current tag again and reloads only the course list, not the
        // tags.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.setSelect(getSelect());
            presenter.getCourseList();
        });
    }


    /**
     * item 点击
     */
    private void setItemOnclick() {
        // A row tap goes to goToBook, and a cover tap previews the lesson's coursewares.
        courseListadapter.setItemClickListenter(new JuniorCourseListExpandableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(JuniorCourseListBean.DataBean.CourseListBean courseListBean, int position) {
                goToBook(courseListBean);
            }

            @Override
            public void onCoverClick(JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
                if (courseListBean == null) {
                    return;
                }
                // A lesson with no coursewares ignores the cover tap without any message.
                if (courseListBean.getCoursewares() == null || courseListBean.getCoursewares().size() == 0) {
                    return;
                }
                List<JuniorCourseListBean.DataBean.CourseListBean.CoursewaresBean> coursewares = courseListBean.getCoursewares();
                if (coursewares == null || coursewares.size() == 0) {
                    showToast(R.string.no_courseware_tips);
                } else {
                    // With several files, each is mapped to a CoursewaresBean (file path becomes
                    // preview URL) and shown in a popup anchored to rootLayout.
                    if (coursewares.size() > 1) {
                        List<CoursewaresBean> coursewaresBeans = new ArrayList<>();
                        for (JuniorCourseListBean.DataBean.CourseListBean.CoursewaresBean coursewaresBean : coursewares) {
                            CoursewaresBean bean = new CoursewaresBean();
                            bean.setFileExt(coursewaresBean.getFileExt());
                            bean.setPreviewUrl(coursewaresBean.getFilePath());
                            bean.setFileName(coursewaresBean.getName());
                            coursewaresBeans.add(bean);
                        }
                        // 展示
                        new CoursewareListWind.Builder(BookJuniorCourseActivity.this)
                                .setCoursewareList(coursewaresBeans)
                                .setParentView(rootLayout)
                                .show();
                    } else {
                        // With exactly one file, its path is URL-decoded as UTF-8 and opened in
                        // the web view dialog, which slides in from the bottom.
                        Intent intent = new Intent(BookJuniorCourseActivity.this, WebViewDialogActivity.class);
                        String courseWareUrl = coursewares.get(0).getFilePath();
                        try {
                            intent.putExtra("url", URLDecoder.decode(courseWareUrl + "", "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                        // Must follow startActivity so the slide animation applies to this
                        // transition.
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }
            }
        });
    }

    /**
     * 预订未选课班课, 小班课下个班次, 锁定, 选课,
     */
    private void goToBook(JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
        // Completed lessons stop here with a toast and are never booked again from this screen.
        if (courseListBean.isHasComplete()) {
            showToast(R.string.course_book_next_class);
            return;
        }
        // Blocked lessons show a toast but do not return; whether booking goes on depends only on
        // isHasBook below.
        if (courseListBean.isHasBlack()) {
            showToast(R.string.course_block);
        }
        // A lesson that is not blocked, not complete and not bookable is reported as locked.
        if (!courseListBean.isHasBlack() && !courseListBean.isHasComplete() && !courseListBean.isHasBook()) {
            showToast(R.string.course_lock);
        }
        if (courseListBean.isHasBook()) {
            if (selectTimeBefore) {
                book(courseListBean);
            } else {
                // The course id is written onto the model held by the presenter, and that same
                // model is passed to the next screen.
                StudentBookClassTypeModel typeModel = presenter.getBookClassTypeModel();
                typeModel.setCourseId(courseListBean.getId());
                Intent intent = new Intent();
                // When a teacher must be chosen, the next screen is the teacher list; otherwise it
                // is the small-class course selection.
                if (typeModel.isHasSelectTeacher()) {
                    intent.setClass(BookJuniorCourseActivity.this, BookTeacherListActivity.class);
                    intent.putExtra("courseName", courseListBean.getName());
                    intent.putExtra("BookCommonModel", bookCommonModel);
                    intent.putExtra("BookClassTypeModel", typeModel);
                    if (getSelect() != null && getSelect().size() > 0) {
                        intent.putExtra("courseSubjectId", getSelect().get(0));
                    }
                    // Only orderNum 4 or -6 counts as a lesson that grants materials; the value is
                    // also passed on as is.
                    int orderNum = checkCanReceiveCourseMaterial(courseListBean.getId());
                    intent.putExtra("canReceiveMaterials", orderNum == 4 || orderNum == -6);
                    intent.putExtra("orderNum", orderNum);
                    if (mStudentLevelTypeBean != null) {
                        // The level label is productTypeName plus "-" plus a level name: the
                        // current level for 4, the next level for -6, and nothing after "-" for
                        // any other value.
                        String bookProductTypeName = productTypeName + "-";
                        if (orderNum == 4) {
                            bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getLevelTypeName();
                        } else if (orderNum == -6) {
                            bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getNextLevelTypeName();
                        }
                        intent.putExtra("bookLevelName", bookProductTypeName);
                    }
                } else {
                    intent.setClass(BookJuniorCourseActivity.this, SmallClassSelectCourseActivity.class);
                    intent.putExtra("hasSelectCourse", true);
                    intent.putExtra("hasJunior", hasJunior);
                    intent.putExtra("BookCommonModel", bookCommonModel);
                    intent.putExtra("BookClassTypeModel", typeModel);
                    intent.putExtra("classType", classType);
                    intent.putExtra("courseName", courseListBean.getName());
                    intent.putExtra("title", title + "");
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 用户是否能领取教辅
     *
     * @param id
     * @return
     */
    private int checkCanReceiveCourseMaterial(int id) {
        // Without a material config, a selected tag or a course list, the answer is 0, meaning no
        // material.
        if (mJuniorMaterialConfigBeans != null && mJuniorMaterialConfigBeans.size() > 0 && getSelect() != null && getSelect().size() > 0 && expandableCourseList != null) {
            // The lesson's 1-based position across all groups in display order; it stays -1 when
            // the id is not found.
            int orderNum = -1; //课程顺序
            //拿到当前课程的顺序
            List<JuniorCourseListBean.DataBean.CourseListBean> items = new ArrayList<>();
            for (UnitCourseBean unitBean : expandableCourseList) {
                items.addAll(unitBean.getItem());
            }
            int size = items.size();
            for (int i = 0; i < size; i++) {
                JuniorCourseListBean.DataBean.CourseListBean courseListBean = items.get(i);
                if (courseListBean != null && courseListBean.getId() == id) {
                    orderNum = i + 1;
                    break;
                }
            }
            // An empty subject value also yields 0.
            String courseSubjectId = getSelect().get(0);
            if (TextUtils.isEmpty(courseSubjectId)) {
                return 0;
            }
            for (JuniorCourseLevelConfigBean bean : mJuniorMaterialConfigBeans) {
                //OrderNum（课程版序） size+1 为当前册的第一课 此时需要课程册别为当前册别， 显示领下一册的教辅
                if (bean != null && (bean.getOrderNum() == orderNum || bean.getOrderNum() == (orderNum - size - 1)) && courseSubjectId.equals(bean.getCourseSubjectId() + "")) {
                    return bean.getOrderNum();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }


    /**
     * 预定
     */
    private void book(JuniorCourseListBean.DataBean.CourseListBean courseBean) {
        // Booking needs the chosen time slot; without it nothing is shown.
        if (teacherTimeBookBean == null) {
            return;
        }
        String timeFor = TimeUtils.millis2String(TimeUtils.string2Millis(teacherTimeBookBean.getBeginTime()), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(BookJuniorCourseActivity.this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), stringRes(R.string.private_lessons))
                .addContent(stringRes(R.string.time), timeFor);
        if (!TextUtils.isEmpty(courseBean.getName())) {
            builder.addContent(stringRes(R.string.lesson), courseBean.getName());
        }
        builder.addContent(stringRes(R.string.teacher), teacherTimeBookBean.getTeacherTypeName() + "-" + teacherTimeBookBean.getTeacherEname());
        builder.addCancel(stringRes(R.string.think_again));
        builder.addEnter(stringRes(R.string.ok));
        // Any earlier dialog is cancelled first, so only one confirmation is open.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        bookDialog = builder.show();
        // The callback flag is true for the cancel button; on confirm, packageId falls back to -1
        // without a class type model, and courseBean is handed to the presenter so bookTimeSuccess
        // gets it back.
        bookDialog.setOnClickListener(cancel -> {
            bookDialog.cancel();
            if (!cancel) {
                long packageId = bookClassTypeModel == null ? -1 : bookClassTypeModel.getPackageId();
                presenter.confirmTime(teacherTimeBookBean.getBeginTime(), classType, teacherTimeBookBean.getTeacherId(), packageId, courseBean.getId(), courseBean);
            }
        });
    }

    /**
     * Builds the success screen intent; when materials can be claimed and a subject is known,
     * navigation waits for checkJuniorReceiveTeachingBook, whose result goes to
     * checkReceiveMateialResult. Otherwise it navigates and closes this screen.
     */
    @Override
    public void bookTimeSuccess(String message, JuniorCourseListBean.DataBean.CourseListBean courseBean) {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        //classType 用于区分是一对一预定成功
        Intent intent = new Intent(BookJuniorCourseActivity.this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", selectTimeBefore);
        intent.putExtra("time", teacherTimeBookBean == null ? "" : teacherTimeBookBean.getBeginTime());
        String courseSubjectId = "";
        if (getSelect() != null && getSelect().size() > 0) {
            courseSubjectId = getSelect().get(0);
            intent.putExtra("courseSubjectId", courseSubjectId);
        }
        // Reuses the same position-based check as goToBook, so the result depends on the course
        // list currently shown.
        int orderNum = checkCanReceiveCourseMaterial(courseBean.getId());
        boolean canReceiveMaterials = orderNum == 4 || orderNum == -6;
        intent.putExtra("canReceiveMateial", canReceiveMaterials);
        intent.putExtra("orderNum", orderNum);
        if (mStudentLevelTypeBean != null) {
            String bookProductTypeName = productTypeName + "-";
            if (orderNum == 4) {
                bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getLevelTypeName();
            } else if (orderNum == -6) {
                bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getNextLevelTypeName();
            }
            intent.putExtra("bookLevelName", bookProductTypeName);
        }
        if (canReceiveMaterials && !TextUtils.isEmpty(courseSubjectId) && courseBean != null) {
            presenter.checkJuniorReceiveTeachingBook(courseSubjectId, courseBean);
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void bookTimeFailure(String message) {
        // Failure only closes the confirmation dialog; the user stays on the list.
        if (bookDialog != null) {
            bookDialog.cancel();
        }
    }

    /**
     * 入学测试的课程维度
     *
     * @param labelBeans
     */
    @Override
    public void juniorTypeResult(List<LabelBean> labelBeans) {
        // The tag list is replaced as a whole; a null result counts as empty and shows the empty
        // tips.
        typeList.clear();
        if (labelBeans != null) {
            typeList.addAll(labelBeans);
        }
        typeAdapter.notifyDataChanged();
        if (typeList.size() > 0) {
            LabelBean labelBean = typeList.get(0);
            // The first tag is selected in code and its course list requested, so the screen
            // always opens on the first subject.
            typeAdapter.setSelectedList(0);
            presenter.setSelect(getSelect());
            presenter.getCourseList();
            hideErrorTips();
        } else {
            showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
        }
    }

    /**
     * Walks the tag positions in order and keeps the value of each selected one; it returns an
     * empty list, not null, when nothing is selected.
     */
    private List<String> getSelect() {
        List<String> selectList = new ArrayList<>();
        final Set<Integer> selectPosSet = flowLayout.getSelectedList();
        for (int i = 0; i < typeList.size(); i++) {
            final LabelBean item = typeList.get(i);
            if (selectPosSet.contains(i)) {
                selectList.add(item.getValue());
            }
        }
        return selectList;
    }

    @Override
    public void courseResult(List<JuniorCourseListBean.DataBean> dataBeans) {
        // Each data group becomes one expandable group headed "name（complete/total）", for example
        // "Grammar（3/10）". Grouping is on only when the name is not empty.
        expandableCourseList.clear();
        refreshLayout.finishRefresh();
        boolean selectAble = false;
        if (dataBeans != null) {
            for (JuniorCourseListBean.DataBean bean : dataBeans) {
                String flagName = bean.getCourseGroupTypeName() + "（" + bean.getComplete() + "/" + bean.getTotal() + "）";
                UnitCourseBean unitBean = new UnitCourseBean(!TextUtils.isEmpty(bean.getCourseGroupTypeName()), flagName, bean.getCourseList());
                expandableCourseList.add(unitBean);
                if (bean.getCourseList() != null) {
                    for (JuniorCourseListBean.DataBean.CourseListBean courseListBean : bean.getCourseList()) {
                        // A lesson is selectable when it is not complete, not blocked and
                        // bookable; the break ends only the inner loop, so every group is still
                        // added.
                        if (!courseListBean.isHasComplete() && !courseListBean.isHasBlack() && courseListBean.isHasBook()) {
                            selectAble = true;
                            break;
                        }
                    }
                }
            }
            // With no selectable lesson on class type 65536, any missing piece (service team,
            // student level, level config with 101) is requested, and its callback re-checks. When
            // all three are present, the check runs here.
            boolean needRequest = false;
            if (!selectAble && classType == 65536L) {
                if (mServiceBeanData == null) {
                    presenter.getServiceTeam();
                    needRequest = true;
                }
                if (mStudentLevelTypeBean == null) {
                    presenter.getStudentLevelType();
                    needRequest = true;
                }
                if (mJuniorLevelConfigBeans == null) {
                    presenter.getJuniorCourseConfig(101L, classType);
                    needRequest = true;
                }
                if (!needRequest) {
                    if (checkCanShowUpdateLevelDialog()) {
                        showUpdateLevelDialog();
                    }
                }
            }
        }
        // The adapter is rebuilt over the same list and its listeners attached again, then the
        // first group is expanded if it is collapsed.
        courseListadapter = new JuniorCourseListExpandableAdapter(this, expandableCourseList);
        recyclerView.setAdapter(courseListadapter);
        setItemOnclick();
        if (expandableCourseList.size() > 0) {
            if (!courseListadapter.isGroupExpanded(0)) {
                courseListadapter.toggleGroup(0);
            }
        }
    }

    /**
     * 学生内部年级
     */
    @Override
    public void studentLevelInfo(List<StudentLevelTypeBean> studentLevelTypeBeans) {
        // Keeps the first level entry whose plineType is 2; when none matches, the earlier value
        // stays.
        if (studentLevelTypeBeans != null) {
            for (StudentLevelTypeBean bean : studentLevelTypeBeans) {
                if (bean != null && bean.getPlineType() == 2) {
                    mStudentLevelTypeBean = bean;
                    break;
                }
            }
            if (checkCanShowUpdateLevelDialog()) {
                showUpdateLevelDialog();
            }
        }
    }

    /**
     * 服务团队
     */
    @Override
    public void myServiceTeam(List<MyServiceBean.DataBean> dataBeans) {
        // Keeps the first service member that is not CC, is SA and has plineType 2.
        if (dataBeans != null) {
            for (MyServiceBean.DataBean bean : dataBeans) {
                if (bean != null && bean.isCc() == false && bean.isSa() == true && bean.getPlineType() == 2L) {
                    mServiceBeanData = bean;
                    break;
                }
            }
            if (checkCanShowUpdateLevelDialog()) {
                showUpdateLevelDialog();
            }
        }
    }

    /**
     * 升级条件
     */
    @Override
    public void juniorLevelConfig(List<JuniorCourseLevelConfigBean> juniorCourseLevelConfigBeans) {
        // Stored even when null, which keeps checkCanShowUpdateLevelDialog returning false.
        mJuniorLevelConfigBeans = juniorCourseLevelConfigBeans;
        if (checkCanShowUpdateLevelDialog()) {
            showUpdateLevelDialog();
        }
    }

    @Override
    public void juniorMaterialsConfig(List<JuniorCourseLevelConfigBean> juniorMaterialConfigBeans) {
        mJuniorMaterialConfigBeans = juniorMaterialConfigBeans;
    }

    /**
     * 升级结果
     *
     * @param success 是否升级成了
     * @param tips    失败会有提示
     */
    @Override
    public void updateLevelResult(boolean success, String tips) {
        // On success, after one second the cached level is cleared so it is fetched again, the
        // loading dialog closes and the data refreshes. On failure, loading closes at once and any
        // tip is shown.
        if (success) {
            flowLayout.postDelayed(() -> {
                mStudentLevelTypeBean = null;
                showToast("升级成功，继续预订课程吧");
                cancelLoadingDialog();
                presenter.refreshData();
            }, 1000);
        } else {
            cancelLoadingDialog();
            if (!TextUtils.isEmpty(tips)) {
                showToast(tips);
            }
        }
    }

    /**
     * 更新在校年级
     *
     * @param bookCommonModel
     */
    @Override
    public void updateStudentBookCommonModel(StudentBookCommonModel bookCommonModel) {
        // The new model is pushed to the presenter before reloading, so the reload uses the
        // updated grade.
        this.bookCommonModel = bookCommonModel;
        presenter.setParams(bookCommonModel, bookClassTypeModel, classType);
        presenter.loadData();
    }

    /**
     * 中考领课程时间后能领取教辅
     *
     * @param success
     * @param checkReceiveMaterialBean
     * @param courseListBean
     */
    @Override
    public void checkReceiveMateialResult(boolean success, CheckReceiveJuniorMateialBean checkReceiveMaterialBean, JuniorCourseListBean.DataBean.CourseListBean courseListBean) {
        // Builds the same success intent as bookTimeSuccess, adding the product type name from the
        // material check response.
        Intent intent = new Intent(BookJuniorCourseActivity.this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "private_lesson");
        intent.putExtra("selectTimeBefore", selectTimeBefore);
        intent.putExtra("time", teacherTimeBookBean == null ? "" : teacherTimeBookBean.getBeginTime());
        if (getSelect() != null && getSelect().size() > 0) {
            intent.putExtra("courseSubjectId", getSelect().get(0));
        }
        int orderNum = checkCanReceiveCourseMaterial(courseListBean.getId());
        intent.putExtra("canReceiveMateial", orderNum == 4 || orderNum == -6);
        intent.putExtra("orderNum", orderNum);
        if (mStudentLevelTypeBean != null) {
            String bookProductTypeName = productTypeName + "-";
            if (orderNum == 4) {
                //普通升级领取教辅
                bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getLevelTypeName();
            } else if (orderNum == -6) {
                //跨版本升级领取教辅
                bookProductTypeName = bookProductTypeName + mStudentLevelTypeBean.getNextLevelTypeName();
            }
            intent.putExtra("bookLevelName", bookProductTypeName);
        }
        intent.putExtra("productTypeName", checkReceiveMaterialBean.getProductTypeName());
        startActivity(intent);
        finish();
    }

    /**
     * 检查这个科目
     *
     * @return
     */
    private boolean checkCanShowUpdateLevelDialog() {
        // True only when level config, student level and a selected subject all exist, and a
        // config row matches both the subject id and the student's current levelType, compared as
        // strings.
        if (mJuniorLevelConfigBeans == null || mStudentLevelTypeBean == null || getSelect() == null || getSelect().size() <= 0) {
            return false;
        }
        String courseSubjectId = getSelect().get(0);
        for (JuniorCourseLevelConfigBean bean : mJuniorLevelConfigBeans) {
            if (bean != null) {
                if (courseSubjectId.equals(bean.getCourseSubjectId() + "") && mStudentLevelTypeBean.getLevelType().equals(bean.getLevelType() + "")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showUpdateLevelDialog() {
        // The dialog needs both the student level and a service member; callers may reach here
        // before both have arrived.
        if (mStudentLevelTypeBean == null || mServiceBeanData == null) {
            return;
        }
        if (mJuniorUpdateTipsDialog == null) {
            mJuniorUpdateTipsDialog = new JuniorUpdateTipsDialog(BookJuniorCourseActivity.this);
            mJuniorUpdateTipsDialog.setListener(new JuniorUpdateTipsDialog.OnJuniorUpdateLevelListener() {
                @Override
                public void onUpdate() {
                    if (getSelect() == null || getSelect().size() <= 0) {
                        return;
                    }
                    String courseSubjectId = getSelect().get(0);
                    showLoadingDialog();
                    // Long.parseLong needs the selected tag value to be a decimal number.
                    presenter.updateStudentlevel(classType, Long.parseLong(courseSubjectId));
                }
            });
        }
        // Data is set and the dialog shown only when it is not already showing, so repeated
        // callbacks do not stack it.
        if (!mJuniorUpdateTipsDialog.isShowing()) {
            mJuniorUpdateTipsDialog.setData(mStudentLevelTypeBean.getLevelTypeName(), mStudentLevelTypeBean.getNextLevelTypeName(), mServiceBeanData.getEName());
            mJuniorUpdateTipsDialog.show();
        }
    }

    @Override
    public void reloadData() {
        // After the base reload, loadData fetches the tags again, which then re-request the course
        // list.
        super.reloadData();
        presenter.loadData();
    }
}
