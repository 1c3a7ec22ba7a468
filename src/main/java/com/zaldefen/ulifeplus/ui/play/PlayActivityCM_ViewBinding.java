/*
 * Butter Knife binding for PlayActivityCM. The base binding constructor first binds every
 * PlayActivity field and listener, and this constructor then finds the cloud ad, the landscape bar
 * and its buttons in the same source view. Record, sound, snapshot and quality get debouncing
 * listeners that forward to target.onClick, and those views are kept in fields. The talk button is
 * bound as a plain field with no listener.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.haojingled.HomeLight.R;

public class PlayActivityCM_ViewBinding extends PlayActivity_ViewBinding {
  private PlayActivityCM target;

  private View recordView;

  private View soundView;

  private View snapshotView;

  private View qualityView;

  @UiThread
  public PlayActivityCM_ViewBinding(PlayActivityCM target, View source) {
    // Must run before the subclass lookups; any required view missing from the layout makes the
    // Utils lookup throw, which stops the binding.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class, and the quoted
    // text names the field in the error if either step fails.
    target.mImageViewCloudAd = Utils.findRequiredViewAsType(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    target.mLlLandCtrl = Utils.findRequiredViewAsType(source, R.id.ll_land_ctrl, "field 'mLlLandCtrl'", EnableLinearLayout.class);
    View view;
    // The view is looked up once and then used twice: it is cast for the field, and it is kept to
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.iv_land_record, "field 'mIvLandRecord' and method 'onClick'");
    target.mIvLandRecord = Utils.castView(view, R.id.iv_land_record, "field 'mIvLandRecord'", ImageView.class);
    recordView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap reaches onClick only once.
    recordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_land_sound, "field 'mIvLandSound' and method 'onClick'");
    target.mIvLandSound = Utils.castView(view, R.id.iv_land_sound, "field 'mIvLandSound'", ImageView.class);
    soundView = view;
    soundView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached here because PlayActivityCM.initTalkListener installs the talk
    // button's own click handling.
    target.mIvLandTalk = Utils.findRequiredViewAsType(source, R.id.iv_land_talk, "field 'mIvLandTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_land_snapshot, "field 'mIvLandSnapshot' and method 'onClick'");
    target.mIvLandSnapshot = Utils.castView(view, R.id.iv_land_snapshot, "field 'mIvLandSnapshot'", ImageView.class);
    snapshotView = view;
    snapshotView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_land_quality, "field 'mTvLandQuality' and method 'onClick'");
    target.mTvLandQuality = Utils.castView(view, R.id.tv_land_quality, "field 'mTvLandQuality'", TextView.class);
    qualityView = view;
    qualityView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
