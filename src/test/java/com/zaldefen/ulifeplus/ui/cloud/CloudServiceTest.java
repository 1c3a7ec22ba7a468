/*
 * Robolectric tests for the cloud subscription screens: the status list, the detail screen and its
 * transfer, package ordering, and the cloud entries on the main device list and in device
 * settings. Each test starts logged in with devices and 30 days of service on the camera. Screens
 * are opened with open, which builds an activity from an intent and then runs the app for 1000 ms.
 * Navigation is followed by taking the next started intent from the previous screen. rows lays out
 * a RecyclerView and joins the chosen texts of each child into one string, and the assertions
 * compare those strings. row uses the same layout to find a child by device name.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gos.platform.api.CloudStandInServer;
import com.gos.platform.api.PlatformStandInServer;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.AppTestSupport;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {
    /**
     * Milliseconds in one day. The expected expiry is now plus 30 days, matching the 30 granted in
     * setUp.
     */
    private static final long DAY = 86400000L;
    @Before
    public void setUp() {
        AppTestSupport.loggedInWithDevices();
        AppHelper.getInstance().setStatus(1);
        CloudStandInServer.grantService(AppTestSupport.CAMERA, 30);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.run(1000);
        return activity;
    }

    /**
     * Measures and lays out the list at 1080 by 1920, because a RecyclerView has no child views to
     * read until it is laid out. Each child yields one string in which every text is followed by a
     * bar. Two ids give a string like Hall|Valid until: ...|, and one id gives Cloud service
     * expired|. Only children that fit the laid-out height are read.
     */
    private static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void statusListDetailAndTransfer() {
        MainActivityCM main = open(MainActivityCM.class, new Intent());
        main.findViewById(R.id.tv_cloud_service_subscription).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        CloudStatusListActivityCM list = open(CloudStatusListActivityCM.class, toList);
        RecyclerView rv = list.findViewById(R.id.rv_cloud_devices);
        List<String> rows = rows(rv, R.id.tv_cloud_service_set_menu, R.id.tv_cloud_service_expiry_date);
        // Row 0 is Hall, with its expiry formatted as yyyy/MM/dd of now plus 30 days. Row 2 is
        // Garden, which has no service.
        assertEquals("Hall|Valid until: " + DateFormat.format("yyyy/MM/dd", System.currentTimeMillis() + 30 * DAY) + "|", rows.get(0));
        assertEquals("Garden|Cloud storage not active|", rows.get(2));
        // Clicking Hall's row opens its detail screen.
        rv.getChildAt(0).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        CloudDetailActivityCM detail = open(CloudDetailActivityCM.class, toDetail);
        // Splitting Hall|Valid until: X| on bars gives Hall and Valid until: X, so index 1 is the
        // status text the detail screen must show.
        assertEquals(rows.get(0).split("\\|")[1], ((TextView) detail.findViewById(R.id.tv_cloud_status)).getText().toString());
        // The detail screen's purchase list must hold exactly one row.
        assertEquals(1, rows(detail.findViewById(R.id.rv_purchase_records), R.id.tv_cloud_service_set_menu).size());

        detail.findViewById(R.id.btn_transfer).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for up to 60 rounds of 500 ms for the detail screen to finish, because the
        // transfer completes on a worker rather than inside the click.
        for (int i = 0; i < 60 && !detail.isFinishing(); i++) {
            AppTestSupport.run(500); // the push messages are deleted first, on the store's worker
        }
        // Result code 1 and the VR id are handed back to the list as the detail screen's result.
        // After 1000 ms, Hall's row reads expired and row 2 shows a valid date.
        assertEquals(1, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(AppTestSupport.VR, result.getStringExtra("EXTRA_CLOUD_DEVICE_ID"));
        shadowOf(list).receiveResult(toDetail, 1, result);
        AppTestSupport.run(1000);
        rows = rows(rv, R.id.tv_cloud_service_expiry_date);
        assertEquals("Cloud service expired|", rows.get(0));
        assertTrue(rows.get(2).startsWith("Valid until"));
    }

    @Test
    public void orderIsLeftUnpaidAndFreePackageStarts() {
        Intent intent = new Intent().putExtra("EXTRA_DEVICE_ID", AppTestSupport.CAMERA);
        PackageOrderActivityCM order = open(PackageOrderActivityCM.class, intent);
        RadioGroup packages = order.findViewById(R.id.rg_packages);
        // The camera is offered three packages. Checking the button with id 2 and paying leaves
        // the status unpaid and keeps the screen open.
        assertEquals(3, packages.getChildCount());
        packages.check(2);
        order.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.run(1000);
        TextView status = order.findViewById(R.id.tv_pay_status);
        assertEquals(order.getString(R.string.pay_unpaid), status.getText().toString());
        assertFalse(order.isFinishing());

        // Checking id 1 and paying shows the pay_success toast and closes the screen. Reopening
        // the order screen for the same camera then offers one package fewer.
        packages.check(1);
        order.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.run(1000);
        assertEquals(order.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        order = open(PackageOrderActivityCM.class, intent);
        assertEquals(2, ((RadioGroup) order.findViewById(R.id.rg_packages)).getChildCount());
    }

    /**
     * Calls rows only for its layout side effect, then returns the first child whose device name
     * equals name. If no child matches, it throws an AssertionError carrying the name, which fails
     * the test.
     */
    private static View row(RecyclerView list, String name) {
        rows(list, R.id.tv_dev_name);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_dev_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    /** The cloud state that the device list brings opens the row's cloud button and settings part. */
    @Test
    public void cloudStateOfTheListOpensCloudScreens() {
        // Binds a second camera named Porch to the user without a cloud grant. Its row hides the
        // cloud button while Hall's row shows it.
        PlatformStandInServer.bindDevice(AppTestSupport.USER, "CAM0000000000000000000000002", 1, "Porch");
        MainActivityCM main = open(MainActivityCM.class, new Intent());
        RecyclerView list = main.findViewById(R.id.rcv_list);
        assertEquals(View.GONE, row(list, "Porch").findViewById(R.id.iv_backplay_cloud).getVisibility());
        View cloud = row(list, "Hall").findViewById(R.id.iv_backplay_cloud);
        assertEquals(View.VISIBLE, cloud.getVisibility());
        // Clicking Hall's cloud button starts CloudPlayActivityCM with the camera id as
        // EXTRA_DEVICE_ID.
        cloud.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudPlayActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(AppTestSupport.CAMERA, next.getStringExtra("EXTRA_DEVICE_ID"));

        AppTestSupport.run(1000);
        // getNextStartedActivity removes each intent it returns, so after each settings click the
        // next read yields the screen that click started.
        row(list, "Porch").findViewById(R.id.iv_dev_setting).performClick();
        DevSettingActivityCM porch = open(DevSettingActivityCM.class, shadowOf(main).getNextStartedActivity());
        // Porch's settings hide the cloud part. Hall's settings show it, and its cloud item opens
        // the package menu.
        assertEquals(View.GONE, porch.findViewById(R.id.ll_part_cloud).getVisibility());
        AppTestSupport.run(1000);
        row(list, "Hall").findViewById(R.id.iv_dev_setting).performClick();
        DevSettingActivityCM hall = open(DevSettingActivityCM.class, shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, hall.findViewById(R.id.ll_part_cloud).getVisibility());
        hall.findViewById(R.id.siv_cloud).performClick();
        CloudPackageActivity menu = open(CloudPackageActivity.class, shadowOf(hall).getNextStartedActivity());
        RecyclerView packages = menu.findViewById(R.id.rv_packages);
        // Row 1 of the menu reads as the 30-day loop recording package with an Order now label.
        // Clicking it opens the order screen, and paying with the default selection ends unpaid.
        assertEquals("30 days of loop recording|Order now|", rows(packages, R.id.tv_cloud_service_set_menu, R.id.tv_cloud_service_expiry_date).get(1));
        packages.getChildAt(1).performClick();
        PackageOrderActivityCM order = open(PackageOrderActivityCM.class, shadowOf(menu).getNextStartedActivity());
        order.findViewById(R.id.btn_pay).performClick();
        AppTestSupport.run(1000);
        assertEquals(order.getString(R.string.pay_unpaid), ((TextView) order.findViewById(R.id.tv_pay_status)).getText().toString());
    }
}
