/*
 * Specializes CloudPlayActivity: cloud playback is always enabled, the loading, empty and error
 * hooks do nothing, and two dialogs end the activity when answered. The offline dialog looks up
 * the device by presenter.deviceId in DeviceManager. For an owner it also offers a button that
 * opens PackageOrderActivityCM for that device before finishing.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.haojingled.HomeLight.R;

public class CloudPlayActivityCM extends CloudPlayActivity {


    @Override
    public boolean isCloudPlayEnabled() {
        // Returns true unconditionally, so this class never turns cloud playback off.
        return true;
    }

    /**
     * This and the following loading, empty and error hooks have no body in this class.
     */
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowEmpty() {
    }

    @Override
    public void onHideEmpty() {

    }

    @Override
    public void onShowError() {

    }

    @Override
    public void onHideError() {

    }

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        super.onPreInit(savedInstanceState);

        // initViews runs after the parent's onPreInit, so whatever the parent sets up there is
        // already in place.
        initViews();
    }

    @Override
    public void onDeviceLoaded(Device device) {
        super.onDeviceLoaded(device);
        if(device.productType == 2){
        }
    }


    @Override
    public void showOfflineDialog(int title) {
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        // A device missing from DeviceManager counts as not owned, which also passes -1 in place
        // of the order label.
        boolean isOwner = device != null && device.isOwn;
        DialogUtils.showDialog(this, -1, title,
                false,
                isOwner ? R.string.cancel : R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                },
                -1, null,
                isOwner ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens ordering for the same deviceId and then finishes, so navigating
                        // back from the order screen does not return here.
                        PackageOrderActivityCM.openOrder(CloudPlayActivityCM.this, presenter.deviceId);
                        finish();
                    }
                });
    }

    @Override
    public void showErrorDialog(int error){
        // Only the last button slot gets a label and a listener; confirming dismisses the dialog
        // and closes the activity.
        DialogUtils.showDialog(this, -1, error,
                false,
                -1, null,
                -1, null,
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

}
