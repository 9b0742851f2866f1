/*
 * A circular gender badge: a UnicodeTextView with centered white text whose background drawable
 * and icon glyph string are chosen by setGender.
 */
package com.dorletro.platformSaas.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.dorletro.platformSaas.R;
import com.dorletro.platformsdk.enums.GenderEnum;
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
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GenderIconView);
        // The textSize attribute is read in pixels, defaulting to R.dimen.x18, and converted to sp
        // because setTextSize(float) treats its argument as sp; without the conversion, the
        // density scaling would be applied twice.
        int textSize = a.getDimensionPixelSize(R.styleable.GenderIconView_textSize, getResources().getDimensionPixelOffset(R.dimen.x18));
        a.recycle();
        setTextSize(SizeUtils.px2sp(textSize));
    }

    public void setGender(GenderEnum gender) {
        Drawable drawable;
        String v;
        // Only MALE selects the male drawable and glyph; every other value, null included, falls
        // to the female branch.
        if (GenderEnum.MALE == gender) {
            drawable = getResources().getDrawable(R.drawable.bg_gender_male_circle_saas);
            v = getResources().getString(R.string.lks_icon_man_);
        } else {
            drawable = getResources().getDrawable(R.drawable.bg_gender_female_circle_saas);
            v = getResources().getString(R.string.lks_icon_woman_);
        }
        setBackground(drawable);
        setText(v);
    }
}
