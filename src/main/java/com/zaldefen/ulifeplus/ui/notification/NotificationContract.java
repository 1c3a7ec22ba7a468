/*
 * Callbacks the presenter uses to update the detail screen: labels, humiture value, a picture by
 * URI or file path, and a device.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;

public interface NotificationContract
{
    interface DetailView
    {
       void onHumitureChanged(double temp, int alarmType);

        void showPicture(Uri uri, boolean isPlaning);

        void showDevice(Device device);

        void loadPicture(String filePath);

        void showMessageInfo(String msgType,String msgTime,String msgFrom);
    }
}
