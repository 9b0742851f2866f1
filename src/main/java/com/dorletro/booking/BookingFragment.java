/*
 * Shows the booking screen: the student's purchased course types, recommended courses and
 * recommended teachers, each in its own list inside a pull-to-refresh layout. BookingPresenter
 * does the loading and calls back through the BookingView methods here. Those callbacks clear and
 * refill the same list objects the adapters were built with, then notify the adapter. Taps on list
 * items and buttons either go back to the presenter (course type state, teacher change, subject
 * selection) or open other activities with extras taken from the presenter. The static relogin
 * flag and reloadData re-check the stored login state and load again only when the user is logged
 * in.
 */
package com.dorletro.booking;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.CoursewaresBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.SelectPartnerClassTypeBean;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.booking.adapter.BookingCourseAdapter;
import com.dorletro.booking.adapter.BookingCourseTypeAdapter;
import com.dorletro.booking.adapter.BookingRecommendTeacherAdapter;
import com.dorletro.booking.presenter.BookingPresenter;
import com.dorletro.booking.view.BookingView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.common.WebViewDialogActivity;
import com.dorletro.dialog.CourseTypeSelectWind;
import com.dorletro.dialog.CoursewareListWind;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.dialog.TimeDialog;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.home.prelecture.GetTrialActivity;
import com.dorletro.personal.ProductListActivity;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BookingFragment extends SyvaNoFragment<BookingPresenter> implements BookingView {

    /**
     * Checked and cleared in onResume, so one setting to true causes exactly one reload on the
     * next resume of any instance of this fragment.
     */
    public static boolean isReloginSuccess;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusBar)
    View statusBar;

    @BindView(R.id.courseTypeLayout)
    RelativeLayout courseTypeLayout;
    @BindView(R.id.interestTv)
    UnicodeTextView interestTv;
    @BindView(R.id.toBuyBtn)
    UnicodeButtonView toBuyBtn;
    @BindView(R.id.myCourseRV)
    RecyclerViewForScrollView myCourseRV;
    /**
     * The adapters keep references to the three list fields below, so those lists must be changed
     * in place (clear and addAll), never replaced, or the adapters would stop seeing new data.
     */
    private BookingCourseTypeAdapter courseTypeAdapter;
    private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> courseTypes = new ArrayList<>();

    @BindView(R.id.recommendCourseLayout)
    RelativeLayout recommendCourseLayout;
    @BindView(R.id.moreBtn)
    UnicodeTextView moreBtn;
    @BindView(R.id.recommendCourseRV)
    RecyclerViewForScrollView recommendCourseRV;
    private BookingCourseAdapter recommendCourseAdapter;
    private List<ArrangeCourseInfoBean> recommendCourses = new ArrayList<>();

    @BindView(R.id.recommendTeacherLayout)
    RelativeLayout recommendTeacherLayout;
    @BindView(R.id.changeTv)
    UnicodeTextView changeTv;
    @BindView(R.id.recommendTeacherRV)
    RecyclerViewForScrollView recommendTeacherRV;
    @BindView(R.id.teacherLoading)
    RelativeLayout teacherLoading;
    /**
     * Looked up inside teacherLoading rather than bound, because it lives in that included layout.
     */
    private ImageView teacherLoadingIv;
    private BookingRecommendTeacherAdapter recommendTeacherAdapter;
    private List<TeacherListBean.DataBean.ListBean> recommendTeachers = new ArrayList<>();

    @BindView(R.id.loginTipsLayout)
    ViewGroup loginTipsLayout;
    @BindView(R.id.toLoginBtn)
    UnicodeButtonView toLoginBtn;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    /**
     * Holds at most one partner-state dialog; partnerState cancels the previous one before
     * building a new one.
     */
    private TimeDialog promptDialog;

    @Override
    protected BookingPresenter initViews() {
        // Runs before the presenter exists, so it may only touch bound views, not presenter state.
        initStatusBarHeight();
        teacherLoadingIv = (ImageView) teacherLoading.findViewById(R.id.teacherLoadingIv);
        return new BookingPresenter(this);
    }

    private void initStatusBarHeight() {
        // Sizes the placeholder view to the real status bar height so content below it starts
        // under the status bar; this assumes the view's parent is a RelativeLayout, otherwise the
        // cast fails.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // Login state comes from the "user" preferences file; when logged in the login prompt is
        // hidden, otherwise shown.
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Unlike reloadData, this loads whether or not the user is logged in.
        presenter.loadData();

        // 初始化课程列表
        courseTypeAdapter = new BookingCourseTypeAdapter(mActivity, courseTypes);
        // Vertical scrolling is turned off on each of the three lists so they lay out at full
        // height and the enclosing scroll container does the scrolling.
        LinearLayoutManager courseTypeLayoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        courseTypeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myCourseRV.setLayoutManager(courseTypeLayoutManager);
        myCourseRV.setAdapter(courseTypeAdapter);

        //初始化推荐课程
        recommendCourseAdapter = new BookingCourseAdapter(mActivity, recommendCourses);
        LinearLayoutManager recommendCourseLayoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendCourseLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendCourseRV.setLayoutManager(recommendCourseLayoutManager);
        recommendCourseRV.setAdapter(recommendCourseAdapter);

        // 初始化推荐老师列表
        recommendTeacherAdapter = new BookingRecommendTeacherAdapter(mActivity, recommendTeachers);
        LinearLayoutManager recommendTeacherLayoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendTeacherLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendTeacherRV.setLayoutManager(recommendTeacherLayoutManager);
        recommendTeacherRV.setAdapter(recommendTeacherAdapter);

        // 设置teacherLoadingIv的gif图
        new ImageLoadBuilder(mActivity).load(Integer.valueOf(R.drawable.loading)).into(teacherLoadingIv).needCache(true).build();
    }

    @Override
    protected void initEvents() {
        //监听刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner stops when any one of the three list callbacks or refreshOver calls
                // finishRefresh.
                presenter.refresh();
            }
        });

        // 监听课程列表的item，判断课程状态
        courseTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Guards against a click position that no longer exists after the list was cleared
                // and refilled by a callback.
                if (courseTypes != null && courseTypes.size() > position) {
                    BookingCourseTypeBean.DataBean.ClassTypeInfoListBean infoListBean = courseTypes.get(position);
                    presenter.handleCourseTypeState(infoListBean);
                }
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        // 监听推荐老师列表的item，去预订
        recommendTeacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                if (recommendTeachers != null && recommendTeachers.size() > position) {
                    // Booking a teacher needs a current course type from the presenter; without
                    // one the tap does nothing.
                    if (presenter.getCourseTypeListBean() == null) {
                        return;
                    }
                    TeacherListBean.DataBean.ListBean listBean = recommendTeachers.get(position);
                    Intent intent = new Intent(mActivity, BookTeacherTimeActivity.class);
                    intent.putExtra("BookCommonModel", presenter.getBookCommonModel());
                    intent.putExtra("TeacherId", listBean.getTeacherId());
                    // The extras carry the presenter's shared booking model, the teacher id and
                    // the current course type bean, so the next screen starts from the time
                    // selection for this teacher.
                    intent.putExtra("selectTimeBefore", true);
                    intent.putExtra("bean", presenter.getCourseTypeListBean());
                    startActivity(intent);
                }
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        // 监听推荐课程列表的item，去详情
        recommendCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                if (recommendCourses != null && recommendCourses.size() > position) {
                    ArrangeCourseInfoBean arrangeCourseInfoBean = recommendCourses.get(position);
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    // Prefixing with an empty string turns the id into a String extra, whatever
                    // its numeric type.
                    intent.putExtra("ArrangeCourseId", "" + arrangeCourseInfoBean.getArrangeCourseId());
                    startActivity(intent);
                }
            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        recommendCourseAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (recommendCourses != null && recommendCourses.size() > position) {
                    ArrangeCourseInfoBean arrangeCourseInfoBean = recommendCourses.get(position);
                    List<CoursewaresBean> coursewaresBeans = arrangeCourseInfoBean.getCoursewares();
                    // No coursewares shows a toast; several open a picker popup over rootLayout;
                    // exactly one is opened directly in the web dialog.
                    if (coursewaresBeans != null && coursewaresBeans.size() != 0) {
                        if (coursewaresBeans.size() > 1) {
                            new CoursewareListWind.Builder(mActivity).setCoursewareList(coursewaresBeans).
                                    setParentView(rootLayout).show();
                        } else {
                            Intent intent = new Intent(mActivity, WebViewDialogActivity.class);
                            try {
                                // Concatenation yields a non-null String even when the preview URL
                                // is null, so decode never receives null.
                                String  url = "" + coursewaresBeans.get(0).getPreviewUrl();
                                intent.putExtra("url", URLDecoder.decode(url, "utf-8"));
                            } catch (UnsupportedEncodingException  e) {
                                // If decoding fails the activity still starts, just without a
                                // "url" extra.
                                e.printStackTrace();
                            }
                            startActivity(intent);
                            // Called after startActivity so the bottom slide animation applies to
                            // this transition.
                            mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                        }
                    } else {
                        showToast(R.string.no_courseware_tips);
                    }
                }
            }
        });

    }

    @OnClick({R.id.toLoginBtn, R.id.moreBtn, R.id.changeTv,R.id.interestTv,R.id.toBuyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toLoginBtn:
                Intent intent = new Intent(mActivity, WelcomeActivity.class);
                // Opens the welcome screen flagged as a visitor login, because the user reached it
                // from the not-logged-in prompt.
                intent.putExtra("isVisitorLogin", true);
                startActivity(intent);
                break;
            case R.id.moreBtn:
                moreCourse();
                break;
            case R.id.changeTv:
                presenter.changeTeacher();
                break;
            case R.id.interestTv:
                showCourseTypeWind();
                break;
            case R.id.toBuyBtn:
                startActivity(new Intent(mActivity, ProductListActivity.class));
                break;
        }
    }

    private void showCourseTypeWind() {
        // The popup needs the presenter's course type data; before it has loaded, the tap is
        // ignored.
        if (presenter.getCourseTypes()==null){
            return;
        }
        new CourseTypeSelectWind.Builder(mActivity)
                .setParentView(rootLayout)
                .addCourseTypeData(presenter.getCourseTypes())
                .show().setSelectResultListener(new CourseTypeSelectWind.IOnSelectResultListener() {
            @Override
            public void onResult(List<Integer> ids) {
                // The chosen ids go to the presenter; on success it calls updateSuccess, which
                // reloads the course types.
                presenter.updateSelectCourseType(ids);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that a later resume does not reload again.
        if (isReloginSuccess) {
            isReloginSuccess = false;
            reloadData();
        }
    }

    private void moreCourse() {
        // The class type of the first recommended course is passed on; with an empty list -1 is
        // sent. For example, a first course with class type 3 sends 3.
        long classType = recommendCourses.size() > 0 ? recommendCourses.get(0).getClassType() : -1L;
        Intent intent = new Intent(mActivity, RecommendCourseActivity.class);
        intent.putExtra("BookCommonModel", presenter.getBookCommonModel());
        intent.putExtra("classType", classType);
        intent.putExtra("title", "预订-" + ResUtil.getString(mActivity, R.string.recommended_course));
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_booking;
    }

    @Override
    public void replaceEnable(boolean enable) {
        // Lets the presenter disable the change-teacher button while a new teacher batch is
        // loading.
        changeTv.setEnabled(enable);
    }

    @Override
    public void onBookDemoCourse(final RegisterStatusBean bean) {
        int stageType = SPUtils.getInstance("user").getInt("StudentStageType");
        // The trial screen opens only when the stored stage type is not 4 and the demo is not yet
        // complete; every other case shows a prompt dialog instead.
        if (stageType != 4 && !bean.getRdata().isComplateDemo()) {   //非老用户且没预订过试听课
            Intent intent = new Intent();
            intent.setClass(mActivity, GetTrialActivity.class);
            if(bean!=null){
                intent.putExtra("initData",bean);
            }
            startActivity(intent);
        } else {
            PromptDialog dialog = new PromptDialog();
            //老用户与新用户的提示不同
            int stringResId = stageType == 4 ? R.string.prelecture_over_order_normal : R.string.prelecture_over_order_new;
            Context context = getContext();
            dialog.create(context, ResUtil.getString(context, stringResId), null, ResUtil.getString(context,R.string.ok));
            // The dialog cannot be dismissed by cancelling, only by its OK button, whose listener
            // cancels it.
            dialog.setCanceleable(false);
            dialog.setOnClickListener(u-> dialog.cancel());
        }
    }

    @Override
    public void reloadData() {
        // Reads the login state again rather than trusting the state from initData, since it may
        // have changed after a relogin.
        super.reloadData();
        boolean isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        loginTipsLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin) {
            presenter.loadData();
        }
    }

    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    @Override
    public void onCourseType(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> classTypeInfoListBeans) {
        // Each list callback clears first, so a null result leaves the list empty instead of
        // showing stale items.
        courseTypes.clear();
        // Any of the three data callbacks ends a running pull-to-refresh, so the spinner stops
        // when the first response arrives.
        refreshLayout.finishRefresh();
        if (classTypeInfoListBeans != null) {
            courseTypes.addAll(classTypeInfoListBeans);
        }
        courseTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void partnerState(SelectPartnerClassTypeBean.DataBean dataBean) {
        // The old dialog is cancelled before any branch runs. When no branch matches (has a match
        // but no system match), no new dialog is shown and the field still refers to the cancelled
        // one.
        if (promptDialog != null) {
            promptDialog.cancel();
        }
        // The branches are checked in order: an existing class wins over every match state, then a
        // missing match, then a system match, which splits on the invite flag.
        if (dataBean.isHasClass()) {
            promptDialog = new TimeDialog();
            promptDialog.create(mActivity, "系统正在匹配课程中，你可以联系SA询问课程进展哦~", "(已出课的课程会同步在课表中，可进入课表查看哦)",false,0);
            promptDialog.setOnClickListener(new TimeDialog.IOnClickListener() {
                @Override
                public void onClick(boolean isTimeOver) {
                    promptDialog.cancel();
                }
            });
        } else if(!dataBean.isHasMath()){
            promptDialog = new TimeDialog();
            promptDialog.create(mActivity, "匹配好学伴才能开始上课哦", "请先登录到“学员端”网页版完成组班，匹配学伴",false,0);
            promptDialog.setOnClickListener(new TimeDialog.IOnClickListener() {
                @Override
                public void onClick(boolean isTimeOver) {
                    promptDialog.cancel();
                }
            });
        } else if(dataBean.isHasSystemMath()){
            if(dataBean.isHasNeedInvite()){
                promptDialog = new TimeDialog();
                // The remaining time is taken from the server's system time string, converted by
                // durationSeconds.
                promptDialog.create(mActivity, "正在为您匹配学伴，请耐心等待", "可前往“学生端”网页版查看进度",true,durationSeconds(dataBean.getSysTime()));
                promptDialog.setOnClickListener(new TimeDialog.IOnClickListener() {
                    @Override
                    public void onClick(boolean isTimeOver) {
                        promptDialog.cancel();
                    }
                });
            }else {
                promptDialog = new TimeDialog();
                // This case counts from the invitation time instead of the system time.
                promptDialog.create(mActivity, "正在等待被邀请人回复中，请耐心等待", "可前往“学生端”网页版查看进度",false,durationSeconds(dataBean.getInvitationTime()));
                promptDialog.setOnClickListener(new TimeDialog.IOnClickListener() {
                    @Override
                    public void onClick(boolean isTimeOver) {
                        promptDialog.cancel();
                    }
                });
            }
        }
    }

    /**
     * Converts an "HH:mm:ss" string to seconds since midnight by parsing it as a UTC time on the
     * epoch day, where epoch milliseconds divided by 1000 give the time of day. For example,
     * "01:02:03" parses to 3,723,000 ms and returns 3723. A null or unparsable string returns 0.
     * UTC is set so that the device time zone does not shift the result.
     */
    private static int durationSeconds(String time) {
        if (time == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (int) (format.parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void onSelectSubject() {
        // The presenter calls this when the user still has to choose a subject, so the same course
        // type popup as the interest button is shown.
        showCourseTypeWind();
    }

    @Override
    public void onRecommendTeacher(List<TeacherListBean.DataBean.ListBean> listBeans) {
        recommendTeachers.clear();
        refreshLayout.finishRefresh();
        if (listBeans != null) {
            recommendTeachers.addAll(listBeans);
        }
        recommendTeacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecommendCourse(List<ArrangeCourseInfoBean> arrangeCourseInfoBeans) {
        recommendCourses.clear();
        refreshLayout.finishRefresh();
        if (arrangeCourseInfoBeans != null) {
            recommendCourses.addAll(arrangeCourseInfoBeans);
        }
        recommendCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseTypeEmpty(boolean isEmpty) {
        if (isEmpty) {
            showErrorTips(TipsType.empty, R.string.have_not_purchased_any_courses, false);
            // With no purchased courses, the interest entry is removed and the buy button becomes
            // INVISIBLE, so it still keeps its layout space.
            interestTv.setVisibility(View.GONE);
            toBuyBtn.setVisibility(View.INVISIBLE);
        } else {
            hideErrorTips();
        }
        // The course type section is shown only when there is data; the empty tips cover the
        // screen otherwise.
        courseTypeLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRecommendCourseEmpty(boolean isEmpty) {
        recommendCourseLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRecommendTeacherEmpty(boolean isEmpty) {
        recommendTeacherLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void isGeneral(boolean isGeneral) {
        // Only "general" users see the interest entry that opens the course type popup.
        interestTv.setVisibility(isGeneral ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTeacherLoadingGif() {
        teacherLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeacherLoadingGif() {
        teacherLoading.setVisibility(View.GONE);
    }

    @Override
    public void updateSuccess() {
        // 更新成功后，延迟500毫秒，重新加载课程类型
        interestTv.postDelayed(() -> presenter.getUserCourseType(),500);
    }

    @Override
    public void refreshOver() {
        // Lets the presenter end the refresh when no list callback will arrive, for example on
        // failure.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is cancelled and the reference dropped so that it does not outlive the
        // fragment's view and a later partnerState starts with no dialog.
        if(promptDialog!=null){
            promptDialog.cancel();
            promptDialog = null;
        }
    }

}
