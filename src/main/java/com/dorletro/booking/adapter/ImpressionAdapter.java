/*
 * Tag adapter for picking impression labels, where the tag equal to the customize text is a
 * placeholder that becomes a text field. Selecting or clicking the placeholder hides its text and
 * shows the input. The keyboard's next action then either commits the text through changeData or
 * reverts the row and reports cancelInput. Committed texts are kept in addForSelfList so
 * refreshData can put them back, and notifyDataChanged recomputes addPosition after list changes.
 */
package com.dorletro.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.adapter.TagAdapter;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class ImpressionAdapter extends TagAdapter<String> {
    private final Context context;
    /**
     * Index of the placeholder in mTagDatas, or -1 when absent; only notifyDataChanged refreshes
     * it, so direct list edits leave it stale until then.
     */
    private int addPosition = -1;
    private String addText;
    /**
     * Custom texts the user has committed; while it holds fewer than 3 entries a placeholder is
     * appended.
     */
    private List<String> addForSelfList = new ArrayList<>();
    private IOnInputChangeListener onInputChangeListener;

    public ImpressionAdapter(List<String> mDatas, Context context) {
        super(mDatas);
        // addText must be set before getAddPosition runs, since the search compares every tag
        // against it.
        addText = ResUtil.getString(context, R.string.customize);
        addPosition = getAddPosition();
        this.context = context;
    }

    @Override
    public void notifyDataChanged() {
        addPosition = getAddPosition();
        super.notifyDataChanged();
    }

    //自定义的位置
    private int getAddPosition() {
        // The loop never breaks, so if the placeholder text appears twice the last index wins.
        int pos = -1;
        for (int i = 0; i < mTagDatas.size(); i++) {
            if (addText.equals(mTagDatas.get(i))) {
                pos = i;
            }
        }
        return pos;
    }

    @Override
    public View getView(FlowLayout parent, int position, String bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_impression_text_layout, parent, false);
        UnicodeTextView textTv = view.findViewById(R.id.textTv);
        UnicodeEditText inputEt = view.findViewById(R.id.inputLabelEt);
        textTv.setText("" + bean);
        inputEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                //收起键盘
                KeyboardUtils.hideSoftInput(v);
                String inputStr = inputEt.getText().toString().trim();
                // Duplicates are checked only against earlier custom entries, not against labels
                // already in the list.
                if (!TextUtils.isEmpty(inputStr) && !addForSelfList.contains(inputStr)) {
                    //加到addForSelfList集合里面
                    changeData(inputStr);
                } else {
                    // An empty input just reverts the row; the toast shows only for a repeated
                    // custom entry.
                    if (addForSelfList.contains(inputStr)) {
                        ToastUtils.getInstance().showInCenter("不能添加相同的内容哦~");
                    }
                    textTv.setVisibility(View.VISIBLE);
                    inputEt.setVisibility(View.GONE);
                    if (null != onInputChangeListener) {
                        onInputChangeListener.cancelInput(position);
                    }
                }
                return true;
            }
            return false;
        });
        return view;
    }

    /**
     * 改变自定义的数据
     */
    private void changeData(String customText) {
        // Without a placeholder position the input is dropped. Otherwise the text overwrites the
        // placeholder in place, and a new placeholder is appended while customs number fewer than
        // three. After the third commit, no placeholder is added.
        if (addPosition != -1 && !TextUtils.isEmpty(customText)) {
            mTagDatas.set(addPosition, customText);
            addForSelfList.add(customText);
            if (addForSelfList.size() < 3) {
                mTagDatas.add(addText);
            }
            if (null != onInputChangeListener) {
                onInputChangeListener.onChange();
            }
        }
    }


    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        UnicodeTextView textTv = view.findViewById(R.id.textTv);
        //如果选中的，不是自定义的那个，变成绿色的圆角背景
        if (position != addPosition) {
            textTv.setBackgroundResource(R.drawable.green_stroke_bg_shape_r60);
            textTv.setTextColor(ResUtil.getColor(context, Config.themeColorResId));
        } else {
            //是自定义的，显示输入框
            UnicodeEditText inputEt = view.findViewById(R.id.inputLabelEt);
            textTv.setVisibility(View.GONE);
            inputEt.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(view);
            inputEt.requestFocus();
        }
    }

    /**
     * Opens the input on a plain click of the placeholder without changing selection styling;
     * other tags are ignored here.
     */
    public void onTagClick(int position, View view) {
        UnicodeTextView textTv = view.findViewById(R.id.textTv);
        //是自定义的，显示输入框
        if (position == addPosition) {
            UnicodeEditText inputEt = view.findViewById(R.id.inputLabelEt);
            textTv.setVisibility(View.GONE);
            inputEt.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(view);
            inputEt.requestFocus();
        }
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        UnicodeTextView textTv = (UnicodeTextView) view.findViewById(R.id.textTv);
        //如果取消选中的，不是自定义的那个，变成白色的背景
        if (position != addPosition) {
            textTv.setBackgroundResource(R.drawable.white_gr_bg_shape_r60);
            textTv.setTextColor(ResUtil.getColor(context, R.color.gr_666));
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<String> data) {
        // Custom entries go in first, then each incoming label removes its first existing copy so
        // it appears once at the end. The placeholder goes last, and notifyDataChanged recomputes
        // its index.
        mTagDatas.addAll(addForSelfList);
        if (data != null) {
            //去掉重复数据
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                if (mTagDatas.contains(s)) {
                    mTagDatas.remove(s);
                }
            }
            mTagDatas.addAll(data);
        }
        if (addForSelfList.size() < 3) {
            mTagDatas.add(addText);
        }
        notifyDataChanged();
    }

    public void setOnInputChangeListener(IOnInputChangeListener onInputChangeListener) {
        this.onInputChangeListener = onInputChangeListener;
    }

    public interface IOnInputChangeListener {
        void cancelInput(int position);

        /**
         * 自定义印象内容被编辑了
         */
        void onChange();
    }
}
