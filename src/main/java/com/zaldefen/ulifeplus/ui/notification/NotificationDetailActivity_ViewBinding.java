/*
 * Wires the activity's annotated fields and click handler. Each view is looked up in the source
 * view by id and cast to its field type, and both buttons forward clicks to onViewClicked, which
 * switches on the view id. Butter Knife's required lookups throw when an id is missing from the
 * layout, naming the field in the message, so a layout without any of these ids fails at bind time
 * rather than later.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haojingled.HomeLight.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder
{
    private NotificationDetailActivity target;
    private View exitView;
    private View cameraView;

    @UiThread
    public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source)
    {
        this.target = target;

        this.target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        this.target.mTvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msgType, "field 'mTvMsgType'", TextView.class);
        this.target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msgTime, "field 'mTvMsgTime'", TextView.class);
        this.target.mTvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msgFrom, "field 'mTvMsgFrom'", TextView.class);
        this.target.mTvHumitureValue = Utils.findRequiredViewAsType(source, R.id.tv_humiture_value, "field 'mTvHumitureValue'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.iBtn_exit, "field 'mIBtnExit' and method 'onViewClicked'");
        this.target.mIBtnExit = Utils.castView(view, R.id.iBtn_exit, "field 'mIBtnExit'", ImageButton.class);
        // The same found view is both the field value and the click source, so the field and the
        // listener always refer to one view.
        exitView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap cannot run finish or openDevice twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iBtn_camera, "field 'mIBtnCamera' and method 'onViewClicked'");
        this.target.mIBtnCamera = Utils.castView(view, R.id.iBtn_camera, "field 'mIBtnCamera'", ImageButton.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicture = null;
        target.mTvMsgType = null;
        target.mTvMsgTime = null;
        target.mTvMsgFrom = null;
        target.mTvHumitureValue = null;
        target.mIBtnExit = null;
        target.mIBtnCamera = null;

        exitView.setOnClickListener(null);
        exitView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
