/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (the Android-PickerView library), which no
 * registry serves here. Only what the app calls: the Builder chain, setNPicker, show, dismiss and
 * OnOptionsSelectListener. A one-column option dialog: the first option list is shown as a list,
 * a tap calls back the picked index; the second and third levels are not shown.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int titleSize = 18;
        private int subCalSize = 17;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /** Text size of the cancel button. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<?> options1Items = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** Sets the options; only the first level is shown. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<>() : options1Items;
    }

    public void show() {
        final Context context = builder.context;
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(context,
                android.R.layout.simple_list_item_1, new ArrayList<Object>(options1Items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(builder.contentTextSize);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        };
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(builder.titleSize);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        dismiss();
        // A tap on a row picks it and closes the dialog at once, whereas the library shows wheels
        // and calls back only when its confirm button is pressed.
        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listener != null) {
                            // The second and third indices are always 0 and the view is null,
                            // unlike the library, which reports all three wheel positions and the
                            // clicked view.
                            builder.listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
        // Only a cancel button exists, so setSubCalSize sizes this button alone, while the library
        // applies it to both confirm and cancel.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(builder.subCalSize);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
