/*
 * Hosts two RelationshipFragment tabs, fans and focus, in one container and switches between them
 * when tv_fans or tv_focus is tapped. initData reads the tab, count, viewed user id and self-view
 * flag from the intent. It reuses fragments the fragment manager already holds under the tags
 * "fans" and "focus", then adds the selected tab on first use. A fragment is always added hidden
 * and made visible by show(), which hides the other tab and restyles both titles.
 */
package com.dorletro.personal.homepage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeTextView;

public class RelationshipActivity extends SyvaNoActivity {

    /**
     * Tab types, also passed on to RelationshipFragment; TYPE_FANS is the default when the intent
     * carries no type.
     */
    public static final int TYPE_FANS = 0;
    public static final int TYPE_FOCUS = 1;
    /**
     * Intent keys; RelationshipFragment.newInstance stores the same values in its arguments under
     * COUNT, LOOK_USER_ID, WHO and the literal "type".
     */
    public static final String TYPE = "type";
    public static final String COUNT = "count";
    public static final String LOOK_USER_ID = "lookUserId";
    public static final String WHO = "who";
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.tv_focus)
    UnicodeTextView mTvFocus;
    @BindView(R.id.tv_fans)
    UnicodeTextView mTvFans;

    private RelationshipFragment mFansFragment;
    private RelationshipFragment mFocusFragment;
    private int mCurrentType = TYPE_FANS;
    private int mCount;
    private int mUserId;
    /**
     * True unless the intent's WHO extra says otherwise.
     */
    private boolean mSelfView = true;


    @Override
    public void initData() {
        // Missing extras fall back to the fans tab, count 0, user id 0 and self view true.
        mCurrentType = getIntent().getIntExtra(TYPE, TYPE_FANS);
        mCount = getIntent().getIntExtra(COUNT, 0);
        mUserId = getIntent().getIntExtra(LOOK_USER_ID, 0);
        mSelfView = getIntent().getBooleanExtra(WHO, true);
        // Fragments restored by the fragment manager are found by tag here, so the add methods
        // below skip creating duplicates.
        mFansFragment = (RelationshipFragment) getSupportFragmentManager().findFragmentByTag("fans");
        mFocusFragment = (RelationshipFragment) getSupportFragmentManager().findFragmentByTag("focus");
        initFragment();
    }

    private void initFragment() {
        // Any type other than TYPE_FANS opens the focus tab.
        if (mCurrentType == TYPE_FANS) {
            addFansFragment();
            show(mFansFragment);
        } else {
            addFocusFragment();
            show(mFocusFragment);
        }
    }

    private void addFansFragment() {
        if (mFansFragment == null) {
            // Created only on first demand; both tabs receive the same count from the intent.
            mFansFragment = RelationshipFragment.newInstance(mCount, TYPE_FANS, mUserId, mSelfView);
            addFragment("fans", mFansFragment);
        }
    }

    private void addFocusFragment() {
        if (mFocusFragment == null) {
            mFocusFragment = RelationshipFragment.newInstance(mCount, TYPE_FOCUS, mUserId, mSelfView);
            addFragment("focus", mFocusFragment);
        }
    }

    /**
     * Adds the fragment under its tag in the hidden state, so show() must follow to make it
     * visible; commitAllowingStateLoss lets this run after state was saved without throwing.
     */
    private void addFragment(String tag, SyvaNoFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.container, fragment, tag);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.container, fragment, tag, addTransaction);
        addTransaction.hide(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Expects a non-null fragment, which the add methods guarantee; each other tab is hidden in
     * its own transaction before this one is shown and the titles are restyled.
     */
    private void show(SyvaNoFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Comparison is by reference, and a tab not created yet (null) is skipped.
        if (fragment != mFansFragment && mFansFragment != null) {
            supportFragmentManager.beginTransaction().hide(mFansFragment).commitAllowingStateLoss();
        }
        if (fragment != mFocusFragment && mFocusFragment != null) {
            supportFragmentManager.beginTransaction().hide(mFocusFragment).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        FragmentTransaction showTransaction = transaction.show(fragment);
        VdsAgent.onFragmentShow(transaction, fragment, showTransaction);
        showTransaction.commitAllowingStateLoss();
        updateFocusTitle(fragment);
    }

    /**
     * Any fragment that is not mFansFragment, including null, styles the focus title as the
     * selected one.
     */
    private void updateFocusTitle(SyvaNoFragment fragment) {
        if (fragment == mFansFragment) {
            mTvFans.setTextColor(ResUtil.getColor(this, R.color.color_31404C));
            mTvFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvFocus.setTextColor(ResUtil.getColor(this, R.color.text_666));
            mTvFocus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mTvFocus.setTextColor(ResUtil.getColor(this, R.color.color_31404C));
            mTvFocus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvFans.setTextColor(ResUtil.getColor(this, R.color.text_666));
            mTvFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_fans, R.id.tv_focus})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Tapping the active tab again calls show() once more but adds nothing, because the
            // field is already set.
            case R.id.tv_fans:
                addFansFragment();
                show(mFansFragment);
                break;
            case R.id.tv_focus:
                addFocusFragment();
                show(mFocusFragment);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_relationship;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return null;
    }
}
