/*
 * Shows the user's upgrade badges and shares a chosen badge as an image. The presenter's badge
 * list arrives in onMyBadgeResult, which builds one row view per entry with plineType 1 and
 * registers this activity as the row's click listener. A click asks the presenter for share text,
 * which comes back in onBadgeInfo and opens a LevelUpgradeDialog. That dialog's two buttons render
 * a hidden share view, capture it as a bitmap after a delay and send it through
 * WeChatShareManager.
 */
package com.dorletro.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.MyBadgeListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.dialog.LevelUpgradeDialog;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.presenter.MyBadgePresenter;
import com.dorletro.personal.view.MyBadgeView;
import com.dorletro.widget.LevelUpgradeShareCutView;
import com.dorletro.widget.MyBadgePlineLayout;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MyBadgeActivity extends SyvaNoActivity<MyBadgePresenter> implements MyBadgeView, MyBadgePlineLayout.IOnBadgeClickListener {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @Override
    protected void onResume() {
        super.onResume();
        setTranslucent(0,false);
    }
    @Override
    public int getLayoutRes() {
        return R.layout.activity_my_badge;
    }

    @Override
    public MyBadgePresenter initView(Bundle savedInstanceState) {
        titleTv.setText("升级勋章");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        backTv.setTextColor(getResources().getColor(R.color.white));
        initStatusBarHeight();
        return new MyBadgePresenter(this);
    }

    /**
     * Sets the placeholder view's height to the status bar height so the content below starts
     * under the status bar. The cast requires the placeholder's parent to be a RelativeLayout.
     */
    private void initStatusBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void onMyBadgeResult(List<MyBadgeListBean.DataBean> badgeList) {
        // Old rows are removed first, so a repeated result replaces the rows instead of adding a
        // second set.
        contentLayout.removeAllViews();
        for (MyBadgeListBean.DataBean dataBean : badgeList) {
            int plineType = dataBean.getPlineType();
            // Only entries with plineType 1 get a row; every other entry is skipped entirely,
            // including its medal count.
            if (plineType != 1) continue;
            MyBadgePlineLayout badgePlineLayout = new MyBadgePlineLayout(this, dataBean);
            badgePlineLayout.setOnBadgeClickListener(this);
            contentLayout.addView(badgePlineLayout);
            int medalCount = dataBean.getMedalCount();
            // Because this runs inside the loop, the count shown is from the last plineType 1
            // entry. With entries [type 1, count 3] and [type 2, count 5] it shows 3, and with no
            // type 1 entry the text is left unchanged.
            countTv.setText(Html.fromHtml("已获得<font color='#FBED17'>" + medalCount + "枚</font>勋章"));
        }
    }

    @Override
    public void onClick(int planeType, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean levelTypeBean) {
        // A click with no level data is ignored, and no share text is requested.
        if (levelTypeBean == null) return;
        presenter.getLevelShareText(planeType, levelTypeBean);
    }

    @Override
    public void onBadgeInfo(String createTime, int plineType, MyBadgeListBean.DataBean.PlinetypeLevelTypeBean dataBean, String text) {
        // createTime is parsed with its full date-time pattern and formatted again with a
        // date-only pattern, so the dialog shows no time of day.
        LevelUpgradeDialog levelUpgradeDialog = new LevelUpgradeDialog.Builder(this)
                .date(TimeUtils.millis2String(TimeUtils.string2Millis(createTime, "yyyy-MM-dd HH:mm:ss"), "yyy-MM-dd"))
                .name(UserInstance.getUser().getEName())
                .levle(dataBean.getName())
                .message(text)
                .listener(new LevelUpgradeDialog.Listener() {
                    @Override
                    public void onCircleClick(String date, String level, String text) {
                        // The circle button passes false and the friend button passes true; this
                        // maps to share scene SHARE_CIRCLE or SHARE_FRIEND below.
                        shareLevelUpgradeDialog(false, date, level, text);
                    }

                    @Override
                    public void onFriendClick(String date, String level, String text) {
                        shareLevelUpgradeDialog(true, date, level, text);
                    }
                }).create();
        levelUpgradeDialog.show();
    }

    /***
     * 分享勋章升级图片
     */
    public void shareLevelUpgradeDialog(boolean toFriends, String date, String level, String text) {
        // The share view is added INVISIBLE so it gets laid out and drawn without being seen. The
        // 500 ms delay gives layout time to finish before getBitmap captures it. When toFriends is
        // true the image goes to SHARE_FRIEND, otherwise to SHARE_CIRCLE.
        final LevelUpgradeShareCutView shareCutView = new LevelUpgradeShareCutView(this);
        shareCutView.setData(date, level, text);
        shareCutView.setVisibility(View.INVISIBLE);
        rootLayout.addView(shareCutView);
        shareCutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = shareCutView.getBitmap();
                ShareContentBean shareBean = new ShareContentBean();
                shareBean.setShareType(Constant.ShareType.IMAGE);
                shareBean.setTitle("立刻说");
                shareBean.setBitmap(bitmap);
                WeChatShareManager.getInstance().share(shareBean, toFriends ? WeChatShareManager.SHARE_FRIEND : WeChatShareManager.SHARE_CIRCLE, MyBadgeActivity.this);
                // The temporary view is removed once the share call returns, so repeated shares do
                // not pile up hidden views in rootLayout.
                rootLayout.removeView(shareCutView);
            }
        }, 500);
    }
}
