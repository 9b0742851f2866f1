/*
 * Fills a shareable level-upgrade card with the user's name, an indented message, a background and
 * text color chosen by level band, a level badge, and a QR code for the share link carrying the
 * current user's id. initView binds the views of the layout given by getLayout and applies the
 * inherited typeface to the two text fields; setData then fills them. getContentTextColor and
 * getTitleBg use the same three bands, so the text color always matches the background.
 */
package com.dorletro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.constant.Api;
import com.dorletro.constant.UserInstance;
import com.dorletro.utils.ImageResUtil;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ZxingUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

public class LevelUpgradeShareCutView extends BaseShareCutView {

    private ImageView bgIv;
    private TextView contentTv;
    private TextView nameTv;
    private ScrollView scrollView;
    private RelativeLayout layout;
    private ImageView qrCodeIv;
    private ImageView levelIv;

    public LevelUpgradeShareCutView(Context context) {
        super(context);
    }

    public LevelUpgradeShareCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelUpgradeShareCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        bgIv = (ImageView) findViewById(R.id.bgIv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout = (RelativeLayout) findViewById(R.id.layout);
        qrCodeIv = (ImageView) findViewById(R.id.QRCodeIv);
        levelIv = (ImageView) findViewById(R.id.levelIv);
        contentTv.setTypeface(typeface);
        nameTv.setTypeface(typeface);
    }

    public void setData(String name,String content,String level) {
        // Concatenating with "" shows a null name as the text "null" instead of throwing.
        nameTv.setText(""+name);
        // Four tab characters indent the first line of the message.
        contentTv.setText("\t\t\t\t"+content);
        ImageLoadBuilder builder = new ImageLoadBuilder(getContext());
        builder.load(getTitleBg(level))
                .apply(ImageLoadBuilder.Options.Default).into(bgIv).needCache(true).build();
        contentTv.setTextColor(getResources().getColor(getContentTextColor(level)));
        levelIv.setImageResource(ImageResUtil.getLevel(level));
        // The QR code encodes the share URL with the current user's id appended, at the x115
        // dimension size, with x5 rounded corners on all four corners.
        new ImageLoadBuilder(getContext()).load(ZxingUtils.createQRcode(Api.share_qr_code_url+UserInstance.getUser().getUserId(), (int) ResUtil.getDimen(getContext(),R.dimen.x115)))
                .applyRoundedCorners((int) ResUtil.getDimen(getContext(),R.dimen.x5),true,true,true,true).into(qrCodeIv).build();
    }

    /**
     * "L1"–"L5", "L6"–"L10" and "L11"–"L12" map to three colors, so "L7" gives level_6_10; any
     * other string, such as "l1" or "L13", falls back to the 1–5 color, and a null level throws
     * because a switch on a String dereferences it.
     */
    private int getContentTextColor(String str){
        switch (str){
            case "L1":
            case "L2":
            case "L3":
            case "L4":
            case "L5":
                return R.color.level_1_5;
            case "L6":
            case "L7":
            case "L8":
            case "L9":
            case "L10":
                return R.color.level_6_10;
            case "L11":
            case "L12":
                return R.color.level_11_12;
        }
        return R.color.level_1_5;
    }

    /**
     * Uses the same banding and fallback as getContentTextColor, including the exception on a null
     * level; changing the bands in one method needs the same change in the other.
     */
    private int getTitleBg(String str){
        switch (str){
            case "L1":
            case "L2":
            case "L3":
            case "L4":
            case "L5":
                return R.drawable.level_bg_1_5;
            case "L6":
            case "L7":
            case "L8":
            case "L9":
            case "L10":
                return R.drawable.level_bg_6_10;
            case "L11":
            case "L12":
                return R.drawable.level_bg_11_12;
        }
        return R.drawable.level_bg_1_5;
    }

    @Override
    protected int getLayout() {
        return R.layout.level_upgrade_share_cut_view_layout;
    }
}
