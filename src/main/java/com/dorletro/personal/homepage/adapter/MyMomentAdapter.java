/*
 * Shows a user's moments in a RecyclerView. Each row has an avatar, a name, optional expandable
 * text, a three-column image grid, like and comment counts and a relative post time.
 * onBindViewHolder fills a MomentViewHolder from the shared moment list and calls onBindImages to
 * build the nested image grid. Taps on row controls, and on images through the nested
 * ImagesAdapter, become adapter positions for one ClickListener. That listener is read only when a
 * tap happens, so it can be set or replaced at any time. The Context is held weakly and read on
 * each inflate, image load and resource lookup.
 */
package com.dorletro.personal.homepage.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.MyMomentsBean;
import com.dorletro.widget.ExpandTextView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyMomentAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to this list show up here; onBindViewHolder
     * and getItemCount index straight into it.
     */
    private ArrayList<MyMomentsBean.MomentBean> mDatas;
    /**
     * Lets the adapter reach the Context without keeping it alive, so every use goes through
     * get().
     */
    private WeakReference<Context> mWkrfContext;
    private ClickListener mClickListener;

    /**
     * Empties the list in place but does not notify the RecyclerView; the displayed rows change
     * only after a separate notify call.
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public void setOnClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * The list is stored as given, not copied, so the caller and the adapter share one list.
     */
    public MyMomentAdapter(Context context, ArrayList<MyMomentsBean.MomentBean> list) {
        mDatas = list;
        mWkrfContext = new WeakReference<>(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets layout params from the
        // RecyclerView while the RecyclerView still adds it itself.
        View view = LayoutInflater.from(mWkrfContext.get())
                .inflate(R.layout.item_my_moment, parent, false);
        return new MomentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a MomentViewHolder for every view
        // type.
        MomentViewHolder viewHolder = (MomentViewHolder) holder;
        MyMomentsBean.MomentBean momentBean = mDatas.get(position);
        // Sets up or hides the image grid before the text fields are filled.
        onBindImages(position, viewHolder, momentBean);
        new ImageLoadBuilder(mWkrfContext.get())
                .load(momentBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(viewHolder.mHeader)
                .needCache(true)
                .build();
        viewHolder.mTvName.setText(momentBean.getSenderName());
        if (!TextUtils.isEmpty(momentBean.getSubject())) {
            viewHolder.mTvContent.setMultiText(momentBean.getSubject());
            viewHolder.mTvContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvContent, View.VISIBLE);
        } else {
            viewHolder.mTvContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.mTvContent, View.GONE);
        }
        // For example, 12 likes shows "12", while 0 falls through to the homepage_like string;
        // comment counts below follow the same rule.
        int likeTimes = momentBean.getLikeTimes();
        if (likeTimes != 0) {
            // 服务器返回数字为0时显示文字
            viewHolder.mTvHeartNum.setText(likeTimes + "");
        } else {
            viewHolder.mTvHeartNum.setText(ResUtil.getString(mWkrfContext.get(),
                    R.string.homepage_like));
        }

        int commentTimes = momentBean.getCommentTimes();
        if (commentTimes != 0) {
            // 服务器返回数字为0时显示文字
            viewHolder.mTvCommentNum.setText(commentTimes + "");
        } else {
            viewHolder.mTvCommentNum.setText(ResUtil.getString(mWkrfContext.get(),
                    R.string.homepage_comment));
        }
        // Turns the create time into a span relative to now, so the same moment shows different
        // text when it is bound again later.
        String time = TimeUtils.getFriendlyTimeSpanByNow(momentBean.getCreateTime());
        viewHolder.mTvPostTime.setText(time);

        // Only the heart icon's glyph and colour follow this flag; the like count above does not.
        boolean isLike = momentBean.isLike();
        viewHolder.setSelfCommentLikeState(isLike);
    }

    /**
     * Binds the nested grid for one moment, hiding it when the moment has no images. A new manager
     * and a new ImagesAdapter are made on every bind, so a recycled row never keeps a previous
     * moment's images.
     */
    private void onBindImages(int fatherPosition, MomentViewHolder viewHolder, MyMomentsBean.MomentBean
            momentBean) {
        // Three columns, so, for example, five images lay out as rows of three and two.
        GridLayoutManager manager = new GridLayoutManager(mWkrfContext.get(), 3);
        List<MyMomentsBean.MomentBean.DynamicAlbumsBean> dynamicAlbums =
                momentBean.getDynamicAlbums();
        // A null list and an empty list are treated the same, and both remove the grid from
        // layout.
        if (dynamicAlbums == null || dynamicAlbums.size() == 0) {
            viewHolder.mRecyclerImages.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.mRecyclerImages, View.GONE);
        } else {
            viewHolder.mRecyclerImages.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.mRecyclerImages, View.VISIBLE);

            ImagesAdapter adapter = new ImagesAdapter(mWkrfContext.get(), dynamicAlbums);
            // fatherPosition is the row position captured at bind time, and position is the image
            // index inside the grid. Both go to onMomentImageClick only if a listener is set when
            // the tap happens.
            adapter.setClickListener((int position) -> {
                if (mClickListener != null) {
                    mClickListener.onMomentImageClick(fatherPosition, position);
                }
            });
            viewHolder.mRecyclerImages.setLayoutManager(manager);
            viewHolder.mRecyclerImages.setAdapter(adapter);

            // A new decoration is added to the grid on every bind that has images.
            viewHolder.mRecyclerImages.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Only a child without a tag gets the top spacing from y8. The tag is then
                    // set, so later offset passes on that same child view add no top spacing.
                    if (view.getTag() == null) {
                        outRect.top = (int) ResUtil.getDimen(mWkrfContext.get(), R.dimen.y8);
                    }
                    view.setTag("hasoffset");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up its views once and computes the text width once. It also sends taps on the more,
     * comment, heart, count and avatar views to onClick.
     */
    class MomentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        UnicodeTextView mTvMore;
        UnicodeTextView mTvHeart;
        UnicodeTextView mTvNews;
        UnicodeTextView mTvName;
        UnicodeTextView mTvPostTime;
        UnicodeTextView mTvHeartNum;
        UnicodeTextView mTvCommentNum;

        ExpandTextView mTvContent;
        ImageView mHeader;

        RecyclerView mRecyclerImages;


        public MomentViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerImages = itemView.findViewById(R.id.rv_images);
            mHeader = itemView.findViewById(R.id.iv_header);

            mTvMore = itemView.findViewById(R.id.tv_more);
            mTvHeart = itemView.findViewById(R.id.tv_heart);
            mTvNews = itemView.findViewById(R.id.tv_news);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvPostTime = itemView.findViewById(R.id.tv_time);
            mTvHeartNum = itemView.findViewById(R.id.tv_heart_num);
            mTvCommentNum = itemView.findViewById(R.id.tv_comment_num);

            // The text width is the screen width less two x40 dimensions and one x92 dimension.
            // For example, with a 1080 px screen, 60 px for x40 and 138 px for x92, the width is
            // 1080 - 120 - 138 = 822.
            float screenWidth = ScreenUtils.getScreenWidth(mWkrfContext.get());
            float imageWH_Dp = ResUtil.getDimen(mWkrfContext.get(), R.dimen.x40);
            float margin_Dp = ResUtil.getDimen(mWkrfContext.get(), R.dimen.x92);
            float contentWidth = (screenWidth - 2 * imageWH_Dp) - margin_Dp;
            mTvContent.initWidth((int) contentWidth);

            // Keeps the inner image grid from taking nested scroll events, so scrolling over
            // images moves the outer list.
            mRecyclerImages.setNestedScrollingEnabled(false);

            mTvMore.setOnClickListener(this);
            mTvNews.setOnClickListener(this);
            mTvHeart.setOnClickListener(this);
            mTvCommentNum.setOnClickListener(this);
            mTvHeartNum.setOnClickListener(this);
            mHeader.setOnClickListener(this);
        }

        /**
         * Red filled icon when liked, grey outline icon otherwise. Both branches set colour and
         * text, so a recycled holder never keeps the other state.
         */
        private void setSelfCommentLikeState(boolean isLike) {
            if (isLike) {
                mTvHeart.setTextColor(ResUtil.getColor(mWkrfContext.get(), R.color.red));
                mTvHeart.setText(R.string.fabulous_so_icon);
            } else {
                mTvHeart.setTextColor(ResUtil.getColor(mWkrfContext.get(),
                        R.color.text_999));
                mTvHeart.setText(R.string.fabulous_icon);
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mClickListener == null) return;
            // This may be RecyclerView.NO_POSITION (-1) while the item is being removed or
            // changed; such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The comment icon and the comment count both map to onComment. The heart icon and the
            // like count both map to onHeartClick.
            switch (v.getId()) {
                case R.id.tv_more:
                    mClickListener.onMoreClick(position);
                    break;
                case R.id.iv_header:
                    mClickListener.onHeadClick(position);
                    break;
                case R.id.tv_news:
                case R.id.tv_comment_num: // 评论
                    mClickListener.onComment(position);
                    break;
                case R.id.tv_heart_num:
                case R.id.tv_heart: // 点赞
                    // This holder always reports isSelf as false.
                    mClickListener.onHeartClick(position, false);
                    break;
            }
        }
    }

    /**
     * A single callback target for the adapter. Every method receives the moment's adapter
     * position, and the image callback also receives the image index.
     */
    public interface ClickListener {
        void onHeadClick(int position);

        void onMoreClick(int position);

        void onHeartClick(int position, boolean isSelf);

        void onComment(int position);

        void onMomentImageClick(int fatherPosition, int position);
    }
}
