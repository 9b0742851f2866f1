/*
 * Lists comments as rows showing the commenter's avatar, name, expandable text and relative time.
 * A message button is shown only on other people's comments. onBindViewHolder fills a ViewHolder
 * from the shared list. The holder's onClick resolves the tapped row to its CommentBean.ListBean
 * and hands that bean, not a position, to one OnClickListener. The Context is held weakly and read
 * on each inflate, image load and resource lookup.
 */
package com.dorletro.personal.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.CommentBean;
import com.dorletro.widget.ExpandTextView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter {
    private List<CommentBean.ListBean> mData;
    private WeakReference<Context> mWrContext;
    private OnClickListener mListener;

    /**
     * The list is stored as given, so later changes by the caller are seen by getItemCount and
     * binding.
     */
    public ReplyAdapter(Context context, @NonNull List<CommentBean.ListBean> list) {
        mData = list;
        mWrContext = new WeakReference<>(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, unlike the other adapters here, which inflate against the
        // RecyclerView.
        View view = LayoutInflater.from(mWrContext.get()).inflate(R.layout.item_my_reply, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CommentBean.ListBean commentBean = mData.get(position);
        new ImageLoadBuilder(mWrContext.get())
                .load(commentBean.getCommentByPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(viewHolder.mHeader)
                .needCache(true)
                .build();
        viewHolder.mName.setText(commentBean.getCommentByName());
        // The subject is passed straight to the ExpandTextView with no empty check, unlike the
        // moment adapter.
        viewHolder.mContent.setMultiText(commentBean.getSubject());
        viewHolder.mTvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(commentBean.getCreateTime()));
        boolean isMyComment = commentBean.isMyComment();
        // INVISIBLE keeps the message button's space, so rows line up whether or not the comment
        // is the user's own.
        if (isMyComment) {
            viewHolder.mTvMsg.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvMsg, View.INVISIBLE);
        } else {
            viewHolder.mTvMsg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvMsg, View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row views, sets the text width once and sends taps on the more, message and
     * avatar views to onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mHeader;
        UnicodeTextView mName;
        ExpandTextView mContent;
        UnicodeTextView mTvTime;
        UnicodeTextView mTvMore;
        UnicodeTextView mTvMsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeader = itemView.findViewById(R.id.iv_head);
            mName = itemView.findViewById(R.id.tv_name);
            mContent = itemView.findViewById(R.id.tv_reply);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvMore = itemView.findViewById(R.id.tv_more);
            mTvMsg = itemView.findViewById(R.id.tv_msg);

            // Text width is the screen width less two x40 dimensions and one x86 dimension. For
            // example, 1080 - 2*60 - 130 = 830 px if x40 were 60 px and x86 130 px.
            float screenWidth = ScreenUtils.getScreenWidth(mWrContext.get());
            float imageWH_Dp = ResUtil.getDimen(mWrContext.get(), R.dimen.x40);
            float margin_Dp = ResUtil.getDimen(mWrContext.get(), R.dimen.x86);
            float contentWidth = (screenWidth - 2 * imageWH_Dp) - margin_Dp;
            mContent.initWidth((int) contentWidth);
            mTvMore.setOnClickListener(this);
            mTvMsg.setOnClickListener(this);
            mHeader.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mListener == null) return;
            // Rows that are being removed or changed report NO_POSITION, and taps on them are
            // dropped before mData is indexed.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Each case looks the bean up again at tap time, so the listener receives the item at
            // the row's current position.
            switch (v.getId()) {
                case R.id.tv_more:
                    mListener.onMoreClick(mData.get(position));
                    break;
                case R.id.tv_msg:
                    mListener.onMsgClick(mData.get(position));
                    break;
                case R.id.iv_head:
                    mListener.onHeadClick(mData.get(position));
                    break;
            }
        }
    }

    /**
     * The callback receives the comment bean itself, so the receiver does not need access to the
     * adapter's list.
     */
    public interface OnClickListener {
        void onMoreClick(CommentBean.ListBean bean);

        void onMsgClick(CommentBean.ListBean bean);

        void onHeadClick(CommentBean.ListBean bean);
    }
}
