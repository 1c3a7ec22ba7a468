/*
 * Stand-in for the vendor SDK's getFileForMonth reply.
 */
package com.gos.platform.device.result;

import com.gos.platform.device.entity.FileListResult;

public class GetFileForMonthResult extends DevResult {
    private final FileListResult fileListResult;

    public GetFileForMonthResult(int responseCode, FileListResult fileListResult) {
        super(DevCmd.getFileForMonth, responseCode);
        this.fileListResult = fileListResult;
    }

    public FileListResult getFileForMonth() {
        return fileListResult;
    }
}
