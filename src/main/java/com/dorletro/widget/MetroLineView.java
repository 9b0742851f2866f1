/*
 * Shows one metro line as up to seven station buttons spread along a background view, tinted with
 * the line's colour. initView inflates the layout, binds the views with ButterKnife and gathers
 * the buttons into buttonViews in index order. Both initView and setData post initViewLayout, so
 * button positions are computed only after layout has given bgView and the buttons their real
 * widths. setData fills the buttons from the line's node list, and clicking a station button hands
 * its node bean to the registered IOnItemClickListener.
 */
package com.dorletro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorletro.R;
import com.dorletro.bean.MetroCourseListBean;
import com.dorletro.bean.MetroLineCourseNodeBean;
import com.syvaNo.util.ResUtil;
import com.syvaNo.weight.UnicodeButtonView;

import java.util.List;

public class MetroLineView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.btn1)
    UnicodeButtonView btn1;
    @BindView(R.id.btn2)
    UnicodeButtonView btn2;
    @BindView(R.id.btn3)
    UnicodeButtonView btn3;
    @BindView(R.id.btn4)
    UnicodeButtonView btn4;
    @BindView(R.id.btn5)
    UnicodeButtonView btn5;
    @BindView(R.id.btn6)
    UnicodeButtonView btn6;
    @BindView(R.id.btn7)
    UnicodeButtonView btn7;
    /**
     * Horizontal centres of the seven buttons as fractions of bgView's width, matched by index to
     * buttonViews; the loop in initViewLayout indexes buttonViews by this array's length, so both
     * must stay the same length.
     */
    private double[] xPoints = {0.95, 0.97, 0.75, 0.42, 0.15, 0.17, 0.32};
    private UnicodeButtonView[] buttonViews = new UnicodeButtonView[7];

    public MetroLineView(Context context) {
        super(context);
        initView(context);
    }

    public MetroLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MetroLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.motro_line_view_layout, this);
        ButterKnife.bind(this);

        buttonViews[0] = btn1;
        buttonViews[1] = btn2;
        buttonViews[2] = btn3;
        buttonViews[3] = btn4;
        buttonViews[4] = btn5;
        buttonViews[5] = btn6;
        buttonViews[6] = btn7;
        // Posting defers positioning until bgView is laid out; run directly here, getWidth() would
        // still return 0.
        bgView.post(() -> {
            initViewLayout();
        });
    }

    private void initViewLayout() {
        int width = bgView.getWidth();
        int padding = (int) bgView.getPivotX();
        for (int i = 0; i < xPoints.length; i++) {
            // Each button is centred on its fraction of the width plus the pivot offset. For
            // example, width 600, offset 20, fraction 0.75 and button width 80 give centre 470 and
            // left margin 430.
            int center = (int) (xPoints[i] * width) + padding;

            int btnWidth = buttonViews[i].getWidth();
            // The params are cast to LinearLayout.LayoutParams, so each button's parent in the
            // inflated layout has to be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonViews[i].getLayoutParams();
            layoutParams.leftMargin = center - (btnWidth / 2);
            buttonViews[i].setLayoutParams(layoutParams);
        }
    }

    public void setData(MetroCourseListBean.DataBean data) {
        // Null data or a null node list returns early and leaves the buttons and colours as they
        // were.
        if (data == null || data.getMetroLineCourseNodeList() == null) return;
        // Line ids 1 to 9 pick their own colour; any other id keeps the line-1 colour set here.
        int seResId = R.color.metro_line1;
        switch (data.getId()) {
            case 1:
                seResId = R.color.metro_line1;
                break;
            case 2:
                seResId = R.color.metro_line2;
                break;
            case 3:
                seResId = R.color.metro_line3;
                break;
            case 4:
                seResId = R.color.metro_line4;
                break;
            case 5:
                seResId = R.color.metro_line5;
                break;
            case 6:
                seResId = R.color.metro_line6;
                break;
            case 7:
                seResId = R.color.metro_line7;
                break;
            case 8:
                seResId = R.color.metro_line8;
                break;
            case 9:
                seResId = R.color.metro_line9;
                break;
        }

        int color = ResUtil.getColor(getContext(), seResId);
        List<MetroLineCourseNodeBean> metroLineCourseNodeList = data.getMetroLineCourseNodeList();
        // Node i fills button i. With fewer than seven nodes the spare buttons are hidden with
        // GONE, and nodes past the seventh are not shown.
        for (int i = 0; i < buttonViews.length; i++) {
            if (metroLineCourseNodeList.size() > i) {
                MetroLineCourseNodeBean bean = metroLineCourseNodeList.get(i);
                buttonViews[i].setText("" + bean.getSeName());
                buttonViews[i].setVisibility(VISIBLE);
                // The tag carries the node to onClick, which forwards only tags of this bean type.
                buttonViews[i].setTag(bean);
                buttonViews[i].setOnClickListener(this);
                if (bean.isHasCourse()) {
                    buttonViews[i].setBackgroundResource(R.drawable.metro_line_course_btn_shape);
                    // mutate() gives this button its own copy of the shape, so colouring it does
                    // not recolour other views that share that drawable.
                    GradientDrawable gradientDrawable = (GradientDrawable) (buttonViews[i].getBackground().mutate());
                    gradientDrawable.setColor(color);
                } else {
                    buttonViews[i].setBackgroundResource(R.drawable.metro_line_no_course_btn_shape);
                }
            } else {
                buttonViews[i].setVisibility(GONE);
            }
        }
        // New text and visibility change the button widths, so positions are recalculated after
        // the next layout.
        bgView.post(() -> {
            initViewLayout();
        });

        // Alpha 26 of 255 gives a faint wash of the line colour, about 10% opacity, for the root
        // background.
        int tintColor = Color.argb(26, Color.red(color),
                Color.green(color), Color.blue(color));
        rootLayout.setBackgroundColor(tintColor);
    }

    private IOnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof MetroLineCourseNodeBean) {
            // The listener is read at click time, so it may be set before or after setData.
            if (onItemClickListener != null) {
                onItemClickListener.onClick((MetroLineCourseNodeBean) v.getTag());
            }
        }
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener {
        void onClick(MetroLineCourseNodeBean bean);
    }
}
