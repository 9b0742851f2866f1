/*
 * Builds a share card for a daily sentence on top of BaseShareCutView. getLayout supplies the
 * layout, and initView binds its views and applies the inherited typeface. setData then fills the
 * card from the user in UserInstance and a VideoBean. It shows a round avatar, the user's Chinese
 * and English names, the sentence in English and Chinese, and the publish day and month. It also
 * shows a QR code built from the share URL and the user's id.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.VideoBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.ZxingUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DailySentenceShareCutView extends BaseShareCutView {

    private ImageView imageView;
    private ImageView headIv;
    private TextView contentTv;
    private TextView cNameTv;
    private TextView eNameTv;
    private TextView chineseTv;
    private TextView dayTv;
    private TextView monthTv;
    private ImageView qrCodeIv;


    public DailySentenceShareCutView(Context context) {
        super(context);
    }

    public DailySentenceShareCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailySentenceShareCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        imageView = findViewById(R.id.bgIv);
        headIv = findViewById(R.id.headIv);
        contentTv = findViewById(R.id.contentTv);
        cNameTv = findViewById(R.id.cNameTv);
        eNameTv = findViewById(R.id.eNameTv);
        chineseTv = findViewById(R.id.chineseTv);
        dayTv = findViewById(R.id.dayTv);
        monthTv = findViewById(R.id.monthTv);
        qrCodeIv = findViewById(R.id.QRCodeIv);

        // typeface comes from the base class, and only the sentence text and the day number use
        // it.
        contentTv.setTypeface(typeface);
        dayTv.setTypeface(typeface);
    }

    @Override
    protected int getLayout() {
        return R.layout.daily_sentence_share_cut_view_layout;
    }

    public void setData(VideoBean videoBean) {

        new ImageLoadBuilder(getContext())
                .load(UserInstance.getUser().getPhotoUrl())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv).build();

        cNameTv.setText(""+UserInstance.getUser().getCName());
        eNameTv.setText(""+UserInstance.getUser().getEName());

        // The bean's English name fills the main sentence and its Chinese name fills the line
        // below it.
        contentTv.setText(""+videoBean.getEName());
        String cName = videoBean.getCName();
        chineseTv.setText(""+cName);

        // publishDate must be in yyyy-MM-dd form. It is parsed once, and the same millisecond
        // value is formatted twice: as a two-digit day, and as a month abbreviation, a dot and a
        // four-digit year.
        long timestamp = TimeUtils.string2Millis(videoBean.getPublishDate() , "yyyy-MM-dd");
        String day = TimeUtils.millis2String(timestamp, "dd");
        dayTv.setText(""+day);
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM.yyyy" , Locale.ENGLISH);
        monthTv.setText(""+ TimeUtils.millis2String(timestamp, simpleDateFormat));

        // The QR content is Api.share_qr_code_url followed by the user id. The bitmap is generated
        // at the x112 dimension and shown with x10 rounded corners on all four corners.
        new ImageLoadBuilder(getContext())
                .load(ZxingUtils.createQRcode( Api.share_qr_code_url + UserInstance.getUser().getUserId(), (int)ResUtil.getDimen(
                        getContext(), R.dimen.x112)))
                .applyRoundedCorners((int)ResUtil.getDimen(
                        getContext(), R.dimen.x10), true, true, true, true)
                .into(qrCodeIv).build();
    }

}
