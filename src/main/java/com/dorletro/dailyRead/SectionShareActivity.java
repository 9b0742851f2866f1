/*
 * Fills a result share card with the user's score and profile, then lets the user send a snapshot
 * of that card as an image or close the page. initData reads a result bean under "data" and an int
 * "questionType" (default 102) from the launching intent. It writes the score, completion count
 * and ratio into text views and loads the current user's avatar and name. It uses questionType to
 * choose the description and slogan text, then hands the same bean and type to the share view.
 * onClick turns that share view into a bitmap and sends it to the share manager, aimed at either
 * the circle target or the friend target depending on which icon was tapped.
 */
package com.dorletro.dailyRead;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.AnswerResultInfoBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.UserBean;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class SectionShareActivity extends SyvaNoActivity {

    @BindView(R.id.iv_share_circle)
    ImageView mShareCircle;
    @BindView(R.id.iv_share_friend)
    ImageView mShareFriend;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.shareView)
    DailyReadShareCutView mShareView;
    @BindView(R.id.tv_score)
    UnicodeTextView mTvScore;
    @BindView(R.id.tv_name)
    UnicodeTextView mTvName;
    @BindView(R.id.tv_description)
    UnicodeTextView mTvDescription;
    @BindView(R.id.tv_left)
    UnicodeTextView mTvLeft;
    @BindView(R.id.tv_right)
    UnicodeTextView mTvRight;
    @BindView(R.id.tv_slogan)
    UnicodeTextView mTvSlogan;

    /**
     * Returns null because this page uses no presenter; all of its data comes from the intent and
     * the user singleton.
     */
    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        setTranslucent(0, true);

        return null;
    }

    @Override
    public void initData() {
        // The extras must hold an AnswerResultInfoBean.DataBean under "data"; the cast fails on
        // any other type.
        AnswerResultInfoBean.DataBean dataBean = (AnswerResultInfoBean.DataBean) getIntent().getExtras().get("data");
        int questionType = getIntent().getIntExtra("questionType", 102);
        // Concatenating with "" makes a String, so setText gets text rather than the int overload,
        // which would treat the number as a resource id.
        mTvScore.setText("" + dataBean.getScore());
        UserBean user = UserInstance.getUser();
        new ImageLoadBuilder(this).load(user.getPhotoUrl()).apply(ImageLoadBuilder.Options.Circle).into(mIvHeader).needCache(true).build();
        mTvName.setText(user.getEName());
        initDescription(questionType);
        mTvLeft.setText("" + dataBean.getCompleteCount());
        // The ratio is shown as a percent, for example 85 becomes "85%".
        mTvRight.setText("" + dataBean.getRatio() + "%");
        initSlogan(questionType);
        mShareView.setData(dataBean, questionType);
    }

    /**
     * Picks the slogan for the three known types; any other type leaves the slogan empty, and the
     * 101 text contains a line break.
     */
    private void initSlogan(int questionType) {
        String sloganContent = "";
        switch (questionType) {
            case 102:
                sloganContent += "坚持听力练习，看美剧不用字幕";
                break;

            case 103:
                sloganContent += "保持语法学习，口语表达朗朗上口";
                break;

            case 101:
                sloganContent += "积累英文词汇\n阅读英文原著无障碍";
                break;
        }
        mTvSlogan.setText(sloganContent);
    }

    /**
     * Builds a fixed prefix, a practice label and a fixed suffix; unlike initSlogan, unknown types
     * fall back to the same label as 102.
     */
    private void initDescription(int questionType) {
        StringBuilder builder = new StringBuilder();
        builder.append("在立刻说完成了");
        switch (questionType) {
            case 102:
                builder.append("听力");
                break;

            case 103:
                builder.append("语法");
                break;

            case 101:
                builder.append("词汇");
                break;

            default:
                builder.append("听力");
                break;
        }
        builder.append("练习");
        mTvDescription.setText(builder.toString());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_daily_share;
    }

    /**
     * Both share icons go through one branch, and only the target constant differs between them.
     */
    @OnClick({R.id.iv_share_friend, R.id.iv_share_circle, R.id.iv_close})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_share_circle:
            case R.id.iv_share_friend:
                // The bitmap is captured at click time, so it shows whatever setData last rendered
                // into the share view.
                Bitmap bitmap = mShareView.getBitmap();
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.setShareType(Constant.ShareType.IMAGE);
                shareContentBean.setTitle("立刻说");
                shareContentBean.setBitmap(bitmap);
                WeChatShareManager.getInstance().share(shareContentBean, view.getId() == R.id.iv_share_circle ? WeChatShareManager.SHARE_CIRCLE : WeChatShareManager.SHARE_FRIEND, view.getContext());
                break;

            // Closing only finishes the page and shares nothing.
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
