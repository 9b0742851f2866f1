/*
 * Shows another teacher's introduction page: the text introduction taken from the host activity, a
 * voice clip, a photo, a star score, and impression, course-scope and label lists, each list shown
 * as a child tag fragment. initViews reads the user id and copies the introduction. initData loads
 * the two animated images and starts the presenter's load. updateIntroduction and
 * onTranslationResult are the view callbacks that receive the loaded profile and a finished
 * translation. A bit counter, emptyTag, is shifted once for each piece of content found, so an
 * empty-state tip appears only when nothing was shown. Label, photo and qualification data are
 * also posted over EventBus.
 */
package com.dorletro.personal.homepage;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.IntroductionBean;
import com.dorletro.bean.TeacherInfoEvent;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.TipsType;
import com.dorletro.personal.homepage.event.OnLicenceEvent;
import com.dorletro.personal.presenter.IntroductionPresenter;
import com.dorletro.personal.view.NotifyChangeInterface;
import com.dorletro.personal.view.SelfIntroductionView;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageTeacherIntroductionFragment extends SyvaNoFragment<IntroductionPresenter> implements SelfIntroductionView, NotifyChangeInterface {
    /**
     * Bundle key for the teacher's id; newInstance writes it and initViews reads it back.
     */
    public static final String USER_ID = "userId";
    /**
     * Stays -1 until initViews reads the argument, so getUserId returns -1 if it is asked earlier.
     */
    private int mUserId = -1;
    @BindView(R.id.grp_scope)
    Group mScopContainer;
    @BindView(R.id.group_impression)
    Group mImpressionContainer;
    @BindView(R.id.group_tag)
    Group mTagContainer;
    @BindView(R.id.esv_star)
    EvaluationStarView mStars;
    @BindView(R.id.voiceBtn)
    UnicodeButtonView mVoiceBtn;
    @BindView(R.id.im_voice)
    ImageButton mVoiceAnim;
    @BindView(R.id.tv_introduction_content)
    UnicodeTextView mTvIntroduction;
    @BindView(R.id.iv_photo)
    ImageView mPhoto;

    //翻译 start
    @BindView(R.id.translationBtn)
    UnicodeButtonView mBtnTranslation;
    @BindView(R.id.tv_translation)
    UnicodeTextView mtvTranslation;
    @BindView(R.id.iv_translation)
    ImageView mIvTranslation;
    //翻译 end


    private String mVoiceUrl;
    /**
     * Starts at 1 and is shifted left once per piece of content shown, so a value of 1 at
     * handleEmpty means nothing was found; for example an introduction plus a photo gives 1 -> 2
     * -> 4, and no tip is shown.
     */
    private int emptyTag = 1;
    /**
     * Set only by onNotify when the host has non-empty text; the translate click sends this value,
     * so while it is empty the click does nothing.
     */
    private String mIntroduction; //原始介绍（翻译前）

    /**
     * Passing the id through the arguments bundle, not a field, lets Android restore it when it
     * re-creates the fragment.
     */
    public static PageTeacherIntroductionFragment newInstance(int userId) {
        PageTeacherIntroductionFragment fragment = new PageTeacherIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_other_introduction;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected IntroductionPresenter initViews() {
        // getArguments() returns null when the fragment was not built through newInstance, and
        // this line would then throw.
        mUserId = getArguments().getInt(USER_ID);
        // Runs before the presenter is created, so onNotify can only use views and the host
        // activity.
        onNotify();
        return new IntroductionPresenter(this);
    }

    @Override
    protected void initData() {
        // The animated voice icon is loaded into mVoiceAnim once here; playAudio and stopAudio
        // only toggle its visibility.
        new ImageLoadBuilder(mActivity).load(R.drawable.voice_white_play_gif).into(mVoiceAnim).needCache(true).build();

        // Inline image data for mIvTranslation, which onNotify, the translation click and
        // onTranslationResult show and hide.
        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhMAAwALMPAIiHiNra2ufn53d2d0RDRfz8/PPz87a2t5qZmsnJyaioqVlYWmBfYU5NT9HR0f///yH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTM5MEREMkYwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTM5MEREMzAwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo5MzkwREQyRDA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo5MzkwREQyRTA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUUAA8ALAAAAAAwADAAAARI8MlJq70468279wDwjV9InpuJrpbKvo8Lr/J81vaI56DI377fCIEQGo/IpHLJbDqf0Kh0Sq1ar9isdsvter/gsHhMLpvPaGEEACH5BAUKAA8ALBsAAwAHAAsAAAQg8MlnVJnvtDsZwg4hYMCAGYSDKQtWLAqWEAY2AO6gThEAIfkEBQoADwAsIAAIAAkACQAABBnwyfmQoxKRS1HjE/BhYkAV5ZlSK3UImBQBACH5BAUKAA8ALCIADwAMAAYAAAQe8MlJnaDTKEYOLQlAMIoxCcpCAA5lDONhYg8S0FMEACH5BAUKAA8ALCMAFwAMAAMAAAQLsJhJqxEk602ktREAIfkEBQoADwAsIQAcAAwABgAABB/wnfKqtaI1JO4tx0AMCeVVAdAsinFWxsEQQPc+ziBEACH5BAUKAA8ALCAAIAAJAAkAAAQZ8IhH6wMtWFqw3l22Ud54NY6JoCqRjogTAQAh+QQFCgAPACwbACMABwALAAAEILAM92odwNZEjC6Loj3KMhpEMgLD6BDCyCDjsRSaoRgRACH5BAUKAA8ALBMAIwAGAAwAAAQU8JVHK0VoUgAs9131ieFWPqMJghEAIfkEBQoADwAsDgAjAAcACwAABCDwyReGmQ8MbEjCylJgjIIlxDUNACYQDoYwWLEctaJKEQAh+QQFCgAPACwHACAACQAJAAAEGfDJ+cShMjSANSiUB05eR3CU0yCYQ7AtjEUAIfkEBQoADwAsAgAcAAwABgAABBzwyTkDotMcRoahDkAsipApHJAU1EEwJSYJjkxFACH5BAUKAA8ALAEAFwAMAAMAAAQL0MhJTSE4ayKqLxEAIfkEBQoADwAsAgAPAAwABgAABB9QgPSqtZKwY+41ykIAgmcVyUAMR2FWAtI05fsUxxMBACH5BAUKAA8ALAcACAAJAAkAAAQa0KFH63NkWuqa3h2wUUEjjiVQoOa6peMjHBEAIfkECQoADwAsAQADAC4ALAAABFPwyUlnUabqzTsvzeGN5IgwZapKAuGs8DgAcb0lRGbvEqPwPMWiALQZCImiDTBQ1gIDonNKrVqv2Kx2y+16v+CweEwum8/otHrNbrvf8Lh8TvdGAAAh+QQFFAAPACwAAAAAMAAwAAAERvDJSau9OOvNu/9g6AGAaGbkqVbp6rauCsfmTIf2/eV6x/cbBAJILBqPyKRyyWw6n9CodEqtWq/YrHbL7Xq/4LB4TC6bgREAIfkEBQoADwAsGwADAAcACwAABCDwyWdUme+0OxnCDiFgwIAZhIMpC1YsCpYQBjYA7qBOEQAh+QQFCgAPACwgAAgACQAJAAAEGfDJ+ZCjEpFLUeMT8GFiQBXlmVIrdQiYFAEAIfkEBQoADwAsIgAPAAwABgAABB7wyUmdoNMoRg4tCUAwijEJykIADmUM42FiDxLQUwQAIfkEBQoADwAsIwAXAAwAAwAABAuwmEmrESTrTaS1EQAh+QQFCgAPACwhABwADAAGAAAEH/Cd8qq1ojUk7i3HQAwJ5VUB0CyKcVbGwRBA9z7OIEQAIfkEBQoADwAsIAAgAAkACQAABBnwiEfrAy1YWrDeXbZR3ng1jomgKpGOiBMBACH5BAUKAA8ALBsAIwAHAAsAAAQgsAz3ah3A1kSMLouiPcoyGkQyAsPoEMLIIOOxFJqhGBEAIfkEBQoADwAsEwAjAAYADAAABBTwlUcrRWhSACz3XfWJ4VY+owmCEQAh+QQFCgAPACwOACMABwALAAAEIPDJF4aZDwxsSMLKUmCMgiXENQ0AJhAOhjBYsRy1okoRACH5BAUKAA8ALAcAIAAJAAkAAAQZ8Mn5xKEyNIA1KJQHTl5HcJTTIJhDsC2MRQAh+QQFCgAPACwCABwADAAGAAAEHPDJOQOi0xxGhqEOQCyKkCkckBTUQTAlJgmOTEUAIfkEBQoADwAsAQAXAAwAAwAABAvQyElNIThrIqovEQAh+QQFCgAPACwCAA8ADAAGAAAEH1CA9Kq1krBj7jXKQgCCZxXJQAxHYVYC0jTl+xTHEwEAIfkEBQoADwAsBwAIAAkACQAABBrQoUfrc2Ra6preHbBRQSOOJVCg5rql4yMcEQAh+QQFCgAPACwOAAMABwALAAAEILAo8+or7diK2H4C4XwD8CUEtTHKpyzFZhDJBwxfMBQRADs=")
                .into(mIvTranslation).needCache(true).build();
        // The load is started only after both images have been set up.
        presenter.loadData();
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    @Override
    public void onNotify() {
        // The local shadows the field. The host must be a HomePageActivity, or the cast throws
        // ClassCastException.
        String mIntroduction = ((HomePageActivity) getmActivity()).mIntroduction;
        // Only non-empty text turns on the translation controls; otherwise a placeholder string is
        // shown and emptyTag stays unchanged.
        if (!TextUtils.isEmpty(mIntroduction)) {
            this.mIntroduction = mIntroduction;
            mIvTranslation.setVisibility(View.VISIBLE);
            mBtnTranslation.setVisibility(View.VISIBLE);
            mTvIntroduction.setText(mIntroduction);
            // The text introduction counts as content, so it alone is enough to suppress the empty
            // tip.
            processEmptyTag();
        } else
            mTvIntroduction.setText(ResUtil.getString(getContext(), R.string.homepage_no_introduction));
    }

    @Override
    public void onDestroyView() { //释放声音文件
        super.onDestroyView();
        stopAudio();
    }

    /**
     * Does nothing unless the shared player reports that it is playing; otherwise it shows the
     * play button again, hides the animation and stops playback. It is reached from the stop icon
     * click and from onDestroyView.
     */
    public void stopAudio() {
        if (AudioHandleUtils.getInstance().isPlaying()) {
            mVoiceBtn.setVisibility(View.VISIBLE);
            mVoiceAnim.setVisibility(View.GONE);
            AudioHandleUtils.getInstance().stopPlay();
        }
    }


    /**
     * Marks one more piece of content; handleEmpty only checks whether the value has moved above
     * 1.
     */
    private void processEmptyTag() {
        emptyTag = emptyTag << 1;
    }

    /**
     * Shows the empty tip only when no shift happened, meaning neither onNotify nor
     * updateIntroduction found any content.
     */
    private void handleEmpty() {
        if (emptyTag <= 1) {
            showErrorTips(TipsType.empty, R.string.homepage_no_impression);
        }
    }

    @Override
    public void updateIntroduction(IntroductionBean bean) {
        // Each non-empty list makes its group visible, adds a tag fragment to its container and
        // counts as content; a null or empty list leaves its group as it was.
        if (bean.getImpressionList() != null && bean.getImpressionList().size() > 0) {
            mImpressionContainer.setVisibility(View.VISIBLE);
            commitFragment(R.id.fl_container_impression, bean.getImpressionList());
            processEmptyTag();
        }
        if (bean.getCourseTypeList() != null && bean.getCourseTypeList().size() > 0) {
            mScopContainer.setVisibility(View.VISIBLE);
            commitFragment(R.id.fl_container_scope, bean.getCourseTypeList());
            processEmptyTag();
        }
        if (bean.getLabelList() != null && bean.getLabelList().size() > 0) {
            mTagContainer.setVisibility(View.VISIBLE);
            commitFragment(R.id.fl_container_tag, bean.getLabelList());
            processEmptyTag();
        }

        //传递Event
        if (bean.getImpressionList() != null) {
            // Posted whenever the impression list is non-null, even when it is empty, and it
            // carries the label list and the photo value, not the impressions.
            EventBus.getDefault().post(new TeacherInfoEvent(bean.getLabelList(), bean.getTeacherIntroPhoto()));
        }

        // Only a positive average counts; zero or a negative value leaves the star view untouched.
        if (bean.getTeacherAverageStar() > 0) {
            mStars.setScore(bean.getTeacherAverageStar());
            processEmptyTag();
        }

        // Without a voice clip the play button is hidden and mVoiceUrl keeps its earlier value,
        // which stays null on a first load, so playAudio returns early.
        if (TextUtils.isEmpty(bean.getTeacherVoice()))
            mVoiceBtn.setVisibility(View.GONE);
        else {
            mVoiceUrl = bean.getTeacherVoice();
            processEmptyTag();
        }

        // Without a photo the image view is hidden; otherwise the image is loaded with caching and
        // counts as content.
        if (TextUtils.isEmpty(bean.getTeacherIntroPhoto()))
            mPhoto.setVisibility(View.GONE);
        else {
            new ImageLoadBuilder(mActivity).load(bean.getTeacherIntroPhoto())
                    .into(mPhoto)
                    .needCache(true)
                    .build();
            processEmptyTag();
        }


        // Checked only after every section, so one item found anywhere suppresses the tip.
        handleEmpty();
        // Posted on every update, whether or not the bean holds qualification data.
        EventBus.getDefault().post(new OnLicenceEvent(bean.getTeachingQualifications()));
    }

    @Override
    public boolean isSelfPage() {
        return false;
    }

    /**
     * One handler serves the three clickable views wired in the binding class; the play button and
     * the stop icon swap visibility with each other.
     */
    @OnClick({R.id.voiceBtn, R.id.im_voice, R.id.translationBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voiceBtn:
                playAudio();
                break;
            case R.id.im_voice:
                stopAudio();
                break;
            case R.id.translationBtn:
                // A translation is requested only when onNotify stored text; the button is hidden
                // so it cannot be tapped again while the pending image is shown.
                if (!TextUtils.isEmpty(mIntroduction)) {
                    mBtnTranslation.setVisibility(View.GONE);
                    mIvTranslation.setVisibility(View.VISIBLE);
                    presenter.translation(mIntroduction);
                }
                break;
        }
    }


    /**
     * Each call adds a new HomePageTagFragment to the given container through the child fragment
     * manager. commitAllowingStateLoss avoids the IllegalStateException that commit throws after
     * state is saved, but the transaction can then be lost when the state is restored.
     */
    private void commitFragment(@IdRes int containerId, List<String> items) {
        HomePageTagFragment fragment = HomePageTagFragment.newInstance(items);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(containerId, fragment).commitAllowingStateLoss();
    }


    /**
     * 播放音频
     */
    private void playAudio() {
        // An empty URL means no clip was loaded.
        if (TextUtils.isEmpty(mVoiceUrl)) return;

        // The animation replaces the button before playback, and both listener callbacks swap them
        // back, so the button returns whether playback ends or fails.
        mVoiceBtn.setVisibility(View.GONE);
        mVoiceAnim.setVisibility(View.VISIBLE);
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String url) {
                mVoiceBtn.setVisibility(View.VISIBLE);
                mVoiceAnim.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                mVoiceBtn.setVisibility(View.VISIBLE);
                mVoiceAnim.setVisibility(View.GONE);
            }
        }, mVoiceUrl);
    }

    @Override
    public void onTranslationResult(@NonNull String original, @NonNull String translation) {
        // Hides both the button and the pending image and shows only the translated text; the
        // original argument is not displayed.
        mBtnTranslation.setVisibility(View.GONE);
        mIvTranslation.setVisibility(View.GONE);
        mtvTranslation.setVisibility(View.VISIBLE);
        mtvTranslation.setText(translation);
    }
}
