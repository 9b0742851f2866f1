/*
 * Shows partner beans as rows with nickname, mobile number and a circular, cached avatar, and
 * forwards taps on the row or on its delete label to a listener set from outside. Both click
 * handlers report the adapter position the row had when it was bound, and the listener decides
 * what to do with it.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.PartnerBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class PartnerListAdapter extends CommonAdapter<PartnerBean> {


    public PartnerListAdapter(Context context, List<PartnerBean> datas) {
        super(context, R.layout.my_partner_list_item_layout, datas);
    }


    public interface IOnItemClickListener {
        void onClick(int pos);

        void onDelete(int pos);
    }

    /**
     * Stays null until setOnItemClickListener is called; taps before that are dropped by the null
     * checks in convert.
     */
    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, PartnerBean bean, int position) {
        ViewGroup layout = holder.getView(R.id.layout);
        ImageView imageView = holder.getView(R.id.imageView);
        UnicodeTextView nickNameTv = holder.getView(R.id.nickNameTv);
        UnicodeTextView mobileTv = holder.getView(R.id.mobileTv);
        UnicodeTextView deleteTv = holder.getView(R.id.deleteTv);

        nickNameTv.setText(bean.getEName() + "");
        mobileTv.setText(bean.getMobile() + "");
        //加载图片
        new ImageLoadBuilder(mContext)
                .load(bean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(imageView)
                .needCache(true)
                .build();

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled view reports the position of the item it now shows.
        layout.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onClick(position);
            }
        });

        deleteTv.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onDelete(position);
            }
        });


    }
}
