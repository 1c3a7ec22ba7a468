/*
 * Builds the per-device settings screen. The presenter reports device capabilities, parameters and
 * switch states through the show* callbacks, which set which grouped sections are visible and
 * which switch rows are checked. Switch rows send the user's change back to the presenter through
 * onCheckedChanged. Plain rows open a separate screen keyed by the presenter's deviceId. initData
 * needs the bound views, because it wires their listeners before asking the presenter to load
 * the settings and query for a newer version.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gos.platform.device.bean.DevParamInfo;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivityCM;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.WifiSettingActivityCM;
import com.zaldefen.ulifeplus.views.CommonItemMotionView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * Serves as the view side of the settings contract and also listens for toggles on its own switch
 * rows. Because launch starts the CM subclass, that subclass's overrides are what run on screen.
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingContract.DevSettingView, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;
    @BindView(R.id.siv_share)
    SettingItemView mSivShare;
    @BindView(R.id.siv_cloud)
    SettingItemView mSivCloud;
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;
    @BindView(R.id.siv_gallery)
    SettingItemView mSivGallery;
    @BindView(R.id.siv_time_setting)
    SettingItemView mSivTimeSetting;
    @BindView(R.id.siv_wifi_setting)
    SettingItemView mSivWifiSetting;
    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    @BindView(R.id.siv_light_time)
    SettingItemView mSivLightTime;
    @BindView(R.id.siv_soothing_music)
    SettingItemView mSivSoothingMusic;
    @BindView(R.id.siv_alexa)
    SettingItemView mSivAlexa;
    @BindView(R.id.siv_move_motion)
    SettingItemView mSivMoveMotion;
    @BindView(R.id.siv_audio_motion)
    SettingItemView mSivAudioMotion;
    @BindView(R.id.siv_temp_alarm)
    SettingItemView mSivTempAlarm;

    @BindView(R.id.siv_camera_switch)
    SettingItemView mSivCameraSwitch;
    @BindView(R.id.siv_voice_switch)
    SettingItemView mSivVoiceSwitch;
    @BindView(R.id.siv_mic)
    SettingItemView mSivMic;
    @BindView(R.id.siv_net)
    SettingItemView mSivNet;

    @BindView(R.id.siv_tf_record)
    SettingItemView mSivTfRecord;
    @BindView(R.id.cm_civ_record_time)
    CommonItemMotionView mCivRecordTime;
    @BindView(R.id.siv_tf_record_click_item)
    SettingItemView mSivTfRecordClickItem;
    @BindView(R.id.siv_led)
    SettingItemView mSivLed;
    @BindView(R.id.siv_mirror)
    SettingItemView mSivMirror;
    @BindView(R.id.siv_pir)
    SettingItemView mSivPir;
    @BindView(R.id.activity_dev_setting)
    LinearLayout mActivityDevSetting;
    @BindView(R.id.ll_part_camera)
    LinearLayout mLlPartCamera;
    @BindView(R.id.ll_part_hard)
    LinearLayout mLlPartHard;
    @BindView(R.id.ll_part_light)
    LinearLayout mLlPartLight;
    @BindView(R.id.ll_part_nor_motion)
    LinearLayout mLlPartNorMotion;
    @BindView(R.id.ll_part_cloud)
    LinearLayout mLlPartCloud;
    @BindView(R.id.ll_part_tf)
    LinearLayout mLlPartTf;
    @BindView(R.id.ll_part_share)
    LinearLayout mLlPartShare;
    @BindView(R.id.ll_part_info)
    LinearLayout mLlPartInfo;
    @BindView(R.id.siv_humiture_alarm)
    SettingItemView sivHumitureAlarm;
    /**
     * Decides which page the cloud row opens. It stays false until showCloudStore sets it.
     */
    boolean hasCloudPackage = false;

    /**
     * Starts DevSettingActivityCM rather than this class and passes the id under the
     * EXTRA_DEVICE_ID key. handleIntent here reads nothing from the intent.
     */
    public static void launch(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting); //设置
        mRightImg.setVisibility(View.GONE);

        // Only these eight rows report toggles to onCheckedChanged; each one has a case there that
        // maps to a presenter setter.
        mSivCameraSwitch.setOnCheckedChangeListener(this);
        mSivVoiceSwitch.setOnCheckedChangeListener(this);
        mSivPir.setOnCheckedChangeListener(this);
        mSivMic.setOnCheckedChangeListener(this);
        mSivNet.setOnCheckedChangeListener(this);
        mSivTfRecord.setOnCheckedChangeListener(this);
        mSivLed.setOnCheckedChangeListener(this);
        mSivMirror.setOnCheckedChangeListener(this);
        // The record-time row and the Alexa row start hidden. showDevCap can reveal the Alexa row
        // later if the capability flag allows it.
        mCivRecordTime.setVisibility(View.GONE);

        mSivAlexa.setVisibility(View.GONE);

        // The presenter calls come last, so the listeners and default visibilities are in place
        // before any result is shown.
        presenter.loadSettings();
        presenter.queryNewerVersion();
    }


    @Override
    public void showDevParamInfo(DevParamInfo deviceParam) {
        // Only the voice switch is taken from the full parameter set. A voiceSwitch value of 1
        // means checked; any other value means unchecked.
        mSivVoiceSwitch.setChecked(deviceParam.voiceSwitch == 1);
    }

    @Override
    public void showRecordDuration(int duration) {

    }


    @Override
    public void showDevCap(Device device, DevCap devCap) {

        // With no capability data, showReadOnly first hides nearly every section. The share and
        // info parts are then shown again and the time row is hidden. The cloud part is still
        // decided at the end of the method.
        if (devCap == null) {
            showReadOnly();
            mLlPartShare.setVisibility(View.VISIBLE);
            mLlPartInfo.setVisibility(View.VISIBLE);
            mSivTimeSetting.setVisibility(View.GONE);
        } else {
            // Any one of the three features reveals the light part. For example, a device with
            // lullaby support only shows the part with soothing music visible and Alexa hidden,
            // while the light-time row keeps its current visibility.
            if (devCap.hasLightFlag || devCap.isSupportLullaby || devCap.isSupportAlexaSkills) {
                mLlPartLight.setVisibility(View.VISIBLE);
                mSivSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
                mSivAlexa.setVisibility(devCap.isSupportAlexaSkills ? View.VISIBLE : View.GONE);
            } else {
                mSivLightTime.setVisibility(View.GONE);
                mSivSoothingMusic.setVisibility(View.GONE);
                mSivAlexa.setVisibility(View.GONE);
                mLlPartLight.setVisibility(View.GONE);
            }
            // Any of the four detection flags reveals the part. Only the movement, PIR and
            // temperature rows are toggled here, so the audio row keeps its layout visibility.
            if (devCap.hasMotionDetection || devCap.hasVoiceDetection || devCap.hasPir || devCap.hasTemp) {
                mLlPartNorMotion.setVisibility(View.VISIBLE);
                mSivMoveMotion.setVisibility(devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
                mSivPir.setVisibility(devCap.hasPir ? View.VISIBLE : View.GONE);
                mSivTempAlarm.setVisibility(devCap.hasTemp ? View.VISIBLE : View.GONE);
            } else {
                mLlPartNorMotion.setVisibility(View.GONE);
            }
            // When either switch is supported, only the two rows are set, and the part itself
            // keeps whatever visibility it already has.
            if (devCap.isSupportCamSw || devCap.isSupportMicSw) {
                mSivCameraSwitch.setVisibility(devCap.isSupportCamSw ? View.VISIBLE : View.GONE);
                mSivMic.setVisibility(devCap.isSupportMicSw ? View.VISIBLE : View.GONE);
            } else {
                mLlPartCamera.setVisibility(View.GONE);
            }
            mSivTfRecord.setVisibility(devCap.hasSdCard ? View.VISIBLE : View.GONE);
            // A productType other than 2 is enough on its own to keep the hardware part visible
            // for the mirror row. For example, type 3 with no LED or night vision shows the part
            // with only the mirror row, while type 2 with neither hides the whole part.
            if (devCap.isSupportLedSw || devCap.hasNightVison || device.productType != 2) {
                mLlPartHard.setVisibility(View.VISIBLE);
                mSivLed.setVisibility(devCap.isSupportLedSw ? View.VISIBLE : View.GONE);
                mSivNight.setVisibility(devCap.hasNightVison ? View.VISIBLE : View.GONE);
                mSivMirror.setVisibility(device.productType == 2 ? View.GONE : View.VISIBLE);
            } else {
                mLlPartHard.setVisibility(View.GONE);
            }
            mSivTimeSetting.setVisibility(devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);

        }

        // Cloud visibility needs both the app-wide flag and cloud support on the presenter's
        // device, not on the device parameter. It runs on both branches, so it can undo the hide
        // done by showReadOnly.
        mLlPartCloud.setVisibility(UlifeplusApp.app.cloudEnabled && presenter.device.isSuportCloud ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        // Sends the new checked state to the presenter setter that matches the row id. Ids not
        // listed are ignored.
        switch (view.getId()) {
            case R.id.siv_tf_record:
                presenter.setRecordSwitch(isChecked);
                break;
            case R.id.siv_camera_switch:
                presenter.setCamSwitch(isChecked);
                break;
            case R.id.siv_mic:
                presenter.setMicSwitch(isChecked);
                break;
            case R.id.siv_net:
                // A toggle of the network row goes to presenter.ignore with the new state.
                presenter.ignore(isChecked);
                break;
            case R.id.siv_led:
                presenter.setLedSwitch(isChecked);
                break;
            case R.id.siv_mirror:
                presenter.setVideoMode(isChecked);
                break;
            case R.id.siv_voice_switch:
                presenter.setVoiceSwitch(isChecked);
                break;
            case R.id.siv_pir:
                presenter.setPirDetect(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCloudStatus(String status) {
        mSivCloud.setRightText(status);
    }

    @Override
    public void showCamSwitch(boolean checked) {
        mSivCameraSwitch.setChecked(checked);
    }

    /**
     * Hides every grouped section and the voice switch. The null branch of showDevCap relies on
     * this before it re-shows share and info.
     */
    @Override
    public void showReadOnly() {

        mLlPartLight.setVisibility(View.GONE);
        mLlPartCamera.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.GONE);
        mLlPartHard.setVisibility(View.GONE);
        mSivTfRecord.setVisibility(View.GONE);
        mLlPartInfo.setVisibility(View.GONE);
        mSivTfRecordClickItem.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mLlPartNorMotion.setVisibility(View.GONE);

        mSivVoiceSwitch.setVisibility(View.GONE);
    }

    @Override
    public void showPirDetect(boolean checked) {
        mSivPir.setChecked(checked);
    }

    @Override
    public void showMicSwitch(boolean checked) {
        mSivMic.setChecked(checked);
    }

    @Override
    public void showRecordSwitch(boolean checked) {
        mSivTfRecord.setChecked(checked);
    }

    @Override
    public void showLedSwitch(boolean checked) {
        mSivLed.setChecked(checked);
    }

    @Override
    public void showVideoMode(boolean checked) {
        mSivMirror.setChecked(checked);
    }

    @Override
    public void showVoiceSwitch(boolean checked) {
        mSivVoiceSwitch.setChecked(checked);
    }

    @Override
    public void showNewerVersion(boolean newerVersion) {
        // The device-info badge shows only when the presenter reports a newer version.
        mSivDevInfo.setBadgeVisibility(newerVersion ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudStore(boolean isCloudStore) {
        // Only stores the flag. Nothing on screen changes until the cloud row is clicked.
        hasCloudPackage = isCloudStore;
    }

    /**
     * ButterKnife binds these ids to this method. The CM subclass overrides it and calls this
     * version last, so ids not handled here simply fall through the switch.
     */
    @OnClick({R.id.back_img, R.id.siv_dev_info, R.id.siv_share, R.id.siv_cloud, R.id.siv_night, R.id.siv_gallery, R.id.siv_time_setting, R.id.siv_wifi_setting, R.id.siv_del_dev, R.id.siv_alexa, R.id.siv_soothing_music, R.id.siv_light_time, R.id.siv_move_motion, R.id.siv_audio_motion, R.id.siv_temp_alarm, R.id.siv_tf_record_click_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_gallery:
                GalleryActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_temp_alarm:
                TempSettingActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_audio_motion:
                SettingSoundMotionActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_move_motion:
                SettingMoveMotionActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_light_time:
                SettingLightActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_soothing_music:
                SoothingMusicActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_alexa:
                AlexaActivityCM.launch(this);
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_time_setting:
                TimeSettingActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_night: // 夜视
                SettingNightActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_cloud: // 云存储
                // True opens the package order page; false opens the package list.
                if (hasCloudPackage) {
                    PackageOrderActivityCM.launch(this, presenter.deviceId);
                } else {
                    CloudPackageActivity.launch(this, presenter.deviceId);
                }
                break;
            case R.id.siv_share:
                ShareActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.siv_tf_record_click_item:
                startActivity(new Intent(this, TFRecordActivity.class).putExtra("EXTRA_DEVICE_ID", presenter.deviceId));
                break;
            case R.id.siv_dev_info:
                DevInfoActivityCM.launch(this, presenter.deviceId);
                break;
            case R.id.siv_del_dev:
                // The dialog text depends on the device entry fetched from DeviceManager at click
                // time. An owned, cloud-capable device gets the cloud warning; any other device
                // gets the plain delete prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
                if (device.isSuportCloud && device.isOwn) {
                    builder.setTitle(R.string.warning_tips);
                    builder.setMessage(R.string.sure_delete_cloud_device);
                } else {
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_device);
                }
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.unbindDevice();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }

}
