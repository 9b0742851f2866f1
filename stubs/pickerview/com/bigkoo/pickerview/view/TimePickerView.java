// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks a date (and time) within a range,
// one wheel per column chosen with setType.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分", "秒"};

    /**
     * The wheels in this stub are Android NumberPickers, unlike Android-PickerView, which draws
     * its own WheelView columns.
     */
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mValue = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : year(1900, false);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : year(2100, true);
        if (options.date != null) mValue.setTimeInMillis(options.date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            final int index = i;
            if (options.type == null || options.type.length <= i || !options.type[i]) continue;
            NumberPicker picker = addColumn();
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                int day = mValue.get(Calendar.DAY_OF_MONTH);
                mValue.set(Calendar.DAY_OF_MONTH, 1); // so a shorter month does not roll over
                mValue.set(FIELDS[index], newVal);
                mValue.set(Calendar.DAY_OF_MONTH, index == 2 ? newVal
                        : Math.min(day, mValue.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            });
            mPickers[i] = picker;
        }
        refresh();
    }

    private static Calendar year(int year, boolean end) {
        Calendar c = Calendar.getInstance();
        c.set(year, end ? Calendar.DECEMBER : Calendar.JANUARY, end ? 31 : 1, end ? 23 : 0, end ? 59 : 0, end ? 59 : 0);
        return c;
    }

    /** Clamps the value into the range and narrows each wheel to what the wheels before it allow. */
    private void refresh() {
        int maxDay = mValue.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mValue.get(Calendar.DAY_OF_MONTH) > maxDay) mValue.set(Calendar.DAY_OF_MONTH, maxDay);
        if (mValue.before(mStart)) mValue.setTimeInMillis(mStart.getTimeInMillis());
        if (mValue.after(mEnd)) mValue.setTimeInMillis(mEnd.getTimeInMillis());
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = mValue.getActualMinimum(field);
            int max = mValue.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = mStart.get(Calendar.YEAR);
                max = mEnd.get(Calendar.YEAR);
            } else {
                if (atStart) min = mStart.get(field);
                if (atEnd) max = mEnd.get(field);
            }
            int value = mValue.get(field);
            atStart &= value == mStart.get(field);
            atEnd &= value == mEnd.get(field);
            NumberPicker picker = mPickers[i];
            if (picker != null) {
                // labels, not a formatter: NumberPicker's text box keeps only digits of a formatted value
                picker.setDisplayedValues(null);
                picker.setMinValue(min);
                picker.setMaxValue(max);
                String[] labels = new String[max - min + 1];
                for (int v = min; v <= max; v++) labels[v - min] = (i == 1 ? v + 1 : v) + SUFFIX[i];
                picker.setDisplayedValues(labels);
                picker.setValue(value);
            }
        }
    }

    @Override
    protected void returnData(View clicked) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mValue.getTime(), clicked);
        }
    }
}
