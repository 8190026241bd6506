// Stand-in for VerticalTabLayout's TabView: one tab showing its title text, colored by checked state.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout implements ITabView {

    private final TextView titleView;
    private final TabTitle title;
    private final TabBadge badge;

    public TabView(Context context, TabTitle title, TabBadge badge) {
        super(context);
        this.title = title == null ? new TabTitle.Builder().build() : title;
        // The badge is kept only for getBadge and never drawn, unlike the library's tab, which
        // shows it.
        this.badge = badge;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(this.title.content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.textSize);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setChecked(false);
    }

    @Override
    public TabBadge getBadge() {
        return badge;
    }

    @Override
    public void setChecked(boolean checked) {
        titleView.setTextColor(checked ? title.colorSelected : title.colorNormal);
        titleView.getPaint().setFakeBoldText(checked);
        titleView.invalidate();
    }
}
