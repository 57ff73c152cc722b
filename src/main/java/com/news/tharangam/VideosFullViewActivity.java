package com.news.tharangam;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays an uploaded video in a VideoView, made in code, with playback controls. A relative
 * "videoLinkId" path is joined to the admin panel base URL.
 */
public class VideosFullViewActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        String path = getIntent().getStringExtra("videoLinkId");
        if (!path.startsWith("http")) {
            path = "http://newsportal.example/adminPanel/" + path;
        }
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }
}
