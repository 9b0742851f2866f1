/*
 * Shows one read-only evaluation item: a title, an optional star score, an optional impression
 * text and a button to translate that text. The data constructor inflates the layout, binds the
 * views through ButterKnife and then fills them in setData. Tapping the translate button hides the
 * button, shows translationIv and hands the stored impression to the registered
 * IOnTranslationClickListenter. The reply comes back through onTranslationResult, which acts only
 * when its original text equals this view's impression. The impression field is the shared state
 * that links setData, translation and onTranslationResult.
 */
package com.dorletro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorletro.R;
import com.dorletro.bean.EvaluationDataBean;
import com.syvaNo.util.ToastUtils;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

public class EvaluationStarContentView extends RelativeLayout {

    /**
     * Impression text from the last setData call. It is both the text sent out for translation and
     * the key that onTranslationResult matches against. It stays null until setData runs.
     */
    private String impression;

    @BindView(R.id.titleTv)
    UnicodeTextView titleTv;
    @BindView(R.id.starView)
    EvaluationStarView starView;
    @BindView(R.id.contentTv)
    UnicodeTextView commentTv;
    @BindView(R.id.translationBtn)
    UnicodeButtonView translationBtn;
    @BindView(R.id.translationTv)
    UnicodeTextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.transitionLayout)
    ViewGroup transitionLayout;

    /**
     * Only this constructor fills in data. The two XML constructors leave the view empty and
     * impression null until setData is called.
     */
    public EvaluationStarContentView(Context context, EvaluationDataBean.DataBean.EvaluationListBean evaluationListBean) {
        super(context);
        initView(context);
        setData(evaluationListBean,context);
    }

    public EvaluationStarContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EvaluationStarContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Binding has to follow inflation, because the bound views come from the inflated layout. An
     * inline GIF is also loaded into translationIv, which translation later makes visible while a
     * request is pending.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_item_view_layout, this);
        ButterKnife.bind(this);
        new ImageLoadBuilder(context).loadBase64("data:image/gif;base64,R0lGODlhMAAwALMPAIiHiNra2ufn53d2d0RDRfz8/PPz87a2t5qZmsnJyaioqVlYWmBfYU5NT9HR0f///yH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTM5MEREMkYwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTM5MEREMzAwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo5MzkwREQyRDA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo5MzkwREQyRTA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUUAA8ALAAAAAAwADAAAARI8MlJq70468279wDwjV9InpuJrpbKvo8Lr/J81vaI56DI377fCIEQGo/IpHLJbDqf0Kh0Sq1ar9isdsvter/gsHhMLpvPaGEEACH5BAUKAA8ALBsAAwAHAAsAAAQg8MlnVJnvtDsZwg4hYMCAGYSDKQtWLAqWEAY2AO6gThEAIfkEBQoADwAsIAAIAAkACQAABBnwyfmQoxKRS1HjE/BhYkAV5ZlSK3UImBQBACH5BAUKAA8ALCIADwAMAAYAAAQe8MlJnaDTKEYOLQlAMIoxCcpCAA5lDONhYg8S0FMEACH5BAUKAA8ALCMAFwAMAAMAAAQLsJhJqxEk602ktREAIfkEBQoADwAsIQAcAAwABgAABB/wnfKqtaI1JO4tx0AMCeVVAdAsinFWxsEQQPc+ziBEACH5BAUKAA8ALCAAIAAJAAkAAAQZ8IhH6wMtWFqw3l22Ud54NY6JoCqRjogTAQAh+QQFCgAPACwbACMABwALAAAEILAM92odwNZEjC6Loj3KMhpEMgLD6BDCyCDjsRSaoRgRACH5BAUKAA8ALBMAIwAGAAwAAAQU8JVHK0VoUgAs9131ieFWPqMJghEAIfkEBQoADwAsDgAjAAcACwAABCDwyReGmQ8MbEjCylJgjIIlxDUNACYQDoYwWLEctaJKEQAh+QQFCgAPACwHACAACQAJAAAEGfDJ+cShMjSANSiUB05eR3CU0yCYQ7AtjEUAIfkEBQoADwAsAgAcAAwABgAABBzwyTkDotMcRoahDkAsipApHJAU1EEwJSYJjkxFACH5BAUKAA8ALAEAFwAMAAMAAAQL0MhJTSE4ayKqLxEAIfkEBQoADwAsAgAPAAwABgAABB9QgPSqtZKwY+41ykIAgmcVyUAMR2FWAtI05fsUxxMBACH5BAUKAA8ALAcACAAJAAkAAAQa0KFH63NkWuqa3h2wUUEjjiVQoOa6peMjHBEAIfkECQoADwAsAQADAC4ALAAABFPwyUlnUabqzTsvzeGN5IgwZapKAuGs8DgAcb0lRGbvEqPwPMWiALQZCImiDTBQ1gIDonNKrVqv2Kx2y+16v+CweEwum8/otHrNbrvf8Lh8TvdGAAAh+QQFFAAPACwAAAAAMAAwAAAERvDJSau9OOvNu/9g6AGAaGbkqVbp6rauCsfmTIf2/eV6x/cbBAJILBqPyKRyyWw6n9CodEqtWq/YrHbL7Xq/4LB4TC6bgREAIfkEBQoADwAsGwADAAcACwAABCDwyWdUme+0OxnCDiFgwIAZhIMpC1YsCpYQBjYA7qBOEQAh+QQFCgAPACwgAAgACQAJAAAEGfDJ+ZCjEpFLUeMT8GFiQBXlmVIrdQiYFAEAIfkEBQoADwAsIgAPAAwABgAABB7wyUmdoNMoRg4tCUAwijEJykIADmUM42FiDxLQUwQAIfkEBQoADwAsIwAXAAwAAwAABAuwmEmrESTrTaS1EQAh+QQFCgAPACwhABwADAAGAAAEH/Cd8qq1ojUk7i3HQAwJ5VUB0CyKcVbGwRBA9z7OIEQAIfkEBQoADwAsIAAgAAkACQAABBnwiEfrAy1YWrDeXbZR3ng1jomgKpGOiBMBACH5BAUKAA8ALBsAIwAHAAsAAAQgsAz3ah3A1kSMLouiPcoyGkQyAsPoEMLIIOOxFJqhGBEAIfkEBQoADwAsEwAjAAYADAAABBTwlUcrRWhSACz3XfWJ4VY+owmCEQAh+QQFCgAPACwOACMABwALAAAEIPDJF4aZDwxsSMLKUmCMgiXENQ0AJhAOhjBYsRy1okoRACH5BAUKAA8ALAcAIAAJAAkAAAQZ8Mn5xKEyNIA1KJQHTl5HcJTTIJhDsC2MRQAh+QQFCgAPACwCABwADAAGAAAEHPDJOQOi0xxGhqEOQCyKkCkckBTUQTAlJgmOTEUAIfkEBQoADwAsAQAXAAwAAwAABAvQyElNIThrIqovEQAh+QQFCgAPACwCAA8ADAAGAAAEH1CA9Kq1krBj7jXKQgCCZxXJQAxHYVYC0jTl+xTHEwEAIfkEBQoADwAsBwAIAAkACQAABBrQoUfrc2Ra6preHbBRQSOOJVCg5rql4yMcEQAh+QQFCgAPACwOAAMABwALAAAEILAo8+or7diK2H4C4XwD8CUEtTHKpyzFZhDJBwxfMBQRADs=")
                .into(translationIv)
                .build();
    }

    /**
     * A score of zero or less hides the stars. The impression block is shown only when the item is
     * flagged as a comment and the impression is non-empty. The whole view is hidden when there is
     * neither a score nor an impression. For example, score 0 with impression "" hides the view,
     * while score 0 with impression "ok" keeps the view and hides only the stars.
     */
    public void setData(EvaluationDataBean.DataBean.EvaluationListBean evaluationListBean, Context context) {
        titleTv.setText(evaluationListBean.getEvaluationItemCName());
        if (evaluationListBean.getItemScore() <= 0) {
            starView.setVisibility(GONE);
            // Each visibility change is mirrored to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(starView, GONE);
        } else {
            starView.setScore(evaluationListBean.getItemScore());
        }
        impression = evaluationListBean.getEvaluationItemImpression();
        if (evaluationListBean.isComment() && !TextUtils.isEmpty(impression)) {
            commentTv.setText(""+impression);
            transitionLayout.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(transitionLayout, VISIBLE);
        }
        // This test checks the impression regardless of isComment, so an item with no score and a
        // non-comment impression stays visible.
        if (evaluationListBean.getItemScore() <= 0 && TextUtils.isEmpty(impression)) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }
    }

    /**
     * The generated binding routes clicks on translationBtn here. When impression is empty nothing
     * happens. Otherwise the button is swapped for translationIv and impression is forwarded, so
     * the listener gets the same string that onTranslationResult later compares.
     */
    @OnClick({R.id.translationBtn})
    public void translation(View view) {
        if (!TextUtils.isEmpty(impression)) {
            translationBtn.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(translationBtn, GONE);
            translationIv.setVisibility(VISIBLE);
            if (onTranslationClickListenter != null) {
                onTranslationClickListenter.onTranslation(impression);
            }
        }
    }

    /**
     * Replies meant for other items are ignored by comparing originalText with impression. An
     * empty translationText restores the button, hides translationIv and shows a centered failure
     * toast. Any other result shows the translation in translationTv and keeps both the button and
     * translationIv hidden.
     */
    public void onTranslationResult(String originalText, String translationText) {
        if (impression.equals(originalText)) {
            if (TextUtils.isEmpty(translationText)) {
                translationBtn.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(translationBtn, VISIBLE);
                translationIv.setVisibility(GONE);
                ToastUtils.getInstance().showInCenter("翻译失败");
            } else {
                translationBtn.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(translationBtn, GONE);
                translationIv.setVisibility(GONE);
                translationTv.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(translationTv, VISIBLE);
                translationTv.setText(""+translationText);
            }
        }
    }

    /**
     * Receives the impression when a translation is requested. It may be null, in which case a
     * click only changes visibility.
     */
    private IOnTranslationClickListenter onTranslationClickListenter;

    public void setOnTranslationClickListenter(IOnTranslationClickListenter onTranslationClickListenter) {
        this.onTranslationClickListenter = onTranslationClickListenter;
    }

    /**
     * The owner receives the impression text as message. onTranslationResult expects that same
     * text back as originalText to match the reply to this view.
     */
    public interface IOnTranslationClickListenter {
        void onTranslation(String message);
    }
}
