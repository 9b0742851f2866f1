/*
 * Hosts a CourseDetailMessageFragment in the contentFL container and gives it the ArrangeCourseId
 * from the intent plus the fixed arguments isMore true and pageSize 10. The screen has no
 * presenter, since initView returns null, and wires no events.
 */
package com.dorletro.booking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

public class MoreArrangeMessageActivity extends SyvaNoActivity {

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_more_arrange_message;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        titleTv.setText(R.string.more_message);
        // The title bar gets a white background here, set in code.
        titleTv.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        return null;
    }

    @Override
    public void initData() {
        // The id is passed to the fragment unchanged, and is null when the extra is missing.
        String arrangeCourseId = getIntent().getStringExtra("ArrangeCourseId");
        CourseDetailMessageFragment fm = new CourseDetailMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ArrangeCourseId", arrangeCourseId);
        // These arguments ask the fragment for its "more" mode with pages of 10 entries.
        bundle.putBoolean("isMore", true);
        bundle.putInt("pageSize", 10);
        fm.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.contentFL, fm);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.contentFL, fm, replaced);
        // commitAllowingStateLoss commits even after the state was saved, at the cost that the
        // fragment may not be restored with the activity state.
        replaced.commitAllowingStateLoss();
    }

    /**
     * Left empty: the fragment handles its own interaction.
     */
    @Override
    public void initEvent() {

    }
}
