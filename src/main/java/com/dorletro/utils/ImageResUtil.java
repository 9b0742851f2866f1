package com.dorletro.utils;

import android.support.annotation.DrawableRes;

import com.dorletro.R;

/**
 * Picks the image of a combo digit or of a level badge.
 */
public class ImageResUtil {

    private ImageResUtil() {
    }

    /**
     * The image of a digit 0..9 of the combo counter; other numbers give the image of 0.
     */
    @DrawableRes
    public static int getComboRes(int num) {
        switch (num) {
            case 1:
                return R.drawable.combo_num_1;
            case 2:
                return R.drawable.combo_num_2;
            case 3:
                return R.drawable.combo_num_3;
            case 4:
                return R.drawable.combo_num_4;
            case 5:
                return R.drawable.combo_num_5;
            case 6:
                return R.drawable.combo_num_6;
            case 7:
                return R.drawable.combo_num_7;
            case 8:
                return R.drawable.combo_num_8;
            case 9:
                return R.drawable.combo_num_9;
            default:
                return R.drawable.combo_num_0;
        }
    }

    /**
     * The badge of a level name "L0".."L12"; any other name gives the L1 badge.
     */
    @DrawableRes
    public static int getLevel(String level) {
        if (level == null) return R.drawable.level_icon_l1;
        switch (level) {
            case "L0":
                return R.drawable.level_icon_l0;
            case "L2":
                return R.drawable.level_icon_l2;
            case "L3":
                return R.drawable.level_icon_l3;
            case "L4":
                return R.drawable.level_icon_l4;
            case "L5":
                return R.drawable.level_icon_l5;
            case "L6":
                return R.drawable.level_icon_l6;
            case "L7":
                return R.drawable.level_icon_l7;
            case "L8":
                return R.drawable.level_icon_l8;
            case "L9":
                return R.drawable.level_icon_l9;
            case "L10":
                return R.drawable.level_icon_l10;
            case "L11":
                return R.drawable.level_icon_l11;
            case "L12":
                return R.drawable.level_icon_l12;
            default:
                return R.drawable.level_icon_l1;
        }
    }

    /**
     * The greyed badge of a level that is not reached yet; names as in getLevel.
     */
    @DrawableRes
    public static int getUnlockLevel(String level) {
        if (level == null) return R.drawable.level_icon_l1_lock;
        switch (level) {
            case "L0":
                return R.drawable.level_icon_l0_lock;
            case "L2":
                return R.drawable.level_icon_l2_lock;
            case "L3":
                return R.drawable.level_icon_l3_lock;
            case "L4":
                return R.drawable.level_icon_l4_lock;
            case "L5":
                return R.drawable.level_icon_l5_lock;
            case "L6":
                return R.drawable.level_icon_l6_lock;
            case "L7":
                return R.drawable.level_icon_l7_lock;
            case "L8":
                return R.drawable.level_icon_l8_lock;
            case "L9":
                return R.drawable.level_icon_l9_lock;
            case "L10":
                return R.drawable.level_icon_l10_lock;
            case "L11":
                return R.drawable.level_icon_l11_lock;
            case "L12":
                return R.drawable.level_icon_l12_lock;
            default:
                return R.drawable.level_icon_l1_lock;
        }
    }
}
