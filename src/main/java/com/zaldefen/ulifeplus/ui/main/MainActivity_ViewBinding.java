/*
 * Butter Knife binding for MainActivity: finds its @BindView fields in the layout and sends the
 * clicks of its @OnClick ids to onClick; unbind undoes both once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * These views send their clicks to MainActivity.onClick. clickViews keeps each found view at
     * the same index, and unbind relies on that to remove the listeners.
     */
    private static final int[] CLICK_IDS = {R.id.tv_feedback, R.id.btn_add_dev, R.id.tv_msg_center, R.id.tv_modify_psw,
            R.id.tv_zhu_xiao, R.id.back_img, R.id.tv_about, R.id.tv_my_camera, R.id.rl_check_update,
            R.id.tv_cloud_service_subscription, R.id.experience_btn, R.id.clean_img, R.id.tv_experience_center};

    /**
     * Cleared by unbind; a null value is how a second unbind is detected.
     */
    private MainActivity target;
    private final View[] clickViews = new View[CLICK_IDS.length];

    /**
     * Needs the inflated layout in source and runs on the UI thread. Each lookup fails with an
     * error naming the field or method when the id is missing, or, for typed lookups, when the
     * view has another type.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Seven ids, tv_my_camera among them, are both bound to a field here and listed in
        // CLICK_IDS. Those views are looked up twice and end up in both places.
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.tv_my_camera, "field 'mLeftText'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mRightImg'", ImageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mDlMaim = Utils.findRequiredViewAsType(source, R.id.dl_maim, "field 'mDlMaim'", SlideMenu.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.sr_main_refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'mTvUserTag'", TextView.class);
        target.mTvMsgCenter = Utils.findRequiredViewAsType(source, R.id.tv_msg_center, "field 'mTvMsgCenter'", TextView.class);
        target.mTvModifyPsw = Utils.findRequiredViewAsType(source, R.id.tv_modify_psw, "field 'mTvModifyPsw'", TextView.class);
        target.mTvZhuXiao = Utils.findRequiredViewAsType(source, R.id.tv_zhu_xiao, "field 'mTvZhuXiao'", TextView.class);
        target.mTvRefreshTag = Utils.findRequiredViewAsType(source, R.id.tv_refresh_tag, "field 'mTvRefreshTag'", TextView.class);
        target.mExperienceBtn = Utils.findRequiredViewAsType(source, R.id.experience_btn, "field 'mExperienceBtn'", RelativeLayout.class);
        target.mCleanImg = Utils.findRequiredViewAsType(source, R.id.clean_img, "field 'mCleanImg'", ImageView.class);
        // Bound as a plain View, so no type check applies to view_ver_tag.
        target.mViewVerTag = Utils.findRequiredView(source, R.id.view_ver_tag, "field 'mViewVerTag'");
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            // Each view gets its own DebouncingOnClickListener, which drops a click that follows
            // another too quickly, so a fast double tap reaches onClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    /**
     * Clears target before the fields and removes every click listener, so afterwards this binding
     * holds no reference to the activity or its views. A second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // Kept in a local because the field is cleared before the views are.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mToolBar = null;
        target.mDlMaim = null;
        target.mRefreshView = null;
        target.mRecyclerView = null;
        target.mBackImg = null;
        target.mTvUserTag = null;
        target.mTvMsgCenter = null;
        target.mTvModifyPsw = null;
        target.mTvZhuXiao = null;
        target.mTvRefreshTag = null;
        target.mExperienceBtn = null;
        target.mCleanImg = null;
        target.mViewVerTag = null;
        // The constructor fills every slot of clickViews, so on the first unbind each slot holds a
        // view.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
