/*
 * Shows a three-column options picker from the pickerview library through one lazily created
 * shared instance. It passes the chosen indices to the OnItem listener set beforehand.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class PickerView {
    OnItem onItem;

    public static PickerView getInstance() {
        return getPickerView.pickerView;
    }

    private static class getPickerView {
        private static final PickerView pickerView = new PickerView();
    }

    /**
     * The three lists fill the columns through setPicker, and the later setContentTextSize(20)
     * replaces the earlier 15. On confirm, the index picked in each column is passed to onItem, so
     * setOnItem must be called first.
     */
    public void OptionPickerView(Context context,
                                 List<String> strings, List<String> rooms, List<String> days) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                onItem.Onclick(i, i1, i2);
            }
        }).setTitleText("请选择").setContentTextSize(15)
                .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        optionsPickerView.setPicker(strings, rooms, days);
        optionsPickerView.show();
    }

    public interface OnItem {
        void Onclick(int first, int second, int third);
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

}
