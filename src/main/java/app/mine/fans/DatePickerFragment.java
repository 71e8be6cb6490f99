/*
 * Shows a date picker and posts the chosen day on the app event bus as a yyyy-MM-dd string.
 * newInstance stores a start time in the arguments, and onCreate reads it back. onCreateDialog
 * then opens the picker on that day or on today. The fragment is its own listener, so onDateSet
 * receives the user's choice and builds the event.
 */
package app.mine.fans;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import app.model.DateSetEvent;
import app.util3.AppUtil;
import app.util3.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Start time in epoch milliseconds; 0 means none was given, which also happens when arguments
     * are missing.
     */
    public long time;

    public static DatePickerFragment newInstance(long time) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = getArguments() != null ? getArguments().getLong("time") : 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to the current date unless a time was passed in
        final Calendar c = Calendar.getInstance();
        if (time != 0) {
            c.setTimeInMillis(time);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Caps the selection at the moment the dialog is built, so days after today cannot be
        // picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        return dialog;
    }

    /**
     * The month arrives zero-based, matching Calendar.MONTH, so month 0 prints as "01". The hour
     * and minute stay at now, and the pattern drops them.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(c.getTime());
        LogUtil.logDebug("DatePickerFragment", "onDateSet: " + date);
        AppUtil.getEventBus().post(new DateSetEvent(date));
    }
}
