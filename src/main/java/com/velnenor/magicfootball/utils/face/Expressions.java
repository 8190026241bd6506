/*
 * Holds the emoji drawables and their bracketed text names as two parallel static arrays, where
 * index i of one matches index i of the other, plus a helper that swaps string arrays element by
 * element.
 */
package com.velnenor.magicfootball.utils.face;

import com.velnenor.magicfootball.R;

/**
 * Both arrays hold 24 entries, and SmileyGrid indexes both by the same grid position, so adding or
 * reordering an entry in one means doing the same in the other.
 */
public class Expressions {
    // 所有表情
    public static int[] expressionImgs = new int[]{
            R.drawable.emoji_1_smile,
            R.drawable.emoji_2_kiss,
            R.drawable.emoji_3_daze,
            R.drawable.emoji_4_cool,
            R.drawable.emoji_5_pick_nose,
            R.drawable.emoji_6_cry,
            R.drawable.emoji_7_anger,
            R.drawable.emoji_8_laugh,
            R.drawable.emoji_9_sleep,
            R.drawable.emoji_10_shy,
            R.drawable.emoji_11_naughty,
            R.drawable.emoji_12_dizzy,
            R.drawable.emoji_13_stunned,
            R.drawable.emoji_14_shut_up,
            R.drawable.emoji_17_hand_sample,
            R.drawable.emoji_18_ye,
            R.drawable.emoji_19_distress_situation,
            R.drawable.emoji_20_play_face,
            R.drawable.emoji_21_smile,
            R.drawable.emoji_22_yawn,
            R.drawable.emoji_23_surprise,
            R.drawable.emoji_24_take_heart,
            R.drawable.emoji_25_sleepy,
            R.drawable.emoji_26_what
    };

    // 所有表情对应的文字
    public static String[] expressionImgNames = new String[]{
            "[微笑]",
            "[爱慕]",
            "[惊呆]",
            "[酷拽]",
            "[抠鼻]",
            "[流泪]",
            "[发怒]",
            "[呲牙]",
            "[鼾睡]",
            "[害羞]",
            "[可爱]",
            "[晕]",
            "[衰]",
            "[闭嘴]",
            "[机智]",
            "[来看我]",
            "[灵光一闪]",
            "[耶]",
            "[捂脸]",
            "[打脸]",
            "[大笑]",
            "[哈欠]",
            "[震惊]",
            "[送心]",
    };

    /**
     * Each s[i] is replaced as a whole, so s3[i] ends up equal to s2[i]; for example {"[a]"} with
     * {"x"} gives {"x"}. The result length follows s, so s2 needs at least that many entries, and
     * a null s[i] throws NullPointerException.
     */
    public static String[] replaceStrings(String[] s, String[] s2) {
        String[] s3 = new String[s.length];
        for (int i = 0; i < s.length; i++) {
            s3[i] = s[i].replace(s[i], s2[i]);
        }
        return s3;
    }
}
