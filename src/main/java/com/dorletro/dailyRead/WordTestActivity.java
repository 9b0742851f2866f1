/*
 * Runs the word part of the placement test as a chain of fragments in one container. initView
 * shows the countdown fragment; initData gets the topic either from the intent or through the
 * presenter. Whichever finishes later, the countdown's go2Test or go2NextTopic, starts
 * switchTopic. Each word fragment calls go2Next after saving, which schedules the next
 * switchTopic, and after the last item the presenter's getTopicScode answer comes back to
 * go2NextTopic and opens SpokenTestActivity. mTopicItemList, mCurrentTopicIndex and isCountdowning
 * are the state shared by these callbacks, all on the main thread.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.presenter.WordTestPresenter;
import com.dorletro.dailyRead.view.WordTestView;
import com.dorletro.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the word part of the placement test. A countdown is shown first; then the 101-type items
 * are shown one fragment at a time. After the last one the presenter asks for the scode of the test
 * topic to do next, which is now the paper that the word score leads to, and the spoken test opens
 * with that paper. The word topic comes in the "bean" extra, or, when opened without one, is loaded
 * through the presenter (scode first, then the topic).
 */
public class WordTestActivity extends SyvaNoActivity<WordTestPresenter> implements WordTestView {

    /**
     * Used as the Handler for go2Next's delayed switch, and as the host id for every fragment.
     */
    private FrameLayout mContainer;
    /**
     * The word topic last received; go2Test checks it to know whether items are ready to show.
     */
    private TopicListBean.DataBean mDataBean;
    /**
     * Word items still to show, in list order.
     */
    private final List<TopicInfoBean> mTopicItemList = new ArrayList<>();
    /**
     * Position of the next item to show; switchTopic moves it on.
     */
    private int mCurrentTopicIndex = 0;
    /**
     * Id of the last word item already answered; items up to and including it are skipped.
     */
    private int mTargetTopicItemId;
    /**
     * True until the countdown fragment ends. A topic that arrives before then is only kept.
     */
    private boolean isCountdowning = true;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_word_test;
    }

    @Override
    public WordTestPresenter initView(Bundle savedInstanceState) {
        mContainer = findViewById(R.id.fl_container);
        // The countdown occupies fl_container until the first switchTopic replaces it with a word
        // fragment.
        SpokenCountDownFragment fragment = new SpokenCountDownFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
        return new WordTestPresenter(this);
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, and 0 then matches no item, so every word item
        // is kept.
        mTargetTopicItemId = getIntent().getIntExtra("targetTopicItemId", 0);
        TopicListBean.DataBean bean = (TopicListBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            go2NextTopic(bean);
        } else {
            // Without a bean the presenter's reply arrives later in go2NextTopic, possibly after
            // the countdown has already ended.
            presenter.getTopicScode();
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Receives the test topic: the word part (no scode), or a paper (its scode), which the spoken
     * test takes from its first item. Null (a failed request) leaves the screen, from which the user
     * can quit.
     */
    @Override
    public void go2NextTopic(TopicListBean.DataBean topicInfo) {
        cancelLoadingDialog();
        // A topic with no item list is ignored as well, so the screen stays on whatever it shows
        // now.
        if (topicInfo == null || topicInfo.getTopicItemList() == null) {
            return;
        }
        // Any scode marks a paper rather than the word part; finishing here keeps the back button
        // from returning to the word test.
        if (!TextUtils.isEmpty(topicInfo.getScode())) {
            Intent intent = new Intent(this, SpokenTestActivity.class);
            intent.putExtra("bean", topicInfo);
            startActivity(intent);
            finish();
            return;
        }
        mDataBean = topicInfo;
        mTopicItemList.clear();
        // Keeps the word items after the last answered one; with no answered item (0 or an id
        // not in the list) every word item is kept.
        List<TopicInfoBean> words = new ArrayList<>();
        // For word ids 11, 12, 13 and mTargetTopicItemId 12, 12 is found when words holds one
        // item, so targetPos is 1.
        int targetPos = -1;
        for (TopicInfoBean item : topicInfo.getTopicItemList()) {
            // Only items of questionsType 101 are kept; items of other types in the same topic are
            // dropped.
            if (item.getQuestionsType() == 101) {
                if (item.getId() == mTargetTopicItemId) {
                    targetPos = words.size();
                }
                words.add(item);
            }
        }
        // With targetPos 1 and three words, subList(2, 3) keeps only id 13; if the answered item
        // is the last word the list is empty, and the first switchTopic asks for the paper
        // straight away.
        mTopicItemList.addAll(targetPos == -1 ? words : words.subList(targetPos + 1, words.size()));
        mCurrentTopicIndex = 0;
        // While the countdown runs, the items are only stored, and go2Test shows the first one
        // later.
        if (!isCountdowning) {
            switchTopic();
        }
    }

    /**
     * Called by the countdown fragment when it ends.
     */
    public void go2Test() {
        // Cleared before the check so that a topic arriving after this point starts switchTopic
        // itself.
        isCountdowning = false;
        if (mDataBean != null) {
            switchTopic();
        }
    }

    /**
     * Called by a word fragment once its answer is saved. The fragment has just marked its answer
     * right or wrong, so the next item follows after the delay the save asked for.
     */
    public void go2Next(long delay) {
        // The delay is in milliseconds; the switch is posted on the container's queue so the
        // fragment's marked answer stays visible until then.
        mContainer.postDelayed(() -> {
            // A delay that ends after the user has quit would otherwise replace fragments in a
            // finishing activity.
            if (!isFinishing()) {
                switchTopic();
            }
        }, delay);
    }

    /**
     * Shows the next word item, or, past the last one, asks for the paper (go2NextTopic opens it).
     */
    private void switchTopic() {
        // Also reached at once when no word items remain; the presenter's answer returns through
        // go2NextTopic.
        if (mCurrentTopicIndex >= mTopicItemList.size()) {
            presenter.getTopicScode();
            return;
        }
        // The index is taken before the increment, so the first call shows item 0 and leaves the
        // counter at 1.
        int index = mCurrentTopicIndex++;
        TopicInfoBean topicInfoBean = mTopicItemList.get(index);

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", topicInfoBean);
        bundle.putInt("index", index);
        bundle.putInt("num", mTopicItemList.size());
        // With three items, index 2 is last; the fragment receives it together with index and num,
        // which are 0-based and the total.
        bundle.putBoolean("isLast", index == mTopicItemList.size() - 1);

        // replace drops the previous fragment, the countdown or the last word, so only one test
        // view is ever in the container.
        Fragment fragment = isLetterCompletion(topicInfoBean) ? new CompletionWordFragment() : new CompletionWordsFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * A word whose blanks are filled letter by letter: every option is a single character, which
     * is what CompletionWordFragment fills into one-character blanks. Word options of any length
     * go to CompletionWordsFragment.
     */
    private boolean isLetterCompletion(TopicInfoBean bean) {
        List<TopicInfoBean.TopicItemOptionListBean> options = bean.getTopicItemOptionList();
        if (options == null || options.isEmpty()) {
            return false;
        }
        for (TopicInfoBean.TopicItemOptionListBean option : options) {
            // Options "a" and "b" give true; one option "ab", or a null title, gives false and
            // sends the item to CompletionWordsFragment.
            if (option.getTitle() == null || option.getTitle().length() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 退出测试提示
     */
    public void onQuit() {
        PromptDialog dialog = new PromptDialog();
        dialog.create(this, "你有未完成的测试，确认退出吗？", "暂时退出", "继续测试");
        // confirm is the answer to the prompt; on true the activity finishes and posts a
        // ReLoadDataEvent for DailyReadHomeFragment, on false the dialog closes and the test goes
        // on.
        dialog.setOnClickListener(confirm -> {
            dialog.cancel();
            if (confirm) {
                finish();
                EventBus.getDefault().post(new ReLoadDataEvent(DailyReadHomeFragment.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always goes through the quit prompt.
        onQuit();
    }
}
