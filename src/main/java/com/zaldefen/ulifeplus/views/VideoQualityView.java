/*
 * The stream quality label: 0 is HD (main stream), 1 is SD (sub stream).
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.haojingled.HomeLight.R;

public class VideoQualityView extends TextView {
    private int videoQuality;

    public VideoQualityView(Context context) {
        this(context, null);
    }

    public VideoQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new view shows HD before any stream is chosen.
        setVideoQuality(0);
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        // Only 1 shows SD, and every other value shows HD. The value is still stored and returned
        // by getVideoQuality unchanged.
        setText(videoQuality == 1 ? R.string.string_sd : R.string.string_hd);
    }

    public int getVideoQuality() {
        return videoQuality;
    }
}
