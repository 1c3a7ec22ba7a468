/*
 * Motion detection: the switch, the sensitivity and the watched cells of the picture, each change
 * sent to the camera.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.haojingled.HomeLight.R;

/**
 * Holds the motion switch, the sensitivity level and the selected area cells. A change to any of
 * them sends all three values through send to presenter.setMotion. initData calls presenter.load,
 * and the presenter answers through showMotion after a read and after each write.
 */
public class SettingMoveMotionActivityCM extends BaseActivity<SettingMovePresenter> implements SettingMoveContract.View {
    private SettingItemView mSivMotion;
    private MotionLevelView mLevel;
    private MoveMotionSelectView mArea;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingMoveMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_move);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        mSivMotion = (SettingItemView) findViewById(R.id.siv_move_motion);
        mLevel = (MotionLevelView) findViewById(R.id.mlv_level);
        mArea = (MoveMotionSelectView) findViewById(R.id.mmsv_area);
        // Each listener sends the full current state of all three controls, not only the one that
        // changed.
        mSivMotion.setOnCheckedChangeListener((view, isChecked) -> send());
        mLevel.setOnMotionLevelChangedListener((view, level) -> send());
        mArea.setOnViewItemSelectedChangedListener(this::send);
        presenter.load();
    }

    private void send() {
        // getViewItemSelectedStatus gives one boolean per cell, and the presenter packs these into
        // a bit mask.
        presenter.setMotion(mSivMotion.isChecked(), mLevel.getLevel(), mArea.getViewItemSelectedStatus());
    }

    @Override
    public void showMotion(boolean on, int level, boolean[] area) {
        mSivMotion.setChecked(on);
        mLevel.setLevel(level);
        mArea.setSelectedItems(area);
    }
}
