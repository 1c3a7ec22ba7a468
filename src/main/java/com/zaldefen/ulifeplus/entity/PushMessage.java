/*
 * Holds one received push alert as an ORMLite row in the PushMessage table. It is Serializable so
 * the push receiver can put it into an Intent extra and read it back when a notification is
 * clicked. Sorting a list of these puts the latest display time first.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {
    /**
     * ORMLite fills this in on insert because generatedId is set, so a freshly built message still
     * holds 0 here.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int id;
    @DatabaseField(columnName = "uid")
    public String uid;
    @DatabaseField(columnName = "detail")
    public String detail;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "alarmType")
    public int alarmType;
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;
    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;
    @DatabaseField(columnName = "isRead")
    public boolean isRead;
    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;
    /**
     * This field has no DatabaseField annotation, so it is not stored in the table and stays 0 on
     * rows read back from the database.
     */
    public int notificationId;


    @Override
    public int compareTo(PushMessage another) {
        // Orders by tsDisplay descending. With this at 2000 and another at 1000 the difference is
        // 1000, so -1 is returned and this message sorts first.
        long result = this.tsDisplay - another.tsDisplay;
        if (result > 0) {
            return -1;
        } else if (result < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                '}';
    }
}
