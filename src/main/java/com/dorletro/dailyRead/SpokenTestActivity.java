/*
 * Runs a spoken test as a sequence of fragments in one container: an intro fragment first, then a
 * countdown, then one fragment per dialogue question of type 104, and finally the comprehensive
 * test screen. initData filters the topic's items into mTopicItemList and picks a starting index
 * from the requested item id. go2Test and switchTopic then advance through that list. Leaving asks
 * for confirmation first.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.mvpBase.BasePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SpokenTestActivity extends SyvaNoActivity {
    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    private TopicListBean.DataBean mDataBean;

    /**
     * Holds only the items whose questions type is 104, in topic order.
     */
    private ArrayList<TopicInfoBean> mTopicItemList; // 口语题列表
    private int mCurrentTopicIndex = 0; // 当前口语题索引

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        PreSpokenTestFragment fragment = new PreSpokenTestFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
                .add(R.id.fl_container, fragment)
                .show(fragment)
                .commitAllowingStateLoss();

        return null;
    }

    @Override
    public void initData() {
        mDataBean = (TopicListBean.DataBean) getIntent().getSerializableExtra("bean");
        // Defaults to 0 when the extra is absent.
        int targetTopicItemId = getIntent().getIntExtra("targetTopicItemId", 0); // 目标id，用来入口选择
        mTopicItemList = new ArrayList<>();

        for (int i = 0; i < mDataBean.getTopicItemList().size(); i++) {
            if (mDataBean.getTopicItemList().get(i).getQuestionsType() == 104) { // 对话
                mTopicItemList.add(mDataBean.getTopicItemList().get(i));
            }
        }

        // The start index is the target id's offset from the first item's id plus one, so the
        // target item itself is skipped. For example, first id 10 and target 12 give index 3,
        // while a target below 10, such as the default 0, gives 0. This expects at least one
        // type-104 item and ids that follow list order.
        int difference = targetTopicItemId - mTopicItemList.get(0).getId();
        mCurrentTopicIndex = difference >= 0 ? difference + 1 : 0;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_spoken_test;
    }

    public void onSpokenCountDown() {
        // Added on top of the current fragment rather than replacing it.
        SpokenCountDownFragment fragment = new SpokenCountDownFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Once the index passes the last item, opens the comprehensive test with the whole topic and
     * closes this screen; otherwise it shows the next question.
     */
    private void switchTopic() {
        // 边界处理
        if (mCurrentTopicIndex >= mTopicItemList.size()) {
            // 进入综合检测
            Intent intent = new Intent(SpokenTestActivity.this, ComprehensiveTestActivity.class);
            intent.putExtra("bean", mDataBean);
            startActivity(intent);
            finish();
            return;
        }

        // 当前口语题
        TopicInfoBean topicInfoBean = mTopicItemList.get(mCurrentTopicIndex++);

        // The index is read after the post-increment, so the fragment gets a 1-based position: the
        // first question receives index 1 of num.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", topicInfoBean);
        bundle.putInt("index", mCurrentTopicIndex);
        bundle.putInt("num", mTopicItemList.size());

        SpokenTestFragment fragment = new SpokenTestFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss();
    }

    public void go2Test() {
        switchTopic();
    }

    /**
     * 启动退出测试提示
     */
    public void onQuit() {
        PromptDialog dialog = new PromptDialog();
        dialog.create(this, "你有未完成的测试，确认退出吗？", "暂时退出", "继续测试");
        // Only the confirm choice closes the test and asks DailyReadHomeFragment listeners to
        // reload; the other choice just closes the dialog.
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
        onQuit();
    }
}
