/*
 * The experience centre's camera demo: the live picture of the demo camera, which belongs to no
 * account, played while the screen is in front.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class PlayExpActivity extends BaseActivity {
    /**
     * The UID of the demo camera; initData builds its Device here rather than taking one from the
     * account's device list.
     */
    private static final String DEMO_UID = "DEMO-IPC";

    private FourNvrPlayView mPlayView;
    private Device device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_exp;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.exp_ipc);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        device = new Device(DEMO_UID);
        device.deviceName = getString(R.string.exp_ipc);
        // The demo device's online flag is set by hand; nothing else on this screen sets it.
        device.setPlatDevOnline(true);
        mPlayView = (FourNvrPlayView) findViewById(R.id.nvr_playView);
        // Starts channel 0 of the demo device in the single view of the play view.
        mPlayView.getSingleView().play(device, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each return to the front, the play view is put back into one-screen layout for the
        // demo device.
        mPlayView.setOneScreenType(device);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving the front, the play view is left in single mode on whichever cell is
        // selected.
        mPlayView.setOneMode(mPlayView.selectedIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection of the device built in initData, so the demo stream ends with the
        // screen.
        device.getConnection().disconnect();
    }
}
