/*
 * Shows a row of five glyph stars whose text colour marks a rating and lets a tap set that rating.
 * Only the two constructors taking attributes call init. init inflates the layout, fills stars in
 * order, reads spacing, size and colours from XML with resource defaults, sizes the stars and
 * registers this view as each star's click listener. onClick acts only after setClickable(true):
 * it recolours stars up to the tapped one, stores the 1-based score and passes it to the
 * OnStarClickListener.
 */
package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorletro.R;
import com.dorletro.constant.Config;
import com.syvaNo.util.ConvertUtils;
import com.syvaNo.util.ResUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeTextView;

/**
 * 星级评分控件
 */

public class EvaluationStarTextView extends LinearLayout implements View.OnClickListener {

    private UnicodeTextView star1;
    private UnicodeTextView star2;
    private UnicodeTextView star3;
    private UnicodeTextView star4;
    private UnicodeTextView star5;

    /**
     * Holds the same five views as star1 to star5, in display order; a star's index plus one is
     * the score a tap on it gives.
     */
    UnicodeTextView[] stars = new UnicodeTextView[5];

    private int star_space;
    private int starWidth;//星星长度
    private int starHeight;//星星宽度

    private int selectColor;
    private int normalColor;

    /**
     * Stays 0 until the first accepted tap, so getScore returns 0 for an untouched control.
     */
    private int score = 0;
    private boolean clickable = false;

    public EvaluationStarTextView(Context context) {
        super(context);
    }

    public EvaluationStarTextView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvaluationStarTextView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.evaluation_star_text_view_layout, this);

        star1 = (UnicodeTextView) findViewById(R.id.star1);
        stars[0] = star1;

        star2 = (UnicodeTextView) findViewById(R.id.star2);
        stars[1] = star2;

        star3 = (UnicodeTextView) findViewById(R.id.star3);
        stars[2] = star3;

        star4 = (UnicodeTextView) findViewById(R.id.star4);
        stars[3] = star4;

        star5 = (UnicodeTextView) findViewById(R.id.star5);
        stars[4] = star5;

        // Each attribute falls back to a dimension or colour resource when absent; dimensions are
        // cast to whole pixels, dropping any fraction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvaluationStarTextView);
        star_space = (int) typedArray.getDimension(R.styleable.EvaluationStarTextView_estvStarSpace, ResUtil.getDimen(getContext(), R.dimen.x5));
        starWidth = (int) typedArray.getDimension(R.styleable.EvaluationStarTextView_estvStarWidth, ResUtil.getDimen(getContext(), R.dimen.x21));
        starHeight = (int) typedArray.getDimension(R.styleable.EvaluationStarTextView_estvStarHeight, ResUtil.getDimen(getContext(), R.dimen.x21));
        selectColor = typedArray.getColor(R.styleable.EvaluationStarTextView_estvSelectColor, ResUtil.getColor(getContext(), Config.themeColorResId));
        normalColor = typedArray.getColor(R.styleable.EvaluationStarTextView_estvNormalColor, ResUtil.getColor(getContext(), R.color.bg_dd));

        setSize(star_space, starWidth, starHeight);

        for (UnicodeTextView star : stars) star.setOnClickListener(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call super, so the view's own clickable state is left alone and this flag only
        // gates onClick.
        this.clickable = clickable;
    }

    private void setImage(ImageView iv, String url) {
        new ImageLoadBuilder(getContext()).loadBase64(url).into(iv).build();
    }

    //设置每个星星的间距，并按长度设置字号（高度不使用）
    public void setSize(int space, int width, int height) {
        UnicodeTextView star;
        LayoutParams params;
        for (int i = 0; i < stars.length; i++) {
            star = stars[i];
            // The cast assumes each star's params are LinearLayout params, which setLayoutParams
            // then reapplies so the new margin takes effect.
            params = (LayoutParams) star.getLayoutParams();
            params.rightMargin = space;
            star.setTextSize(ConvertUtils.px2dp(width));
            star.setLayoutParams(params);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the tap to the GrowingIO agent before the clickable check, so it runs even when
        // rating is disabled.
        VdsAgent.onClick(this, v);
        if (!clickable)
            return;
        // The tapped star is found by matching view ids; a view matching none leaves position 0,
        // which scores 1.
        int position = 0;
        for (int i = 0; i < stars.length; i++) {
            if (v.getId() == stars[i].getId()) {
                position = i;
                break;
            }
        }
        // Tapping the third star gives position 2: stars 0 to 2 take selectColor, stars 3 and 4
        // take normalColor, and score becomes 3.
        for (int i = 0; i < stars.length; i++) {
            if (i <= position) {
                stars[i].setTextColor(selectColor);
            } else {
                stars[i].setTextColor(normalColor);
            }
        }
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
