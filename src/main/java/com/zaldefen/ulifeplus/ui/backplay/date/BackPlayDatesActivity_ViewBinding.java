/*
 * Looks up the four required views of the playback date screen and assigns them to the activity
 * fields. It fails with the field name in the message if any ID is absent. No click handlers are
 * attached here; day taps come from the list adapter's listener set in the activity.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.haojingled.HomeLight.R;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
    private BackPlayDatesActivity target;

    @UiThread
    public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
        this.target = target;

        target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        BackPlayDatesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrvView = null;
        target.backImg = null;
        target.textTitle = null;
        target.rightImg = null;
    }
}
