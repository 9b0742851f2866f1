// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks one item of a list.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mColumn;
    private List<T> mItems;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mColumn = addColumn();
    }

    /**
     * Takes only one list, while Android-PickerView can also link a second and third column; those
     * indexes are always reported as 0 here.
     */
    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems;
        mColumn.setDisplayedValues(null);
        mColumn.setMinValue(0);
        if (optionsItems == null || optionsItems.isEmpty()) {
            mColumn.setMaxValue(0);
            return;
        }
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(optionsItems.get(i));
        }
        mColumn.setMaxValue(names.length - 1);
        mColumn.setDisplayedValues(names);
        mColumn.setValue(0);
    }

    @Override
    protected void returnData(View clicked) {
        if (mOptions.optionsSelectListener != null && mItems != null && !mItems.isEmpty()) {
            mOptions.optionsSelectListener.onOptionsSelect(mColumn.getValue(), 0, 0, clicked);
        }
    }
}
