/*
 * Fills a report card from the unit report in the intent and the current user, then waits for
 * clicks. initData writes the same report into both the on-screen card and mShareView, so the
 * image that is shared matches what the user sees. A share click turns mShareView into a bitmap at
 * that moment and passes it to WeChatShareManager with a friend or circle target. The close icon
 * just finishes the activity.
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
import com.dorletro.bean.ShareContentBean;
import com.dorletro.bean.UnitReportInfoBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.UserBean;
import com.dorletro.constant.Constant;
import com.dorletro.constant.UserInstance;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

/**
 * Share card for a finished unit: the user, the unit, the stars and the counts of each question
 * type, shared as an image of the share view to WeChat.
 */
public class UniteShareActivity extends SyvaNoActivity {

    @BindView(R.id.iv_share_circle)
    ImageView mShareCircle;
    @BindView(R.id.iv_share_friend)
    ImageView mShareFriend;
    /**
     * The view whose bitmap becomes the shared image; setData in initData must run before any
     * share click for the image to carry the report.
     */
    @BindView(R.id.shareView)
    DailyReadUnitShareCutView mShareView;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.star1)
    ImageView mIvStar1;
    @BindView(R.id.star2)
    ImageView mIvStar2;
    @BindView(R.id.star3)
    ImageView mIvStar3;
    @BindView(R.id.tv_name)
    UnicodeTextView mTvName;
    @BindView(R.id.tv_description)
    UnicodeTextView mTvDescription;
    @BindView(R.id.tv_left_unite)
    UnicodeTextView mTvLeft;
    @BindView(R.id.tv_right_unite)
    UnicodeTextView mTvRight;
    @BindView(R.id.tv_left_b_unite)
    UnicodeTextView mTvBtnLeft;
    @BindView(R.id.tv_right_b_unite)
    UnicodeTextView mTvBtnRight;
    @BindView(R.id.tv_slogan)
    UnicodeTextView mTvSlogan;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        // No presenter: everything shown comes from the report passed in the intent.
        setTranslucent(0, true);
        // The base activity receives null as its presenter, so nothing here may call presenter.
        return null;
    }

    @Override
    public void initData() {
        // Requires a "data" extra holding the unit report; a missing one throws here.
        UnitReportInfoBean.DataBean bean = (UnitReportInfoBean.DataBean) getIntent().getExtras().get("data");
        UserBean user = UserInstance.getUser();
        // The header photo is cropped to a circle and cached; the image loader, not this activity,
        // fetches the URL.
        new ImageLoadBuilder(this).load(user.getPhotoUrl()).apply(ImageLoadBuilder.Options.Circle).into(mIvHeader).needCache(true).build();
        mTvName.setText(user.getEName());
        // Only the star count is passed on; initStar decides which of the three icons are filled.
        initStar(bean.getStar());
        mTvDescription.setText("在星语课堂完成了\n" + bean.getTopicName() + " " + bean.getTopicDescription());
        // "" turns the counts into text; a bare int would be taken as a string resource id.
        mTvLeft.setText(bean.getVocabularyCount() + "");
        mTvRight.setText(bean.getListeningCount() + "");
        mTvBtnLeft.setText(bean.getGrammarCount() + "");
        mTvBtnRight.setText(bean.getSpeakingCount() + "");
        mTvSlogan.setText("成就在于学习，学习在于坚持\n再接再厉，砥砺前行！");
        // The share view is the image that is sent; it is filled with the same report.
        mShareView.setData(bean);
    }

    /**
     * The first num stars are filled and the rest empty; values above 3 fill all three.
     */
    private void initStar(int num) {
        ImageView[] stars = {mIvStar1, mIvStar2, mIvStar3};
        for (int i = 0; i < stars.length; i++) {
            // The comparison num > i fills star i, so num = 2 fills stars 0 and 1 and leaves star
            // 2 empty; num 0 or below leaves all three empty.
            stars[i].setImageResource(num > i ? R.drawable.ttn_unit_report_star : R.drawable.ttn_unit_report_empty_star);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        // Supplies the layout whose ids the bound fields above point to.
        return R.layout.activity_unite_share;
    }

    @OnClick({R.id.iv_share_friend, R.id.iv_share_circle, R.id.iv_close})
    @Instrumented
    public void onClick(View view) {
        // The click is first reported to VdsAgent, then handled by the switch below.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_share_circle:
            case R.id.iv_share_friend:
                // The image is taken at click time from the share view.
                Bitmap bitmap = mShareView.getBitmap();
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.setShareType(Constant.ShareType.IMAGE);
                shareContentBean.setTitle("立刻说");
                shareContentBean.setBitmap(bitmap);
                // Both share icons reach this line; the clicked icon's id picks SHARE_CIRCLE for
                // iv_share_circle and SHARE_FRIEND otherwise, and the clicked view's context is
                // passed to the manager.
                WeChatShareManager.getInstance().share(shareContentBean, view.getId() == R.id.iv_share_circle ? WeChatShareManager.SHARE_CIRCLE : WeChatShareManager.SHARE_FRIEND, view.getContext());
                break;

            case R.id.iv_close:
                // Closing only finishes this screen; nothing is saved or shared.
                finish();
                break;
        }
    }
}
