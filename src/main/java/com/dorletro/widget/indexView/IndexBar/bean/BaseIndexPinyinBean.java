/*
 * Provides the grouping key for list rows shown with IndexBar and SuspensionDecoration. Subclasses
 * supply the text; computeIndexTag turns it into a stored tag. IndexBar calls computeIndexTag and
 * then sorts and jumps by getBaseIndexTag, and the decoration draws headers from getSuspensionTag.
 * ASCII letters are upper-cased; other characters are encoded as GB2312 and matched against code
 * ranges.
 */
package com.dorletro.widget.indexView.IndexBar.bean;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Base of the rows that the IndexBar and the SuspensionDecoration group by initial letter. A row
 * gives its text through getTarget(); the IndexBar stores the initial ("A".."Z", "#" for any other
 * start) as baseIndexTag. Rows marked as special tag form the top group, whatever their text.
 */
public abstract class BaseIndexPinyinBean {
    /**
     * Tag of the top group of special rows.
     */
    public static final String SPECIAL_TAG = "☆";
    /**
     * Tag for rows whose text is empty or starts with anything that has no initial here.
     */
    public static final String OTHER_TAG = "#";

    /**
     * GB2312 codes where the first level-one hanzi of each initial letter begins (hanzi of that
     * level are in pinyin order); the last code is the end of that level.
     */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * Initial i covers codes from GB_BOUNDS[i] up to, but not including, GB_BOUNDS[i + 1]; there
     * is one more bound than initials.
     */
    private static final char[] GB_INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * Null until computeIndexTag runs, so both tag getters return null before then.
     */
    private String baseIndexTag;
    /**
     * Must be set before computeIndexTag to affect the tag.
     */
    private boolean isSpecialTag;

    /**
     * The text that the row is grouped by.
     */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setIsSpecialTag(boolean isSpecialTag) {
        this.isSpecialTag = isSpecialTag;
    }

    /**
     * The tag shown on the group header of the row.
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /**
     * Works out baseIndexTag from the target: the special tag, the letter the text starts with
     * (the pinyin initial for a common hanzi), or "#".
     */
    public void computeIndexTag() {
        // The special flag wins over the text, so such rows are grouped under the special tag
        // whatever their target.
        if (isSpecialTag) {
            baseIndexTag = SPECIAL_TAG;
            return;
        }
        String target = getTarget();
        // Only the first character after trimming counts; a null, empty or all-space target gets
        // "#".
        baseIndexTag = target == null || target.trim().isEmpty() ? OTHER_TAG : initialOf(target.trim().charAt(0));
    }

    private static String initialOf(char c) {
        // Character.isLetter below 0x80 matches only a to z and A to Z; other ASCII such as digits
        // gives "#".
        if (c < 0x80) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale.
            return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.ENGLISH) : OTHER_TAG;
        }
        try {
            // Characters outside GB2312 do not come back as two bytes, so they fall through to
            // "#".
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Joins the two bytes big-endian as unsigned values, for example bytes 0xB1 and
                // 0x00 give 0xB100.
                int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
                for (int i = 0; i < GB_INITIALS.length; i++) {
                    // Linear scan over the ranges; i + 1 stays in range because GB_BOUNDS has one
                    // more entry than GB_INITIALS.
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_INITIALS[i]);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached for codes below the first bound or at or above the last one.
        return OTHER_TAG;
    }
}
