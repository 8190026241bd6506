// Stand-in for Android-PickerView's OptionsPickerView (one list of options on one wheel).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(0, 0);
        wheel.setDisplayedValues(new String[]{""});
    }

    public void setPicker(List<? extends T> items) {
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        // Items are shown with String.valueOf here, whereas the library shows an IPickerViewData
        // item by its getPickerViewText.
        for (int i = 0; i < items.size(); i++) values[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    protected void onSubmit() {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
