/*
 * Turns emoji codes in chat text into inline image spans, measures and detects them, and inserts
 * or deletes them in an EditText. There are two tables: bracket codes such as "[em2_01]" with
 * their drawables, and a set used when the platform code equals LksEnum.MplatformType.Gensee,
 * whose names come from string resources and whose file names go into outgoing text. All state is
 * static: mPlaffromCode picks the table, and initEmojiModeList rebuilds imgNamesList and
 * mEmojiModelList for it. parseFaceMsg, getEmojiContentWidth and hasEmoji rebuild when the
 * platform code passed in differs from the stored one. getEmojiSpannableString, addEmoji and the
 * Gensee helpers use whatever table was last built.
 */
package com.dorletro.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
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

import com.dorletro.platform.R;
import com.dorletro.platform.model.EmojiModel;
import com.dorletro.platform.model.LksEnum;
import com.syvaNo.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    /**
     * Both patterns are compiled once in the static block; pattern matches codes of the form
     * "[em2_" plus two digits plus "]", and genseePattern matches the shortest run of CJK
     * ideographs between 【 and 】.
     */
    private static Pattern pattern = null;
    private static Pattern genseePattern = null;

    /**
     * Drawable ids for the bracket codes; index i here pairs with imgNames[i], so both arrays must
     * keep the same order and length.
     */
    private static final Integer[] imgs = new Integer[] {
            R.drawable.em2_01,R.drawable.em2_02,R.drawable.em2_03,
            R.drawable.em2_04,R.drawable.em2_05,R.drawable.em2_06,
            R.drawable.em2_07,R.drawable.em2_08,R.drawable.em2_09,
            R.drawable.em2_10,R.drawable.em2_11,R.drawable.em2_12,
            R.drawable.em2_13,R.drawable.em2_14,R.drawable.em2_15,
            R.drawable.em2_16,R.drawable.em2_17,R.drawable.em2_18,
            R.drawable.em2_19,R.drawable.em2_20};

    /**
     * Codes that appear in the text and are matched by pattern; a code's position in this array is
     * its index into imgs.
     */
    private static String[] imgNames = new String[]{
            "[em2_01]","[em2_02]","[em2_03]","[em2_04]",
            "[em2_05]","[em2_06]","[em2_07]","[em2_08]",
            "[em2_09]","[em2_10]","[em2_11]","[em2_12]",
            "[em2_13]","[em2_14]","[em2_15]","[em2_16]",
            "[em2_17]","[em2_18]","[em2_19]","[em2_20]"};

    /**
     * Drawables for the Gensee set, index-aligned with genseeImgNames and genseeImgPath.
     */
    private final static Integer[] genseeImgs = new Integer[] {
            R.drawable.brow_nh,R.drawable.brow_zj,
            R.drawable.brow_gx,R.drawable.brow_sx,
            R.drawable.brow_fn,R.drawable.brow_wl,
            R.drawable.brow_lh,R.drawable.brow_yw,
            R.drawable.brow_bs,R.drawable.brow_xh,
            R.drawable.brow_dx,R.drawable.brow_lw,
            R.drawable.brow_tkl,R.drawable.brow_tml,
            R.drawable.brow_zt,R.drawable.brow_fd,
            R.drawable.brow_gz,R.drawable.brow_zdsk,
            R.drawable.emotion_bz,R.drawable.emotion_fd,
            R.drawable.emotion_gg,R.drawable.emotion_gz,
            R.drawable.emotion_hx,R.drawable.emotion_jk,
            R.drawable.emotion_jy,R.drawable.emotion_kb,
            R.drawable.emotion_kl,R.drawable.emotion_ll,
            R.drawable.emotion_qd,R.drawable.emotion_qh,
            R.drawable.emotion_qq,R.drawable.emotion_rb,
            R.drawable.emotion_se,R.drawable.emotion_tx,
            R.drawable.emotion_xu,R.drawable.emotion_yun};

    /**
     * String resource ids whose text becomes imgNamesList under Gensee; a match is recognised only
     * if a resource text equals the whole bracketed match, brackets included.
     */
    private final static Integer[] genseeImgNames = new Integer[] {
            R.string.brow_nh_cn_text,R.string.brow_zj_cn_text,
            R.string.brow_gx_cn_text,R.string.brow_sx_cn_text,
            R.string.brow_fn_cn_text,R.string.brow_wl_cn_text,
            R.string.brow_lh_cn_text,R.string.brow_yw_cn_text,
            R.string.brow_bs_cn_text,R.string.brow_xh_cn_text,
            R.string.brow_dx_cn_text,R.string.brow_lw_cn_text,
            R.string.brow_tkl_cn_text,R.string.brow_tml_cn_text,
            R.string.brow_zt_cn_text,R.string.brow_fd_cn_text,
            R.string.brow_gz_cn_text,R.string.brow_zdsk_cn_text,
            R.string.emotion_bz_cn_text,R.string.emotion_fd_cn_text,
            R.string.emotion_gg_cn_text,R.string.emotion_gz_cn_text,
            R.string.emotion_hx_cn_text,R.string.emotion_jk_cn_text,
            R.string.emotion_jy_cn_text,R.string.emotion_kb_cn_text,
            R.string.emotion_kl_cn_text,R.string.emotion_ll_cn_text,
            R.string.emotion_qd_cn_text,R.string.emotion_qh_cn_text,
            R.string.emotion_qq_cn_text,R.string.emotion_rb_cn_text,
            R.string.emotion_se_cn_text,R.string.emotion_tx_cn_text,
            R.string.emotion_xu_cn_text,R.string.emotion_yun_cn_text};

    /**
     * File names written into the IMG tag of outgoing Gensee text, at the same indices as
     * genseeImgs.
     */
    private final static String[] genseeImgPath = new String[] {
            "emotion.smile.gif","emotion.goodbye.gif",
            "emotion.laugh.gif","emotion.cry.gif",
            "emotion.angerly.gif","emotion.nod.gif",
            "emotion.lh.gif","emotion.question.gif",
            "emotion.bs.gif","rose.up.png",
            "rose.down.png","chat.gift.png",
            "feedback.quickly.png", "feedback.slowly.png",
            "feedback.agreed.png", "feedback.against.gif",
            "feedback.applaud.png", "feedback.think.png",
            "emotion.bz.gif","emotion.fd.gif",
            "emotion.gg.gif","emotion.gz.gif",
            "emotion.hx.gif","emotion.jk.gif",
            "emotion.jy.gif","emotion.kb.gif",
            "emotion.kl.gif","emotion.ll.gif",
            "emotion.qd.gif","emotion.qh.gif",
            "emotion.qq.gif","emotion.rb.gif",
            "emotion.se.gif","emotion.tx.gif",
            "emotion.xu.gif","emotion.yun.gif"};
    /**
     * Searched with indexOf to turn a matched code into a table index; replaced by
     * initEmojiModeList whenever the table is rebuilt.
     */
    private static List<String> imgNamesList = Arrays.asList(imgNames);
    /**
     * Handed to callers by getEmojiModelList; the static block fills it with the bracket set, so
     * it holds models before any setup call.
     */
    private static List<EmojiModel> mEmojiModelList = new ArrayList<>();
    /**
     * Starts at the int default 0 and is overwritten by every method that takes a platform code.
     */
    private static int mPlaffromCode;

    static {
        // Each default model gets the bracket code as both its second and third argument.
        for (int i = 0; i < imgs.length; i++) {
            mEmojiModelList.add(new EmojiModel(imgs[i], imgNames[i], imgNames[i]));
        }
        pattern = Pattern.compile("\\[em2_[0-3][0-9]\\]");
        genseePattern =  Pattern.compile("【([\\u4E00-\\u9FFF]*?)】");
    }

    private static void initEmojiModeList(Context context) {
        // Under Gensee the names are read from resources on every rebuild, so the Context must be
        // able to resolve those string ids.
        if (mPlaffromCode == LksEnum.MplatformType.Gensee) {
            imgNamesList = new ArrayList<>();
            for (int i = 0, length = genseeImgNames.length; i < length; i++) {
                final String name = context.getResources().getString(genseeImgNames[i]);
                imgNamesList.add(name);
            }
        } else {
            imgNamesList = Arrays.asList(imgNames);
        }
        mEmojiModelList = new ArrayList<>();
        // The loop is bounded by imgs.length, so the Gensee model list gets as many entries as the
        // bracket table, taking genseeImgs, genseeImgPath and imgNamesList at the same index each
        // time.
        for (int i = 0; i < imgs.length; i++) {
            if (mPlaffromCode == LksEnum.MplatformType.Gensee) { //genseee Emoxi
                mEmojiModelList.add(new EmojiModel(genseeImgs[i], genseeImgPath[i], imgNamesList.get(i)));
            } else {
                mEmojiModelList.add(new EmojiModel(imgs[i], imgNames[i], imgNames[i]));
            }

        }
    }

    /**
     * Always rebuilds both lists, even when the platform code is unchanged, and returns the static
     * list field itself.
     */
    public static List<EmojiModel> getEmojiModelList(Context context, int platfomCode) {
        mPlaffromCode = platfomCode;
        initEmojiModeList(context);
        return mEmojiModelList;
    }

    /**
     * Sets spans in place on the given SpannableString and returns that same object; only text
     * from start onward is searched, and the Gensee platform is handed to
     * getGenseeEmojiSpannableString.
     */
    public static SpannableString parseFaceMsg(int platfomCode, Context context, SpannableString spannableString, int start) {
        // Rebuilding only on a change of platform code avoids reloading the name table on every
        // message.
        if (imgNamesList == null || mPlaffromCode != platfomCode) {
            mPlaffromCode = platfomCode;
            initEmojiModeList(context);
        }
        if (mPlaffromCode == LksEnum.MplatformType.Gensee) {
            return getGenseeEmojiSpannableString(context, spannableString, start);
        }
        // Match offsets are relative to the substring, so start is added back: with start 5, a
        // match at 0..8 becomes a span over 5..13.
        Matcher matcher = pattern.matcher(spannableString.toString().substring(start));

        while (matcher.find()) {
            String face = matcher.group();
            // The pattern also accepts digit pairs that are not in the table; indexOf returns -1
            // for them and they stay plain text.
            int position = imgNamesList.indexOf(face);
            if(position != -1){
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[position]);
            // extractThumbnail is asked for the bitmap's own width and height, so the image keeps
            // its pixel size; the on-screen size comes from the drawable bounds set next.
            Bitmap bitmapTrim = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
            ImageSpan span = new ImageSpan(context, bitmapTrim);
            Drawable drawable = span.getDrawable();
            if (drawable != null) {
                // Each emoji is drawn as a square whose side is the x35 dimension.
                drawable.setBounds(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.x35),
                        context.getResources().getDimensionPixelOffset(R.dimen.x35));
            }
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of the span.
            if((matcher.start() + start) >= 0 && (matcher.end() + start) > 0) {
                spannableString.setSpan(span, matcher.start() + start, matcher.end() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }}
        }
        return spannableString;
    }
    /**
     * 获取包含表情的文字长度。
     */
    public static int getEmojiContentWidth(int platfomCode, Context context, String text, int indent, TextPaint textPaint) {
        // The result in pixels is built run by run: for each recognised code, the text from offset
        // up to the code is measured and x35 is added for its image, then the tail after the last
        // offset is measured. Matching starts at indent, but offset starts at 0, so the first run
        // also covers the text before indent.
        if (imgNamesList == null || mPlaffromCode != platfomCode) {
            mPlaffromCode = platfomCode;
            initEmojiModeList(context);
        }
        Rect bounds = null;
        Integer resIds[] ;
        Matcher matcher;
        if (mPlaffromCode == LksEnum.MplatformType.Gensee ) {
            resIds = genseeImgs;
            // The Gensee branch also searches from indent, and its matches are looked up in
            // imgNamesList as loaded from resources.
            matcher = genseePattern.matcher(text.substring(indent));
        } else {
            resIds = imgs;
            String endText = text.substring(indent);
            matcher = pattern.matcher(endText);
        }

        if (resIds == null) return 0;
        if (matcher == null) return 0;
        if (imgNamesList == null) return 0;
        int moreCount = 0;
        int offset = 0;
        // Codes missing from imgNamesList leave offset unchanged, so their characters are measured
        // as part of the next run.
        while (matcher.find()) {
            String key = matcher.group();
            if (imgNamesList.indexOf(key) != -1) {
                // A paint with text size x24 is created only when the caller passes null, and is
                // then reused for all later runs.
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x24));
                }
                if (bounds == null) {
                    bounds = new Rect();
                }
                // matcher.start() is relative to the substring, so indent is added to index into
                // the full text.
                textPaint.getTextBounds(text, offset, matcher.start() + indent, bounds);
                moreCount += bounds.width() + context.getResources().getDimensionPixelOffset(R.dimen.x35);
                // The next run begins at matcher.end() + indent - 1. Example: text "ab[em2_01]c"
                // with indent 0 measures "ab" (0..2) and adds x35; offset becomes 9, and the tail
                // measured is 9..11.
                offset = matcher.end() + indent - 1;
            }
        }
        // When no code was recognised offset is still 0, so the whole text is measured as one run.
        if(offset != text.length()){
            if (textPaint == null) {
                textPaint = new TextPaint();
                textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x24));
            }
            if (bounds == null) {
                bounds = new Rect();
            }
            textPaint.getTextBounds(text, offset, text.length(), bounds);
            moreCount+= bounds.width();
        }
        return moreCount;
    }

    /**
     * 检查是否存在表情
     */
    public static boolean hasEmoji(int mPlaffrom, Context context, String text, int startPos) {
        // Same rebuild check as parseFaceMsg; returns true on the first pattern match, even if
        // that code is not in the table.
        if (imgNamesList == null || mPlaffromCode != mPlaffrom) {
            mPlaffromCode = mPlaffrom;
            initEmojiModeList(context);
        }
        Matcher matcher;
        // startPos applies only to the bracket pattern; in the Gensee branch the full text is
        // searched.
        if (mPlaffromCode == LksEnum.MplatformType.Gensee) {
            matcher = genseePattern.matcher(text);
        } else {
            matcher = pattern.matcher(text.toString().substring(startPos));
        }
        return matcher.find();
    }

    /**
     * Gensee counterpart of the span loop in parseFaceMsg, with the same offset mapping and square
     * sizing; it returns null only when mEmojiModelList is null.
     */
    private static SpannableString getGenseeEmojiSpannableString(Context context, SpannableString spannableString, int start) {
        if (mEmojiModelList != null) {
            Matcher matcher = genseePattern.matcher(spannableString.toString().substring(start));
            while (matcher.find()) {
                String face = matcher.group();
                int position = imgNamesList.indexOf(face);
                if(position != -1){
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), genseeImgs[position]);
                    Bitmap bitmapTrim = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan span = new ImageSpan(context, bitmapTrim);
                    Drawable drawable = span.getDrawable();
                    if (drawable != null) {
                        drawable.setBounds(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.x35),
                                context.getResources().getDimensionPixelOffset(R.dimen.x35));
                    }
                    if((start + matcher.start()) >= 0 && (start + matcher.end()) > 0) {
                        spannableString.setSpan(span, start + matcher.start(), start + matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannableString;
        }
        return null;
    }

    //genseee 发送的文字处理
    public static String getGenseeEmojiSpannableStringSend(Context context, SpannableString spannableString, int start) {
        // Builds the outgoing string by replacing each recognised 【…】 name with an IMG tag naming
        // the file at the same index in genseeImgPath; the whole text is searched.
        if (mEmojiModelList != null) {
            String sendText = spannableString.toString();
            // The matcher reads the unchanged spannableString while sendText is rewritten, so
            // find() keeps walking the original positions.
            Matcher matcher = genseePattern.matcher(spannableString);
            while (matcher.find()) {
                String face = matcher.group();
                int position = imgNamesList.indexOf(face);
                if (position != -1) {
                    // String.replace swaps every occurrence of face at once, so a name that
                    // appears twice is fully replaced on its first match and later matches of it
                    // change nothing.
                    String imgTag = String.format("<IMG src=\"" + genseeImgPath[position] + "\" custom=\"false\">");
                    // Replace by matched text: earlier replacements shift the original match offsets
                    sendText = sendText.replace(face, imgTag);
                }
            }
            return sendText;
        }
        return null;
    }

    /**
     * Returns a new SpannableString holding only key with one image span. It returns null when key
     * is empty, is not exactly one code, or is not in the table. No platform code is passed, so
     * the table last built is used.
     */
    public static SpannableString getEmojiSpannableString(Context context, String key) {
        if (mPlaffromCode == LksEnum.MplatformType.Gensee) { //genseee Emoxi
            return getGenseeEmojiSpannableString(context, key);
        }
        if(!TextUtils.isEmpty(key)) {
            Matcher matcher = pattern.matcher(key);
            // matches() requires the whole key to be a single code, so "[em2_01]x" yields null.
            if (matcher.matches()) {
                int position = imgNamesList.indexOf(key);
                if (position != -1) {
                    SpannableString spannableString = new SpannableString(key);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgs[position]);
                    Bitmap bitmapTrim = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan span = new ImageSpan(context, bitmapTrim);
                    Drawable drawable = span.getDrawable();
                    if (drawable != null) {
                        drawable.setBounds(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.x35),
                                context.getResources().getDimensionPixelOffset(R.dimen.x35));
                    }
                    if(matcher.start() >= 0 && matcher.end() > 0) {
                        spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableString;
                }
            }
        }
        return null;
    }

    //genseee Emoxi
    public static SpannableString getGenseeEmojiSpannableString(Context context, String key) {
        // Same contract as getEmojiSpannableString for the Gensee set: key must be exactly one 【…】
        // name found in imgNamesList, or null is returned.
        if(!TextUtils.isEmpty(key) && mEmojiModelList != null) {
            Matcher matcher = genseePattern.matcher(key);
            if (matcher.matches()) {
                int position = imgNamesList.indexOf(key);
                if (position != -1) {
                    SpannableString spannableString = new SpannableString(key);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), genseeImgs[position]);
                    Bitmap bitmapTrim = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    ImageSpan span = new ImageSpan(context, bitmapTrim);
                    Drawable drawable = span.getDrawable();
                    if (drawable != null) {
                        drawable.setBounds(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.x35),
                                context.getResources().getDimensionPixelOffset(R.dimen.x35));
                    }
                    if(matcher.start() >= 0 && matcher.end() > 0) {
                        spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableString;
                }
            }
        }
        return null;
    }

    /**
     * 删除输入的表情
     * @param editText
     */
    public static void deleteInputOne(final EditText editText ) {
        // Deletes backwards from the cursor: an image span ending at the cursor is removed whole,
        // otherwise a single character is removed.
        final Editable editable = editText.getText();
        if(editable.length() <= 0) {
            return;
        }
        final int arrowPosition = editText.getSelectionStart();
        LogUtils.d("arrowPosition = " + arrowPosition);
        // A cursor at 0 has nothing before it to delete.
        if(arrowPosition <= 0) {
            return;
        }
        boolean emojiDeleted = false;
        // ImageSpan is a ReplacementSpan, so this collects the emoji spans overlapping 0..cursor;
        // sorting by start fixes the order in which they are scanned.
        ReplacementSpan[] replacementSpans = editable.getSpans(0, arrowPosition, ReplacementSpan.class);
        Arrays.sort(replacementSpans, new Comparator<ReplacementSpan>() {
            @Override
            public int compare(ReplacementSpan o1, ReplacementSpan o2) {
                return editable.getSpanStart(o1) - editable.getSpanStart(o2);
            }
        });
        if(replacementSpans != null){
            for (ReplacementSpan replacementSpan : replacementSpans) {
                if (replacementSpan == null) {
                    continue;
                }
                int spanStartPosition = editable.getSpanStart(replacementSpan);
                int spanEndPosition = editable.getSpanEnd(replacementSpan);

                if(spanEndPosition == arrowPosition) {
                    // Removes the span's full text length. Example: "hi[em2_03]" with the cursor
                    // at 10 and a span over 2..10 deletes 2..10, leaving "hi".
                    editable.delete(arrowPosition - (spanEndPosition - spanStartPosition), arrowPosition);
                    emojiDeleted = true;
                    break;
                }
            }
        }
        // No span ends exactly at the cursor, so only the character just before it is deleted.
        if(!emojiDeleted) {
            editable.delete(arrowPosition - 1, arrowPosition);
        }
    }

    /**
     * Inserts the bracket code imgNames[emojIndex] at the cursor, even when the stored platform is
     * Gensee. emojIndex must be within 0..19, and the selection must lie inside the text for the
     * substrings to work.
     */
    public static void addEmoji(Context context, EditText editText, int emojIndex) {
        String emojStr =  imgNames[emojIndex];

        int index = editText.getSelectionStart();

        Editable editable = editText.getText();
        //EditText对象中的文字
        String text = editable.toString();
        //已录入的文本前部分
        String beforeText = text.substring(0,index);
        //已录入的文本后部分
        String afterText = text.substring(index,text.length());
        // The text is rebuilt from a plain String and re-parsed from 0, so every code in it gets a
        // fresh span while spans on the old text are dropped.
        SpannableString spannableString = new SpannableString(beforeText+emojStr+afterText);
        // Passes the stored mPlaffromCode, so parseFaceMsg does not rebuild the table here; the
        // cursor then moves past the inserted code, e.g. from 3 to 11 for an 8-character code.
        editText.setText(EmojiUtil.parseFaceMsg(mPlaffromCode,context,spannableString,0));

        //设置新的光标所在位置
        editText.setSelection(index+emojStr.length());
    }
}
