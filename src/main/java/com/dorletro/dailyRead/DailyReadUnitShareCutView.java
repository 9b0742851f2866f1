/*
 * Renders a shareable unit-report card from the current user and a UnitReportInfoBean.DataBean.
 * initView looks up the child views of the layout named by getLayout and stores them in the
 * fields, and setData then writes into those fields, so setData must run only after initView.
 * setData loads the user's photo as a cached circle into the header, then sets the user's name,
 * the star images, the topic text, four skill counts and a fixed slogan. Last, it builds a QR
 * bitmap from the bean's download path, sized by dimen x143, and loads it with x5 rounded corners
 * into the QR image.
 */
package com.dorletro.dailyRead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.UnitReportInfoBean;
import com.dorletro.common.UserBean;
import com.dorletro.constant.UserInstance;
import com.dorletro.widget.BaseShareCutView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ZxingUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class DailyReadUnitShareCutView extends BaseShareCutView {

    ImageView mIvHeader;

    ImageView mIvStar1;

    ImageView mIvStar2;

    ImageView mIvStar3;

    UnicodeTextView mTvName;

    UnicodeTextView mTvDescription;

    UnicodeTextView mTvLeft;

    UnicodeTextView mTvRight;

    UnicodeTextView mTvBtnLeft;

    UnicodeTextView mTvBtnRight;

    UnicodeTextView mTvSlogan;

    ImageView mIvQr;

    public DailyReadUnitShareCutView(Context context) {
        super(context);
    }

    public DailyReadUnitShareCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyReadUnitShareCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // Each cast assumes the view with that id in the inflated layout has that type; an id
        // missing from the layout leaves the field null.
        mIvHeader = (ImageView) findViewById(R.id.iv_header);
        mIvStar1 = (ImageView) findViewById(R.id.star1);
        mIvStar2 = (ImageView) findViewById(R.id.star2);
        mIvStar3 = (ImageView) findViewById(R.id.star3);
        mTvName = (UnicodeTextView) findViewById(R.id.tv_name);
        mTvDescription = (UnicodeTextView) findViewById(R.id.tv_description);
        mTvLeft = (UnicodeTextView) findViewById(R.id.tv_left_unite);
        mTvRight = (UnicodeTextView) findViewById(R.id.tv_right_unite);
        mTvBtnLeft = (UnicodeTextView) findViewById(R.id.tv_left_b_unite);
        mTvBtnRight = (UnicodeTextView) findViewById(R.id.tv_right_b_unite);
        mTvSlogan = (UnicodeTextView) findViewById(R.id.tv_slogan);
        mIvQr = (ImageView) findViewById(R.id.iv_qr_code);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_daily_unit_read_share;
    }

    public void setData(UnitReportInfoBean.DataBean bean) {
        // The header and name come from the user held by UserInstance, not from the bean, so the
        // card always shows whoever is currently stored there.
        UserBean userBean = UserInstance.getUser();
        new ImageLoadBuilder(getContext())
                .load(userBean.getPhotoUrl())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(mIvHeader)
                .needCache(true)
                .build();
        mTvName.setText(userBean.getEName());
        // Stars are set before the text; initStar only ever switches images on, so it relies on
        // the layout's default images for stars that stay unlit.
        initStar(bean.getStar());
        mTvDescription.setText("在星语课堂完成了\n" + bean.getTopicName() + " " + bean.getTopicDescription());
        // Appending "" turns each count into a String, so the text overload of setText is used
        // instead of an int one.
        mTvLeft.setText(bean.getVocabularyCount() + "");
        mTvRight.setText(bean.getListeningCount() + "");
        mTvBtnLeft.setText(bean.getGrammarCount() + "");
        mTvBtnRight.setText(bean.getSpeakingCount() + "");
        mTvSlogan.setText("成就在于学习，学习在于坚持\n再接再厉，砥砺前行！");
        //设置二维码
        new ImageLoadBuilder(getContext())
                .load(ZxingUtils.createQRcode(bean.getDownloadAppPath(),(int) ResUtil.getDimen(getContext(), R.dimen.x143)))
                .applyRoundedCorners((int) ResUtil.getDimen(getContext(),R.dimen.x5),true,true,true,true)
                .into(mIvQr)
                .build();
    }

    /**
     * Lights the first num stars with ttn_unit_report_star; for example num 2 changes star1 and
     * star2 and leaves star3 as it is. Any value other than 1, 2 or 3, such as 0 or 4, changes
     * nothing, and calling it again with a smaller number does not turn off stars lit earlier.
     */
    private void initStar(int num) {
        if (num == 1){
            mIvStar1.setImageResource(R.drawable.ttn_unit_report_star);
        }else if (num == 2){
            mIvStar1.setImageResource(R.drawable.ttn_unit_report_star);
            mIvStar2.setImageResource(R.drawable.ttn_unit_report_star);
        }else if (num == 3){
            mIvStar1.setImageResource(R.drawable.ttn_unit_report_star);
            mIvStar2.setImageResource(R.drawable.ttn_unit_report_star);
            mIvStar3.setImageResource(R.drawable.ttn_unit_report_star);
        }
    }
}
