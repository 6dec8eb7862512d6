/*
 * Binds a list of mixed-type items into item_market_dynamics rows, choosing how to read each item
 * from the CategoryBean given at construction. Foreign-exchange daily categories read
 * ForeignExchangeBean items, and every other category reads RaltaVioHasVideoConfig. Each row shows
 * a title, a date cut to its first ten characters with one separator character swapped, a
 * thumbnail loaded with Glide or a placeholder, and a divider on every row but the last. Taps are
 * forwarded with the row position to the listener set through setOnItemClickListener.
 * selectedPosition is only stored and returned; binding never reads it.
 */
package app.raltavio.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.raltavio.bean.CategoryBean;
import com.brilalix.com.raltavio.bean.ForeignExchangeBean;
import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.bumptech.glide.Glide;
import com.cyb.com.R;

import java.util.List;

/**
 * 市场研究列表数据适配器
 */
public class RaltaVioAdapter extends RecyclerView.Adapter<RaltaVioAdapter.RaltaVioViewHolder> {
    /**
     * Receives the tapped row view and the position that row was bound at.
     */
    public interface RaltaVioItemClickListener {
        void onItemClick(View view, int position);
    }
    private Context context;
    private List<Object> items;
    /**
     * Held for callers only; binding here neither reads nor updates it.
     */
    private int selectedPosition = 0;
    private RaltaVioItemClickListener itemClickListener;
    private LayoutInflater inflater;
    private CategoryBean category;
    /**
     * Holds the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View inflatedView;
    public int getSelectedPosition() {
        return selectedPosition;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 点击事件实例绑定
     */
    public void setOnItemClickListener(RaltaVioItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * category must not be null, because every bind calls isForeignExchange on it; a null items
     * list is tolerated and simply yields zero rows.
     */
    public RaltaVioAdapter(Context context, List<Object> items,CategoryBean category) {
        this.context = context;
        this.items = items;
        this.category=category;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never asks to bind into it.
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RaltaVioAdapter.RaltaVioViewHolder viewHolder, int position) {
        // Foreign exchange daily rows expect ForeignExchangeBean; every other case expects
        // RaltaVioHasVideoConfig. An item of any other type leaves the recycled row showing
        // whatever it was last bound to.
        boolean foreignExchange = category.isForeignExchange();
        // strings are assembled from encoded characters at runtime
        char[] noDateChars = new char[0];
        // These three strings are shared by every branch below: noDateText is shown when an item
        // has no date, and each dateSeparator in the date is replaced by separatorReplacement.
        String noDateText = new String(noDateChars).intern();
        char[] replacementChars = {(char) (0xffffa002 ^ 0xffffa02d)};
        String separatorReplacement = new String(replacementChars).intern();
        char[] separatorChars = {(char) (0x4bd4 ^ 0x4bf9)};
        String dateSeparator = new String(separatorChars).intern();

        // Two flags pick the branch: foreign exchange plus isDay reads ForeignExchangeBean, while
        // non-daily foreign exchange and every other category read RaltaVioHasVideoConfig in the
        // same way.
        if(foreignExchange){
            if(category.isDay()){
                if(items.get(position) instanceof ForeignExchangeBean) {
                    ForeignExchangeBean object = (ForeignExchangeBean) items.get(position);
                    if(TextUtils.isEmpty(object.getDate())){
                        viewHolder.dateView.setText(noDateText);
                    }else{
                        // substring(0,10) requires a date of at least ten characters and throws
                        // StringIndexOutOfBoundsException otherwise; everything after the tenth
                        // character is dropped before the separator is replaced.
                        viewHolder.dateView.setText(object.getDate().substring(0,10).replace(dateSeparator,separatorReplacement));
                    }
                    viewHolder.titleView.setText(object.getTitle());
                    // Three type names are rebuilt on each bind and compared with getType(), which
                    // must not be null. The first name triggers a Glide thumbnail load, the other
                    // two both set the article placeholder, and a type matching none leaves the
                    // ImageView as it was.
                    char[] thumbnailTypeChars = new char[5];
                    thumbnailTypeChars[3] = (char) (0x4275 ^ 0x4210);
                    thumbnailTypeChars[1] = (char) (thumbnailTypeChars[3] ^ 0xc);
                    thumbnailTypeChars[4] = (char) (thumbnailTypeChars[3] ^ 0xa);
                    thumbnailTypeChars[2] = (char) (thumbnailTypeChars[3] ^ 1);
                    thumbnailTypeChars[0] = (char) (thumbnailTypeChars[3] ^ 0x13);
                    char[] placeholderTypeChars = new char[4];
                    placeholderTypeChars[0] = (char) (0xffff8504 ^ 0xffff8570);
                    placeholderTypeChars[2] = (char) (placeholderTypeChars[0] ^ 0xc);
                    placeholderTypeChars[3] = (char) (placeholderTypeChars[2] ^ 0xc);
                    placeholderTypeChars[1] = (char) (placeholderTypeChars[3] ^ 0x11);
                    char[] otherPlaceholderTypeChars = new char[7];
                    otherPlaceholderTypeChars[4] = (char) (0x1e7b ^ 0x1e18);
                    otherPlaceholderTypeChars[0] = (char) (otherPlaceholderTypeChars[4] ^ 2);
                    otherPlaceholderTypeChars[5] = (char) (otherPlaceholderTypeChars[4] ^ 0xf);
                    otherPlaceholderTypeChars[6] = (char) (otherPlaceholderTypeChars[5] ^ 9);
                    otherPlaceholderTypeChars[3] = (char) (otherPlaceholderTypeChars[5] ^ 5);
                    otherPlaceholderTypeChars[2] = (char) (otherPlaceholderTypeChars[4] ^ 0x17);
                    otherPlaceholderTypeChars[1] = (char) (otherPlaceholderTypeChars[5] ^ 0x1e);
                    if(object.getType().equals(new String(thumbnailTypeChars).intern())) {
                        // Glide shows dynamic_load_fail while the bitmap loads and again if
                        // loading fails, then centre-crops the result into the view.
                        Glide.with(context)
                                .load(object.getListViewThumbnail())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.mipmap.dynamic_load_fail)
                                .error(R.mipmap.dynamic_load_fail)
                                .into(viewHolder.thumbnailView);
                    }else if(object.getType().equals(new String(placeholderTypeChars).intern())) {
                        viewHolder.thumbnailView.setImageResource(R.mipmap.article_place_holder);
                    }else if(object.getType().equals(new String(otherPlaceholderTypeChars).intern())) {
                        viewHolder.thumbnailView.setImageResource(R.mipmap.article_place_holder);
                    }
                }
            }else {
                if (items.get(position) instanceof RaltaVioHasVideoConfig) {
                    RaltaVioHasVideoConfig object = (RaltaVioHasVideoConfig) items.get(position);
                    // A row with no video URL gets the article placeholder without loading any
                    // thumbnail, even if a thumbnail URL is present.
                    if (TextUtils.isEmpty(object.getVideoURL())) {
                        viewHolder.thumbnailView.setImageResource(R.mipmap.article_place_holder);
                    } else {
                        Glide.with(context)
                                .load(object.getListViewThumbnail())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.mipmap.dynamic_load_fail)
                                .error(R.mipmap.dynamic_load_fail)
                                .into(viewHolder.thumbnailView);
                    }
                    if (TextUtils.isEmpty(object.getSortingDate())) {
                        viewHolder.dateView.setText(noDateText);
                    } else {
                        viewHolder.dateView.setText(object.getSortingDate().substring(0,10).replace(dateSeparator, separatorReplacement));
                    }

                    viewHolder.titleView.setText(object.getTitleText());
                }

            }
        }else{
            // Non-foreign-exchange categories are bound exactly as the non-daily foreign-exchange
            // branch above.
            if (items.get(position) instanceof RaltaVioHasVideoConfig) {
                RaltaVioHasVideoConfig object = (RaltaVioHasVideoConfig) items.get(position);
                if (TextUtils.isEmpty(object.getVideoURL())) {
                    viewHolder.thumbnailView.setImageResource(R.mipmap.article_place_holder);
                } else {
                    Glide.with(context)
                            .load(object.getListViewThumbnail())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.mipmap.dynamic_load_fail)
                            .error(R.mipmap.dynamic_load_fail)
                            .into(viewHolder.thumbnailView);
                }
                if (TextUtils.isEmpty(object.getSortingDate())) {
                    viewHolder.dateView.setText(noDateText);
                } else {
                    viewHolder.dateView.setText(object.getSortingDate().substring(0,10).replace(dateSeparator, separatorReplacement));
                }

                viewHolder.titleView.setText(object.getTitleText());
            }
        }

        // The divider appears on every row except the last. With 3 items, positions 0 and 1 show
        // it and position 2 hides it; a single-item list shows none.
        if (items.size()>1 && position != items.size() - 1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }

        // A fresh listener is attached on each bind and captures this position. itemClickListener
        // is read at click time, so a listener set after binding still receives the tap.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener)
                    itemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public RaltaVioAdapter.RaltaVioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; every row inflates item_market_dynamics.
        inflatedView = inflater.inflate(R.layout.item_market_dynamics, viewGroup, false);
        return new RaltaVioAdapter.RaltaVioViewHolder(inflatedView);
    }

    /**
     * Looks up the row's child views once, so later binds reuse them instead of searching the
     * layout again.
     */
    class RaltaVioViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        LinearLayout itemLayout;
        ImageView thumbnailView;
        View dividerView;

        private RaltaVioViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            dateView = view.findViewById(R.id.tvDate);
            itemLayout = view.findViewById(R.id.lltStock);
            thumbnailView = view.findViewById(R.id.ivThumbnail);
            dividerView = view.findViewById(R.id.viewDivider);
        }
    }
}
