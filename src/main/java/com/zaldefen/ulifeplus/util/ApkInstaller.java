package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.gos.platform.api.SdkConfig;
import com.gos.platform.api.bean.DeviceInfo;
import com.haojingled.HomeLight.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** Facts about the installed app and the phone, app updates, and small view helpers. */
public final class ApkInstaller {
    private static final String KEY_UUID = "phone_uuid";

    private ApkInstaller() {
    }

    /** This installation's identifier for the platform: made once, then kept in AppPrefs. */
    public static synchronized String getUuid(Context context) {
        AppPrefs.init(context);
        String uuid = AppPrefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** Google Play services, which Firebase push needs, are installed. */
    public static boolean hasGoogleServices() {
        try {
            AppPrefs.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A user is logged in, so a new push token can be registered for the account. */
    public static boolean isReady() {
        return UlifeplusApp.app != null && UlifeplusApp.app.userConfig != null;
    }

    public static List<Device> toDevices(List<DeviceInfo> infos) {
        List<Device> devices = new ArrayList<>();
        if (infos != null) {
            for (DeviceInfo info : infos) {
                Device device = new Device(info.deviceId);
                device.deviceName = info.deviceName;
                device.deviceType = info.deviceType;
                device.productType = info.deviceType;
                device.isOwn = info.isOwn;
                device.setPlatDevOnline(info.onlineStatus == 1);
                devices.add(device);
            }
        }
        return devices;
    }

    /** Opens the system installer for a downloaded update and deletes the previous download. */
    public static void install(Context context, String apkPath, String oldPath) {
        if (!TextUtils.isEmpty(oldPath) && !oldPath.equals(apkPath)) {
            new File(oldPath).delete();
        }
        AppPrefs.putString(AppPrefs.PrefKey.APK_PATH, apkPath);
        File apk = new File(apkPath);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + context.getString(R.string.file_provider_auth), apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /** Window alpha from 0 (clear) to 255 (opaque). */
    public static void setAlpha(Activity activity, int alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha / 255f;
        activity.getWindow().setAttributes(params);
    }

    /** The app talks to the English server: chosen (101), or automatic (100) with a non-Chinese app language. */
    public static boolean isEnApp() {
        return SdkConfig.serverType == 101
                || (SdkConfig.serverType != 102 && !Locale.CHINESE.getLanguage().equals(AppHelper.getInstance().language));
    }

    /** The app handles only UIDs of letters and digits. */
    public static boolean isSupportedDevice(String uid) {
        return uid != null && uid.matches("[A-Za-z0-9]+");
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isAnyEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(getText(editText))) {
                return true;
            }
        }
        return false;
    }

    /** Languages other than Chinese and English have longer button texts. */
    public static boolean needsSmallerText() {
        String language = AppHelper.getInstance().language;
        return !Locale.CHINESE.getLanguage().equals(language) && !Locale.ENGLISH.getLanguage().equals(language);
    }

    /** Installing an update needs the user's permission from Android 8 on. */
    public static boolean needInstallPermission() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /** A question with OK (the first listener) and Cancel (the second); either button closes it. */
    public static void showDialog(Activity activity, String title, final View.OnClickListener... listeners) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(title)
                .setPositiveButton(R.string.yes, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        for (int i = 0; i < buttons.length; i++) {
            final View.OnClickListener listener = i < listeners.length ? listeners[i] : null;
            dialog.getButton(buttons[i]).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    /** The text as a link in the accent colour; a tap calls the listener. */
    public static CharSequence createClickableSpan(final Context context, String text, final View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                paint.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
