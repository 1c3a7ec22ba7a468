package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud package: one on offer (no status or times) or one a device had (a purchase record). Status
 * "1" in force, "0" expired; times are seconds since the epoch, as strings.
 */
public class CloudSetMenuInfo implements Parcelable {
    private final String id;
    private final int dateLife;
    private final String status;
    private final String startTime;
    private final String preinvalidTime;

    public CloudSetMenuInfo(String id, int dateLife, String status, String startTime, String preinvalidTime) {
        this.id = id;
        this.dateLife = dateLife;
        this.status = status;
        this.startTime = startTime;
        this.preinvalidTime = preinvalidTime;
    }

    /** The package id that orders name. */
    public String getId() {
        return id;
    }

    /** Days of recording the package keeps and lasts. */
    public int getDateLife() {
        return dateLife;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(dateLife);
        dest.writeString(status);
        dest.writeString(startTime);
        dest.writeString(preinvalidTime);
    }

    public static final Creator<CloudSetMenuInfo> CREATOR = new Creator<CloudSetMenuInfo>() {
        @Override
        public CloudSetMenuInfo createFromParcel(Parcel in) {
            return new CloudSetMenuInfo(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CloudSetMenuInfo[] newArray(int size) {
            return new CloudSetMenuInfo[size];
        }
    };
}
