/*
 * Maps a combo digit or a level name to a drawable resource by indexing fixed arrays, where the
 * array position equals the digit or the level number. The plain and locked level arrays are
 * parallel. Both level lookups go through levelIndex, so a given name always picks the same
 * position in each array.
 */
package com.dorletro.utils;

import android.support.annotation.DrawableRes;

import com.dorletro.R;

/**
 * Picks the image of a combo digit or of a level badge.
 */
public class ImageResUtil {

    /**
     * Index n holds the image of digit n, so the array length of 10 bounds the valid input.
     */
    private static final int[] COMBO = {R.drawable.combo_num_0, R.drawable.combo_num_1, R.drawable.combo_num_2,
            R.drawable.combo_num_3, R.drawable.combo_num_4, R.drawable.combo_num_5, R.drawable.combo_num_6,
            R.drawable.combo_num_7, R.drawable.combo_num_8, R.drawable.combo_num_9};

    private static final int[] LEVEL = {R.drawable.level_icon_l0, R.drawable.level_icon_l1, R.drawable.level_icon_l2,
            R.drawable.level_icon_l3, R.drawable.level_icon_l4, R.drawable.level_icon_l5, R.drawable.level_icon_l6,
            R.drawable.level_icon_l7, R.drawable.level_icon_l8, R.drawable.level_icon_l9, R.drawable.level_icon_l10,
            R.drawable.level_icon_l11, R.drawable.level_icon_l12};

    /**
     * Must keep the same length and order as LEVEL, because levelIndex is computed against LEVEL
     * and then used to index this array too.
     */
    private static final int[] LEVEL_LOCK = {R.drawable.level_icon_l0_lock, R.drawable.level_icon_l1_lock,
            R.drawable.level_icon_l2_lock, R.drawable.level_icon_l3_lock, R.drawable.level_icon_l4_lock,
            R.drawable.level_icon_l5_lock, R.drawable.level_icon_l6_lock, R.drawable.level_icon_l7_lock,
            R.drawable.level_icon_l8_lock, R.drawable.level_icon_l9_lock, R.drawable.level_icon_l10_lock,
            R.drawable.level_icon_l11_lock, R.drawable.level_icon_l12_lock};

    private ImageResUtil() {
    }

    /**
     * The image of a digit 0..9 of the combo counter; other numbers give the image of 0.
     */
    @DrawableRes
    public static int getComboRes(int num) {
        // Example: 7 gives combo_num_7, while 10 or -1 fall back to combo_num_0.
        return num >= 0 && num < COMBO.length ? COMBO[num] : COMBO[0];
    }

    /**
     * The badge of a level name "L0".."L12"; any other name gives the L1 badge.
     */
    @DrawableRes
    public static int getLevel(String level) {
        return LEVEL[levelIndex(level)];
    }

    /**
     * The greyed badge of a level that is not reached yet; names as in getLevel.
     */
    @DrawableRes
    public static int getUnlockLevel(String level) {
        return LEVEL_LOCK[levelIndex(level)];
    }

    private static int levelIndex(String level) {
        // Tries "L0", "L1" and so on up to the LEVEL length. The match is exact and
        // case-sensitive, so "l3", " L3" or null fall to the default.
        for (int i = 0; i < LEVEL.length; i++) {
            if (("L" + i).equals(level)) return i;
        }
        return 1;
    }
}
