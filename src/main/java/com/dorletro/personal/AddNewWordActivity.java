/*
 * Lets the user look up a word in English, Japanese, Korean or Spanish, switching between a
 * query-history list and a detail fragment that shows the result. initData adds the detail
 * fragment hidden and asks the presenter for history. A search starts from the keyboard's search
 * action or a history tap, and goes through searchWord, which hides the history and calls the
 * presenter. The presenter answers through SearchResult, which fills and shows the fragment, and
 * loadHistoryResult, which refills mDatas. The radio group picks both the type code from
 * getWordType and the input length cap, and blanking the text returns to the history view.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.HistoryWordBean;
import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.adapter.WordsHistoryAdapter;
import com.dorletro.personal.presenter.AddNewWordPresenter;
import com.dorletro.personal.view.AddNewWordView;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class AddNewWordActivity extends SyvaNoActivity<AddNewWordPresenter> implements AddNewWordView {
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clearHistoryBtn)
    UnicodeButtonView clearHistoryBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.historyTipsTv)
    UnicodeTextView historyTipsTv;
    @BindView(R.id.closeBtn)
    UnicodeTextView closeBtn;
    @BindView(R.id.typeRg)
    RadioGroup typeRg;

    /**
     * Shared with historyAdapter and refilled in place by loadHistoryResult, so the adapter keeps
     * the same list reference.
     */
    private List<HistoryWordBean> mDatas = new ArrayList<>();
    private WordsHistoryAdapter historyAdapter;
    /**
     * Created once in initData and then only shown or hidden, never re-added.
     */
    private WordDetailFragment wordDetailFragment;

    @Override
    public AddNewWordPresenter initView(Bundle savedInstanceState) {
        searchEt.setHint(R.string.please_enter_the_word_to_be_queried);
        return new AddNewWordPresenter(this);
    }

    @Override
    public void initData() {
        // These flags reach WordDetailFragment as arguments; what they change is decided inside
        // that fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExistWordBook", false);
        bundle.putBoolean("isOnly", true);
        bundle.putBoolean("isFromAdd", true);
        wordDetailFragment = new WordDetailFragment();
        wordDetailFragment.setArguments(bundle);
        // Added hidden so it already exists when a result arrives and SearchResult only has to
        // show it; commitAllowingStateLoss lets the transaction run even after state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, wordDetailFragment).hide(wordDetailFragment).commitAllowingStateLoss();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new WordsHistoryAdapter(this, mDatas);
        recyclerView.setAdapter(historyAdapter);

        // First history load; the reply comes back through loadHistoryResult.
        presenter.loadData();

    }

    @Override
    public void initEvent() {
        //搜索单词
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key is handled; any other action returns false so the editor's
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(v);
                String content = searchEt.getText().toString().trim();
                // Blank or whitespace-only input is ignored silently, so the zero-length cases the
                // regexes below would accept never get here.
                if(TextUtils.isEmpty(content)){
                    return false;
                }
                // 103 日语, 104 西班牙语, 105 韩语, 其余为英语
                switch (getWordType()) {
                    case 103:
                        // Japanese input must stay within 10 characters, the same cap the radio
                        // listener sets for japaneseRb.
                        if (!content.matches("^[\\u4e00-\\u9fa5\\u0800-\\u4e00 ]{0,10}$")) {
                            showToast(R.string.study_wordbook_support_Japanese);
                            return false;
                        }
                        break;
                    case 105:
                        typeRg.check(R.id.koreanRb);
                        if (!content.matches("^[\\uac00-\\ud7ff ]{0,10}$")) {
                            showToast(R.string.study_wordbook_support_Korean);
                            return false;
                        }
                        break;
                    case 104:
                        // Spanish input allows up to 30 characters, the same cap the radio
                        // listener sets for spanishRb.
                        if (!content.matches("^[A-z\\u00C0-\\u0178 ]{0,30}$")) {
                            showToast(R.string.study_wordbook_support_Spanish);
                            return false;
                        }
                        break;
                    default:
                        //只能是英文和空格
                        if (!content.matches("^[A-Za-z ]+$")) {
                            showToast(R.string.study_wordbook_support_English);
                            return false;
                        }
                        // The default branch also covers the case where no button is checked,
                        // because getWordType then returns 102. Checking englishRb makes the group
                        // match the type actually searched.
                        typeRg.check(R.id.englishRb);
                        break;
                }


                // The type is read again after any check() above; in the default branch it is
                // still 102.
                searchWord(content, getWordType());
                // Returning true consumes the search action.
                return true;

            }
            return false;
        });

        //输入字符变化监听
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().trim();
                // The cancel button shows only while there is non-blank text.
                cancelBtn.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                // Blank text means going back to history: the close button and error tips are
                // hidden, history is reloaded and the detail fragment is hidden.
                if (TextUtils.isEmpty(content)) {
                    //清理输入内容后，把关闭按钮隐藏，显示历史记录
                    closeBtn.setVisibility(View.GONE);
                    hideErrorTips();
                    showHistoryView();
                }


            }
        });


        //历史记录点击事件
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // Guards against a position beyond a list that loadHistoryResult may have
                // refilled.
                if (mDatas != null && mDatas.size() > position) {
                    HistoryWordBean item = mDatas.get(position);
                    String word = item.getWord();
                    searchEt.setText(word);
                    searchEt.selectAll();
                    // Searches with the type stored on the history item rather than the checked
                    // button, then moves the radio group to match.
                    searchWord(word, item.getWordType());

                    // This is the reverse of getWordType's mapping, and any unknown code falls
                    // back to English.
                    switch (item.getWordType()) {
                        case 103:
                            typeRg.check(R.id.japaneseRb);
                            break;
                        case 105:
                            typeRg.check(R.id.koreanRb);
                            break;
                        case 104:
                            typeRg.check(R.id.spanishRb);
                            break;
                        default:
                            typeRg.check(R.id.englishRb);
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

        //监听类型变化设置
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 50 is the cap for English and for any other id. Japanese and Korean get 10 and
                // Spanish 30, matching the regex limits in the search handler.
                int lengthLimit = 50;
                switch (checkedId) {
                    case R.id.japaneseRb:
                    case R.id.koreanRb:
                        lengthLimit = 10;
                        break;
                    case R.id.spanishRb:
                        lengthLimit = 30;
                        break;
                }

                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)};
                // setFilters replaces every existing filter on the field with this single length
                // filter.
                searchEt.setFilters(filters);
            }
        });

    }

    /**
     * Maps the checked radio button to a word type code. No selection (-1) and unknown ids both
     * give 102, the same as English.
     */
    private int getWordType() {
        int checkedRadioButtonId = typeRg.getCheckedRadioButtonId();
        switch (checkedRadioButtonId){
            case R.id.japaneseRb:
                return 103;
            case R.id.koreanRb:
                return 105;
            case R.id.englishRb:
                return 102;
            case R.id.spanishRb:
                return 104;
            default:
                return 102;

        }
    }


    /**
     * Reloads history from the presenter each time, shows the list and bottom bar, and hides the
     * detail fragment.
     */
    private void showHistoryView() {
        presenter.loadData();
        recyclerView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        getSupportFragmentManager().beginTransaction().hide(wordDetailFragment).commitAllowingStateLoss();
    }

    /**
     * Hides only the list and bottom bar; the fragment becomes visible later, when SearchResult
     * runs.
     */
    private void hideHistoryView() {
        recyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Clearing the text through cancelBtn fires afterTextChanged, which returns to the history
     * view. backTv and closeBtn both close the screen.
     */
    @OnClick({R.id.cancelBtn, R.id.clearHistoryBtn, R.id.closeBtn, R.id.backTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.cancelBtn:
                searchEt.setText("");
                break;
            case R.id.clearHistoryBtn:
                presenter.clearHistory();
                break;
            case R.id.closeBtn:
                finish();
                break;
        }
    }

    /**
     * Shows the close button, starts the query, then hides history; the result arrives separately
     * through SearchResult.
     */
    private void searchWord(String word, int type) {
        closeBtn.setVisibility(View.VISIBLE);
        presenter.searchWord(word, type);
        hideHistoryView();
    }

    @Override
    public void SearchResult(WordDetailBean.DataBean data, int wordType) {
        // Skips the update if the fragment has not been created yet in initData.
        if (wordDetailFragment != null) {
            wordDetailFragment.queryResult(data, wordType);
            getSupportFragmentManager().beginTransaction().show(wordDetailFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void loadHistoryResult(List<HistoryWordBean> dataList) {
        // A null or empty list hides the clear button and switches the tip text. mDatas is then
        // refilled in place before the adapter is notified.
        recyclerView.setVisibility(View.VISIBLE);
        if (null == dataList || dataList.size() == 0) {
            clearHistoryBtn.setVisibility(View.GONE);
            historyTipsTv.setText(R.string.no_query_record_yet);
        } else {
            clearHistoryBtn.setVisibility(View.VISIBLE);
            historyTipsTv.setText(R.string.recent_query_history);
        }

        mDatas.clear();
        if (dataList != null) {
            mDatas.addAll(dataList);
        }
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // Re-runs the current query with the checked type, but only when the field holds non-blank
        // text.
        String word = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(word)) {
            searchWord(word, getWordType());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_new_word;
    }
}
