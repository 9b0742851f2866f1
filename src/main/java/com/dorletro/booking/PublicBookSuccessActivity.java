/*
 * Shows the confirmation screen after a free trial lesson is booked and lets the user share an
 * invitation link. initData reads up to three beans from the launching Intent: the course bean
 * fills the start time, title, teacher name, cover and avatar; the receive bean supplies the
 * share-tips image; and the status bean supplies the share URL that onClick uses. Tapping the
 * invitation button builds a web share whose title carries the user's name and whose link gets the
 * user's query parameters from urlFormat. It then sends the share to a friend chat or to the
 * circle, depending on the choice made in ShareTypeSelectWind. The presenter's result callbacks
 * are left empty.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BookPublicStatusBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.ShowReceivePublicBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.presenter.PublicVipPresenter;
import com.dorletro.home.view.PublicVipView;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 免费体验课预约成功页
 */

public class PublicBookSuccessActivity extends SyvaNoActivity<PublicVipPresenter> implements PublicVipView, View.OnClickListener {

    @BindView(R.id.iv_share_tips)
    ImageView iv_share_tips;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_class_title)
    TextView tv_class_title;
    @BindView(R.id.iv_teacher_avater)
    ImageView iv_teacher_avater;
    @BindView(R.id.tv_taacher_name)
    TextView tv_taacher_name;
    @BindView(R.id.title)
    RelativeLayout title;

    /**
     * Read from the launching Intent in initData. Each may be null when its extra is absent, and
     * the matching views then keep their layout defaults.
     */
    private ArrangeCourseInfoBean courseBean;
    private ShowReceivePublicBean.DataBean dataBean;
    /**
     * Holds the booking share URL; while it is null the invitation button does nothing.
     */
    private BookPublicStatusBean.DataBean statusbean;

    @Override
    public PublicVipPresenter initView(Bundle savedInstanceState) {

        // Sets the title bar's top margin to the status bar height so the bar starts below the
        // status bar area, which this screen makes translucent through changeStatusBarTranslucent.
        int statusBarHeight = ScreenUtils.getStatusHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        params.topMargin = statusBarHeight;
        title.setLayoutParams(params);

        return new PublicVipPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        courseBean = (ArrangeCourseInfoBean) intent.getSerializableExtra("courseBean");
        dataBean = (ShowReceivePublicBean.DataBean) intent.getSerializableExtra("ShowReceivePublicBean");
        statusbean = (BookPublicStatusBean.DataBean) intent.getSerializableExtra("statusbean");


        if (courseBean != null) {
            // The begin time string is parsed to milliseconds and reformatted as month-day, a
            // short weekday name and 24-hour time. Locale.ENGLISH keeps the weekday name in
            // English whatever the device language.
            String original = courseBean.getBeginTime();
            //转化为毫秒值
            long millis = TimeUtils.string2Millis(original);
            //毫秒值转化为我们想要的格式
            String time = TimeUtils.millis2String(millis, new SimpleDateFormat("MM-dd EEE HH:mm", Locale.ENGLISH));
            tv_start_time.setText("开课时间：" + time);
            tv_class_title.setText(courseBean.getCourseEName());
            tv_taacher_name.setText(courseBean.getTeacherEName());
            // Neither image is cached. The cover gets rounded corners on all four sides, sized by
            // the x8 dimension, and the teacher photo is cropped to a circle.
            new ImageLoadBuilder(this)
                    .load(courseBean.getCourseCover())
                    .applyRoundedCorners(getResources().getDimensionPixelOffset(R.dimen.x8), true, true, true, true)
                    .needCache(false)
                    .into(iv_cover)
                    .build();

            new ImageLoadBuilder(this)
                    .load(courseBean.getTeacherPhoto())
                    .apply(ImageLoadBuilder.Options.Circle)
                    .needCache(false)
                    .into(iv_teacher_avater)
                    .build();
        }

        if (dataBean != null) {
            new ImageLoadBuilder(this)
                    .load(dataBean.getShareImg())
                    .needCache(false)
                    .into(iv_share_tips)
                    .build();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean changeStatusBarTranslucent() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_public_book_success;
    }

    @Override
    public void onReceivePublicResult(ShowReceivePublicBean.DataBean bean) {

    }

    @Override
    public void checkBookPublicStatusResult(BookPublicStatusBean.DataBean bean) {

    }

    @Override
    public void onAddPublicPeriodResult(boolean status, String message) {

    }

    @OnClick(R.id.btn_invitation)
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without the status bean there is no share URL to send, so the tap is ignored.
        if (statusbean != null) {

            final String nickName = UserInstance.getUser().getCName();
            ShareContentBean shareContentBean = new ShareContentBean();
            shareContentBean.setShareType(Constant.ShareType.WEB);
            // The user's Chinese name fills the %s in the share title.
            shareContentBean.setTitle(String.format("您的好友%s邀请您一起学习，一起进步~", nickName));
            shareContentBean.setText("您将获得3天免费外教课程，快来查收！");
            // The link is the booking share URL with the user's parameters inserted before any
            // fragment.
            shareContentBean.setWebpageUrl(urlFormat(statusbean.getBookShareUrl(), true));
            ShareTypeSelectWind shareTypeSelectWind = new ShareTypeSelectWind();
            // Only the friend and circle choices send anything; any other share type matches no
            // case and is ignored.
            shareTypeSelectWind.show(v, PublicBookSuccessActivity.this).setOnSelectTypeListener(shareType -> {

                switch (shareType) {
                    case friend:
                        WeChatShareManager.getInstance().share(
                                shareContentBean,
                                WeChatShareManager.SHARE_FRIEND,
                                v.getContext());

                        break;
                    case circle:
                        WeChatShareManager.getInstance().share(
                                shareContentBean,
                                WeChatShareManager.SHARE_CIRCLE,
                                v.getContext());

                        break;
                }
            });

        }


    }

    //通用参数
    private String urlFormat(String url, boolean addArgs) {

        // Appends token, language, timeZone, t and appType to the URL. It builds a format pattern
        // around the URL and fills it once at the end.
        String userId = UserInstance.getUser().getUserId();
        String language = UserInstance.getUser().getLanguageType() + "";
        String timeZone = UserInstance.getUser().getTimeZoneValue() + "";
        String time = System.currentTimeMillis() + "";
        String appType = "101";
        StringBuilder builder;
        // Literal percent signs are doubled because the whole URL becomes part of a format
        // pattern. Without this, an encoded sequence such as %20 could be read as a format
        // specifier, and String.format would throw or substitute wrongly.
        url = url.replace("%", "%%");
        // With addArgs false, any fragment stays inside the URL and the parameters land after it.
        if (!addArgs) {
            builder = new StringBuilder(url);
            builder.append(url.indexOf('?') < 0 ? '?' : '&');
            builder.append("token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s");

        } else {

            // The parameters must come before a '#', since everything after it is the fragment and
            // is not sent to the server as query.
            if (url.indexOf('#') < 0) {
                builder = new StringBuilder(url);
                builder.append(url.indexOf('?') < 0 ? '?' : '&');
                builder.append("token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s");
            } else {
                String[] urls = url.split("#");
                builder = new StringBuilder(urls[0]);
                builder.append(urls[0].indexOf('?') < 0 ? '?' : '&');
                builder.append("token=%1$s&language=%2$s&timeZone=%3$s&t=%4$s&appType=%5$s");

                builder.append("#").append(urls[1]);

            }

        }

        // The positional specifiers %1$s to %5$s take userId, language, timeZone, the current
        // millis and appType in that order, so the token parameter carries the user id.
        return String.format(builder.toString(), userId, language, timeZone, time, appType);
    }
}
