/*
 * Shows the title from the intent, wires the close button to finish, and plays the URL in a
 * VideoView with the platform's playback controls.
 */
package com.client.ytkorean.netschool.ui.center.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.client.ytkorean.netschool.R;

/**
 * Plays the video at KEY_VIDEO_URL under the title KEY_TITLE.
 */
public class PlayVideoActivity extends AppCompatActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_VIDEO_URL = "videoUrl";

    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ((TextView) findViewById(R.id.mTitle)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.mClose).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.mVideoView);
        videoView.setMediaController(new MediaController(this));
        // KEY_VIDEO_URL must be set, because Uri.parse needs a non-null string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(KEY_VIDEO_URL)));
        // Playback starts as soon as the video is prepared, without waiting for a tap.
        videoView.start();
    }
}
