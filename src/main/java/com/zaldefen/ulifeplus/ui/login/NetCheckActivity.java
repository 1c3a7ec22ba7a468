/*
 * Runs a three-step connectivity check against servers taken from SdkConfig and shows a pass or
 * fail verdict, with one status row per server. initData reads the host for slot 0 and the
 * ServerInfo entries for slots 3 and 4. It fills the address labels through refreshAddresses and
 * then calls startChecks. startChecks probes each server in turn inside an Observable and posts
 * each row's status through handler. It ends in showResults, which draws the verdict, releases the
 * connection and subscription, and resets allPassed, while the retry button resets the rows to
 * status 100 and repeats the same sequence.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gos.platform.api.SdkConfig;
import com.gos.platform.api.bean.ServerInfo;
import com.zaldefen.ulifeplus.util.NetworkType;
import com.zaldefen.ulifeplus.util.RxSchedulers;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;
import com.haojingled.HomeLight.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.net.telnet.TelnetClient;

import lib.log.debug.util.Logger;

public class NetCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts true and is only set to false, by a failed run or by onError; showResults reads it
     * for the verdict and then sets it back to true, so each run begins from a pass.
     */
    private boolean allPassed = true;
    private String hostAddress;
    private ServerInfo primaryServer;
    private ServerInfo upServer;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_check_status)
    TextView mTvCheckStatus;
    @BindView(R.id.netcheck_cms)
    NetCheckStatusView mNetcheckCms;
    @BindView(R.id.netcheck_cgsa)
    NetCheckStatusView mNetcheckCgsa;
    @BindView(R.id.netcheck_ups)
    NetCheckStatusView mNetcheckUps;
    @BindView(R.id.btn_check_again)
    Button mBtnCheckAgain;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_netcheck_tip0)
    TextView mTvNetcheckTip0;
    @BindView(R.id.fl_netcheck_tip1)
    LinearLayout mFlNetcheckTip1;
    @BindView(R.id.fl_netcheck_tip2)
    LinearLayout mFlNetcheckTip2;
    @BindView(R.id.iv_check_spin)
    ImageView mIvCheckSpin;

    /**
     * Resolves the name through a blocking DNS lookup, so it is only called from the AsyncTask in
     * refreshAddresses; it returns null when the name cannot be resolved, which onPostExecute
     * shows as 0.0.0.0.
     */
    private String resolveIp(String cms_ip) {
        String ip = null;
        try {
            ip = InetAddress.getByName(cms_ip).getHostAddress();
            Logger.i("NetCheck", "ip=" + ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    private void startRotateAnimation(View view) {
        // RELATIVE_TO_SELF on both axes makes the 0.5/0.5 pivot the view's centre; the spin lasts
        // until showResults calls clearAnimation.
        RotateAnimation ra = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        ra.setDuration(2000L);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(true);
        ra.setInterpolator(new LinearInterpolator());
        view.startAnimation(ra);
    }

    /**
     * Returns isConnected() after connect(host, port); a null connection or any exception from either
     * call yields false, so one failed probe never aborts the sequence.
     */
    private boolean probeConnection(TelnetClient connection, String host, int port) {
        boolean isConnected = false;
        if (connection != null) {
            try {
                connection.connect(host, port);
                isConnected = connection.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    private void startChecks() {
        startRotateAnimation(mIvCheckSpin);
        // Probes run in a fixed order: host row, then primaryServer, then upServer, with a
        // one-second sleep between steps, so a full run takes at least three seconds plus probe
        // time even when every probe fails at once.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws InterruptedException {
                // The TelnetClient is created once, with setConnectTimeout(5000),, and reused by every later
                // run; showResults calls disconnect() on it but leaves the field set.
                if (connection == null) {
                    connection = new TelnetClient();
                    connection.setConnectTimeout(5000);
                }
                boolean cms = false;
                boolean cgsa = false;
                boolean ups = false;
                // The host row probes hostAddress itself on port 6001, not the IP that
                // refreshAddresses resolved for display; an empty or null host counts as a failure
                // without probing.
                if (TextUtils.isEmpty(hostAddress)) {
                    cms = false;
                } else {
                    cms = probeConnection(connection, hostAddress, 6001);
                }
                Thread.sleep(1000);
                final boolean finalCms = cms;
                // Row statuses go through handler.post instead of being set from this body, so
                // each result is copied into a final local for the Runnable; a passed probe shows
                // 101 and a failed one 102.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mNetcheckCms.setCheckStatus(finalCms ? 101 : 102);
                    }
                });

                Thread.sleep(1000);

                // A null ServerInfo for slot 3 or 4 fails its row without probing.
                if (primaryServer == null) {
                    cgsa = false;
                } else {
                    cgsa = probeConnection(connection, primaryServer.host, primaryServer.port);
                }
                final boolean finalCgsa = cgsa;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mNetcheckCgsa.setCheckStatus(finalCgsa ? 101 : 102);
                    }
                });
                Thread.sleep(1000);
                if (upServer == null) {
                    ups = false;
                } else {
                    ups = probeConnection(connection, upServer.host, upServer.port);
                }
                final boolean finalUps = ups;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mNetcheckUps.setCheckStatus(finalUps ? 101 : 102);
                    }
                });
                // Any single failed row marks the whole run FAIL; allPassed is only lowered here,
                // never raised.
                if (!cms || !cgsa || !ups) {
                    allPassed = false;
                }
                // No value is ever emitted, so onComplete alone triggers showResults.
                emitter.onComplete();//请求结束
            }
        }).compose(RxSchedulers.IO_MAIN).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                checkDisposable = d;
            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown inside subscribe, such as an InterruptedException from a
                // sleep, arrive here through Observable.create; all three rows are then forced to
                // 102, regardless of which probes had already passed.
                allPassed = false;
                mNetcheckCms.setCheckStatus(102);
                mNetcheckCgsa.setCheckStatus(102);
                mNetcheckUps.setCheckStatus(102);
                showResults();
            }

            @Override
            public void onComplete() {
                showResults();
            }
        });

    }

    /**
     * Runs after either onComplete or onError. For example, if the host passes but slot 3 fails,
     * allPassed is false: the result is a yellow FAIL, a visible retry button, tip panel 2 shown
     * and panel 1 gone.
     */
    private void showResults() {
        mIvCheckSpin.clearAnimation();
        mIvCheckSpin.setVisibility(View.INVISIBLE);
        mTvCheckStatus.setVisibility(View.VISIBLE);
        mTvNetcheckTip0.setVisibility(View.VISIBLE);
        mTvCheckStatus.setText(allPassed ? "PASS" : "FAIL");
        mTvCheckStatus.setTextColor(allPassed ? getResources().getColor(R.color.white) : getResources().getColor(R.color.yellow));
        mTvCheckStatus.setBackgroundResource(allPassed ? R.drawable.white_circle : R.drawable.yellow_circle);
        mBtnCheckAgain.setVisibility(allPassed ? View.INVISIBLE : View.VISIBLE);

        if (!allPassed){
            mFlNetcheckTip1.setVisibility(View.GONE);
            mFlNetcheckTip2.setVisibility(View.VISIBLE);
        }else{
            mFlNetcheckTip1.setVisibility(View.INVISIBLE);
            mFlNetcheckTip2.setVisibility(View.GONE);
        }


        // Cleanup comes after the verdict is drawn; any exception from disconnect() is printed and ignored,
        // so the button is still re-enabled.
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }
        mBtnCheckAgain.setEnabled(true);
        // Reset for the next run, because startChecks only ever writes false.
        allPassed = true;
    }

    TelnetClient connection;
    Disposable checkDisposable;

    @SuppressLint("StaticFieldLeak")
    private void refreshAddresses() {

        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String[] strings) {
                return resolveIp(hostAddress);
            }

            @Override
            protected void onPostExecute(String s) {
                if (TextUtils.isEmpty(s)) {
                    s = "0.0.0.0";
                } else {
                    StringBuilder buffer = new StringBuilder(s);
                    // StringBuilder.replace clamps the end to the length, so a result shorter than
                    // three characters becomes just ***.
                    s = buffer.replace(0, 3, "***").toString();
                }
                mNetcheckCms.setAddress(String.format(getResources().getString(R.string.ip_and_port), 1, s, 6001));
            }
        }.execute();

        String primaryHost = primaryServer == null ? "0.0.0.0" : new StringBuilder(primaryServer.host).replace(0, 3, "***").toString();
        int primaryPort = primaryServer == null ? 0 : primaryServer.port;
        mNetcheckCgsa.setAddress(String.format(getResources().getString(R.string.ip_and_port), 2, primaryHost, primaryPort));

        String upHost = upServer == null ? "0.0.0.0" : new StringBuilder(upServer.host).replace(0, 3, "***").toString();
        int upPort = upServer == null ? 0 : upServer.port;
        mNetcheckUps.setAddress(String.format(getResources().getString(R.string.ip_and_port), 3, upHost, upPort));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.net_check));
        mTvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Slots 0, 3 and 4 of SdkConfig feed the host row, primaryServer and upServer; these
        // fields must be set before refreshAddresses and startChecks read them.
        hostAddress = SdkConfig.getInstance().getServer(0).host;
        primaryServer = SdkConfig.getInstance().getServer(3);
        upServer = SdkConfig.getInstance().getServer(4);
        refreshAddresses();
        // The toast only warns; the check still runs when NetworkType.getType returns -1.
        if (NetworkType.getType(this) == -1) {
            ToastUtils.show(this, R.string.netcheck_nonet, Toast.LENGTH_SHORT);
        }
        // The retry button is handled by this activity's onClick, not by a ButterKnife binding.
        mBtnCheckAgain.setOnClickListener(this);
        startChecks();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_again:
                // Returns the screen to its in-progress state: rows back to status 100, spinner
                // shown, verdict hidden. The button stays disabled until showResults re-enables
                // it, so it cannot start another run meanwhile.
                refreshAddresses();
                mIvCheckSpin.setVisibility(View.VISIBLE);
                mTvCheckStatus.setVisibility(View.INVISIBLE);
                mNetcheckCms.setCheckStatus(100);
                mNetcheckUps.setCheckStatus(100);
                mNetcheckCgsa.setCheckStatus(100);
                startChecks();
                mBtnCheckAgain.setEnabled(false);
                mFlNetcheckTip1.setVisibility(View.VISIBLE);
                mFlNetcheckTip2.setVisibility(View.GONE);
                mTvNetcheckTip0.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Wired by NetCheckActivity_ViewBinding; back_img is the only id bound to this method, so the
     * switch only ever sees that case.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
