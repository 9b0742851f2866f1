/*
 * A selectable row for one course subject, showing its progress, teacher photo and teacher name,
 * with a check button that toggles a mark. setData stores the bean and position. Tapping the check
 * button flips the mark and reports the position to OnCheckListener only when the row becomes
 * checked. cancelCheck clears the mark without any callback, so a parent can keep one row checked
 * at a time. Only the single-argument constructor inflates the layout and finds the child views.
 */
package com.dorletro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.R;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

public class OverseasBookSelectTeacherView extends LinearLayout {

    private UnicodeTextView titleTv;
    private UnicodeTextView checkBtn;
    private ImageView headIv;
    private UnicodeTextView nameTv;
    private boolean isCheck = false;

    public OverseasBookSelectTeacherView(Context context) {
        super(context);
        init(context);
    }

    public OverseasBookSelectTeacherView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public OverseasBookSelectTeacherView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.overseas_course_book_teacher_select_layout, this);
        titleTv = (UnicodeTextView) findViewById(R.id.titleTv);
        checkBtn = (UnicodeTextView) findViewById(R.id.checkBtn);
        headIv = (ImageView) findViewById(R.id.headIv);
        nameTv = (UnicodeTextView) findViewById(R.id.nameTv);
        checkBtn.setOnClickListener(v -> {
            changeCheckState();
        });
    }

    private OverseasCourseSubjectListBean.DataBean bean;
    private int position = 0;

    public void setData(OverseasCourseSubjectListBean.DataBean data, int position) {
        bean = data;
        // The bean is stored even when null, so getData then returns null, while the position and
        // the displayed views keep their earlier values.
        if (data == null) return;
        this.position = position;
        // The title is the subject name followed by completed/total in parentheses, e.g. name
        // (3/10).
        titleTv.setText(data.getCourseSubjectName() + "(" + data.getComplete() + "/" + data.getTotal() + ")");

        new ImageLoadBuilder(getContext())
                .load(data.getTeacherPhoto())
                .apply(ImageLoadBuilder.Options.Circle)
                .into(headIv)
                .needCache(true)
                .build();

        // Shows the teacher type name and English name joined by a hyphen.
        nameTv.setText(data.getTeacherTypeName() + "-" + data.getTeacherEName());
    }

    /**
     * Unchecking from the button sends no callback.
     */
    public void changeCheckState() {
        if (isCheck) {
            checkBtn.setText("");
        } else {
            checkBtn.setText(R.string.circular_fu_icon);
        }
        isCheck = !isCheck;
        if (isCheck && onCheckListener != null) {
            onCheckListener.onCheck(position);
        }
    }

    /**
     * Sets the state directly instead of toggling, so calling it on an unchecked row leaves it
     * unchanged.
     */
    public void cancelCheck() {
        isCheck = false;
        checkBtn.setText("");
    }

    public interface OnCheckListener {
        void onCheck(int position);
    }

    private OnCheckListener onCheckListener;

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public OverseasCourseSubjectListBean.DataBean getData() {
        return bean;
    }
}
