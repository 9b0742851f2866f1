/*
 * Shows a rating of five star images, each drawn full, half or empty. The constructor inflates the
 * star layout and collects the five ImageViews into an array. setScore then picks an image for
 * each star from the score and its rounded value.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.platformSaas.R;

public class PEvaluationStarView extends LinearLayout {

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    /**
     * Index i holds the star for the score range from i to i+1.
     */
    ImageView[] stars = new ImageView[5];
    private int starWidth;
    private int starHeight;
    private int star_space;

    public PEvaluationStarView(Context context) {
        this(context, null);
    }

    public PEvaluationStarView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PEvaluationStarView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_evaluation_star_saas, this);
        star1 = findViewById(R.id.star1);
        stars[0] = star1;
        star2 = findViewById(R.id.star2);
        stars[1] = star2;
        star3 = findViewById(R.id.star3);
        stars[2] = star3;
        star4 = findViewById(R.id.star4);
        stars[3] = star4;
        star5 = findViewById(R.id.star5);
        stars[4] = star5;
    }

    public void setScore(@FloatRange(from = 0.0, to = 5.0) double score) {
        // Math.round rounds .5 up, so a score of 3.5 gives 4.
        long round = Math.round(score);

        for (int i = 0; i < stars.length; i++) {
            double p = i + 0.5;
            // A star is full only when the score exceeds its midpoint and the rounded score
            // reaches it. It is half when the score lies in (i, i+0.5], and empty otherwise. For
            // example, 3.7 gives four full stars, 3.3 gives three full and one half, 3.0 gives
            // three full, and 0 leaves all five empty.
            if (round >= i + 1 && score > p) {
                stars[i].setImageResource(R.drawable.ic_full_star_saas);
            } else if (score > i && score <= p) {
                stars[i].setImageResource(R.drawable.ic_half_star_saas);
            } else {
                stars[i].setImageResource(R.drawable.ic_empty_star_saas);
            }
        }
    }
}
