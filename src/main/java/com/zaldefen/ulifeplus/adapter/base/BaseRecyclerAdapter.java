/*
 * Single-row-type adapter: every item is shown with the one layout given to the constructor and
 * filled by the subclass's convert.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends ItemClickAdapter<T> {

    public BaseRecyclerAdapter(Context context, final int layoutRes, List<T> data) {
        super(context, data);
        addItemViewDelegate(new ItemBinder<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutRes;
            }

            @Override
            public void convert(BaseViewHolder holder, T item, int position) {
                BaseRecyclerAdapter.this.convert(holder, item, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);
}
