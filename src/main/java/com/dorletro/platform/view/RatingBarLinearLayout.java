/*
 * Draws a row of five star icons that shows a score in half-star steps. The constructor builds the
 * stars once, all empty, with fixed size and gaps. setRating only swaps the drawable on each of
 * those same views, so it can be called any number of times.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorletro.platform.R;

/**
 * 五星评分：满星、半星、空星
 */
public class RatingBarLinearLayout extends LinearLayout {

    /**
     * Fixed at five stars; setRating reads the star count from this array's length.
     */
    private final ImageView[] mStars = new ImageView[5];

    public RatingBarLinearLayout(Context context) {
        this(context, null);
    }

    public RatingBarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = getResources().getDimensionPixelOffset(R.dimen.classroom_rating_star_size);
        int space = getResources().getDimensionPixelOffset(R.dimen.classroom_rating_star_space);
        for (int i = 0; i < mStars.length; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.ic_classroom_star_empty);
            LayoutParams params = new LayoutParams(size, size);
            // Only stars after the first get a left margin, so the gaps sit between stars and not
            // before the first one.
            if (i > 0) {
                params.leftMargin = space;
            }
            addView(star, params);
            mStars[i] = star;
        }
    }

    /**
     * Star i+1 is full above i+0.5, half in (i, i+0.5] and empty otherwise: 3.5 gives 3 full,
     * 1 half and 1 empty. A null score shows five empty stars.
     */
    public void setRating(Double rating) {
        // A score of 4.0 gives four full stars and one empty star, because 4 is not greater than
        // 4. Scores above 5 fill every star, and scores of 0 or below leave every star empty.
        double score = rating == null ? 0 : rating;
        for (int i = 0; i < mStars.length; i++) {
            if (score > i + 0.5) {
                mStars[i].setImageResource(R.drawable.ic_classroom_star_full);
            } else if (score > i) {
                mStars[i].setImageResource(R.drawable.ic_classroom_star_half);
            } else {
                mStars[i].setImageResource(R.drawable.ic_classroom_star_empty);
            }
        }
    }
}
