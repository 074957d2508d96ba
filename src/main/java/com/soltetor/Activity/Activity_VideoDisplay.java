/*
 * Plays a stone's video (an .mp4 or .3gp path) with the media controls, titled with the
 * Parameters.title extra.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

/**
 * The caller must pass Parameters.url, since Uri.parse throws on null and a missing extra would
 * stop onCreate.
 */
public class Activity_VideoDisplay extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_video_display);
        setupToolbar();
        mActionBar.setTitle(getIntent().getStringExtra(Parameters.title));
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());

        video = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchoring to the video places the play, pause and seek controls over it.
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(Parameters.url)));
        // start can be called before the video is prepared; VideoView begins playback once it is.
        video.start();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back and closes this screen with the slide animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.menu_home) {
            // Home opens a new dashboard and closes this screen, so Back from the dashboard does
            // not return to the video.
            startActivity(new Intent(this, Activity_Dashboard.class));
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super already finishes; the slide animation is then applied to the close.
        super.onBackPressed();
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the front, so C.mActivity and C.mContext point at this screen
        // while it is shown.
        super.onResume();
        C.mActivity = this;
        C.mContext = this;
    }
}
