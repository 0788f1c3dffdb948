// Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview): a bottom dialog
// with wheels for the fields of its Type, starting at the current time; "确定" hands the chosen
// Date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerDialog {

    public enum Type {
        /** year month day hour minute second */
        ALL,
        YEAR_MONTH_DAY,
        YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private NumberPicker second;

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        Calendar now = Calendar.getInstance();

        year = addWheel("年");
        year.setMinValue(START_YEAR);
        year.setMaxValue(END_YEAR);
        year.setValue(now.get(Calendar.YEAR));
        month = addWheel("月");
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        day = addWheel("日");
        day.setMinValue(1);
        updateDays();
        day.setValue(now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);

        if (builder.type != Type.YEAR_MONTH_DAY) {
            hour = addWheel("时");
            hour.setMinValue(0);
            hour.setMaxValue(23);
            hour.setValue(now.get(Calendar.HOUR_OF_DAY));
            minute = addWheel("分");
            minute.setMinValue(0);
            minute.setMaxValue(59);
            minute.setValue(now.get(Calendar.MINUTE));
        }
        if (builder.type == Type.ALL) {
            second = addWheel("秒");
            second.setMinValue(0);
            second.setMaxValue(59);
            second.setValue(now.get(Calendar.SECOND));
        }
    }

    /** Keeps the day wheel within the chosen month. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int keep = Math.min(day.getValue(), max);
        day.setMaxValue(max);
        day.setValue(keep);
    }

    /** The time the wheels show now. */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(),
                minute == null ? 0 : minute.getValue(),
                second == null ? 0 : second.getValue());
        return c.getTime();
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(getTime(), null);
        }
    }
}
