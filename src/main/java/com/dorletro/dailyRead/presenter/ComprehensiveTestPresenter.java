/*
 * Feeds a topic list supplied through initParams to the view as the list of items for a combined
 * test, filtered to drop type 104 items and, when a start item is given, everything up to and
 * including it. Report lookups go through a helper EvaluationReportPresenter built on the same
 * view, whose results are passed to the view. initParams must be called before loadData, which
 * makes no request of its own and does nothing when no bean was set.
 */
package com.dorletro.dailyRead.presenter;

import com.dorletro.bean.EvaluationReportInfoBean;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.bean.TopicListBean;
import com.dorletro.dailyRead.view.ComprehensiveTestView;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveTestPresenter extends DailyReadBasePresenter<ComprehensiveTestView> {

    private TopicListBean.DataBean bean;
    /**
     * -1 means no start item, so only the type filter applies.
     */
    private int targetTopicItemId = -1;
    private int topicId;
    /**
     * Created with the same view and destroyed together with this presenter in onDestroy.
     */
    private final EvaluationReportPresenter evaluationReportPresenter;

    public ComprehensiveTestPresenter(ComprehensiveTestView view) {
        super(view);
        evaluationReportPresenter = new EvaluationReportPresenter(view);
    }


    /**
     *
     * @param bean
     * @param topicItemId 从topicItemId开始测试，不包含该题目,-1不过滤从头开始
     */
    public void initParams(TopicListBean.DataBean bean,int topicItemId) {
        this.bean = bean;
        this.targetTopicItemId = topicItemId;
    }

    @Override
    public void loadData() {
        if (this.bean != null) onTopicInfoListResult(bean);
    }

    /**
     * 过滤题型104及目标题目之前（含）的题目
     */
    private List<TopicInfoBean> filterTopic(List<TopicInfoBean> beanList) {

        ArrayList<TopicInfoBean> result = new ArrayList<>();
        int position = -1;
        // Example with target 7 and ids [5, 7, 9]: 5 is skipped because the target is not yet
        // seen, 7 is skipped as the target itself, and only 9 is kept. If the target id never
        // appears, nothing is kept.
        for (int i = 0; i < beanList.size(); i++) {

            TopicInfoBean entity = beanList.get(i);

            // The target check runs before the type check, so the target is recorded as found even
            // when it is a type 104 item.
            if(entity.getId() == targetTopicItemId) {
                position = i;
                continue;
            }
            if( entity.getQuestionsType() == 104 ||(targetTopicItemId!=-1&&position==-1)) {
                continue;
            }
            result.add(entity);
        }

        return result;
    }


    @Override
    protected void onTopicInfoListResult(TopicListBean.DataBean topicListBean) {
        List<TopicInfoBean> topicItemList = topicListBean.getTopicItemList();
        // Stored so callers can read the topic id back through getTopicId once the list has been
        // delivered.
        topicId = topicListBean.getId();
        view.onTopicListResult(filterTopic(topicItemList));
    }


    public int getTopicId() {
        return topicId;
    }


    @Override
    public void onDestroy() {
        evaluationReportPresenter.onDestroy();

        super.onDestroy();
    }



    public void getReportInfo(int reportId) {
        if (evaluationReportPresenter != null) {
            evaluationReportPresenter.getReportInfo(reportId);
            // The listener is registered after the request is started; each result it gets is
            // passed to the view if one is still attached.
            evaluationReportPresenter.setOnQueryReportResultListener(new EvaluationReportPresenter.IOnQueryReportCallback() {
                @Override
                public void onResult(EvaluationReportInfoBean.DataBean data) {
                    if (view != null) {
                        view.onGetReportInfoResult(data);
                    }
                }
            });
        }
    }
}
