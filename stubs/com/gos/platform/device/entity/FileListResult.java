/*
 * Stand-in for the vendor SDK's list of the days of a month that hold SD-card files.
 */
package com.gos.platform.device.entity;

import java.util.ArrayList;
import java.util.List;

public class FileListResult {
    public final List<DayInfo> dayList = new ArrayList<>();

    public static class DayInfo {
        /** yyyyMMdd */
        public final String date;
        public final int fileCount;

        public DayInfo(String date, int fileCount) {
            this.date = date;
            this.fileCount = fileCount;
        }
    }
}
