/*
 * Shows a date picker dialog that opens on today's date and cannot go past the current moment,
 * then hands the chosen day to the host as a zero-padded "dd/MM/yyyy" string. onAttach casts the
 * attaching context to onDateSelected. If that cast fails, the error is only printed and mListener
 * stays null, so picks are silently dropped. onCreateDialog wires dateSetListener into the dialog,
 * and that listener builds the string and calls onShowInstruction.
 */
package com.norletor.appworld.activities.ui.datePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norletor.appworld.R;

import java.util.Calendar;

public class MyDatePickerFragment extends DialogFragment {

    /**
     * Host callback taken from the context in onAttach; null when the host does not implement
     * onDateSelected.
     */
    private onDateSelected mListener;

    public interface onDateSelected {
        void onShowInstruction(String selectedDate);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes this cast throw
            // ClassCastException, which the catch below swallows.
            mListener = (onDateSelected) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), R.style.DialogTheme, dateSetListener, year, month, day);
        // Capping at the current time in milliseconds blocks any future day from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            // Day and month are padded to two digits, and the zero-based picker month gets +1. For
            // example, day 5 with month index 2 gives "05" and "03", so the result is "05/03/"
            // followed by the year.
            String sDayOfMonth = datePicker.getDayOfMonth() < 10 ? String.valueOf("0" + datePicker.getDayOfMonth()) : String.valueOf(datePicker.getDayOfMonth()),
            sMonth = (datePicker.getMonth()+1) < 10 ? String.valueOf("0" + (datePicker.getMonth()+1)) : String.valueOf(datePicker.getMonth()+1),
            sYear = String.valueOf(datePicker.getYear());

            String currentDate = sDayOfMonth + "/" + sMonth + "/" + sYear;

            if (mListener != null)
                mListener.onShowInstruction(currentDate);
        }
    };

}
