/*
 * Shows toasts through one private show(Toast), which cancels the toast held in a static field
 * before showing the new one, so rapid messages replace each other instead of queueing. The text
 * overloads use the platform toast layout, and the icon overload builds its own view. Calls belong
 * on the main thread: making a Toast needs a Looper, and the field has no synchronisation.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts; each new one cancels the one before. */
public final class ToastUtils {
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        show(Toast.makeText(context, text, duration));
    }

    public static void show(Context context, int textRes, int duration) {
        show(context, context.getText(textRes), duration);
    }

    /** A centred toast with an icon above the text, the text sized by a dimension resource. */
    public static void show(Context context, int iconRes, String text, int textSizeRes) {
        // One dimension serves as padding, text size and, halved, corner radius: 16 px gives 16 px
        // padding, 16 px text and 8 px corners.
        int padding = context.getResources().getDimensionPixelSize(textSizeRes);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
        textView.setText(text);
        layout.addView(textView);
        Toast toast = new Toast(context);
        // A custom view makes this a custom toast; on API 30+ such toasts are shown only while the
        // app is in the foreground.
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        show(toast);
    }

    private static void show(Toast toast) {
        if (current != null) {
            current.cancel();
        }
        current = toast;
        toast.show();
    }
}
