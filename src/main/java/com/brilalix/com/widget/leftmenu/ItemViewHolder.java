/*
 * Holder that wraps an inflated item view and caches its child views by id. The view is tagged
 * with its holder. That lets obtain either inflate a new view or recover the holder from a reused
 * view.
 */
package com.brilalix.com.widget.leftmenu;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * save view
     */
    private SparseArray<View> views;
    private Context context;
    private View itemView;
    private int position;
    private int layoutId;


    public ItemViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<>();
        itemView.setTag(this);
    }

    /**
     * With a convertView, its tag must be an ItemViewHolder made here, or the cast fails. Only the
     * inflating path sets layoutId, so holders built directly with the constructor report 0 from
     * getLayoutId.
     */
    public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, as the caller
            // attaches it.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ItemViewHolder holder = new ItemViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            holder.position = position;

            return holder;
        }
    }

    /**
     * get item View
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * get layout id
     */
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * find view from id
     */
    public <T extends View> T getView(int viewId) {
        // Each id is looked up in the item view once and then served from the views cache.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view, or a ClassCastException
        // arises at the call site.
        return (T) view;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }


}
