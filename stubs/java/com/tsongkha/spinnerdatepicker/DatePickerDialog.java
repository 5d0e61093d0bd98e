/*
 * Stand-in for SpinnerDatePicker (com.github.drawers:SpinnerDatePicker), which no registry here serves: the
 * listener of a picked date.
 */
package com.tsongkha.spinnerdatepicker;

import android.widget.DatePicker;

public final class DatePickerDialog {
    private DatePickerDialog() {
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
