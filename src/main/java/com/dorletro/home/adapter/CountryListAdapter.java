/*
 * Binds country rows that show a name and a phone code, with a divider below every row except the
 * last. A tap on a row is reported by position to one optional listener. The adapter is typed by
 * T, but each element is cast to Countries.RdataBean.ListBean, so it only works with lists of that
 * type.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.Countries;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * 国家列表
 *
 */
public class CountryListAdapter<T> extends CommonAdapter<T> {

    private IOnItemClickListener onItemClickListener;

    public CountryListAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, T t, final int position) {
        final Countries.RdataBean.ListBean countryBean = (Countries.RdataBean.ListBean) t;
        UnicodeTextView countryNameTv = holder.getView(R.id.wordTv);
        UnicodeTextView countryNumberTv = holder.getView(R.id.numberTv);
        countryNameTv.setText(countryBean.getCName());
        countryNumberTv.setText(countryBean.getPhone());
        View lineView = holder.getView(R.id.line);
        // With 5 items, positions 0 to 3 show the divider and position 4 hides it.
        lineView.setVisibility(position < mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        RelativeLayout itemLayout = holder.getView(R.id.rl_country_item);
        // A new listener is set on every bind and captures that bind's position. The callback gets
        // the position, not the bean, so the caller looks the bean up in its own list.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onClick(position);
            }
        });
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener {
        void onClick(int position);
    }

}
