/*
 * Shows every course of a shared course package as a vertical list and sends the student on to
 * book one. initData reads the title, the two booking models and classType from the launching
 * intent, hands them to the presenter with setParams, then calls loadData. The presenter answers
 * through onCourseList, which refills coursesList in place and stops the pull-to-refresh spinner.
 * A row tap goes through handToNext, which shows a status toast or opens teacher or course
 * selection. A cover tap previews the courseware, either in a pop-up list when there are several
 * or in a web dialog when there is one.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.booking.adapter.BookSharedPackageCourseListAdapter;
import com.dorletro.booking.presenter.BookSharedPackagePresenter;
import com.dorletro.booking.view.BookSharedPackageView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.CoursewareListWind;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的-约课-套装课程查看all课程
 */
public class BookSharedPackageActivity extends SyvaNoActivity<BookSharedPackagePresenter> implements BookSharedPackageView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Only cleared and refilled in place by onCourseList, never reassigned; the row click handler
     * indexes into it by adapter position.
     */
    private List<CoursePackageListBean.DataBean> coursesList = new ArrayList<>();
    private BookSharedPackageCourseListAdapter packageCourseListAdapter;
    private StudentBookClassTypeModel bookClassTypeModel;
    private StudentBookCommonModel bookCommonModel;
    /**
     * Set to -1 when the launching intent has no "classType" extra; passed to the presenter and
     * forwarded unchanged to SmallClassSelectCourseActivity.
     */
    private long classType;
    private String title;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_book_shared_package;
    }

    @Override
    public BookSharedPackagePresenter initView(Bundle bundle) {
        return new BookSharedPackagePresenter(this);
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh requests the list again; the spinner is stopped when onCourseList
        // delivers the result.
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadData());
        packageCourseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Ignores a position past the end of the list, for example a tap that lands after
                // a refresh has emptied it.
                if (coursesList!=null&&coursesList.size()>position){
                    handToNext(coursesList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        packageCourseListAdapter.setCoverClickListenter((v, bean) -> {
            if (bean==null)return;
            List<CoursewaresBean> coursewares = bean.getCoursewares();
            // A null courseware list returns with no feedback, while an empty list shows the
            // no-courseware toast below.
            if (coursewares == null){//没有课件
                return;
            }
            if (coursewares == null || coursewares.size() == 0) {
                showToast(R.string.no_courseware_tips);
                return;
            }
            if (coursewares.size() > 1) {//多个课件
                // With two or more coursewares a chooser pop-up is shown over rootLayout instead
                // of opening one directly.
                new CoursewareListWind.Builder(this)
                        .setCoursewareList(coursewares)
                        .setParentView(rootLayout)
                        .show();
            } else {
                Intent intent = new Intent(BookSharedPackageActivity.this, WebViewDialogActivity.class);
                try {
                    // The string concatenation turns a null preview URL into the text "null"
                    // rather than throwing; the decoded URL goes to the web dialog as "url".
                    intent.putExtra("url", URLDecoder.decode("" + coursewares.get(0).getPreviewUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Runs even when decoding threw, so the dialog can start without a "url" extra.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }


        });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        // Both models arrive as Serializable extras and are null when the extra is absent; they
        // are passed on to the presenter and to the next screen.
        bookCommonModel = (StudentBookCommonModel) getIntent().getSerializableExtra("BookCommonModel");
        bookClassTypeModel = (StudentBookClassTypeModel) getIntent().getSerializableExtra("BookClassTypeModel");
        classType = getIntent().getLongExtra("classType", -1);
        // setParams must run before loadData so the first request uses these values.
        presenter.setParams(bookCommonModel,bookClassTypeModel,classType);
        presenter.loadData();

        packageCourseListAdapter = new BookSharedPackageCourseListAdapter(this, coursesList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(packageCourseListAdapter);
    }

    /**
     * Checks are ordered: a completed course only shows a toast and stops. Otherwise the block
     * toast shows if isBlack, and the lock toast shows only when the course is neither blocked nor
     * bookable. Navigation happens whenever isBook is true. For example, isBlack=true with
     * isBook=true shows the block toast and still opens the next screen.
     */
    private void handToNext(CoursePackageListBean.DataBean bean) {
        if (bean.isComplete()){
            showToast(R.string.course_book_next_class);
            return;
        }
        if (bean.isBlack())showToast(R.string.course_block);
        if (!bean.isBlack()&&!bean.isComplete()&&!bean.isBook()){
            showToast(R.string.course_lock);
        }
        if (bean.isBook()){
            StudentBookClassTypeModel bookClassTypeModel = presenter.getBookClassTypeModel();
            // The presenter's model is updated with the tapped course id, and that same object is
            // sent on as "BookClassTypeModel".
            bookClassTypeModel.setCourseId(bean.getId());
            Intent intent = new Intent();
            // isHasSelectTeacher decides the route: the teacher list when true, small-class course
            // selection (with hasSelectCourse=true) when false.
            if (bookClassTypeModel.isHasSelectTeacher()) {
                intent.setClass(this, BookTeacherListActivity.class);
                intent.putExtra("courseName",bean.getCourseEName());
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", bookClassTypeModel);
            } else {
                intent.setClass(this, SmallClassSelectCourseActivity.class);
                intent.putExtra("hasSelectCourse", true);
                intent.putExtra("BookCommonModel", bookCommonModel);
                intent.putExtra("BookClassTypeModel", bookClassTypeModel);
                intent.putExtra("classType", classType);
                intent.putExtra("courseName", bean.getCourseEName());
                intent.putExtra("title", ""+ title);
            }

            startActivity(intent);
        }
    }

    @Override
    public void onCourseList(List<CoursePackageListBean.DataBean> courseList) {
        // Clearing comes before the null check, so a null result leaves the list empty instead of
        // keeping stale rows.
        coursesList.clear();
        refreshLayout.finishRefresh();
        if (courseList!=null){
            coursesList.addAll(courseList);
        }
        packageCourseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // After the base class handles the reload, the course list is fetched again through the
        // presenter.
        presenter.loadData();
    }

}
