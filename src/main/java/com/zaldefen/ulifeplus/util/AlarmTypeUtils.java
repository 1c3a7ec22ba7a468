/*
 * Maps a numeric alarm type to its localized message: the switch picks a string resource and the
 * context resolves it to text.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.haojingled.HomeLight.R;

/** The text for a push message's alarm type (types as MessageCenterPresenter groups them). */
public final class AlarmTypeUtils {

    /**
     * Private so the class serves only through its static method.
     */
    private AlarmTypeUtils() {
    }

    public static String getAlarmText(Context context, int alarmType) {
        int resId;
        // Several codes share one text: 0 and 1 both give string_moveing, and 1000 and 1001 both
        // give the cloud text; any unlisted code, such as 5, falls to the generic alarm text, so a
        // resource is always chosen.
        switch (alarmType) {
            case 0:
            case 1:
                resId = R.string.string_moveing;
                break;
            case 6:
                resId = R.string.core_util_alarm_temp_high;
                break;
            case 7:
                resId = R.string.core_util_alarm_temp_low;
                break;
            case 8:
                resId = R.string.core_util_alarm_humidity_high;
                break;
            case 9:
                resId = R.string.core_util_alarm_humidity_low;
                break;
            case 10:
                resId = R.string.core_util_alarm_wbgt_high;
                break;
            case 11:
                resId = R.string.core_util_alarm_wbgt_low;
                break;
            case 20:
                resId = R.string.door_bell_battery_low_notice;
                break;
            case 22:
                resId = R.string.core_util_alarm_doorbell;
                break;
            case 1000:
            case 1001:
                resId = R.string.core_util_alarm_cloud;
                break;
            default:
                resId = R.string.core_util_alarm;
                break;
        }
        return context.getString(resId);
    }
}
