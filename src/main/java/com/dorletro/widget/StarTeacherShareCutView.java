/*
 * Fills a share-card layout with a teacher's round head photo, a large photo, up to four tag
 * labels, name, introduction and a QR code for a share link. The layout comes from getLayout, and
 * initView looks up and caches the child views in fields. setData reads those fields, so it only
 * works once initView has run. The photos and the QR code are loaded through ImageLoadBuilder,
 * while the text views are set directly.
 */
package com.dorletro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.HomeUserInfoBean;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.syvaNo.util.ImageLoadingRequestListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ZxingUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.List;

public class StarTeacherShareCutView extends BaseShareCutView {

    private ImageView teacherIv;
    private ImageView teacherHeadIv;
    private TextView teacherNameTv;
    private TextView introductionTv;
    /**
     * The four tag labels in layout order; setData writes tag i into slot i.
     */
    private TextView[] tagTvArr;
    private ImageView qrCodeIv;



    public StarTeacherShareCutView(Context context) {
        super(context);
    }


    public StarTeacherShareCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarTeacherShareCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.star_teacher_share_cut_view_layout;
    }


    @Override
    protected void initView(Context context) {
        teacherIv = findViewById(R.id.teacherIv);
        teacherHeadIv = findViewById(R.id.teacherHeadIv);
        qrCodeIv = findViewById(R.id.QRCodeIv);
        teacherNameTv = findViewById(R.id.teacherNameTv);
        introductionTv = findViewById(R.id.introductionTv);
        TextView tagTv1 = findViewById(R.id.tagTv1);
        TextView tagTv2 = findViewById(R.id.tagTv2);
        TextView tagTv3 = findViewById(R.id.tagTv3);
        TextView tagTv4 = findViewById(R.id.tagTv4);
        // The size is fixed at four to match the four tag views in the layout, and setData never
        // indexes past slot 3.
        tagTvArr = new TextView[4];
        tagTvArr[0] = tagTv1;
        tagTvArr[1] = tagTv2;
        tagTvArr[2] = tagTv3;
        tagTvArr[3] = tagTv4;

        // Only the tag labels get the inherited typeface; the name and introduction keep their
        // layout font.
        tagTv1.setTypeface(typeface);
        tagTv2.setTypeface(typeface);
        tagTv3.setTypeface(typeface);
        tagTv4.setTypeface(typeface);

    }


    /**
     * The url argument overrides the teacher's big photo when it is not empty. The listener is
     * attached only to the large-photo request, not to the head or QR requests.
     */
    public void setData(HomeUserInfoBean homeUserInfoBean, List<String> tagList, String url, ImageLoadingRequestListener
            listener) {
        new ImageLoadBuilder(getContext()).load(homeUserInfoBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(teacherHeadIv)
                .build();

        // TextUtils.isEmpty is true for both null and "", so either falls back to getBigPhoto.
        new ImageLoadBuilder(getContext()).load(TextUtils.isEmpty(url) ? homeUserInfoBean.getBigPhoto() : url).into
                (teacherIv).addListener(listener).build();

        // Tags past the fourth are skipped, so a list of six fills slots 0 to 3 and ignores 4 and
        // 5. This loop only makes labels visible and never hides one, so slots without a tag keep
        // their layout visibility.
        for (int i = 0; i < tagList.size(); i++) {
            if (i < 4) {
                tagTvArr[i].setText("" + tagList.get(i));
                tagTvArr[i].setVisibility(View.VISIBLE);
                // Reports the same visibility change to the VdsAgent analytics hook, after the
                // real change.
                VdsAgent.onSetViewVisibility(tagTvArr[i], View.VISIBLE);
            }
        }

        teacherNameTv.setText(""+homeUserInfoBean.getEName());
        introductionTv.setText(""+homeUserInfoBean.getIntroduction());

        // The QR code encodes Api.share_qr_code_url followed by the signed-in user's id from
        // UserInstance, not the teacher's. It is drawn at the x115 dimension and gets x5 rounded
        // corners on all four corners.
        new ImageLoadBuilder(getContext()).load(ZxingUtils.createQRcode(Api.share_qr_code_url +
                UserInstance.getUser().getUserId(), (int) ResUtil
                .getDimen(getContext(), R.dimen.x115))).applyRoundedCorners((int) ResUtil
                .getDimen
                (getContext(),
                R.dimen.x5), true, true, true, true).into(
                qrCodeIv).build();

    }





}
