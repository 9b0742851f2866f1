/*
 * Shows the course teacher's profile (photo, gender icon, name, rating, level, introduction and
 * labels) and plays the teacher's recorded introduction. initViews finds the views, initData fills
 * them from the model given to the constructor, and onClick either toggles the introduction block
 * or starts and stops audio. One MediaPlayer is kept in mPlayer between taps, created on demand
 * and released when a clip completes or setup fails.
 */
package com.dorletro.platformSaas.fragment.introduction;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.adapter.IntroductionTagApdater;
import com.dorletro.platformSaas.manager.ImageLoadManager;
import com.dorletro.platformSaas.widget.GenderIconView;
import com.dorletro.platformSaas.widget.PEvaluationStarView;
import com.dorletro.platformSaas.widget.UnicodeTextView;
import com.dorletro.platformsdk.enums.GenderEnum;
import com.dorletro.platformsdk.model.CourseDetailModel;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.mvpBase.BasePresenter;
import com.syvaNo.util.ScreenUtils;
import com.syvaNo.weight.TagFlowLayout;

/**
 * 授课教师信息
 */
@SuppressLint("ValidFragment")
public class PTeacherInfoFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_avater;
    private GenderIconView tv_gender;
    private UnicodeTextView tv_name;
    private TextView tv_levelTypeName;
    private PEvaluationStarView starView;
    private TextView tv_teacherIntroduction;
    private CourseDetailModel mCourseDetailModel;
    private TagFlowLayout tagFlowLayout;
    private IntroductionTagApdater mTagApdater;
    private TextView tv_more;
    private ImageView iv_voice;
    private LinearLayout ll_teacherIntroduction;
    /**
     * Null when no player exists; playAudio reuses a non-null one, and its completion and error
     * paths set it back to null.
     */
    private MediaPlayer mPlayer;

    public PTeacherInfoFragment() {
    }

    public PTeacherInfoFragment(CourseDetailModel mCourseDetailModel) {
        this.mCourseDetailModel = mCourseDetailModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_info_saas;
    }

    @Override
    protected BasePresenter initViews() {
        iv_avater = root.findViewById(R.id.iv_avater);
        iv_voice = root.findViewById(R.id.iv_voice);
        tv_gender = root.findViewById(R.id.tv_gender);
        tv_name = root.findViewById(R.id.tv_name);
        starView = root.findViewById(R.id.starView);
        tv_levelTypeName = root.findViewById(R.id.tv_levelTypeName);
        tv_more = root.findViewById(R.id.tv_more);
        tv_teacherIntroduction = root.findViewById(R.id.tv_teacherIntroduction);
        tagFlowLayout = root.findViewById(R.id.tagFlowLayout);
        ll_teacherIntroduction = root.findViewById(R.id.ll_teacherIntroduction);
        // On tablets the introduction is shown in full and the expand toggle is removed; elsewhere
        // the layout's own visibility holds until tv_more is tapped. Each visibility change is
        // also reported to VdsAgent, as in onClick.
        if (ScreenUtils.isTabletDevice(getContext())) {
            tv_more.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_more, View.GONE);
            ll_teacherIntroduction.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_teacherIntroduction, View.VISIBLE);
        }
        return null;
    }

    @Override
    protected void initData() {
        if (mCourseDetailModel != null) {
            ImageLoadManager.loadCircleImage(mCourseDetailModel.teacherPhoto, iv_avater, R.drawable.default_avater_saas);
            tv_gender.setGender(GenderEnum.getGenderEnum(mCourseDetailModel.teacherSexType));
            tv_name.setText(mCourseDetailModel.teacherCName);
            starView.setScore(mCourseDetailModel.teacherAverageScore);
            tv_levelTypeName.setText(mCourseDetailModel.teacherLevelTypeName);
            tv_teacherIntroduction.setText(mCourseDetailModel.teacherIntroduction);
            if (mCourseDetailModel.teacherLabels != null) {
                mTagApdater = new IntroductionTagApdater(this.mCourseDetailModel.teacherLabels);
                tagFlowLayout.setAdapter(mTagApdater);
            }
        }else{
            // Without a model only the default avatar is loaded, and the voice button does nothing
            // because onClick checks for the model.
            ImageLoadManager.loadCircleImage(R.drawable.default_avater_saas,iv_avater);
        }
    }

    @Override
    protected void initEvents() {
        tv_more.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_more) {
            // Flips the block between GONE and VISIBLE, with INVISIBLE counting as not GONE. The
            // label is then picked from the new state, so VISIBLE shows "pack up" and GONE shows
            // "expand".
            int visibility = ll_teacherIntroduction.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE;
            ll_teacherIntroduction.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(ll_teacherIntroduction, visibility);
            tv_more.setText(ll_teacherIntroduction.getVisibility() == View.VISIBLE ?
                    R.string.pack_up : R.string.expand);
        } else if (id == R.id.iv_voice) {
            if (mCourseDetailModel != null)
                playAudio(mCourseDetailModel.teacherIntroVoice);
        }
    }

    /**
     * Works as a toggle. A tap while a clip plays stops it and returns; any other tap resets or
     * creates the player and loads the url from the start.
     */
    private void playAudio(String url) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                return;
            } else {
                try {
                    mPlayer.stop();
                } catch (IllegalStateException ignored) {
                    // stop() is not valid while the clip is still preparing; reset() below handles any state.
                }
                // reset returns the player to the idle state that setDataSource requires, so a tap
                // after a stop replays the clip.
                mPlayer.reset();
            }
        } else {
            mPlayer = new MediaPlayer();
        }
        try {
            mPlayer.setDataSource(url);
            // Playback starts in onPrepared. The listeners set after prepareAsync still take
            // effect because the callbacks arrive through this thread's looper after the method
            // returns.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player; the next tap builds a new one.
                    mPlayer.release();
                    mPlayer = null;
                }
            });
        } catch (Exception e) {
            // Any failure in setDataSource or prepareAsync drops the player, so the next tap
            // starts over with a fresh one.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops and frees the player only if it is playing at this moment.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
