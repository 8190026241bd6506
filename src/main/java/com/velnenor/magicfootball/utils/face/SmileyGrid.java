/*
 * Fills a RecyclerView with a seven-column grid of emoji drawables and, on a tap, inserts the
 * matching emoji name into an editor. The EditText overload appends the name with a scaled image
 * span over it, so the text keeps the name while the image is shown. The RichEditor overload hands
 * the name to insertEmoji. Both rely on the image and name arrays lining up by index.
 */
package com.velnenor.magicfootball.utils.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

public class SmileyGrid {
    public static void initSimleGrid(final Activity activity, final int[] expressionImgs,
                                     final String[] expressionImgNames, RecyclerView gridview,
                                     final EditText content_et) {

        // Each row map carries the drawable id under the key "image" for ExpressionsAdapter.
        List<Map<String, Object>> smilist = new ArrayList<>();//存放表情的ArrayList
        //将表情添加到表情Arraylist中
        for (int i = 0; i < expressionImgs.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", expressionImgs[i]);
            smilist.add(map);//将表情的id放到封装表情id的map里面
        }
        // Seven items per row.
        gridview.setLayoutManager(new GridLayoutManager(activity, 7));
        ExpressionsAdapter expressionsAdapter = new ExpressionsAdapter();
        gridview.setAdapter(expressionsAdapter);
        expressionsAdapter.setList(smilist);

        expressionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            // The grid holds one item per image id, so position stays below expressionImgs.length
            // and the modulo leaves it unchanged; expressionImgNames must have at least as many
            // entries.
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                //显示在EditText上面
                Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), expressionImgs[position % expressionImgs.length]);//将要插入的表情
                int width = bitmap1.getWidth();
                int height = bitmap1.getHeight();
                Matrix matrix = new Matrix();
                // Shrinks to 80%: a 60×60 bitmap becomes 48×48.
                matrix.postScale(0.8f, 0.8f); // 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap1, 0, 0, width, height, matrix, true);
                ImageSpan imageSpan = new CenterAlignImageSpan(resizeBmp);//创建ImageSpan
                // Substring from 0 to the full length returns the whole name, e.g. "[微笑]".
                String str = expressionImgNames[position].substring(0, expressionImgNames[position].length());//Grid_View的文字
                SpannableString spannableString = new SpannableString(str);
                // The span covers every character of the name, so the editor shows one image while
                // its text still holds the name.
                spannableString.setSpan(imageSpan, 0, expressionImgNames[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Appends at the end of the text, not at the cursor.
                content_et.append(spannableString);
            }
        });

    }

    /**
     * Same grid setup as the EditText overload; only the tap handling differs.
     */
    public static void initSimleGrid(final Activity activity, final int[] expressionImgs,
                                     final String[] expressionImgNames, RecyclerView gridview,
                                     final RichEditor content_et) {

        List<Map<String, Object>> smilist = new ArrayList<>();//存放表情的ArrayList
        //将表情添加到表情Arraylist中
        for (int i = 0; i < expressionImgs.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", expressionImgs[i]);
            smilist.add(map);//将表情的id放到封装表情id的map里面
        }
        gridview.setLayoutManager(new GridLayoutManager(activity, 7));
        ExpressionsAdapter expressionsAdapter = new ExpressionsAdapter();
        gridview.setAdapter(expressionsAdapter);
        expressionsAdapter.setList(smilist);
        expressionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //显示在RichEditor上面
                content_et.insertEmoji(expressionImgNames[position]);
            }
        });

    }
}
