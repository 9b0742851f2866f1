/*
 * Generic row adapter that labels each item with its toString() text and forwards taps on the
 * row's content area and on an optional delete label to a listener, passing the position the row
 * was bound at.
 */
package com.dorletro.personal.adapter;

import android.content.Context;

import com.dorletro.R;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class WordListAdapter<T> extends CommonAdapter<T> {


    public interface IOnItemClickListener {
        void onClick(int pos);

        void onDelete(int pos);
    }

    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WordListAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, T bean, int position) {
        // The content click is wired before the deleteTv check, so layouts without a delete view
        // still report row taps.
        holder.getView(R.id.content).setOnClickListener((v) -> {
            if (null != onItemClickListener) {
                onItemClickListener.onClick(position);
            }
        });
        UnicodeTextView wordTv = holder.getView(R.id.wordTv);

        wordTv.setText(bean.toString() + "");
        UnicodeTextView deleteTv = holder.getView(R.id.deleteTv);
        // A null here means the supplied layout has no deleteTv, and binding ends without a delete
        // handler.
        if (deleteTv == null) {
            return;
        }
        deleteTv.setOnClickListener((v) -> {
            if (null != onItemClickListener) {
                onItemClickListener.onDelete(position);
            }
        });
    }
}
