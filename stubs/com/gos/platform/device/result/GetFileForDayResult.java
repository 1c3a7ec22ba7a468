/*
 * Stand-in for the vendor SDK's getFileForDay reply.
 */
package com.gos.platform.device.result;

import com.gos.platform.device.bean.FileForDay;

public class GetFileForDayResult extends DevResult {
    private final FileForDay fileForDay;

    public GetFileForDayResult(int responseCode, FileForDay fileForDay) {
        super(DevCmd.getFileForDay, responseCode);
        this.fileForDay = fileForDay;
    }

    public FileForDay getFileForDay() {
        return fileForDay;
    }
}
