/*
 * Shows a user's profile page, either the viewer's own or another user's, and fills it in from
 * results the presenter returns. Each load passes a WhatMessage flag to presenter.loadUserInfo;
 * the result comes back through updateUserInfo, which posts it to mHandler, and the handler's case
 * for that flag fills the header, builds the tabs or works out whether the page is the viewer's
 * own. mCurrentType and mUserId are shared state set by initData and the handler and read by many
 * methods. The tab titles in mTabTitles also serve as fragment tags and mFragmentMap keys, and
 * showFragment switches between those fragments. Pull-to-refresh, EventBus events and the app
 * bar's collapse offset drive reloads and the fading top bar, and sharing draws an offscreen view
 * to a bitmap.
 */
package com.dorletro.personal.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.TeacherInfoEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.PhotoViewActivity;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.ShareTypeSelectWind;
import com.dorletro.home.PostNewsActivity;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.homepage.event.FollowEvent;
import com.dorletro.personal.homepage.event.RelationshipUpdateEvent;
import com.dorletro.personal.presenter.HomePagePresenter;
import com.dorletro.personal.view.HomePageView;
import com.dorletro.personal.view.LoadMoreView;
import com.dorletro.personal.view.NotifyChangeInterface;
import com.dorletro.widget.ExpandTextView;
import com.dorletro.widget.StarTeacherShareCutView;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ImageLoadingRequestListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vansuita.gaussianblur.GaussianBlur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */

public class HomePageActivity extends SyvaNoActivity<HomePagePresenter> implements HomePageView {
    /**
     * Log tag used when a tab is selected.
     */
    private String TAG = HomePageActivity.class.getSimpleName();
    @BindView(R.id.iv_header)
    ImageView mHeader;//头像
    @BindView(R.id.iv_blur_bg)
    ImageView mHeadBlurBg;//模糊背景
    @BindView(R.id.bar_line)
    View mBarLine;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_fans_num)
    UnicodeTextView mTvFans;
    @BindView(R.id.tv_focus_num)
    UnicodeTextView mTvFocuse;
    @BindView(R.id.tbl_tab)
    TabLayout mTabLayout;
    @BindView(R.id.fl_container_content)
    FrameLayout mFlContaner;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mFragmentContainerView;
    @BindView(R.id.bt_post)
    ImageButton mBtnPost;
    @BindView(R.id.cl_btn_fans)
    ConstraintLayout mBtnFans;
    @BindView(R.id.cl_btn_focus)
    ConstraintLayout mBtnFocus;
    @BindView(R.id.cl_btn_sawed)
    ConstraintLayout mSawedBtn;//查看足迹
    @BindView(R.id.tv_btn_focus)
    UnicodeTextView mOtherFocus;//关注其他人
    @BindView(R.id.rl_loading_container)
    RelativeLayout mLoadingcontainer;
    @BindView(R.id.tv_level)
    UnicodeTextView mTvLevel;
    @BindView(R.id.newBackTv)
    UnicodeTextView mNewBackBtn;
    @BindView(R.id.titleTv)
    UnicodeTextView mTopBarTitle;
    @BindView(R.id.backTv)
    UnicodeTextView mBackBtn;
    @BindView(R.id.rootLayout)
    FrameLayout mRootLayout;
    @BindView(R.id.cl_root)
    CoordinatorLayout mRootView;
    @BindView(R.id.tvShare)
    UnicodeTextView mTvShared;
    @BindView(R.id.tv_introduction)
    ExpandTextView mTvIntroduction;

    /**
     * Values for Message.what on mHandler; the same values go to presenter.loadUserInfo as the
     * flag and come back through updateUserInfo, so the flag picks how the handler applies each
     * result.
     */
    public class WhatMessage {
        public static final int UPDATE_USER_INFO = 0;
        public static final int INIT_USER_INFO = 1;
        public static final int UPDATE_HEAD_BG_DRAWABLE = 2;
        public static final int SHOW_FRAGMENT = 3;
        public static final int IS_USER_SELF = 4;
    }

    /**
     * Set in initView and used for every add, show and hide of the tab fragments, so it must exist
     * before the first addFragment.
     */
    private FragmentManager mFragmentManager;
    /**
     * Latest user info applied by the handler; it is null until the first message arrives, which
     * is why onResume and shareTeacherInfo check it.
     */
    private HomeUserInfoBean mUserInfo;

    /**
     * Own page means mCurrentType is 0; initData and the IS_USER_SELF case can both reassign it.
     */
    public boolean isSelfHomePage() {
        return mCurrentType == 0;
    }

    public long getMyUserId() {
        return mUserId;
    }

    /**
     * Holder for whichever tab view was styled last; it is rebuilt on each use rather than kept
     * per tab.
     */
    private TabViewHolder mTabViewHolder;
    /**
     * Titles in tab order; each title is also the fragment's tag and its key in mFragmentMap, so
     * two equal titles would share one map entry.
     */
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * A HashMap, so the loops over it run in no particular tab order.
     */
    private Map<String, SyvaNoFragment> mFragmentMap = new HashMap<>();

    /**
     * 0 is the own page and 1 another user's page; initData first reads it from the "HomePageType"
     * extra, defaulting to -1.
     */
    private int mCurrentType = 0;//我的主页
    /**
     * -1 until it is read from the intent or from the loaded user info.
     */
    private int mUserId = -1;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.top_bar)
    RelativeLayout mTopBar;
    @BindView(R.id.top_bar_container)
    ConstraintLayout topBarContainer;

    /**
     * 导流到专属老师分享语
     */
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;

    /**
     * Text of the most recent introduction, stored by updateIntroduction.
     */
    public String mIntroduction = "";

    /**
     * Pads the top bar by the status bar height so its contents sit below the status bar, which
     * the translucent window draws over.
     */
    private void initStatusBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        topBarContainer.setPadding(0, statusBarHeight, 0, 0);

    }

    private boolean isFirstLoad = true;

    @Override
    public HomePagePresenter initView(Bundle savedInstanceState) {
        setTranslucent(0, false);
        mFragmentManager = getSupportFragmentManager();
        initStatusBarHeight();
        return new HomePagePresenter(this);
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    public static final String USER_ID = "user_id";

    /**
     * Decides which load to issue. Example: HomePageType 1 with user_id 42 while the logged-in id
     * is 42 gives type 0 and a full load of 42; if the logged-in id is 7, the IS_USER_SELF load
     * runs and the handler compares ids. When HomePageType is 0, the load uses mUserId while it is
     * still -1.
     */
    @Override
    public void initData() {
        mCurrentType = getIntent().getIntExtra("HomePageType", -1);
        if (mCurrentType == 0) {
            presenter.loadUserInfo(mUserId, WhatMessage.INIT_USER_INFO);
        } else {
            mUserId = getIntent().getIntExtra(USER_ID, -1);
            // The logged-in id is cast to int before the compare, and the -1 check keeps a missing
            // extra from ever counting as the viewer's own page.
            if ((int) UserInstance.getUser().getId() == mUserId && mUserId != -1) {
                mCurrentType = 0;
                presenter.loadUserInfo(mUserId, WhatMessage.INIT_USER_INFO);
            } else {
                // The reply arrives flagged IS_USER_SELF; the handler then compares its id with
                // the mUserId read from the intent.
                presenter.loadUserInfo(-1, WhatMessage.IS_USER_SELF);
            }
        }
    }

    /**
     * Picks the tab set: another user's page gets three tabs for a teacher and two otherwise, and
     * any type other than 1 gets the own-page set. The tab views are then built from mTabTitles.
     */
    public void initContent(HomeUserInfoBean homeUserInfoBean) {
        if (mCurrentType == 1) {
            if (homeUserInfoBean.isTeacher()) {
                initTeacherData(homeUserInfoBean);
            } else {
                initOtherData(homeUserInfoBean);
            }
        } else {
            initSelfData();
        }
        initTabViews();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.loadUserInfo(mUserId, WhatMessage.UPDATE_USER_INFO);
    }

    /**
     * Own page: shows the post button and sets up three tabs, two moment lists with different
     * flags and a self introduction, each added hidden by addFragment.
     */
    public void initSelfData() {
        mBtnPost.setVisibility(View.VISIBLE);
        // The titles and the map are cleared before refilling, so calling this again does not add
        // duplicate entries to them.
        mTabTitles.clear();
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_realtime_active));
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_my_active));
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_self_introduction));
        mFragmentMap.clear();
        addFragment(mTabTitles.get(0), //现态
                PageLiveMomentFragment.newInstance(mUserId, false, true));
        addFragment(mTabTitles.get(1), PageLiveMomentFragment.newInstance(mUserId, true, true));//动态
        addFragment(mTabTitles.get(2), //自我介绍
                PageSelfIntroductionFragment.newInstance(mUserId, true));
        // Fragment commits run asynchronously, so the 20 ms delay lets the hidden adds go through
        // before showFragment looks the first one up by tag.
        mHandler.sendEmptyMessageDelayed(WhatMessage.SHOW_FRAGMENT, 20);
    }

    /**
     * Records the fragment under its title and commits an add followed by a hide in one
     * transaction, so the fragment exists but stays invisible until showFragment. The add runs
     * while the arguments to VdsAgent.onFragmentTransactionAdd are evaluated, because
     * transaction.add(...) is passed as its last argument.
     */
    private void addFragment(String tag, SyvaNoFragment fragment) {
        mFragmentMap.put(tag, fragment);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container_content, fragment, tag, transaction
                .add(R.id.fl_container_content, fragment, tag));
        // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
        // been saved, at the cost of the change being lost if that state is restored.
        transaction.hide(fragment)
                .commitAllowingStateLoss();

    }

    /**
     * 更新介绍
     */
    public void notifyIntroductionChanged() {
        // Calls onNotify on the first visible fragment that implements NotifyChangeInterface and
        // then stops; if the visible tab does not implement it, nothing happens.
        Set<String> keys = mFragmentMap.keySet();
        for (String title : keys) {
            SyvaNoFragment fragment = mFragmentMap.get(title);
            if (fragment instanceof NotifyChangeInterface && fragment.isVisible()) {
                ((NotifyChangeInterface) fragment).onNotify();
                return;
            }
        }
    }


    /**
     * Another user who is not a teacher gets two tabs, a moment list and an introduction, and the
     * post button keeps its layout visibility.
     */
    public void initOtherData(HomeUserInfoBean homeUserInfoBean) {
        mTabTitles.clear();
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_teacher_activity));
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_other_introduction));
        mFragmentMap.clear();
        addFragment(mTabTitles.get(0), //动态
                PageLiveMomentFragment.newInstance(mUserId, true, false));
        addFragment(mTabTitles.get(1), //自我介绍
                PageSelfIntroductionFragment.newInstance(mUserId, false));
        mHandler.sendEmptyMessageDelayed(WhatMessage.SHOW_FRAGMENT, 20);
    }

    /**
     * A teacher's page gets three tabs, the last one built directly from the bean. The share
     * controls show only for a star teacher; otherwise the share button and the entrance text are
     * made invisible.
     */
    public void initTeacherData(HomeUserInfoBean homeUserInfoBean) {
        mTabTitles.clear();
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_teacher_activity));
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_other_introduction));
        mTabTitles.add(ResUtil.getString(this, R.string.homepage_teacher_certificate));
        mFragmentMap.clear();
        addFragment(mTabTitles.get(0), PageLiveMomentFragment.newInstance(mUserId, true, false));//老师动态
        addFragment(mTabTitles.get(1), PageTeacherIntroductionFragment.newInstance(mUserId));//老师自我介绍
        addFragment(mTabTitles.get(2), new PageTeacherLicenceFragment(homeUserInfoBean));//老师资格证书
        mHandler.sendEmptyMessageDelayed(WhatMessage.SHOW_FRAGMENT, 20);

        if (homeUserInfoBean.isHasStarTeacher()) {
            mTvShared.setVisibility(View.VISIBLE);
            // Only the text is set here, so the entrance keeps whatever visibility the layout
            // gives it.
            entranceTv.setText(ResUtil.getString(this, R.string.shared_icon));
        } else {
            mTvShared.setVisibility(View.INVISIBLE);
            entranceTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any type other than 1 shows the footprints button. On another user's page the follow button
     * shows instead, and followEach takes priority over follow. Example: follow true with
     * followEach true gives the mutual label; follow true alone gives the followed label; both
     * false gives the green follow button with white text.
     */
    private void initSelfView(boolean follow, boolean followEach) {
        if (mCurrentType != 1) {
            mSawedBtn.setVisibility(View.VISIBLE);
            mOtherFocus.setVisibility(View.INVISIBLE);
        } else {
            mSawedBtn.setVisibility(View.INVISIBLE);
            mOtherFocus.setVisibility(View.VISIBLE);
            if (followEach) {
                mOtherFocus.setText(ResUtil.getString(this, R.string.focus_each_other));
                mOtherFocus.setTextColor(ResUtil.getColor(this, R.color.little_green));
                mOtherFocus.setBackgroundResource(R.drawable.gray_stroke_bg_shape_r30);
            } else {
                if (follow) {
                    mOtherFocus.setText(ResUtil.getString(this, R.string.follow_success));
                    mOtherFocus.setBackgroundResource(R.drawable.gray_stroke_bg_shape_r30);
                    mOtherFocus.setTextColor(ResUtil.getColor(this, R.color.little_green));
                } else {
                    mOtherFocus.setText(ResUtil.getString(this, R.string.focuse));
                    mOtherFocus.setTextColor(ResUtil.getColor(this, R.color.white));
                    mOtherFocus.setBackgroundResource(R.drawable.green_bg_shape_r30);
                }
            }
        }
    }

    /**
     * Blurs the given drawable into the background view, falling back to the default header image
     * when it is null; it is reached only through UPDATE_HEAD_BG_DRAWABLE messages.
     */
    private void initBlurHeadBg(Drawable drawable) {
        if (drawable == null) {
            GaussianBlur.with(this)
                    .size(0).radius(2)
                    .put(R.drawable.normal_header, mHeadBlurBg);
        } else {
            GaussianBlur.with(this)
                    .size(0).radius(2)
                    .put(drawable, mHeadBlurBg);
        }
    }

    /**
     * The bitmap version of initBlurHeadBg, with the same fallback to the default header image
     * when the bitmap is null.
     */
    private void initBlurHeadBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            GaussianBlur.with(this)
                    .size(0).radius(2)
                    .put(R.drawable.normal_header, mHeadBlurBg);
        } else {
            GaussianBlur.with(this)
                    .size(0).radius(2)
                    .put(bitmap, mHeadBlurBg);
        }
    }

    /**
     * Styles the title of one custom tab view: large dark text when selected, smaller grey text
     * when not. The dimensions are in px and are converted because setTextSize(float) takes sp.
     */
    private class TabViewHolder {
        UnicodeTextView mTextView;

        TabViewHolder(View view) {
            mTextView = (UnicodeTextView) view.findViewById(R.id.tv_tab_title);
        }

        private void onTabSelected(boolean isSelected) {
            if (!isSelected) {
                mTextView.setTextSize(ConvertUtils.px2sp(ResUtil.getDimen(HomePageActivity.this, R.dimen.x28)));
                mTextView.setTextColor(ResUtil.getColor(HomePageActivity.this, R.color.gr_999));
            } else {
                mTextView.setTextSize(ConvertUtils.px2sp(ResUtil.getDimen(HomePageActivity.this, R.dimen.x40)));
                mTextView.setTextColor(ResUtil.getColor(HomePageActivity.this, R.color.gr_333));
            }
        }
    }

    /**
     * Loads the same photo twice: once cropped to a circle into the avatar, and once as a bitmap
     * whose top half is blurred into the background.
     */
    private void initHeadAndBlurBg() {
        new ImageLoadBuilder(this)
                .load(mUserInfo.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(mHeader)
                .needCache(true)
                .build();

        new ImageLoadBuilder(this).buildForBitmap(mUserInfo.getPhoto(), new ImageLoadBuilder.BitmapListener() {
            @Override
            public void onReady(Bitmap bitmap) {
                // Keeps the top half starting at y 0. For example, a 200×200 bitmap gives a
                // 200×100 crop.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()/2);
                initBlurHeadBitmap(newBitmap);
            }

            @Override
            public void onFailed(GlideException e) {

            }
        });


    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the loading view, shows the tabs and content, builds the tab set and then
                // falls through into UPDATE_USER_INFO, so one message both builds the page and
                // fills the header.
                case WhatMessage.INIT_USER_INFO:
                    mUserInfo = (HomeUserInfoBean) msg.obj;
                    mLoadingcontainer.setVisibility(View.GONE);
                    showFragmentView(true);
                    mUserId = mUserInfo.getId();
                    initContent(mUserInfo);
                    // 继续执行下面的用户信息更新
                case WhatMessage.UPDATE_USER_INFO:
                    // Reassigns mUserInfo and mUserId on every update, so later loads use the id
                    // the server returned.
                    mUserInfo = (HomeUserInfoBean) msg.obj;
                    mUserId = mUserInfo.getId();
                    mTvFans.setText(String.valueOf(mUserInfo.getFansNum()));
                    mTvFocuse.setText(String.valueOf(mUserInfo.getFollowNum()));
                    mTvName.setText(mUserInfo.getEName());
                    updateLevel();
                    updateIntroduction();
                    initHeadAndBlurBg();
                    // Runs after updateIntroduction has stored the new text in mIntroduction.
                    notifyIntroductionChanged();
                    initSelfView(mUserInfo.isFollow(), mUserInfo.isFollowEachOther());

                    break;
                case WhatMessage.UPDATE_HEAD_BG_DRAWABLE:
                    Drawable drawable = (Drawable) msg.obj;
                    initBlurHeadBg(drawable);
                    break;
                case WhatMessage.SHOW_FRAGMENT:
                    // The first title is shown; the init methods post this case with a delay.
                    showFragment(mTabTitles.get(0));
                    break;
                case WhatMessage.IS_USER_SELF:
                    mUserInfo = (HomeUserInfoBean) msg.obj;
                    // Compares the fetched user's id with the mUserId from the intent: equal gives
                    // the own page (0), anything else gives type 1, which swaps the footprints
                    // button for the follow button and reports the visit.
                    if (mUserId == mUserInfo.getId()) {
                        mCurrentType = 0;
                    } else {
                        mCurrentType = 1;
                    }
                    if (mCurrentType != 0) {
                        mSawedBtn.setVisibility(View.INVISIBLE);
                        mOtherFocus.setVisibility(View.VISIBLE);
                        presenter.reportVisit(mUserId);
                    }
                    // This second load builds the tabs and then falls through into the update.
                    presenter.loadUserInfo(mUserId, WhatMessage.INIT_USER_INFO);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationshipChange(RelationshipUpdateEvent event) {
        presenter.loadUserInfo(mUserId, WhatMessage.UPDATE_USER_INFO);
    }

    private void updateLevel() {
        // A null or empty level name hides the label.
        String info = mUserInfo.getLevelTypeName();
        if (TextUtils.isEmpty(info)) {
            mTvLevel.setVisibility(View.INVISIBLE);
        } else {
            mTvLevel.setText(info);
        }
    }

    /**
     * Stores the introduction and hides the view when it is empty. Otherwise it gives
     * ExpandTextView the usable width before the text. Example: a 1080 px screen with x40 at 40 px
     * gives 1080 - 80 = 1000.
     */
    private void updateIntroduction() {
        mIntroduction = mUserInfo.getIntroduction();
        if (TextUtils.isEmpty(mIntroduction)) {
            mTvIntroduction.setVisibility(View.GONE);
        } else {
            float screenWidth = ScreenUtils.getScreenWidth(this);
            float paddingLeft = ResUtil.getDimen(this, R.dimen.x40) * 2;
            float realWidth = screenWidth - paddingLeft;
            mTvIntroduction.initWidth((int) realWidth);
            // Prefixes the text with the localized label and ": ".
            String strIntroduction = ResUtil.getString(this, R.string.introduction) + ": " + mUserInfo.getIntroduction();
            mTvIntroduction.setMultiText(strIntroduction);
        }
    }


    /**
     * true shows the tab bar and the scroll container and enables nested scrolling; false hides
     * both.
     */
    private void showFragmentView(boolean show) {
        if (show) {
            mTabLayout.setVisibility(View.VISIBLE);
            mFragmentContainerView.setVisibility(View.VISIBLE);
            mFragmentContainerView.setNestedScrollingEnabled(true);
        } else {
            mTabLayout.setVisibility(View.GONE);
            mFragmentContainerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_header,
            R.id.bt_post,
            R.id.cl_btn_fans,
            R.id.cl_btn_focus,
            R.id.cl_btn_sawed,
            R.id.tv_btn_focus,
            R.id.newBackTv,
            R.id.entranceTv,
            R.id.tvShare})
    public void onClick(View v) {
        // Clicks are ignored until the presenter holds user info. Each case below builds an intent
        // or acts directly, and the cases that start nothing leave the intent null.
        if (presenter.isUserInfoEmpty()) return;
        Intent intent = null;
        switch (v.getId()) {
            // The avatar opens the large photo as a one-item list at index 0.
            case R.id.iv_header:
                List<String> imageList = new ArrayList<>();
                imageList.add(mUserInfo.getBigPhoto());
                intent = new Intent(this, PhotoViewActivity.class);
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageList);
                intent.putExtra("index", 0);
                break;
            case R.id.bt_post:
                intent = new Intent(this, PostNewsActivity.class);
                break;
            case R.id.cl_btn_fans:
                // The fans and following lists both receive the list type, the count, the viewed
                // user's id and whether this is the own page.
                intent = new Intent(this, RelationshipActivity.class);
                intent.putExtra("type", RelationshipActivity.TYPE_FANS);
                intent.putExtra("count", mUserInfo.getFansNum());
                intent.putExtra("lookUserId", mUserInfo.getId());
                intent.putExtra("who", isSelfHomePage());
                break;
            case R.id.cl_btn_focus:
                intent = new Intent(this, RelationshipActivity.class);
                intent.putExtra("type", RelationshipActivity.TYPE_FOCUS);
                intent.putExtra("count", mUserInfo.getFollowNum());
                intent.putExtra("lookUserId", mUserInfo.getId());
                intent.putExtra("who", isSelfHomePage());
                break;
            case R.id.cl_btn_sawed:
                intent = new Intent(this, FocusActivity.class);
                intent.putExtra("type", FocusActivity.TYPE_VISITED);
                // Only another user's page passes selfPage false and the user id.
                if (mCurrentType != 0) {
                    intent.putExtra("selfPage", false);
                    intent.putExtra("userId", mUserId);
                }
                break;
            case R.id.newBackTv:
                finish();
                break;
            case R.id.tv_btn_focus:
                // Toggles following; the result comes back through onFollow.
                presenter.followOrNotUser(mUserId, 0);
                break;
            case R.id.tvShare:
            case R.id.entranceTv:
                //老师分享语
                presenter.saveShareEvent(PointParams.BLOCK_ID.TEACHER_SHARE);
                // Both share triggers record an event and open the share type picker; friend
                // shares to friends (isFriends true) and circle to the circle (false).
                new ShareTypeSelectWind()
                        .setShareCircleTitle(getString(R.string.circle_of_friends))
                        .show(mRootLayout, this)
                        .setOnSelectTypeListener(type -> {
                            switch (type) {
                                case friend:
                                    shareTeacherInfo(true);
                                    break;
                                case circle:
                                    shareTeacherInfo(false);
                                    break;
                            }
                        });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initEvent() {
        // Pull-to-refresh reloads the header and every fragment in the map.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.loadUserInfo(mUserId, WhatMessage.UPDATE_USER_INFO);
            Set<String> keys = mFragmentMap.keySet();
            for (String title : keys) {
                mFragmentMap.get(title).reloadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more goes only to the current fragment, and only when it implements
            // LoadMoreView.
            if (mCurrentFragment instanceof LoadMoreView) {
                ((LoadMoreView) mCurrentFragment).loadMore();
            }
        });

        mTopBarTitle.setText(ResUtil.getString(this, R.string.homepage));
        mTopBarTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The offset is negative while the bar collapses, so absOffset is the collapsed distance.
        // Example with y108 = 108 px, y148 = 148 px and a 60 px status bar: up to 108 the top bar
        // is hidden, 109 to 207 it fades in, and 208 or more it is fully opaque.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            int absOffset = -offset;
            int halfHeight = (int) ResUtil.getDimen(this, R.dimen.y148);
            int appBarHeight = (int) ResUtil.getDimen(this, R.dimen.y108);
            halfHeight = halfHeight + StatusBarUtil.getStatusBarHeight(this);
            if (absOffset <= appBarHeight) {
                topBarContainer.setVisibility(View.INVISIBLE);
                mBarLine.setVisibility(View.INVISIBLE);
                setTranslucent(0, false);
            } else if (absOffset < halfHeight) {
                // Alpha is the offset divided by the back button's height, times 255. For example,
                // an offset of 60 px with a 40 px button gives 382, which is capped at 255. If the
                // button has not been laid out yet, its height is 0 and the result is likewise
                // capped at 255.
                float alpha = Math.min(absOffset / (float) (mBackBtn.getHeight()) * 255, 255);
                topBarContainer.setVisibility(View.VISIBLE);

                mBarLine.setVisibility(View.VISIBLE);

                mTopBarTitle.setTextColor(Color.argb(((int) alpha), 48, 64, 76));
                topBarContainer.setBackgroundColor(Color.argb(((int) alpha), 255, 255, 255));
                mBackBtn.setTextColor(Color.argb(((int) alpha), 0, 0, 0));
                entranceTv.setTextColor(Color.argb(((int) alpha), 0, 0, 0));
                mBarLine.setBackgroundColor(Color.argb(((int) alpha), 238, 238, 238));
            } else {
                // Fully collapsed: all colors use alpha 255 and the status bar switches mode
                // through setTranslucent(0, true).
                topBarContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
                mTopBarTitle.setTextColor(Color.argb(255, 48, 64, 76));
                mBackBtn.setTextColor(Color.argb(255, 0, 0, 0));
                entranceTv.setTextColor(Color.argb(255, 0, 0, 0));
                mBarLine.setBackgroundColor(Color.argb(255, 238, 238, 238));
                setTranslucent(0, true);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUpdate(FollowEvent event) {
        // A follow change reloads the header and every moment list.
        reloadData();
        refreshMoments();
    }

    /**
     * 刷新动态列表
     */
    private void refreshMoments() {
        Set<String> keys = mFragmentMap.keySet();
        for (String title : keys) {
            SyvaNoFragment fragment = mFragmentMap.get(title);
            if (fragment instanceof LoadMoreView) {
                fragment.reloadData();
            }
        }
    }

    @Override
    public void onFollow(int userId, int position, boolean follow, boolean followEach) {
        // Updates the follow button right away, then posts a FollowEvent after 2 seconds, which
        // onFollowUpdate also subscribes to.
        initSelfView(follow, followEach);
        refreshLayout.postDelayed(() -> EventBus.getDefault().post(new FollowEvent()), 2000);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_homepage;
    }

    /**
     * The fragment now shown; showFragment sets it, and load-more and onPause read it.
     */
    private SyvaNoFragment mCurrentFragment;

    @Override
    public void reloadData(String arg0) {
        super.reloadData(arg0);
        // The string "refreshMoments" additionally reloads every LoadMoreView fragment.
        if ("refreshMoments".equals(arg0)) {
            refreshMoments();
        }
    }

    /**
     * 老师分享语曝光埋点
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Records the teacher browse event on each resume once the info is loaded; before the
        // first result mUserInfo is null, and updateUserInfo records the first one instead.
        if (mUserInfo != null && mUserInfo.isTeacher()) {
            BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TEACHER_SHARE);
        }
    }

    @Override
    public void updateUserInfo(HomeUserInfoBean userInfoBean, int flag) {
        // Wraps the result in a Message whose what is the flag, so mHandler applies it on the main
        // thread.
        Message message = Message.obtain();
        message.what = flag;
        message.obj = userInfoBean;
        mHandler.sendMessage(message);
        // isFirstLoad limits this browse event to the first teacher result.
        if (isFirstLoad && userInfoBean != null && userInfoBean.isTeacher()) {
            isFirstLoad = false;
            BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TEACHER_SHARE);
        }
    }

    private void showFragment(String title) {
        // Load-more is enabled only for titles that contain the literal text checked here.
        if (title.contains("动态")) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        // Adds the fragment only when no fragment with that tag is in the manager yet.
        if (mFragmentManager.findFragmentByTag(title) == null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment fragment = mFragmentMap.get(title);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_container_content, fragment, title, transaction
                    .add(R.id.fl_container_content, fragment, title));
            transaction.commitAllowingStateLoss();
        }
        // One transaction per title: the selected fragment is shown and becomes mCurrentFragment,
        // the others are hidden, and a hidden teacher introduction stops its audio. Titles with no
        // fragment in the manager are skipped.
        for (String key : mTabTitles) {
            Fragment fragment = mFragmentManager.findFragmentByTag(key);
            if (fragment == null) continue;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (key.equals(title)) {
                mCurrentFragment = (SyvaNoFragment) fragment;
                VdsAgent.onFragmentShow(transaction, fragment, transaction.show(fragment));
            } else {
                transaction.hide(fragment);
                if (fragment instanceof PageTeacherIntroductionFragment) {
                    ((PageTeacherIntroductionFragment) fragment).stopAudio();
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the teacher introduction's audio when the page leaves the foreground.
        if (mCurrentFragment instanceof PageTeacherIntroductionFragment) {
            ((PageTeacherIntroductionFragment) mCurrentFragment).stopAudio();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends both the refresh and the load-more animation.
        super.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    public void noMoreData() {
        // Only ends the animations; load-more stays enabled.
        finishRefresh();
    }

    private void shareTeacherInfo(boolean isFriends) {
        // Needs both mUserInfo and teacherLabels, which stay null until a TeacherInfoEvent
        // arrives; otherwise nothing happens.
        if (mUserInfo == null || teacherLabels == null) return;
        showLoadingDialog();
        StarTeacherShareCutView teacherShareView = new StarTeacherShareCutView(this);
        // Once the images are ready, waits 200 ms, captures the view as a bitmap, shares it as an
        // image with a fixed title to friends or the circle, records the share event and removes
        // the view.
        teacherShareView.setData(mUserInfo, teacherLabels, teacherIntroPhoto, new ImageLoadingRequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failed load only closes the loading dialog.
                cancelLoadingDialog();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean
                    isFirstResource) {
                // 延迟200ms，等视图渲染完成后再截取bitmap
                teacherShareView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadingDialog();
                        Bitmap bitmap = teacherShareView.getBitmap();
                        ShareContentBean shareContentBean = new ShareContentBean();
                        shareContentBean.setShareType(Constant.ShareType.IMAGE);
                        shareContentBean.setTitle("立刻说");
                        shareContentBean.setBitmap(bitmap);
                        WeChatShareManager.getInstance().share(shareContentBean, isFriends ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE,
                                HomePageActivity.this);
                        presenter.saveShareEvent(isFriends ?
                                PointParams.BLOCK_ID.TEACHER_SHARE_FRIEND :
                                PointParams.BLOCK_ID.TEACHER_SHARE_CIRCLE);
                        mRootLayout.removeView(teacherShareView);
                    }
                }, 200);
                return false;
            }
        });
        // INVISIBLE, unlike GONE, keeps the view in layout passes while not showing it.
        teacherShareView.setVisibility(View.INVISIBLE);
        mRootLayout.addView(teacherShareView);
    }


    /**
     * Filled by teacherInfoCallback; until then it is null and sharing does nothing.
     */
    private List<String> teacherLabels;
    private String teacherIntroPhoto;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherInfoCallback(TeacherInfoEvent event) {
        // A null event is ignored. Each event replaces the list, and a null label list leaves it
        // empty, which still allows sharing.
        if (event == null) return;
        teacherLabels = new ArrayList<>();
        teacherIntroPhoto = event.getTeacherIntroPhoto();
        if (event.getLabelList() != null) {
            teacherLabels.addAll(event.getLabelList());
        }
    }

    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Log.i(TAG, "onTabSelected:" + tab);
            mTabViewHolder = new TabViewHolder(tab.getCustomView());
            mTabViewHolder.onTabSelected(true);
            int index = tab.getPosition();
            finishRefresh();
            finishLoadMore();
            showFragment(mTabTitles.get(index));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Restores the unselected style on the tab being left.
            mTabViewHolder = new TabViewHolder(tab.getCustomView());
            mTabViewHolder.onTabSelected(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Inflates one custom view per title. The first tab is styled as selected and selected before
     * the listener is attached, so no callback fires and the delayed SHOW_FRAGMENT message shows
     * its fragment.
     */
    private void initTabViews() {
        mTabViewHolder = null;
        for (int i = 0; i < mTabTitles.size(); i++) {
            // Inflated with no parent; the tab takes the view through setCustomView.
            View tabView = LayoutInflater.from(this).inflate(R.layout.tablayout_homepage_item, null);
            mTabViewHolder = new TabViewHolder(tabView);
            mTabViewHolder.mTextView.setText(mTabTitles.get(i));
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
            if (i == 0) {
                mTabViewHolder.onTabSelected(true);
                tab.select();
            }
        }
        // The listener is added after the loop, so the selection in the loop above triggers no
        // callback.
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener());
    }

}
