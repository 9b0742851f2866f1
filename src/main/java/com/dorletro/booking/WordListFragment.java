/*
 * Shows a course's words as a list that cannot scroll, and opens a word's detail screen when a row
 * is tapped. The words come from the fragment argument "bean", which may be an
 * ArrangeCourseInfoBean or a MetroLineCourseNodeBean. initData copies the words into the words
 * list before it builds the adapter over that same list. initEvents then attaches the tap handler,
 * so it relies on mAdapter already being set. When the detail screen returns, the matching word's
 * word-book flag is updated in place.
 */
package com.dorletro.booking;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.dorletro.bean.WordListBean;
import com.dorletro.bean.WordsBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.personal.WordDetailActivity;
import com.dorletro.personal.adapter.WordListAdapter;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.SPUtils;
import com.syvaNo.weight.RecyclerViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单词列表
 */
public class WordListFragment extends SyvaNoFragment {

    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView recyclerView;
    /**
     * The same list object is handed to the adapter. updateData appends to it, and the adapter
     * shows the change once it is notified.
     */
    private List<WordsBean> words = new ArrayList<>();

    private WordListAdapter mAdapter;

    @Override
    protected void initData() {
        // Any other argument type, including a missing "bean", leaves the list empty. getArguments
        // must not be null here.
        Serializable serializable = getArguments().getSerializable("bean");
        if(serializable instanceof ArrangeCourseInfoBean){
            updateData(((ArrangeCourseInfoBean) serializable).getWords());
        }else if(serializable instanceof MetroLineCourseNodeBean){
            updateData(((MetroLineCourseNodeBean) serializable).getWords());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WordListAdapter(mActivity, R.layout.word_list_item_layout,
                words);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemClickListener(new WordListAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int i) {
                // A guest user is not taken to the detail screen. The login dialog appears only
                // when the host is a CourseDetailActivity; in any other host the tap does nothing.
                if (!SPUtils.getInstance("user").getBoolean("isLogin")){
                    if (mActivity instanceof CourseDetailActivity){
                        ((CourseDetailActivity) mActivity).showLoginDialog();
                    }
                    return;
                }
                //单词详情
                if (words != null && words.size() > i) {
                    WordsBean wordsBean = words.get(i);
                    Intent intent = new Intent(mActivity, WordDetailActivity.class);
                    // The detail screen takes a ListBean, so only the word's name, id and language
                    // type are copied across. The word-book flag travels as a separate extra.
                    WordListBean.DataBean.ListBean wordBean = new WordListBean.DataBean.ListBean();
                    wordBean.setWordName(wordsBean.getWordName());
                    wordBean.setWordId(wordsBean.getWordId());
                    wordBean.setWordLanguageType(wordsBean.getWordLanguageType());
                    intent.putExtra("bean",wordBean);
                    intent.putExtra("isExistWordBook",wordsBean.isExistWordBook());
                    intent.putExtra("isOnly",true);
                    // Request code 12 is the value that onActivityResult checks for.
                    startActivityForResult(intent, 12);
                }
            }

            @Override
            public void onDelete(int i) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK reply to request 12 is applied. A missing isExistWordBook extra counts
        // as false.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK){
            notifyData(data.getStringExtra("word"),data.getBooleanExtra("isExistWordBook",false));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //单词是否已添加到单词本
    private void notifyData(String word, boolean isExist) {
        // TextUtils.isEmpty already returns true for null, so a null word and an empty word both
        // return early.
        if (word == null || TextUtils.isEmpty(word)){
            return;
        }
        // The match ignores case and updates every entry that matches, so "Apple" and "apple" both
        // receive the new flag.
        for (WordsBean bean : words){
            if (word.equalsIgnoreCase(bean.getWordName())){
                bean.setExistWordBook(isExist);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_list_layout;
    }

    @Override
    protected BasePresenter initViews() {
        return null;
    }

    /**
     * This appends rather than replaces, so calling it twice with the same words duplicates them.
     * If it runs before the adapter exists, only the list changes, and the adapter reads that list
     * when initData creates it.
     */
    public void updateData(List<WordsBean> wordsBeans){
        words.addAll(wordsBeans);
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
