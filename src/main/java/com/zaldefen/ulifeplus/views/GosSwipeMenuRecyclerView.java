/*
 * The app's list with swipe menus (delete and the like) on its rows, as layouts name it; all
 * behaviour comes from the library's SwipeMenuRecyclerView, and menu clicks can also go to a
 * listener of the library's older API (OnSwipeMenuItemClickListener).
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GosSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public GosSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuItemClickListener(final OnSwipeMenuItemClickListener listener) {
        setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge) {
                listener.onItemClick(bridge::closeMenu, bridge.getAdapterPosition(), bridge.getPosition(), bridge.getDirection());
            }
        });
    }
}
