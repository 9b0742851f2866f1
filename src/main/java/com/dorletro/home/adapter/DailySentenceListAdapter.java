/*
 * Binds daily sentence video rows. Each video frame is sized to the screen width at a fixed aspect
 * ratio and shows a cover frame taken from the video's file URL. The row also shows the publish
 * day and month, the view count, and whether the day was punched. Play and share taps go to the
 * base adapter's addViewClickListener with the row position, and the bean is stored as the frame's
 * tag.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.VideoBean;
import com.dorletro.manager.VideoExtractFrameManage;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DailySentenceListAdapter extends CommonAdapter<VideoBean> {

    private final int videoWidth;
    private final int videoHeight;

    public DailySentenceListAdapter(Context context, List<VideoBean> datas) {
        super(context, R.layout.sentence_list_item_layout, datas);
        this.videoWidth = context.getResources().getDisplayMetrics().widthPixels;//height : width = 867 : 750
        // Multiplies before dividing so that integer division loses less. A 1080 px wide screen
        // gives 1080 * 867 / 750 = 1248 px of height.
        this.videoHeight = videoWidth * 867 / 750;
    }

    @Override
    public void convert(ViewHolder holder, VideoBean videoBean, final int position) {
        FrameLayout videoFL = holder.getView(R.id.videoFL);
        ImageView coverIv = holder.getView(R.id.coverIv);
        ImageView playIv = holder.getView(R.id.playIv);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        RelativeLayout controlLayout = holder.getView(R.id.controlLayout);
        LinearLayout shareLayout = holder.getView(R.id.shareLayout);
        UnicodeTextView viewsCountTv = holder.getView(R.id.viewsCountTv);
        UnicodeTextView dayTv = holder.getView(R.id.dayTv);
        UnicodeTextView monthTv = holder.getView(R.id.monthTv);
        LinearLayout punchLayout = holder.getView(R.id.punchLayout);
        // Changes the existing layout params in place, so the frame must already have params from
        // its parent layout.
        ViewGroup.LayoutParams videoFLLP = videoFL.getLayoutParams();
        videoFLLP.width = videoWidth;
        videoFLLP.height = videoHeight;
        videoFL.setLayoutParams(videoFLLP);
        // Makes the bound VideoBean readable from the frame view through getTag.
        videoFL.setTag(videoBean);
        Bitmap videoCoverBitmap = VideoExtractFrameManage.getInstance().getFrame(videoBean.getFileUrl(),coverIv);
        coverIv.setImageBitmap(videoCoverBitmap);
        // Resets these three views to visible on every bind, so the row does not keep visibility
        // set on the holder for an earlier item.
        controlLayout.setVisibility(View.VISIBLE);
        coverIv.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
        // The publish date is parsed as yyyy-MM-dd, then shown as the two-digit day and as an
        // abbreviated month, a dot and the four-digit year.
        long millis = TimeUtils.string2Millis(videoBean.getPublishDate(), "yyyy-MM-dd");
        String dayStr = TimeUtils.millis2String(millis, "dd");
        dayTv.setText("" + dayStr);
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        String monthStr = TimeUtils.millis2String(millis, new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH));
        monthTv.setText("" + monthStr);
        punchLayout.setVisibility(videoBean.isHasPunch()?View.VISIBLE:View.GONE);
        viewsCountTv.setText(videoBean.getViewsCount() + "人已观看");
        addViewClickListener(shareLayout, position);
        addViewClickListener(controlLayout, position);
    }
}
