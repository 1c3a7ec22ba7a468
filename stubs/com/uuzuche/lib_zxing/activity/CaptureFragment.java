/*
 * Stand-in for the zxing scanner library's capture screen (see README, "Stand-ins"). It shows the
 * layout given through CodeUtils.setFragmentArgs; the phone's camera is a device whose stand-in
 * delivers no frames, so the analyze callback hears nothing from it.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    static final String LAYOUT_ID = "layout_id";

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getArguments() == null ? 0 : getArguments().getInt(LAYOUT_ID);
        return layout != 0 ? inflater.inflate(layout, container, false) : new FrameLayout(inflater.getContext());
    }
}
