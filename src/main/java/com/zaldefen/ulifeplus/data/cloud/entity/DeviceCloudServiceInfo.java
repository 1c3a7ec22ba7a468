/*
 * Carries a device's id, its name and its CloudSetMenuInfo package through a Parcel, so that one
 * screen can put it in an Intent and the next can read it back. Only the name can change after
 * construction. writeToParcel and CREATOR must keep the same field order: id, then name, then the
 * nested package.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A device of the account with its cloud package, passed between the subscription screens. */
public class DeviceCloudServiceInfo implements Parcelable {
    private final String deviceId;
    private String deviceName;
    private final CloudSetMenuInfo cloudSetMenuInfo;

    public DeviceCloudServiceInfo(String deviceId, String deviceName, CloudSetMenuInfo cloudSetMenuInfo) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public CloudSetMenuInfo getCloudSetMenuInfo() {
        return cloudSetMenuInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        // The package goes in as a nested Parcelable under its class name, so a null package is
        // also written and comes back as null.
        dest.writeParcelable(cloudSetMenuInfo, flags);
    }

    public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
        @Override
        public DeviceCloudServiceInfo createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel wrote them. CloudSetMenuInfo's class
            // loader is needed here so its CREATOR can be found.
            return new DeviceCloudServiceInfo(in.readString(), in.readString(),
                    in.<CloudSetMenuInfo>readParcelable(CloudSetMenuInfo.class.getClassLoader()));
        }

        @Override
        public DeviceCloudServiceInfo[] newArray(int size) {
            return new DeviceCloudServiceInfo[size];
        }
    };
}
