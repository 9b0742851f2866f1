/*
 * Shows the user's service contacts or a panel for linking a WeChat account, depending on the
 * boolean "fromPersonalPage" intent extra read in initData. From the personal page,
 * presenter.loadData() is called and the list arrives through myServiceInfo; a tap on a row first
 * checks the CALL_PHONE permission, then confirms and dials. Otherwise presenter.getWechatId() is
 * called; onWechatInfoGet stores the data and shows the add-WeChat panel, whose button opens a
 * WeChat mini program. On return, onResume asks for the bind status, and a successful bind goes to
 * MainActivity. On that same path, back and close ask the presenter for registration status, and
 * onRegisterPlineGet opens either MainActivity or PlineActivity.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.MainActivity;
import com.dorletro.R;
import com.dorletro.bean.LoginDelayBean;
import com.dorletro.bean.MyServiceBean;
import com.dorletro.bean.WechatData;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.PlineActivity;
import com.dorletro.personal.adapter.MyServiceListAdapter;
import com.dorletro.personal.presenter.MyServicePresenter;
import com.dorletro.personal.view.MyServiceView;
import com.dorletro.wxapi.RedirectWechatUtil;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.PermissionsUtil;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务页面
 */

public class MyServiceActivity extends SyvaNoActivity<MyServicePresenter> implements MyServiceView {

    /**
     * MyServiceActivity_ViewBinding sets these six view fields from the layout by id and sets them
     * back to null in unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tipsTv)
    TextView mTvHintView;
    @BindView(R.id.btn_start_test)
    UnicodeButtonView mBtnRedirect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cl_add_wechat_container)
    ConstraintLayout mAddContainer;
    @BindView(R.id.closeTv)
    UnicodeTextView mCloseTv;
    @BindView(R.id.backTv)
    UnicodeTextView mBackTv;

    /**
     * Read once in initData and then used in four places: which data is loaded, which of back or
     * close is shown, what back does, and what reloadData requests.
     */
    private boolean isFromPersonalPage; // 是否来自个人页面
    /**
     * The adapter is built with this same list reference, so myServiceInfo changes it in place
     * with clear and addAll instead of assigning a new list.
     */
    private List<MyServiceBean.DataBean> mData = new ArrayList<>();
    private MyServiceListAdapter myServiceListAdapter;
    private LoginDelayBean mLoginDelayBean;
    /**
     * Set only when onWechatInfoGet gets a non-null value; until then onRedirectClick logs and
     * returns without redirecting.
     */
    private WechatData.Data mWechatData; // 最新专属微信数据
    /**
     * Request code passed with the CALL_PHONE permission request made from the row-click dialog.
     */
    private static final int CALL_PHONE_CODE = 104;
    /**
     * Assigned true only in onRedirectClick and never set back to false here, so after the first
     * redirect every onResume asks the presenter for bind info.
     */
    private boolean isVisiteWechat = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_service;
    }

    @Override
    public MyServicePresenter initView(Bundle savedInstanceState) {
        setTranslucent(0, true);
        return new MyServicePresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Defaults to false, so an intent without this extra takes the WeChat-binding path with
        // the close button.
        isFromPersonalPage = intent.getBooleanExtra("fromPersonalPage", false);
        mLoginDelayBean = (LoginDelayBean) intent.getSerializableExtra("delayBean");

        // initEvent attaches the click listener to this adapter, so it relies on initData having
        // run first.
        myServiceListAdapter = new MyServiceListAdapter(this, mData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myServiceListAdapter);
        // 来自个人页面 或者来自登录响应页面
        if (isFromPersonalPage) {
            mBackTv.setVisibility(View.VISIBLE);
            mCloseTv.setVisibility(View.INVISIBLE);
            presenter.loadData();
        } else {
            mBackTv.setVisibility(View.INVISIBLE);
            mCloseTv.setVisibility(View.VISIBLE);
            presenter.getWechatId(); // 获取最新微信号
        }
    }

    @Override
    public void initEvent() {
        myServiceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, final View view, Object o, final int position) {
                /* 点击拨打电话 */
                if (!PermissionsUtil.isOpen("android.permission.CALL_PHONE", MyServiceActivity.this)) {
                    final PromptDialog dialog = new PromptDialog();
                    dialog.create(MyServiceActivity.this, "允许“示例课堂”使用您的拨打电话权限？",
                            ResUtil.getString(view.getContext(), R.string.get_call_phone_tips), "取消", "确定");
                    dialog.setOnClickListener(new PromptDialog.IOnClickListener() {
                        @Override
                        public void onClick(boolean leftClick) {
                            // leftClick is false for the right-hand "确定" button, which is the only
                            // one that requests the permission; both buttons close the dialog.
                            if (!leftClick) {
                                PermissionsUtil.getInstance().addPermission("android.permission.CALL_PHONE", CALL_PHONE_CODE).open(MyServiceActivity.this);
                            }
                            dialog.cancel();
                        }
                    });
                    return;
                }
                // Guards against a click position that is no longer inside the list, for example
                // after myServiceInfo has replaced its contents with fewer rows.
                if (mData != null && mData.size() > position) {
                    String mobile = mData.get(position).getMobile();
                    showConfirmDialog(mobile);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


        mBtnRedirect.setOnClickListener(view -> onRedirectClick(view));
        mCloseTv.setOnClickListener(view -> onBackPressed());
    }

    void onRedirectClick(View view) {
        if (mWechatData == null) {
            LogUtils.e("尚未获取微信小程序数据");
            return;
        }
        // Set before leaving for WeChat so that the onResume on return triggers
        // presenter.getCopWechatBindInfo().
        isVisiteWechat = true;

        RedirectWechatUtil redirectUtil = RedirectWechatUtil.getInstance();
        redirectUtil.initContext(this);
        redirectUtil.redirect2Mimiprogram(mWechatData.getLikeshuoXcxAppId(), mWechatData.getLikeshuoPath());
    }

    /**
     * The close button also calls this. On the post-login path it does not finish here; it waits
     * for onRegisterPlineGet to pick the next screen and finish.
     */
    @Override
    public void onBackPressed() {
        if (!isFromPersonalPage) {
            presenter.getRegisterPline();
            return;
        }
        finish();
    }

    // 跳转到主页
    private void go2Main() {
        // finish() after startActivity takes this screen off the back stack, so back from
        // MainActivity does not return here.
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        finish();
    }

    /**
     * 弹出拨打电话确认对话框
     *
     * @param mobile 要拨打的号码
     */

    private void showConfirmDialog(final String mobile) {
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, null, mobile, null, getString(R.string.call_phone));
        promptDialog.setOnClickListener(new PromptDialog.IOnClickListener() {
            @Override
            public void onClick(boolean leftClick) {
                // The dialog is closed for either button before a call is started.
                promptDialog.cancel();
                if (!leftClick) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                    MyServiceActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVisiteWechat) {
            presenter.getCopWechatBindInfo();
        }
    }

    @Override
    public void myServiceInfo(List<MyServiceBean.DataBean> list) {
        /*自己出现：有数据*/
        recyclerView.setVisibility(View.VISIBLE);
        mTvHintView.setVisibility(View.VISIBLE);
        /*自己隐藏：添加专属微信布局*/
        mAddContainer.setVisibility(View.INVISIBLE);
        mData.clear();
        mData.addAll(list);
        myServiceListAdapter.notifyDataSetChanged();
        hideErrorTips();
    }

    @Override
    public void onWechatInfoGet(WechatData.Data wechatData) {
        // A null result shows the empty-state tip and keeps any earlier mWechatData, so the
        // redirect button stays inert if nothing was loaded before.
        if (wechatData == null) {
            showErrorTips(TipsType.empty, R.string.no_service_personnel);
        } else {
            /*自己隐藏，没有数据*/
            recyclerView.setVisibility(View.INVISIBLE);
            mTvHintView.setVisibility(View.INVISIBLE);
            /*自己显示：添加专属微信布局*/
            mAddContainer.setVisibility(View.VISIBLE);
            hideErrorTips();
            mWechatData = wechatData;
        }
    }

    @Override
    public void onRegisterPlineGet(boolean isRegister) {
        if (isRegister) {
            go2Main();
        } else {
            startActivity(new Intent(this, PlineActivity.class));
            finish();
        }
    }

    @Override
    public void onCopWechatBindInfo(Boolean bindSuccess) {
        // A failed bind leaves the user here; the next onResume asks again because isVisiteWechat
        // is still true.
        if (!bindSuccess) {
            return;
        }
        go2Main();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        if (isFromPersonalPage) {
            presenter.loadData(); // 重载我的服务数据列表
        } else {
            presenter.getWechatId(); // 获取最新微信号
        }
    }
}
