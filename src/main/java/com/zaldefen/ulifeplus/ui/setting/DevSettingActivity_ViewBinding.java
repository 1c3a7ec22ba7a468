/*
 * Binds the views of the device settings layout to fields of DevSettingActivity and sends clicks
 * on fifteen of them to the activity's single onClick(View) handler, following the Butter Knife
 * Unbinder contract. The constructor must run on the UI thread after the layout has been inflated
 * into source. Every lookup is required, so a layout that lacks any listed id fails while binding
 * instead of leaving a null field. Clickable views are also kept in private fields so that
 * unbind() can detach their listeners. unbind() undoes the whole binding once and throws if it is
 * called again.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.CommonItemMotionView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it becomes null in unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private DevSettingActivity target;

  /**
   * These view fields exist only so unbind() can clear click listeners; the matching activity
   * fields are already nulled by then, so they cannot be used for that.
   */
  private View viewBackImg;

  private View viewSivCloud;

  private View viewSivGallery;

  private View viewSivNight;

  private View viewSivShare;

  private View viewSivWifiSetting;

  private View viewSivDevInfo;

  private View viewSivDelDev;

  private View viewSivLightTime;

  private View viewSivMoveMotion;

  private View viewSivAudioMotion;

  private View viewSivTempAlarm;

  private View viewSivTfRecordClickItem;

  private View viewSivTimeSetting;

  private View viewSivSoothingMusic;

  private View viewSivAlexa;

  /**
   * Binds each view with the same steps: look up by id, cast to the declared field type, store it
   * on the activity and, for clickable items, keep the raw view and attach a listener. The quoted
   * descriptions appear only in the exception message when a lookup or cast fails.
   */
  @UiThread
  public DevSettingActivity_ViewBinding(DevSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when back_img is absent, and names both
    // the field and the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // The lookup and the cast are separate here because the same uncast view also receives the
    // click listener below.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener uses one flag shared by all debounced views and resets it from a
    // runnable posted to the main thread, so a quick double tap, even across two items, reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // Every clickable item calls the same handler, so the activity has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    // Views that take no click are looked up and cast in one call, and no reference to them is
    // kept in this class.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivCameraSwitch = Utils.findRequiredViewAsType(source, R.id.siv_camera_switch, "field 'mSivCameraSwitch'", SettingItemView.class);
    target.mLlPartCamera = Utils.findRequiredViewAsType(source, R.id.ll_part_camera, "field 'mLlPartCamera'", LinearLayout.class);
    target.mSivPir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'mSivPir'", SettingItemView.class);
    target.mSivMic = Utils.findRequiredViewAsType(source, R.id.siv_mic, "field 'mSivMic'", SettingItemView.class);
    target.mSivNet = Utils.findRequiredViewAsType(source, R.id.siv_net, "field 'mSivNet'", SettingItemView.class);
    target.mLlPartNorMotion = Utils.findRequiredViewAsType(source, R.id.ll_part_nor_motion, "field 'mLlPartNorMotion'", LinearLayout.class);
    // The cloud item uses the same lookup, cast and listener steps as back_img, so it also reaches
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.siv_cloud, "field 'mSivCloud' and method 'onClick'");
    target.mSivCloud = Utils.castView(view, R.id.siv_cloud, "field 'mSivCloud'", SettingItemView.class);
    viewSivCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mSivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'mSivTfRecord'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_gallery, "field 'mSivGallery' and method 'onClick'");
    target.mSivGallery = Utils.castView(view, R.id.siv_gallery, "field 'mSivGallery'", SettingItemView.class);
    viewSivGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mLlPartTf = Utils.findRequiredViewAsType(source, R.id.ll_part_tf, "field 'mLlPartTf'", LinearLayout.class);
    target.mSivLed = Utils.findRequiredViewAsType(source, R.id.siv_led, "field 'mSivLed'", SettingItemView.class);
    target.mSivMirror = Utils.findRequiredViewAsType(source, R.id.siv_mirror, "field 'mSivMirror'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    viewSivNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mLlPartHard = Utils.findRequiredViewAsType(source, R.id.ll_part_hard, "field 'mLlPartHard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_share, "field 'mSivShare' and method 'onClick'");
    target.mSivShare = Utils.castView(view, R.id.siv_share, "field 'mSivShare'", SettingItemView.class);
    viewSivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mLlPartShare = Utils.findRequiredViewAsType(source, R.id.ll_part_share, "field 'mLlPartShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "field 'mSivWifiSetting' and method 'onClick'");
    target.mSivWifiSetting = Utils.castView(view, R.id.siv_wifi_setting, "field 'mSivWifiSetting'", SettingItemView.class);
    viewSivWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'mSivDevInfo' and method 'onClick'");
    target.mSivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'mSivDevInfo'", SettingItemView.class);
    viewSivDevInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mLlPartInfo = Utils.findRequiredViewAsType(source, R.id.ll_part_info, "field 'mLlPartInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onClick'");
    target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", SettingItemView.class);
    viewSivDelDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // The root layout of the screen is bound like any other child and must carry the
    // activity_dev_setting id.
    target.mActivityDevSetting = Utils.findRequiredViewAsType(source, R.id.activity_dev_setting, "field 'mActivityDevSetting'", LinearLayout.class);
    target.mLlPartCloud = Utils.findRequiredViewAsType(source, R.id.ll_part_cloud, "field 'mLlPartCloud'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_light_time, "field 'mSivLightTime' and method 'onClick'");
    target.mSivLightTime = Utils.castView(view, R.id.siv_light_time, "field 'mSivLightTime'", SettingItemView.class);
    viewSivLightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "field 'mSivMoveMotion' and method 'onClick'");
    target.mSivMoveMotion = Utils.castView(view, R.id.siv_move_motion, "field 'mSivMoveMotion'", SettingItemView.class);
    viewSivMoveMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_audio_motion, "field 'mSivAudioMotion' and method 'onClick'");
    target.mSivAudioMotion = Utils.castView(view, R.id.siv_audio_motion, "field 'mSivAudioMotion'", SettingItemView.class);
    viewSivAudioMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.mLlPartLight = Utils.findRequiredViewAsType(source, R.id.ll_part_light, "field 'mLlPartLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_temp_alarm, "field 'mSivTempAlarm' and method 'onClick'");
    target.mSivTempAlarm = Utils.castView(view, R.id.siv_temp_alarm, "field 'mSivTempAlarm'", SettingItemView.class);
    viewSivTempAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time_setting, "field 'mSivTimeSetting' and method 'onClick'");
    target.mSivTimeSetting = Utils.castView(view, R.id.siv_time_setting, "field 'mSivTimeSetting'", SettingItemView.class);
    viewSivTimeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_soothing_music, "field 'mSivSoothingMusic' and method 'onClick'");
    target.mSivSoothingMusic = Utils.castView(view, R.id.siv_soothing_music, "field 'mSivSoothingMusic'", SettingItemView.class);
    viewSivSoothingMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // This item has a different type from the SettingItemView rows, so a layout that declares
    // another class for civ_record_time fails the cast.
    target.mCivRecordTime = Utils.findRequiredViewAsType(source, R.id.civ_record_time, "field 'mCivRecordTime'", CommonItemMotionView.class);
    view = Utils.findRequiredView(source, R.id.siv_alexa, "field 'mSivAlexa' and method 'onClick'");
    target.mSivAlexa = Utils.castView(view, R.id.siv_alexa, "field 'mSivAlexa'", SettingItemView.class);
    viewSivAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem' and method 'onClick'");
    target.mSivTfRecordClickItem = Utils.castView(view, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem'", SettingItemView.class);
    viewSivTfRecordClickItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // These last two items are bound without a click listener, so touches on them are not routed
    // to onClick by this class.
    target.sivHumitureAlarm = Utils.findRequiredViewAsType(source, R.id.siv_humiture_alarm, "field 'sivHumitureAlarm'", SettingItemView.class);
    target.mSivVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.siv_voice_switch, "field 'mSivVoiceSwitch'", SettingItemView.class);
  }

  /**
   * Clears everything the constructor set. It must be called at most once, and it should run
   * before the activity's views are released.
   */
  @Override
  public void unbind() {
    // Copying the field into a local lets the null check and all the clearing below act on one
    // reference after this.target is reset.
    DevSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivCameraSwitch = null;
    target.mLlPartCamera = null;
    target.mSivPir = null;
    target.mSivMic = null;
    target.mSivNet = null;
    target.mLlPartNorMotion = null;
    target.mSivCloud = null;
    target.mSivTfRecord = null;
    target.mSivGallery = null;
    target.mLlPartTf = null;
    target.mSivLed = null;
    target.mSivMirror = null;
    target.mSivNight = null;
    target.mLlPartHard = null;
    target.mSivShare = null;
    target.mLlPartShare = null;
    target.mSivWifiSetting = null;
    target.mSivDevInfo = null;
    target.mLlPartInfo = null;
    target.mSivDelDev = null;
    target.mActivityDevSetting = null;
    target.mLlPartCloud = null;
    target.mSivLightTime = null;
    target.mSivMoveMotion = null;
    target.mSivAudioMotion = null;
    target.mLlPartLight = null;
    target.mSivTempAlarm = null;
    target.mSivTimeSetting = null;
    target.mSivSoothingMusic = null;
    target.mCivRecordTime = null;
    target.mSivAlexa = null;
    target.mSivTfRecordClickItem = null;
    target.sivHumitureAlarm = null;
    target.mSivVoiceSwitch = null;

    // Each anonymous listener captured the activity through the constructor's target parameter, so
    // removing the listener frees that reference from the view before the field is dropped.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewSivCloud.setOnClickListener(null);
    viewSivCloud = null;
    viewSivGallery.setOnClickListener(null);
    viewSivGallery = null;
    viewSivNight.setOnClickListener(null);
    viewSivNight = null;
    viewSivShare.setOnClickListener(null);
    viewSivShare = null;
    viewSivWifiSetting.setOnClickListener(null);
    viewSivWifiSetting = null;
    viewSivDevInfo.setOnClickListener(null);
    viewSivDevInfo = null;
    viewSivDelDev.setOnClickListener(null);
    viewSivDelDev = null;
    viewSivLightTime.setOnClickListener(null);
    viewSivLightTime = null;
    viewSivMoveMotion.setOnClickListener(null);
    viewSivMoveMotion = null;
    viewSivAudioMotion.setOnClickListener(null);
    viewSivAudioMotion = null;
    viewSivTempAlarm.setOnClickListener(null);
    viewSivTempAlarm = null;
    viewSivTfRecordClickItem.setOnClickListener(null);
    viewSivTfRecordClickItem = null;
    viewSivTimeSetting.setOnClickListener(null);
    viewSivTimeSetting = null;
    viewSivSoothingMusic.setOnClickListener(null);
    viewSivSoothingMusic = null;
    viewSivAlexa.setOnClickListener(null);
    viewSivAlexa = null;
  }
}
