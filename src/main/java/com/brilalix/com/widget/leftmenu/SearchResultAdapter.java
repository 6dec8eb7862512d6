/*
 * Binds a list of SearchResultBean items into RecyclerView rows, each showing one title chosen by
 * the current app language, with the search keyword highlighted through
 * MainMenuManager.highlightMatches. The keyword lives in adapter state via setKeyword and is read
 * on every bind, so it should be set before the adapter is notified of new results. Clicks on a
 * row's title go to the registered OnItemClickListener with the bound position; with no listener
 * set they are ignored.
 */
package com.brilalix.com.widget.leftmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<SearchResultBean> results;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Search term passed to highlightMatches for each bound row; it stays null until setKeyword is
     * called.
     */
    private String keyword;

    public SearchResultAdapter(Context context, List<SearchResultBean> results) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up once the adapter
        // is notified.
        this.results = results;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View itemView = inflater.inflate(R.layout.item_search_result, parent, false);
        return new SearchResultAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultBean searchResultBean = results.get(position);
        SearchResultAdapter.ViewHolder viewHolder = (SearchResultAdapter.ViewHolder) holder;
        // The language is read on every bind, so a language change shows on the next rebind
        // without recreating the adapter.
        String language = LocaleUtils.getLanguage(context);
        int hashCode = language.hashCode();
        // Picks which title of the bean to show for the current language
        int titleIndex = -1;
        // Each branch uses hashCode only as a quick filter, then equals on a string built from
        // XOR'd chars confirms it; a hash match alone leaves titleIndex at -1.
        if (hashCode == 3241) {
            char[] cs = new char[2];
            cs[0] = (char) (0x56fa ^ 0x569f);
            cs[1] = (char) (cs[0] ^ 0xb);
            if (language.equals(new String(cs).intern())) {
                titleIndex = 0;
            }
        } else if (hashCode == 115861276) {
            char[] cs = new char[5];
            cs[0] = (char) (0x36b7 ^ 0x36cd);
            cs[3] = (char) (cs[0] ^ 0x39);
            cs[2] = (char) (cs[3] ^ 0x1c);
            cs[1] = (char) (cs[3] ^ 0x2b);
            cs[4] = (char) (cs[2] ^ 0x11);
            if (language.equals(new String(cs).intern())) {
                titleIndex = 1;
            }
        } else if (hashCode == 115861812) {
            char[] cs = new char[5];
            cs[3] = (char) (0x2b52 ^ 0x2b06);
            cs[2] = (char) (cs[3] ^ 0xb);
            cs[1] = (char) (cs[3] ^ 0x3c);
            cs[0] = (char) (cs[2] ^ 0x25);
            cs[4] = (char) (cs[2] ^ 8);
            if (language.equals(new String(cs).intern())) {
                titleIndex = 2;
            }
        }
        // Indexes 0, 1 and 2 pick getTitleEn, getTitleZhs and getTitleZht; at -1 the TextView is
        // not touched, so a recycled holder keeps the text it had.
        switch (titleIndex) {
            case 0:
                MainMenuManager.getInstance().highlightMatches(context, getKeyword(), searchResultBean.getTitleEn(), viewHolder.titleView);
                break;
            case 1:
                MainMenuManager.getInstance().highlightMatches(context, getKeyword(), searchResultBean.getTitleZhs(), viewHolder.titleView);
                break;
            case 2:
                MainMenuManager.getInstance().highlightMatches(context, getKeyword(), searchResultBean.getTitleZht(), viewHolder.titleView);
                break;
            default:
                break;

        }
        // A new listener is made on each bind and reports the position captured at bind time.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any results arrive.
        return results == null ? 0 : results.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            listener.onItemClick(v, position);
        }
    }

    /**
     * Caches the tvName TextView so binding does not call findViewById each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvName);

        }
    }

    /**
     * @desc 回调接口
     */
    public interface OnItemClickListener {
        /**
         * pos is the adapter position captured when the row was bound.
         */
        void onItemClick(View v, int pos);
    }
}
