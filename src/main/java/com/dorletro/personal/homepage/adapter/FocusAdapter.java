/*
 * Shows a list of user entries, each with an avatar, a name and either a follow button or a visit
 * time. The button's text, selected state and visibility depend on a fixed mode passed at
 * construction and on whether the list belongs to the viewing user. Clicks on the avatar, name or
 * button reach an OnItemClickListener together with the item position. Each row uses the same
 * layout, and the mode decides what each row shows.
 */
package com.dorletro.personal.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.FansInfoBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter {
    private List<FansInfoBean.ListBean> mDatas;
    /**
     * Holds the context weakly so the adapter does not keep it alive, which means get() can return
     * null once the context is gone.
     */
    private WeakReference<Context> mContextWR;
    private OnItemClickListener mClickListener;
    /**
     * Selects the branch in initFocusText (0 fans, 1 follow, 2 history, 3 followed teacher). It
     * has nothing to do with RecyclerView's own viewType, which onCreateViewHolder ignores.
     */
    private int mViewType = 1;
    /**
     * When false, the follow button is hidden in modes 0 and 1, for lists that belong to another
     * user.
     */
    private boolean isSelfView = true;

    public FocusAdapter(Context context, List<FansInfoBean.ListBean> datas, int viewType) {
        this.mDatas = datas;
        this.mViewType = viewType;
        this.mContextWR = new WeakReference<>(context);
    }

    public FocusAdapter(Context context, List<FansInfoBean.ListBean> datas, int viewType, boolean isSelfView) {
        this(context, datas, viewType);
        this.isSelfView = isSelfView;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same item layout, whatever the mode.
        View view = LayoutInflater.from(mContextWR.get()).inflate(R.layout.item_focus, parent, false);
        return new FocusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FocusViewHolder focusViewHolder = (FocusViewHolder) holder;
        // position is expected to be a valid index into mDatas, whose size getItemCount reports.
        FansInfoBean.ListBean listBean = mDatas.get(position);
        ImageLoadBuilder builder = new ImageLoadBuilder(mContextWR.get());
        builder.load(listBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(focusViewHolder.mIVHead)
                .needCache(true)
                .build();

        focusViewHolder.mTvName.setText(listBean.getEName());
        if (mClickListener != null) {
            // When a listener is set, these lambdas replace the holder's own listener on the
            // avatar and the button and pass the position captured at bind time. The name view
            // keeps the holder's listener, which reads getAdapterPosition.
            focusViewHolder.mIVHead.setOnClickListener(view -> mClickListener.onHeadPhotoClick(view, position));
            focusViewHolder.mButton.setOnClickListener(view -> mClickListener.onFocusClick(view, position));
        }

        initFocusText(listBean, focusViewHolder);
        // Only the last row hides its divider: with 5 items, position 4 gets GONE. The else branch
        // resets recycled rows that were last before.
        if (position == getItemCount() - 1) {
            focusViewHolder.mDivider.setVisibility(View.GONE);
            // Each visibility change is also reported to the tracking agent so its view state
            // matches.
            VdsAgent.onSetViewVisibility(focusViewHolder.mDivider, View.GONE);
        } else {
            focusViewHolder.mDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(focusViewHolder.mDivider, View.VISIBLE);
        }
    }

    private void initFocusText(FansInfoBean.ListBean listBean, FocusViewHolder holder) {
        // The button's text and visibility come only from mViewType and isSelfView, so the same
        // item looks different in different modes.
        switch (mViewType) {
            // FANS
            case 0: {
                if (isSelfView) {
                    // In fans mode the button is always unselected. Only its text varies, showing
                    // mutual follow or plain follow.
                    holder.mButton.setSelected(false);
                    if (listBean.isFollowEachOther()) {
                        holder.mButton.setText(ResUtil.getString(mContextWR.get(), R.string.focus_each_other));
                    } else {
                        holder.mButton.setText(ResUtil.getString(mContextWR.get(), R.string.follow_success));
                    }
                } else {
                    // INVISIBLE keeps the button's space, so rows line up with those where the
                    // button is shown.
                    holder.mButton.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mButton, View.INVISIBLE);
                }
                break;
            }
            // FOLLOW
            case 1: {
                if (isSelfView) {
                    if (listBean.isFollowEachOther()) {
                        // In follow mode the selected state marks the difference: unselected for a
                        // mutual follow, selected for a one-way follow.
                        holder.mButton.setSelected(false);
                        holder.mButton.setText(ResUtil.getString(mContextWR.get(), R.string.focus_each_other));
                    } else {
                        holder.mButton.setSelected(true);
                        holder.mButton.setText(ResUtil.getString(mContextWR.get(), R.string.focuse));
                    }
                } else {
                    holder.mButton.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mButton, View.INVISIBLE);
                }
                break;
            }
            // HISTORY
            case 2: {
                // In history mode the button is removed from the layout and the visit date is
                // shown in its place.
                holder.mButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mButton, View.GONE);
                holder.mTvTime.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.mTvTime, View.VISIBLE);
                holder.mTvTime.setText(listBean.getVisitDate());
                break;
            }
            // FOLLOWED TEACHER
            case 3: {
                // Mode 3 removes the button and does not touch the time view.
                holder.mButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mButton, View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        // 关注
        void onFocusClick(View view, int position);

        // 头像
        void onHeadPhotoClick(View view, int position);
    }

    /**
     * Registers itself on the avatar, the button and the name, then sends each click to the
     * adapter's listener by view ID.
     */
    class FocusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button                   mButton;
        ImageView                mIVHead;
        UnicodeTextView          mTvName;
        UnicodeTextView          mTvTime;
        View                     mDivider;

        public FocusViewHolder(@NonNull View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.ib_focus);
            mIVHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mDivider = itemView.findViewById(R.id.divider);

            mIVHead.setOnClickListener(this);
            mButton.setOnClickListener(this);
            mTvName.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks do nothing while no listener is set.
            if (mClickListener == null) {
                return;
            }
            int position = getAdapterPosition();
            // NO_POSITION comes back when the item has been removed or a layout is pending, so
            // those clicks are dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                // The avatar and the name both count as a head-photo click.
                case R.id.iv_head:
                case R.id.tv_name:
                    mClickListener.onHeadPhotoClick(v, position);
                    break;
                case R.id.ib_focus:
                    mClickListener.onFocusClick(v, position);
                    break;
                default:
            }
        }
    }
}
