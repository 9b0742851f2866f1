/*
 * Binds a RecyclerView list of course videos to a fixed item layout. Each row's cover image and
 * course name come from one shared course-info object set through setCourseData, while the
 * validity time comes from that row's own video bean. A tap on a row's play button is forwarded,
 * with that row's video, to the listener registered through setOnPlayViewClickListener.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class VideoListAdapter extends CommonAdapter<VideoDataBean.DataBean.VideosBean> {
    /**
     * Shared by every row; until it is set, convert leaves the cover and course name views
     * untouched.
     */
    private VideoDataBean.DataBean.CourseInfoBean courseInfoBean;
    private IOnViewClick listener;
    public VideoListAdapter(Context context, List<VideoDataBean.DataBean.VideosBean> datas) {
        super(context, R.layout.video_list_item_layout, datas);
    }

    public void setCourseData(VideoDataBean.DataBean.CourseInfoBean courseInfoBean){
        this.courseInfoBean=courseInfoBean;
    }

    @Override
    public void convert(ViewHolder holder, VideoDataBean.DataBean.VideosBean bean, int position) {
        ImageView coverView=(ImageView) holder.getView(R.id.coverIv);
        UnicodeTextView courseNameView=(UnicodeTextView)holder.getView(R.id.courseNameTv);
        UnicodeTextView timeView=(UnicodeTextView)holder.getView(R.id.timeTv);
        UnicodeTextView playView=(UnicodeTextView)holder.getView(R.id.playBtn);
        if (courseInfoBean!=null){
            // Rounds all four corners with a radius read from the x16 dimension and caches the
            // image.
            new ImageLoadBuilder(mContext).load(courseInfoBean.getCourseCover())
                    .applyRoundedCorners((int) ResUtil.getDimen(mContext,R.dimen.x16),true
                            ,true,true,true)
                    .into(coverView)
                    .needCache(true)
                    .build();
            courseNameView.setText(courseInfoBean.getCourseEName()+"");
        }
        // Label text from resources, then a full-width colon, then the video's valid time.
        timeView.setText(ResUtil.getString(mContext,R.string.study_invaild_time)+"："+bean.getValidTime());
        // The listener field is read when the click happens, so a listener set after rows are
        // bound still receives clicks; while none is set, taps do nothing.
        playView.setOnClickListener(v->{
            if (listener!=null){
                listener.onClick(bean);
            }
        });
    }

    public interface IOnViewClick{
        void onClick(VideoDataBean.DataBean.VideosBean videosBean);
    }

    public void setOnPlayViewClickListener(IOnViewClick listener){
        this.listener=listener;
    }
}
