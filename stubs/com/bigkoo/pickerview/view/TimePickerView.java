// Stand-in for the pickerview library (com.contrarywind:Android-PickerView): only the members the app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Unlike the library's picker, which can also show hour, minute and second wheels, this one has
 * only year, month and day wheels, so every date it reports is at local midnight.
 */
public class TimePickerView extends BasePickerView {
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final int startYear;
    private final int endYear;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        if (start != null && end != null && start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        endYear = end != null ? end.get(Calendar.YEAR) : 2100;
        year = addWheel("year");
        month = addWheel("month");
        day = addWheel("day");
        year.setLabel(options.labels[0]);
        month.setLabel(options.labels[1]);
        day.setLabel(options.labels[2]);
        year.setAdapter(numbers(startYear, endYear));
        month.setAdapter(numbers(1, 12));
        WheelView.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            updateDays();
            if (mPickerOptions.timeSelectChangeListener != null) {
                mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
            }
        };
        year.setOnValueChangedListener(listener);
        month.setOnValueChangedListener(listener);
        day.setOnValueChangedListener(listener);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static WheelAdapter<Integer> numbers(int min, int max) {
        return new WheelAdapter<Integer>() {
            public int getItemsCount() {
                return max - min + 1;
            }

            public Integer getItem(int index) {
                return min + index;
            }

            public int indexOf(Integer o) {
                return o - min;
            }
        };
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        int current = day.getCurrentItem();
        day.setAdapter(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        day.setCurrentItem(current);
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        year.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        month.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
        return c.getTime();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), v);
        }
    }
}
