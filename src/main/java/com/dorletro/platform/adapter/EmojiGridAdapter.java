/*
 * Binds a list of emoji models to a recycler grid. Each row inflates item_emoji, and the model's
 * img value is set on the iv_emoji image view as a drawable resource id.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dorletro.platform.R;
import com.dorletro.platform.model.EmojiModel;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;

import java.util.List;

public class EmojiGridAdapter extends CommonAdapter<EmojiModel> {
    public EmojiGridAdapter(Context context, List<EmojiModel> datas) {
        super(context, R.layout.item_emoji, datas);
    }

    @Override
    public void convert(ViewHolder holder, EmojiModel emojiModel, int position) {
        ImageView ivEmoji = holder.getView(R.id.iv_emoji);
        ivEmoji.setImageResource(emojiModel.img);
    }

}
