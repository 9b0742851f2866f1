/*
 * Binds chat-style message beans into a row holding two mirrored layouts: messages from the
 * current user use the right-hand views, others use the left-hand views, and only the chosen side
 * is visible. The left side also has a translation button, whose click goes to the adapter's view
 * click listener with the row position, and a translation text that replaces the button once the
 * message has a translation. After the side is chosen, avatar, name, time and content are filled
 * the same way for both sides.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseMsgBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class MessageAdapter extends CommonAdapter<ArrangeCourseMsgBean> {
    public MessageAdapter(Context context, List<ArrangeCourseMsgBean> datas) {
        super(context, R.layout.message_list_item_layout, datas);
    }

    @Override
    public void convert(ViewHolder holder, ArrangeCourseMsgBean msg, int position) {
        RelativeLayout leftLayout = holder.getView(R.id.leftLayout);
        RelativeLayout rightLayout = holder.getView(R.id.rightLayout);
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageView headIv;
        UnicodeTextView nameTv;
        UnicodeTextView timeTv;
        UnicodeTextView contentTv;
        if (msg.isMyself()) {
            rightLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            headIv = holder.getView(R.id.rightHeadIv);
            nameTv = holder.getView(R.id.rightNameTv);
            timeTv = holder.getView(R.id.rightTimeTv);
            contentTv = holder.getView(R.id.rightContentTv);
        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            headIv = holder.getView(R.id.leftHeadIv);
            nameTv = holder.getView(R.id.leftNameTv);
            timeTv = holder.getView(R.id.leftTimeTv);
            contentTv = holder.getView(R.id.contentTv);
            UnicodeButtonView translationBtn = holder.getView(R.id.translationBtn);
            UnicodeTextView translationTv = holder.getView(R.id.translationTv);
            // Registered on every bind, so a recycled row's button always reports the position it
            // is currently bound to.
            addViewClickListener(translationBtn, position);
            if (msg.isTranslate()) {
                translationTv.setText(msg.getTranslate() + "");
            }
            // Both visibilities are set on every bind because rows are recycled; a row that showed
            // a translation must hide it again for a message without one.
            translationBtn.setVisibility(msg.isTranslate() ? View.GONE : View.VISIBLE);
            translationTv.setVisibility(msg.isTranslate() ? View.VISIBLE : View.GONE);
        }

        new ImageLoadBuilder(mContext)
                .load(msg.getSenderPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .build();
        nameTv.setText(msg.getSenderEName() + "");
        timeTv.setText(msg.getCreateTime() + "");
        contentTv.setText(msg.getMContent() + "");
    }
}
