/*
 * Shows a teacher's profile card and handles its actions. The card holds the avatar, a follow
 * toggle, a star score, a name line, the level, tag labels and a collapsible introduction. Users
 * can play the teacher's voice intro, translate the introduction, follow or unfollow, and open the
 * teacher's home page. initData must run before updateData, because it creates the tag adapter
 * that updateData refreshes. updateData then fills the card from a TeacherInfoBean and stores the
 * id, voice source, follow state, name and introduction that the click handlers use later. Follow
 * and translation requests go through TeacherInfoPresenter, which answers through followResult and
 * onTranslationResult.
 */
package com.dorletro.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.TeacherInfoBean;
import com.dorletro.booking.adapter.SimpleAdapter;
import com.dorletro.booking.presenter.TeacherInfoPresenter;
import com.dorletro.booking.view.TeacherInfoView;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.personal.homepage.HomePageActivity;
import com.dorletro.utils.AudioHandleUtils;
import com.dorletro.widget.EvaluationStarView;
import com.syvaNo.util.SPUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoFragment extends SyvaNoFragment<TeacherInfoPresenter> implements TeacherInfoView {

    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.followBtn)
    UnicodeButtonView followBtn;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.voiceBtn)
    UnicodeButtonView voiceBtn;
    @BindView(R.id.nameTv)
    UnicodeTextView nameTv;
    @BindView(R.id.levelTypeNameTv)
    UnicodeTextView levelTypeNameTv;
    @BindView(R.id.introductionLayout)
    LinearLayout introductionLayout;
    @BindView(R.id.contentTv)
    UnicodeTextView introductionTv;
    @BindView(R.id.translationTv)
    UnicodeTextView translationTv;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.typeNameTv)
    UnicodeTextView typeNameTv;
    @BindView(R.id.detailLayout)
    LinearLayout detailLayout;
    @BindView(R.id.detailTv)
    UnicodeTextView detailTv;
    @BindView(R.id.typeTv)
    UnicodeTextView typeTv;
    @BindView(R.id.voiceIv)
    ImageButton voiceIv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.translationBtn)
    UnicodeButtonView translationBtn;

    /**
     * Backing list for userTagAdapter; updateData clears and refills this same list in place so
     * the adapter sees the new labels after it is notified.
     */
    private List<String> userLabels = new ArrayList<>();

    private SimpleAdapter userTagAdapter;

    /**
     * -1 means no teacher has been loaded yet; while it holds that value, follow taps send nothing
     * to the presenter.
     */
    private int teacherId = -1;
    /**
     * Voice source handed to AudioHandleUtils; when null or empty, the voice button stays hidden
     * and playAudio returns at once.
     */
    private String introVoice;
    /**
     * Follow state sent with each toggle request; it is set from the bean and then replaced by
     * followResult, so the next tap sends the latest state.
     */
    private boolean isFavorite = false;
    private String teacherEName;
    /**
     * Original introduction text; translation() sends it to the presenter only when it is
     * non-empty.
     */
    private String introduction;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_info_layout;
    }

    @Override
    protected TeacherInfoPresenter initViews() {
        return new TeacherInfoPresenter(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // A missing argument bundle or a missing key counts as true, so both the detail toggle row
        // and the type name show by default; a bundle with showDetail=false hides only
        // detailLayout.
        boolean showDetail = bundle == null ? true : bundle.getBoolean("showDetail", true);
        boolean showTypeName = bundle==null ? true:bundle.getBoolean("showTypeName" , true);
        detailLayout.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        typeNameTv.setVisibility(showTypeName?View.VISIBLE:View.GONE);
        // The adapter wraps userLabels itself rather than a snapshot, which is why updateData can
        // refill the list and just call notifyDataChanged.
        userTagAdapter = new SimpleAdapter<String>(userLabels, R.layout.user_tag_text_layout, mActivity, R.drawable.white_bg_shape, R.drawable.white_bg_shape);
        // The two animations loaded next sit in voiceIv and translationIv; the audio and
        // translation flows show them while work is running and hide them afterwards.
        tagFlowLayout.setAdapter(userTagAdapter);
        //语音播放动画
        new ImageLoadBuilder(mActivity).load(R.drawable.voice_white_play_gif).into(voiceIv).needCache(true).build();
        //翻译gif
        new ImageLoadBuilder(mActivity).loadBase64("data:image/gif;base64,R0lGODlhMAAwALMPAIiHiNra2ufn53d2d0RDRfz8/PPz87a2t5qZmsnJyaioqVlYWmBfYU5NT9HR0f///yH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTM5MEREMkYwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTM5MEREMzAwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo5MzkwREQyRDA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo5MzkwREQyRTA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUUAA8ALAAAAAAwADAAAARI8MlJq70468279wDwjV9InpuJrpbKvo8Lr/J81vaI56DI377fCIEQGo/IpHLJbDqf0Kh0Sq1ar9isdsvter/gsHhMLpvPaGEEACH5BAUKAA8ALBsAAwAHAAsAAAQg8MlnVJnvtDsZwg4hYMCAGYSDKQtWLAqWEAY2AO6gThEAIfkEBQoADwAsIAAIAAkACQAABBnwyfmQoxKRS1HjE/BhYkAV5ZlSK3UImBQBACH5BAUKAA8ALCIADwAMAAYAAAQe8MlJnaDTKEYOLQlAMIoxCcpCAA5lDONhYg8S0FMEACH5BAUKAA8ALCMAFwAMAAMAAAQLsJhJqxEk602ktREAIfkEBQoADwAsIQAcAAwABgAABB/wnfKqtaI1JO4tx0AMCeVVAdAsinFWxsEQQPc+ziBEACH5BAUKAA8ALCAAIAAJAAkAAAQZ8IhH6wMtWFqw3l22Ud54NY6JoCqRjogTAQAh+QQFCgAPACwbACMABwALAAAEILAM92odwNZEjC6Loj3KMhpEMgLD6BDCyCDjsRSaoRgRACH5BAUKAA8ALBMAIwAGAAwAAAQU8JVHK0VoUgAs9131ieFWPqMJghEAIfkEBQoADwAsDgAjAAcACwAABCDwyReGmQ8MbEjCylJgjIIlxDUNACYQDoYwWLEctaJKEQAh+QQFCgAPACwHACAACQAJAAAEGfDJ+cShMjSANSiUB05eR3CU0yCYQ7AtjEUAIfkEBQoADwAsAgAcAAwABgAABBzwyTkDotMcRoahDkAsipApHJAU1EEwJSYJjkxFACH5BAUKAA8ALAEAFwAMAAMAAAQL0MhJTSE4ayKqLxEAIfkEBQoADwAsAgAPAAwABgAABB9QgPSqtZKwY+41ykIAgmcVyUAMR2FWAtI05fsUxxMBACH5BAUKAA8ALAcACAAJAAkAAAQa0KFH63NkWuqa3h2wUUEjjiVQoOa6peMjHBEAIfkECQoADwAsAQADAC4ALAAABFPwyUlnUabqzTsvzeGN5IgwZapKAuGs8DgAcb0lRGbvEqPwPMWiALQZCImiDTBQ1gIDonNKrVqv2Kx2y+16v+CweEwum8/otHrNbrvf8Lh8TvdGAAAh+QQFFAAPACwAAAAAMAAwAAAERvDJSau9OOvNu/9g6AGAaGbkqVbp6rauCsfmTIf2/eV6x/cbBAJILBqPyKRyyWw6n9CodEqtWq/YrHbL7Xq/4LB4TC6bgREAIfkEBQoADwAsGwADAAcACwAABCDwyWdUme+0OxnCDiFgwIAZhIMpC1YsCpYQBjYA7qBOEQAh+QQFCgAPACwgAAgACQAJAAAEGfDJ+ZCjEpFLUeMT8GFiQBXlmVIrdQiYFAEAIfkEBQoADwAsIgAPAAwABgAABB7wyUmdoNMoRg4tCUAwijEJykIADmUM42FiDxLQUwQAIfkEBQoADwAsIwAXAAwAAwAABAuwmEmrESTrTaS1EQAh+QQFCgAPACwhABwADAAGAAAEH/Cd8qq1ojUk7i3HQAwJ5VUB0CyKcVbGwRBA9z7OIEQAIfkEBQoADwAsIAAgAAkACQAABBnwiEfrAy1YWrDeXbZR3ng1jomgKpGOiBMBACH5BAUKAA8ALBsAIwAHAAsAAAQgsAz3ah3A1kSMLouiPcoyGkQyAsPoEMLIIOOxFJqhGBEAIfkEBQoADwAsEwAjAAYADAAABBTwlUcrRWhSACz3XfWJ4VY+owmCEQAh+QQFCgAPACwOACMABwALAAAEIPDJF4aZDwxsSMLKUmCMgiXENQ0AJhAOhjBYsRy1okoRACH5BAUKAA8ALAcAIAAJAAkAAAQZ8Mn5xKEyNIA1KJQHTl5HcJTTIJhDsC2MRQAh+QQFCgAPACwCABwADAAGAAAEHPDJOQOi0xxGhqEOQCyKkCkckBTUQTAlJgmOTEUAIfkEBQoADwAsAQAXAAwAAwAABAvQyElNIThrIqovEQAh+QQFCgAPACwCAA8ADAAGAAAEH1CA9Kq1krBj7jXKQgCCZxXJQAxHYVYC0jTl+xTHEwEAIfkEBQoADwAsBwAIAAkACQAABBrQoUfrc2Ra6preHbBRQSOOJVCg5rql4yMcEQAh+QQFCgAPACwOAAMABwALAAAEILAo8+or7diK2H4C4XwD8CUEtTHKpyzFZhDJBwxfMBQRADs=")
                .into(translationIv).needCache(true).build();
    }

    /**
     * Every view listed here reaches this one handler, and the login flag is read from the "user"
     * preferences on each tap rather than cached.
     */
    @OnClick({R.id.voiceBtn, R.id.translationBtn, R.id.detailLayout, R.id.voiceIv, R.id.followBtn, R.id.headIv})
    public void onClick(View v) {
        //判断是否登录
        SPUtils userSpUtils = SPUtils.getInstance("user");
        boolean isLogin = userSpUtils.getBoolean("isLogin");

        // Without login, follow and avatar taps only ask the host to show its login dialog, and
        // only when the host is CourseDetailActivity; in any other host the tap does nothing.
        // Voice, translation and expand taps work without login.
        if (!isLogin && (v.getId() == R.id.followBtn || v.getId() == R.id.headIv || v.getId() == R.id.headIv)) {
            if (mActivity instanceof CourseDetailActivity) {
                ((CourseDetailActivity) mActivity).showLoginDialog();
            }
            return;
        }

        switch (v.getId()) {
            case R.id.voiceBtn:
                //播放语音
                playAudio();
                break;
            case R.id.translationBtn:
                //翻译
                translation();
                break;
            case R.id.detailLayout:
                // Collapse and expand flip together with the arrow icon and its label, so the
                // toggle text always matches the current state of the introduction.
                if (introductionLayout.getVisibility() == (View.VISIBLE)) {
                    detailTv.setText(R.string.down_icon);
                    typeTv.setText(R.string.expand);
                    introductionLayout.setVisibility(View.GONE);
                } else {
                    detailTv.setText(R.string.up_icon);
                    typeTv.setText(R.string.collapse);
                    introductionLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.voiceIv:
                //关闭音频
                stopAudio();
                break;
            case R.id.followBtn:
                if (teacherId != -1) {
                    // The current isFavorite is sent so the presenter can decide which way to
                    // switch; the new state arrives later through followResult.
                    presenter.changeTeacherFllowState(teacherId, isFavorite);
                }
                break;
            case R.id.headIv:
                // Uses whatever id and name the last updateData call stored.
                goPersonal(teacherId, teacherEName);
                break;
            default:
                break;
        }
    }

    /**
     * 翻译
     */
    private void translation() {
        // A null or empty introduction makes the tap a no-op; otherwise the button is swapped for
        // the loading animation until onTranslationResult shows one of them again.
        if (!TextUtils.isEmpty(introduction)) {

            //隐藏翻译入口，显示加载动画
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.VISIBLE);

            presenter.translation(introduction);
        }
    }

    /**
     * 关闭音频
     */
    private void stopAudio() {
        // Nothing changes unless audio is playing, so calling this when idle leaves the voice
        // button and animation as they are.
        if (AudioHandleUtils.getInstance().isPlaying()) {
            voiceBtn.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.GONE);
            AudioHandleUtils.getInstance().stopPlay();
        }
    }

    /**
     * 播放音频;
     */
    private void playAudio() {
        if (TextUtils.isEmpty(introVoice)) {
            return;
        }
        //隐藏按钮显示动画
        voiceBtn.setVisibility(View.GONE);
        voiceIv.setVisibility(View.VISIBLE);
        // Both completion and error put the voice button back and hide the animation, so a failed
        // source never leaves the animation running.
        AudioHandleUtils.getInstance().playAudio(new AudioHandleUtils.OnPlayListenter() {
            @Override
            public void onCompletion(String id) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }

            @Override
            public void onError(String id) {
                voiceBtn.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
            }
        }, introVoice);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Can be called repeatedly for different teachers; restoreView runs first so the expanded
     * introduction and any translation from the previous teacher do not carry over.
     */
    public void updateData(TeacherInfoBean teacherInfoBean) {

        //恢复默认显示方式
        restoreView();

        teacherId = teacherInfoBean.getUserId();
        new ImageLoadBuilder(mActivity).load(teacherInfoBean.getPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv).needCache(true)
                .build();

        isFavorite = teacherInfoBean.isFavorite();
        // Filled icon when followed, outline icon otherwise; followResult uses the same pair so
        // both paths agree.
        followBtn.setText(teacherInfoBean.isFavorite() ? R.string.fabulous_so_icon : R.string.fabulous_icon);

        starView.setScore(teacherInfoBean.getScore());

        //教师语音为空 ， 不显示按钮
        if (TextUtils.isEmpty(teacherInfoBean.getIntroVoice())) {
            voiceBtn.setVisibility(View.GONE);
        }
        introVoice = teacherInfoBean.getIntroVoice();
        // This line sets visibility in both cases, so the final state depends only on whether
        // introVoice is empty.
        voiceBtn.setVisibility(TextUtils.isEmpty(introVoice) ? View.GONE : View.VISIBLE);

        teacherEName = teacherInfoBean.getEName();
        // With type name "Native" and English name "Anna" the line reads "Native-Anna"; with an
        // empty type name it reads just "Anna". String concatenation turns a null name into the
        // text "null".
        if (TextUtils.isEmpty(teacherInfoBean.getTeacherTypeName())) {
            nameTv.setText(teacherEName + "");
        } else {
            nameTv.setText(teacherInfoBean.getTeacherTypeName() + "-" + teacherEName);

        }

        levelTypeNameTv.setText(teacherInfoBean.getLevelTypeName() + "");

        introduction = teacherInfoBean.getIntroduction();
        // An empty introduction gets fixed placeholder text and no translation button, so there is
        // nothing to translate.
        if (!TextUtils.isEmpty(introduction)) {
            introductionTv.setText(teacherInfoBean.getIntroduction() + "");
            translationBtn.setVisibility(View.VISIBLE);
        } else {
            introductionTv.setText("该教师暂时没有介绍哦");
            translationBtn.setVisibility(View.GONE);
        }

        // Each label is shown with a leading "#", so "friendly" becomes "#friendly". A null label
        // list leaves the list empty, and the flow layout is then hidden.
        userLabels.clear();
        if (teacherInfoBean.getLabels() != null) {
            for (String str : teacherInfoBean.getLabels()) {
                userLabels.add("#" + str);
            }
        }
        userTagAdapter.notifyDataChanged();
        tagFlowLayout.setVisibility(userLabels.size() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * 恢复默认显示
     */
    private void restoreView() {
        // Collapses only when the introduction is expanded, so the arrow and label are rewritten
        // only when they actually change.
        if (introductionLayout.getVisibility() == (View.VISIBLE)) {
            detailTv.setText(R.string.down_icon);
            typeTv.setText(R.string.expand);
            introductionLayout.setVisibility(View.GONE);
        }
        // Resets the translation area to its idle state: entry button shown, loading animation and
        // previous result hidden and cleared.
        translationBtn.setVisibility(View.VISIBLE);
        translationIv.setVisibility(View.GONE);
        translationTv.setVisibility(View.GONE);
        translationTv.setText("");
    }

    /**
     * 跳转个人主页
     */
    private void goPersonal(int userId, String eName) {
        // Only the user id travels in the intent under the "user_id" key.
        Intent intent = new Intent(getmActivity(), HomePageActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    public void followResult(boolean favorite) {
        // Stores the server-confirmed state so the next follow tap sends it, then reports the
        // change and updates the icon.
        isFavorite = favorite;
        showToast(favorite ? R.string.follow_success : R.string.cancel_follow_success);
        followBtn.setText(favorite ? R.string.fabulous_so_icon : R.string.fabulous_icon);
    }

    @Override
    public void onTranslationResult(String originContent, String translationContent) {
        // An empty translation counts as a failure: the entry button comes back for another try
        // and a toast is shown. Otherwise both the button and the animation are hidden and the
        // result text is shown.
        if (TextUtils.isEmpty(translationContent)) {
            translationBtn.setVisibility(View.VISIBLE);
            translationIv.setVisibility(View.GONE);
            showToast("翻译失败");
        } else {
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.GONE);

            translationTv.setVisibility(View.VISIBLE);
            translationTv.setText(translationContent + "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any voice intro started here when the view is torn down, so playback does not keep
        // running after the card is gone.
        stopAudio();
    }
}
