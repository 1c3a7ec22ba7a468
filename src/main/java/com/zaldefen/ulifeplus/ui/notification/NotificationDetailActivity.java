/*
 * Shows one push alarm. The intent's message and show type go to the presenter, which calls back
 * through the DetailView methods to fill the type, time and source labels and to load a picture.
 * The window may appear over the lock screen. The exit button closes it, and the camera button
 * asks the presenter to open a player for the alarm's device. The presenter's alarm resources are
 * released on both finish and destroy; each is nulled after release, so the second call finds
 * nothing left to free.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.util.UUID;

public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter>
        implements NotificationContract.DetailView
{


    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;

    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;

    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;

    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;

    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;

    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;



    /**
     * Only the message is put in the intent, so the launched NotificationDetailActivityCM reads no
     * show type and falls back to 10.
     */
    public static void start(Activity context, PushMessage pushMessage)
    {
        Intent intent=new Intent(context, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG",pushMessage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    public void onHumitureChanged(double  temp, final int alarmType) {

    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // A missing show type becomes 10, while the presenter raises its screen-on, vibration and
        // ringtone alarm only for show type 11 with alarm type 22.
        int showType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        presenter.showPushMessage(
                showType,
                (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
    }

    /**
     * Always false here, so the camera button makes the presenter launch a player screen and
     * finish, and showDevice is never reached from it.
     */
    public boolean isCameraAvailable()
    {
        return false;
    }

    @Override
    public void showPicture(Uri uri, boolean isPlaning)
    {
        // The presenter passes true only for a locally stored snapshot, and that lifts the image
        // up by the w_40px dimension.
        if (isPlaning){
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
        }

        // The indicator shown here is hidden by the callbacks below, whether the picture loads or
        // fails; the request is sized to the screen width and the w_480px height.
        showLoadingDialog();
        Glide.with(this).load(uri)
                .crossFade()
                .override(ApkInstaller.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.ic_fg_device_item)
                .into(new GlideDrawableImageViewTarget(this.mIvPicture) {
                    // Runs the parent implementation first, so its handling of the resource is
                    // kept, then hides the indicator started by showLoadingDialog.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        hideLoadingDialog();
                    }

                    // A failed request shows the error drawable and hides the indicator too.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    @Override
    public void showDevice(Device device)
    {

    }

    @Override
    public void loadPicture(String filePath)
    {
        // Used for device type 2 with a local file path; a fresh random UUID string is passed on
        // every call, along with the view's current drawable.
        Glide.with(UlifeplusApp.app)
                .load(filePath)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .placeholder(mIvPicture.getDrawable())
                .crossFade(50 * 6)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPicture);

    }

    @Override
    public void showMessageInfo(String msgType, String msgTime, String msgFrom) {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void finish()
    {
        // The presenter can be null if the screen finishes before one is attached; otherwise
        // ringtone, vibration, wake lock and keyguard lock are released before closing.
        if (presenter != null)
        {
            presenter.stopAlarm();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {


        // The lock-screen window flags are added before the base creation runs.
        AppHelper.getInstance().setStatus(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (presenter != null)
        {
            presenter.stopAlarm();
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // A later push delivered to this running instance takes the same path as the first;
        // showPushMessage clears the previous message and device id before applying the new one.
        super.onNewIntent(intent);
        int  showType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        presenter.showPushMessage(
                showType,
                (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));

    }

    @OnClick({R.id.iBtn_exit, R.id.iBtn_camera})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                presenter.openDevice(isCameraAvailable());
                break;
            default:
                break;
        }
    }


}
