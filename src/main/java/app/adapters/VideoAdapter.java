/*
 * Binds Video titles to custom_video rows and plays a video when its rlVideo layout is tapped. The
 * link decides the player: links containing "you" go to YoutubePlayerActivity, and all others go
 * to VideoPlayerActivity, each receiving the link as video_link. The caller fills the public
 * videos list, and it is read by position for both binding and taps.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.tetsuccess.R;
import com.welbetec.tetsuccess.activity.VideoPlayerActivity;
import com.welbetec.tetsuccess.activity.YoutubePlayerActivity;

import app.models.Video;

import java.util.ArrayList;

/**
 * Lists videos. Tapping a row opens the player for its link, as NotificationAdapter does.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    public ArrayList<Video> videos = new ArrayList<Video>();

    public VideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(inflater.inflate(R.layout.custom_video, parent, false));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public RelativeLayout rootLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (AppCompatTextView) itemView.findViewById(R.id.txtTitle);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rlVideo);
            // Set once per holder, and the link is read at tap time by adapter position, so
            // recycled rows play their current video.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = videos.get(getAdapterPosition()).link;
                    Intent intent;
                    // A plain, case-sensitive substring test: links with "youtu.be" or
                    // "youtube.com" match, while a link with capital "You" or any other host goes
                    // to VideoPlayerActivity.
                    if (link.contains("you")) {
                        intent = new Intent(context, YoutubePlayerActivity.class);
                    } else {
                        intent = new Intent(context, VideoPlayerActivity.class);
                    }
                    intent.putExtra("video_link", link);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Only the title is bound, because the link is looked up when the row is tapped.
        holder.titleView.setText(videos.get(position).title);
    }
}
