/*
 * One row type of an ItemClickAdapter: its layout, how an item fills it, and which items it takes.
 */
package com.zaldefen.ulifeplus.adapter.base;

public interface ItemBinder<T> {
    int getItemViewLayoutId();

    void convert(BaseViewHolder holder, T item, int position);

    boolean isForViewType(T item, int position);
}
