/*
 * Shows the user's word book as an alphabetically indexed list, with sticky group headers and a
 * count of words available for pronunciation practice. The presenter loads words and calls back
 * loadWordList. updateData then refills the shared mDatas list, which the adapter, the
 * SuspensionDecoration and the IndexBar all read, so it is changed in place and never replaced.
 * Deleting runs from the adapter's onDelete to presenter.deleteWord, and deleteSuccess then
 * removes the word by name and refreshes the list. Taps open WordDetailActivity for an item,
 * AddNewWordActivity from the search box, or ReadActivity with the filtered words.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.WordListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.TipsType;
import com.dorletro.personal.adapter.WordListAdapter;
import com.dorletro.personal.presenter.WordPresenter;
import com.dorletro.personal.view.WordView;
import com.dorletro.widget.indexView.IndexBar.widget.IndexBar;
import com.dorletro.widget.indexView.suspension.SuspensionDecoration;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词本二级页面
 * */
public class WordActivity extends SyvaNoActivity<WordPresenter> implements WordView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    UnicodeTextView tvSideBarHint;
    @BindView(R.id.searchEt)
    UnicodeEditText searchEt;
    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.cancelBtn)
    UnicodeButtonView cancelBtn;
    @BindView(R.id.pronouncingNumTv)
    TextView pronouncingNumTv;
    @BindView(R.id.bgIv)
    ImageView bgIv;
    /**
     * This exact instance is handed to the adapter, the decoration and the index bar. Reassigning
     * it instead of clearing and refilling it would leave them showing stale data.
     */
    private List<WordListBean.DataBean.ListBean> mDatas = new ArrayList<> ();
    private SuspensionDecoration mDecoration;
    private WordListAdapter mAdapter;
    /**
     * The last list delivered by the presenter. It is null until the first load, and deleteSuccess
     * removes entries from it directly.
     */
    private  List<WordListBean.DataBean.ListBean> wordList;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_word;
    }

    @Override
    public WordPresenter initView(Bundle savedInstanceState) {
        // The search box cannot take focus or show a cursor, so a tap reaches onClick and opens
        // AddNewWordActivity instead of raising the keyboard.
        searchEt.setCursorVisible(false);
        searchEt.setFocusable(false);
        searchEt.setFocusableInTouchMode(false);
        // The practice counter starts at 0 until the first load sets the real count.
        pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice),0));

        return new WordPresenter(this);
    }

    @Override
    public void initData() {
        // loadWordList uses mAdapter, mDecoration and the index bar, which are only created below.
        // The result must therefore arrive after this method has finished.
        presenter.loadData();

        //RecyclerView
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        mAdapter = new WordListAdapter<>(this, R.layout.word_list_item_delete_layout, mDatas);
        recyclerView.setAdapter(mAdapter);
        // The decoration draws sticky group titles from the same mDatas entries shown in the list.
        mDecoration = new SuspensionDecoration(this, mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mDecoration.setmTitleHeight((int) ResUtil.getDimen(this, R.dimen.y60));
        mDecoration.setColorTitleFont(ResUtil.getColor(this,R.color.gr_999));
        mDecoration.setColorTitleBg(ResUtil.getColor(this,R.color.white));
        mDecoration.setTitleFontSize((int) ResUtil.getDimen(this, R.dimen.x28));
        recyclerView.addItemDecoration(mDecoration);
        //indexBar初始化
        mIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


    }


    @Override
    public void loadWordList(List<WordListBean.DataBean.ListBean> words) {
        this.wordList = words;
        // A null filter result shows the empty state and a zero count, and leaves the current list
        // untouched. Otherwise the full, unfiltered list is passed on, and updateData filters it
        // again for the count.
        List<WordListBean.DataBean.ListBean> list = presenter.filterEnglishWord(words);
        if(list == null){
            showErrorTips(TipsType.empty,R.string.have_not_added_any_words_yet,true);
            pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice),0));
        }else{
            updateData(words);
        }
    }

    @Override
    public void deleteSuccess(String wordName) {
        // This is ignored before any list is loaded or when no name is given.
        if(wordList == null || TextUtils.isEmpty(wordName)){
            return;
        }

        // 更新" 删除 "后的 数据
        WordListBean.DataBean.ListBean delBean = null;
        // Only the first entry whose name matches is removed. Any duplicates stay in the list.
        for(WordListBean.DataBean.ListBean bean : wordList){
            if(wordName.equals(bean.getWordName())){
                delBean = bean;
                break;
            }
        }

        if (delBean != null)
            wordList.remove(delBean);

        // The list is refreshed even when no entry matched.
        updateData(wordList);

    }

    private void updateData(List<WordListBean.DataBean.ListBean> words){
        List<WordListBean.DataBean.ListBean> list = presenter.filterEnglishWord(words);
        // The count shows only the filtered words, while the list shows all of them. For example,
        // 10 loaded words of which 7 pass the filter display a count of 7 and 10 rows. This line
        // needs a non-null filter result.
        pronouncingNumTv.setText(String.format(getString(R.string.word_pronunciation_practice),list.size()));
        mDatas.clear();
        mDatas.addAll(words);
        // 更新数据
        mAdapter.notifyDataSetChanged();
        // The index bar gets the refilled list and is redrawn so its letters match the new data.
        mIndexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);

        // An empty word book shows the empty-state tip. Any entries hide it.
        if(mDatas.size() == 0){
            showErrorTips(TipsType.empty,R.string.have_not_added_any_words_yet,true);
        }else{
            hideErrorTips();
        }
    }

    @Override
    public void initEvent() {

        //点击回调
        mAdapter.setOnItemClickListener(new WordListAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // A position outside the current list, for example after a deletion, is ignored.
                if (mDatas == null || mDatas.size() <= pos){
                    return;
                }
                Intent intent = new Intent(WordActivity.this,WordDetailActivity.class);
                intent.putExtra("isExistWordBook",true);
                // With an empty search box, the detail screen gets the whole list plus the tapped
                // position so it can page through it. With search text present, it gets only the
                // tapped word.
                if(TextUtils.isEmpty(searchEt.getText().toString().trim())){
                    intent.putExtra("type","list");
                    intent.putExtra("isOnly",false);
                    intent.putExtra("position",pos);
                    // The cast works because mDatas is created as an ArrayList.
                    intent.putParcelableArrayListExtra("beans",(ArrayList<? extends Parcelable>) mDatas);
                }else{
                    intent.putExtra("isOnly",true);
                    intent.putExtra("type","bean");
                    intent.putExtra("bean",mDatas.get(pos));
                }

                // The same request code 12 is used for the add-word screen.
                startActivityForResult(intent,12);
            }

            @Override
            public void onDelete(int pos) {
                if (mDatas == null || mDatas.size() <= pos){
                    return;
                }
                // The row is not removed here. The list changes only when the presenter reports
                // success through deleteSuccess.
                presenter.deleteWord(mDatas.get(pos));
            }
        });
    }

    @OnClick({R.id.backTv,R.id.pronouncingLayout,R.id.searchEt})
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.searchEt:
                startActivityForResult(new Intent(this, AddNewWordActivity.class), 12);
                break;
            case R.id.backTv:
                finish();
                break;
            case R.id.pronouncingLayout:
                // The practice list is built from the full loaded wordList, not from the displayed
                // mDatas.
                List<WordListBean.DataBean.ListBean> list = presenter.filterEnglishWord(wordList);
                //显示单词卡片
                if(list == null ||list.size() == 0){
                    showToast(R.string.have_not_added_any_words_yet);
                }else{
                    Intent intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("beans", (ArrayList<WordListBean.DataBean.ListBean>) list);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void reloadData() {
        // After the base class handles the reload, the word list is requested again.
        super.reloadData();
        presenter.loadData();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Clearing the search text before reloading means later item taps take the full-list path.
        searchEt.setText("");
        presenter.loadData();
    }
}
