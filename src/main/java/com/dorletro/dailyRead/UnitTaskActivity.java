/*
 * Acts as the view side of UnitTaskPresenter, showing one unit's header and its task rows.
 * initData reads topicId, hands it to the presenter, attaches the adapter over mDataList and asks
 * for the unit; the presenter answers with onUnitDetailResult. A row tap passes the status check,
 * records the click and asks the presenter for the topic, which comes back through toStudy. The
 * two ranking buttons open SpokenRankingActivity directly. reloadData asks the presenter again,
 * reusing the same list and adapter.
 */
package com.dorletro.dailyRead;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.TopicListBean;
import com.dorletro.bean.UnitDetailBean;
import com.dorletro.common.PointParams;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dailyRead.adapter.UnitTaskListAdapter;
import com.dorletro.dailyRead.presenter.UnitTaskPresenter;
import com.dorletro.dailyRead.view.UnitTaskView;
import com.dorletro.manager.BuryPointManager;
import com.syvaNo.adapter.base.recyclerview.OnItemClickListener;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元任务：one unit with a task for each question type (words, listening, grammar, speaking). A
 * task opens the answering screen for its type; a finished speaking task also opens its
 * read-aloud and AI-talk rankings. The list reloads when the answering screens post a
 * ReLoadDataEvent for this class.
 */
public class UnitTaskActivity extends SyvaNoActivity<UnitTaskPresenter> implements UnitTaskView {

    private UnicodeTextView titleTv;
    private ImageView coverIv;
    private UnicodeTextView unitNameTv;
    private RecyclerView recyclerView;

    /**
     * Created in initData; initEvent dereferences it, so initData must run first.
     */
    private UnitTaskListAdapter listAdapter;
    /**
     * Shared with the adapter, so it is refilled in place and never replaced.
     */
    private final List<UnitDetailBean.DataBean.TypesBean> mDataList = new ArrayList<>();
    private int topicId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_unit_task;
    }

    @Override
    public UnitTaskPresenter initView(Bundle savedInstanceState) {
        titleTv = findViewById(R.id.titleTv);
        coverIv = findViewById(R.id.coverIv);
        unitNameTv = findViewById(R.id.unitNameTv);
        recyclerView = findViewById(R.id.recyclerView);
        return new UnitTaskPresenter(this);
    }

    @Override
    public void initData() {
        // -1 marks a missing topic id; the request then finds no unit.
        topicId = getIntent().getIntExtra("topicId", -1);
        // The id is handed to the presenter before loadData is called.
        presenter.initParams(topicId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mDataList itself, so refilling the list and calling
        // notifyDataSetChanged is enough to redraw.
        listAdapter = new UnitTaskListAdapter(this, mDataList);
        recyclerView.setAdapter(listAdapter);
        presenter.loadData();
    }

    @Override
    public void initEvent() {
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // A position past the end of the list, such as a tap during a reload that shrank
                // it, is ignored.
                if (mDataList.size() <= position) {
                    return;
                }
                UnitDetailBean.DataBean.TypesBean bean = mDataList.get(position);
                // Status 1 (and any unknown status, which the row also shows as locked) can't be
                // studied yet.
                if (bean.getStatus() < 2 || bean.getStatus() > 4) {
                    showToast("当前内容未解锁");
                    return;
                }
                // The click is recorded before the topic is requested.
                presenter.saveClickEvent(bean.getQuestionsType());
                presenter.getTopicInfo(bean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        // followTv and aiTv are only shown, and clickable, on a finished speaking task.
        listAdapter.setOnItemViewClickListener((view, position) -> {
            if (mDataList.size() <= position) {
                return;
            }
            UnitDetailBean.DataBean.TypesBean bean = mDataList.get(position);
            // Taps on any other child view of the row are ignored.
            switch (view.getId()) {
                case R.id.followTv:
                    toRanking(bean, 103);
                    break;
                case R.id.aiTv:
                    toRanking(bean, 104);
                    break;
            }
        });
    }

    /**
     * Opens the ranking of the read-aloud (103) or AI-talk (104) part of a finished speaking task,
     * as a look-back rather than right after answering.
     */
    private void toRanking(UnitDetailBean.DataBean.TypesBean bean, int answerType) {
        Intent intent = new Intent(this, SpokenRankingActivity.class);
        intent.putExtra("questionsType", bean.getQuestionsType());
        intent.putExtra("answerType", answerType);
        intent.putExtra("topicId", topicId);
        intent.putExtra("afterAnswer", false);
        // exitAI comes from the row, so the ranking knows whether the unit also has an AI talk.
        intent.putExtra("exitAI", bean.isExistAITalkType());
        startActivity(intent);
    }

    @Override
    public void onUnitDetailResult(UnitDetailBean.DataBean dataBean) {
        // scode is both the title bar text and the prefix of the unit name; for example, scode U3
        // and title Food give U3 Food.
        titleTv.setText(dataBean.getScode());
        unitNameTv.setText(dataBean.getScode() + " " + dataBean.getTitle());
        new ImageLoadBuilder(this)
                .load(dataBean.getCover())
                .applyRoundedCorners((int) ResUtil.getDimen(this, R.dimen.x16), true, true, true, true)
                .into(coverIv)
                .build();
        // The list is cleared and refilled in place; a null types list leaves it empty rather than
        // keeping the old rows.
        mDataList.clear();
        if (dataBean.getTypes() != null) {
            mDataList.addAll(dataBean.getTypes());
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the answering screen with the loaded topic. exitAI tells the later screens whether
     * this unit's speaking task also has an AI talk.
     */
    @Override
    public void toStudy(TopicListBean.DataBean topicInfo, UnitDetailBean.DataBean.TypesBean typesBean) {
        Intent intent = new Intent(this, StudyAnswerActivity.class);
        // The loaded topic goes in under the key bean.
        intent.putExtra("bean", topicInfo);
        intent.putExtra("topicId", topicId);
        intent.putExtra("questionsType", typesBean.getQuestionsType());
        intent.putExtra("exitAI", typesBean.isExistAITalkType());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including the return from an answering screen.
        BuryPointManager.getInstance().saveBrowseEvent(PointParams.PAGE_ID.TTN_UNIT_TASK);
    }

    /**
     * Posted by the answering, result and report screens after an answer is saved.
     */
    @Override
    public void reloadData() {
        // Only the unit is asked for again; the adapter and list set up in initData are reused.
        presenter.getUnitInfo();
    }
}
