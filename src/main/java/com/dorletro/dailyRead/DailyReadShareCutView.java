/*
 * Renders a shareable result card for a practice session. setData fills the score, completion
 * count, ratio and a QR code from the answer result, and the avatar and name from the current
 * user. An integer type picks both the description line and the slogan, with 101, 102 and 103
 * mapped to vocabulary, listening and grammar. initView finds the child views by id, and setData
 * relies on all of them being present.
 */
package com.dorletro.dailyRead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.AnswerResultInfoBean;
import com.dorletro.common.UserBean;
import com.dorletro.constant.UserInstance;
import com.dorletro.widget.BaseShareCutView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ZxingUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadShareCutView extends BaseShareCutView {
    /**
     * These fields stay null until initView runs; findViewById returns null for any id missing
     * from the layout.
     */
    private ImageView mIvHeader;
    private UnicodeTextView mTvScore;
    private UnicodeTextView mTvName;
    private UnicodeTextView mTvDescription;
    private UnicodeTextView mTvLeft;
    private UnicodeTextView mTvRight;
    private UnicodeTextView mTvSlogan;
    private ImageView mIvQr;

    public DailyReadShareCutView(Context context) {
        super(context);
    }

    public DailyReadShareCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyReadShareCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        mIvHeader = findViewById(R.id.iv_header);
        mTvScore = findViewById(R.id.tv_score);
        mTvName = findViewById(R.id.tv_name);
        mTvDescription = findViewById(R.id.tv_description);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        mTvSlogan = findViewById(R.id.tv_slogan);
        mIvQr = findViewById(R.id.iv_qr_code);
    }

    /**
     * 设置数据
     * @param dataBean 答案统计实体
     * @param type 类型
     */
    public void setData(AnswerResultInfoBean.DataBean dataBean, int type) {
        // Concatenating with "" turns the numeric score into text.
        mTvScore.setText(dataBean.getScore() + "");
        // Avatar and name come from the logged-in user, not from dataBean.
        UserBean userBean = UserInstance.getUser();
        // Loads the user's photo into the header as a circle, with caching on.
        new ImageLoadBuilder(getContext())
                .load(userBean.getPhotoUrl())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(mIvHeader)
                .needCache(true)
                .build();
        mTvName.setText(userBean.getEName());
        initDescription(type);
        mTvLeft.setText(dataBean.getCompleteCount() + "");
        // The ratio is shown with a percent sign appended, e.g. 85 gives "85%".
        mTvRight.setText(dataBean.getRatio() + "%");
        initSlogan(type);
        // Encodes the app download path as a QR bitmap sized to the x143 dimension and shows it
        // with x5 rounding on all four corners.
        new ImageLoadBuilder(getContext())
            .load(ZxingUtils.createQRcode(dataBean.getDownloadAppPath(), (int) ResUtil.getDimen(getContext(), R.dimen.x143)))
            .applyRoundedCorners((int) ResUtil.getDimen(getContext(), R.dimen.x5),true,true,true,true)
            .into(mIvQr).build();
    }

    /**
     * 初始化标语
     * @param type 类型
     */
    private void initSlogan(int type) {
        String slogan = "";
        // Unknown types leave the slogan empty, and setText still replaces any earlier slogan
        // text.
        switch (type) {
            case 101:
                slogan += "积累英文词汇\n阅读英文原著无障碍";
                break;
            case 102:
                slogan += "坚持听力练习，看美剧不用字幕";
                break;
            case 103:
                slogan += "保持语法学习，口语表达朗朗上口";
                break;
            default:
                break;
        }
        mTvSlogan.setText(slogan);
    }

    /**
     * 初始化描述
     * @param type 类型
     */
    private void initDescription(int type) {
        StringBuilder description = new StringBuilder();
        description.append("在立刻说完成了");
        // Unlike the slogan, any type other than 101 and 103 gets the listening label, e.g. type 0
        // gives the prefix, then 听力, then 练习.
        switch (type) {
            case 101:
                description.append("词汇");
                break;
            case 102:
                description.append("听力");
                break;
            case 103:
                description.append("语法");
                break;
            default:
                description.append("听力");
                break;
        }
        description.append("练习");
        mTvDescription.setText(description.toString());
    }

    @Override
    protected int getLayout() {
        return R.layout.view_daily_read_share;
    }
}
