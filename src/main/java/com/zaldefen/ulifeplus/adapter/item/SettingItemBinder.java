/*
 * Main-list row of an NVR or panoramic camera (device types 2, 3, 4): tapping the row opens its
 * player, the button its settings (a child click of the adapter).
 */
package com.zaldefen.ulifeplus.adapter.item;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.Device;

public class SettingItemBinder extends DeviceItemBinder {
    public SettingItemBinder() {
        super(R.layout.item_setting, null);
    }

    @Override
    public boolean isForViewType(Device device, int position) {
        return device.deviceType >= 2 && device.deviceType <= 4;
    }
}
