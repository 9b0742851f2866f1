/*
 * Lists the user's service contacts, each with a circle-cropped photo, name, a combined type line,
 * mobile number and email.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.MyServiceBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MyServiceListAdapter extends CommonAdapter<MyServiceBean.DataBean>{

    public MyServiceListAdapter(Context context, List<MyServiceBean.DataBean> datas) {
        super(context, R.layout.my_service_list_item_layout,datas);
    }

    @Override
    public void convert(ViewHolder holder, MyServiceBean.DataBean dataBean, int position) {
        ImageView headIv = holder.getView(R.id.headIv);
        UnicodeTextView nameTv = holder.getView(R.id.nameTv);
        UnicodeTextView typeTv = holder.getView(R.id.typeTv);
        UnicodeTextView mobileTv = holder.getView(R.id.mobileTv);
        UnicodeTextView emailTv = holder.getView(R.id.emailTv);

        // The photo is loaded with the Circle option into headIv; the remaining fields are plain
        // text.
        new ImageLoadBuilder(mContext).load(dataBean.getPhoto()).apply(ImageLoadBuilder.Options.Circle).into(headIv).build();
        nameTv.setText(""+dataBean.getEName());
        // The product-line name and a dash come before the user type only when the name is
        // non-empty. For example, an empty name gives just the user type, while line "A" gives
        // "A-" followed by the type.
        typeTv.setText((TextUtils.isEmpty(dataBean.getPlineTypeName())?"":dataBean.getPlineTypeName()+"-")+dataBean.getUserTypeName());
        // The empty-string prefix turns a missing mobile number or email into text instead of
        // passing null to setText.
        mobileTv.setText(""+dataBean.getMobile());
        emailTv.setText(""+dataBean.getEmail());
    }
}
