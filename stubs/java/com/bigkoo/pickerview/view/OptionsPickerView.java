// Stand-in for the Android-PickerView library's OptionsPickerView (not served by the registry): only
// the members the app calls. One to three independent columns; "确定" reports their indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1 = new ArrayList<>();
    private List<T> options2 = new ArrayList<>();
    private List<T> options3 = new ArrayList<>();
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int titleColor, int titleSize, int submitColor) {
        super(context, title, titleColor, titleSize, submitColor);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        options1 = options1Items != null ? options1Items : new ArrayList<T>();
        options2 = options2Items != null ? options2Items : new ArrayList<T>();
        options3 = options3Items != null ? options3Items : new ArrayList<T>();
    }

    @Override
    protected void addColumns(LinearLayout row) {
        picker1 = addColumn(row, labels(options1));
        picker2 = addColumn(row, labels(options2));
        picker3 = addColumn(row, labels(options3));
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(value(picker1), value(picker2), value(picker3), v);
        }
    }

    private static int value(NumberPicker picker) {
        return picker == null ? 0 : picker.getValue();
    }

    private static <E> List<String> labels(List<E> items) {
        List<String> labels = new ArrayList<>();
        for (E item : items) {
            labels.add(String.valueOf(item));
        }
        return labels;
    }
}
