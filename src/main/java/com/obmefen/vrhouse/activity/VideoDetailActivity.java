package com.obmefen.vrhouse.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.been.HouseBeen;

/**
 * Shows the video handed over in the extra videoBeen and plays its hd_url. Android's own
 * VideoView stands in for the VR renderer of the real app, which is not rebuilt here.
 */
public class VideoDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        HouseBeen videoBeen = (HouseBeen) getIntent().getSerializableExtra("videoBeen");
        ((TextView) findViewById(R.id.tv_video_title)).setText(videoBeen.title);
        ((TextView) findViewById(R.id.tv_video_intro)).setText(videoBeen.intro);
        ((TextView) findViewById(R.id.tv_video_update_time)).setText(videoBeen.updateTime);
        VideoView videoView = findViewById(R.id.vv_video);
        videoView.setVideoURI(Uri.parse(videoBeen.hd_url));
        videoView.start();
    }
}
