/*
 * RecyclerView adapter over a list of items with one or more row types (ItemBinder). Each item
 * takes the first binder whose isForViewType accepts it. Row taps, long presses and taps on child
 * views registered with addChildClickViewId go to one ItemClickListener, with the position read
 * at tap time.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemClickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private List<T> data;
    private final List<ItemBinder<T>> binders = new ArrayList<>();
    private final List<Integer> childClickViewIds = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public ItemClickAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public void addItemViewDelegate(ItemBinder<T> binder) {
        binders.add(binder);
    }

    /**
     * Replaces the backing list (null gives an empty one) and redraws all rows.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rows created after this call get a click listener on the child with this id.
     */
    public void addChildClickViewId(int viewId) {
        childClickViewIds.add(viewId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemBinder for item at position " + position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(binders.get(viewType).getItemViewLayoutId(), parent, false);
        BaseViewHolder holder = BaseViewHolder.create(context, view);
        bindListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    private void bindListeners(final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return itemClickListener != null && position != RecyclerView.NO_POSITION
                        && itemClickListener.onItemLongClick(v, holder, position);
            }
        });
        for (int id : childClickViewIds) {
            View child = holder.getView(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onChildClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * Override only the callbacks needed; the others do nothing and long presses are not consumed.
     */
    public abstract static class ItemClickListener {
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        }

        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        public void onChildClick(View view, int position) {
        }
    }
}
