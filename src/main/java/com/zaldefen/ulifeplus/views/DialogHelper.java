/*
 * Wraps a given view in a plain dialog on the given activity. The dialog is sized to 80% of the
 * screen width, has a transparent window background and does not close on outside touches.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.haojingled.HomeLight.R;

public class DialogHelper {
    public static Dialog createDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide display gives a width of 864; the cast drops any
        // fraction.
        lp.width = (int) (dm.widthPixels * 0.8);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }
}
