package app.monitor.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.GuideVideo;
import com.bumptech.glide.Glide;
import com.st.app.common.ui.VideoActivity;

import java.util.List;

/**
 * Rows of the wearing-guidance list: the cover image and the title of each video. A tap on a row
 * plays its video in the common full-screen player (extras "url", "image", "title").
 */
public final class GuideVideoAdapter extends BaseAdapter {
    public final Context context;
    public final List<GuideVideo> videos;

    /**
     * Keeps the caller's list by reference.
     */
    public GuideVideoAdapter(Context context, List<GuideVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public final int getCount() {
        return videos.size();
    }

    @Override
    public final Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GuideVideoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.monitor_item_guide_video, viewGroup, false);
            holder = new GuideVideoViewHolder();
            holder.itemLayout = view.findViewById(R.id.ll_guide_video);
            holder.imageView = view.findViewById(R.id.iv_guide_video_image);
            holder.titleView = view.findViewById(R.id.tv_guide_video_title);
            view.setTag(holder);
        } else {
            holder = (GuideVideoViewHolder) view.getTag();
        }
        final GuideVideo video = videos.get(i);
        holder.titleView.setText(video.getTitle());
        Glide.with(context).load(video.getIconUrl()).into(holder.imageView);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("url", video.getVideoUrl());
                intent.putExtra("image", video.getIconUrl());
                intent.putExtra("title", video.getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }

    public static final class GuideVideoViewHolder {
        public LinearLayout itemLayout;
        public ImageView imageView;
        public TextView titleView;
    }
}
