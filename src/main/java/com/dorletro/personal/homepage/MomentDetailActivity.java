/*
 * Shows one moment passed in through the launching Intent, with its images, author, text, like
 * count and post time. It also lists the moment's comments in a paged list that
 * MomentDetailPresenter fills through the MomentDetailView callbacks. The moment bean read in
 * initData is the shared state: the like and comment callbacks change its counts, so onBackPressed
 * can return the edited bean with the update marker, while onMomentDelete returns the delete
 * marker and the list index instead. The comment list and its adapter are created on the first
 * non-empty page; later page-1 results clear and refill them, and other pages append.
 * Pull-to-refresh reloads from page one, and load-more asks the presenter for the next page.
 */
package com.dorletro.personal.homepage;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.CommentBean;
import com.dorletro.bean.MyMomentsBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.PhotoViewActivity;
import com.dorletro.common.TipsType;
import com.dorletro.dialog.BottomEditWind;
import com.dorletro.dialog.BottomWind;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.homepage.adapter.ImagesAdapter;
import com.dorletro.personal.homepage.adapter.ReplyAdapter;
import com.dorletro.personal.presenter.MomentDetailPresenter;
import com.dorletro.personal.view.MomentDetailView;
import com.dorletro.widget.ExpandTextView;
import com.syvaNo.adapter.base.recyclerview.divider.ListDividerItemDecoration;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情
 */

public class MomentDetailActivity extends SyvaNoActivity<MomentDetailPresenter> implements MomentDetailView, ReplyAdapter.OnClickListener {

    /**
     * Root layout; it anchors every bottom popup and supplies the handler that delayExecute posts
     * to.
     */
    @BindView(R.id.cl_root)
    ConstraintLayout mRootView;
    @BindView(R.id.iv_header)
    ImageView mHeader;
    @BindView(R.id.rv_images)
    RecyclerView mRecyclerImages;
    @BindView(R.id.tv_name)
    UnicodeTextView mTvName;
    @BindView(R.id.tv_content)
    ExpandTextView mTvContent;
    @BindView(R.id.tv_heart)
    UnicodeTextView mTvHeart;
    @BindView(R.id.tv_heart_num)
    UnicodeTextView mTvHeartNum;
    @BindView(R.id.tv_time)
    UnicodeTextView mTvPostTime;
    @BindView(R.id.tv_like)
    UnicodeTextView mTvLike;
    @BindView(R.id.tv_news)
    UnicodeTextView mTvNews;
    @BindView(R.id.tv_more)
    UnicodeTextView mBtnMore;
    @BindView(R.id.comment_title)
    UnicodeTextView mCommentTitle;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcl_comment)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_comment_num)
    UnicodeTextView mTvCommentNum;
    /**
     * Like-related views, shown only while the like count is non-zero.
     */
    @BindView(R.id.group_like)
    Group mLikeGroup;
    @BindView(R.id.divider)
    View divider;


    private ReplyAdapter mReplyAdapter;
    /**
     * Stays null until the first non-empty comment page arrives. ReplyAdapter is built on this
     * same list, so the list is changed in place and the adapter notified, never replaced.
     */
    private ArrayList<CommentBean.ListBean> mCommentList;
    /**
     * Comment total as reported by the server; onCommentDelete lowers it locally by one.
     */
    private int mTotalComment = 0;
    private MyMomentsBean.MomentBean mMomentBean;
    /**
     * Position of the moment in the caller's list, -1 when the extra is absent; it is sent back
     * unchanged in both result Intents.
     */
    private int mMomentIndex;
    /**
     * Home user id from the caller, -1 when absent; onHeadClick compares commenters against it.
     */
    private int mHomeUserId;
    /**
     * Keys shared with the launching screen; the result Intent stores TAG_RESULT_UPDATE or
     * TAG_RESULT_DELETE under TAG_TYPE.
     */
    public static final String TAG_TYPE = "operateType";
    public static final String TAG_RESULT_UPDATE = "resultUpdate";
    public static final String TAG_RESULT_DELETE = "resultDelete";
    public static final String TAG_MOMENT = "moment";
    public static final String TAG_HOMER_USER_ID = "homerUserId";
    public final static String TAG_MOMENT_INDEX = "index";
    /**
     * Top of the comment title, recorded once after the first layout; used as the scroll target
     * after a reply.
     */
    private int mDividerTop = 0;
    /**
     * Set when a reply is sent, so the next page-1 result scrolls to the comments instead of to
     * the top, then cleared there.
     */
    private boolean mReplySend = false;

    @Override
    public MomentDetailPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(ResUtil.getString(this, R.string.homepage_moment_detail));
        divider.setVisibility(View.GONE);
        // Screen width minus x40 on both sides and x92; with a 1080 px screen, x40 at 40 px and
        // x92 at 92 px, this gives 1080 - 80 - 92 = 908, cast to int for the content view.
        float maxTextWidth = ScreenUtils.getScreenWidth(this) - ResUtil.getDimen(this, R.dimen.x40) * 2 - ResUtil.getDimen(this, R.dimen.x92);
        mTvContent.initWidth((int) maxTextWidth);
        return new MomentDetailPresenter(this);
    }

    @Override
    public void initData() {
        // The caller must supply TAG_MOMENT; every later method reads mMomentBean without a null
        // check.
        mMomentBean = (MyMomentsBean.MomentBean) getIntent().getSerializableExtra(TAG_MOMENT);
        mMomentIndex = getIntent().getIntExtra(TAG_MOMENT_INDEX, -1);
        mHomeUserId = getIntent().getIntExtra(TAG_HOMER_USER_ID, -1);
        initMoment();
        //评论
        presenter.initCommentData(mMomentBean.getId());
    }

    private void initMoment() {
        //图
        onBindImages(mMomentBean);
        //头像
        new ImageLoadBuilder(this).load(mMomentBean.getPhoto()).apply(ImageLoadBuilder.Options.Circle).into(mHeader).needCache(true).build();
        //姓名
        mTvName.setText(mMomentBean.getSenderName());
        //内容
        if (TextUtils.isEmpty(mMomentBean.getSubject())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setMultiText(mMomentBean.getSubject());
        }
        //获赞
        updateLikeTime(mMomentBean.getLikeTimes());
        //评论
        updateCommentTime(mMomentBean.getCommentTimes());
        //发表时间
        String strTime = TimeUtils.getFriendlyTimeSpanByNow(mMomentBean.getCreateTime());
        mTvPostTime.setText(strTime);
    }

    /**
     * With 3 likes, the heart count shows "3" and the like label shows "3" plus the suffix; with 0
     * likes, the count shows the plain like label and the group is hidden. The heart icon is
     * redrawn from the bean's like flag, so callers must set that flag before calling.
     */
    private void updateLikeTime(int likeTime) {
        if (likeTime != 0) {
            mLikeGroup.setVisibility(View.VISIBLE);
            mTvHeartNum.setText(likeTime + "");
            mTvLike.setText(likeTime + ResUtil.getString(this, R.string.homepage_like_suffix));
        } else {
            mTvHeartNum.setText(ResUtil.getString(this, R.string.homepage_like));
            mLikeGroup.setVisibility(View.GONE);
        }
        setSelfCommentLikeState(mMomentBean.isLike());
    }

    /**
     * Also writes the count back into the bean so the result from onBackPressed carries it. The
     * title shows the number even when it is 0, while the counter view falls back to a label.
     */
    private void updateCommentTime(int commentTime) {
        LogUtils.i(TAG, "commentTime: " + commentTime);
        if (commentTime != 0) {
            mTvCommentNum.setText(commentTime + "");
        } else {
            mTvCommentNum.setText(ResUtil.getString(this, R.string.homepage_comment));
        }
        mTotalComment = commentTime;
        mMomentBean.setCommentTimes(mTotalComment);
        mCommentTitle.setText(commentTime + ResUtil.getString(this, R.string.homepage_comment_suffix));
    }

    @Override
    public void initEvent() {
        // A refresh restarts at page one; updateComment then sees pageNum 1 and clears the old
        // list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.initCommentData(mMomentBean.getId());
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadMore(mMomentBean.getId());
        });
        // The listener removes itself after its first call, so mDividerTop holds the title's
        // position from the first layout pass only.
        mCommentTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mDividerTop = mCommentTitle.getTop();
                mCommentTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Both indicators are closed because either a refresh or a load-more may have started the
        // request.
        super.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    private void onBindImages(MyMomentsBean.MomentBean moment) {
        //bind images
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        List<MyMomentsBean.MomentBean.DynamicAlbumsBean> dynamicAlbums = moment.getDynamicAlbums();
        // No album, or an empty one, hides the grid and skips the adapter setup.
        if (dynamicAlbums == null || dynamicAlbums.size() == 0) {
            mRecyclerImages.setVisibility(View.GONE);
            return;
        }
        mRecyclerImages.setVisibility(View.VISIBLE);
        ImagesAdapter adapter = new ImagesAdapter(this, dynamicAlbums);
        // Builds the list of original file codes in album order on each click and opens the viewer
        // at the tapped position.
        adapter.setClickListener(position -> {
            ArrayList<String> mImageList = new ArrayList<>();
            for (MyMomentsBean.MomentBean.DynamicAlbumsBean item : dynamicAlbums) {
                mImageList.add(item.getOriginalFileCode());
            }
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putStringArrayListExtra("imageList", mImageList);
            intent.putExtra("index", position);
            startActivity(intent);
        });
        mRecyclerImages.setLayoutManager(layoutManager);
        mRecyclerImages.setAdapter(adapter);
        // A view gets the y8 top gap only while its tag is still null; the tag is set on every
        // call.
        mRecyclerImages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (view.getTag() == null) {
                    outRect.top = (int) ResUtil.getDimen(MomentDetailActivity.this, R.dimen.y8);
                }
                view.setTag("hasoffset");
            }
        });
    }

    public void noMoreData() {
        // Turns off further load-more before closing the indicators.
        refreshLayout.setNoMoreData(true);
        finishRefresh();
    }

    private void setSelfCommentLikeState(boolean isLike) {
        // Liked shows the filled icon in red; not liked shows the outline icon in grey.
        if (isLike) {
            mTvHeart.setTextColor(ResUtil.getColor(this, R.color.red));
            mTvHeart.setText(R.string.fabulous_so_icon);
        } else {
            mTvHeart.setTextColor(ResUtil.getColor(this, R.color.text_999));
            mTvHeart.setText(R.string.fabulous_icon);
        }
    }

    @Override
    public void updateComment(CommentBean commentBean, int pageNum) {
        List<CommentBean.ListBean> commentList = commentBean.getData().getList();
        // An empty page stops loading. The empty-state tip appears only when nothing has been
        // loaded yet, so an empty later page keeps the existing comments.
        if (commentList == null || commentList.size() == 0) {
            noMoreData();
            if (mCommentList == null || mCommentList.size() == 0) {
                showErrorTips(TipsType.empty, R.string.homepage_empty_comment);
            }
            return;
        }
        // The first non-empty page only needs a new list; nothing has been shown yet to clear.
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        } else {
            // A page-1 result on an existing list is a reload: scroll, re-enable load-more, and
            // clear the old items before the new ones are added.
            if (pageNum == 1) {
                if (mReplySend) {
                    // After a reply, jump to the comment title recorded by the layout listener
                    // rather than to the top.
                    mScrollView.scrollTo(0, mDividerTop);
                    mReplySend = false;
                } else {
                    mScrollView.scrollTo(0, 0);
                }
                refreshLayout.setNoMoreData(false);
                mCommentList.clear();
                mReplyAdapter.notifyDataSetChanged();
            }
        }
        //update data
        mCommentList.addAll(commentList);
        //hide error tips view
        hideErrorTips();
        //update comment count
        updateCommentTime(commentBean.getData().getTotalCount());
        //update list
        if (mReplyAdapter == null) {
            // Built only once, on the first non-empty page, with mCommentList as its backing data;
            // later pages only notify it.
            mReplyAdapter = new ReplyAdapter(this, mCommentList);
            mReplyAdapter.setOnClickListener(this);

            // Default item params are full width and wrap height, so comment rows stretch across
            // the list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            mCommentRecyclerView.setVisibility(View.VISIBLE);
            mCommentRecyclerView.setLayoutManager(layoutManager);

            RecyclerView.ItemDecoration dividerItemDecoration = getItemDecoration();
            mCommentRecyclerView.addItemDecoration(dividerItemDecoration);
            mCommentRecyclerView.setAdapter(mReplyAdapter);
        } else {
            mReplyAdapter.notifyDataSetChanged();
        }

    }

    @NonNull
    private RecyclerView.ItemDecoration getItemDecoration() {
        // Vertical divider whose drawable comes from the inset comment divider resource.
        ListDividerItemDecoration dividerItemDecoration = new ListDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false);
        Drawable drawable = getResources().getDrawable(R.drawable.inset_recyclerview_comment_divider);
        dividerItemDecoration.setDrawable(drawable);
        return dividerItemDecoration;
    }

    @Override
    public void onCommentReply() {
    }

    @Override
    public void onCommentDelete(int commentId) {
        //delete local data
        int position = -1;
        // Linear search by comment id; position stays -1 if the id is not in the loaded pages.
        for (int i = 0; i < mCommentList.size(); i++) {
            if (mCommentList.get(i).getId() == commentId) {
                position = i;
                break;
            }
        }
        if (!(position < 0) && (position < mCommentList.size())) {
            mCommentList.remove(position);
            mReplyAdapter.notifyDataSetChanged();
        }
        // The count drops even when the comment was not found locally; with a total of 5, the
        // title then shows 4.
        mTotalComment -= 1;
        updateCommentTime(mTotalComment);
    }

    @Override
    public boolean isDataEmpty() {
        return mCommentList == null || mCommentList.size() == 0;
    }

    @Override
    public void onMomentLikeOrNot(int momentId, boolean isLike) {
        // Adjusts the count by one from the bean's current value: with 4 likes, a like gives 5 and
        // an unlike gives 3.
        int likeTime = isLike ? mMomentBean.getLikeTimes() + 1 : mMomentBean.getLikeTimes() - 1;
        mMomentBean.setLikeTimes(likeTime);
        mMomentBean.setLike(isLike);
        updateLikeTime(mMomentBean.getLikeTimes());
    }

    @Override
    public void onMomentDelete(int momentId) {
        // The delete result carries only the marker and the index, with no moment bean, so the
        // caller removes the moment by position.
        Intent intent = new Intent();
        intent.putExtra(TAG_TYPE, TAG_RESULT_DELETE);
        intent.putExtra(TAG_MOMENT_INDEX, mMomentIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_news, R.id.tv_heart, R.id.tv_heart_num, R.id.tv_more, R.id.tv_comment_num, R.id.cl_like})
    public void onClick(View view) {
        // tv_news and tv_comment_num open the comment composer, heart views toggle the like
        // through the presenter, tv_more deletes or reports, and cl_like opens the list of likers.
        switch (view.getId()) {
            case R.id.tv_news:
            case R.id.tv_comment_num:
                onCommentClick();
                break;
            case R.id.tv_heart:
            case R.id.tv_heart_num:
                presenter.likeOrNotMoment(mMomentBean.getId());
                break;
            case R.id.tv_more:
                onDeleteMoment();
                break;
            case R.id.cl_like:
                Intent intent = new Intent(this, FocusActivity.class);
                intent.putExtra("type", FocusActivity.TYPE_LIKED);
                intent.putExtra("momentId", mMomentBean.getId());
                intent.putExtra("homeUserId", mHomeUserId);
                intent.putExtra("likeUserIds", mMomentBean.getLikeUserId());
                startActivity(intent);
                break;
        }
    }

    private void onDeleteMoment() {
        // Own moments get a delete option behind a confirmation dialog; for anyone else's moment
        // the report screen opens directly.
        if (mMomentBean.isMyComment()) {
            BottomWind bottomWind = new BottomWind(this, getString(R.string.delete));
            bottomWind.setClickListener(() -> {
                PromptDialog promptDialog = new PromptDialog();
                promptDialog.create(this, getString(R.string.remind), getString(R.string.confirm_delete_moment), getString(R.string.think_again), getString(R.string.determine))
                        .setOnClickListener(click -> {
                            promptDialog.cancel();
                            if (!click) {
                                // Deletion runs only when the dialog reports false, and then after
                                // delayExecute's delay.
                                delayExecute(() -> presenter.deleteMoment(mMomentBean.getId()));
                            }
                        });
                bottomWind.dismiss();
            });
            bottomWind.show(mRootView);
        } else {
            report(mMomentBean.getId(), true);
        }
    }

    /**
     * The composer posts a top-level comment on this moment; only its onClick dismisses it.
     */
    private void onCommentClick() {
        BottomEditWind wind = new BottomEditWind(this);
        wind.setClickListener(new BottomEditWind.ClickListener() {
            @Override
            public void onClick() {
                wind.dismiss();
            }

            @Override
            public void onSend(String content) {
                presenter.createComment(mMomentBean.getId(), content);
            }
        });
        wind.show(mRootView);
    }

    @Override
    public void onMoreClick(CommentBean.ListBean comment) {
        // Own comments offer delete behind a confirmation; other comments offer report, passing
        // false for isMoment.
        if (comment.isMyComment()) {
            BottomWind bottomWind = new BottomWind(this, ResUtil.getString(this, R.string.delete));
            bottomWind.setClickListener(() -> {
                PromptDialog promptDialog = new PromptDialog();
                promptDialog.create(this, getString(R.string.remind), getString(R.string.confirm_delete_comment), getString(R.string.think_again), getString(R.string.determine))
                        .setOnClickListener(click -> {
                            promptDialog.cancel();
                            if (!click) {
                                presenter.deleteComment(comment.getDynamicId(), comment.getId());
                            }
                        });
                bottomWind.dismiss();
            });
            bottomWind.show(mRootView);
        } else {
            BottomWind bottomWind = new BottomWind(this, ResUtil.getString(this, R.string.report));
            bottomWind.setClickListener(() -> {
                report(comment.getId(), false);
                bottomWind.dismiss();
            });
            bottomWind.show(mRootView);
        }
    }

    /**
     * reportType is a boolean that marks whether the id is a moment or a comment.
     */
    private void report(int id, boolean isMoment) {
        Intent reportIntent = new Intent(this, ReportActivity.class);
        reportIntent.putExtra("reportId", id);
        reportIntent.putExtra("reportType", isMoment);
        startActivity(reportIntent);
    }

    @Override
    public void onMsgClick(CommentBean.ListBean comment) {
        LogUtils.i("Homer comment:", "" + comment.getSubject());
        // Tapping one's own comment does nothing.
        if (comment.isMyComment()) return;
        BottomEditWind wind = new BottomEditWind(this);
        // For a commenter named N, the hint is "@N:"; sending "hi" strips the first "@" and
        // prefixes 回复, giving "回复N:hi".
        String hint = "@" + comment.getCommentByName() + ":";
        wind.setHint(hint);
        wind.setClickListener(new BottomEditWind.ClickListener() {
            @Override
            public void onClick() {
                wind.dismiss();
            }

            @Override
            public void onSend(String content) {
                // Marks the reply so the following page-1 result scrolls to the comment section.
                mReplySend = true;
                String s = "回复" + hint.replaceFirst("@", "") + content;
                presenter.createComment(comment.getDynamicId(), s);
            }
        });
        wind.show(mRootView);
    }

    @Override
    public void delayExecute(Runnable runnable) {
        // Runs the task on the root view's handler after 3000 ms.
        mRootView.postDelayed(runnable, 3000);
    }

    @Override
    public void onHeadClick(CommentBean.ListBean comment) {
        // No profile is opened when the commenter is the moment's author or the home user.
        if (mMomentBean.getUserId() == comment.getCommentBy() || comment.getCommentBy() == mHomeUserId)
            return;
        go2OtherHomePage(comment.getCommentBy());
    }

    private void go2OtherHomePage(int userId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public void onBackPressed() {
        // Back returns the update marker with the bean, whose like count, like flag and comment
        // count may have changed here, plus the index; the activity ends with finish instead of
        // the default back handling.
        Intent intent = new Intent();
        intent.putExtra(TAG_TYPE, TAG_RESULT_UPDATE);
        intent.putExtra(TAG_MOMENT, mMomentBean);
        intent.putExtra(TAG_MOMENT_INDEX, mMomentIndex);
        setResult(RESULT_OK, intent);
        finish();
    }
}
