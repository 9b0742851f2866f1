/*
 * Builds a shareable daily-sentence card from the VideoBean passed in the launching intent and
 * shares it to WeChat. It fills the current user's avatar and names, the sentence text and its
 * publish date, then hands the same bean to the share cut view. A tap on either share button logs
 * a click point, takes a bitmap from that cut view and sends it as an image share to friends or to
 * the circle. The close button finishes the activity. The views are bound before initView and
 * initData, since both write to them.
 */
package com.dorletro.home;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.VideoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.PointParams;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.manager.BuryPointManager;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.widget.DailySentenceShareCutView;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DailySentenceShareActivity extends SyvaNoActivity<SyvaNoPresenter> {

    @BindView(R.id.shareIv)
    ImageView shareIv;

    @BindView(R.id.headIv)
    ImageView headIv;

    @BindView(R.id.cNameTv)
    TextView cNameTv;

    @BindView(R.id.eNameTv)
    UnicodeTextView eNameTv;

    @BindView(R.id.contentTv)
    TextView contentTv;

    @BindView(R.id.chineseTv)
    UnicodeTextView chineseTv;

    @BindView(R.id.dayTv)
    TextView dayTv;

    @BindView(R.id.monthTv)
    TextView monthTv;

    @BindView(R.id.shareView)
    DailySentenceShareCutView shareCutView;

    private VideoBean videoBean;

    @Override
    public boolean changeStatusBarTranslucent() {
        return true;
    }

    @Override
    public SyvaNoPresenter initView(Bundle savedInstanceState) {
        // The font is loaded from the app's assets and set only on the sentence text and the day
        // number; the other text views keep their layout typeface. No presenter is returned
        // because this screen has no presenter logic.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SourceHanSansCN-Medium.ttf");
        contentTv.setTypeface(typeface);
        dayTv.setTypeface(typeface);
        return null;
    }

    @Override
    public void initData() {
        // The intent must carry a VideoBean under "bean". If it is missing, videoBean is null and
        // the getEName call below throws.
        videoBean = (VideoBean) getIntent().getSerializableExtra("bean");
        new ImageLoadBuilder(this).load(UserInstance.getUser().getPhotoUrl()).apply(ImageLoadBuilder.Options.Circle).into(headIv).build();
        // Prefixing with "" turns a null name into the literal text "null" instead of failing in
        // setText.
        cNameTv.setText("" + UserInstance.getUser().getCName());
        eNameTv.setText("" + UserInstance.getUser().getEName());
        contentTv.setText("" + videoBean.getEName());
        chineseTv.setText("" + videoBean.getCName());
        // The publish date must be in yyyy-MM-dd form. Both the day and the month labels are
        // derived from this single millisecond value.
        long time = TimeUtils.string2Millis(videoBean.getPublishDate(), "yyyy-MM-dd");
        dayTv.setText("" + TimeUtils.millis2String(time, "dd"));
        // Locale.ENGLISH keeps the month an English abbreviation, followed by a dot and the
        // four-digit year, whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH);
        monthTv.setText("" + TimeUtils.millis2String(time, formatter));
        // The cut view renders the card that is later turned into the shared bitmap, so it needs
        // the same bean.
        shareCutView.setData(videoBean);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_daily_sentence_share;
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.wechatFriendsLayout, R.id.circleBtn, R.id.closeIv})
    @Instrumented
    public void onClick(View view) {
        // GrowingIO's VdsAgent is told about the click before it is handled, so the click is
        // tracked.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.wechatFriendsLayout:
            case R.id.circleBtn:
                // Both share buttons use this branch. Only the circle button id selects the circle
                // block id and the circle share target; the friends layout maps to the friend
                // variants.
                BuryPointManager.getInstance().saveClickEvent(view.getId() == R.id.circleBtn ? PointParams.BLOCK_ID.DAILY_SENTENCE_SHARE_CIRCLE : PointParams.BLOCK_ID.DAILY_SENTENCE_SHARE_FRIEND, PointParams.PAGE_ID.DAILY_SENTENCE_SHARE);

                // The bitmap is taken at click time, so it reflects whatever the cut view shows at
                // that moment.
                Bitmap bitmap = shareCutView.getBitmap();
                ShareContentBean bean = new ShareContentBean();
                bean.setShareType(Constant.ShareType.IMAGE);
                bean.setTitle("立刻说");
                bean.setBitmap(bitmap);
                WeChatShareManager.getInstance().share(bean, view.getId() == R.id.circleBtn ? WeChatShareManager.SHARE_CIRCLE : WeChatShareManager.SHARE_FRIEND, view.getContext());
                break;
            case R.id.closeIv:
                finish();
                break;
        }
    }

}
