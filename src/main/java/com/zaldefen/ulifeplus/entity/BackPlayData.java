package com.zaldefen.ulifeplus.entity;

import com.gos.platform.device.bean.FileForDay;

import java.io.File;
import java.util.Locale;

/** One file on the device's SD card in the playback list, with its local copy and selection. */
public class BackPlayData {
    private final FileForDay.FileItem item;
    private final int productType;
    private File file;
    private long fileLength;
    private boolean selected;

    public BackPlayData(FileForDay.FileItem item, int productType) {
        this.item = item;
        this.productType = productType;
        this.fileLength = item.fileSize;
    }

    public String getFileName() {
        return item.fileName;
    }

    /** yyyyMMddHHmmss */
    public String getTime() {
        return item.time;
    }

    public int getAlarmType() {
        return item.alarmType;
    }

    public int getRecordType() {
        return item.recType;
    }

    public String getFileSize() {
        float kb = item.fileSize / 1024f;
        return kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    /** The local copy is the file's name in the folder given. */
    public void setFile(String parentPath) {
        file = new File(parentPath, item.fileName);
    }

    public File getFile() {
        return file;
    }

    /** The length the device reported when the download started. */
    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /** A local copy of the full length exists; product type 2 copies are rewritten by the player, so any copy counts. */
    public boolean isDownloaded() {
        return file != null && file.exists() && (productType == 2 || file.length() >= fileLength);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
