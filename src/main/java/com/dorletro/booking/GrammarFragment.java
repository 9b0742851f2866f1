/*
 * Fragment that shows a list of grammar points, one per line, in grammarTv. initData takes the
 * list from the "bean" argument, which may be an ArrangeCourseInfoBean or a
 * MetroLineCourseNodeBean; any other value leaves the text unset. updateData is public so the text
 * can be replaced later.
 */
package com.dorletro.booking;

import android.text.TextUtils;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.common.SyvaNoFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

import java.io.Serializable;
import java.util.List;

public class GrammarFragment extends SyvaNoFragment {


    @BindView(R.id.grammarTv)
    UnicodeTextView grammarTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grammar_layout;
    }

    @Override
    protected void initData() {
        // The arguments bundle must be set before this runs, or getArguments returns null and this
        // line throws.
        Serializable serializable = getArguments().getSerializable("bean");
        if (serializable instanceof ArrangeCourseInfoBean) {
            updateData(((ArrangeCourseInfoBean) serializable).getCourseGrammar());
        } else if (serializable instanceof MetroLineCourseNodeBean) {
            updateData(((MetroLineCourseNodeBean) serializable).getGramars());
        }
    }

    /**
     * Skips empty or null entries but adds the newline by list index, so a leading empty entry
     * still yields a leading newline: ["", "a", "b"] gives "\na\nb". The list itself must not be
     * null.
     */
    public void updateData(List<String> list) {
        String strText = "";
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            if (!TextUtils.isEmpty(text)) {
                if (i > 0) {
                    text = "\n" + text;
                }

                strText += text;
            }
        }
        grammarTv.setText(strText);
    }

    @Override
    protected BasePresenter initViews() {
        return null;
    }

    @Override
    protected void initEvents() {

    }
}
