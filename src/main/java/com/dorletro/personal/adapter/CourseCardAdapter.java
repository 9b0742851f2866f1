/*
 * Lists course cards with an add tile in the first slot. getItemViewType returns the position
 * itself, so only position 0 gets view type 0 and is inflated as the add tile; every other
 * position gets a card holder. Card rows read mData at the same index, so element 0 of the list is
 * never read, and the click callbacks report that index to the listener set through
 * setOnClickListener.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.CourseCardBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CourseCardAdapter extends RecyclerView.Adapter {

  private final LayoutInflater mLayoutInflater;
  private List<CourseCardBean.Data> mData;
  /**
   * May be null; each click handler checks it before calling.
   */
  private OnClickListener mClickListener;

  public CourseCardAdapter(Context context, List<CourseCardBean.Data> data) {
    mLayoutInflater = LayoutInflater.from(context);
    mData = data;
  }

  /**
   * 监听器接口
   */
  public interface OnClickListener {
    void onCardUse(int index);
    void onAddCourseAdd();
    void onDetail(int index);
  }

  public void setOnClickListener(OnClickListener listener) {
    mClickListener = listener;
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    if (viewType == 0) {
      View view = mLayoutInflater.inflate(R.layout.item_add_course_card, parent, false);
      return new AddViewHolder(view);
    } else {
      View view = mLayoutInflater.inflate(R.layout.item_course_card, parent, false);
      return new CourseViewHolder(view);
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (position == 0) {
      AddViewHolder addViewHolder = (AddViewHolder) holder;
      addViewHolder.mIvBg.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mClickListener != null) {
            mClickListener.onAddCourseAdd();
          }
        }
      });
    } else {
      CourseViewHolder viewHolder = (CourseViewHolder) holder;
      // The index is taken once at bind time and captured by both click handlers below, so a later
      // change to the list without rebinding would report the old index.
      final int adapterPosition = viewHolder.getAdapterPosition();
      // 显示详情
      CourseCardBean.DetailDaVOS detailDaVOS =
          mData.get(adapterPosition).getDetailDaVOS().get(0);
      viewHolder.mTvTitle.setText(detailDaVOS.getGiftCardId() + "");
      // 显示时间
      CourseCardBean.Data data = mData.get(adapterPosition);
      // Keeps the text before the first space of each time: a begin of "A x" and an end of "B y"
      // give "A-B"; a time with no space is kept whole, and neither time may be null.
      String time = data.getBeginTime().split(" ")[0] + "-" + data.getEndTime().split(" ")[0];
      viewHolder.mTvTime.setText("有效期：" + time);
      // 按钮事件
      if (data.getHasUsed()) {
        viewHolder.mIvBg.setBackgroundResource(R.drawable.card_disable_bg);
        viewHolder.mBtnUse.setBackgroundResource(R.drawable.gray_bg_shape_r16);
        viewHolder.mBtnUse.setTextColor(Color.WHITE);
        viewHolder.mBtnUse.setText("已使用");
      } else {
        viewHolder.mIvBg.setBackgroundResource(R.drawable.dream_card_bg);
        viewHolder.mBtnUse.setBackgroundResource(R.drawable.white_bg_shape_r16);
        viewHolder.mBtnUse.setTextColor(
            ResUtil.getColor(mLayoutInflater.getContext(), R.color.themeColor));
        viewHolder.mBtnUse.setText("立即使用");
      }
      //使用
      viewHolder.mBtnUse.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mClickListener != null) {
            mClickListener.onCardUse(adapterPosition);
          }
        }
      });
      //详情
      viewHolder.mTvDetail.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (mClickListener != null) {
            mClickListener.onDetail(adapterPosition);
          }
        }
      });
    }
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  /**
   * Returning the position makes each row its own view type, which is how position 0 alone maps to
   * the add layout.
   */
  @Override public int getItemViewType(int i) {
    return i;
  }

  class CourseViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvBg;
    UnicodeTextView mTvTime;
    UnicodeTextView mTvTitle;
    UnicodeTextView mTvDetail;
    UnicodeButtonView mBtnUse;

    public CourseViewHolder(@NonNull View itemView) {
      super(itemView);
      mIvBg = itemView.findViewById(R.id.iv_bg);
      mTvTime = itemView.findViewById(R.id.tv_time);
      mTvTitle = itemView.findViewById(R.id.tv_title);
      mTvDetail = itemView.findViewById(R.id.tv_detail);
      mBtnUse = itemView.findViewById(R.id.btn_use);
    }
  }

  class AddViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvBg;

    public AddViewHolder(@NonNull View itemView) {
      super(itemView);
      mIvBg = itemView.findViewById(R.id.iv_bg);
    }
  }
}
