/*
 * Base RecyclerView adapter for a single item layout, where subclasses fill each row in convert.
 * onCreateViewHolder inflates a fresh holder and attaches one click listener to it.
 * onBindViewHolder records the position and delegates to convert. Clicks are routed back to the
 * item at the holder's current adapter position.
 */
package com.brilalix.com.widget.leftmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.widget.search.list.ListDataManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> implements ListDataManager<T> {
    protected Context context;
    /**
     * The three-argument constructor keeps the passed list itself, not a copy, so changes made
     * through either reference are shared.
     */
    protected List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private int layoutId;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void convert(ItemViewHolder viewHolder, T t, int position);

    protected int getItemPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    /**
     * Hook for subclasses: returning false for a view type leaves its holders without a click
     * listener.
     */
    protected boolean isItemClickable(int viewType) {
        return true;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setPosition(position);
        convert(holder, items.get(position), position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null convertView always inflates a new view; the -1 position is replaced in
        // onBindViewHolder.
        final ItemViewHolder itemViewHolder = ItemViewHolder.obtain(context, null,
                parent, layoutId, -1);
        bindClickListener(parent, itemViewHolder, viewType);
        return itemViewHolder;
    }

    protected void bindClickListener(final ViewGroup parent, final ItemViewHolder viewHolder, final int viewType) {
        if (!isItemClickable(viewType)) return;

        // Installed once per holder, so the position is read at click time instead of being
        // captured, which keeps it right after items move.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = getItemPosition(viewHolder);
                    // NO_POSITION means the holder is no longer tied to an item, for example after
                    // a removal not yet laid out, so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemClick(parent, v, items.get(position), position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T t, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
