/*
 * A UnicodeTextView that shows a white, centred glyph on a circular background, both picked by
 * gender in setGender.
 */
package com.dorletro.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dorletro.platform.R;
import com.dorletro.platform.model.GenderEnum;
import com.syvaNo.util.SizeUtils;

public class GenderIconView extends UnicodeTextView {
    public GenderIconView(Context context) {
        this(context, null);
    }

    public GenderIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GenderIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // setTextSize takes sp, so the pixel dimension is converted first.
        setTextSize(SizeUtils.px2sp(getResources().getDimensionPixelOffset(R.dimen.x18)));
    }

    public void setGender(GenderEnum genderEnum){
        Drawable drawable=null;
        String text=null;
        if (GenderEnum.MALE == genderEnum){
            drawable = getResources().getDrawable(R.drawable.bg_gender_male_circle);
            text = "&#xe850;";
        } else {
            drawable = getResources().getDrawable(R.drawable.bg_gender_female_circle);
            text = "&#xe88a;";
        }
        setBackground(drawable);
        // The glyph is passed as an entity string, which the UnicodeTextView parent is left to
        // render.
        setText(text);
    }

}
