/*
 * Drives a chat-style RecyclerView in which each AiTalkBean's type picks one of four row layouts:
 * a course header, NPC and user voice bubbles, or a horizontal strip of recommended questions with
 * its own inner adapter. setScreenWidth must run before bubbles bind, because it derives the width
 * range that getApplicableWidth uses to size each bubble from its duration. Clicking a bubble or a
 * hint plays its audio through the shared AudioHandleUtils instance and swaps the static sound
 * icon for an animated one until playback completes. Playback start and finish are reported to the
 * NotifyShowListener. The presenter must be set before recommendation rows bind, and playFirstNpc
 * lets outside code animate the NPC bubble bound at position 1.
 */
package com.dorletro.dailyRead.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.AiTalkBean;
import com.dorletro.dailyRead.presenter.AiConversationPresenter;
import com.dorletro.utils.AudioHandleUtils;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对话
 */

public class AiTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the context reachable; every use re-reads it with
     * get(), and the completion callbacks cast it to Activity, so the context passed in must be an
     * Activity.
     */
    private 	WeakReference<Context> mCtxRef;
    /**
     * The caller's list is stored, not copied, so changes the caller makes to it are what the
     * adapter shows once notified.
     */
    private       List<AiTalkBean>       mDatas;
    /**
     * NPC
     */
    public static final int              TYPE_NPC       = 0;
    /**
     * User
     */
    public static final int              TYPE_USER      = 1;
    /**
     * 推荐提问
     */
    public static final int              TYPE_RECOMMAND = 2;
    /**
     * 课程介绍
     */
    public static final int              TYPE_HEADER    = 3;
    /**
     * Optional; every call site checks it for null before calling it.
     */
    public              NotifyShowListener mNotifyListener;
    /**
     * Set the first time position 1 binds as an NPC row and never replaced afterwards, so
     * playFirstNpc keeps addressing that same holder.
     */
    private NpcViewHolder mFirstNpcHolder;
    /**
     * Upper bound on bubble width: the screen width minus the x260 dimension.
     */
    private float mMaxItemWidth;
    private float mMinItemWidth;
    /**
     * Extra bubble width added for each whole second of audio.
     */
    private float mWidthPerSecond;

    public AiTalkAdapter(Context context, List<AiTalkBean> datas) {
        mCtxRef = new WeakReference<>(context);
        mDatas = datas;
    }

    /**
     * Must be set before any recommendation row binds, because that bind reads
     * getIsHintFromNotPass without a null check.
     */
    private AiConversationPresenter mPresenter;

    public void setPresenter(AiConversationPresenter presenter){
        mPresenter = presenter;
    }

    private int mScreenWidth;

    /**
     * Until this runs, the minimum, maximum and per-second widths are all 0, so every bubble would
     * be sized to width 0.
     */
    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        //设置属性
         mMaxItemWidth = mScreenWidth - ResUtil.getDimen(mCtxRef.get(),R.dimen.x260);
        mMinItemWidth = ResUtil.getDimen(mCtxRef.get(),R.dimen.x140);
        mWidthPerSecond = ResUtil.getDimen(mCtxRef.get(),R.dimen.x20);
    }

    /**
     * 数据初始化样式
     */

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each row spans the parent's width and wraps its height, replacing the layout params from
        // inflation.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (viewType == TYPE_NPC) {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_npc, parent,
                    false);
            view.setLayoutParams(lp);
            holder = new NpcViewHolder(view);
        } else if (viewType == TYPE_USER) {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_user, parent,
                    false);
            view.setLayoutParams(lp);
            holder = new UserViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_ai_head, parent,
                    false);
            view.setLayoutParams(lp);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_recommend, parent,
                    false);
            view.setLayoutParams(lp);
            holder = new RecommendViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NPC) {
            // The type is read again for the same position, so each cast matches the holder
            // onCreateViewHolder built for that type.
            onBindNpcViewHolder((NpcViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_USER) {
            onBindUserViewHolder((UserViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            onBindHeader((HeaderViewHolder) holder, position);
        } else {
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            // Recommendation rows are never handed back for reuse, so each one keeps its own inner
            // RecyclerView and adapter.
            viewHolder.setIsRecyclable(false);
            onBindRecommendViewHolder(viewHolder, position);
        }
    }

    private void onBindHeader(@NonNull final HeaderViewHolder holder, final int position) {
        AiTalkBean bean = mDatas.get(position);
        int dimen12 = (int) ResUtil.getDimen(mCtxRef.get(),R.dimen.x12);
        // Rounds all four corners of the cover by x12 and skips the image cache.
        new ImageLoadBuilder(mCtxRef.get())
                .load(bean.getHeadUrl())
                .applyRoundedCorners(dimen12,true,true,true,true)
                .needCache(false)
                .into(holder.mIvCover)
                .build();
        holder.mUnite.setText(bean.getUnite());
        holder.mClassName.setText(bean.getClassName());
    }

    private SpaceItemDecoration mDecoration;
    private AiHintAdapter mAdapter;
    private ArrayList<AiTalkBean> mHintDatas;

    /**
     * The hint list, inner adapter and decoration live in shared fields, so the most recently
     * bound recommendation row decides what every decoration reads; each click handler keeps its
     * own row's list.
     */
    private void onBindRecommendViewHolder(@NonNull final RecommendViewHolder holder, final int position) {
        mHintDatas = mDatas.get(position).getHintList();
        final ArrayList<AiTalkBean> hintDatas = mHintDatas;
        // A fresh inner adapter and decoration are built on every bind of this row.
        mAdapter = new AiHintAdapter(mCtxRef.get(), mHintDatas);
        holder.mRecycler.setLayoutManager(new LinearLayoutManager(mCtxRef.get(), LinearLayoutManager
                .HORIZONTAL, false));
        mDecoration = new SpaceItemDecoration((int) ResUtil.getDimen(mCtxRef.get(),R.dimen.x24));
        mDecoration.setMargin((int) ResUtil.getDimen(mCtxRef.get(),R.dimen.x120));
        // The decoration is added only to a RecyclerView that has none yet; otherwise each rebind
        // would stack another set of offsets.
        if(holder.mRecycler.getItemDecorationCount() == 0) {
            holder.mRecycler.addItemDecoration(mDecoration);
        }
        if(mPresenter.getIsHintFromNotPass()){
            // INVISIBLE rather than GONE keeps the hint's space reserved, so the strip does not
            // shift when the hint toggles.
            holder.mErrorHint.setVisibility(View.VISIBLE);
        }else {
            holder.mErrorHint.setVisibility(View.INVISIBLE);
        }
        holder.mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, final View view1, Object o, int position) {
                // While any clip is playing, clicks are ignored, so only one clip plays at a time.
                if(AudioHandleUtils.getInstance().isPlaying()){
                    return;
                }
                final ImageView soundImg = view1.findViewById(R.id.iv_sound);
                final ImageView soundAnim = view1.findViewById(R.id.iv_sound_anim);

                if (!AudioHandleUtils.getInstance().isPlaying()) {
                    if (mNotifyListener != null) {
                        mNotifyListener.onAudioPlay();
                    }
                    // The clicked position indexes the hint list captured for this row.
                    String audioUrl = hintDatas.get(position).getAudioUrl();
                    AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils
                            .OnPlayListenter() {
                        @Override
                        public void onCompletion(String path) {
                            if (mNotifyListener != null) {
                                mNotifyListener.onAudioPlayFinish();
                            }
                            ((Activity) mCtxRef.get()).runOnUiThread(() -> {
                                // Posted through runOnUiThread so the icon swap runs on the main
                                // thread, whichever thread delivers the completion.
                                soundImg.setVisibility(View.VISIBLE);
                                soundAnim.setVisibility(View.INVISIBLE);
                            });
                        }

                        @Override
                        public void onError(String path) {
                            if (mNotifyListener != null) {
                                mNotifyListener.onAudioPlayFinish();
                            }
                        }
                    }, audioUrl);
                    // The icons swap right after playback is requested, and completion swaps them
                    // back.
                    soundImg.setVisibility(View.INVISIBLE);
                    soundAnim.setVisibility(View.VISIBLE);
                } else {
                    soundImg.setVisibility(View.VISIBLE);
                    soundAnim.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void onBindUserViewHolder(@NonNull final UserViewHolder holder, final int position) {
        final AiTalkBean bean = mDatas.get(position);
        ViewGroup.LayoutParams lp = holder.mClDuration
                .getLayoutParams();
        // Both the bubble width and the seconds label come from getApplicableWidth.
        lp.width = getApplicableWidth(holder.mTvDuration, bean);
        holder.mClDuration.setLayoutParams(lp);
        // Loads the animation drawable into the animation view on every bind, so it is ready when
        // the click handler shows it.
        new ImageLoadBuilder(mCtxRef.get())
                .load(R.drawable.sounder_left_anim)
                .into(holder.mTvSoundAnim)
                .needCache(true)
                .build();
        holder.mClDuration.setOnClickListener(view -> {
            if (AudioHandleUtils.getInstance().isPlaying()) {
                return;
            }
            // The animation is shown before the listener is notified and before this bean's audio
            // starts.
            holder.mTvSound.setVisibility(View.INVISIBLE);
            holder.mTvSoundAnim.setVisibility(View.VISIBLE);
            if (mNotifyListener != null) {
                mNotifyListener.onAudioPlay();
            }
            AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils
                    .OnPlayListenter() {
                @Override
                public void onCompletion(String path) {
                    ((Activity) mCtxRef.get()).runOnUiThread(() -> {
                        holder.mTvSound.setVisibility(View.VISIBLE);
                        holder.mTvSoundAnim.setVisibility(View.INVISIBLE);
                    });
                    if (mNotifyListener != null) {
                        mNotifyListener.onAudioPlayFinish();
                    }
                }

                @Override
                public void onError(String path) {
                    if (mNotifyListener != null) {
                        mNotifyListener.onAudioPlayFinish();
                    }
                }
            }, bean.getAudioUrl());
        });

    }




    private void onBindNpcViewHolder(@NonNull final NpcViewHolder holder, final int position) {
        if(mFirstNpcHolder == null && position == 1) {
            mFirstNpcHolder = holder;
        }
        final AiTalkBean bean = mDatas.get(position);
        ViewGroup.LayoutParams lp = holder.mClDuration
                .getLayoutParams();
        lp.width = getApplicableWidth(holder.mTvDuration, bean);
        holder.mClDuration.setLayoutParams(lp);
        holder.mTvTranslation.setText(bean.getTranslation());
        // Toggles the translation between VISIBLE and GONE, so hiding it also removes the space it
        // takes.
        holder.mBtnTranslate.setOnClickListener(view -> {

            if (holder.mTvTranslation
                    .getVisibility() == View.GONE) {
                holder.mTvTranslation.setVisibility(View.VISIBLE);
            } else {
                holder.mTvTranslation.setVisibility(View.GONE);
            }

            if (mNotifyListener != null) {
                // Tells the listener whether the toggled row is the last item; with 5 items, only
                // position 4 passes true.
                mNotifyListener.onNotifyTranslate(position == getItemCount() - 1);
            }

        });
        new ImageLoadBuilder(mCtxRef.get())
                .load(R.drawable.sounder_right_anim)
                .into(holder.mIvSound)
                .needCache(true)
                .build();
        holder.mClDuration.setOnClickListener(view -> {
            if (AudioHandleUtils.getInstance().isPlaying()) {
                return;
            }
            holder.mTvSound.setVisibility(View.INVISIBLE);
            holder.mIvSound.setVisibility(View.VISIBLE);
            if (mNotifyListener != null) {
                mNotifyListener.onAudioPlay();
            }
            AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils
                    .OnPlayListenter() {
                @Override
                public void onCompletion(String path) {
                    ((Activity) mCtxRef.get()).runOnUiThread(() -> {
                        holder.mTvSound.setVisibility(View.VISIBLE);
                        holder.mIvSound.setVisibility(View.INVISIBLE);
                    });
                    if (mNotifyListener != null) {
                        mNotifyListener.onAudioPlayFinish();
                    }
                }

                @Override
                public void onError(String path) {
                    if (mNotifyListener != null) {
                        mNotifyListener.onAudioPlayFinish();
                    }
                }
            }, bean.getAudioUrl());
        });
    }

    /**
     * Does nothing until an NPC row has bound at position 1; true shows the animation view and
     * hides the static icon, false restores them.
     */
    public void playFirstNpc(boolean isPlay){
        if(mFirstNpcHolder == null){
            return;
        }
        if(isPlay){
            mFirstNpcHolder.mTvSound.setVisibility(View.INVISIBLE);
            mFirstNpcHolder.mIvSound.setVisibility(View.VISIBLE);
        }else {
            mFirstNpcHolder.mTvSound.setVisibility(View.VISIBLE);
            mFirstNpcHolder.mIvSound.setVisibility(View.INVISIBLE);
        }
    }

    private int getApplicableWidth(UnicodeTextView tvDuration, AiTalkBean bean) {
        int width;
        // Durations above 1000 are divided by 1000 for the label and the width; with 3000, the
        // label reads 3 and width = 3 * mWidthPerSecond + mMinItemWidth. Any duration up to and
        // including 1000, zero or negative too, shows 1 at the minimum width.
        if(bean.getDuration() > 1000){
            width = (int) (bean.getDuration()/1000 *mWidthPerSecond + mMinItemWidth);
            tvDuration.setText(String.valueOf(bean.getDuration()/1000));
        }else {
            width = (int) mMinItemWidth;
            tvDuration.setText("1");
        }

        // The cap also applies to the minimum-width case, so if the screen is so narrow that the
        // maximum is below the minimum, bubbles take the maximum.
        if(width > mMaxItemWidth) {
            width = (int) mMaxItemWidth;
        }
        return width;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type field is returned directly, so values other than 0, 1 and 3 are treated
        // as recommendation rows.
        return mDatas.get(position).getType();
    }

    public void setNotifyListener(NotifyShowListener notifyListener) {
        mNotifyListener = notifyListener;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap placed before every item after the first.
         */
        private final int space;
        /**
         * Outer padding placed before the first item and after the last.
         */
        private int       mMargin;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Index 0 gets the margin on its left, every later item gets the gap, and the last
            // item also gets the margin on its right; with 3 hints that gives margin, h0, space,
            // h1, space, h2, margin, and a single hint gets the margin on both sides.
            int index = parent.getChildLayoutPosition(view);
            if (index == 0) {
                outRect.left += mMargin;
            } else {
                outRect.left += space;
            }
            if (index == mHintDatas.size() - 1) {
                outRect.right += mMargin;
            }
        }

        public void setMargin(int margin) {
            mMargin = margin;
        }
    }

    public class NpcViewHolder extends RecyclerView.ViewHolder {
        UnicodeTextView mTvTranslation;
        ImageView mTvSound;
        ImageView mTvSoundAnim;
        UnicodeTextView mTvDuration;
        ImageView mBtnTranslate;
        ImageView mIvSound;
        ConstraintLayout mClDuration;


        public NpcViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTranslation = itemView.findViewById(R.id.tv_translation);
            mTvSound = itemView.findViewById(R.id.tv_sound);
            mTvSoundAnim = itemView.findViewById(R.id.iv_sound);
            mTvDuration = itemView.findViewById(R.id.tv_sound_duration);
            mBtnTranslate = itemView.findViewById(R.id.iv_btn_Translate);
            mIvSound = itemView.findViewById(R.id.iv_sound);
            mClDuration = itemView.findViewById(R.id.cl_main_in);

        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout mClDuration;
        UnicodeTextView mTvDuration;
        ImageView mTvSoundAnim;
        ImageView mTvSound;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            mClDuration = itemView.findViewById(R.id.cl_main_in);
            mTvDuration = itemView.findViewById(R.id.tv_sound_duration);
            mTvSoundAnim = itemView.findViewById(R.id.iv_sound);
            mTvSound = itemView.findViewById(R.id.tv_sound);
            
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView  mRecycler;
        ConstraintLayout mErrorHint;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.recyclerView);
            mErrorHint = itemView.findViewById(R.id.cl_hint);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
       UnicodeTextView mUnite;
       UnicodeTextView mClassName;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mUnite = itemView.findViewById(R.id.tv_unit);
            mClassName = itemView.findViewById(R.id.tv_class_name);
        }
    }

    /**
     * onAudioPlay fires just before playback starts, onAudioPlayFinish after completion or error,
     * and onNotifyTranslate after each translation toggle.
     */
    public interface NotifyShowListener {
        void onNotifyTranslate(boolean isLast);

        void onAudioPlay();

        void onAudioPlayFinish();
    }


}
