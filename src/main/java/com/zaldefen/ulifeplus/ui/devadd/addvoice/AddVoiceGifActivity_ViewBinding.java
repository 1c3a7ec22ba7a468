/*
 * Fills the guide activity's nine view fields from the layout and sends both next buttons to the
 * single onClick(View), which switches on the clicked id. Each button is kept in its own field so
 * unbind can detach its listener. DebouncingOnClickListener drops rapid repeat clicks before they
 * reach the activity.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class AddVoiceGifActivity_ViewBinding implements Unbinder {
    private AddVoiceGifActivity target;

    private View btnANextView;
    private View btnBNextView;

    @UiThread
    public AddVoiceGifActivity_ViewBinding(AddVoiceGifActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mIvAConfig = Utils.findRequiredViewAsType(source, R.id.iv_a_config, "field 'mIvAConfig'", ImageView.class);
        target.mIvBConfig = Utils.findRequiredViewAsType(source, R.id.iv_b_config, "field 'mIvBConfig'", ImageView.class);
        target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'mLayoutStart'", RelativeLayout.class);
        target.mLayoutNoCam = Utils.findRequiredViewAsType(source, R.id.layout_no_cam, "field 'mLayoutNoCam'", RelativeLayout.class);
        target.mTvAConfig = Utils.findRequiredViewAsType(source, R.id.tv_a_config, "field 'mTvAConfig'", TextView.class);
        target.mTvBConfigA = Utils.findRequiredViewAsType(source, R.id.tv_b_config_a, "field 'mTvBConfigA'", TextView.class);
        target.mTvBConfigB = Utils.findRequiredViewAsType(source, R.id.tv_b_config_b, "field 'mTvBConfigB'", TextView.class);
        target.mTvBConfigC = Utils.findRequiredViewAsType(source, R.id.tv_b_config_c, "field 'mTvBConfigC'", TextView.class);
        // These buttons exist only as click sources, not as fields, so the description names just
        // the method.
        View view = Utils.findRequiredView(source, R.id.btn_a_next, "method 'onClick'");
        btnANextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so onClick can tell the two buttons apart by id.
                target.onClick(p0);
            }
        });
        // Reuses the local variable; the first button is already saved in btnANextView.
        view = Utils.findRequiredView(source, R.id.btn_b_next, "method 'onClick'");
        btnBNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Repeat calls return here, before the already-nulled button fields would be used.
        if (target == null) {
            return;
        }
        target = null;
        btnANextView.setOnClickListener(null);
        btnANextView = null;
        btnBNextView.setOnClickListener(null);
        btnBNextView = null;
    }
}
