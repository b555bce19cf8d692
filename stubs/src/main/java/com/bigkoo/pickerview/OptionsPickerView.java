// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView, not served): the members the app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A two-column option picker shown as a dialog; the choice goes to the OnOptionsSelectListener. */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> firstItems = new ArrayList<>();
    private List<List<T>> secondItems = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        firstItems = options1Items != null ? options1Items : new ArrayList<>();
        secondItems = options2Items != null ? options2Items : new ArrayList<>();
    }

    public void show() {
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = picker(context, firstItems, builder.option1, builder.label1);
        // The second column's items are taken once, from the list at the first column's preset
        // index clamped into range; unlike the library's linked picker, they do not change when
        // the first wheel turns, so options2 indexes that fixed list.
        final NumberPicker second = picker(context,
                secondItems.isEmpty() ? new ArrayList<>() : secondItems.get(Math.max(0, Math.min(builder.option1,
                        secondItems.size() - 1))), builder.option2, builder.label2);
        layout.addView(first);
        layout.addView(second);
        if (builder.cyclic != null) {
            first.setWrapSelectorWheel(builder.cyclic);
            second.setWrapSelectorWheel(builder.cyclic);
        }
        // Shown as a platform AlertDialog with NumberPicker columns and text buttons, where the
        // library draws its own wheel views in its own panel.
        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onOptionsSelect(first.getValue(), second.getValue(), 0, layout);
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static <E> NumberPicker picker(Context context, List<E> items, int selected, String label) {
        NumberPicker picker = new NumberPicker(context);
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i)) + (label == null ? "" : label);
        }
        if (items.isEmpty()) names[0] = "";
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        return picker;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private String label1;
        private String label2;
        private int option1;
        private int option2;
        private Boolean cyclic;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        // Looks of the real picker's wheel; the dialog here draws the platform's.
        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
