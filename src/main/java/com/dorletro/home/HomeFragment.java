/*
 * Builds the home screen from several sections that a presenter loads: a banner carousel, public
 * classes, star teachers, pending courses, a daily sentence, a trial lesson card, a new-force card
 * and a free-VIP float. initViews sizes the status bar spacer and creates the presenter. initData
 * attaches adapters to lists this fragment owns, then asks the presenter to load. The presenter
 * calls back through the HomeView methods, which refill those lists in place and show or hide each
 * section. Click handlers look up items in the same lists by position, then either start
 * activities or hand the work to the presenter.
 */
package com.dorletro.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.MainSwitchEvent;
import com.dorletro.bean.NewForceBean;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.bean.VideoBean;
import com.dorletro.booking.CourseDetailActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.adapter.CourseListAdapter;
import com.dorletro.dialog.GetPublicFreeVipDialog;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.adapter.BannerAdapter;
import com.dorletro.home.adapter.PublicClassAdapter;
import com.dorletro.home.adapter.StarTeacherAdapter;
import com.dorletro.home.prelecture.GetTrialActivity;
import com.dorletro.home.presenter.HomePresenter;
import com.dorletro.home.view.HomeView;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.dorletro.personal.ProxySignInActivity;
import com.dorletro.personal.homepage.HomePageActivity;
import com.dorletro.personal.homepage.event.FollowEvent;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.adapter.base.recyclerview.OnItemViewClickListener;
import com.syvaNo.util.ImageLoadingRequestListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.ChoseView;
import com.syvaNo.weight.CycleViewPager;
import com.syvaNo.weight.RecyclerViewForScrollView;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HomeView so the presenter created in initViews can push each section's result back
 * into these callbacks.
 */
public class HomeFragment extends SyvaNoFragment<HomePresenter> implements HomeView {

    /**
     * Its page index changes are forwarded to choseView in initEvents, so the carousel and the
     * indicator stay in step.
     */
    @BindView(R.id.bannerViewPager)
    CycleViewPager<BannerBean.DataBean> bannerViewPager;
    @BindView(R.id.choseView)
    ChoseView choseView;
    @BindView(R.id.publicClassLayout)
    RelativeLayout publicClassLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.starTeacherLayout)
    RelativeLayout starTeacherLayout;
    @BindView(R.id.teacherRv)
    RecyclerView teacherRv;

    @BindView(R.id.recentLayout)
    RelativeLayout recentLayout;
    /**
     * Lists the pending courses; the whole recentLayout is hidden when there are none.
     */
    @BindView(R.id.pendingCourseRv)
    RecyclerViewForScrollView pendingCourseRv;
    @BindView(R.id.dailySentenceLayout)
    View dailySentenceLayout;

    @BindView(R.id.trialLessonLayout)
    RelativeLayout trialLessonLayout;
    @BindView(R.id.trialNextBtn)
    UnicodeButtonView trialNextBtn;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dayTv)
    UnicodeTextView dayTv;
    @BindView(R.id.monthTv)
    UnicodeTextView monthTv;
    @BindView(R.id.punchCountTv)
    UnicodeTextView punchCountTv;
    @BindView(R.id.contentTv)
    UnicodeTextView contentTv;
    @BindView(R.id.activityIv)
    ImageView activityIv;
    /**
     * Only newForceStatus makes this visible, and nothing here hides it again.
     */
    @BindView(R.id.trialNewForceLayout)
    RelativeLayout NewForceLayout;
    @BindView(R.id.proxyLoginLayout)
    LinearLayout proxyLoginLayout;

    //公开课领取
    @BindView(R.id.iv_publicClass)
    ImageView iv_publicClass;
    @BindView(R.id.iv_get_vip)
    ImageView iv_get_vip;
    /**
     * Created on the first float click and reused afterwards; onAddPublicPeriodResult dismisses it
     * after a successful claim.
     */
    private GetPublicFreeVipDialog mGetPublicFreeVipDialog;//弹出窗

    private BannerAdapter bannerAdapter;
    private PublicClassAdapter publicClassAdapter;
    /**
     * Shared with publicClassAdapter: the refresh callbacks clear and refill this same list and
     * never replace the reference, so the adapter keeps seeing the current data. teacherList and
     * pendingCourseList follow the same rule.
     */
    private List<PublicClassListBean.DataBean.ListBean> classBeans = new ArrayList<>();
    private List<StarTeacherInfoBean> teacherList = new ArrayList<>();
    private StarTeacherAdapter teacherAdapter;

    private List<ArrangeCourseInfoBean> pendingCourseList = new ArrayList<>();
    private CourseListAdapter pendingCourseListAdapter;
    private String gradingUrl;
    /**
     * Set by registerStatus; the trial click reads it to choose the prompt and passes it on as the
     * initData extra.
     */
    private RegisterStatusBean registerStatusBean;
    private int mStudentStageType;
    private boolean canBookDemo = false;

    /**
     * Stored only when newForceStatus receives a bean whose show flag is true; go2NewForceWebView
     * reads its buy path and plineType.
     */
    private NewForceBean.DataBean mNewForceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter initViews() {
        initStatusBarHeight();
        return new HomePresenter(this);

    }

    /**
     * Sets the spacer view's height to the system status bar height so the content starts below
     * the bar; the cast requires the spacer's parent to be a RelativeLayout.
     */
    private void initStatusBarHeight() {
        //配置 statusBar 的高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // The proxy login entry is only ever made visible here, for proxy users; it starts out in
        // its layout default state.
        if (UserInstance.getUser().isProxy()) {
            proxyLoginLayout.setVisibility(View.VISIBLE);
        }
        //banner
        bannerAdapter = new BannerAdapter(mActivity, null);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.startJump();
        //公开课
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //明星教师
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherRv.setLayoutManager(linearLayoutManager);

        publicClassAdapter = new PublicClassAdapter(mActivity, classBeans);
        recyclerView.setAdapter(publicClassAdapter);

        teacherAdapter = new StarTeacherAdapter(mActivity, teacherList);
        teacherRv.setAdapter(teacherAdapter);

        //最近课程
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pendingCourseRv.setLayoutManager(linearLayoutManager);
        pendingCourseListAdapter = new CourseListAdapter(mActivity, pendingCourseList, true);
        pendingCourseRv.setAdapter(pendingCourseListAdapter);

        // Loading runs last because the presenter callbacks call notifyDataSetChanged on these
        // adapters, so the adapters must already exist when results arrive.
        presenter.loadData();
    }

    @Override
    protected void initEvents() {
        // Each new page index is passed straight to the indicator.
        bannerViewPager.addOnPageIndexChangeListener(choseView::setIndex);

        bannerAdapter.setOnPageClickListener(new BannerAdapter.OnPageClickListener() {
            @Override
            public void onClick(View view, BannerBean.DataBean bean) {
                // A banner with no bean or an empty link does nothing; otherwise it opens the web
                // activity, adding the title only when one is set.
                if (bean == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getLinkUrl())) {
                    return;
                }
                Intent intent = new Intent(mActivity, WebViewPayUtilActivity.class);
                intent.putExtra("url", bean.getLinkUrl());
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    intent.putExtra("title", bean.getTitle());
                }
                // The needCheck extra is added only for banners that are not marked sign-in; for
                // sign-in banners the extra is left out, so the web activity falls back on its own
                // default.
                if (!bean.isSignIn()) {
                    intent.putExtra("needCheck", false);
                }
                startActivity(intent);
            }
        });

        pendingCourseListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                // The position is checked against the current list, because a refresh may have
                // shrunk the list since the item was drawn.
                if (pendingCourseList == null || pendingCourseList.size() <= position) {
                    return;
                }
                ArrangeCourseInfoBean infoBean = pendingCourseList.get(position);
                // Only courses with an id of zero or more open the detail screen. The id is sent
                // as a String, and the screen is started for a result with request code 12.
                if (infoBean.getArrangeCourseId() >= 0) {
                    Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                    intent.putExtra("ArrangeCourseId", infoBean.getArrangeCourseId() + "");
                    startActivityForResult(intent, 12);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                return false;
            }
        });

        pendingCourseListAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // A click on a view inside the row, rather than on the row itself, asks the
                // presenter to enter the classroom for that course.
                if (pendingCourseList == null || pendingCourseList.size() <= position) {
                    return;
                }
                ArrangeCourseInfoBean infoBean = pendingCourseList.get(position);
                //上课
                presenter.enterClassroom(getmActivity(), infoBean);
            }
        });

        publicClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                // Opens the same detail screen as pending courses, but flags isFromPublicList and
                // expects no result.
                if (classBeans == null || classBeans.size() <= position) {
                    return;
                }
                PublicClassListBean.DataBean.ListBean infoBean = classBeans.get(position);
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtra("ArrangeCourseId", infoBean.getArrangeCourseId() + "");
                intent.putExtra("isFromPublicList", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                return false;
            }
        });

        teacherAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The login check comes before the position check, so a guest always gets the
                // login dialog. The current follow state is sent so the presenter can toggle it,
                // and the outcome comes back through followResult.
                if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog();
                    return;
                }
                if (teacherList == null || teacherList.size() <= position) {
                    return;
                }
                StarTeacherInfoBean infoBean = teacherList.get(position);
                presenter.changeTeacherFllowState(infoBean.getTeacherId(), infoBean.isFollow());
            }
        });

        teacherAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                // Same login guard as the follow button; a row click opens the teacher's home
                // page.
                if (!SPUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog();
                    return;
                }
                if (teacherList == null || teacherList.size() <= position) {
                    return;
                }
                StarTeacherInfoBean infoBean = teacherList.get(position);
                goPersonal(infoBean.getTeacherId(), infoBean.getTeacherEName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View itemView, Object o, int position) {
                return false;
            }
        });

        // A pull-to-refresh runs the same full reload as reloadData.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> reloadData());

    }

    /**
     * A single handler serves every bound view id. The Intent created first is used only by the
     * trial branch.
     */
    @OnClick({R.id.recentMoreTv, R.id.moreCourseTv, R.id.trialNextBtn, R.id.trialLessonLayout, R.id.newForceNextBtn,
            R.id.dailySentenceLayout, R.id.proxyLoginLayout, R.id.activityIv,R.id.iv_get_vip})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.recentMoreTv:
                //最近课程更多
                EventBus.getDefault().post(new MainSwitchEvent("curriculum"));
                break;
            case R.id.moreCourseTv:
                //公开课更多
                startActivity(new Intent(mActivity, PublicListActivity.class));
                break;

            case R.id.newForceNextBtn:
                //立即领取
                go2NewForceWebView();
                break;
            case R.id.activityIv:
                //开课悬浮
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onActivityFloatingClick();
                }
                break;
            case R.id.proxyLoginLayout:
                //代理登录
                startActivity(new Intent(mActivity, ProxySignInActivity.class));
                break;
            case R.id.dailySentenceLayout:
                //每日一句
                startActivity(new Intent(mActivity, DailySentenceListActivity.class));
                break;
            case R.id.trialNextBtn:
            case R.id.trialLessonLayout:
                // 立即领取以及先锋未打卡到立即预课
                intent.setClass(mActivity, GetTrialActivity.class);
                // The stage type is read fresh from the user preferences rather than from
                // mStudentStageType. For example, stage 4 shows the normal already-experienced
                // prompt. Any other stage with a finished demo shows the new-student prompt. In
                // all other cases GetTrialActivity opens.
                int studentStageType = SPUtils.getInstance("user").getInt("StudentStageType");
                if (studentStageType == 4 || (registerStatusBean != null && registerStatusBean.getRdata().isComplateDemo())){
                    //已体验过
                    PromptDialog promptDialog = new PromptDialog();
                    int prompt;
                    if (studentStageType == 4){
                        //老生已体验过
                        prompt = R.string.prelecture_over_order_normal;
                    }else {
                        //新生已体验过
                        prompt = R.string.prelecture_over_order_new;
                    }
                    promptDialog.create(getContext(), ResUtil.getString(getContext(), prompt), null, ResUtil.getString(getContext(), R.string.i_known));
                    promptDialog.setCanceleable(false);
                    promptDialog.setOnClickListener(v -> promptDialog.cancel());
                    // Returning here skips startActivityForResult; the prompt can't be cancelled
                    // from outside and is closed only by its single button.
                    return;
                }
                // The registration status is passed along only if registerStatus has already run.
                if (registerStatusBean != null) {
                    intent.putExtra("initData", registerStatusBean);
                }
                startActivityForResult(intent, GetTrialActivity.ActivityCode);
                break;
            case R.id.iv_get_vip:
                //点击领取会员
                if(presenter.publicVipPresenter.getReceivePublicShowPop()
                        &&!TextUtils.isEmpty(presenter.publicVipPresenter.getInitPresentedImg())){
                    if(mGetPublicFreeVipDialog==null){
                        mGetPublicFreeVipDialog=new GetPublicFreeVipDialog();
                    }
                    mGetPublicFreeVipDialog.setPresenter(presenter.publicVipPresenter);
                    mGetPublicFreeVipDialog.setInitPresentedImg(presenter.publicVipPresenter.getInitPresentedImg());
                    mGetPublicFreeVipDialog.show(getmActivity());
                }
                break;
        }
    }

    /**
     * 前往个人信息界面
     */
    private void goPersonal(int teacherId, String targetEname) {
        // Only the teacher id is passed, under the key user_id.
        Intent intent = new Intent(getmActivity(), HomePageActivity.class);
        intent.putExtra("user_id", teacherId);
        startActivity(intent);
    }

    @Override
    public void refreshBannerData(List<BannerBean.DataBean> data) {
        // The indicator count uses the raw list size, with null counting as zero, while the
        // adapter gets whatever list handData returns.
        choseView.setCount(data == null ? 0 : data.size());
        List<BannerBean.DataBean> lists = bannerViewPager.handData(data);
        bannerAdapter.setData(lists);
        bannerViewPager.notifyIndex();
    }

    @Override
    public void refreshPublicClassData(List<PublicClassListBean.DataBean.ListBean> data) {
        // A null list hides the section, but a non-null empty list still shows it. This differs
        // from pending courses, which are hidden on empty too.
        classBeans.clear();
        if (data != null) {
            classBeans.addAll(data);
            publicClassLayout.setVisibility(View.VISIBLE);
        } else {
            publicClassLayout.setVisibility(View.GONE);
        }
        publicClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void gradingUrl(String url) {
        gradingUrl = url;
    }

    @Override
    public void onPendingCourseResult(List<ArrangeCourseInfoBean> data) {
        pendingCourseList.clear();
        // The section is hidden for both a null and an empty list; the list is cleared first
        // either way, so old items never remain.
        if (data != null && data.size() != 0) {
            recentLayout.setVisibility(View.VISIBLE);
            pendingCourseList.addAll(data);
        } else {
            recentLayout.setVisibility(View.GONE);
        }
        pendingCourseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTeacherList(List<StarTeacherInfoBean> data) {
        teacherList.clear();
        if (data != null) {
            teacherList.addAll(data);
        }
        teacherAdapter.notifyDataSetChanged();
        // Visibility is decided after copying, so a null or empty result hides the section.
        starTeacherLayout.setVisibility(teacherList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void followResult(int userId, boolean follow) {
        if (teacherList == null) {
            return;
        }
        // The star count changes only when the follow state really flips. For example, a followed
        // teacher with 10 stars and follow set to false drops to 9. An already unfollowed teacher
        // with follow false stays at 10. The loop stops at the first matching id, and the adapter
        // is notified even when no teacher matches.
        for (int i = 0; i < teacherList.size(); i++) {
            StarTeacherInfoBean teacherInfoBean = teacherList.get(i);
            if (userId != teacherInfoBean.getTeacherId()) {
                continue;
            }
            if (teacherInfoBean.isFollow() && !follow) {
                teacherInfoBean.setStarCount(teacherInfoBean.getStarCount() - 1);
            } else if (!teacherInfoBean.isFollow() && follow) {
                teacherInfoBean.setStarCount(teacherInfoBean.getStarCount() + 1);
            }
            teacherInfoBean.setFollow(follow);
            break;
        }
        teacherAdapter.notifyDataSetChanged();
    }

    /**
     * A follow change reported elsewhere reloads only the star teacher list, not the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUpdate(FollowEvent bean) {
        //关注状态改变刷新关注教师
        presenter.loadStarTeacher();
    }

    /**
     * 是否展示免费体验课
     */
    @Override
    public void registerStatus(RegisterStatusBean statusBean, boolean showDemoMenu, int studentStageType) {
        // Both values are stored first; statusBean must be non-null, because its data is read
        // right after.
        registerStatusBean = statusBean;
        mStudentStageType = studentStageType;
        RegisterStatusBean.RdataBean bean = statusBean.getRdata();
        // The card is hidden only when the demo menu is on, the student is stage 4 or has finished
        // step 3, and has not bought. For example, with the demo menu off the card is always
        // visible, and its text depends only on whether the student has bought.
        if (showDemoMenu && (studentStageType == 4 || bean.isComplateStep3()) && !bean.isHasBuy()) {
            trialLessonLayout.setVisibility(View.GONE);
        } else {
            trialLessonLayout.setVisibility(View.VISIBLE);
            if (!bean.isHasBuy()) {
                tipsTv.setText(R.string.demo_home_page_tips1);
                trialNextBtn.setText("立即领取");
                canBookDemo = false;
            } else {
                tipsTv.setText(R.string.demo_home_page_tips2);
                trialNextBtn.setText("立即预订");
                canBookDemo = true;
            }
        }
    }

    @Override
    public void showTrialLessonModule(boolean showDemoMenu) {
        // Whether the card is shown or not, its text and button fall back to the not-bought state.
        trialLessonLayout.setVisibility(showDemoMenu ? View.VISIBLE : View.GONE);
        tipsTv.setText(R.string.demo_home_page_tips1);
        trialNextBtn.setText("立即领取");
        canBookDemo = false;
    }

    @Override
    public void onDailySentence(VideoBean data) {
        //每日一句
        if (data != null) {
            dailySentenceLayout.setVisibility(View.VISIBLE);
            //日期处理
            long millis = TimeUtils.string2Millis(data.getPublishDate(), "yyyy-MM-dd");
            dayTv.setText("" + TimeUtils.millis2String(millis, "dd"));
            SimpleDateFormat sdf = new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH);
            monthTv.setText("" + TimeUtils.millis2String(millis, sdf));
            //打卡数
            punchCountTv.setText(data.getPunchCount() + "人已完成打卡");
            //每日一句内容
            contentTv.setText(data.getEName());
        }
    }

    @Override
    public void newForceStatus(NewForceBean.DataBean data) {
        // A null bean or a false show flag returns without changing the card or the stored bean.
        if (data == null || !data.getShow()) {
            return;
        }
        NewForceLayout.setVisibility(View.VISIBLE);
        mNewForceBean = data;
    }

    @Override
    public void onReceivePublicResult(ShowReceivePublicBean.DataBean data) {
        // Null data changes nothing. Otherwise the intro image is always set, and hidden if its
        // URL is empty; the float image is loaded only when showFloat is true, else the float is
        // hidden.
        if (null != data) {
            setImageViewRes(iv_publicClass, data.getPublicIntroImg());
            if (data.isShowFloat()) {
                setImageViewRes(iv_get_vip, data.getFloatImg());
            }else {
                iv_get_vip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAddPublicPeriodResult(boolean isSuccess, String msg) {
        // Success shows a fixed message; failure shows the message from the server and leaves the
        // dialog and float as they are.
        showToast(isSuccess?"领取成功":msg);
        if(isSuccess) {
            if(mGetPublicFreeVipDialog!=null&&mGetPublicFreeVipDialog.isShowing()){
                mGetPublicFreeVipDialog.dismiss();
            }
            iv_get_vip.setVisibility(View.GONE);
        }
    }

    private void go2NewForceWebView() {
        // mNewForceBean must already be set by newForceStatus. plineType is both added to the URL
        // as a query parameter and sent as a separate extra.
        int plineType = mNewForceBean.getPlineType();
        String url = mNewForceBean.getBuyPath();

        Intent intent = new Intent(getContext(), WebViewPayUtilActivity.class);
        intent.putExtra("url", url + "?plineType=" + plineType);
        intent.putExtra("isWebpack", true);
        intent.putExtra("needReturn", true);
        intent.putExtra("isTitle", true);
        intent.putExtra("isNewForce", true);
        intent.putExtra("plineType", plineType);

        startActivity(intent);
    }

    public void showActivityFloating(String url) {
        // Does nothing when the image view is not bound; otherwise it shows the view and loads the
        // URL into it.
        if (activityIv != null) {
            activityIv.setVisibility(View.VISIBLE);
            new ImageLoadBuilder(getContext())
                    .load(url)
                    .into(activityIv)
                    .build();
        }
    }

    @Override
    protected void reLoginSuccess() {
        reloadData();
    }

    @Override
    public void reloadData() {
        // The base reload runs before the presenter reloads all sections.
        super.reloadData();
        presenter.loadData();
    }

    @Override
    public void reloadData(String type) {
        // Only PendingCourse is handled, refreshing just that list; any other type is ignored.
        switch (type) {
            case "PendingCourse":
                presenter.getPendingCourseList();
                break;
        }
    }

    @Override
    public void checkBookPublicStatusResult(BookPublicStatusBean.DataBean data) {

    }


    /**
     * 封装加载动作
     */
    private void setImageViewRes(ImageView imageView, String url) {
        // An empty URL hides the view. Otherwise the view is shown before loading, hidden again if
        // the load fails, and kept visible when the image arrives. Both listener methods return
        // false, so the loader still does its default handling of the target.
        if (imageView != null) {
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                new ImageLoadBuilder(getContext())
                        .load(url)
                        .addListener(new ImageLoadingRequestListener(){
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                imageView.setVisibility(View.GONE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                imageView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(imageView)
                        .build();
            }

        }
    }


}
