// Stand-in for byc's ImageWatcher: a full-screen view that shows one image of a list at a time.
// Tap shows the next image (past the last one it closes); back closes it.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads one image into the watcher's ImageView. */
    public interface Loader {
        void load(Context context, Uri uri, ImageView target);
    }

    private final ImageView imageView;
    private final List<Uri> urls = new ArrayList<>();
    private Loader loader;
    private int index;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index + 1 < urls.size()) {
                    showAt(index + 1);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void show(List<Uri> list, int position) {
        urls.clear();
        urls.addAll(list);
        setVisibility(VISIBLE);
        bringToFront();
        showAt(position);
    }

    private void showAt(int position) {
        index = position;
        imageView.setImageDrawable(null);
        loader.load(getContext(), urls.get(position), imageView);
    }

    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }
}
