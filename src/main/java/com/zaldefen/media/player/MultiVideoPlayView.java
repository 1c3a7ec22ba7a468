/*
 * The player area of the live and cloud playback screens: it holds one BasePlayerView, tagged 0,
 * which getSingleView returns. That view allows talking, turns the camera on a fling or the PTZ pad
 * (-1 stops it) and leaves its other callbacks to BasePlayerView's own handling.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gos.avplayer.type.RecordEventType;
import com.gos.avplayer.type.TfEventType;
import com.gos.platform.device.connection.DeviceConnection;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;

/**
 * The class adds nothing beyond a constructor and one getter; all behaviour comes from the
 * anonymous BasePlayerView subclass built in the constructor.
 */
public class MultiVideoPlayView extends FrameLayout {
    private final BasePlayerView singleView;

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        singleView = new BasePlayerView(context) {
            @Override
            public boolean canTalk(BasePlayerView view) {
                // Talking is allowed for every view and device; nothing is checked here.
                return true;
            }

            @Override
            public void onDevCapReady(BasePlayerView view, DevCap devCap) {
            }

            @Override
            public void onDevResult(BasePlayerView view, DevResult devResult) {
            }

            @Override
            public void onDoubleTap(BasePlayerView view) {
            }

            @Override
            public void onPlayerReady(BasePlayerView view) {
            }

            @Override
            public void onPlayerReset(BasePlayerView view) {
            }

            /**
             * A fling steers the camera: 0 up, 1 down, 2 left, 3 right.
             */
            @Override
            public void onPtzMove(BasePlayerView view, int direction) {
                // A view with no device has no connection to steer, so the gesture is dropped
                // instead of calling getConnection on null.
                if (view.getDevice() == null) {
                    return;
                }
                // The connection is looked up on each move, so it follows whichever device the
                // view holds at that moment.
                DeviceConnection connection = view.getDevice().getConnection();
                if (direction == 0) {
                    // Every turn call and stopTurn get the same argument 0; for example, direction
                    // 2 ends in turnLeft(0).
                    connection.turnUp(0);
                } else if (direction == 1) {
                    connection.turnDown(0);
                } else if (direction == 2) {
                    connection.turnLeft(0);
                } else if (direction == 3) {
                    connection.turnRight(0);
                } else if (direction == -1) {
                    // A direction outside -1 to 3 falls through every branch and sends nothing to
                    // the camera.
                    connection.stopTurn(0);
                }
            }

            @Override
            public void onQualityChanged(BasePlayerView view, int quality) {
            }

            @Override
            public void onRecordData(BasePlayerView view, RecordEventType type, long data1, long data2) {
            }

            @Override
            public void onSingleTap(BasePlayerView view) {
            }

            @Override
            public void onStreamEvent(BasePlayerView view, TfEventType event) {
            }

            @Override
            public void onVideoStarted(BasePlayerView view, boolean started) {
            }
        };
        // The tag is set before addView, so it is already in place when the view is attached.
        singleView.setTag(0);
        // MATCH_PARENT in both directions makes the one view fill the whole player area.
        addView(singleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This returns the same instance created in the constructor, so it is never null.
     */
    public BasePlayerView getSingleView() {
        return singleView;
    }
}
