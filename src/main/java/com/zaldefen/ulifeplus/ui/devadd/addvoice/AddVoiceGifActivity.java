/*
 * Shows an animated guide for one of two voice-pairing cases, chosen by voiceType from the
 * launching intent. Type 10 reveals the start layout with a GIF and a long-press instruction. Type
 * 11 reveals the door-camera layout with three instructions. In each instruction string, a "!"
 * marker is drawn as an icon through an ImageSpan. The buttons either go on to Wi-Fi setup or
 * return to the main screen, and onDestroy clears the Glide load for the image that was used.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

public class AddVoiceGifActivity extends BaseActivity {

    /**
     * Only 10 and 11 set up content; any other value leaves both layouts in their layout-defined
     * state and no text set.
     */
    int voiceType;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_a_config)
    ImageView mIvAConfig;
    @BindView(R.id.iv_b_config)
    ImageView mIvBConfig;
    @BindView(R.id.tv_a_config)
    TextView mTvAConfig;
    @BindView(R.id.tv_b_config_a)
    TextView mTvBConfigA;
    @BindView(R.id.tv_b_config_b)
    TextView mTvBConfigB;
    @BindView(R.id.tv_b_config_c)
    TextView mTvBConfigC;
    @BindView(R.id.layout_start)
    RelativeLayout mLayoutStart;
    @BindView(R.id.layout_no_cam)
    RelativeLayout mLayoutNoCam;

    /**
     * The extra key here must match the one read in handleIntent.
     */
    public static void startVoiceGif(Activity activity, int voiceType) {
        Intent intent = new Intent(activity, AddVoiceGifActivity.class);
        intent.putExtra("EXTRA_VOICE_TYPE", voiceType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_gif;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra falls back to 10, the start guide.
        voiceType = intent.getIntExtra("EXTRA_VOICE_TYPE", 10);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (voiceType == 10) {
            mTextTitle.setText(R.string.add_dev_v_pei_net);
            mLayoutStart.setVisibility(View.VISIBLE);

            Glide.with(this).load(R.drawable.gif_notice_cofig_voice_mode).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvAConfig);
            String text = getString(R.string.add_dev_v_long_press);
            // Each instruction string must contain "!"; only its first occurrence is replaced.
            int div = text.indexOf("!");
            ImageSpan imgvieSpan = new ImageSpan(this, R.drawable.ic_door_level);
            SpannableString spannableString = new SpannableString(text);
            // The span covers just the marker character. For "Press ! now", div is 6 and the span
            // runs from 6 to 7, so only "!" becomes the icon.
            spannableString.setSpan(imgvieSpan, div, div + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAConfig.setText(spannableString);
        } else if (voiceType == 11) {
            // 添加门铃摄像头
            mTextTitle.setText(R.string.add_dev_v_door_cam);
            mLayoutNoCam.setVisibility(View.VISIBLE);

            Glide.with(this).load(R.drawable.gif_notice_add_door_cam).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvBConfig);

            String textA = getString(R.string.add_dev_v_add_cam_notice_a);
            String textB = getString(R.string.add_dev_v_add_cam_notice_b);
            String textC = getString(R.string.add_dev_v_add_cam_notice_c);
            int divA = textA.indexOf("!");
            int divB = textB.indexOf("!");
            int divC = textC.indexOf("!");
            ImageSpan imgvieSpanA = new ImageSpan(this, R.drawable.ic_door_voice);
            ImageSpan imgvieSpanB = new ImageSpan(this, R.drawable.ic_door_key);
            // B and C show the same icon, but each SpannableString gets its own span instance.
            ImageSpan imgvieSpanC = new ImageSpan(this, R.drawable.ic_door_key);

            SpannableString spannableStringA = new SpannableString(textA);
            spannableStringA.setSpan(imgvieSpanA, divA, divA + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableStringB = new SpannableString(textB);
            spannableStringB.setSpan(imgvieSpanB, divB, divB + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableStringC = new SpannableString(textC);
            spannableStringC.setSpan(imgvieSpanC, divC, divC + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvBConfigA.setText(spannableStringA);
            mTvBConfigB.setText(spannableStringB);
            mTvBConfigC.setText(spannableStringC);
        }

    }

    @OnClick({R.id.btn_a_next, R.id.btn_b_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_a_next:
                // Finishes this guide, so going back from Wi-Fi setup skips it.
                openActivityAndFinish(AddVoiceConfigWifiActivity.class);
                break;
            case R.id.btn_b_next:
                openMainActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the ImageView that initData loaded for this type.
        if (voiceType == 10) {
            Glide.clear(mIvAConfig);
        } else if (voiceType == 11) {
            Glide.clear(mIvBConfig);
        }
    }
}
