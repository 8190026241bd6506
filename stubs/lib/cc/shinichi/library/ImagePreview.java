// Stand-in for BigImageViewPager's ImagePreview: a full-screen dialog that shows the listed images
// one at a time (loaded with Glide); tap shows the next one, back closes.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private final List<String> imageList = new ArrayList<>();
    private boolean showDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> list) {
        imageList.clear();
        imageList.addAll(list);
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    public void start() {
        final List<String> urls = new ArrayList<>(imageList);
        // Here the images are shown in a full-screen Dialog, whereas the library opens its own
        // preview activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.addView(indicator, bottom);
        final int[] current = {index};
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                indicator.setText((current[0] + 1) + "/" + urls.size());
                Glide.with(context).load(urls.get(current[0])).into(imageView);
            }
        };
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current[0] = (current[0] + 1) % urls.size();
                show.run();
            }
        });
        if (showDownButton) {
            TextView down = new TextView(context);
            down.setText("下载");
            down.setTextColor(Color.WHITE);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download button only opens the image address with an ACTION_VIEW intent,
                    // whereas the library saves the image to the device.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(current[0]))));
                }
            });
            root.addView(down, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        dialog.setContentView(root);
        show.run();
        dialog.show();
    }
}
