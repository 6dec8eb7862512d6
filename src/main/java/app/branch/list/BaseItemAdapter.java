package app.branch.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list: subclasses fill each row in bindItem.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final Context context;
    private final int layoutId;
    private final List<?> datas;
    private RecyclerView parentView;

    public BaseItemAdapter(Context context, int layoutId, List<?> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void bindItem(ItemHolder holder, int position);

    /**
     * The list this adapter is attached to.
     */
    public View getParentView() {
        return parentView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentView = recyclerView;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
