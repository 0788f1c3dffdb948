// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview): a bottom
// dialog with up to three independent wheels (setNPicker) and their labels; "确定" hands the
// chosen indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String label1;
        private String label2;
        private String label3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final NumberPicker[] pickers = new NumberPicker[3];

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        labels = new String[]{builder.label1, builder.label2, builder.label3};
    }

    /** Independent (not linked) wheels; a null list leaves that wheel out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        List<?>[] all = new List<?>[]{options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            List<?> items = all[i];
            if (items == null || items.isEmpty()) {
                continue;
            }
            String[] shown = new String[items.size()];
            for (int k = 0; k < shown.length; k++) {
                // Items always show as String.valueOf here; Android-PickerView shows
                // IPickerViewData items by their getPickerViewText.
                shown[k] = String.valueOf(items.get(k));
            }
            NumberPicker p = addWheel(labels[i]);
            p.setMinValue(0);
            p.setMaxValue(shown.length - 1);
            p.setDisplayedValues(shown);
            pickers[i] = p;
        }
    }

    public void setSelectOptions(int option1) {
        select(pickers[0], option1);
    }

    private static void select(NumberPicker p, int index) {
        if (p != null && index >= p.getMinValue() && index <= p.getMaxValue()) {
            p.setValue(index);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(value(pickers[0]), value(pickers[1]), value(pickers[2]), null);
        }
    }

    private static int value(NumberPicker p) {
        return p == null ? 0 : p.getValue();
    }
}
