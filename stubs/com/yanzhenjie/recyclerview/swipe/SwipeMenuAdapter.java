/*
 * Stand-in for the SwipeMenuAdapter of recyclerview-swipe before 1.1, on the served 1.1.4: a row is
 * the content view of onCreateContentView in the holder of onCompatCreateViewHolder, and binding
 * with payloads goes to onCompatBindViewHolder. The swipe menu comes from SwipeMenuRecyclerView,
 * which wraps each row in a SwipeMenuLayout (then the holder's itemView) when it has a
 * SwipeMenuCreator.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onCompatBindViewHolder(holder, position, payloads);
    }

    /**
     * Without an override, a full bind.
     */
    public void onCompatBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }
}
