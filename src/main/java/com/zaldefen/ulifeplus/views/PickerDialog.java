/*
 * A dialog for one choice on the playback search screen, in one of four modes: a date, a time of
 * day (hours and minutes), a record type, or an NVR channel. Confirming hands a date to the
 * DateListener, or an item to the ItemListener: the type modes fill the first pair of its
 * arguments (name, index), the channel mode the second pair; the unused pair is null and -1.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.haojingled.HomeLight.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor builds everything: the mode picks the one picker on top, with Cancel and OK
 * below it. Only OK calls deliver, and both buttons dismiss the dialog.
 */
public class PickerDialog extends Dialog {
    /**
     * Number of labels offered in CHN mode, numbered from 1 (1 to 4).
     */
    private static final int CHANNEL_COUNT = 4;

    public enum Mode {
        YEAR_MONTH_DAY, HOURS_MINS, ALLTYPE, CHN
    }

    public interface DateListener {
        void onDateSelected(Date date);
    }

    public interface ItemListener {
        void onItemSelected(String typeName, int typeIndex, String channelName, int channelIndex);
    }

    private final Mode mode;
    /**
     * Holds the date given to setDate, and on confirm only the fields the picker shows are
     * overwritten. So the time in YEAR_MONTH_DAY mode, or the date in HOURS_MINS mode, comes from
     * setDate, or else from when the dialog was made.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Exactly one of the three picker fields is non-null, chosen by the mode; setDate and deliver
     * test them for null to tell the modes apart.
     */
    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker itemPicker;
    /**
     * Labels shown by itemPicker; a label's position in this array is the index passed to
     * ItemListener.
     */
    private String[] items;
    private DateListener dateListener;
    private ItemListener itemListener;

    public PickerDialog(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // createPicker must run inside the constructor, since it sets the picker fields that
        // setDate and deliver rely on.
        root.addView(createPicker(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(createButton(context, context.getString(R.string.cancel), false));
        buttons.addView(createButton(context, context.getString(android.R.string.ok), true));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private View createPicker(Context context) {
        switch (mode) {
            case YEAR_MONTH_DAY:
                datePicker = new DatePicker(context);
                // Shows only the spinner fields, with no month calendar beside them.
                datePicker.setCalendarViewShown(false);
                return datePicker;
            case HOURS_MINS:
                timePicker = new TimePicker(context);
                timePicker.setIs24HourView(true);
                return timePicker;
            case ALLTYPE:
                items = new String[]{context.getString(R.string.string_all_txt),
                        context.getString(R.string.picker_type_motion),
                        context.getString(R.string.picker_type_sound),
                        context.getString(R.string.picker_type_scheduled)};
                break;
            // Every mode not handled above, that is CHN, gets channel labels.
            default:
                items = new String[CHANNEL_COUNT];
                for (int i = 0; i < CHANNEL_COUNT; i++) {
                    // picker_channel is given the 1-based number, so i = 0 gives channel 1.
                    items[i] = context.getString(R.string.picker_channel, i + 1);
                }
                break;
        }
        itemPicker = new NumberPicker(context);
        itemPicker.setMinValue(0);
        // Values 0 to items.length - 1 map straight onto items, so getValue() is an array index;
        // with four labels the range is 0 to 3.
        itemPicker.setMaxValue(items.length - 1);
        itemPicker.setDisplayedValues(items);
        // With wrapping off, the wheel stops at the last entry instead of scrolling round to the
        // first.
        itemPicker.setWrapSelectorWheel(false);
        return itemPicker;
    }

    private Button createButton(Context context, String text, final boolean confirm) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm) {
                    deliver();
                }
                // Runs after deliver, so the listener is called while the dialog is still showing.
                dismiss();
            }
        });
        return button;
    }

    /**
     * The date or time the picker starts at.
     */
    public void setDate(Date date) {
        // In ALLTYPE or CHN mode the date is only stored; no picker shows it and deliver does not
        // pass it on.
        calendar.setTime(date);
        if (datePicker != null) {
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else if (timePicker != null) {
            // Hour-of-day values from 0 to 23 fit the 24-hour view set when the picker was made.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    public void setDateListener(DateListener listener) {
        this.dateListener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    private void deliver() {
        if (datePicker != null) {
            // Only year, month and day change; hour, minute and second stay as they were.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            // Seconds are zeroed so the result falls on a whole minute; milliseconds are left as
            // they were.
            calendar.set(Calendar.SECOND, 0);
        }
        // A null itemPicker means a date or time mode; without a DateListener the choice is
        // dropped.
        if (itemPicker == null) {
            if (dateListener != null) {
                dateListener.onDateSelected(calendar.getTime());
            }
            return;
        }
        if (itemListener == null) {
            return;
        }
        int index = itemPicker.getValue();
        // Example: picking the second type label gives (that label, 1, null, -1); picking channel
        // 3 gives (null, -1, its label, 2).
        if (mode == Mode.ALLTYPE) {
            itemListener.onItemSelected(items[index], index, null, -1);
        } else {
            itemListener.onItemSelected(null, -1, items[index], index);
        }
    }
}
