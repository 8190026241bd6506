// Stand-in for Android-PickerView's WheelView: only its DividerType is used by the app (the pickers here use
// android.widget.NumberPicker wheels).
package com.contrarywind.view;

public final class WheelView {

    public enum DividerType {
        /**
         * Only FILL here; the library's DividerType also has WRAP.
         */
        FILL
    }

    private WheelView() {
    }
}
