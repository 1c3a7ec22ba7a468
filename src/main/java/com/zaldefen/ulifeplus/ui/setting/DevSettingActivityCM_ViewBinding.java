/*
 * Binds the two extra rows of DevSettingActivityCM to their fields and to its onClick. The parent
 * binding constructor runs first and handles the inherited views.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

public class DevSettingActivityCM_ViewBinding extends DevSettingActivity_ViewBinding {
  private DevSettingActivityCM target;

  private View sivAddSensorView;

  private View sivSceneView;

  /**
   * Each row is looked up as a required view and cast to SettingItemView. ButterKnife fails with
   * the quoted field description if the view is missing or of another type. The view is kept in a
   * field and given a debouncing listener that forwards the click to target.onClick.
   */
  @UiThread
  public DevSettingActivityCM_ViewBinding(final DevSettingActivityCM target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.siv_add_sensor, "field 'mSivAddSensor' and method 'onClick'");
    target.mSivAddSensor = Utils.castView(view, R.id.siv_add_sensor, "field 'mSivAddSensor'", SettingItemView.class);
    sivAddSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_scene, "field 'mSivScene' and method 'onClick'");
    target.mSivScene = Utils.castView(view, R.id.siv_scene, "field 'mSivScene'", SettingItemView.class);
    sivSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
