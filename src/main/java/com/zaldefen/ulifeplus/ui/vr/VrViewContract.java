/*
 * Lists the callbacks VrPresenter uses to push frames, timestamps, light status, file paths, play
 * and talk results, and enable changes to the screen.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.gos.platform.device.result.DevResult;

public class VrViewContract
{
    interface View
    {
        void onTalkResult(DevResult tempDevResult);
        void onFilePathCreated(String path);
        void onPlayStarted();
        void showTimestamp(int second);
        void onFileSaved(String path);
        void onPlayStopped();
        void showFrame(byte[] data);
        void showCover(String path);
        void showLightStatus(int status);//彩灯的状态
        void showLightSwitch(int switch_);//彩灯的开关
        void onEnabledChanged(boolean enabled);
    }

}
