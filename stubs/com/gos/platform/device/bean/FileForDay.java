/*
 * Stand-in for the vendor SDK's page of SD-card files of one day, with the record and alarm types a file
 * can carry.
 */
package com.gos.platform.device.bean;

import java.util.ArrayList;
import java.util.List;

public class FileForDay {
    public static final int REC_TYPE_NORMAL = 0;
    public static final int REC_TYPE_ALEXA = 1;

    public static final int ALARM_TYPE_NORMAL = 0;
    public static final int ALARM_TYPE_MSG_TYPE1 = 1;
    public static final int ALARM_TYPE_MSG_TYPE2 = 2;
    public static final int ALARM_TYPE_MSG_TYPE3 = 3;
    public static final int ALARM_TYPE_MSG_TYPE2_ALT = 4;
    public static final int ALARM_TYPE_TEMP_HIGH = 5;
    public static final int ALARM_TYPE_TEMP_LOW = 6;
    public static final int ALARM_TYPE_DOORBELL_CALL = 7;
    public static final int ALARM_TYPE_HUMIDITY_HIGH = 8;
    public static final int ALARM_TYPE_HUMIDITY_LOW = 9;
    public static final int ALARM_TYPE_WBGT_HIGH = 10;
    public static final int ALARM_TYPE_WBGT_LOW = 11;

    public final List<FileItem> fileList = new ArrayList<>();

    public static class FileItem {
        public final String fileName;
        /** yyyyMMddHHmmss */
        public final String time;
        public final int fileSize;
        public final int alarmType;
        public final int recType;

        public FileItem(String fileName, String time, int fileSize, int alarmType, int recType) {
            this.fileName = fileName;
            this.time = time;
            this.fileSize = fileSize;
            this.alarmType = alarmType;
            this.recType = recType;
        }
    }
}
