/*
 * Hosts one multiple-choice question in a child container and decides what follows an answer.
 * initData reads the topic bean, index and count from the arguments and shows the choice screen. A
 * child reports back through onNext: a right answer advances the StudyAnswerActivity, and a wrong
 * one swaps in the word definition screen. onNextQuestion asks the presenter to save the record,
 * and onSaveRecordSuccess then advances the activity.
 */
package com.dorletro.dailyRead;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.TopicInfoBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dailyRead.presenter.MultipleChoiceMainPresenter;
import com.dorletro.dailyRead.view.MultipleChoiceMainView;

public class MultipleChoiceMainFragment extends SyvaNoFragment<MultipleChoiceMainPresenter>
    implements MultipleChoiceMainView {

  private TopicInfoBean mTopicInfo;
  private int mCurrentIndex, mMaxTopics;
  private long mStartMillis;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_multiple_main;
  }

  @Override
  protected MultipleChoiceMainPresenter initViews() {
    return new MultipleChoiceMainPresenter(this);
  }

  @Override
  protected void initData() {
    // The arguments must hold "bean", "index" and "num"; showFragment passes these same keys on to
    // each child.
    mTopicInfo = (TopicInfoBean) getArguments().getSerializable("bean");
    mCurrentIndex = getArguments().getInt("index");
    mMaxTopics = getArguments().getInt("num");
    showFragment(new MultipleChoiseFragment());
  }

  @Override
  protected void initEvents() {

  }

  public void onNext(boolean right, long timeStart) {
    // Kept so a later onNextQuestion can send it to save; until onNext runs it stays 0.
    this.mStartMillis = timeStart;
    if (right) {
      if (getActivity() != null && getActivity() instanceof StudyAnswerActivity) {
        ((StudyAnswerActivity) getActivity()).nextQuestion();
      }
    } else {
      showFragment(new WordDefinitionFragment());
    }
  }

  public void onNextQuestion() {
    presenter.save(mTopicInfo.getTopicId(), mTopicInfo.getId(), -1, mStartMillis);
  }

  public void onClosed() {
    ((StudyAnswerActivity) getActivity()).quit();
  }

  /**
   * 显示当前布局
   */
  private void showFragment(SyvaNoFragment targetFragment) {
    if (targetFragment == null) {
      return;
    }
    // A fresh Bundle is built for every child, so each swap carries the current bean, index and
    // count.
    Bundle bundle = new Bundle();
    bundle.putSerializable("bean", mTopicInfo);
    bundle.putInt("index", mCurrentIndex);
    bundle.putInt("num", mMaxTopics);
    targetFragment.setArguments(bundle);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    FragmentTransaction replaced = transaction.replace(R.id.cl_container, targetFragment);
    // Each builder step is also reported to VdsAgent, with both the original and the returned
    // transaction.
    VdsAgent.onFragmentTransactionReplace(transaction, R.id.cl_container, targetFragment, replaced);
    FragmentTransaction shown = replaced.show(targetFragment);
    VdsAgent.onFragmentShow(replaced, targetFragment, shown);
    // Allowing state loss lets the swap happen even after state has been saved, but such a swap is
    // not kept if the fragment is restored.
    shown.commitAllowingStateLoss();
  }

  @Override
  public void onSaveRecordSuccess() {
    // Only a StudyAnswerActivity host advances; with any other host, or none, a successful save
    // does nothing here.
    if (getActivity() != null && getActivity() instanceof StudyAnswerActivity) {
      ((StudyAnswerActivity) getActivity()).nextQuestion();
    }
  }
}
