/*
 * Hosts a WordDetailFragment that shows either a single word or a pageable list of words, as
 * chosen by the intent's isOnly extra. initData copies the intent extras into fragment arguments,
 * adds the fragment, and registers itself so the fragment can report the current index text, which
 * is shown in entranceTv. No presenter is used.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;

/**
 * 单词详情
 * */
public class WordDetailActivity extends SyvaNoActivity implements WordDetailFragment.OnFragmentStateListener {
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.backTv)
    UnicodeTextView backTv;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.entranceTv)
    UnicodeTextView entranceTv;

    private String dataType = "bean";
    private WordListBean.DataBean.ListBean wordBean;
    private ArrayList<WordListBean.DataBean.ListBean> wordBeans;
    private boolean isExistWordBook = false;// 是否添加单词本
    private boolean isOnly = true; // 只显示单个？
    private int index;
    private boolean hideControl = true;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_word_detail;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.wordbook_details);
        titleTv.setBackgroundResource(R.color.white);
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    public void initData() {

        isExistWordBook = getIntent().getBooleanExtra("isExistWordBook",false);
        // If the extra is missing, the screen uses single-word mode.
        isOnly = getIntent().getBooleanExtra("isOnly",true);
        // If the extra is missing, the start position is 0, which is the first word.
        index = getIntent().getIntExtra("position", 0);

        Bundle arguments = new Bundle();
        arguments.putBoolean("isExistWordBook",isExistWordBook);
        arguments.putBoolean("isOnly",isOnly);
        arguments.putInt("position",index);

        if(isOnly){
            wordBean = getIntent().getParcelableExtra("bean");
            // In single mode there is nothing to page through, so the position indicator is
            // hidden. The analytics agent records the visibility change.
            entranceTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(entranceTv, View.GONE);
            arguments.putParcelable("bean",wordBean);

        }else{
            // In list mode, the received list and the start position are passed on for the
            // fragment to page through.
            wordBeans = getIntent().getParcelableArrayListExtra("beans");
            arguments.putParcelableArrayList("beans",wordBeans);

        }

        WordDetailFragment fragment = new WordDetailFragment();
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.frameLayout,fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, fragment, addTransaction);
        // This commit does not throw if the activity's state has already been saved, but in that
        // case the addition may be lost after the activity is restored.
        addTransaction.commitAllowingStateLoss();
        // The listener is set after the commit. Because commits run asynchronously, this still
        // happens before the fragment is attached.
        fragment.setOnFragmentStateListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onIndexChange(String num) {
        // Concatenating with an empty string turns a null num into the text "null".
        entranceTv.setText(num+"");
    }
}
