/*
 * Adapter over a plain string list whose row layout id is chosen by the caller; binding looks up
 * the row's title, time and content views and sets only the divider visibility.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class NoticeListAdapter extends CommonAdapter<String> {


    public NoticeListAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String str, int position) {
        UnicodeTextView titleTv = holder.getView(R.id.titleTv);
        UnicodeTextView timeTv = holder.getView(R.id.timeTv);
        UnicodeTextView contentTv = holder.getView(R.id.contentTv);
        View line = holder.getView(R.id.line);
        // The divider is hidden only at the last position, so the final row has no trailing line
        // below it.
        line.setVisibility(position < mDatas.size() - 1 ? View.VISIBLE : View.GONE);

    }


}
