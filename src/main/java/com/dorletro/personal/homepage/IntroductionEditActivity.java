/*
 * Lets the user edit a profile introduction passed in as an intent extra, with a live character
 * count and a commit button enabled only when the text is non-empty and differs from the original.
 * Commit goes through IntroductionEditPresenter. The success callback confirms with a toast and,
 * after 2000 ms, posts two ReLoadDataEvent messages for HomePageActivity on EventBus and finishes.
 * Back press compares the trimmed text with the original and asks for confirmation only when
 * unsaved non-empty text exists.
 */
package com.dorletro.personal.homepage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.personal.presenter.IntroductionEditPresenter;
import com.dorletro.personal.view.IntroductionView;
import com.dorletro.widget.InterceptConstraintLayout;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import org.greenrobot.eventbus.EventBus;

public class IntroductionEditActivity extends SyvaNoActivity<IntroductionEditPresenter> implements TextWatcher, IntroductionView {
    public static final String TAG_INTRODUCTION = "introduction";

    @BindView(R.id.et_introduction)
    EditText mEditText;
    @BindView(R.id.tv_index)
    UnicodeTextView mIndex;
    @BindView(R.id.btn_commit)
    UnicodeButtonView mCommitBtn;
    @BindView(R.id.rootLayout)
    InterceptConstraintLayout mRootLayout;

    /**
     * Original introduction, kept non-null ("" when the extra is missing or empty) because
     * onTextChanged and onBackPressed call methods on it.
     */
    private String mIntroduction = "";
    /**
     * Set only on a successful commit, so pressing back during the 2000 ms delay finishes directly
     * instead of prompting.
     */
    private boolean mHasCommited = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_introduction_edit;
    }

    @Override
    public IntroductionEditPresenter initView(Bundle savedInstanceState) {
        return new IntroductionEditPresenter(this);
    }

    @Override
    public void initData() {
        mIntroduction = getIntent().getStringExtra(TAG_INTRODUCTION);

        if (!TextUtils.isEmpty(mIntroduction)) {
            mEditText.setText(mIntroduction);
            int length = mIntroduction.length();
            if (length > 0) {
                mIndex.setText(String.valueOf(length));
            }
        } else {
            mIntroduction = "";
        }
    }

    @Override
    public void initEvent() {
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw, untrimmed text; for example "ab " shows 3.
        mIndex.setText(String.valueOf(s.toString().length()));
        // Compares untrimmed text with the original, so with original "hi" the text "hi " enables
        // the button.
        if (TextUtils.isEmpty(s) || mIntroduction.contentEquals(s)) {
            mCommitBtn.setEnabled(false);
        } else {
            mCommitBtn.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        String currentIntro = mEditText.getText().toString().trim();
        // If the trimmed text equals the original, nothing changed and the activity closes; an
        // empty original with a cleared field also lands here.
        if (mIntroduction.equals(currentIntro)) {
            finish();
            return;
        }
        // Clearing the field entirely skips the prompt, because whitespace-only or empty text
        // counts as nothing to lose.
        if (!mHasCommited && !TextUtils.isEmpty(currentIntro)) {
            showPromptDialog();
        } else {
            finish();
        }
    }

    @OnClick({R.id.btn_commit})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before handling it.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_commit) {
            String introduction = mEditText.getText().toString().trim();
            // Whitespace-only input trims to empty, so a toast shows and the presenter is not
            // called.
            if (TextUtils.isEmpty(introduction)) {
                ToastUtils.getInstance().showInCenter(ResUtil.getString(IntroductionEditActivity.this, R.string.homepage_introduction_empty));
            } else {
                presenter.updateIntroduction(introduction);
            }
        }
    }

    private void showPromptDialog() {
        final PromptDialog dialog = new PromptDialog();
        dialog.create(this, getString(R.string.remind),
                getString(R.string.homepage_exit_edit_prompt), getString(R.string.homepage_continue_edit), getString(R.string.exit))
                .setOnClickListener(isExit -> {
            dialog.cancel();
            if (!isExit) {
                finish();
            }
        });
    }

    @Override
    public void updateIntroductionSuccess() {
        mRootLayout.setIsIntercept(true);
        mHasCommited = true;
        ToastUtils.getInstance().showInCenter("提交成功", 2000);
        // The 2000 ms delay matches the toast duration. The second event adds the flag true and
        // the tag "refreshMoments" so HomePageActivity can tell it apart from the plain reload.
        mRootLayout.postDelayed(() -> {
            EventBus.getDefault().post(new ReLoadDataEvent(HomePageActivity.class));
            EventBus.getDefault().post(new ReLoadDataEvent(HomePageActivity.class, true, "refreshMoments"));
            finish();
        }, 2000);
    }

    /**
     * Required by TextWatcher; only onTextChanged does work here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
