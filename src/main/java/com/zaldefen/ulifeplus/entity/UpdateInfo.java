/*
 * Keeps one shared UpdateInfo that the setters fill and the update screen reads. clear() swaps in
 * a fresh empty instance, so a caller still holding the old reference keeps seeing the old values.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/** The newest app version the server offers, kept for the update screen until clear(). */
public class UpdateInfo implements Serializable {
    private static UpdateInfo instance = new UpdateInfo();

    /**
     * Zero, and md5 and url null, until the setters run or after clear().
     */
    private int newVersionCode;
    private String md5;
    private String url;

    public static synchronized UpdateInfo getInstance() {
        return instance;
    }

    public static synchronized void clear() {
        instance = new UpdateInfo();
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
