/*
 * Builds and shows alert dialogs from resource ids or strings, all passing through show, which
 * puts the first, second and third button in the negative, neutral and positive slots. The loading
 * dialog is held in a static field, so showLoading and hideLoading act on one dialog at a time
 * across the whole app.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.haojingled.HomeLight.R;

/**
 * Alert dialogs with up to three buttons (negative, neutral, positive in the order given; a -1 or
 * null label leaves a button out), and the one shared loading dialog.
 */
public final class DialogUtils {
    /**
     * The loading dialog now showing, or null; replaced by showLoading and cleared by hideLoading.
     */
    private static Dialog loadingDialog;

    private DialogUtils() {
    }

    /**
     * Each resource id goes through text, so -1 becomes null and that title, message or button is
     * dropped.
     */
    public static void showDialog(Context context, int title, int msg, boolean cancelable,
                                  int btn1, DialogInterface.OnClickListener listener1,
                                  int btn2, DialogInterface.OnClickListener listener2,
                                  int btn3, DialogInterface.OnClickListener listener3, int theme) {
        show(context, text(context, title), text(context, msg), cancelable, text(context, btn1), listener1,
                text(context, btn2), listener2, text(context, btn3), listener3, theme);
    }

    public static void showDialog(Context context, int title, int msg, boolean cancelable,
                                  int btn1, DialogInterface.OnClickListener listener1,
                                  int btn2, DialogInterface.OnClickListener listener2,
                                  int btn3, DialogInterface.OnClickListener listener3) {
        // Theme 0 leaves the choice to the builder, which then uses the context's default alert
        // dialog theme.
        showDialog(context, title, msg, cancelable, btn1, listener1, btn2, listener2, btn3, listener3, 0);
    }

    public static void showDialog(Context context, String title, String msg, boolean cancelable,
                                  String btn1, DialogInterface.OnClickListener listener1,
                                  String btn2, DialogInterface.OnClickListener listener2,
                                  String btn3, DialogInterface.OnClickListener listener3) {
        show(context, title, msg, cancelable, btn1, listener1, btn2, listener2, btn3, listener3, 0);
    }

    /** A message with one OK button. */
    public static void showMessage(Context context, String message, boolean cancelable) {
        // OK fills the positive slot with no listener, so a tap only closes the dialog.
        show(context, null, message, cancelable, null, null, null, null,
                context.getString(android.R.string.ok), null, 0);
    }

    /** Replaces any loading dialog still showing. */
    public static void showLoading(Context context) {
        hideLoading();
        // A finishing activity can no longer host a new window, so nothing is shown and the field
        // stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(new ProgressBar(context));
        // Taps outside do not close it; the back key still can, since the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        Dialog dialog = loadingDialog;
        // The field is cleared before dismissing, so even a failed dismiss leaves no stale dialog
        // behind.
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has already gone with its activity
            }
        }
    }

    private static CharSequence text(Context context, int resId) {
        return resId == -1 ? null : context.getText(resId);
    }

    private static void show(Context context, CharSequence title, CharSequence msg, boolean cancelable,
                             CharSequence btn1, DialogInterface.OnClickListener listener1,
                             CharSequence btn2, DialogInterface.OnClickListener listener2,
                             CharSequence btn3, DialogInterface.OnClickListener listener3, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // A null label leaves that slot out; with all three null the dialog has no buttons.
        if (btn1 != null) {
            builder.setNegativeButton(btn1, listener1);
        }
        if (btn2 != null) {
            builder.setNeutralButton(btn2, listener2);
        }
        if (btn3 != null) {
            builder.setPositiveButton(btn3, listener3);
        }
        builder.show();
    }
}
