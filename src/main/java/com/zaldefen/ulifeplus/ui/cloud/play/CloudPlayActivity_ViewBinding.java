/*
 * Connects CloudPlayActivity's view fields to the inflated layout and routes clicks back to it
 * through Butterknife. The constructor looks up each id under source, casts the view to the
 * field's declared type and stores it in target. For the seventeen clickable views it also keeps
 * the view in a private field and installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind reverses both steps and must be called exactly once; afterwards the
 * activity's view fields are null. Every lookup is required, so a layout missing any of these ids
 * fails at construction.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.haojingled.HomeLight.R;

public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there is how a second unbind call is detected.
   */
  private CloudPlayActivity target;

  /**
   * Each of these fields keeps a clickable view, so unbind can remove its listener even after the
   * activity's own field has been nulled.
   */
  private View viewBackImg;

  private View viewRightImg;

  /**
   * The back-file, record and PTZ image buttons share one click route, so target.onClick must tell
   * them apart by inspecting the view it receives.
   */
  private View viewIbtnPlayBackFile;

  private View viewIbtnPlayRecord;

  private View viewIbtnPlayPtz;

  private View viewTvVideoQuality;

  private View viewSbAudio;

  private View viewSbCapture;

  private View viewBtnCloudPlayVideoCut;

  private View viewBtnCloudPlayAudio;

  private View viewIvSoothingMusic;

  private View viewIvChangeScreen;

  private View viewBtnCloudPlayCapture;

  /**
   * The ad image, the back-to-current-time image and the two FrameLayout roots take clicks just
   * like the buttons, through the same target.onClick.
   */
  private View viewImageViewCloudAd;

  private View viewImageViewCloudBackCurTime;

  private View viewFlCloudPreviewRoot;

  private View viewFlPlayRooter;

  /**
   * Must run on the UI thread, as the annotation states. source is the root under which every id
   * below is looked up.
   */
  @UiThread
  public CloudPlayActivity_ViewBinding(final CloudPlayActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable lookup, so its value means something only
    // right after the findRequiredView that set it.
    View view;
    // The description names both the field and the onClick method, and Butterknife puts it into
    // the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails with the field name otherwise.
    // The lookup and the cast are separate because the same view object is also kept for the
    // listener.
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener drops a click that arrives before its reset has run on the main
    // thread, so a fast double tap on back calls target.onClick once. The debounce flag is shared
    // by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Non-clickable views use findRequiredViewAsType, which does the lookup and the cast in one
    // call because no listener reference is needed.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

    // The right image is bound the same way as back, and both reach the one target.onClick, which
    // must branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // mMultiViewPlayView must be a MultiVideoPlayView in the layout; a plain view under that id
    // fails the cast here rather than later during playback.
    target.mMultiViewPlayView = Utils.findRequiredViewAsType(source, R.id.mutil_view_play_view, "field 'mMultiViewPlayView'", MultiVideoPlayView.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    // ibtn_play_back_file, ibtn_play_record and ibtn_play_ptz must all be ImageButton instances.
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    target.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    viewIbtnPlayBackFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    target.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    viewIbtnPlayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    target.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    viewIbtnPlayPtz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // tv_video_quality is cast to VideoQualityView, not TextView, so the layout must use that
    // custom class.
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    viewTvVideoQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The toolbar is cast to the support library Toolbar, so a platform Toolbar under this id
    // fails the check.
    target.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    // sb_audio and sb_capture are clickable StateButton views. sb_speaker, bound between them,
    // gets no listener from this class.
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    target.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    viewSbAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    target.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    viewSbCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    // rl_play_ptz_content must be a PtzWheelView, whatever container type its id might suggest.
    target.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_content, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    target.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    target.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    viewIvSoothingMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.ll_right_ctrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    target.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    viewIvChangeScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.ll_right_music, "field 'mLlRightMusic'", LinearLayout.class);
    target.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
    target.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.ll_add_dev_content, "field 'mLlAddDevContent'", LinearLayout.class);
    // These four containers must be EnableLinearLayout, and none of them gets a listener here.
    target.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.ll_play_ptz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    target.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.ll_video_quality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    target.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    target.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
    // The cloud video view, the time scale list and the spinner are stored as their concrete
    // types, so the activity can call their own methods without casting.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    target.mTimeScaleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mTimeScaleRecyclerView'", TimeScaleRecyclerView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    target.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.iv_cloudPreview, "field 'mCloudPreview'", ImageView.class);
    target.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
    // The preview image and preview time text bound just above have no listener; only this frame
    // does.
    view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
    target.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
    viewFlCloudPreviewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
    // The cut, audio and capture buttons are plain Button views, each kept in its own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut' and method 'onClick'");
    target.mBtnCloudPlayVideoCut = Utils.castView(view, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut'", Button.class);
    viewBtnCloudPlayVideoCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio' and method 'onClick'");
    target.mBtnCloudPlayAudio = Utils.castView(view, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio'", Button.class);
    viewBtnCloudPlayAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture' and method 'onClick'");
    target.mBtnCloudPlayCapture = Utils.castView(view, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture'", Button.class);
    viewBtnCloudPlayCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    target.mLlTimeControlView = Utils.findRequiredViewAsType(source, R.id.ll_timeControlView, "field 'mLlTimeControlView'", LinearLayout.class);
    target.mLlBtnRooter = Utils.findRequiredViewAsType(source, R.id.ll_btnRooter, "field 'mLlBtnRooter'", LinearLayout.class);
    // Both progress bars are plain ProgressBar lookups without listeners.
    target.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.previewProgressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
    target.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    // The id iv_cloud_ad feeds the field mImageViewCloudAd. Id and field names differ, so search
    // by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
    target.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    viewImageViewCloudAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Likewise, iv_back_curtime binds to mImageViewCloudBackCurTime.
    view = Utils.findRequiredView(source, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime' and method 'onClick'");
    target.mImageViewCloudBackCurTime = Utils.castView(view, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime'", ImageView.class);
    viewImageViewCloudBackCurTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // fl_playRooter is the last clickable binding; its private field is cleared in unbind along
    // with the others.
    view = Utils.findRequiredView(source, R.id.fl_playRooter, "field 'mFlPlayRooter' and method 'onClick'");
    target.mFlPlayRooter = Utils.castView(view, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
    viewFlPlayRooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // None of these last three containers gets a listener. If any lookup in this constructor
    // throws, the binding object is never returned, and listeners already installed above stay
    // attached.
    target.mLlTimeScaleRooter = Utils.findRequiredViewAsType(source, R.id.ll_timeScaleRooter, "field 'mLlTimeScaleRooter'", LinearLayout.class);
    target.mLlHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_container, "field 'mLlHorizontalContainer'", LinearLayout.class);
    target.mLlVerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_vertical_container, "field 'mLlVerticalContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPlayActivity target = this.target;
    // A second call throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on a repeat call even if a
    // later line here throws.
    this.target = null;

    // Drops the activity's references to every bound view; code in the activity that touches these
    // fields after unbind finds null.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mMultiViewPlayView = null;
    target.mRlPlay = null;
    target.mIbtnPlayBackFile = null;
    target.mIbtnPlayRecord = null;
    target.mIbtnPlayPtz = null;
    target.mTvVideoQuality = null;
    target.mLlPlayCtrl = null;
    target.mToolBar = null;
    target.mSbAudio = null;
    target.mSbSpeaker = null;
    target.mSbCapture = null;
    target.mLlPlaySpeakContent = null;
    target.mRlPlayPtzContent = null;
    target.mFlPlayBottomContent = null;
    target.mTalkStatusView = null;
    target.mRlDevSwitch = null;
    target.mTvCameraStatus = null;
    target.mLlPtzRooter = null;
    target.mIvSoothingMusic = null;
    target.mLlRightCtrl = null;
    target.mIvChangeScreen = null;
    target.mLlRightMusic = null;
    target.mRvAddDev = null;
    target.mLlAddDevContent = null;
    target.mLlPlayPtz = null;
    target.mLlVideoQuality = null;
    target.mLlPlayCallback = null;
    target.mLlPlayRecord = null;
    target.mVideoView = null;
    target.mTimeScaleRecyclerView = null;
    target.mSpinner = null;
    target.mCloudPreview = null;
    target.mTvCloudPreviewTime = null;
    target.mFlCloudPreviewRoot = null;
    target.mImageView_cloudPreviewPlayVideo = null;
    target.mBtnCloudPlayVideoCut = null;
    target.mBtnCloudPlayAudio = null;
    target.mBtnCloudPlayCapture = null;
    target.mFlVideoViewRooter = null;
    target.mLlTimeControlView = null;
    target.mLlBtnRooter = null;
    target.mPreviewProgressBar = null;
    target.mVvProgressBar = null;
    target.mImageViewCloudAd = null;
    target.mImageViewCloudBackCurTime = null;
    target.mFlPlayRooter = null;
    target.mLlTimeScaleRooter = null;
    target.mLlHorizontalContainer = null;
    target.mLlVerticalContainer = null;

    // Listeners are removed through the private fields because the activity's fields were nulled
    // above. Each removal also drops the listener's reference to target.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewIbtnPlayBackFile.setOnClickListener(null);
    viewIbtnPlayBackFile = null;
    viewIbtnPlayRecord.setOnClickListener(null);
    viewIbtnPlayRecord = null;
    viewIbtnPlayPtz.setOnClickListener(null);
    viewIbtnPlayPtz = null;
    viewTvVideoQuality.setOnClickListener(null);
    viewTvVideoQuality = null;
    viewSbAudio.setOnClickListener(null);
    viewSbAudio = null;
    viewSbCapture.setOnClickListener(null);
    viewSbCapture = null;
    viewBtnCloudPlayVideoCut.setOnClickListener(null);
    viewBtnCloudPlayVideoCut = null;
    viewBtnCloudPlayAudio.setOnClickListener(null);
    viewBtnCloudPlayAudio = null;
    viewIvSoothingMusic.setOnClickListener(null);
    viewIvSoothingMusic = null;
    viewIvChangeScreen.setOnClickListener(null);
    viewIvChangeScreen = null;
    viewBtnCloudPlayCapture.setOnClickListener(null);
    viewBtnCloudPlayCapture = null;
    viewImageViewCloudAd.setOnClickListener(null);
    viewImageViewCloudAd = null;
    viewImageViewCloudBackCurTime.setOnClickListener(null);
    viewImageViewCloudBackCurTime = null;
    // viewFlPlayRooter is cleared before viewFlCloudPreviewRoot, the reverse of the binding order.
    // The order has no effect because each step stands alone.
    viewFlPlayRooter.setOnClickListener(null);
    viewFlPlayRooter = null;
    viewFlCloudPreviewRoot.setOnClickListener(null);
    viewFlCloudPreviewRoot = null;
  }
}
