package com.zaldefen.ulifeplus.utils;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SsidUtils {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private SsidUtils() {
    }

    /** Drops hidden (empty) SSIDs and repeats of an SSID, keeping the first of each in order. */
    public static List<ScanResult> filterScanResults(List<ScanResult> results) {
        List<ScanResult> filtered = new ArrayList<>();
        if (results == null) {
            return filtered;
        }
        Set<String> seen = new HashSet<>();
        for (ScanResult result : results) {
            if (!TextUtils.isEmpty(result.SSID) && seen.add(result.SSID)) {
                filtered.add(result);
            }
        }
        return filtered;
    }

    /** A WifiInfo SSID as users see it: without the quotes, "" when unknown. */
    public static String normalize(String ssid) {
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
