/*
 * Shows a countdown before a test starts and sends the host activity into the test when the count
 * ends. The title and both callbacks depend on which of three activity types hosts the fragment.
 * Any other host keeps the layout's title and gets no callback, and a detached fragment does
 * nothing. No presenter is created, and the countdown view is released when the fragment's view is
 * destroyed.
 */
package com.dorletro.dailyRead;

import android.support.v4.app.FragmentActivity;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.widget.dailyRead.CountDownView;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.weight.UnicodeTextView;

public class SpokenCountDownFragment  extends SyvaNoFragment{

    @BindView(R.id.countdownView)
    public CountDownView mCountDownView;
    @BindView(R.id.tv_title)
    UnicodeTextView tv_title;

    @Override
    protected BasePresenter initViews() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spoken_countdown;
    }

    @Override
    protected void initData() {
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }
        if(activity instanceof SpokenTestActivity) {
            tv_title.setText(R.string.daily_read_spoken_test);
        } else if(activity instanceof ComprehensiveTestActivity) {
            tv_title.setText(R.string.comprehensive_test);
        } else if(activity instanceof  WordTestActivity) {
            tv_title.setText(R.string.daily_read_words_test);
        }
    }

    @Override
    protected void initEvents() {
        // When the count finishes, the host's go2Test opens the test. getActivity is checked again
        // because the fragment may have been detached by then.
        mCountDownView.setOnCountListener(() -> {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            if(activity instanceof SpokenTestActivity) {
                ((SpokenTestActivity) activity).go2Test();
            } else if(activity instanceof ComprehensiveTestActivity) {
                ((ComprehensiveTestActivity) activity).go2Test();
            } else if(activity instanceof  WordTestActivity) {
                ((WordTestActivity) activity).go2Test();
            }
        });
        mCountDownView.startCount(getmActivity());

        // The back view calls each host's exit method, which is named quit or onQuit depending on
        // the activity type.
        root.findViewById(R.id.backTv).setOnClickListener(view -> {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            if(activity instanceof SpokenTestActivity) {
                ((SpokenTestActivity) activity).onQuit();
            } else if(activity instanceof ComprehensiveTestActivity) {
                ((ComprehensiveTestActivity) activity).quit();
            } else if(activity instanceof  WordTestActivity) {
                ((WordTestActivity) activity).onQuit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCountDownView.release();
    }
}
