/*
 * Drives the personal profile screen: it reads the login flag from the "user" preferences store,
 * shows or hides the signed-in rows, and fills name, contract end date, photo and counters when
 * the presenter calls back through userInfo and baseInfo. Every click goes through one onClick
 * handler, which first sends signed-out users to the welcome screen or a login dialog and then
 * opens the matching activity or web page. Time and time zone come from the presenter and from
 * EventBus events handled on the main thread; a changed zone is saved and three other fragments
 * are asked to reload. The public VIP button and checkBookPublicStatusResult share the
 * mResponseVIPmemberBtn flag, so only a status check started by that button opens a page or
 * dialog.
 */
package com.dorletro.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.CallbackTimeEvent;
import com.dorletro.bean.CallbackTimeZoneBeanEvent;
import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.bean.TimeZoneBean;
import com.dorletro.common.CenterClock;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewActivity;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.dialog.GetPublicFreeVipDialog;
import com.dorletro.dialog.OpenFormalVipDialog;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.HomeFragment;
import com.dorletro.home.WelcomeActivity;
import com.dorletro.pay.WebViewPayUtilActivity;
import com.dorletro.personal.homepage.HomePageActivity;
import com.dorletro.personal.presenter.PersonalPresenter;
import com.dorletro.personal.view.PersonalView;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends SyvaNoFragment<PersonalPresenter> implements PersonalView {
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;
    @BindView(R.id.timeBgIv)
    ImageView timeBgIv;
    @BindView(R.id.buyBtn)
    DrawableUnicodeBtn buyBtn;
    @BindView(R.id.dateTv)
    UnicodeTextView dateTv;
    @BindView(R.id.timeTv)
    UnicodeTextView timeTv;
    @BindView(R.id.addressTv)
    UnicodeTextView addressTv;
    @BindView(R.id.photoIv)
    ImageView photoIv;
    @BindView(R.id.editPersonalInfoTv)
    UnicodeTextView editPersonalInfoTv;
    @BindView(R.id.levelTypeNameTv)
    UnicodeTextView levelTypeNameTv;
    @BindView(R.id.userNameTv)
    UnicodeTextView userNameTv;
    @BindView(R.id.contractEndDateTv)
    UnicodeTextView contractEndDateTv;
    @BindView(R.id.lessonNumTv)
    UnicodeTextView lessonNumTv;
    @BindView(R.id.UCoinNumTv)
    UnicodeTextView UCoinNumTv;
    @BindView(R.id.scoresNumTv)
    UnicodeTextView scoresNumTv;
    @BindView(R.id.UCoinNumLayout)
    LinearLayout UCoinNumLayout;
    @BindView(R.id.scoresNumLayout)
    LinearLayout scoresNumLayout;
    @BindView(R.id.myParentBtn)
    DrawableUnicodeBtn myParentBtn;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.myServiceBtn)
    DrawableUnicodeBtn myServiceBtn;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.myLevelBtn)
    DrawableUnicodeBtn myLevelBtn;
    @BindView(R.id.myTestBtn)
    DrawableUnicodeBtn myTestBtn;
    @BindView(R.id.myOnlineBtn)
    DrawableUnicodeBtn myOnlineBtn;
    @BindView(R.id.myAdviceBtn)
    DrawableUnicodeBtn myAdviceBtn;
    @BindView(R.id.myCouponBtn)
    DrawableUnicodeBtn myCouponBtn;
    @BindView(R.id.myBadgeLine)
    View myBadgeLine;
    @BindView(R.id.myBadgeBtn)
    DrawableUnicodeBtn myBadgeBtn;
    /**
     * Public VIP status label; checkBookPublicStatusResult hides it when the book status is 101
     * and shows it for any other non-null status.
     */
    @BindView(R.id.tv_public_member_status)
    TextView tv_public_member_status;

    /**
     * Set by baseInfo and sent as the partner id and a custom field when the online chat opens;
     * until baseInfo runs both are sent as an empty string.
     */
    private String studentNo = "";
    /**
     * Created the first time status 102 needs it, then reused with fresh URL and image on each
     * later show.
     */
    private OpenFormalVipDialog mOpenFormalVipDialog;
    /**
     * Created the first time status 103 needs it; onAddPublicPeriodResult dismisses it when it
     * exists.
     */
    private GetPublicFreeVipDialog mGetPublicFreeVipDialog;
    /**
     * Cached copy of the stored login flag, refreshed in initData and reloadData; onClick and the
     * badge checks read this copy rather than the preferences store.
     */
    private boolean isLogin = false;
    /**
     * Set to true only by the public VIP button and cleared at the end of every
     * checkBookPublicStatusResult call, so a status refresh from elsewhere, such as after
     * claiming, updates only the label.
     */
    private boolean mResponseVIPmemberBtn;

    @Override
    protected PersonalPresenter initViews() {
        return new PersonalPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initData() {
        isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        myParentBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        myServiceBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        line1.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        line2.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Badge entries need both a login and presenter.isGeneral(); baseInfo evaluates the same
        // condition again once base info arrives.
        myBadgeLine.setVisibility(isLogin && presenter.isGeneral() ? View.VISIBLE : View.GONE);
        myBadgeBtn.setVisibility(isLogin && presenter.isGeneral() ? View.VISIBLE : View.GONE);
        if (isLogin) {
            levelTypeNameTv.setVisibility(View.VISIBLE);
            editPersonalInfoTv.setVisibility(View.VISIBLE);
        } else {
            // Signed-out state shows a login prompt in the name field, a hint in the end date
            // field and a dash in each of the three counters.
            userNameTv.setText("立即登录");
            contractEndDateTv.setText("登录后可体验更多学习功能");
            lessonNumTv.setText("-");
            UCoinNumTv.setText("-");
            scoresNumTv.setText("-");
            levelTypeNameTv.setVisibility(View.GONE);
            editPersonalInfoTv.setVisibility(View.GONE);
        }

        new ImageLoadBuilder(mActivity)
                .load(R.drawable.timezone)
                .applyRoundedCorners((int) ResUtil.getDimen(mActivity, R.dimen.x16), true, true, true, true)
                .into(timeBgIv)
                .needCache(true)
                .build();
        presenter.getTimeZone(false);
        // Hidden here and not shown again anywhere in this class, yet onClick still lets a
        // signed-out user through for it.
        buyBtn.setVisibility(View.GONE);
    }

    @Override
    public void reloadData() {
        super.reloadData();
        isLogin = SPUtils.getInstance("user").getBoolean("isLogin");
        myParentBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        myServiceBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        line1.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        line2.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            presenter.loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // root is null before the view exists, so this skips reloads before initData; hidden being
        // false means the fragment is becoming visible.
        if (root != null && !hidden) {// 是否正在显示
            reloadData();
        }
    }

    @Override
    public void onNetStateChange(boolean isConnect, boolean isConnectChange) {
        // A reload runs on every report of a connection, whether or not isConnectChange says the
        // state changed.
        if (isConnect) {
            reloadData();
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onReceivePublicResult(ShowReceivePublicBean.DataBean bean) {

    }

    @OnClick({R.id.photoIv, R.id.userNameTv, R.id.timeLayout, R.id.lessonNumLayout, R.id.UCoinNumLayout, R.id.scoresNumLayout,
            R.id.myCouponBtn, R.id.myMeetingBtn, R.id.myTestBtn, R.id.myBookingBtn, R.id.assistBtn, R.id.wordBookBtn, R.id.myLevelBtn,
            R.id.myAdviceBtn, R.id.myOnlineBtn, R.id.myParentBtn, R.id.myServiceBtn, R.id.settingBtn, R.id.myQRCodeBtn,
            R.id.buyBtn, R.id.noticeBtn, R.id.myHomePageTv, R.id.myBadgeBtn, R.id.publicVipMemberBtn})
    public void onClick(View v) {
        int id = v.getId();
        // Signed-out gate: only myLevelBtn, buyBtn and timeLayout continue to the switch; a tap on
        // the name opens the welcome screen as a visitor login, and every other view shows the
        // login dialog and stops here.
        if (!isLogin) {
            if (id != R.id.myLevelBtn && id != R.id.buyBtn && id != R.id.timeLayout) {
                if (id == R.id.userNameTv) {
                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                    intent.putExtra("isVisitorLogin", true);
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }
                return;
            }
        }
        switch (id) {
            case R.id.photoIv:
                // Request code 12 has no branch in this class's onActivityResult, which only acts
                // on 13.
                startActivityForResult(new Intent(mActivity, PersonalInfoActivity.class), 12);
                break;
            case R.id.noticeBtn:
                jumpWebActivity(Api.profile_message, R.string.message);
                break;
            case R.id.lessonNumLayout:
                startActivity(new Intent(mActivity, CumulativeLessonActivity.class));
                break;
            case R.id.UCoinNumLayout:
                startActivity(new Intent(mActivity, MyUCoinActivity.class));
                break;
            case R.id.scoresNumLayout:
                startActivity(new Intent(mActivity, MyIntegralActivity.class));
                break;
            case R.id.myCouponBtn:
                startActivity(new Intent(mActivity, MyCouponActivity.class));
                break;
            case R.id.myBookingBtn:
                Intent bookingIntent = new Intent(mActivity, WebViewPayUtilActivity.class);
                bookingIntent.putExtra("url", Api.order_detail);
                bookingIntent.putExtra("title", ResUtil.getString(mActivity, R.string.my_booking));
                bookingIntent.putExtra("needCheck", true);
                startActivity(bookingIntent);
                break;
            case R.id.myTestBtn:
                startActivity(new Intent(mActivity, TestClassroomActivity.class));
                break;
            case R.id.myMeetingBtn:
                startActivity(new Intent(mActivity, MyMeetingListActivity.class));
                break;
            case R.id.assistBtn:
                startActivity(new Intent(mActivity, MyAssistActivity.class));
                break;
            case R.id.wordBookBtn:
                startActivity(new Intent(mActivity, WordActivity.class));
                break;
            case R.id.myLevelBtn:
                startActivity(new Intent(mActivity, ExaminationTypeActivity.class));
                break;
            case R.id.myAdviceBtn:
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.myOnlineBtn:
                // Custom fields for the chat page: customField9 carries a fixed label and
                // customField10 the student number; the JSON text is then appended to the query
                // string as is, along with the user's name and studentNo as partnerid.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("customField9", "学员");
                    obj.put("customField10", studentNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jumpWebActivity(Api.zhichi_chat + "&uname=" + UserInstance.getUser().getEName()
                        + "&partnerid=" + studentNo
                        + "&customer_fields=" + obj.toString(), R.string.my_online);
                break;
            case R.id.myParentBtn:
                startActivity(new Intent(mActivity, MyPartnerActivity.class));
                break;
            case R.id.myServiceBtn:
                Intent intent = new Intent(mActivity, MyServiceActivity.class);
                intent.putExtra("fromPersonalPage", true);
                startActivity(intent);
                break;
            case R.id.myBadgeBtn:
                startActivity(new Intent(mActivity, MyBadgeActivity.class));
                break;
            case R.id.settingBtn:
                // If the settings screen returns RESULT_OK for request 13, onActivityResult
                // finishes the host activity.
                startActivityForResult(new Intent(mActivity, SettingActivity.class), 13);
                break;
            case R.id.myQRCodeBtn:
                inviteFriends();
                break;
            case R.id.buyBtn:
                startActivity(new Intent(mActivity, ProductListActivity.class));
                break;
            case R.id.myHomePageTv:
                Intent homePageIntent = new Intent(mActivity, HomePageActivity.class);
                homePageIntent.putExtra("HomePageType", 0);
                startActivity(homePageIntent);
                break;
            case R.id.publicVipMemberBtn:
                // Cached status bean from the VIP presenter; the flag is set first because the
                // cached path calls checkBookPublicStatusResult at once, and the fetch path
                // reaches it later, and both must see the flag as true.
                BookPublicStatusBean.DataBean bookPublicStatusBean = presenter.publicVipPresenter.getBookPublicStatusBean();
                mResponseVIPmemberBtn = true;
                if (bookPublicStatusBean == null) {
                    presenter.publicVipPresenter.checkBookPublicStatus();
                } else {
                    checkBookPublicStatusResult(bookPublicStatusBean);
                }
                break;
            case R.id.timeLayout:
                //刷新时间
                CenterClock.getInstance().refreshTime(true);
                break;
        }
    }

    /**
     * Opens the share picker anchored on rootLayout; choosing friend calls
     * createImageAndShare(true) and choosing circle calls createImageAndShare(false).
     */
    private void inviteFriends() {
        new ShareTypeSelectWind()
                .setShareCircleTitle(getString(R.string.circle_of_friends))
                .show(rootLayout, mActivity)
                .setOnSelectTypeListener(type -> {
                    switch (type) {
                        case friend:
                            presenter.createImageAndShare(true);
                            break;
                        case circle:
                            presenter.createImageAndShare(false);
                            break;
                    }
                });
    }

    /**
     * Opens the in-app web view with the URL, the resolved title string and isWebpack set to true,
     * without waiting for a result.
     */
    private void jumpWebActivity(String url, int title) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ResUtil.getString(mActivity, title));
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }

    /**
     * Same extras as jumpWebActivity but started for result with request code 12.
     */
    private void jumpWebActivityAndRefresh(String url, int title) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ResUtil.getString(mActivity, title));
        intent.putExtra("isWebpack", true);
        startActivityForResult(intent, 12);
    }

    @Override
    public void userInfo(PersonalBean.DataBean bean) {
        // A null bean leaves the current texts untouched.
        if (bean == null) {
            return;
        }
        userNameTv.setText("" + bean.getEName());
        // An empty end date hides the label; otherwise it shows the localized label, a full-width
        // colon and the date.
        if (TextUtils.isEmpty(bean.getEndDate())) {
            contractEndDateTv.setVisibility(View.GONE);
        } else {
            contractEndDateTv.setVisibility(View.VISIBLE);
            contractEndDateTv.setText(ResUtil.getString(mActivity, R.string.end_date) + "：" + bean.getEndDate());
        }
        new ImageLoadBuilder(mActivity)
                .load(bean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(photoIv)
                .needCache(true)
                .build();
        // An empty lesson count shows "0"; coins and points are written through string
        // concatenation.
        lessonNumTv.setText(TextUtils.isEmpty(bean.getLessonsNumber()) ? "0" : bean.getLessonsNumber());
        UCoinNumTv.setText("" + bean.getRewardTotal());
        scoresNumTv.setText("" + bean.getIntegralTotal());
    }

    @Override
    protected void reLoginSuccess() {
        editPersonalInfoTv.setVisibility(View.VISIBLE);
        levelTypeNameTv.setVisibility(View.VISIBLE);
        reloadData();
    }

    @Override
    public void baseInfo(String levelTypeName, String studentNo) {
        // A non-empty level name replaces the text; the visibility line below hides the label when
        // the name is empty, so an old name is never shown.
        if (!TextUtils.isEmpty(levelTypeName)) {//等级
            levelTypeNameTv.setText(levelTypeName);
        }
        this.studentNo = studentNo;
        myBadgeLine.setVisibility(isLogin && presenter.isGeneral() ? View.VISIBLE : View.GONE);
        myBadgeBtn.setVisibility(isLogin && presenter.isGeneral() ? View.VISIBLE : View.GONE);
        levelTypeNameTv.setVisibility(TextUtils.isEmpty(levelTypeName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void timeZoneUpdate(TimeZoneBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        // timeTv gets the local date and weekday joined by "|", while the running clock is written
        // to dateTv in onTimeTick.
        timeTv.setText(bean.getLocalDate() + "|" + bean.getLocalWeek());
        addressTv.setText("" + bean.getLocalTimeZoneName());
        // Only a change in the zone value saves anything: for example, a stored value equal to the
        // bean's value updates the two labels and posts nothing.
        if (UserInstance.getUser().getTimeZoneValue() != bean.getTimeZoneValue()) {
            // The new zone is written both to the preferences store and to the in-memory user, so
            // later reads from either source agree.
            SPUtils.getInstance("user").put("TimeZoneValue", bean.getTimeZoneValue());
            SPUtils.getInstance("user").put("TimeZone", bean.getCurrTimeZoneName());
            UserInstance.getUser().setTimeZoneValue(bean.getTimeZoneValue());
            UserInstance.getUser().setTimeZone(bean.getCurrTimeZoneName());
            // Posts one ReLoadDataEvent for each of the list, schedule calendar and home fragments
            // so that they reload with the new zone.
            EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class));
            EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class));
            EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled here; request 13 closes the host activity, and every result
        // still goes on to the superclass afterwards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13 && mActivity != null) {
                mActivity.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeTick(CallbackTimeEvent event) {
        long localTime = event.getLocalTime();
        dateTv.setText("" + TimeUtils.millis2String(localTime, "HH : mm : ss"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeZoneChange(CallbackTimeZoneBeanEvent event) {
        timeZoneUpdate(event.getBean());
    }

    /**
     * 领取公开课vip回调
     */
    @Override
    public void onAddPublicPeriodResult(boolean success, String msg) {
        // Shows the fixed success text when the claim works, otherwise the message passed in; the
        // claim dialog is closed either way.
        showToast(success ? "领取成功" : msg);
        if (mGetPublicFreeVipDialog != null) {
            mGetPublicFreeVipDialog.dismiss();
        }
        // Fetches the status again; the flag is false at this point unless the VIP button was
        // pressed again, so the result normally updates only the label.
        presenter.publicVipPresenter.checkBookPublicStatus();
    }

    @Override
    public void checkBookPublicStatusResult(BookPublicStatusBean.DataBean bean) {
        if (bean != null) {
            tv_public_member_status.setVisibility(bean.getBookStatus() == 101 ? View.GONE : View.VISIBLE);
        }
        if (mResponseVIPmemberBtn) {
            if (bean != null) {
                switch (bean.getBookStatus()) {
                    case 101://打开开通会员页面
                        // Opens the payment web view with the product URL from the bean and a
                        // fixed title.
                        Intent intent = new Intent(getActivity(), WebViewPayUtilActivity.class);
                        intent.putExtra("url", bean.getPublicVipProductUrl());
                        intent.putExtra("isWebpack", true);
                        intent.putExtra("title", "精品VIP会员");
                        startActivity(intent);
                        break;
                    case 102://弹出开通正式vip弹窗
                        if (mOpenFormalVipDialog == null) {
                            mOpenFormalVipDialog = new OpenFormalVipDialog();
                        }
                        // The dialog gets the product URL and the renew image before show, so a
                        // reused dialog carries the latest values.
                        mOpenFormalVipDialog.setOpenFormalVipUrl(bean.getPublicVipProductUrl());
                        mOpenFormalVipDialog.setRenewImg(bean.getRenewImg());
                        mOpenFormalVipDialog.show(getActivity());
                        break;
                    case 103://弹出领取弹窗
                        if (mGetPublicFreeVipDialog == null) {
                            mGetPublicFreeVipDialog = new GetPublicFreeVipDialog();
                        }
                        // The claim dialog is given the VIP presenter each time before it is
                        // shown.
                        mGetPublicFreeVipDialog.setPresenter(presenter.publicVipPresenter);
                        mGetPublicFreeVipDialog.setInitPresentedImg(bean.getInitPresentedImg());
                        mGetPublicFreeVipDialog.show(getActivity());
                        break;
                }
            }
        }
        // Cleared on every path, including a null bean, so one click leads to at most one page or
        // dialog.
        mResponseVIPmemberBtn = false;
    }

}
