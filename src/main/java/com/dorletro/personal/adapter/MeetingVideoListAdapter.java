/*
 * Lists the recorded videos of one course. Every row takes its title and class type from the
 * single course record given to setCourseData, and its validity time from its own video entry. The
 * play button is passed to addViewClickListener with the row position.
 */
package com.dorletro.personal.adapter;

import android.content.Context;

import com.dorletro.R;
import com.dorletro.bean.VideoDataBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MeetingVideoListAdapter extends CommonAdapter<VideoDataBean.DataBean.VideosBean>{

    /**
     * Shared by all rows and only read in convert, so it must be set before rows are bound to show
     * course text.
     */
    private VideoDataBean.DataBean.CourseInfoBean courseInfoBean;

    public MeetingVideoListAdapter(Context context, List<VideoDataBean.DataBean.VideosBean> datas) {
        super(context, R.layout.meeting_video_list_item_layout,datas);
    }

    public void setCourseData(VideoDataBean.DataBean.CourseInfoBean courseInfoBean){
        this.courseInfoBean = courseInfoBean;
    }

    @Override
    public void convert(ViewHolder holder, VideoDataBean.DataBean.VideosBean videosBean, int position) {
        UnicodeTextView meetingNameTv = holder.getView(R.id.meetingNameTv);
        UnicodeTextView typeTv = holder.getView(R.id.typeTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView playBtn = holder.getView(R.id.playBtn);
        // While no course data is set, the name and type views keep whatever text the layout or an
        // earlier binding left in them.
        if(courseInfoBean != null){
            meetingNameTv.setText(""+courseInfoBean.getCourseEName());
            typeTv.setText(""+courseInfoBean.getClassTypeName());
        }
        // The localized label and a full-width colon are placed in front of the raw validity time,
        // which is not reformatted.
        timeTv.setText(ResUtil.getString(mContext,R.string.study_invaild_time)+"："+videosBean.getValidTime());
        addViewClickListener(playBtn,position);
    }
}
