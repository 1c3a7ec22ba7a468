package com.zaldefen.ulifeplus.ui;

import static com.zaldefen.ulifeplus.AppTestSupport.PASSWORD;
import static com.zaldefen.ulifeplus.AppTestSupport.USER;
import static com.zaldefen.ulifeplus.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gos.platform.api.PlatformStandInServer;
import com.gos.platform.api.SdkConfig;
import com.gos.platform.api.listener.PlatformListener;
import com.gos.platform.api.result.AccountResult;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.data.PlatformManager;
import com.zaldefen.ulifeplus.data.PushMessageStore;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.event.Events;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.push.PushTest;
import com.zaldefen.ulifeplus.service.CoreService;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.login.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;
import com.zaldefen.ulifeplus.util.AppPrefs;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start, account and password screens, session, network check, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Controllers of every screen opened through open(), in opening order; closeAll destroys them
     * and mainScreensAfterLogin drains the intents they started.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * States of the NetworkChanged events received while this test object is registered on the
     * EventBus; only networkReceiverPostsAConnectedNetwork registers it.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.freshWorld();
        // Logging out first and then nulling all six keys keeps a user, password, auto-login flag
        // or version code from an earlier test from steering the splash and login screens.
        PlatformManager.getInstance().logout(RuntimeEnvironment.getApplication(), true);
        for (String key : new String[]{AppPrefs.PrefKey.USERNAME, AppPrefs.PrefKey.PASSWORD, AppPrefs.PrefKey.TIMESTAMP,
                AppPrefs.PrefKey.AUTO_LOGIN, AppPrefs.PrefKey.REMEMBER_PASSWORD, AppPrefs.PrefKey.VERSION_CODE}) {
            AppPrefs.put(key, null);
        }
        // Status 1 is the value every test starts from; mainStartsTheServiceThatKeepsTheSession
        // sets 0 and expects the service to bring it back to 1.
        AppHelper.getInstance().setStatus(1);
    }

    /** Destroys the screens opened so far, as the system does with finished ones. */
    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume. The controller is added
        // before the get, so the last element of `opened` is always the screen just built.
        opened.add(Robolectric.buildActivity(cls, intent).setup());
        return cls.cast(opened.get(opened.size() - 1).get());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        run(1000);
    }

    private static String next(Activity a) {
        // getNextStartedActivity consumes the intent, so a second call returns the following start
        // or null.
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, so ".ui.login.LoginActivityCM" gives
        // "LoginActivityCM". Null means the screen started nothing, which tests use to detect a
        // refused login.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Opens a fresh login screen, fills it, and sets the remember box that decides whether the
     * password is saved. It returns the name of the screen the login started, or null if none.
     */
    private String login(String user, String password, boolean remember) {
        LoginActivityCM login = open(LoginActivityCM.class);
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cbox_remPwd)).setChecked(remember);
        click(login, R.id.btn_login);
        String next = next(login);
        // closeAll destroys every screen opened so far in the test, not only this login screen, so
        // later code must open anything it needs again.
        closeAll();
        return next;
    }

    /** Logs in on the login screen shown once `from` closed; counts the main screens the live screens opened. */
    private int mainScreensAfterLogin(Activity from, LoginActivityCM first, String user, String password) {
        // The sign-up and forgotten-password screens must close themselves after success.
        assertTrue(from.isFinishing());
        Intent another = shadowOf(from).getNextStartedActivity();
        // If the closing screen started a new login screen, that one is used; otherwise the first
        // login screen, still live beneath it, takes the credentials.
        LoginActivityCM login = another == null ? first : open(LoginActivityCM.class, another);
        type(login, R.id.et_userName, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        int mains = 0;
        for (ActivityController<?> c : opened) {
            // Drains every start intent of every live screen, so a main screen launched twice
            // counts twice; callers expect exactly 1.
            for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
                mains += i.getComponent().getClassName().endsWith("MainActivityCM") ? 1 : 0;
            }
        }
        return mains;
    }

    private MainActivityCM main() {
        // login() only reports the intent, so the main screen is opened here by hand.
        assertEquals("MainActivityCM", login(USER, PASSWORD, true));
        return open(MainActivityCM.class);
    }

    private String splash() {
        SplashActivityCM splash = open(SplashActivityCM.class);
        // Three simulated seconds let the splash delay pass before its next screen is read.
        run(3000);
        String next = next(splash);
        closeAll();
        return next;
    }

    @Test
    public void freshStartGoesFromSplashToLogin() {
        assertEquals("LoginActivityCM", splash());
    }

    @Test
    public void signUpWithTheMailedCode() {
        LoginActivityCM login = open(LoginActivityCM.class);
        click(login, R.id.btn_signUp);
        assertEquals("SignUpActivityCM", next(login));
        SignUpActivityCM s = open(SignUpActivityCM.class);
        type(s, R.id.et_account, "new@example");
        click(s, R.id.btn_getVerifyCode);
        // "new@example" has no domain suffix, so the screen refuses it with a toast before any
        // code is requested.
        assertEquals(s.getString(R.string.account_format_error_tip), toast());
        type(s, R.id.et_account, "new@example.com");
        click(s, R.id.btn_getVerifyCode);
        // The code is captured so the assertion below can tell whether the quick second tap sent a
        // new one.
        String code = PlatformStandInServer.lastVerifyCode();
        s.findViewById(R.id.btn_getVerifyCode).performClick();
        run(1000);
        assertEquals("a second request within 2 s sends nothing", code, PlatformStandInServer.lastVerifyCode());
        type(s, R.id.et_inputPwd, "Passw0rd1");
        type(s, R.id.et_inputPwdAgain, "Passw0rd2");
        type(s, R.id.et_verifyCode, code);
        click(s, R.id.btn_signUp);
        assertEquals(s.getString(R.string.sign_up_input_password_again_error_tip), toast());
        type(s, R.id.et_inputPwdAgain, "Passw0rd1");
        // This picks a six-digit code that always differs from the mailed one.
        type(s, R.id.et_verifyCode, code.equals("000000") ? "111111" : "000000");
        click(s, R.id.btn_signUp);
        assertEquals(ErrorMessages.getMessage(PlatformStandInServer.ERR_VERIFY_CODE), toast());
        type(s, R.id.et_verifyCode, code);
        click(s, R.id.btn_signUp);
        assertEquals(s.getString(R.string.sign_up_sign_up_success), toast());
        assertEquals(1, mainScreensAfterLogin(s, login, "new@example.com", "Passw0rd1"));
    }

    @Test
    public void loginRemembersEncryptedAndRefusesAWrongPassword() {
        LoginActivityCM empty = open(LoginActivityCM.class);
        assertFalse(empty.findViewById(R.id.btn_login).isEnabled());
        type(empty, R.id.et_userName, USER);
        assertFalse(empty.findViewById(R.id.btn_login).isEnabled());
        // A wrong password starts no screen, so login() returns null, and the server's error shows
        // as a toast.
        assertEquals(null, login(USER, "Wrong1234", true));
        assertEquals(ErrorMessages.getMessage(PlatformStandInServer.ERR_WRONG_PASSWORD), toast());
        assertEquals("MainActivityCM", login(USER, PASSWORD, true));
        // The saved password must not hold the plain text, yet the next login screen below still
        // fills it in.
        assertFalse(AppPrefs.getString(AppPrefs.PrefKey.PASSWORD, "").contains(PASSWORD));
        LoginActivityCM again = open(LoginActivityCM.class);
        assertEquals(USER, text(again, R.id.et_userName));
        assertEquals(PASSWORD, text(again, R.id.et_password));
        assertTrue(again.findViewById(R.id.btn_login).isEnabled());
        // Preferences without this install's no-backup files, as a backup holds them, give no password.
        for (File f : ContextCompat.getNoBackupFilesDir(AppPrefs.getContext()).listFiles()) {
            f.delete();
        }
        assertNotEquals(PASSWORD, text(open(LoginActivityCM.class), R.id.et_password));
    }

    @Test
    public void autoLoginOnlyForTheSameVersion() {
        // With nothing saved, the splash screen goes to login.
        assertEquals("LoginActivityCM", splash());
        login(USER, PASSWORD, true);
        // The logout here leaves the saved credentials and auto-login in place, so the splash
        // screen logs straight in.
        PlatformManager.getInstance().logout(RuntimeEnvironment.getApplication(), true);
        assertEquals("MainActivityCM", splash());
        // Storing a version code of 12345, which differs from the installed one, makes the splash
        // screen fall back to the login screen.
        AppPrefs.put(AppPrefs.PrefKey.VERSION_CODE, 12345);
        assertEquals("LoginActivityCM", splash());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivityCM login = open(LoginActivityCM.class);
        click(login, R.id.btn_forgetPwd);
        assertEquals("ForgetPwdActivityCM", next(login));
        ForgetPwdActivityCM f = open(ForgetPwdActivityCM.class);
        type(f, R.id.et_account, USER);
        click(f, R.id.btn_getVerifyCode);
        type(f, R.id.et_verifyCode, PlatformStandInServer.lastVerifyCode());
        type(f, R.id.et_inputPwd, "NewPass123");
        type(f, R.id.et_inputPwdAgain, "NewPass123");
        click(f, R.id.btn_submit);
        assertEquals(f.getString(R.string.forget_pwd_reset_success), toast());
        assertEquals(1, mainScreensAfterLogin(f, login, USER, "NewPass123"));
        // After the reset, the old password is refused and no screen starts.
        assertEquals(null, login(USER, PASSWORD, false));
    }

    @Test
    public void passwordModifiedFromTheDrawer() {
        MainActivityCM main = main();
        click(main, R.id.tv_modify_psw);
        assertEquals("ModifyPswActivityCM", next(main));
        ModifyPswActivityCM m = open(ModifyPswActivityCM.class);
        type(m, R.id.et_old_pwd, PASSWORD);
        type(m, R.id.et_inputPwd, "Changed123");
        type(m, R.id.et_inputPwdAgain, "Changed123");
        click(m, R.id.btn_submit);
        assertEquals(m.getString(R.string.modify_psw_success), toast());
        // A successful change closes the modify screen; the new password then has to work on a
        // fresh login.
        assertTrue(m.isFinishing());
        assertEquals("MainActivityCM", login(USER, "Changed123", false));
    }

    @Test
    public void logoutFromTheDrawer() {
        // One bound device lets the test show that logging out empties the device list.
        PlatformStandInServer.bindDevice(USER, AppTestSupport.CAMERA, 1, "Hall");
        MainActivityCM main = main();
        run(2000);
        assertEquals(1, DeviceManager.getInstance().getDevices().size());
        click(main, R.id.tv_zhu_xiao);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1000);
        // The login screen is started from the application context, so the intent is read from the
        // application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("LoginActivityCM"));
        // The default true makes this pass only if AUTO_LOGIN was stored as false.
        assertFalse(AppPrefs.get(AppPrefs.PrefKey.AUTO_LOGIN, true));
        assertTrue(DeviceManager.getInstance().getDevices().isEmpty());
        assertFalse(PlatformManager.getInstance().isUserOnline());
    }

    @Test
    public void serverSwitchStoresTheTypeAndRestarts() {
        // serverType is a static field, so it is saved here and restored in finally for later
        // tests.
        int type = SdkConfig.serverType;
        // The overseas flag makes the login screen show its server switch button.
        AppHelper.getInstance().overseas = true;
        try {
            LoginActivityCM login = open(LoginActivityCM.class);
            assertEquals(View.VISIBLE, login.findViewById(R.id.btn_change_server).getVisibility());
            click(login, R.id.btn_change_server);
            assertNotEquals(type, SdkConfig.serverType);
            // The switch must persist the new type under "SP_SERVER_TYPE"; the default -1 fails
            // the check if nothing was stored.
            assertEquals(SdkConfig.serverType, (int) AppPrefs.get("SP_SERVER_TYPE", -1));
            // After switching, the login screen restarts the app from the splash screen.
            assertEquals("SplashActivityCM", next(login));
        } finally {
            SdkConfig.serverType = type;
        }
    }

    @Test
    public void netCheckFailsWhereNothingListensAndPassesOnRetry() throws Exception {
        LoginActivityCM login = open(LoginActivityCM.class);
        click(login, R.id.btn_getCmsaddress);
        assertEquals("NetCheckActivity", next(login));
        NetCheckActivity check = open(NetCheckActivity.class);
        // Forty-five simulated seconds let every probe finish while nothing listens on the
        // configured ports.
        run(45000);
        assertEquals("FAIL", text(check, R.id.tv_check_status));
        SdkConfig config = SdkConfig.getInstance();
        // Listening sockets on the ports of servers 0, 3 and 4 are enough for the retry to pass.
        // Try-with-resources closes them after the check.
        try (ServerSocket a = new ServerSocket(config.getServer(0).port); ServerSocket b = new ServerSocket(config.getServer(3).port);
             ServerSocket c = new ServerSocket(config.getServer(4).port)) {
            click(check, R.id.btn_check_again);
            run(45000);
            assertEquals("PASS", text(check, R.id.tv_check_status));
        }
    }

    @Test
    public void aboutAndFeedbackFromTheDrawer() throws Exception {
        MainActivityCM main = main();
        click(main, R.id.tv_feedback);
        assertEquals("FeedbackActivityCM", next(main));
        Activity f = open(FeedbackActivityCM.class);
        assertEquals(f.getString(R.string.feedback_page_title), text(f, R.id.text_title));
        click(f, R.id.back_img);
        assertTrue(f.isFinishing());
        click(main, R.id.tv_about);
        assertEquals("AboutActivityCM", next(main));
        Activity about = open(AboutActivityCM.class);
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                text(about, R.id.tv_versionName));
        about.findViewById(R.id.btn_user_agreement).performClick();
        // The web page is built from the intent the about screen started, so it gets the agreement
        // URL and the local fallback.
        WebPageActivityCM web = open(WebPageActivityCM.class, shadowOf(about).getNextStartedActivity());
        WebView view = web.findViewById(R.id.webView);
        assertEquals(about.getString(R.string.user_agreement_url), shadowOf(view).getLastLoadedUrl());
        // A reported load error makes the client load the local_uri page in place of the remote
        // one.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", view.getUrl());
        assertEquals(about.getString(R.string.local_uri), shadowOf(view).getLastLoadedUrl());
    }

    /** A page opened without a local fallback still takes the Back key, and its links open in it. */
    @Test
    public void webPageWithoutLocalUriTakesBackAndOpensLinks() {
        WebPageActivityCM web = open(WebPageActivityCM.class, new Intent(RuntimeEnvironment.getApplication(), WebPageActivityCM.class)
                .putExtra(WebPageActivityCM.EXTRA_URL, "https://example.com/"));
        WebView view = web.findViewById(R.id.webView);
        // A proxy implements WebResourceRequest, answering getUrl with the terms link and null for
        // every other method. That is all shouldOverrideUrlLoading needs here.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse("https://example.com/terms") : null);
        // False means the WebView loads the link itself rather than handing it elsewhere.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        // True means the page consumed the Back key even though it has no local fallback URI.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void coreServiceLogsInWithSavedCredentials() {
        // Login with remember saves the credentials; the logout that follows leaves them for the
        // service to use.
        login(USER, PASSWORD, true);
        PlatformManager.getInstance().logout(RuntimeEnvironment.getApplication(), true);
        assertFalse(PlatformManager.getInstance().isUserOnline());
        CoreService service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).get();
        run(2000);
        // Removing the service's callback keeps it from receiving platform replies in later tests.
        PlatformManager.getInstance().removeCallback(service);
        stopServiceLogLoop();
        assertTrue(PlatformManager.getInstance().isUserOnline());
    }

    /** However often it is started, the service runs one log thread, which ends with it; a service started again runs its own. */
    @Test
    public void coreServiceRunsOneLogThreadUntilDestroyed() throws Exception {
        for (int round = 0; round < 2; round++) {
            // Two start commands, with ids 1 and 2, must still leave a single log thread.
            ServiceController<CoreService> c = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).startCommand(0, 2);
            PlatformManager.getInstance().removeCallback(c.get());
            List<Thread> threads = serviceLogThreads();
            assertEquals(1, threads.size());
            c.destroy();
            // Waits up to five seconds for the thread to end after destroy. The second round
            // checks that a new service starts a thread of its own.
            threads.get(0).join(5000);
            assertFalse(threads.get(0).isAlive());
        }
    }

    /** Main starts the service; its login again keeps the session that the login screen made. */
    @Test
    public void mainStartsTheServiceThatKeepsTheSession() {
        PlatformStandInServer.bindDevice(USER, AppTestSupport.CAMERA, 1, "Hall");
        MainActivityCM main = main();
        run(1500);
        // A push message for the bound camera is saved so the assertion below can check that the
        // store keeps one message.
        PushMessage message = new PushMessage();
        message.uid = AppTestSupport.CAMERA;
        PushMessageStore.getInstance().save(message);
        // The main screen's service intent is used to build the service, as the system would start
        // it.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(CoreService.class.getName(), start.getComponent().getClassName());
        List<AccountResult.ApiResponseType> replies = new ArrayList<>();
        // Records the type of each successful reply and null for each failed one, so a failed call
        // shows up in the order list.
        PlatformListener listener = r -> replies.add(r.getCode() == 0 ? r.getType() : null);
        PlatformManager.getInstance().addCallback(listener);
        // Status 0 before the service runs; the assertions below expect 1 after its login.
        AppHelper.getInstance().setStatus(0);
        CoreService service = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1).get();
        run(2000);
        PlatformManager.getInstance().removeCallback(service);
        PlatformManager.getInstance().removeCallback(listener);
        stopServiceLogLoop();
        // The service asks for the base-server address and then logs in, both succeeding, before
        // any other reply.
        assertEquals(Arrays.asList(AccountResult.ApiResponseType.appGetBSAddress, AccountResult.ApiResponseType.login), replies.subList(0, 2));
        assertEquals(1, AppHelper.getInstance().getStatus());
        assertEquals(1, DeviceManager.getInstance().getDevices().size());
        assertEquals(1, PushTest.stored().size());
        // The main screen stays open, so the service's login did not drop the session the login
        // screen made.
        assertFalse(main.isFinishing());
    }

    /** The service's endless log loop does not sleep on Robolectric's clock. */
    @SuppressWarnings("deprecation")
    private static void stopServiceLogLoop() {
        for (Thread t : serviceLogThreads()) {
            // Thread.stop is deprecated, hence the suppression. Each matching thread is stopped so
            // it cannot outlive the test.
            t.stop();
        }
    }

    private static List<Thread> serviceLogThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only live threads whose class is nested in CoreService, named "CoreService$…", are
            // taken to be its log threads.
            if (t.isAlive() && t.getClass().getName().startsWith(CoreService.class.getName() + "$")) {
                threads.add(t);
            }
        }
        return threads;
    }

    @Subscribe
    public void onEvent(Events.NetworkChanged e) {
        // Called on the EventBus for each NetworkChanged post while this test object is
        // registered.
        events.add(e.state);
    }

    @Test
    public void networkReceiverPostsAConnectedNetwork() {
        EventBus.getDefault().register(this);
        try {
            // The broadcasts go out disconnected first and then connected, with a 200 ms run after
            // each for the receiver.
            for (DetailedState state : new DetailedState[]{DetailedState.DISCONNECTED, DetailedState.CONNECTED}) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state,
                                ConnectivityManager.TYPE_WIFI, 0, true, state == DetailedState.CONNECTED)));
                run(200);
            }
        } finally {
            // Unregistering in finally keeps this test object from receiving events posted after
            // the test.
            EventBus.getDefault().unregister(this);
        }
        // Only the connected broadcast posts, so exactly one event, with state 1, is recorded.
        assertEquals("[1]", events.toString());
    }
}
