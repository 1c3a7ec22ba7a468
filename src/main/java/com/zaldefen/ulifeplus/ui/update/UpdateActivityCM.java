/*
 * Offers the app update in the UpdateInfo it is started with: the installed and the new version,
 * and a button that downloads the APK (installed by DownloadBroadcastReceiver when it arrives).
 */
package com.zaldefen.ulifeplus.ui.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ApkInstaller;

public class UpdateActivityCM extends BaseActivity<UpdatePresenter> implements View.OnClickListener {
    /**
     * Key shared by start, which writes the UpdateInfo, and handleIntent, which reads it back.
     */
    private static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_INFO";

    private UpdateInfo updateInfo;

    public static void start(Context context, UpdateInfo info) {
        Intent intent = new Intent(context, UpdateActivityCM.class);
        // UpdateInfo travels as a Serializable extra, which handleIntent casts back to its type.
        intent.putExtra(EXTRA_UPDATE_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void handleIntent(Intent intent) {
        updateInfo = (UpdateInfo) intent.getSerializableExtra(EXTRA_UPDATE_INFO);
        // With no extra in the intent, the instance from UpdateInfo.getInstance is used instead.
        if (updateInfo == null) {
            updateInfo = UpdateInfo.getInstance();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.check_update);
        ((TextView) findViewById(R.id.tv_update_info)).setText(getString(R.string.update_versions,
                ApkInstaller.getVersionCode(this), updateInfo.getNewVersionCode()));
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {
            // download returns false when there is no URL to fetch; the screen then stays open
            // with an error toast, while on success it closes at once and DownloadManager carries
            // on.
            if (presenter.download(updateInfo)) {
                showToast(getString(R.string.update_downloading));
                finish();
            } else {
                showToast(getString(R.string.download_err));
            }
        } else {
            // Any other click, here the back arrow, acts as the Back key.
            onBackPressed();
        }
    }
}
