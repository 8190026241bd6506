// Stand-in for Android-PickerView's BasePickerView: a bottom panel with cancel / title / confirm and a row of
// NumberPicker wheels, laid over the decor view (setDecorView) or the activity's content; confirm reports the
// pick through onSubmit, a tap on the dimmed area or cancel closes it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions options;
    private final FrameLayout overlay;
    private final LinearLayout wheels;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        int pad = dp(12);
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColorWheel);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Cancel and confirm use a fixed 16sp here, whereas the library takes their size from its
        // own option, set with setSubCalSize.
        TextView cancel = text(options.textContentCancel, options.textColorCancel, 16, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, 16, pad);
        submit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        wheels = new LinearLayout(context);
        wheels.setGravity(options.gravity);
        wheels.setPadding(pad, pad, pad, pad);
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        return (int) (value * options.context.getResources().getDisplayMetrics().density);
    }

    private TextView text(String value, int color, int sizeSp, int pad) {
        TextView view = new TextView(options.context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker's setTextColor and setTextSize exist only from API 29. Below that, these
        // wheels keep NumberPicker's own text color and size, whereas the library's wheels always
        // use textColorCenter and textSizeContent.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit();

    public void show() {
        if (showing) return;
        ViewGroup root = options.decorView;
        if (root == null) {
            Context context = options.context;
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            root = ((Activity) context).findViewById(android.R.id.content);
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        showing = false;
    }
}
