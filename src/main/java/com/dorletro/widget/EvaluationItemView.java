/*
 * Shows one evaluation entry with two blocks. The teacher block has an avatar, name, time, a
 * comment with an optional translation, and a list of rating rows. The student block has an
 * avatar, name, time, comment, reward count and its own rating rows. A view built from code with a
 * bean is filled at once; one built from XML must have setData called on it afterwards.
 * Translation requests go out through the single registered listener, from the teacher-comment
 * button and from each teacher rating row. The host answers through onTranslationResult with the
 * same source text, which sends the result either to the teacher comment or to the row stored in
 * viewMap under that text.
 */
package com.dorletro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.HashMap;
import java.util.Map;

public class EvaluationItemView extends RelativeLayout {

    @BindView(R.id.teacherIv)
    ImageView teacherIv; // 老师头像
    @BindView(R.id.teacherNameTv)
    UnicodeTextView teacherNameTv; // 老师名字
    @BindView(R.id.teacherTimeTv)
    UnicodeTextView teacherTimeTv; // 老师评价时间
    @BindView(R.id.teacherEvaluationLayout)
    LinearLayout teacherEvaluationLayout; // 老师评分列表
    @BindView(R.id.contentTv)
    UnicodeTextView teacherCommentTv; // 老师评论
    @BindView(R.id.teacherCommentLayout)
    ViewGroup teacherCommentLayout; // 老师评论布局
    @BindView(R.id.translationBtn)
    UnicodeButtonView translationBtn; // 翻译按钮
    @BindView(R.id.translationTv)
    UnicodeTextView translationTv; // 被翻译好的内容
    @BindView(R.id.translationIv)
    ImageView translationIv; // 正在加载的图标
    @BindView(R.id.studentIv)
    ImageView studentIv; // 学生头像
    @BindView(R.id.studentNameTv)
    UnicodeTextView studentNameTv; // 学生名字
    @BindView(R.id.studentTimeTv)
    UnicodeTextView studentTimeTv; // 学生评论时间
    @BindView(R.id.studentEvaluationLayout)
    LinearLayout studentEvaluationLayout;   // 学生评分列表
    @BindView(R.id.rewardTv)
    UnicodeTextView rewardTv;   // reward标签
    @BindView(R.id.rewardCountTv)
    UnicodeTextView rewardCountTv;  // 学生奖励的U个数
    @BindView(R.id.studentCommentTv)
    UnicodeTextView studentCommentTv;   // 学生评论的内容

    /**
     * Holds the comment so the translate button and onTranslationResult can compare against it; it
     * is null or empty when the bean had no teacher comment.
     */
    private String teacherComment;
    /**
     * Maps a pending source text to the teacher rating row that asked for its translation.
     * setData's row callbacks add entries and onTranslationResult removes them one by one. Two
     * rows with the same text share one key, so the later row replaces the earlier one and only it
     * receives the result.
     */
    private Map<String, EvaluationStarContentView> viewMap = new HashMap<>();
    /**
     * Single receiver for every translation request. When it is null, requests are dropped, though
     * the translate button still switches to its loading state.
     */
    private IOnTranslationClickListenter onTranslationClickListenter;


    /**
     * Implemented by the host, which must hand the translated text back through
     * onTranslationResult using the same string as source.
     */
    public interface IOnTranslationClickListenter {
        void onTranslation(String comment);
    }

    /**
     * Views are inflated and bound before setData because setData writes into the bound fields; a
     * null bean leaves the inflated defaults.
     */
    public EvaluationItemView(Context context, EvaluationDataBean.DataBean dataBean) {
        super(context);
        initView(context);
        setData(dataBean, context);
    }

    /**
     * The XML constructors only inflate and bind; the caller fills the views later with setData.
     */
    public EvaluationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public EvaluationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Inflates the layout with this view as parent, then binds the annotated fields; every other
     * method relies on both having run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_item_layout, this);
        ButterKnife.bind(this);

        // Puts an inline base64 image into translationIv, which translation() shows while a
        // request is pending and onTranslationResult hides again.
        new ImageLoadBuilder(context).loadBase64("data:image/gif;base64,R0lGODlhMAAwALMPAIiHiNra2ufn53d2d0RDRfz8/PPz87a2t5qZmsnJyaioqVlYWmBfYU5NT9HR0f///yH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTM5MEREMkYwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTM5MEREMzAwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo5MzkwREQyRDA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo5MzkwREQyRTA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUUAA8ALAAAAAAwADAAAARI8MlJq70468279wDwjV9InpuJrpbKvo8Lr/J81vaI56DI377fCIEQGo/IpHLJbDqf0Kh0Sq1ar9isdsvter/gsHhMLpvPaGEEACH5BAUKAA8ALBsAAwAHAAsAAAQg8MlnVJnvtDsZwg4hYMCAGYSDKQtWLAqWEAY2AO6gThEAIfkEBQoADwAsIAAIAAkACQAABBnwyfmQoxKRS1HjE/BhYkAV5ZlSK3UImBQBACH5BAUKAA8ALCIADwAMAAYAAAQe8MlJnaDTKEYOLQlAMIoxCcpCAA5lDONhYg8S0FMEACH5BAUKAA8ALCMAFwAMAAMAAAQLsJhJqxEk602ktREAIfkEBQoADwAsIQAcAAwABgAABB/wnfKqtaI1JO4tx0AMCeVVAdAsinFWxsEQQPc+ziBEACH5BAUKAA8ALCAAIAAJAAkAAAQZ8IhH6wMtWFqw3l22Ud54NY6JoCqRjogTAQAh+QQFCgAPACwbACMABwALAAAEILAM92odwNZEjC6Loj3KMhpEMgLD6BDCyCDjsRSaoRgRACH5BAUKAA8ALBMAIwAGAAwAAAQU8JVHK0VoUgAs9131ieFWPqMJghEAIfkEBQoADwAsDgAjAAcACwAABCDwyReGmQ8MbEjCylJgjIIlxDUNACYQDoYwWLEctaJKEQAh+QQFCgAPACwHACAACQAJAAAEGfDJ+cShMjSANSiUB05eR3CU0yCYQ7AtjEUAIfkEBQoADwAsAgAcAAwABgAABBzwyTkDotMcRoahDkAsipApHJAU1EEwJSYJjkxFACH5BAUKAA8ALAEAFwAMAAMAAAQL0MhJTSE4ayKqLxEAIfkEBQoADwAsAgAPAAwABgAABB9QgPSqtZKwY+41ykIAgmcVyUAMR2FWAtI05fsUxxMBACH5BAUKAA8ALAcACAAJAAkAAAQa0KFH63NkWuqa3h2wUUEjjiVQoOa6peMjHBEAIfkECQoADwAsAQADAC4ALAAABFPwyUlnUabqzTsvzeGN5IgwZapKAuGs8DgAcb0lRGbvEqPwPMWiALQZCImiDTBQ1gIDonNKrVqv2Kx2y+16v+CweEwum8/otHrNbrvf8Lh8TvdGAAAh+QQFFAAPACwAAAAAMAAwAAAERvDJSau9OOvNu/9g6AGAaGbkqVbp6rauCsfmTIf2/eV6x/cbBAJILBqPyKRyyWw6n9CodEqtWq/YrHbL7Xq/4LB4TC6bgREAIfkEBQoADwAsGwADAAcACwAABCDwyWdUme+0OxnCDiFgwIAZhIMpC1YsCpYQBjYA7qBOEQAh+QQFCgAPACwgAAgACQAJAAAEGfDJ+ZCjEpFLUeMT8GFiQBXlmVIrdQiYFAEAIfkEBQoADwAsIgAPAAwABgAABB7wyUmdoNMoRg4tCUAwijEJykIADmUM42FiDxLQUwQAIfkEBQoADwAsIwAXAAwAAwAABAuwmEmrESTrTaS1EQAh+QQFCgAPACwhABwADAAGAAAEH/Cd8qq1ojUk7i3HQAwJ5VUB0CyKcVbGwRBA9z7OIEQAIfkEBQoADwAsIAAgAAkACQAABBnwiEfrAy1YWrDeXbZR3ng1jomgKpGOiBMBACH5BAUKAA8ALBsAIwAHAAsAAAQgsAz3ah3A1kSMLouiPcoyGkQyAsPoEMLIIOOxFJqhGBEAIfkEBQoADwAsEwAjAAYADAAABBTwlUcrRWhSACz3XfWJ4VY+owmCEQAh+QQFCgAPACwOACMABwALAAAEIPDJF4aZDwxsSMLKUmCMgiXENQ0AJhAOhjBYsRy1okoRACH5BAUKAA8ALAcAIAAJAAkAAAQZ8Mn5xKEyNIA1KJQHTl5HcJTTIJhDsC2MRQAh+QQFCgAPACwCABwADAAGAAAEHPDJOQOi0xxGhqEOQCyKkCkckBTUQTAlJgmOTEUAIfkEBQoADwAsAQAXAAwAAwAABAvQyElNIThrIqovEQAh+QQFCgAPACwCAA8ADAAGAAAEH1CA9Kq1krBj7jXKQgCCZxXJQAxHYVYC0jTl+xTHEwEAIfkEBQoADwAsBwAIAAkACQAABBrQoUfrc2Ra6preHbBRQSOOJVCg5rql4yMcEQAh+QQFCgAPACwOAAMABwALAAAEILAo8+or7diK2H4C4XwD8CUEtTHKpyzFZhDJBwxfMBQRADs=").into(translationIv).needCache(true).build();
    }

    /**
     * Fills both blocks from the bean. It only adds rating rows and never removes them or resets
     * visibilities, so a second call on the same view appends another set of rows.
     */
    public void setData(EvaluationDataBean.DataBean dataBean, Context context) {
        if (dataBean == null) {
            return;
        }

        new ImageLoadBuilder(context).load(dataBean.getTeacherPhoto()).apply(ImageLoadBuilder.Options.Circle).into(teacherIv).needCache(true).build();
        new ImageLoadBuilder(context).load(dataBean.getStudentPhoto()).apply(ImageLoadBuilder.Options.Circle).into(studentIv).needCache(true).build();
        // Concatenating with "" always yields a String; a null name becomes the text "null".
        teacherNameTv.setText(dataBean.getTeacherEName()+"");     // 老师名字
        studentNameTv.setText(dataBean.getStudentEName()+"");     // 学生名字
        teacherTimeTv.setText(TextUtils.isEmpty(dataBean.getTeacherCreateTime()) ? "" : dataBean.getTeacherCreateTime());
        studentTimeTv.setText(TextUtils.isEmpty(dataBean.getStudentCreateTime()) ? "" : dataBean.getStudentCreateTime());

        // The student time is hidden when empty, while the teacher time stays visible unless the
        // branch below hides it.
        int studentTimeVisibility = TextUtils.isEmpty(dataBean.getStudentCreateTime()) ? GONE : VISIBLE;
        studentTimeTv.setVisibility(studentTimeVisibility);
        // Each setVisibility is paired with a VdsAgent call using the same value so the analytics
        // SDK records the change; keep the pairs in step when editing.
        VdsAgent.onSetViewVisibility(studentTimeTv, studentTimeVisibility);

        teacherComment = dataBean.getTeacherComment();
        // With a teacher comment, the translate button keeps its layout state. Without one there
        // are two cases. If there are no rating rows, the comment text shows the empty-evaluation
        // string and the time is hidden. If rating rows exist, the whole comment area is hidden
        // and the time stays shown.
        if (!TextUtils.isEmpty(teacherComment)) {
            teacherCommentTv.setText(teacherComment);
        } else {
            translationBtn.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(translationBtn, GONE);
            teacherTimeTv.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(teacherTimeTv, VISIBLE);
            // 老师评分列表为空
            if (dataBean.getTeacherEvaluationList() == null || dataBean.getTeacherEvaluationList().size() == 0) {
                teacherCommentTv.setText(R.string.evaluation_teacher_empty);
                teacherTimeTv.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(teacherTimeTv, GONE);
            } else {
                teacherCommentLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(teacherCommentLayout, GONE);
            }
        }

        // Without a student comment the text falls back to the no-score string. It is hidden when
        // rating rows exist, so the fallback shows only when nothing else will.
        if (!TextUtils.isEmpty(dataBean.getStudentComment())) {
            studentCommentTv.setText(dataBean.getStudentComment());
        } else {
            studentCommentTv.setText(R.string.evaluation_noScore);
            if (dataBean.getStudentEvaluationList() != null && dataBean.getStudentEvaluationList().size() > 0) {
                studentCommentTv.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(studentCommentTv, GONE);
            }
        }

        // The reward label shows only for a positive count; for example, 3 becomes "3U". For zero
        // or less, neither view is touched and both keep their layout state.
        if (dataBean.getStudentReward() > 0) {
            rewardTv.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(rewardTv, VISIBLE);
            rewardCountTv.setText(dataBean.getStudentReward() + "U");
        }

        // Adds one row per teacher rating. Each row's translation callback records which row
        // asked, keyed by its comment text, before forwarding to the host listener.
        if (dataBean.getTeacherEvaluationList() != null) {
            for (EvaluationDataBean.DataBean.EvaluationListBean startBean : dataBean.getTeacherEvaluationList()) {
                EvaluationStarContentView startView = new EvaluationStarContentView(context, startBean);
                teacherEvaluationLayout.addView(startView);

                // The lambda reads onTranslationClickListenter when the row is clicked, so a
                // listener set after setData is still used.
                startView.setOnTranslationClickListenter(comment -> {
                    viewMap.put(comment, startView);
                    if (onTranslationClickListenter != null) {
                        onTranslationClickListenter.onTranslation(comment);
                    }
                });
            }
        }

        // Student rows get no translation callback and never appear in viewMap.
        if (dataBean.getStudentEvaluationList() != null) {
            for (EvaluationDataBean.DataBean.EvaluationListBean startBean : dataBean.getStudentEvaluationList()) {
                StudentEvaluationStarContentView startView = new StudentEvaluationStarContentView(context, startBean);
                studentEvaluationLayout.addView(startView);
            }
        }
    }

    /**
     * Acts only when there is a teacher comment: it hides the button, shows the loading image and
     * forwards the comment. No shown code makes the button visible again.
     */
    @OnClick(R.id.translationBtn)
    public void translation(View view) {
        if (!TextUtils.isEmpty(teacherComment)) {
            translationBtn.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(translationBtn, GONE);
            translationIv.setVisibility(VISIBLE);
            if (onTranslationClickListenter != null) {
                onTranslationClickListenter.onTranslation(teacherComment);
            }
        }
    }

    /**
     * Routes a finished translation by its source text. A match with the teacher comment replaces
     * the loading image with the translated text. Any other source goes to the row registered for
     * that text, and unknown sources are ignored. The teacher comment is checked first, so a row
     * whose text equals it does not receive the result.
     */
    public void onTranslationResult(String source, String result) {
        if (!TextUtils.isEmpty(teacherComment) && teacherComment.equals(source)) {
            translationBtn.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(translationBtn, GONE);
            translationIv.setVisibility(GONE);
            translationTv.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(translationTv, VISIBLE);
            // Concatenating with "" turns a null result into the text "null".
            translationTv.setText(result + "");
        } else {
            EvaluationStarContentView startView = viewMap.get(source);
            if (startView != null) {
                startView.onTranslationResult(source, result);
                // Dropping the entry after delivery means a repeated result for the same source is
                // ignored unless the row asks again.
                viewMap.remove(source);
            }
        }
    }

    /**
     * Replaces any earlier listener; the same listener serves the teacher button and every teacher
     * rating row.
     */
    public void setOnTranslationClickListenter(IOnTranslationClickListenter onTranslationClickListenter) {
        this.onTranslationClickListenter = onTranslationClickListenter;
    }
}
