/*
 * Shows a QR code and an account name, loaded by GuideAttentionPresenter, and lets the user save
 * the image or copy the name. initData asks the presenter to load, and the presenter replies
 * through onDailyReadStatus, which fills crCode and weChatName for the two buttons. onResume and
 * onPause record a browse event and the time spent on the page.
 */
package com.dorletro.dailyRead;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.DailyReadStatusBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PointParams;
import com.dorletro.dailyRead.presenter.GuideAttentionPresenter;
import com.dorletro.dailyRead.view.GuideAttentionView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.StatusBarUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class GuideAttentionActivity extends SyvaNoActivity<GuideAttentionPresenter> implements GuideAttentionView {

    @BindView(R.id.statusBar) View statusBar;
    @BindView(R.id.QRCodeIv) ImageView QRCodeIv;
    @BindView(R.id.tipsTv) UnicodeTextView tipsTv;

    /**
     * Both are empty until onDailyReadStatus runs, so a tap before that saves a null code or
     * copies an empty name.
     */
    private String crCode, weChatName = "";
    private long entryTime;

    @Override
    public void initEvent() {

    }

    @Override
    public GuideAttentionPresenter initView(Bundle savedInstanceState) {
        // Sizes the spacer before the presenter is built, so the layout is right on the first
        // frame.
        initStatusBarHeight();
        return new GuideAttentionPresenter(this);
    }

    private void initStatusBarHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast requires statusBar's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    @OnClick({R.id.saveBtn, R.id.copyBtn})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.saveBtn:
                BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_GUIDE_ATTENTION_SAVE, PointParams.PAGE_ID.TTN_GUIDE_ATTENTION);
                // Hands the same code that loaded the QR image to the presenter to save.
                presenter.saveImage(crCode);
                break;
            case R.id.copyBtn:
                BuryPointManager.getInstance().saveClickEvent(PointParams.BLOCK_ID.TTN_GUIDE_ATTENTION_COPY, PointParams.PAGE_ID.TTN_GUIDE_ATTENTION);
                ClipboardManager manager = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
                // Copies the stored name as plain text with no label.
                manager.setPrimaryClip(ClipData.newPlainText(null, weChatName));
                showToast("复制成功！");
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_guideattention;
    }

    @Override
    public void onDailyReadStatus(DailyReadStatusBean.DataBean data) {
        // The code is used as the image source to load and is kept for saving.
        crCode = data.getCode();
        // Concatenating with "" means the field is never null.
        weChatName = data.getWechatName() + "";
        new ImageLoadBuilder(this).load(crCode).into(QRCodeIv).build();
        // The text reads 'or search WeChat for "name"', and the raw name is used here rather than
        // weChatName.
        String content = "或微信搜索“"+data.getWechatName()+"”";
        SpannableStringBuilder style=new SpannableStringBuilder(content);
        // Colours from index 5, the opening quote, to the end. For the name abc, the text is 10
        // characters long and the span [5,10) covers the quoted name.
        style.setSpan(new ForegroundColorSpan(ResUtil.getColor(this, R.color.text_333)),5,content.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv.setText(style);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the start time on every resume, so each visit is timed on its own.
        entryTime = System.currentTimeMillis();
        setTranslucent(0, false);
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_GUIDE_ATTENTION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time since the last onResume when the page pauses.
        BuryPointManager.getInstance().saveStayTime(PointParams.PAGE_ID.TTN_GUIDE_ATTENTION, entryTime);
    }
}
