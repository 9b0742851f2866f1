/*
 * Shows one course's teacher and that teacher's bookable time slots for today, tomorrow or the day
 * after, and books a demo lesson at a chosen slot. initData reads the intent extras, passes them
 * to DemoCourseBookPresenter, adds a TeacherInfoFragment and starts loading. The presenter answers
 * through onTeacherInfo and onTimeList, which fill the fragment and the shared timeList that the
 * grid adapter draws. Tapping a free slot opens a confirmation dialog, and its confirm button asks
 * the presenter to create the booking. bookTimeSuccess opens DemoBookSuccessActivity and closes
 * the earlier list screens, while bookTimeFailure only dismisses the dialog.
 */
package com.dorletro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.TeacherInfoFragment;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.home.adapter.DemoTeacherTimeAdapter;
import com.dorletro.home.presenter.DemoCourseBookPresenter;
import com.dorletro.home.view.DemoCourseBookView;
import com.dorletro.utils.Util;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DemoCourseBookActivity extends SyvaNoActivity<DemoCourseBookPresenter> implements DemoCourseBookView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.dayTabLayout)
    TabLayout dayTabLayout;
    @BindView(R.id.timeRv)
    RecyclerViewForScrollView timeRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * teacherId, classType, levelType, courseTypeId and courseBean come from the starting intent
     * and are handed on to the presenter unchanged.
     */
    private int teacherId;
    private String classType;
    private long levelType;
    /**
     * Read from the intent and used only for the teacher label sent to the success screen. The
     * dialog instead uses teacherTypeName, which comes from the server.
     */
    private String teacherTypeNameEn;
    private long courseTypeId;
    /**
     * selectTime, bookTimeSuccess and the course name label call methods on this bean without a
     * null check, so the starting intent must carry it.
     */
    private DemoCourseListBean.RdataBean.ListBean courseBean;

    private TeacherInfoFragment teacherInfoFragment;
    private DemoTeacherTimeAdapter teacherTimeAdapter;

    /**
     * The grid adapter was built with this list, so results are cleared and refilled in place
     * rather than replaced, and the adapter is notified afterwards.
     */
    private List<DemoTeacherTimeBean.RdataBean> timeList = new ArrayList<>();

    /**
     * Holds the current booking dialog. An older one is cancelled before a new one is shown, so at
     * most one stays open.
     */
    private BookCourseDialog bookDialog;
    /**
     * teacherTypeName and teacherName stay null until onTeacherInfo runs. Until then the dialog
     * shows no teacher row and the success screen gets the text "null" as the name.
     */
    private String teacherTypeName;
    private String teacherName;

    @Override
    public DemoCourseBookPresenter initView(Bundle savedInstanceState) {
        titleTv.setText("\u9009\u62e9\u65f6\u95f4");
        return new DemoCourseBookPresenter(this);
    }

    @Override
    public void initData() {
        teacherId = getIntent().getIntExtra("teacherId", 0);
        classType = getIntent().getStringExtra("classType");
        levelType = getIntent().getLongExtra("levelType", 0);
        teacherTypeNameEn = getIntent().getStringExtra("teacherTypeNameEn");
        courseTypeId = getIntent().getLongExtra("courseTypeId", 0);
        // This bean must be Serializable, because it arrives through getSerializableExtra.
        courseBean = (DemoCourseListBean.RdataBean.ListBean) getIntent().getSerializableExtra("courseBean");

        // The parameters must be set before loadData, because loading depends on them.
        presenter.setParams(teacherId, classType, levelType, courseBean, courseTypeId);

        teacherInfoFragment = new TeacherInfoFragment();
        Bundle b = new Bundle();
        b.putBoolean("showTypeName", false);
        teacherInfoFragment.setArguments(b);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the transaction returned by add is committed. VdsAgent receives both the original
        // transaction and that returned one.
        FragmentTransaction addTransaction = transaction.add(R.id.frameLayout, teacherInfoFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, teacherInfoFragment, addTransaction);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of losing it on restore.
        addTransaction.commitAllowingStateLoss();

        presenter.loadData();

        courseNameTv.setText("" + courseBean.getName());
        // The order of these three tabs fixes positions 0, 1 and 2, which the tab listener in
        // initEvent maps to day offsets.
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.today));
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.tomorrow));
        dayTabLayout.addTab(dayTabLayout.newTab().setText(R.string.afterTomorrow));

        // Time slots are laid out four to a row.
        GridLayoutManager timeManager = new GridLayoutManager(this, 4);
        timeRv.setLayoutManager(timeManager);
        teacherTimeAdapter = new DemoTeacherTimeAdapter(this, timeList);
        timeRv.setAdapter(teacherTimeAdapter);

    }

    /**
     * Uses teacherTimeAdapter, which initData creates, so initData must already have run.
     */
    @Override
    public void initEvent() {
        dayTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                long curMillis = 0;
                // The tab position becomes a day offset. Position 1 adds 86,400,000 ms (24 h), and
                // position 2 adds 172,800,000 ms, which still fits in an int.
                switch (tab.getPosition()) {
                    case 0:
                        curMillis = System.currentTimeMillis();
                        break;
                    case 1:
                        curMillis = System.currentTimeMillis() + 86400000;
                        break;
                    case 2:
                        curMillis = System.currentTimeMillis() + 86400000 * 2;
                        break;
                }
                // The pattern is formatted in the device's default locale and time zone, giving
                // only the date part that the presenter queries slots for.
                String time = TimeUtils.millis2String(curMillis, new SimpleDateFormat("yyyy-MM-dd"));
                presenter.getTeacherTime(time);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Selecting the same tab again does not reload. Pull-to-refresh below is the way to
            // reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        teacherTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The bounds check ignores taps on positions that are no longer in the list. Slots
                // without a free place do nothing when tapped.
                if (timeList != null && timeList.size() > position) {
                    DemoTeacherTimeBean.RdataBean timeBean = timeList.get(position);
                    if (timeBean.isHasFree()) {
                        selectTime(timeBean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Parses the slot's "yyyy-MM-dd HH:mm" value and reformats it with an English weekday name
     * inserted before the time, such as "Mon", for display only. The booking call still uses the
     * raw value. The dialog always shows the type and time rows, shows the lesson row only when
     * the course has a name, and shows the teacher row only after teacher info has arrived.
     */
    private void selectTime(DemoTeacherTimeBean.RdataBean timeBean) {
        String showTime = TimeUtils.millis2String(
                TimeUtils.string2Millis(timeBean.getValue(), "yyyy-MM-dd HH:mm"),
                new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));

        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type), courseBean == null ? "" : "" + courseBean.getCourseSubjectName())
                .addContent(stringRes(R.string.time), showTime);
        if (!TextUtils.isEmpty(courseBean.getName())) {
            builder.addContent(stringRes(R.string.lesson), courseBean.getName());
        }
        if (!TextUtils.isEmpty(teacherName)) {
            // The teacher row reads "typeName-name", or just the name when there is no type name.
            builder.addContent(stringRes(R.string.teacher), (TextUtils.isEmpty(teacherTypeName) ? "" : teacherTypeName + "-") + teacherName);
        }
        builder.addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok));
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        bookDialog = builder.show();
        // Either button closes the dialog. Only confirm, where isCancle is false, books the slot,
        // and it uses the timeBean captured when this dialog was built.
        bookDialog.setOnClickListener(isCancle -> {
            bookDialog.cancel();
            if (!isCancle) {
                presenter.createDemo(timeBean.getValue());
            }
        });
    }

    /**
     * Converts the server's teacher data into the bean the fragment displays, and caches the name
     * and type name for the dialog. It does nothing if the fragment was never created.
     * getLabelList must not be null, because the for-each loop iterates it directly.
     */
    @Override
    public void onTeacherInfo(DemoTeacherInfoBean.RdataBean rdataBean) {
        if (teacherInfoFragment != null) {
            TeacherInfoBean teacherBean = new TeacherInfoBean();
            // Both name fields get the same English name. When a type name exists they get
            // "typeName-eName" instead.
            if (TextUtils.isEmpty(rdataBean.getTeacherTypeName())) {
                teacherBean.setCName(rdataBean.geteName());
                teacherBean.setEName(rdataBean.geteName());
            } else {
                teacherBean.setCName(rdataBean.getTeacherTypeName() + "-" + rdataBean.geteName());
                teacherBean.setEName(rdataBean.getTeacherTypeName() + "-" + rdataBean.geteName());
            }
            teacherBean.setIntroduction(rdataBean.getIntroduction());
            teacherBean.setIntroVoice(rdataBean.getIntroVoice());
            teacherBean.setFavorite(rdataBean.isHasFollow());
            List<String> labels = new ArrayList<>();
            for (String label : rdataBean.getLabelList()) {
                labels.add(label);
            }
            teacherBean.setLabels(labels);
            teacherBean.setLevelTypeName(rdataBean.getTeacherLevelTypeName());
            teacherBean.setPhoto(rdataBean.getPhoto());
            teacherBean.setUserId(rdataBean.getTeacherId());
            teacherBean.setScore(rdataBean.getEvaluationScore());

            teacherName = rdataBean.geteName();
            teacherTypeName = rdataBean.getTeacherTypeName();

            teacherInfoFragment.updateData(teacherBean);
        }
    }

    /**
     * A null result is treated like an empty one. The list is cleared, and the empty tip replaces
     * the grid until a later call brings slots.
     */
    @Override
    public void onTimeList(List<DemoTeacherTimeBean.RdataBean> rdataBeans) {
        timeList.clear();
        if (rdataBeans != null) {
            timeList.addAll(rdataBeans);
        }
        if (timeList.size() == 0) {
            showErrorTips(TipsType.empty, R.string.no_time_can_book);
        } else {
            hideErrorTips();
        }
        teacherTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the time exactly as the presenter reports it. The two list activities are closed so
     * that going back from the success screen does not return to course or teacher selection.
     */
    @Override
    public void bookTimeSuccess(String time) {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
        Intent intent = new Intent(this, DemoBookSuccessActivity.class);
        intent.putExtra("time", time);
        intent.putExtra("courseName", courseBean.getName());
        // The label is built from the English type name taken from the intent, not from the
        // server's teacher type name.
        intent.putExtra("teacherName", (TextUtils.isEmpty(teacherTypeNameEn) ? "" : teacherTypeNameEn + "-") + teacherName);
        startActivity(intent);

        Util.closeActivity(DemoTeacherListActivity.class);
        Util.closeActivity(DemoCourseListActivity.class);

        finish();
    }

    /**
     * Only the dialog is closed, so the user stays on this screen and can pick a slot again.
     */
    @Override
    public void bookTimeFailure() {
        if (bookDialog != null) {
            bookDialog.cancel();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_demo_course_book;
    }
}
