/*
 * Stand-in for the vendor's popup helper (see README, "Stand-ins"): a PopupWindow sized to its
 * content, closed by a touch outside it or by back.
 */
package android.goscam.weights;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow window;

    private CustomPopWindow(PopupWindow window) {
        this.window = window;
    }

    public int getHeight() {
        return window.getHeight();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        window.showAsDropDown(anchor, xOff, yOff);
    }

    public void dissmiss() {
        window.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean touchable = true;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CustomPopWindow create() {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            PopupWindow window = new PopupWindow(context);
            window.setContentView(view);
            window.setWidth(view.getMeasuredWidth());
            window.setHeight(view.getMeasuredHeight());
            window.setFocusable(true);
            window.setTouchable(touchable);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            return new CustomPopWindow(window);
        }
    }
}
