/*
 * Shows a row of tab titles. The title at selectedIndex is drawn red with its underline view
 * visible, and every other title uses the main text colour with no line. With one to three titles,
 * each tab's width is set to an equal share of the itemWidth given at construction; with more, the
 * inflated width is kept. Taps pass the view and position to the listener. The highlight moves
 * only when setSelectedIndex is called and the rows are bound again, since nothing here changes
 * selectedIndex.
 */
package app.raltavio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyb.com.R;

import java.util.List;

public class TitleTabAdapter extends RecyclerView.Adapter<TitleTabAdapter.TitleViewHolder> {
    public interface TitleItemClickListener {
        void onItemClick(View view, int position);
    }
    private Context context;
    private List<String> titles;
    private int selectedIndex = 0;
    private TitleItemClickListener itemClickListener;
    private int itemWidth;
    public int getSelectedIndex() {
        return selectedIndex;
    }
    public void setSelectedIndex(int selectedIndex) {
        // Rows already on screen keep their old highlight until they are bound again.
        this.selectedIndex = selectedIndex;
    }


    public void setOnItemClickListener(TitleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * titles must not be null, because getItemCount reads its size directly.
     */
    public TitleTabAdapter(Context context, List<String> titles,int itemWidth) {
        this.context = context;
        this.titles = titles;
        this.itemWidth=itemWidth;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(TitleViewHolder viewHolder, int position) {
        // Both branches set the colour and line visibility, so a recycled row that was highlighted
        // loses the highlight when it is rebound elsewhere.
        if (position == selectedIndex) {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorRed));
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.mainText));
            viewHolder.lineView.setVisibility(View.GONE);
        }

        // Integer division: an itemWidth of 1000 across 3 titles gives each tab 333, leaving 1
        // pixel unassigned.
        if (titles.size()>0 && titles.size()<= 3) {
            // Inflating with the RecyclerView as parent gives the row RecyclerView.LayoutParams,
            // which is what lets this cast succeed.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.titleLayout.getLayoutParams();
            layoutParams.width = itemWidth/ titles.size();
            viewHolder.titleLayout.setLayoutParams(layoutParams);
        }

        viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so setOnItemClickListener must be called before any tab
                // is tapped.
                itemClickListener.onItemClick(view, position);
            }
        });

        viewHolder.titleView.setText(titles.get(position));
    }

    @Override
    public TitleTabAdapter.TitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_market_exchange_title, viewGroup, false);
        return new TitleViewHolder(view);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView lineView;
        public RelativeLayout titleLayout;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            lineView = view.findViewById(R.id.tvLine);
            titleLayout=view.findViewById(R.id.rlTitle);
        }
    }
}
