/*
 * Binds RaltaVioHasVideoConfig items into item_market_dynamics rows. Each row gets a Glide
 * thumbnail, a date cut to ten characters with one separator character swapped, a title, and a
 * divider on every row except the last. An item whose isClick flag is set is bound as the playing
 * row: its position becomes selectedPosition, it shows the playing label in place of the next
 * icon, and the flag is cleared so it affects only that one bind. Taps reach the listener only for
 * positions other than selectedPosition, so tapping the playing row does nothing.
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

import com.brilalix.com.raltavio.bean.RaltaVioHasVideoConfig;
import com.bumptech.glide.Glide;
import com.cyb.com.R;

import java.util.List;

/**
 * 视频播放列表数据适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public interface VideoItemClickListener {
        void onItemClick(View view, int position);
    }
    private Context context;
    private List<RaltaVioHasVideoConfig> videos;
    /**
     * Updated during binding whenever a clicked item is bound, and compared against on every tap.
     */
    private int selectedPosition = 0;
    /**
     * Only stored and returned; binding here never reads it.
     */
    private String category;
    private VideoItemClickListener itemClickListener;
    private LayoutInflater inflater;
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

    public String getCategory() {
        return category;
    }

    /**
     * 点击事件实例绑定
     */
    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * A null videos list is tolerated and yields zero rows.
     */
    public VideoListAdapter(Context context, List<RaltaVioHasVideoConfig> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null == videos ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.VideoViewHolder viewHolder, int position) {
        RaltaVioHasVideoConfig video = videos.get(position);
        Glide.with(context)
        .load(video.getListViewThumbnail())
        .asBitmap()
        .centerCrop()
        .placeholder(R.mipmap.dynamic_load_fail)
        .error(R.mipmap.dynamic_load_fail)
        .into(viewHolder.thumbnailView);
        // date strings are assembled from encoded characters at runtime
        if (TextUtils.isEmpty(video.getSortingDate())) {
            char[] noDateChars = new char[0];
            viewHolder.dateView.setText(new String(noDateChars).intern());
        } else {
            // The date must have at least ten characters, or substring throws; anything after the
            // tenth character is dropped.
            String datePart = video.getSortingDate().substring(0, 10);
            char[] separatorChars = {(char) (0x19e2 ^ 0x19cf)};
            String dateSeparator = new String(separatorChars).intern();
            char[] replacementChars = {(char) (0xffffb02e ^ 0xffffb001)};
            viewHolder.dateView.setText(datePart.replace(dateSeparator, new String(replacementChars).intern()));
        }
        // The flag is consumed here. If the item at position 4 has isClick set, selectedPosition
        // becomes 4, the label shows and the flag is cleared. A later rebind of that row draws it
        // as not playing, while selectedPosition still holds 4.
        if(video.isClick()) {
            selectedPosition=position;
            viewHolder.playingLabel.setVisibility(View.VISIBLE);
            viewHolder.playingLabel.setText(R.string.playing);
            viewHolder.nextIcon.setVisibility(View.GONE);
            video.setClick(false);
        }else{
            viewHolder.playingLabel.setVisibility(View.GONE);
            viewHolder.nextIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.titleView.setText(video.getTitleText());
        if (videos.size()>1 && position != videos.size() - 1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedPosition is read at tap time, so the check follows the playing row bound
                // most recently rather than the one current when this listener was created.
                if (null != itemClickListener && selectedPosition != position)
                    itemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        inflatedView = inflater.inflate(R.layout.item_market_dynamics, viewGroup, false);
        return new VideoViewHolder(inflatedView);
    }

    /**
     * Adds the playing label and next icon to the views cached by the row holder.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        LinearLayout itemLayout;
        ImageView thumbnailView;
        View dividerView;
        ImageView nextIcon;
        TextView playingLabel;

        private VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            dateView = view.findViewById(R.id.tvDate);
            itemLayout = view.findViewById(R.id.lltStock);
            thumbnailView = view.findViewById(R.id.ivThumbnail);
            dividerView = view.findViewById(R.id.viewDivider);
            playingLabel= view.findViewById(R.id.tvPlaying);
            nextIcon=view.findViewById(R.id.ivNext);
        }
    }
}
