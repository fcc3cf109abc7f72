/*
 * Plays the URI from the video_link extra in a VideoView with standard media controls.
 */
package com.welbetec.tetsuccess.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.tetsuccess.R;

/**
 * Plays the video at the extra video_link.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoView = findViewById(R.id.videoView);
        // MediaController adds play, pause and seek controls. start requests playback, which
        // begins once the source is prepared.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_link")));
        videoView.start();
    }
}
