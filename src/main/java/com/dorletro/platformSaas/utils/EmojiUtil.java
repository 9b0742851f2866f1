/*
 * Turns bracketed emoji tokens in chat text into inline images and helps with editing and line
 * layout around them. A static block builds the token table, the matching pattern and a model
 * list, pairing the token at index i with the drawable at imgs[i]. parseFaceMsg and
 * getEmojiSpannableString look up each matched token's index and attach an ImageSpan decoded from
 * the paired drawable, sized by a dimension resource. deleteInputOne removes an image span at the
 * cursor as one unit. hasEmoji and getEmojiContentWidth inspect text with tokens to support
 * wrapping.
 */
package com.dorletro.platformSaas.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import com.dorletro.platformSaas.R;
import com.dorletro.platformSaas.model.EmojiModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji表情解析
 */

public class EmojiUtil {

    /**
     * The static block reads this array by imgs.length, so it must stay the same length as imgs
     * (20 entries each).
     */
    private static String[] imgNames;
    private static Pattern pattern;
    private static List<String> imgNamesList;
    private static List<EmojiModel> mEmojiModelList;
    /**
     * Drawable ids; entry i is the image for token imgNames[i].
     */
    private static final Integer[] imgs = {
            R.drawable.em2_01_saas, R.drawable.em2_02_saas, R.drawable.em2_03_saas, R.drawable.em2_04_saas, R.drawable.em2_05_saas,
            R.drawable.em2_06_saas, R.drawable.em2_07_saas, R.drawable.em2_08_saas, R.drawable.em2_09_saas, R.drawable.em2_10_saas,
            R.drawable.em2_11_saas, R.drawable.em2_12_saas, R.drawable.em2_13_saas, R.drawable.em2_14_saas, R.drawable.em2_15_saas,
            R.drawable.em2_16_saas, R.drawable.em2_17_saas, R.drawable.em2_18_saas, R.drawable.em2_19_saas, R.drawable.em2_20_saas,
    };

    static {
        //正则表达式，每一个表情形如[em220]
        //其中[,]是正则表达式中的特殊符号，所以，需要加\\转义
        //em后面的括号[]内，表示取中括号里面的任意一个
        imgNames = new String[]{"[em201]", "[em202]", "[em203]", "[em204]", "[em205]",
                "[em206]", "[em207]", "[em208]", "[em209]", "[em210]",
                "[em211]", "[em212]", "[em213]", "[em214]", "[em215]",
                "[em216]", "[em217]", "[em218]", "[em219]", "[em220]",};
        // Accepts em200 to em239, a wider range than the table: "[em225]" matches but indexOf
        // returns -1, so no image is attached to it.
        pattern = Pattern.compile("\\[em2[0-3][0-9]\\]");
        imgNamesList = Arrays.asList(imgNames);
        mEmojiModelList = new ArrayList<>();
        for (int i = 0 ; i < imgs.length ; i++){
            mEmojiModelList.add(new EmojiModel(imgs[i], imgNames[i], imgNames[i]));
        }
    }

    /**
     * Rebuilds both the lookup list and the model list. getEmojiModelList calls it every time, so
     * each call hands back a newly built list.
     */
    private static void initEmojiModeList(Context context){
        imgNamesList = Arrays.asList(imgNames);
        mEmojiModelList = new ArrayList<>();
        for (int i = 0 ; i < imgs.length ; i++){
            mEmojiModelList.add(new EmojiModel(imgs[i], imgNames[i], imgNames[i]));
        }
    }

    /**
     * 解析表情字符串
     */
    public static SpannableString parseFaceMsg(Context context, SpannableString spannableString) {
        if(imgNamesList==null){
            initEmojiModeList(context);
        }
        // Matching runs on a String copy whose offsets are the same, so start and end can be used
        // directly as span bounds on the original.
        Matcher matcher = pattern.matcher(spannableString.toString().substring(0));
        while (matcher.find()) {
            String key = matcher.group();
            int index = imgNamesList.indexOf(key);
            if (index != -1) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[index]);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                Drawable drawable = imageSpan.getDrawable();
                if (drawable != null) {
                    // The image is drawn as an x35 square, whatever the bitmap's own size.
                    drawable.setBounds(0, 0,
                            context.getResources().getDimensionPixelOffset(R.dimen.x35), context.getResources().getDimensionPixelOffset(R.dimen.x35));
                }
                if (matcher.start() + 0 >= 0 && matcher.end() + 0 > 0) {
                    // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the token does
                    // not join the image span.
                    spannableString.setSpan(imageSpan, matcher.start() + 0, matcher.end() + 0,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spannableString;
    }


    public static List<EmojiModel> getEmojiModelList(Context context){
        initEmojiModeList(context);
        return mEmojiModelList;
    }

    /**
     * Returns a span only when the whole content is exactly one known token: "[em203]" gives an
     * image over 0 to 7, while "hi[em203]" or an unlisted token returns null.
     */
    public static SpannableString getEmojiSpannableString(Context context, String content){
        if (!TextUtils.isEmpty(content)){
            Matcher matcher = pattern.matcher(content);
            // matches() must succeed before start() and end() can be read, and here they cover the
            // whole string.
            if (matcher.matches()){
                int index = imgNamesList.indexOf(content);
                if (index != -1) {
                    SpannableString spannableString = new SpannableString(content);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[index]);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan imageSpan = new ImageSpan(context, bitmap);
                    Drawable drawable = imageSpan.getDrawable();
                    if (drawable != null) {
                        drawable.setBounds(0, 0,
                                context.getResources().getDimensionPixelOffset(R.dimen.emoji_in_list_width),
                                context.getResources().getDimensionPixelOffset(R.dimen.emoji_in_list_width));
                    }
                    if (matcher.start() >= 0 && matcher.end() > 0) {
                        spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableString;
                }
            }
        }
        return null;

    }

    /**
     * Handles backspace: if an image span ends exactly at the cursor, the whole span is deleted as
     * one unit; otherwise the single character before the cursor is deleted. Nothing happens on
     * empty text or with the cursor at 0.
     */
    public static void deleteInputOne(final EditText editView) {
        final Editable editable = editView.getText();
        if (editable.length() <= 0) return;
        int end = editView.getSelectionStart();
        if (end <= 0) return;
        boolean hasFound = false;
        // ImageSpan is a ReplacementSpan subclass, so emoji images are found here together with
        // any other replacement spans up to the cursor.
        ReplacementSpan[] emotions = editable.getSpans(0, end,ReplacementSpan.class);
        // Sorting by start means that if several spans end at the cursor, the one starting
        // earliest is removed.
        Arrays.sort(emotions, new Comparator<ReplacementSpan>() {
            @Override
            public int compare(ReplacementSpan span1, ReplacementSpan span2) {
                int span1Start = editable.getSpanStart(span1);
                int span2Start = editable.getSpanStart(span2);
                return span1Start - span2Start;
            }
        });
        if (emotions != null) {
            for (ReplacementSpan emotion : emotions) {
                if (emotion == null) continue;
                int spanStart = editable.getSpanStart(emotion);
                int spanEnd = editable.getSpanEnd(emotion);
                if (spanEnd == end) {
                    // Example: a span over 3 to 10 with the cursor at 10 deletes characters 3 to
                    // 10, all seven of the token.
                    editable.delete(end - (spanEnd - spanStart), end);
                    hasFound = true;
                    break;
                }
            }
        }

        if (!hasFound) {
            editable.delete(end - 1, end);
        }
    }



    /**
     * 是否包含个emoji
     */
    public static boolean hasEmoji(Context context, String content, int startIndex) {
        if (imgNamesList == null) {
            initEmojiModeList(context);
        }

        // startIndex must lie between 0 and the content length, or substring throws
        // StringIndexOutOfBoundsException.
        Matcher matcher = pattern.matcher(content.toString().substring(startIndex));
        return matcher.find();
    }

    /**
     * 计算emoji表情的宽度,用于在自动处理换行时实现emoji表情不被截断的功能
     *
     * @param context 上下文
     * @param content 计算的emoji所在内容.
     * @param index   内容由那个位置开始计算
     * @return emoji表情的总宽度
     */
    public static int getEmojiContentWidth(Context context, String content, int index, TextPaint paint) {
        if (imgNamesList == null) {
            initEmojiModeList(context);
        }

        int length = 0;
        Integer[] imgres = imgs;
        content = content.substring(index);
        Matcher m = pattern.matcher(content);
        if (imgres != null && m != null && imgNamesList != null) {
            // The matcher keeps scanning the text it was built on, so each occurrence still adds
            // one emoji width even after the replace below: "a[em201]b[em201]" adds two widths and
            // leaves "ab" to measure.
            while (m.find()) {
                length += context.getResources().getDimensionPixelOffset(R.dimen.emoji_in_list_width);
                // replace drops every copy of the token in the text from index on.
                content = content.replace(m.group(), "");

            }
            boolean hasText = !TextUtils.isEmpty(content);
            if (hasText) {
                // measureText returns a float, and the compound add truncates it to an int.
                length += paint.measureText(content);
            }
        }
        return length;

    }

}
