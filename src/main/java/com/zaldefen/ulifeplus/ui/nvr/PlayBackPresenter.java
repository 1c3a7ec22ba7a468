/*
 * Opens the pickers for the playback search screen and hands each choice back to PlayBackView.
 * Every method builds a PickerDialog in one mode, seeds it with the current time, shows it and
 * then installs a listener that forwards the result to the view. Device results play no part here.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.views.PickerDialog;

import java.util.Date;

public class PlayBackPresenter extends BasePresenter<PlayBackView> {
    /**
     * Device responses do not change the search form, so both device callbacks are empty.
     */
    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }

    /**
     * Shows a year-month-day picker; the chosen date goes to onDateChanged, which updates the
     * label and the query day.
     */
    public void showDatePicker() {
        PickerDialog datePickerDialog = new PickerDialog(activity, PickerDialog.Mode.YEAR_MONTH_DAY);
        datePickerDialog.setDate(new Date());
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();
        datePickerDialog.setDateListener(new PickerDialog.DateListener() {
            @Override
            public void onDateSelected(Date date) {

                view.onDateChanged(date);
            }
        });
    }

    /**
     * Shows an hours-and-minutes picker, whose choice becomes the start time through
     * onFromTimeChanged.
     */
    public void showFromTimePicker() {
        PickerDialog fromPickerDialog = new PickerDialog(activity, PickerDialog.Mode.HOURS_MINS);
        fromPickerDialog.setDate(new Date());
        fromPickerDialog.setCancelable(true);
        fromPickerDialog.setCanceledOnTouchOutside(true);
        fromPickerDialog.show();
        fromPickerDialog.setDateListener(new PickerDialog.DateListener() {
            @Override
            public void onDateSelected(Date date) {

                view.onFromTimeChanged(date);
            }
        });
    }

    /**
     * Same as the start picker, but the choice becomes the end time through onToTimeChanged.
     */
    public void showToTimePicker() {
        PickerDialog tpickerDialog = new PickerDialog(activity, PickerDialog.Mode.HOURS_MINS);
        tpickerDialog.setDate(new Date());
        tpickerDialog.setCancelable(true);
        tpickerDialog.setCanceledOnTouchOutside(true);
        tpickerDialog.show();
        tpickerDialog.setDateListener(new PickerDialog.DateListener() {
            @Override
            public void onDateSelected(Date date) {

                view.onToTimeChanged(date);
            }
        });
    }

    public void showTypePicker() {
        PickerDialog tpickerDialog = new PickerDialog(activity, PickerDialog.Mode.ALLTYPE);
        tpickerDialog.setDate(new Date());
        tpickerDialog.setCancelable(false);
        tpickerDialog.setCanceledOnTouchOutside(true);
        tpickerDialog.show();
        // Forwards the first two callback arguments, the item name and its index, which
        // onTypeChanged maps to a record type.
        tpickerDialog.setItemListener((typeName, typeIndex, channelName, channelIndex) -> {
            view.onTypeChanged(typeName, typeIndex);
        });
    }

    public void showChannelPicker() {
        PickerDialog tpickerDialog = new PickerDialog(activity, PickerDialog.Mode.CHN);
        tpickerDialog.setDate(new Date());
        tpickerDialog.setCancelable(false);
        tpickerDialog.setCanceledOnTouchOutside(true);
        tpickerDialog.show();
        tpickerDialog.setItemListener((typeName, typeIndex, channelName, channelIndex) -> {
            // Unlike the type picker, this forwards the third and fourth callback arguments as the
            // channel name and index.
            view.onChannelChanged(channelName, channelIndex);
        });
    }
}
