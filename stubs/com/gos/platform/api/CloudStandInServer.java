/*
 * Stand-in for the vendor's cloud storage server (see README, "Stand-ins"), in process and in memory:
 * per device its service terms (purchase records: package, start, expiry), the packages on offer (a
 * free one once per device), orders, and cloud recordings (clips) of the stand-in camera's test
 * picture. Requests carry the platform session token and its user name and act on the account's own
 * devices. Times are seconds since the epoch. Billing: no order is ever paid (orderStatus stays "0"),
 * payment requests answer ERR_UNPAID; only a free order, settled by paymentFree, starts a service.
 * Tests: reset() empties it; grantService(uid, days) gives a device a service of that many days.
 */
package com.gos.platform.api;

import com.gos.platform.api.bean.DeviceInfo;
import com.gos.platform.api.response.DeviceListResult;
import com.gos.platform.device.standin.Recording;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class CloudStandInServer {
    public static final int OK = 0;
    public static final int ERR_NO_ORDER = -30001;
    public static final int ERR_UNPAID = -30002;
    public static final int ERR_NO_SERVICE = -30003;
    public static final int ERR_NO_RECORD = -30004;
    public static final int ERR_FREE_USED = -30005;
    public static final String FREE = "free";
    private static final String[] MENUS = {FREE, "month", "year"};
    private static final int[] MENU_DAYS = {7, 30, 365};
    private static final long DAY = 86400;

    /** A package: bought for a device (start and end set) or on offer (both 0). */
    public static final class Term {
        public final String menu;
        public final int days;
        public final long start;
        public final long end;

        Term(String menu, int days, long start, long end) {
            this.menu = menu;
            this.days = days;
            this.start = start;
            this.end = end;
        }
    }

    public static final class Reply {
        public final int code;
        public final String value;
        public final List<Term> terms;

        Reply(int code, String value, List<Term> terms) {
            this.code = code;
            this.value = value;
            this.terms = terms;
        }
    }

    private static final class Order {
        final String account;
        final String uid;
        final String menu;
        String payToken;
        boolean settled;

        Order(String account, String uid, String menu) {
            this.account = account;
            this.uid = uid;
            this.menu = menu;
        }
    }

    private static final Map<String, List<Term>> TERMS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    /** Per device: {start, end, channel}. */
    private static final Map<String, List<long[]>> CLIPS = new HashMap<>();
    /** Per account: the cloud settings its requests store (device nick names, options, sync). */
    private static final Map<String, String> SETTINGS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private CloudStandInServer() {
    }

    public static synchronized void reset() {
        TERMS.clear();
        ORDERS.clear();
        CLIPS.clear();
        SETTINGS.clear();
    }

    /** Stores (null: removes) one of the account's cloud settings; the code is checkLogin's. */
    public static synchronized int putSetting(String token, String user, String key, String value) {
        int code = me(token, user);
        if (code == OK && value == null) {
            SETTINGS.remove(user + "/" + key);
        } else if (code == OK) {
            SETTINGS.put(user + "/" + key, value);
        }
        return code;
    }

    /** Gives the device a service of days days, from now or after its current one. */
    public static synchronized void grantService(String uid, int days) {
        addTerm(uid, "grant", days, days * DAY);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<Term> terms(String uid) {
        List<Term> list = TERMS.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            TERMS.put(uid, list);
        }
        return list;
    }

    private static void addTerm(String uid, String menu, int days, long seconds) {
        List<Term> list = terms(uid);
        long start = list.isEmpty() ? now() : Math.max(now(), list.get(list.size() - 1).end);
        list.add(new Term(menu, days, start, start + seconds));
    }

    private static int me(String token, String user) {
        String me = PlatformStandInServer.accountOf(token);
        return me == null ? PlatformStandInServer.ERR_NOT_LOGGED_IN
                : me.equals(user) ? OK : PlatformStandInServer.ERR_NO_PERMISSION;
    }

    /** OK when user's session owns the device. */
    private static int owned(String token, String user, String uid) {
        int code = me(token, user);
        if (code != OK) {
            return code;
        }
        DeviceListResult list = PlatformStandInServer.deviceList(token);
        for (DeviceInfo d : list.getDevices()) {
            if (d.isOwn && d.deviceId.equals(uid)) {
                return OK;
            }
        }
        return list.getCode() != OK ? list.getCode() : PlatformStandInServer.ERR_NO_PERMISSION;
    }

    private static Order order(String token, String user, String orderId) {
        Order o = me(token, user) == OK ? ORDERS.get(orderId) : null;
        return o != null && o.account.equals(user) ? o : null;
    }

    private static int menuIndex(String menu) {
        for (int i = 0; i < MENUS.length; i++) {
            if (MENUS[i].equals(menu)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean hadFree(String uid) {
        for (Order o : ORDERS.values()) {
            if (o.settled && o.uid.equals(uid) && FREE.equals(o.menu)) {
                return true;
            }
        }
        return false;
    }

    private static boolean activeAt(String uid, long time) {
        for (Term t : terms(uid)) {
            if (t.start <= time && time < t.end) {
                return true;
            }
        }
        return false;
    }

    private static String newId() {
        return new BigInteger(64, RANDOM).toString(16);
    }

    public static synchronized int checkLogin(String token, String user) {
        return me(token, user);
    }

    /** The device's terms in start order. */
    public static synchronized Reply service(String token, String user, String uid) {
        int code = owned(token, user, uid);
        return new Reply(code, null, code == OK ? new ArrayList<>(terms(uid)) : new ArrayList<Term>());
    }

    /** The packages on offer for the device; the free one only until it had it. */
    public static synchronized Reply menus(String token, String user, String uid) {
        int code = owned(token, user, uid);
        List<Term> list = new ArrayList<>();
        for (int i = 0; code == OK && i < MENUS.length; i++) {
            if (!FREE.equals(MENUS[i]) || !hadFree(uid)) {
                list.add(new Term(MENUS[i], MENU_DAYS[i], 0, 0));
            }
        }
        return new Reply(code, null, list);
    }

    /** Moves the unexpired part of from's service to the end of to's. */
    public static synchronized int transfer(String token, String user, String from, String to) {
        int code = owned(token, user, from);
        if (code == OK) {
            code = owned(token, user, to);
        }
        if (code != OK || from.equals(to)) {
            return code != OK ? code : PlatformStandInServer.ERR_BAD_REQUEST;
        }
        long now = now();
        List<Term> moved = new ArrayList<>();
        for (ListIterator<Term> it = terms(from).listIterator(); it.hasNext(); ) {
            Term t = it.next();
            if (t.end > now) {
                moved.add(t);
                if (t.start < now) {
                    it.set(new Term(t.menu, t.days, t.start, now));
                } else {
                    it.remove();
                }
            }
        }
        for (Term t : moved) {
            addTerm(to, t.menu, t.days, t.end - Math.max(t.start, now));
        }
        return moved.isEmpty() ? ERR_NO_SERVICE : OK;
    }

    public static synchronized Reply createOrder(String token, String user, String uid, String menu) {
        int code = owned(token, user, uid);
        if (code == OK && (menuIndex(menu) < 0 || FREE.equals(menu))) {
            code = PlatformStandInServer.ERR_BAD_REQUEST;
        }
        String id = code == OK ? newId() : null;
        if (id != null) {
            ORDERS.put(id, new Order(user, uid, menu));
        }
        return new Reply(code, id, null);
    }

    public static synchronized Reply freeOrder(String token, String user, String uid) {
        int code = owned(token, user, uid);
        if (code == OK && hadFree(uid)) {
            code = ERR_FREE_USED;
        }
        String id = code == OK ? newId() : null;
        if (id != null) {
            ORDERS.put(id, new Order(user, uid, FREE));
        }
        return new Reply(code, id, null);
    }

    /** Settles a free order: the device gets the free package. */
    public static synchronized int payFree(String token, String user, String orderId) {
        Order o = order(token, user, orderId);
        if (o == null || !FREE.equals(o.menu)) {
            return o == null ? ERR_NO_ORDER : PlatformStandInServer.ERR_BAD_REQUEST;
        }
        if (hadFree(o.uid)) {
            return ERR_FREE_USED;
        }
        o.settled = true;
        int days = MENU_DAYS[menuIndex(FREE)];
        addTerm(o.uid, FREE, days, days * DAY);
        return OK;
    }

    /** The order's status: always "0", unpaid. */
    public static synchronized Reply queryOrder(String token, String user, String orderId) {
        Order o = order(token, user, orderId);
        return new Reply(o == null ? ERR_NO_ORDER : OK, o == null ? null : "0", null);
    }

    /** A PayPal token for a paid package's order. */
    public static synchronized Reply paypalToken(String token, String user, String orderId) {
        Order o = order(token, user, orderId);
        if (o == null || FREE.equals(o.menu)) {
            return new Reply(o == null ? ERR_NO_ORDER : PlatformStandInServer.ERR_BAD_REQUEST, null, null);
        }
        o.payToken = newId();
        return new Reply(OK, o.payToken, null);
    }

    /** There is no PayPal here: no money moves, so a matching payment answers ERR_UNPAID. */
    public static synchronized int paypalPay(String token, String user, String orderId, String payToken) {
        Order o = order(token, user, orderId);
        return o == null ? ERR_NO_ORDER : o.payToken != null && o.payToken.equals(payToken) ? ERR_UNPAID
                : PlatformStandInServer.ERR_BAD_REQUEST;
    }

    /** OK for an order of a paid package (it can be paid through Alipay). */
    public static synchronized int aliOrderInfo(String token, String user, String orderId) {
        Order o = order(token, user, orderId);
        return o == null ? ERR_NO_ORDER : FREE.equals(o.menu) ? PlatformStandInServer.ERR_BAD_REQUEST : OK;
    }

    /** Checks an Alipay result naming an order: it is never paid here. */
    public static synchronized int verifyAliOrder(String token, String user, String orderId) {
        return order(token, user, orderId) == null ? ERR_NO_ORDER : ERR_UNPAID;
    }

    /** The cloud records channel of the device for duration seconds from time, inside its service. */
    public static synchronized int record(String token, String user, String uid, int channel, long time, int duration) {
        int code = owned(token, user, uid);
        if (code == OK && duration <= 0) {
            code = PlatformStandInServer.ERR_BAD_REQUEST;
        } else if (code == OK && !activeAt(uid, time)) {
            code = ERR_NO_SERVICE;
        }
        if (code == OK) {
            List<long[]> clips = CLIPS.get(uid);
            if (clips == null) {
                clips = new ArrayList<>();
                CLIPS.put(uid, clips);
            }
            clips.add(new long[]{time, time + duration, channel});
        }
        return code;
    }

    /** The number of clips (of channel, any when negative) overlapping [begin, end), or an error code. */
    public static synchronized int countRecords(String token, String user, String uid, int channel, long begin, long end) {
        int code = owned(token, user, uid);
        if (code != OK) {
            return code;
        }
        int n = 0;
        List<long[]> clips = CLIPS.get(uid);
        for (long[] c : clips == null ? new ArrayList<long[]>() : clips) {
            if (c[0] < end && c[1] > begin && (channel < 0 || c[2] == channel)) {
                n++;
            }
        }
        return n;
    }

    /** Deletes the clips overlapping [begin, end); the number deleted, or an error code. */
    public static synchronized int deleteRecords(String token, String user, String uid, long begin, long end) {
        int code = owned(token, user, uid);
        List<long[]> clips = CLIPS.get(uid);
        if (code != OK || clips == null) {
            return code;
        }
        int n = 0;
        for (Iterator<long[]> it = clips.iterator(); it.hasNext(); ) {
            long[] c = it.next();
            if (c[0] < end && c[1] > begin) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    private static synchronized int checkDownload(String token, String user, String uid, long start, long end) {
        int code = owned(token, user, uid);
        List<long[]> clips = CLIPS.get(uid);
        if (code != OK || end <= start) {
            return code != OK ? code : PlatformStandInServer.ERR_BAD_REQUEST;
        }
        for (long[] c : clips == null ? new ArrayList<long[]>() : clips) {
            if (c[0] <= start && end <= c[1]) {
                return OK;
            }
        }
        return ERR_NO_RECORD;
    }

    /**
     * Writes [start, end) of a clip to file in the player's file format: [int length][long time ms]
     * [payload] records, a test-picture video frame and silent audio each Recording.FRAME_MS, times
     * since the epoch so that consecutive clips join.
     */
    public static int download(String token, String user, String uid, long start, long end, File file) {
        int code = checkDownload(token, user, uid, start, end);
        if (code != OK) {
            return code;
        }
        Recording clip = new Recording(start * 1000, true, (int) (end - start), 0);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            for (int i = 0; i < clip.frames(); i++) {
                long time = start * 1000 + (long) i * Recording.FRAME_MS;
                byte[] frame = clip.frame(i);
                out.writeInt(frame.length);
                out.writeLong(time);
                out.write(frame);
                out.writeInt(Recording.AUDIO_BYTES);
                out.writeLong(time);
                out.write(new byte[Recording.AUDIO_BYTES]);
            }
        } catch (IOException e) {
            file.delete();
            return PlatformStandInServer.ERR_NETWORK;
        }
        return OK;
    }
}
