/*
 * Lists history word beans as rows with the word and its definition text, with the definition
 * flattened onto a single line.
 */
package com.dorletro.personal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.syvaNo.adapter.base.recyclerview.CommonAdapter;
import com.syvaNo.adapter.base.recyclerview.base.ViewHolder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

public class WordsHistoryAdapter extends CommonAdapter<HistoryWordBean> {

    public WordsHistoryAdapter(Context context, List<HistoryWordBean> list) {
        super(context, R.layout.word_history_item_layout, list);
    }


    @Override
    public void convert(ViewHolder holder, HistoryWordBean wordBean, int position) {
        UnicodeTextView wordTv = holder.getView(R.id.wordTv);
        UnicodeTextView cnDefinitionTv = holder.getView(R.id.cnDefinitionTv);

        // Appending an empty string turns a null word into the text "null" instead of passing null
        // to setText.
        wordTv.setText(wordBean.getWord() + "");
        String cnDefinition = wordBean.getCnDefinition();
        // Empty or null definitions clear the view, so a recycled row does not keep the
        // previous row's text.
        if (!TextUtils.isEmpty(cnDefinition)) {
            // Each newline becomes two spaces, so "n. fruit\nv. grow" is displayed as "n. fruit
            // v. grow" on one line.
            cnDefinitionTv.setText(cnDefinition.replaceAll("\n", "  "));
        } else {
            cnDefinitionTv.setText("");
        }
    }

}
