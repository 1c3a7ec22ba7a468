/*
 * Shows four demo entries, each with a circular thumbnail loaded from a per-user image path, and
 * spins the first two thumbnails without stopping. Tapping an entry opens its demo screen; the
 * first two entries pause their spin before leaving, and onRestart resumes any animator that is
 * not running. The class also handles connection results for the shared demo device held in
 * NvrFourExpActivity.currentDevice. A successful connect leads to a channel-count request. The
 * channel-count reply either creates the channels or rolls the device back to offline. onDestroy
 * detaches the listener and ends both animators.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gos.platform.device.listener.DevResultListener;
import com.gos.platform.device.result.ConnectResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetDevChnNumResult;
import com.gos.platform.device.type.DevType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.StorageUtil;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivityCM;
import com.haojingled.HomeLight.R;

/**
 * 体验中心
 */
public class ExperienceActivity extends BaseActivity implements DevResultListener {
    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;
    @BindView(R.id.item_image_thr)
    ImageView mItemImageThr;
    @BindView(R.id.item_thr)
    RelativeLayout mItemThr;
    @BindView(R.id.item_image_fou)
    ImageView mItemImageFou;
    @BindView(R.id.item_fou)
    RelativeLayout mItemFou;

    /**
     * Animators for the first two thumbnails. startRotation creates them and stopAnimations sets
     * them to null, so every other user null-checks them first.
     */
    private ObjectAnimator itemImageAnimator;
    private ObjectAnimator itemImageTwoAnimator;

    public static void start(Context context) {
        // Launches ExperienceActivityCM with a plain intent that carries no extras from the given
        // context.
        context.startActivity(new Intent(context, ExperienceActivityCM.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_experience);
        UserInfo userInfo = UlifeplusApp.app.userConfig;
        String userName = "zaldefen";
        // With no user config, a fixed default name is used, so the four image paths below can
        // always be built.
        if (userInfo != null) {
            userName = userInfo.userName;
        }
        // Each thumbnail path combines the user name with a per-entry tag; circle_bg is shown
        // while loading or when no image is found.
        String qs1Img = StorageUtil.getExpImagePath(userName, "v360");
        String qs2Img = StorageUtil.getExpImagePath(userName, "v180");
        String nvrImg = StorageUtil.getExpImagePath(userName, "nvr");
        String ipcImg = StorageUtil.getExpImagePath(userName, "ipc");
        ImageLoader.getmInstance().loadCircleImage(qs1Img, R.drawable.circle_bg, mItemImage);
        ImageLoader.getmInstance().loadCircleImage(qs2Img, R.drawable.circle_bg, mItemImageTwo);
        ImageLoader.getmInstance().loadCircleImage(nvrImg, R.drawable.circle_bg, mItemImageThr);
        ImageLoader.getmInstance().loadCircleImage(ipcImg, R.drawable.circle_bg, mItemImageFou);

        // Runs after the image views are bound, since the animators target mItemImage and
        // mItemImageTwo directly.
        startRotation();

        if (NvrFourExpActivity.currentDevice == null) {
            NvrFourExpActivity.currentDevice = new Device("DEMO-NVR");
            NvrFourExpActivity.currentDevice.deviceName = getString(R.string.exp_nvr);
            NvrFourExpActivity.currentDevice.deviceType = DevType.NVR.getValue();
        }
        NvrFourExpActivity.currentDevice.getConnection().addDevResultListener(this);
        NvrFourExpActivity.currentDevice.getConnection().connect(0);
    }

    @Override
    public void onDevEvent(String from, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        // Only connect and getDevChnNum are handled; any other command falls through the switch
        // and does nothing.
        switch (devCmd) {
            case connect:
                int status = ((ConnectResult) result).getConnectStatus();
                // A status of 0 is treated as connected; only then is the channel count requested,
                // and its reply comes back as the getDevChnNum case.
                if (0 == status) {
                    NvrFourExpActivity.currentDevice.getConnection().requestDevChnNum();
                }
                break;
            case getDevChnNum:
                //返回获取NVR通道号
                GetDevChnNumResult devChnNumResult = (GetDevChnNumResult) result;
                // Skipped once createChn is already 9, so a repeated channel-count reply does not
                // create channels a second time.
                if (NvrFourExpActivity.currentDevice.createChn != 9) {
                    if (devChnNumResult.getDevChnNum() == 9) {
                        // createChannel returns how many channels it made; the value is stored
                        // first so the check below can compare it.
                        int createChn = NvrFourExpActivity.currentDevice.getConnection().createChannel(devChnNumResult.getDevChnNum());
                        NvrFourExpActivity.currentDevice.setCreateChn(createChn);
                        // A shortfall rolls everything back: offline, createChn reset to 0,
                        // connection dropped. The next connect then starts from a clean state.
                        if (createChn != 9) {
                            NvrFourExpActivity.currentDevice.setOnline(false);
                            NvrFourExpActivity.currentDevice.setCreateChn(0);
                            NvrFourExpActivity.currentDevice.getConnection().disconnect(0);
                        } else {
                            NvrFourExpActivity.currentDevice.setPlatDevOnline(true);
                        }
                    } else {
                        // Any reported count other than 9 is handled as the same failure, with the
                        // same rollback.
                        NvrFourExpActivity.currentDevice.setOnline(false);
                        NvrFourExpActivity.currentDevice.setCreateChn(0);
                        NvrFourExpActivity.currentDevice.getConnection().disconnect(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentDevice is static and may be null if the NVR demo was never set up; removing the
        // listener stops callbacks into this destroyed activity.
        if (NvrFourExpActivity.currentDevice != null) {
            NvrFourExpActivity.currentDevice.getConnection().removeDevResultListener(this);
        }
        stopAnimations();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts only animators that pauseAnimations cancelled; start() then runs from the saved
        // angle set there, not from 0.
        if (itemImageAnimator != null && !itemImageAnimator.isRunning()) {
            itemImageAnimator.start();
        }

        if (itemImageTwoAnimator != null && !itemImageTwoAnimator.isRunning()) {
            itemImageTwoAnimator.start();
        }
    }

    private void startRotation() {
        // Goes from 0 to 360 degrees over 10000 ms, repeats without end and uses a linear
        // interpolator, so speed stays fixed at 36 degrees per second.
        itemImageAnimator = ObjectAnimator.ofFloat(mItemImage, "rotation", 0f, 360f);
        itemImageAnimator.setDuration(10000); // 10秒旋转一周
        itemImageAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        itemImageAnimator.setInterpolator(new LinearInterpolator());
        itemImageAnimator.start();

        itemImageTwoAnimator = ObjectAnimator.ofFloat(mItemImageTwo, "rotation", 0f, 360f);
        itemImageTwoAnimator.setDuration(10000); // 10秒旋转一周
        itemImageTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        itemImageTwoAnimator.setInterpolator(new LinearInterpolator());
        itemImageTwoAnimator.start();
    }

    private void stopAnimations() {
        if (itemImageAnimator != null) {
            // end() jumps to the final value and stops. Nulling the field makes onRestart and
            // pauseAnimations skip it afterwards.
            itemImageAnimator.end();
            itemImageAnimator = null;
        }
        if (itemImageTwoAnimator != null) {
            itemImageTwoAnimator.end();
            itemImageTwoAnimator = null;
        }
    }

    private void pauseAnimations() {
        if (itemImageAnimator != null && itemImageAnimator.isRunning()) {
            // Cancel stops the spin, and the last animated value becomes the new start. For
            // example, stopping at 90 sets the range to 90–450, so a later start() continues from
            // 90 instead of snapping back to 0.
            itemImageAnimator.cancel();
            float currentRotation = (float) itemImageAnimator.getAnimatedValue();
            itemImageAnimator.setFloatValues(currentRotation, currentRotation + 360);
        }
        if (itemImageTwoAnimator != null && itemImageTwoAnimator.isRunning()) {
            itemImageTwoAnimator.cancel();
            float currentRotation = (float) itemImageTwoAnimator.getAnimatedValue();
            itemImageTwoAnimator.setFloatValues(currentRotation, currentRotation + 360);
        }
    }

    /**
     * Only the first two entries pause the spin before opening the VR demo in mode 1 or 2. The
     * other two entries open their screens while the spin keeps running.
     */
    @OnClick({R.id.item_one, R.id.item_two, R.id.item_thr, R.id.item_fou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                pauseAnimations();
                VrDemoActivityCM.start(ExperienceActivity.this, 1);
                break;
            case R.id.item_two:
                pauseAnimations();
                VrDemoActivityCM.start(this, 2);
                break;
            case R.id.item_thr:
                openActivity(NvrFourExpActivity.class);
                break;
            case R.id.item_fou:
                openActivity(PlayExpActivity.class);
                break;
        }
    }
}
