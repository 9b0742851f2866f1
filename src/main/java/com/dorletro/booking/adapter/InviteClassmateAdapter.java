/*
 * Binds each classmate row with a check button, round avatar, name and a row of impression tags.
 * The check button does not toggle state in code. It reports the row position to the shared item
 * click listener, with null view and data arguments. The checked mark is redrawn from the bean's
 * isCheck on each bind.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorletro.R;
import com.dorletro.bean.ClassmateBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class InviteClassmateAdapter extends CommonAdapter<ClassmateBean> {
    public InviteClassmateAdapter(Context context, List<ClassmateBean> datas) {
        super(context, R.layout.invite_classmate_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ClassmateBean itemBean, int pos) {
        RadioButton checkBtn = holder.getView(R.id.checkBtn);
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlowLayout);

        checkBtn.setChecked(itemBean.isCheck());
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

        nameTv.setText("" + itemBean.getEName());

        // Rows already invited show their stored check state but cannot be clicked.
        checkBtn.setEnabled(!itemBean.isInvitation());

        //印象
        List<String> labels = itemBean.getLabels();
        // A null label list hides the tag row, while an empty list keeps it visible with no tags.
        // Each label gets a leading "#", and the same white background is passed for both tag
        // states.
        if (null != labels) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            List<String> labelsMol = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                labelsMol.add("#" + labels.get(i));
            }
            tagFlowLayout.setAdapter(new SimpleAdapter<String>(labelsMol,
                    R.layout.invite_tag_text_layout,
                    mContext,
                    R.drawable.white_bg_shape,
                    R.drawable.white_bg_shape));
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }
}
