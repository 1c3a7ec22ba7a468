/*
 * The app's list with swipe menus (delete and the like) on its rows, as layouts name it; all
 * behaviour comes from the library's SwipeMenuRecyclerView.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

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
}
