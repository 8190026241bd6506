/*
 * Turns bracketed emoji names inside text into centred image spans. One instance is created on the
 * first getInstance call; it loads the names and matching drawable ids from array resources and
 * builds a name-to-id map plus one regex matching any name. addSmileySpans copies the text into a
 * new builder, while addSmileySpansByBuilder marks up a builder the caller supplies. Each match
 * gets its drawable decoded, scaled to 80% and attached over the matched characters.
 */
package com.velnenor.magicfootball.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.velnenor.magicfootball.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析生成一个带表情的 SpannableString
 * 例如 [微笑] 喜欢这个表情
 * 带入 HashMap<String, Integer> mSmileyToRes 和 Pattern mPattern
 * 注意：mSmileyToRes 和 mPattern 来源于 res/array 不要随意修改
 */
public class SmileyParser {
    /**
     * Drawable ids, aligned by index with arrText.
     */
    private int[] DEFAULT_SMILEY_RES_IDS;
    private String arrText[];

    /** 表情名对应的表情资源id */
    private final HashMap<String, Integer> mSmileyToRes;

    /** 匹配表情名的正则表达式 */
    private final Pattern mPattern;

    /**
     * Context from the first getInstance call, kept for the instance's lifetime and used to decode
     * bitmaps.
     */
    private final Context mContext;

    private static SmileyParser sInstance;

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            init(context);
        }
        return sInstance;
    }

    /**
     * 初始化表情列表
     *
     * @param context
     *            上下文
     **/

    private static void init(Context context) {
        sInstance = new SmileyParser(context);
    }

    private SmileyParser(Context context) {
        mContext = context;
        arrText = context.getResources().getStringArray(
                R.array.default_smiley_texts);
        // Only the length of this int array is used; the ids are read from the typed array below.
        int[] arr = context.getResources().getIntArray(
                R.array.default_smiley_image);
        DEFAULT_SMILEY_RES_IDS = new int[arr.length];
        // A fresh TypedArray is obtained on every pass to read entry i; a missing resource yields
        // 0.
        for (int i = 0; i < arr.length; i++) {
            DEFAULT_SMILEY_RES_IDS[i] = mContext.getResources()
                    .obtainTypedArray(R.array.default_smiley_image)
                    .getResourceId(i, 0);
        }
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();
    }

    /**
     * 构建表情文字对应的资源id的Map <br>
     * 保证arrText 和 DEFAULT_SMILEY_RES_IDS的元素位置对应。
     *
     * @return Map<表情文字, 资源id>
     **/

    private HashMap<String, Integer> buildSmileyToRes() {
        // Names and ids pair by index, so unequal counts stop construction.
        if (DEFAULT_SMILEY_RES_IDS.length != arrText.length) {
            // 抛出运行时异常
            throw new IllegalStateException("ID和图片不匹配");
        }
        HashMap<String, Integer> smileyToRes = new HashMap<>(
                arrText.length);
        for (int i = 0; i < arrText.length; i++) {
            // A name listed twice keeps the id of its last occurrence.
            smileyToRes.put(arrText[i], DEFAULT_SMILEY_RES_IDS[i]);
        }
        return smileyToRes;
    }

    /**
     * 匹配表情文字生成正则表达式
     **/
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(arrText.length * 3);

        patternString.append('(');
        for (String s : arrText) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Drops the trailing '|' and closes the group: names "[a]" and "[b]" give
        // (\Q[a]\E|\Q[b]\E). With no names, the lone '(' becomes ")", which Pattern.compile
        // rejects.
        patternString.replace(patternString.length() - 1,
                patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * @return 包含表情的字符串
     **/
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            // Every match is one of the names the map was built from, so the lookup finds an id.
            int resId = mSmileyToRes.get(matcher.group());
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            int bitwidth = bitmap.getWidth();
            int bitheight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitwidth,bitheight,matrix,true);
            CenterAlignImageSpan span = new CenterAlignImageSpan(resizeBmp);
            // Match positions index the original text, and they line up because the builder starts
            // as a copy of it.
            builder.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Match positions come from s but are applied to builder, so s must sit at the same offsets
     * within builder, for example as its whole content. Returns the same builder it was given.
     */
    public CharSequence addSmileySpansByBuilder(SpannableStringBuilder builder, CharSequence s) {
        Matcher matcher = mPattern.matcher(s);
        while (matcher.find()) {
            int resId = mSmileyToRes.get(matcher.group());
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            int bitwidth = bitmap.getWidth();
            int bitheight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitwidth, bitheight, matrix, true);
            CenterAlignImageSpan span = new CenterAlignImageSpan(resizeBmp);
            builder.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
