/*
 * Binds one AiTalkBean to each item_ai_hint card, showing its translation as the hint text. Every
 * bind puts the card back in the idle sound state; playback and the sound icon switch are left to
 * the item click listener.
 */
package com.dorletro.dailyRead.adapter;

import android.content.Context;
import android.view.View;

import com.dorletro.R;
import com.dorletro.bean.AiTalkBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

/**
 * Reference answers shown under an AI prompt, one card each with its text and a sound icon. A
 * tap on a card goes to the OnItemClickListener, which plays the card's audio and switches
 * iv_sound / iv_sound_anim itself.
 */
public class AiHintAdapter extends CommonAdapter<AiTalkBean> {

    public AiHintAdapter(Context context, List<AiTalkBean> datas) {
        // item_ai_hint is the card layout for every position; datas is kept by CommonAdapter as
        // the backing list.
        super(context, R.layout.item_ai_hint, datas);
    }

    @Override
    public void convert(ViewHolder holder, AiTalkBean bean, int position) {
        UnicodeTextView hintTv = holder.getView(R.id.tv_hint);
        // The card shows the bean's translation field.
        hintTv.setText(bean.getTranslation());
        // A recycled card starts in the idle state; the playing state belongs to the card that
        // was tapped.
        holder.getView(R.id.iv_sound).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_sound_anim).setVisibility(View.INVISIBLE);
    }
}
