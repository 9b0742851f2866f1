/*
 * Shows a course's introduction text and its labels, and lets the user ask for a translation of
 * that text. initData reads the fragment arguments and passes them through updateData. It then
 * attaches an adapter over courseLabels to tagFlowLayout, and later updateData calls refill that
 * same list and notify the adapter. A tap on translationBtn hides the button, shows translationIv
 * and hands the text to the presenter. The presenter's answer comes back through
 * onTranslationResult, which either restores the button or shows the translated text.
 */
package com.dorletro.booking;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.booking.adapter.SimpleAdapter;
import com.dorletro.booking.presenter.TranslationPresenter;
import com.dorletro.booking.view.TranslationView;
import com.dorletro.common.SyvaNoFragment;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.TagFlowLayout;
import com.syvaNo.weight.UnicodeButtonView;
import com.syvaNo.weight.UnicodeTextView;

import java.util.ArrayList;
import java.util.List;

/*
*   课程简介页面
* */

public class CourseIntroductionFragment extends SyvaNoFragment<TranslationPresenter> implements TranslationView {

    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.contentTv)
    UnicodeTextView contentTv;
    @BindView(R.id.translationBtn)
    UnicodeButtonView translationBtn;
    @BindView(R.id.translationTv)
    UnicodeTextView translationTv;
    @BindView(R.id.translationIv)
    ImageView translationIv;
    @BindView(R.id.rootLayout)
    View rootLayout;

    /**
     * Backing list shared with labelsAdapter; updateData clears and refills it in place, so the
     * adapter keeps reading the same instance.
     */
    private List<String> courseLabels= new ArrayList<>();
    /**
     * Holds the text from the latest updateData call; translation() sends it and skips the request
     * when it is null or empty.
     */
    private String courseIntroduction;
    /**
     * Null until initData creates it, which is why updateData checks it before notifying.
     */
    private SimpleAdapter labelsAdapter;
    @BindView(R.id.translateLayout)
    ViewGroup translateLayout;

    /**
     * Passing this fragment as the view lets the presenter report back through
     * onTranslationResult.
     */
    @Override
    protected TranslationPresenter initViews() {
        return new TranslationPresenter(this);
    }

    @Override
    protected void initData() {
        // This call runs before the adapter exists, so updateData only fills courseLabels here and
        // skips its notify step. The adapter built next reads the already filled list.
        updateData(getArguments().getString("courseIntroduction"),getArguments().getStringArrayList("labels"));
        labelsAdapter =  new SimpleAdapter<String>(courseLabels,R.layout.user_tag_text_layout,mActivity,R.drawable.white_bg_shape,R.drawable.white_bg_shape);
        tagFlowLayout.setAdapter(labelsAdapter);
    }

    /**
     * Resets the page for new content: any earlier translation is hidden, the translate area is
     * shown only for non-empty text, and the labels are rebuilt. Example: labels [a, b] become
     * [#a, #b] and the flow layout is shown, while null or empty labels leave the list empty and
     * hide it.
     */
    public void updateData(String courseIntroduction,List<String> labels){
        this.courseIntroduction = courseIntroduction;
        // Concatenating with an empty string means a null introduction is shown as the text "null"
        // rather than passed as null.
        contentTv.setText(""+courseIntroduction);
        translationTv.setVisibility(View.GONE);
        translateLayout.setVisibility(TextUtils.isEmpty(this.courseIntroduction)? View.GONE:View.VISIBLE);
        // Loads an inline base64 image into translationIv, which stays hidden until a translation
        // is requested and then serves as the waiting indicator.
        new ImageLoadBuilder(mActivity)
                .loadBase64("data:image/gif;base64,R0lGODlhMAAwALMPAIiHiNra2ufn53d2d0RDRfz8/PPz87a2t5qZmsnJyaioqVlYWmBfYU5NT9HR0f///yH/C05FVFNDQVBFMi4wAwEAAAAh/wtYTVAgRGF0YVhNUDw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTM5MEREMkYwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTM5MEREMzAwNkEwMTFFNEE2OTJEMDIwMjBFMkY1QjMiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDo5MzkwREQyRDA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDo5MzkwREQyRTA2QTAxMUU0QTY5MkQwMjAyMEUyRjVCMyIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PgH//v38+/r5+Pf29fTz8vHw7+7t7Ovq6ejn5uXk4+Lh4N/e3dzb2tnY19bV1NPS0dDPzs3My8rJyMfGxcTDwsHAv769vLu6ubi3trW0s7KxsK+urayrqqmop6alpKOioaCfnp2cm5qZmJeWlZSTkpGQj46NjIuKiYiHhoWEg4KBgH9+fXx7enl4d3Z1dHNycXBvbm1sa2ppaGdmZWRjYmFgX15dXFtaWVhXVlVUU1JRUE9OTUxLSklIR0ZFRENCQUA/Pj08Ozo5ODc2NTQzMjEwLy4tLCsqKSgnJiUkIyIhIB8eHRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEAACH5BAUUAA8ALAAAAAAwADAAAARI8MlJq70468279wDwjV9InpuJrpbKvo8Lr/J81vaI56DI377fCIEQGo/IpHLJbDqf0Kh0Sq1ar9isdsvter/gsHhMLpvPaGEEACH5BAUKAA8ALBsAAwAHAAsAAAQg8MlnVJnvtDsZwg4hYMCAGYSDKQtWLAqWEAY2AO6gThEAIfkEBQoADwAsIAAIAAkACQAABBnwyfmQoxKRS1HjE/BhYkAV5ZlSK3UImBQBACH5BAUKAA8ALCIADwAMAAYAAAQe8MlJnaDTKEYOLQlAMIoxCcpCAA5lDONhYg8S0FMEACH5BAUKAA8ALCMAFwAMAAMAAAQLsJhJqxEk602ktREAIfkEBQoADwAsIQAcAAwABgAABB/wnfKqtaI1JO4tx0AMCeVVAdAsinFWxsEQQPc+ziBEACH5BAUKAA8ALCAAIAAJAAkAAAQZ8IhH6wMtWFqw3l22Ud54NY6JoCqRjogTAQAh+QQFCgAPACwbACMABwALAAAEILAM92odwNZEjC6Loj3KMhpEMgLD6BDCyCDjsRSaoRgRACH5BAUKAA8ALBMAIwAGAAwAAAQU8JVHK0VoUgAs9131ieFWPqMJghEAIfkEBQoADwAsDgAjAAcACwAABCDwyReGmQ8MbEjCylJgjIIlxDUNACYQDoYwWLEctaJKEQAh+QQFCgAPACwHACAACQAJAAAEGfDJ+cShMjSANSiUB05eR3CU0yCYQ7AtjEUAIfkEBQoADwAsAgAcAAwABgAABBzwyTkDotMcRoahDkAsipApHJAU1EEwJSYJjkxFACH5BAUKAA8ALAEAFwAMAAMAAAQL0MhJTSE4ayKqLxEAIfkEBQoADwAsAgAPAAwABgAABB9QgPSqtZKwY+41ykIAgmcVyUAMR2FWAtI05fsUxxMBACH5BAUKAA8ALAcACAAJAAkAAAQa0KFH63NkWuqa3h2wUUEjjiVQoOa6peMjHBEAIfkECQoADwAsAQADAC4ALAAABFPwyUlnUabqzTsvzeGN5IgwZapKAuGs8DgAcb0lRGbvEqPwPMWiALQZCImiDTBQ1gIDonNKrVqv2Kx2y+16v+CweEwum8/otHrNbrvf8Lh8TvdGAAAh+QQFFAAPACwAAAAAMAAwAAAERvDJSau9OOvNu/9g6AGAaGbkqVbp6rauCsfmTIf2/eV6x/cbBAJILBqPyKRyyWw6n9CodEqtWq/YrHbL7Xq/4LB4TC6bgREAIfkEBQoADwAsGwADAAcACwAABCDwyWdUme+0OxnCDiFgwIAZhIMpC1YsCpYQBjYA7qBOEQAh+QQFCgAPACwgAAgACQAJAAAEGfDJ+ZCjEpFLUeMT8GFiQBXlmVIrdQiYFAEAIfkEBQoADwAsIgAPAAwABgAABB7wyUmdoNMoRg4tCUAwijEJykIADmUM42FiDxLQUwQAIfkEBQoADwAsIwAXAAwAAwAABAuwmEmrESTrTaS1EQAh+QQFCgAPACwhABwADAAGAAAEH/Cd8qq1ojUk7i3HQAwJ5VUB0CyKcVbGwRBA9z7OIEQAIfkEBQoADwAsIAAgAAkACQAABBnwiEfrAy1YWrDeXbZR3ng1jomgKpGOiBMBACH5BAUKAA8ALBsAIwAHAAsAAAQgsAz3ah3A1kSMLouiPcoyGkQyAsPoEMLIIOOxFJqhGBEAIfkEBQoADwAsEwAjAAYADAAABBTwlUcrRWhSACz3XfWJ4VY+owmCEQAh+QQFCgAPACwOACMABwALAAAEIPDJF4aZDwxsSMLKUmCMgiXENQ0AJhAOhjBYsRy1okoRACH5BAUKAA8ALAcAIAAJAAkAAAQZ8Mn5xKEyNIA1KJQHTl5HcJTTIJhDsC2MRQAh+QQFCgAPACwCABwADAAGAAAEHPDJOQOi0xxGhqEOQCyKkCkckBTUQTAlJgmOTEUAIfkEBQoADwAsAQAXAAwAAwAABAvQyElNIThrIqovEQAh+QQFCgAPACwCAA8ADAAGAAAEH1CA9Kq1krBj7jXKQgCCZxXJQAxHYVYC0jTl+xTHEwEAIfkEBQoADwAsBwAIAAkACQAABBrQoUfrc2Ra6preHbBRQSOOJVCg5rql4yMcEQAh+QQFCgAPACwOAAMABwALAAAEILAo8+or7diK2H4C4XwD8CUEtTHKpyzFZhDJBwxfMBQRADs=")
                .into(translationIv)
                .needCache(true)
                .build();
        // Clearing first keeps the list in step with the latest call, so labels do not pile up
        // across updates.
        courseLabels.clear();
        if (labels!=null){
            for (String lable:labels){
                courseLabels.add("#"+lable);
            }
        }
        if (labelsAdapter!= null)labelsAdapter.notifyDataChanged();
        tagFlowLayout.setVisibility(courseLabels.size()==0? View.GONE:View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        translationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translation();
            }
        });
    }

    /**
     * Swaps the button for the indicator before calling the presenter, so the button cannot be
     * tapped again while a request is pending.
     */
    private void translation(){
        if (!TextUtils.isEmpty(courseIntroduction)){
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.VISIBLE);
            presenter.translation(courseIntroduction);
        }
    }

    /**
     * An empty or null result counts as failure: the button comes back so the user can retry, and
     * a toast reports it. Otherwise the button and indicator are both hidden and the result is
     * shown in translationTv.
     */
    @Override
    public void onTranslationResult(String text, String result) {
        if (TextUtils.isEmpty(result)){
            translationBtn.setVisibility(View.VISIBLE);
            translationIv.setVisibility(View.GONE);
            showToast("翻译失败");
        }else {
            translationBtn.setVisibility(View.GONE);
            translationIv.setVisibility(View.GONE);
            translationTv.setVisibility(View.VISIBLE);
            translationTv.setText(""+result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduction_layout;
    }
}
