/*
 * Small replacement for Android-PickerView's TimePickerView (the library is not served): a dialog
 * with one NumberPicker per chosen column, starting at the current time; OK hands the time on.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * The day column runs from 1 to 31 whatever the month, unlike Android-PickerView, which
     * shortens it to the month's length; the lenient Calendar carries any overflow forward, so day
     * 31 picked with February gives a date early in March.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final AlertDialog dialog;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                // Calendar months count from 0, the column from 1.
                int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                pickers[i] = new NumberPicker(context);
                pickers[i].setMinValue(RANGES[i][0]);
                pickers[i].setMaxValue(RANGES[i][1]);
                pickers[i].setValue(calendar.get(FIELDS[i]) + offset);
                layout.addView(pickers[i]);
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(Calendar.MILLISECOND, 0);
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] != null) {
                            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                            picked.set(FIELDS[i], pickers[i].getValue() - offset);
                        }
                    }
                    listener.onTimeSelect(picked.getTime(), null);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
