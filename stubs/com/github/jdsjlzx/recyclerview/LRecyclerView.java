/*
 * Stand-in for the LRecyclerView library's list (see README, "Stand-ins"): a plain RecyclerView.
 * It has no refresh header or load-more footer; the two switches only record what the caller wants.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
