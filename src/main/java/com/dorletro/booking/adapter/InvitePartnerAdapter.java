/*
 * Binds each partner row with a check button, round avatar, name and a mobile line. Check button
 * clicks pass only the row position to the item click listener. The checked mark is set from
 * isCheck when the row is bound again.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class InvitePartnerAdapter extends CommonAdapter<PartnerBean> {
    public InvitePartnerAdapter(Context context, List<PartnerBean> datas) {
        super(context, R.layout.invite_partner_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, PartnerBean itemBean, int pos) {
        RadioButton checkBtn = holder.getView(R.id.checkBtn);
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView phoneTv = holder.getView(R.id.phoneTv);

        checkBtn.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(null, null, null, pos);
            }
        });
        new ImageLoadBuilder(mContext)
                .load(itemBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .needCache(true)
                .build();

        checkBtn.setChecked(itemBean.isCheck());
        // Partners already invited stay disabled. The mobile line joins the localized label and
        // the number with a full-width colon.
        checkBtn.setEnabled(!itemBean.isInvite());
        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        nameTv.setText("" + itemBean.getEName());
        phoneTv.setText(ResUtil.getString(mContext, R.string.mobile) + "：" + itemBean.getMobile());
    }
}
