/*
 * Click listener for buttons inside list rows: a binder sets it on a child view whose tag holds
 * the row position, and each click is handed to the callback with that view and position.
 */
package com.zaldefen.ulifeplus.adapter.item;

import android.view.View;

public class ItemClickDelegate implements View.OnClickListener {
    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (itemClickCallback != null && tag instanceof Integer) {
            itemClickCallback.onViewClick(v, (Integer) tag);
        }
    }

    public interface ItemClickCallback {
        void onViewClick(View source, int pos);
    }
}
