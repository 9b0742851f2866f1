/*
 * Shows a row of image stars that can display a fractional rating or let a tap set a whole one.
 * The attribute constructors run init, which inflates the layout and collects the five stars. It
 * then optionally shrinks the row to starNum stars, sizes them and registers click handling.
 * setScore draws full, half and empty images from a double. After setClickable(true), onClick
 * fills stars up to the tapped one, stores the 1-based score and notifies the OnStarClickListener.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

/**
 * 星级评分控件
 */

public class EvaluationStarView extends LinearLayout implements View.OnClickListener {

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * Starts with five entries in display order; init may replace it with a shorter array, after
     * which setSize, setScore and onClick see only the visible stars.
     */
    ImageView[] stars = new ImageView[5];

    private int star_space;
    private int starWidth;//星星长度
    private int starHeight;//星星宽度

    private int starNum;//星星个数（当此属性有数值时，一致按照此数值显示相应个数的星星）

    private int score = 0;
    private boolean clickable = false;

    public EvaluationStarView(Context context) {
        super(context);
    }

    public EvaluationStarView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvaluationStarView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_view_layout, this);

        star1 = (ImageView) findViewById(R.id.star1);
        stars[0] = star1;

        star2 = (ImageView) findViewById(R.id.star2);
        stars[1] = star2;

        star3 = (ImageView) findViewById(R.id.star3);
        stars[2] = star3;

        star4 = (ImageView) findViewById(R.id.star4);
        stars[3] = star4;

        star5 = (ImageView) findViewById(R.id.star5);
        stars[4] = star5;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaluationStarView);
        star_space = (int) typedArray.getDimension(R.styleable.EvaluationStarView_starSpace, ResUtil.getDimen(getContext(), R.dimen.x5));
        starWidth = (int) typedArray.getDimension(R.styleable.EvaluationStarView_starWidth, ResUtil.getDimen(getContext(), R.dimen.x21));
        starHeight = (int) typedArray.getDimension(R.styleable.EvaluationStarView_starHeight, ResUtil.getDimen(getContext(), R.dimen.x21));
        // -1 marks the attribute as absent, which keeps all five stars.
        starNum = typedArray.getInteger(R.styleable.EvaluationStarView_starNum, -1);

        // With starNum 3, stars 0 to 2 are copied into tmpStar and stars 3 and 4 are set to GONE
        // so they take no space; values above 5 are ignored.
        if (starNum != -1 && starNum <= 5) {//默认是5个
            ImageView[] tmpStar = new ImageView[starNum];
            for (int i = 0; i < 5; i++) {
                if (i < starNum) {
                    tmpStar[i] = stars[i];
                } else {
                    stars[i].setVisibility(GONE);
                }
            }
            stars = tmpStar;
        }

        setSize(star_space, starWidth, starHeight);

        for (ImageView star : stars) star.setOnClickListener(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call super, so only this flag changes, and it only gates onClick.
        this.clickable = clickable;
    }

    private void setImage(ImageView iv, String url) {
        new ImageLoadBuilder(getContext()).loadBase64(url).into(iv).build();
    }

    //设置每个星星的 1、间距 2、长度 3、宽度
    public void setSize(int space, int width, int height) {
        ImageView star;
        LayoutParams params;
        for (int i = 0; i < stars.length; i++) {
            star = stars[i];
            // Assumes LinearLayout params; width and height are set in pixels, and setLayoutParams
            // reapplies them.
            params = (LayoutParams) star.getLayoutParams();
            params.rightMargin = space;
            params.width = width;
            params.height = height;
            star.setLayoutParams(params);
        }
    }


    public void setScore(@FloatRange(from = 0d, to = 5d) double score) {
        // The stored score drops the fraction, so 3.7 gives getScore 3 even though four full stars
        // are drawn.
        this.score = (int)score;
        long scoreOfIntegerPart = Math.round(score);
        for (int i = 0; i < stars.length; i++) {
            // A star is full when the rounded score reaches its position and the score passes its
            // midpoint. It is half when the score lies in (i, i + 0.5], otherwise empty. For 3.7
            // (rounded 4), stars 0 to 3 are full and star 4 is empty. For 3.3 (rounded 3), stars 0
            // to 2 are full and star 3 is half. For 3.5, star 3 is half because 3.5 is not above
            // 3.5.
            if (scoreOfIntegerPart >= (i + 1) && score > (i + 0.5d)) {
                stars[i].setImageResource(R.drawable.full_star1);
            } else if (score > i && score <= (i + 0.5d)) {
                stars[i].setImageResource(R.drawable.halfstar);
            } else {
                stars[i].setImageResource(R.drawable.empty_star);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!clickable)
            return;
        // Matched by view id; if no star matches, position stays 0 and the score becomes 1.
        int position = 0;
        for (int i = 0; i < stars.length; i++) {
            if (v.getId() == stars[i].getId()) {
                position = i;
                break;
            }
        }
        for (int i = 0; i < stars.length; i++) {
            if (i <= position) {
                stars[i].setImageResource(R.drawable.full_star);
            } else {
                stars[i].setImageResource(R.drawable.empty_star);
            }
        }
        // Tapping the second star gives position 1 and score 2; a tap replaces any fractional
        // value set through setScore.
        score = position + 1;
        if (listener != null) listener.onClick(score);
    }

    public int getScore() {
        return score;
    }

    public interface OnStarClickListener {
        void onClick(int score);
    }

    private OnStarClickListener listener;

    public void setOnStarClickListener(OnStarClickListener listener) {
        this.listener = listener;
    }
}
