/*
 * Stand-in for the menu-click listener of recyclerview-swipe before 1.1 (1.1.4 has
 * SwipeMenuItemClickListener with a SwipeMenuBridge); GosSwipeMenuRecyclerView adapts one to the
 * other. direction is SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
