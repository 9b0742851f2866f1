/*
 * Shows a list of PlinesBean.DataBean entries in a RecyclerView, where adapter position 0 inflates
 * a header layout with nothing bound to it and every later position inflates an item row filled
 * with two texts and a loaded image. The caller passes the data list at construction and may
 * register an OnItemClickListener. The listener is attached only while a row is being bound, so
 * setting it after rows are bound reaches only rows bound from then on. getItemViewType drives
 * both onCreateViewHolder and onBindViewHolder, which keeps the two in step on the header/item
 * split.
 */
package com.dorletro.home.prelecture.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.PlinesBean;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * The context is held weakly so the adapter does not keep it alive, and get() is called each
     * time a layout is inflated or an image is loaded.
     */
    private WeakReference<Context> mCtxRef;
    private List<PlinesBean.DataBean> mDatas;
    private OnItemClickListener mClickListener;

    public PlinesAdapter(Context context, List<PlinesBean.DataBean> datas) {
        mCtxRef = new WeakReference<>(context);
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_learn_goal, parent, false);
            holder = new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mCtxRef.get()).inflate(R.layout.item_pline, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only item rows are bound, and the header at position 0 stays as inflated. The second
        // text has each full-width semicolon turned into a line break, so "a；b" shows as two
        // lines, and the image load asks for caching.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemViewHolder) holder).mTvWant.setText(mDatas.get(position).getText1());
            ((ItemViewHolder) holder).mTvDes.setText(mDatas.get(position).getText2().replace("；", "\n"));
            //设置图片
            new ImageLoadBuilder(mCtxRef.get()).load(mDatas.get(position).getPhoto()).needCache(true).into(((ItemViewHolder) holder).mIvImage).build();
            if (mClickListener != null) {
                ((ItemViewHolder) holder).mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position this row was bound with, and that position counts
                        // the header, so the first item row reports 1.
                        mClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header takes position 0 out of this count, so a list of n entries gives one header
        // and n-1 item rows.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        //第一个是记事柱标题，第二以后是item条目
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the four views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        UnicodeTextView mTvWant;
        UnicodeTextView mTvDes;
        ImageView mIvImage;
        ConstraintLayout mRoot;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvWant = itemView.findViewById(R.id.tv_want);
            mTvDes = itemView.findViewById(R.id.tv_description);
            mIvImage = itemView.findViewById(R.id.iv_image);
            mRoot = itemView.findViewById(R.id.rootLayout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
