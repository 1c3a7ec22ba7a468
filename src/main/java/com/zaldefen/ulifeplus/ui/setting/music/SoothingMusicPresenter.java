/*
 * Plays a piece of music the user picked on the camera's speaker: the file is copied to the app's
 * cache and sent with sendSpeakFile.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.net.Uri;

import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.setting.SettingPresenter;
import com.haojingled.HomeLight.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * play copies the picked content into one fixed cache file, then sends that file's path with
 * sendSpeakFile. onDevEvent reports the sendSpeakFile reply through showSetResult. Every play
 * overwrites the same cache file.
 */
public class SoothingMusicPresenter extends SettingPresenter<Object> {

    public void play(Uri music) {
        DeviceConnection connection = connection();
        // Without a connection nothing is copied or sent.
        if (connection == null) {
            return;
        }
        File file = new File(activity.getCacheDir(), "soothing_music");
        try (InputStream in = activity.getContentResolver().openInputStream(music);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null; throwing an IOException sends that case to the same
            // toast as a failed copy.
            if (in == null) {
                throw new IOException("no stream for " + music);
            }
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per pass and stops when read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            showToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        // Loading starts only after the copy has worked, because a failed copy returns above.
        showLoading();
        connection.sendSpeakFile(0, file.getAbsolutePath());
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        if (result.getDevCmd() == DevResult.DevCmd.sendSpeakFile) {
            showSetResult(result.getResponseCode());
        }
    }
}
