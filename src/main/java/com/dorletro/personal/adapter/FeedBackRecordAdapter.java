/*
 * Renders a user's feedback history as rows showing the feedback type, a reformatted submission
 * time, the subject, up to four attachment thumbnails and a list of replies inflated on the fly.
 * convert resets the recyclable parts of a row (thumbnail visibility and reply children) before
 * filling them, because a view holder can be reused for another position. Both the row time and
 * each reply time pass through timeFormat. The four thumbnail views are passed to
 * addViewClickListener with the row position.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.FeedBackHistoryBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class FeedBackRecordAdapter extends CommonAdapter<FeedBackHistoryBean.DataBean.ListBean>{

    public FeedBackRecordAdapter(Context context,List<FeedBackHistoryBean.DataBean.ListBean> datas) {
        super(context,R.layout.feed_back_record_layout,datas);
    }

    @Override
    public void convert(ViewHolder holder, FeedBackHistoryBean.DataBean.ListBean listBean, int position) {
        TextView titleTv = holder.getView(R.id.titleTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);
        ImageView imageIv1 = holder.getView(R.id.imageIv1);
        ImageView imageIv2 = holder.getView(R.id.imageIv2);
        ImageView imageIv3 = holder.getView(R.id.imageIv3);
        ImageView imageIv4 = holder.getView(R.id.imageIv4);
        LinearLayout imageLayout = holder.getView(R.id.imageLayout);
        LinearLayout replyLayout = holder.getView(R.id.replyLayout);

        titleTv.setText(""+listBean.getFeedbackTypeName());
        timeTv.setText(""+timeFormat(listBean.getCreateTime()));
        contentTv.setText(""+listBean.getSubject());
        // Held in an array so that attachment index i maps straight to slot i.
        ImageView[] imageViews = new ImageView[]{imageIv1, imageIv2, imageIv3, imageIv4};
        if(listBean.getFeedBackAttachments() != null && listBean.getFeedBackAttachments().size() != 0){
            imageLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imageLayout, View.VISIBLE);
            // Slots start INVISIBLE rather than GONE. With two attachments, for example, slots 0
            // and 1 become visible and slots 2 and 3 stay hidden but keep their space in the row.
            for (ImageView imageView:imageViews) {
                imageView.setVisibility(View.INVISIBLE);
            }
            List<FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean> feedBackAttachments = listBean.getFeedBackAttachments();
            for (int i = 0;i < feedBackAttachments.size();i++){
                // only as many attachments as there are image slots are shown
                if(i >= imageViews.length){
                    break;
                }
                FeedBackHistoryBean.DataBean.ListBean.FeedBackAttachmentsBean feedBackAttachmentsBean = feedBackAttachments.get(i);
                // pic_error is given as the placeholder for the preview image loaded into slot i.
                new ImageLoadBuilder(mContext).load(feedBackAttachmentsBean.getPreviewAddress()).into(imageViews[i]).placeholder(R.drawable.pic_error).build();
                imageViews[i].setVisibility(View.VISIBLE);
            }

        }else{
            // Without attachments the whole strip is GONE, so slot visibility left over from an
            // earlier binding makes no difference.
            imageLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(imageLayout, View.GONE);
        }

        // Clears the reply views added by an earlier binding of this recycled row; without this,
        // replies from different items would pile up.
        replyLayout.removeAllViews();
        if(listBean.getFeedBackFollows() != null && listBean.getFeedBackFollows().size()!=0){
            replyLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(replyLayout, View.VISIBLE);
            List<FeedBackHistoryBean.DataBean.ListBean.FeedBackFollowsBean> followsBeans = listBean.getFeedBackFollows();
            for (FeedBackHistoryBean.DataBean.ListBean.FeedBackFollowsBean bean:followsBeans) {
                // Replies without a follow user are skipped because getReplyView reads that user's
                // photo and name without a check. If every reply is skipped, the layout stays
                // visible but empty.
                if(bean.getFollowUser() == null){
                    continue;
                }
                View  replyView = getReplyView(bean);
                replyLayout.addView(replyView);
            }
        }else{
            replyLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(replyLayout, View.GONE);
        }

        addViewClickListener(imageIv1,position);
        addViewClickListener(imageIv2,position);
        addViewClickListener(imageIv3,position);
        addViewClickListener(imageIv4,position);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string to millis and prints it again without seconds, so a
     * time of 10:30:45 is shown as 10:30.
     */
    private String timeFormat(String timeStr){
        long millis = TimeUtils.string2Millis(timeStr, "yyyy-MM-dd HH:mm:ss");
        return TimeUtils.millis2String(millis,"yyyy-MM-dd HH:mm");
    }

    /**
     * Inflates one reply row with no parent and fills it with the circle-cropped avatar, a "user
     * type-name" label, the formatted time and the content. The caller adds the row to
     * replyLayout.
     */
    private View getReplyView(FeedBackHistoryBean.DataBean.ListBean.FeedBackFollowsBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.feedback_reply_item_layout, null);
        ImageView replayUserIv = view.findViewById(R.id.replayUserIv);
        UnicodeTextView replayUserNameTv = view.findViewById(R.id.replayUserNameTv);
        UnicodeTextView replyTimeTv = view.findViewById(R.id.replyTimeTv);
        UnicodeTextView replyTv = view.findViewById(R.id.replyTv);
        FeedBackHistoryBean.DataBean.ListBean.FeedBackFollowsBean.FollowUserBean followUser = bean.getFollowUser();
        new ImageLoadBuilder(mContext).load(followUser.getPhoto()).apply(ImageLoadBuilder.Options.Circle).into(replayUserIv).build();
        replayUserNameTv.setText(followUser.getUserTypeName() + "-" + followUser.getEName());
        replyTimeTv.setText(timeFormat(bean.getCreateTime()));
        replyTv.setText(""+bean.getFollowContent());
        return view;
    }

}
