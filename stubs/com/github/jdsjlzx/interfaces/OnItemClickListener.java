/*
 * Stand-in for the LRecyclerView library's item click listener (see README, "Stand-ins").
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
