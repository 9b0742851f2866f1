/*
 * Shows coupons one row each, with amount, id, expiry day and, for unusable coupons, a status
 * label. In gift mode each row also shows a radio button; only the row at checkPosition is
 * checked, and a tap on the button reports the row position to the base adapter's item listener.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.CouponListBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.TimeUtils;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class CouponListAdapter extends CommonAdapter<CouponListBean.DataBean> {

  /**
   * Selects the row background: 1 for the voucher look, 2 for the dream card look; any other value
   * sets none.
   */
  private int type = 1;
  private final boolean isGift;

  /**
   * -1 means no row is checked.
   */
  private int checkPosition = -1;

  public CouponListAdapter(Context context, List<CouponListBean.DataBean> data, boolean isGift) {
    super(context, R.layout.coupon_list_item_layout, data);
    this.isGift = isGift;
  }

  @Override
  public void convert(ViewHolder holder, CouponListBean.DataBean dataBean, final int position) {
    RelativeLayout layout = holder.getView(R.id.layout);
    RadioButton checkBtn = holder.getView(R.id.checkBtn);
    UnicodeTextView amountTv = holder.getView(R.id.amountTv);
    UnicodeTextView codeTv = holder.getView(R.id.codeTv);
    UnicodeTextView timeTv = holder.getView(R.id.timeTv);
    UnicodeTextView stateTv = holder.getView(R.id.stateTv);
    amountTv.setText("¥" + dataBean.getDenomination());
    codeTv.setText(dataBean.getCouponId() + "");
    // 旧格式转新格式
    long useTimeLong = TimeUtils.string2Millis(dataBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
    timeTv.setText(ResUtil.getString(mContext, R.string.valid_until) + "："
        + TimeUtils.millis2String(useTimeLong, "yyyy-MM-dd"));
    checkBtn.setVisibility(isGift ? View.VISIBLE : View.GONE);
    // With checkPosition 2, only the row at position 2 is checked; -1 never equals a position, so
    // every row is unchecked.
    checkBtn.setChecked(checkPosition == -1 ? false : checkPosition == position);
    checkBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only the position is passed, the other three arguments are null, and
        // mOnItemClickListener must be set before a tap or this throws.
        mOnItemClickListener.onItemClick(null, null, null, position);
      }
    });
    switch (type) {
      case 1:
        layout.setBackgroundResource(R.drawable.voucher_bg);
        break;
    // 梦想卡
      case 2:
        layout.setBackgroundResource(R.drawable.dream_card_bg);
        break;
    }
    // An unusable coupon overrides the type background and shows its status text only when there
    // is one.
    if (!dataBean.isCanUse()) {
      // 不可用
      layout.setBackgroundResource(R.drawable.coupon_invalid_bg);
      if (TextUtils.isEmpty(dataBean.getCouponStatus())) {
        stateTv.setVisibility(View.GONE);
      } else {
        stateTv.setVisibility(View.VISIBLE);
        stateTv.setText(dataBean.getCouponStatus() + "");
      }
    } else {
      stateTv.setVisibility(View.GONE);
    }
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setCheckPosition(int position) {
    this.checkPosition = position;
  }
}
