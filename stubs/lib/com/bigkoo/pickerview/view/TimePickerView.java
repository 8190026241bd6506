// Stand-in for Android-PickerView's TimePickerView: one wheel per field switched on by setType, starting at
// setDate (or now), the result kept within setRangDate.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        int[][] ranges = {
                {options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900,
                        options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100},
                {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final String label = options.labels[i] == null ? "" : options.labels[i];
            final boolean twoDigits = i >= 3;
            wheels[i] = addWheel(ranges[i][0], ranges[i][1]);
            wheels[i].setFormatter(v -> (twoDigits ? String.format(Locale.US, "%02d", v) : String.valueOf(v)) + label);
            wheels[i].setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    @Override
    protected void onSubmit() {
        Calendar picked = (Calendar) start.clone();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int value = wheels[i].getValue() - (i == 1 ? 1 : 0);
            // The day wheel always runs 1 to 31, and a day past the month's end becomes its last
            // day only on confirm (31 in a 30-day month gives 30). The library's day wheel follows
            // the month's length.
            if (i == 2) {
                picked.set(Calendar.DAY_OF_MONTH, 1);
                value = Math.min(value, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            picked.set(FIELDS[i], value);
        }
        if (options.startDate != null && picked.before(options.startDate)) picked = (Calendar) options.startDate.clone();
        if (options.endDate != null && picked.after(options.endDate)) picked = (Calendar) options.endDate.clone();
        options.timeSelectListener.onTimeSelect(picked.getTime(), null);
    }
}
