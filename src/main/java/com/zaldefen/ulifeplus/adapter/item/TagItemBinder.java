/*
 * Main-list row of any other device: its name and online mark only. Registered last, it takes
 * every device the other rows leave.
 */
package com.zaldefen.ulifeplus.adapter.item;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.Device;

public class TagItemBinder extends DeviceItemBinder {
    public TagItemBinder() {
        super(R.layout.item_tag, null);
    }

    @Override
    public boolean isForViewType(Device device, int position) {
        return true;
    }
}
