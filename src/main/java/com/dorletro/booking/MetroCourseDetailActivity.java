/*
 * Shows one metro-line course node received through the intent, fills the header views from it,
 * and attaches a child fragment for each of the four sections (introduction, courseware, grammar,
 * word list) that has content. The node id and class type go to the presenter. The select-teacher
 * button asks the presenter for the course list, and the answer opens a selection popup, then a
 * confirmation dialog, then presenter.bookCourse. The presenter reports back through bookSuccess
 * or bookFailure, which both close the dialog; success also opens BookSharedSuccessfulActivity.
 * courseWind and bookDialog keep the currently shown popup and dialog so later steps and onDestroy
 * can close them.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.booking.presenter.MetroCourseDetailPresenter;
import com.dorletro.booking.view.MetroCourseDetailView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.dialog.MetroSelectCourseWind;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MetroCourseDetailActivity extends SyvaNoActivity<MetroCourseDetailPresenter> implements MetroCourseDetailView {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.idTv)
    UnicodeTextView idTv;
    @BindView(R.id.courseNameTv)
    UnicodeTextView courseNameTv;
    @BindView(R.id.subjectTv)
    UnicodeTextView subjectTv;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.selectTeacherBtn)
    UnicodeButtonView selectTeacherBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    /**
     * Class type from the "classType" extra, -1 when the extra is absent; it is handed to the
     * presenter together with the node id.
     */
    private long classType;
    /**
     * Popup built for the latest course list; it is replaced on every new result and dismissed on
     * selection and in onDestroy.
     */
    private MetroSelectCourseWind courseWind;
    /**
     * The one confirmation dialog being tracked; any earlier one is cancelled before this field is
     * overwritten, so no older dialog is left open untracked.
     */
    private BookCourseDialog bookDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_metro_course_detail;
    }

    @Override
    public MetroCourseDetailPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.course_detail);
        return new MetroCourseDetailPresenter(this);
    }

    @Override
    public void initData() {
        // The node comes under the "bean" key, the same key MetroLineCourseListActivity uses; the
        // extra must be present because every following line dereferences nodeBean.
        MetroLineCourseNodeBean nodeBean = (MetroLineCourseNodeBean) getIntent().getSerializableExtra("bean");
        classType = getIntent().getLongExtra("classType", -1);
        presenter.setParams(nodeBean.getId(), classType);
        idTv.setText("ID：" + nodeBean.getId());
        // String concatenation turns the value into a String, so a null name is shown as the text
        // null instead of being passed as null.
        courseNameTv.setText("" + nodeBean.getEName());
        subjectTv.setText(nodeBean.getCourseSubjectEName());
        new ImageLoadBuilder(this).load(nodeBean.getCover()).into(coverIv).build();
        // The introduction section is added when either part has content, e.g. an empty
        // introduction with two labels still loads the fragment.
        if (!TextUtils.isEmpty(nodeBean.getIntroduction()) || (nodeBean.getLabels() != null && nodeBean.getLabels().size() > 0)){
            loadIntroduction(nodeBean);
        }
        // Each list section is added only for a non-null, non-empty list, so a section with no
        // items keeps an empty container.
        if (nodeBean.getCoursewares() != null && nodeBean.getCoursewares().size() > 0){
            loadCourseware(nodeBean);
        }
        if (nodeBean.getGramars() != null && nodeBean.getGramars().size() > 0){
            loadGrammar(nodeBean);
        }
        if (nodeBean.getWords() != null && nodeBean.getWords().size() > 0){
            loadWordList(nodeBean);
        }
    }

    /**
     * All four loaders follow one pattern: pack arguments into a Bundle, replace whatever fragment
     * is in the section's container, pass both transaction objects to the VdsAgent hook, then
     * commitAllowingStateLoss, which commits even after the activity state was saved, at the cost
     * that the change may not survive a state restore.
     */
    private void loadWordList(MetroLineCourseNodeBean nodeBean) {
        Bundle bundle = new Bundle();
        // The word list fragment gets the whole node and picks its own data from it, as the
        // grammar and courseware fragments do.
        bundle.putSerializable("bean", nodeBean);
        WordListFragment fm = new WordListFragment();
        fm.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.wordListFL, fm);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.wordListFL, fm, replaced);
        replaced.commitAllowingStateLoss();
    }

    private void loadGrammar(MetroLineCourseNodeBean nodeBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", nodeBean);
        GrammarFragment fm = new GrammarFragment();
        fm.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.grammarFL, fm);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.grammarFL, fm, replaced);
        replaced.commitAllowingStateLoss();
    }

    private void loadCourseware(MetroLineCourseNodeBean nodeBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", nodeBean);
        CoursewareListFramgent fm = new CoursewareListFramgent();
        // Only the courseware fragment is given rootLayout as a parent view, in addition to its
        // arguments.
        fm.setParentView(rootLayout);
        fm.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.coursewareFL, fm);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.coursewareFL, fm, replaced);
        replaced.commitAllowingStateLoss();
    }

    private void loadIntroduction(MetroLineCourseNodeBean nodeBean) {
        Bundle bundle = new Bundle();
        // Unlike the other sections, the introduction fragment gets just the text and labels, not
        // the whole node.
        bundle.putString("courseIntroduction", nodeBean.getIntroduction());
        // putStringArrayList needs an ArrayList, so the cast holds only when getLabels returns an
        // ArrayList; another List type would throw ClassCastException here.
        bundle.putStringArrayList("labels", (ArrayList<String>) nodeBean.getLabels());
        CourseIntroductionFragment fm = new CourseIntroductionFragment();
        fm.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.introductionFL, fm);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.introductionFL, fm, replaced);
        replaced.commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {
        selectTeacherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent hook is told about the click before the click is handled.
                VdsAgent.onClick(this, v);
                // Only starts the request; the list is delivered to onCourseListResult.
                presenter.getCourseList();
            }
        });
    }

    @Override
    public void onCourseListResult(List<ArrangeCourseInfoBean> list) {
        // Every result builds a new popup attached to rootLayout and overwrites courseWind.
        courseWind = new MetroSelectCourseWind.Builder(this)
                .setCourseList(list)
                .setParentView(rootLayout)
                .show();
        courseWind.addOnSelectListener(bean -> {
            // The popup is dismissed before the confirmation dialog for the chosen entry opens.
            courseWind.dismiss();
            bookCourse(bean);
        });
    }

    private void bookCourse(ArrangeCourseInfoBean bean) {
        // The begin time is parsed to milliseconds and printed again as year-month-day,
        // abbreviated weekday and 24-hour time; Locale.ENGLISH keeps the weekday in English
        // whatever the device locale is.
        String beginTimeText = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getBeginTime()), new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(this)
                .title(stringRes(R.string.confirm_book_the_course))
                .showLoading(true)
                .addContent(stringRes(R.string.type)   , bean.getClassTypeName() +"")
                .addContent(stringRes(R.string.time)   , beginTimeText)
                ;
        // The lesson row appears only for a non-empty course name, so the dialog shows three or
        // four content rows.
        if (!TextUtils.isEmpty(bean.getCourseEName())){
            builder.addContent(stringRes(R.string.lesson)  , bean.getCourseEName() );
        }
        // The teacher row joins the teacher type name and the teacher name with a hyphen.
        builder.addContent(stringRes(R.string.teacher), bean.getTeacherTypeName() + "-" + bean.getTeacherEName())
                .addCancel(stringRes(R.string.think_again))
                .addEnter(stringRes(R.string.ok))
        ;
        // Cancel the previous dialog before a new one replaces it in bookDialog.
        if (bookDialog != null) bookDialog.cancel();
        bookDialog = builder.show();
        // The dialog is cancelled for either flag value, and only a false flag books; the raw
        // begin time string, not the reformatted text, is sent along with arrangeCourseId.
        bookDialog.setOnClickListener(flag -> {
            bookDialog.cancel();
            if (!flag) {
                presenter.bookCourse(bean.getBeginTime(), bean.getArrangeCourseId());
            }
        });
    }

    @Override
    public void bookSuccess(String time) {
        // Closes the confirmation dialog, then opens the success screen with the string "metro" as
        // class type and the time the presenter returned.
        if (bookDialog != null) bookDialog.cancel();
        Intent intent = new Intent(this, BookSharedSuccessfulActivity.class);
        intent.putExtra("classType", "metro");
        intent.putExtra("time", time);
        intent.putExtra("fromCourseDetail", false);
        startActivity(intent);
    }

    @Override
    public void bookFailure() {
        // On failure the dialog is only closed; the user stays on this screen and can select
        // again.
        if (bookDialog != null) bookDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Close the popup and dialog before super.onDestroy so neither outlives the activity
        // window.
        if (courseWind != null){
            courseWind.dismiss();
        }
        if (bookDialog != null) bookDialog.cancel();
        super.onDestroy();
    }
}
