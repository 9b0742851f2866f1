/*
 * Runs the screen where a learner rates a finished lesson, tips the teacher and picks impression
 * tags. It reads the lesson and teacher ids from the intent and has the presenter load the form.
 * When the data arrives in evaluationItemResult, it fills the teacher card, the reward list and
 * the balance, and builds one star row per rating item. Each star click calls onEvluationChange,
 * which re-checks every item and enables or disables the submit button. Submitting sends the star
 * results in three groups, the chosen impressions, the comment and the reward to the presenter.
 * evaluationSuccess then opens the result screen and closes this one.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.EvaluationItemDataBean;
import com.dorletro.bean.EvaluationItemSubmitBean;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.adapter.ImpressionAdapter;
import com.dorletro.booking.adapter.RewardAdapter;
import com.dorletro.booking.presenter.EvaluationPresenter;
import com.dorletro.booking.view.EvaluationView;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.widget.EvaluationStarItemView;
import com.syvaNo.util.KeyboardUtils;
import com.syvaNo.util.LogUtils;
import com.syvaNo.weight.FlowLayout;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EvaluationActivity extends SyvaNoActivity<EvaluationPresenter> implements EvaluationView, EvaluationStarItemView.OnStarClickListener {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.rewardLayout)
    TagFlowLayout rewardLayout;
    @BindView(R.id.overTv)
    UnicodeTextView overTv;
    @BindView(R.id.labelsLayout)
    TagFlowLayout labelsLayout;
    @BindView(R.id.evaluationBtn)
    UnicodeTextView evaluationBtn;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.commentTv)
    UnicodeEditText commentTv;
    @BindView(R.id.tipsTv)
    UnicodeTextView tipsTv;
    @BindView(R.id.footLayout)
    RelativeLayout footLayout;
    @BindView(R.id.numTv)
    UnicodeTextView numTv;
    private RewardAdapter rewardAdapter;
    private int teacherId;
    /**
     * Backing list shared with rewardAdapter; evaluationItemResult refills this same instance, so
     * the adapter keeps seeing current data without being rebuilt.
     */
    private List<EvaluationItemDataBean.DataBean.RewardsBean> rewards = new ArrayList<>();
    /**
     * Shared in the same way with labelsAdapter; the positions in labelsLayout's selected set are
     * indexes into this list.
     */
    private List<String> labels = new ArrayList<>();
    private ImpressionAdapter labelsAdapter;
    /**
     * Reward balance from the last load; any reward larger than this is refused by the reward
     * listener.
     */
    private int totalReward;
    private String arrangeCourseId;
    /**
     * All rating items in display order: teacher items first, then course items flagged with
     * setCourse, then platform items flagged with setPlatform. onEvluationChange validates over
     * this list.
     */
    private List<EvaluationItemDataBean.DataBean.EvaluationItemBean> evaluationItemList = new ArrayList<>();
    /**
     * Reward sent on submit; 0 when no reward tag is selected.
     */
    private int reward = 0;


    /**
     * Star rows split by the flags of their item; createEvaluation reads each group into its own
     * list.
     */
    private List<EvaluationStarItemView> evaluationItems = new ArrayList<>();
    private List<EvaluationStarItemView> courseItems = new ArrayList<>();
    private List<EvaluationStarItemView> platformItems = new ArrayList<>();
    private TeacherInfoFragment teacherInfoFragment;
    /**
     * Labels chosen when the change button was last pressed, so ImpressionListResult can reselect
     * them on the new page; null until that button is used.
     */
    private List<String> selectImpressionList;

    @Override
    public EvaluationPresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.review_reward);
        return new EvaluationPresenter(this);
    }

    @Override
    public void initData() {
        arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        // -1 when the intent carries no teacher id.
        teacherId = getIntent().getIntExtra("TeacherId", -1);
        // Parameters are set before loadData so the load uses them.
        presenter.setParams(arrangeCourseId, teacherId);
        presenter.loadData();
        rewardAdapter = new RewardAdapter(rewards, this);
        rewardLayout.setAdapter(rewardAdapter);
        rewardAdapter.setEnSelected(true);
        // Only one reward can be chosen at a time.
        rewardLayout.setMaxSelectCount(1);

        labelsAdapter = new ImpressionAdapter(labels, this);
        labelsLayout.setAdapter(labelsAdapter);
        // At most three impression tags can be chosen.
        labelsLayout.setMaxSelectCount(3);


        teacherInfoFragment = new TeacherInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDetail", false);
        bundle.putBoolean("showTypeName", false);
        teacherInfoFragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state was already saved. The
        // fragment starts empty and is filled later by evaluationItemResult through updateData.
        getSupportFragmentManager().beginTransaction().add(R.id.teacherFL, teacherInfoFragment).commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {

        rewardLayout.setOnSelectListener(selectPosSet -> {
            // Because at most one tag can be selected, the set holds zero or one position; an
            // empty set means the reward was deselected.
            Iterator iterator = selectPosSet.iterator();
            if (!iterator.hasNext()) {
                reward = 0;
                return;
            }
            int pos = (int) iterator.next();
            if (rewards != null && rewards.size() > pos) {
                int value = rewards.get(pos).getReward();
                // Example with totalReward 50: picking a reward of 80 shows the tip and leaves
                // reward at its previous value, while picking 30 hides the tip and sets reward to
                // 30.
                tipsTv.setVisibility(value > totalReward ? View.VISIBLE : View.GONE);
                if (value <= totalReward) {
                    reward = value;
                }
            }

        });
        // Hides the footer while the soft keyboard is open (reported height above zero) and shows
        // it again when the keyboard closes.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> footLayout.setVisibility(height > 0 ? View.GONE : View.VISIBLE));
        commentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String query = editable.toString();
                // Shows the typed length against 300, e.g. "hello" displays "5/300".
                numTv.setText((TextUtils.isEmpty(query) ? 0 : query.length()) + "/300");
            }
        });
        labelsLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtils.e(TAG, "position=" + position);
                // The adapter handles the tapped tag itself, using the position and the tag view.
                labelsAdapter.onTagClick(position, view);
                return false;
            }
        });

        labelsAdapter.setOnInputChangeListener(new ImpressionAdapter.IOnInputChangeListener() {
            @Override
            public void onChange() {
                // The selection is read before notifyDataChanged redraws the tags and applied
                // again afterwards, so the user's current choice is restored after the redraw.
                Set<Integer> selectedList = labelsLayout.getSelectedList();
                labelsAdapter.notifyDataChanged();
                labelsAdapter.setSelectedList(selectedList);
            }

            @Override
            public void cancelInput(int index) {
                Set<Integer> selectedList = labelsLayout.getSelectedList();
                // Drops the tag at index from the selection (Set.remove boxes the int, so it
                // removes the value, not a slot).
                selectedList.remove(index);
                labelsAdapter.setSelectedList(selectedList);

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @OnClick({R.id.changeBtn, R.id.evaluationBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changeBtn:
                presenter.refreshImpression();
                // The current choice is stored for ImpressionListResult, which maps it onto the
                // positions of the new label page.
                selectImpressionList = getImpressionList();
                break;
            case R.id.evaluationBtn:
                createEvaluation();
                break;
            default:
        }
    }

    private void createEvaluation() {
        List<EvaluationItemSubmitBean> items = new ArrayList<>();
        // Each group keeps the order of its rows on screen.
        for (EvaluationStarItemView itemView : evaluationItems) {
            items.add(itemView.getEvaluationResult());
        }
        List<EvaluationItemSubmitBean> courseItemList = new ArrayList<>();
        for (EvaluationStarItemView itemView : courseItems) {
            courseItemList.add(itemView.getEvaluationResult());
        }
        List<EvaluationItemSubmitBean> platformItemList = new ArrayList<>();
        for (EvaluationStarItemView itemView : platformItems) {
            platformItemList.add(itemView.getEvaluationResult());
        }
        List<String> lableList = getImpressionList();
        String comments = commentTv.getText().toString().trim();
        presenter.createEvaluation(reward, items, platformItemList, courseItemList, lableList, comments);
    }

    private List<String> getImpressionList() {
        List<String> lableList = new ArrayList<>();
        Set<Integer> lableSet = labelsLayout.getSelectedList();
        for (Integer position : lableSet) {
            // Skips positions past the end of labels and skips the tag whose text equals
            // R.string.customize, so only real label text is sent.
            if (labels.size() > position && !getString(R.string.customize).equals(labels.get(position))) {
                lableList.add(labels.get(position));
            }
        }
        return lableList;
    }

    @Override
    public void evaluationItemResult(EvaluationItemDataBean.DataBean dataBean) {

        if (teacherInfoFragment != null) {
            // Copies the teacher fields into the bean TeacherInfoFragment displays; the average
            // star value becomes its score.
            TeacherInfoBean infoBean = new TeacherInfoBean();
            infoBean.setCName(dataBean.getCName());
            infoBean.setEName(dataBean.getEName());
            infoBean.setIntroduction(dataBean.getIntroduction());
            infoBean.setIntroVoice(dataBean.getIntroVoice());
            infoBean.setFavorite(dataBean.isIsFavorite());
            infoBean.setLabels(dataBean.getLabels());
            infoBean.setLevelTypeName(dataBean.getLevelTypeName());
            infoBean.setPhoto(dataBean.getPhoto());
            infoBean.setUserId(dataBean.getUserId());
            infoBean.setScore(dataBean.getAverageStar());
            teacherInfoFragment.updateData(infoBean);
        }

        // Cleared and refilled in place because rewardAdapter holds this list.
        rewards.clear();
        if (dataBean.getRewards() != null) {
            rewards.addAll(dataBean.getRewards());
        }
        totalReward = dataBean.getTotalReward();
        rewardAdapter.notifyDataChanged();
        // Shows the remaining balance followed by "U", e.g. a balance of 120 ends in "：120U".
        overTv.setText(getString(R.string.remaining_U) + "：" + totalReward + "U");

        // Rebuilt from scratch on each load; the course and platform flags set below decide which
        // submit group each row joins.
        evaluationItemList.clear();
        if (dataBean.getEvaluationItem() != null) {
            evaluationItemList.addAll(dataBean.getEvaluationItem());
        }
        if (dataBean.getCourseEvaluationItem() != null) {
            for (EvaluationItemDataBean.DataBean.EvaluationItemBean itemBean : dataBean.getCourseEvaluationItem()) {
                itemBean.setCourse(true);
            }
            evaluationItemList.addAll(dataBean.getCourseEvaluationItem());
        }
        if (dataBean.getPlatformEvaluationItem() != null) {
            for (EvaluationItemDataBean.DataBean.EvaluationItemBean itemBean : dataBean.getPlatformEvaluationItem()) {
                itemBean.setPlatform(true);
            }
            evaluationItemList.addAll(dataBean.getPlatformEvaluationItem());
        }

        addEvaluationContent();
    }

    private void addEvaluationContent() {
        // Old rows and groups are cleared first, so a second load replaces the rows instead of
        // adding to them.
        contentLayout.removeAllViews();
        evaluationItems.clear();
        courseItems.clear();
        platformItems.clear();
        for (EvaluationItemDataBean.DataBean.EvaluationItemBean itemBean : evaluationItemList) {
            EvaluationStarItemView itemView = new EvaluationStarItemView(this, itemBean);
            contentLayout.addView(itemView);
            itemView.setOnStarClickListener(this);
            // The platform flag is checked first, so an item carrying both flags goes only to
            // platformItems.
            if (itemBean.isPlatform()) {
                platformItems.add(itemView);
            } else if (itemBean.isCourse()) {
                courseItems.add(itemView);
            } else {
                evaluationItems.add(itemView);
            }
        }
    }

    @Override
    public void ImpressionListResult(List<String> labelNameList, int pageIndex) {
        labels.clear();
        if (labelNameList != null) {
            labels.addAll(labelNameList);
        }
        // The adapter receives the previous choice before the selected positions are rebuilt
        // below.
        labelsAdapter.refreshData(selectImpressionList);

        // Maps kept labels to their new positions, e.g. a previous choice ["A","C"] and a new page
        // ["C","D","A"] give {0, 2}; labels no longer shown are dropped.
        Set<Integer> selectSet = new HashSet<>();
        if (selectImpressionList != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (selectImpressionList.contains(labels.get(i))) {
                    selectSet.add(i);
                }
            }
        }
        labelsAdapter.setSelectedList(selectSet);
    }

    @Override
    public void evaluationSuccess(int level) {
        showToast(R.string.evaluation_success);
        Intent intent = new Intent(this, EvaluationResultActivity.class);
        // The level decides which tip text EvaluationResultActivity shows.
        intent.putExtra("type", level);
        startActivity(intent);
        // RESULT_OK is set before finish so the calling screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEvluationChange() {
        boolean enable = true;
        // Example: a required item still at 0 disables the button; a teacher item rated 2 with a
        // 9-character remark disables it; the same item with a 10-character remark, or any item
        // rated 3 or more, passes.
        for (EvaluationItemDataBean.DataBean.EvaluationItemBean itemBean : evaluationItemList) {
            String remark = itemBean.getBadImpression();
            // An item fails when it is required but has no score, or when it is a non-platform
            // item with a score of 1 or 2 and a remark shorter than 10 characters. A platform
            // item never needs a remark.
            if (itemBean.isIsRequired() && itemBean.getItemScore() <= 0 || ((itemBean.getItemScore() > 0 && itemBean.getItemScore() <= 2 && !itemBean.isPlatform() && (TextUtils.isEmpty(remark) || remark.length() < 10)))) {
                enable = false;
                break;
            }
        }
        evaluationBtn.setEnabled(enable);
        // Green background when enabled, the other shape when disabled.
        evaluationBtn.setBackgroundResource(enable ? R.drawable.btn_green_bg_normal : R.drawable.gr_bg_shape_r60);
    }

}
