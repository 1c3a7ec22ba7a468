/*
 * Binds AddVoiceScanActivity's title, time-out text, three step indicators and scan button, and
 * routes clicks on the button and the time-out text to onClick(View). unbind may run once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddVoiceScanActivity_ViewBinding implements Unbinder {
    /**
     * target is non-null from the constructor until unbind, and unbind treats null as already
     * cleared.
     */
    private AddVoiceScanActivity target;
    /**
     * The click views are kept so unbind can remove their listeners.
     */
    private View scanView;
    private View timeOutView;

    @UiThread
    public AddVoiceScanActivity_ViewBinding(final AddVoiceScanActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
        target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
        target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
        // The view is found once because it is used twice: it is cast into the field and it also
        // gets the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
        target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
        timeOutView = view;
        // DebouncingOnClickListener drops quick repeated clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same onClick, which receives the clicked view and can tell
                // them apart by it.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddVoiceScanActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextTitle = null;
        target.mTvTimeOut = null;
        target.mBsvWifiStep1 = null;
        target.mBsvWifiStep2 = null;
        target.mBsvWifiStep3 = null;
        target.mBtnLanScan = null;
        // Removing the listeners stops the views from keeping a reference back to the activity
        // after unbinding.
        timeOutView.setOnClickListener(null);
        timeOutView = null;
        scanView.setOnClickListener(null);
        scanView = null;
    }
}
