/*
 * Binds the live-view play screen's landscape control bar (record, sound, talk, snapshot,
 * quality), a cloud-service ad image and door-camera status handling on top of PlayActivity. Each
 * override calls super first and then copies the new state onto the landscape widgets, so portrait
 * and landscape controls stay in step. The activity is also the Runnable posted on mHandler: an
 * orientation change or releasing the speaker schedules run() 3000 ms later to hide the landscape
 * bar, and pressing the speaker cancels that pending hide.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.gos.platform.device.result.CheckDoorCamStatusResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceGifActivity;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.haojingled.HomeLight.R;

/**
 * 播放界面
 */
public class PlayActivityCM extends PlayActivity {
	/**
	 * Made visible and given its click handler only by showCloudAd, and hidden with GONE by
	 * hideCloudAd.
	 */
	@BindView(R.id.iv_cloud_ad)
	ImageView mImageViewCloudAd;

	/** 横屏监控控制区  */
	@BindView(R.id.ll_land_ctrl)
	EnableLinearLayout mLlLandCtrl;
	/**
	 * Landscape counterparts of the portrait controls; setControlsEnabled enables or disables all
	 * of them together with mTvLandQuality.
	 */
	@BindView(R.id.iv_land_record)
	ImageView mIvLandRecord;
	@BindView(R.id.iv_land_sound)
	ImageView mIvLandSound;
	@BindView(R.id.iv_land_talk)
	ImageView mIvLandTalk;
	@BindView(R.id.iv_land_snapshot)
	ImageView mIvLandSnapshot;
	@BindView(R.id.tv_land_quality)
	TextView mTvLandQuality;

	/**
	 * Runs the base setup first so the bound views exist, then resets the speaker label and hides
	 * the change-screen and right toolbar images with INVISIBLE, which keeps their layout space.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		mSbSpeaker.setText(getString(R.string.speak_normal));

		mIvChangeScreen.setVisibility(View.INVISIBLE);

		mRightImg.setVisibility(View.INVISIBLE);
	}

	/**
	 * The base listeners are installed first and then partly removed: the talk status listener is
	 * cleared and the landscape talk button loses its touch listener. Instead each tap asks for
	 * the opposite of presenter.isTalking, so a tap while not talking calls switchTalk(true) and a
	 * tap while talking calls switchTalk(false).
	 */
	@Override
	protected void initTalkListener(){
		super.initTalkListener();

		mTalkStatusView.setOnTalkStatusListener(null);//清空监听器

		mIvLandTalk.setOnTouchListener(null);

		mIvLandTalk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(presenter.isTalking)
				{
					presenter.switchTalk(false);
				}else{
					presenter.switchTalk(true);
				}
			}
		});

	}

	@Override
	public void showCloudAd() {
		// Loads the image named by the cloud_ad_image_url string resource into mImageViewCloudAd
		// through the chained call, then shows the view.
		Glide.with(this)
				.load(getString(R.string.cloud_ad_image_url))
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(mImageViewCloudAd);
		mImageViewCloudAd.setVisibility(View.VISIBLE);

		mImageViewCloudAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens the cloud package order screen for the device the presenter
				// currently holds.
				PackageOrderActivityCM.start(PlayActivityCM.this, presenter.deviceId);
			}
		});
	}

	@Override
	public void hideCloudAd() {
		mImageViewCloudAd.setVisibility(View.GONE);
	}

	/**
	 * After the base handling, enables the callback row and asks for cloud status only when the
	 * device is both owned and supports cloud; for any other device no query is made here.
	 */
	@Override
	public void handleDeviceLoaded(Device device) {
		super.handleDeviceLoaded(device);
		mLlPlayCallback.enable();

		if (device.isOwn && device.isSuportCloud) {
			presenter.queryCloudStatus();
		}
	}

	@Override
	public void showQualityLabel(String label, int index) {
		super.showQualityLabel(label, index);
		// Index 1 shows the SD label and every other index shows HD, the same mapping that the
		// quality toggle in onClick uses.
		mTvLandQuality.setText(index == 1 ? getString(R.string.string_sd) : getString(R.string.string_hd));
	}

	/**
	 * The pressed icon appears only when isRecording is true and super returned true; a start
	 * request that super rejects still shows the normal icon. The super result is returned
	 * unchanged.
	 */
	@Override
	public boolean handleRecordState(boolean isRecording, String recordPath, boolean isBack) {
		boolean res = super.handleRecordState(isRecording, recordPath, isBack);
		if (isRecording) {
			mIvLandRecord.setImageResource(res ? R.drawable.btn_record_pressed_zaldefen : R.drawable.btn_record_normal_zaldefen);
		} else {
			mIvLandRecord.setImageResource(R.drawable.btn_record_normal_zaldefen);
		}

		return res;
	}

	@Override
	public void toggleLandControls() {
		super.toggleLandControls();

		// Flips the bar: VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
		mLlLandCtrl.setVisibility(mLlLandCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * In landscape the landscape bar is enabled and the portrait row disabled, and in portrait the
	 * reverse. Both branches leave the bar VISIBLE, and the delayed run() call below is what hides
	 * it after 3000 ms.
	 */
	@Override
	public void onOrientationChanged(boolean isLandscape) {
		super.onOrientationChanged(isLandscape);

		if (isLandscape) {//横屏
			mLlLandCtrl.enable();
			mLlPlayCtrl.disable();

			mLlLandCtrl.setVisibility(View.VISIBLE);
		} else {//竖屏
			mLlLandCtrl.disable();
			mLlLandCtrl.setVisibility(View.VISIBLE);

			mLlPlayCtrl.enable();
		}

		mHandler.postDelayed(this, 3000L);
	}

	@Override
	public void setSoundState(boolean openSound) {
		super.setSoundState(openSound);
		// When sound is open the normal sound icon is shown, and when it is closed the pressed
		// icon is shown.
		mIvLandSound.setImageResource(openSound ? R.drawable.btn_sound_normal_zaldefen : R.drawable.btn_sound_pressed_zaldefen);
	}

	@Override
	public void setControlsEnabled(boolean enable) {
		super.setControlsEnabled(enable);

		mIvLandRecord.setEnabled(enable);
		mIvLandSound.setEnabled(enable);
		mIvLandTalk.setEnabled(enable);
		mIvLandSnapshot.setEnabled(enable);
		mTvLandQuality.setEnabled(enable);
	}


	/**
	 * Only the four landscape ids are handled here. The talk button is absent because
	 * initTalkListener gives it its own listener, and every other id is passed to super.onClick.
	 */
	@OnClick({ R.id.iv_land_record, R.id.iv_land_sound, R.id.iv_land_snapshot, R.id.tv_land_quality})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//横屏操作
			case R.id.iv_land_record:
				//获取录像状态
				int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
				// switchRecord gets true only when the single view reports a record status equal
				// to 40, and false for any other status.
				presenter.switchRecord(recordStatus == 40);
				break;

			case R.id.iv_land_sound:
				int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
				presenter.switchAudio(audioStatus == 31);
				break;

			case R.id.iv_land_snapshot:
				presenter.capture();
				break;

			// Toggles between the two quality indexes: 0 (marked HD) switches the label, the
			// quality view and the stream to 1, and 1 switches all three back to 0. Any other
			// value changes nothing.
			case R.id.tv_land_quality:
				int videoQuality = mTvVideoQuality.getVideoQuality();
				if(videoQuality == 0)//当前是HD
				{
					mTvLandQuality.setText(getString(R.string.string_sd));
					mTvVideoQuality.setVideoQuality(1);
					mMutilViewPlayView.getSingleView().setStreamQuality(1);
				}else if(1 == videoQuality){//当前是SD
					mTvLandQuality.setText( getString(R.string.string_hd));
					mTvVideoQuality.setVideoQuality(0);
					mMutilViewPlayView.getSingleView().setStreamQuality(0);
				}
				break;

			default:
				super.onClick(v);
				break;

		}
	}


	/**
	 * A press while not talking sets the pressed speaker label and cancels the pending auto-hide.
	 * A release while talking restores the normal label and re-arms the 3000 ms hide. The return
	 * value always comes from super.onTouch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(!presenter.isTalking)
				{
					mSbSpeaker.setText(getString(R.string.speak_pressed));
					mHandler.removeCallbacks(this);
				}
				break;

			case MotionEvent.ACTION_UP:
				if(presenter.isTalking) {
					mSbSpeaker.setText(getString(R.string.speak_normal));
					mHandler.postDelayed(this, 3000L);
				}
				break;
		}

		return super.onTouch(v, event);
	}

	/**
	 * Scheduled through mHandler by onOrientationChanged and onTouch; after the base run it hides
	 * the landscape bar with GONE.
	 */
	@Override
	public void run() {
		super.run();
		mLlLandCtrl.setVisibility(View.GONE);
	}

	/**
	 * Only results whose command is checkDoorCamStatus are acted on here. Status 1 shows a
	 * low-battery notice dialog, status 2 opens AddVoiceGifActivity and closes this screen, and
	 * any other status is ignored.
	 */
	@Override
	public void handleDevResult(DevResult devResult) {
		super.handleDevResult(devResult);

		DevResult.DevCmd devCmd = devResult.getDevCmd();
		if (DevResult.DevCmd.checkDoorCamStatus == devCmd) {
			CheckDoorCamStatusResult checkDoorCamStatusResult = (CheckDoorCamStatusResult) devResult;
			if (checkDoorCamStatusResult.getStatus() == 1) {
				final Dialog dialog = new Dialog(this, R.style.loading_dialog);
				dialog.setContentView(R.layout.dialog_not_wifi_notice);
				TextView tv = (TextView) dialog.findViewById(R.id.tv_tag_msg);
				tv.setText(R.string.door_bell_battery_low_notice);
				// With outside taps and the back key both disabled, the confirm button is the only
				// way to dismiss the dialog.
				dialog.setCanceledOnTouchOutside(false);//点击外部不影响Dialog
				dialog.setCancelable(false);//禁用返回键
				View btn = dialog.findViewById(R.id.btn_confirm);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				dialog.show();
			} else if (checkDoorCamStatusResult.getStatus() == 2) {
				// finish() runs right after starting the voice screen, so the user cannot return
				// to this play screen with back.
				AddVoiceGifActivity.startVoiceGif(this, 11);
				finish();
			}
		}

	}
}
