/*
 * Shows one page (a stone's image, certificate or video page) inside the app, titled with the
 * Parameters.title extra. View_Desktop lays the page out as a desktop browser would.
 */
package com.soltetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltetor.R;
import com.soltetor.utils.C;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

/**
 * Everything shown comes from the intent: the title, the url and the optional viewType.
 */
public class Activity_WebView extends AppCompatActivity {

    Toolbar toolbar;
    ActionBar mActionBar;
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appbar_webview);
        setupToolbar();
        mActionBar.setTitle(getIntent().getStringExtra(Parameters.title));
        toolbar.setBackgroundColor(PreferenceManager.get_supplierColor());

        web = findViewById(R.id.webView);
        // Links open inside the view, not in a browser
        web.setWebViewClient(new WebViewClient());
        WebSettings webSettings = web.getSettings();
        // JavaScript is enabled for every page loaded here, in either layout.
        webSettings.setJavaScriptEnabled(true);
        // viewType defaults to View_Mobile, so only an explicit View_Desktop changes the layout;
        // any other value keeps the mobile defaults.
        if (getIntent().getIntExtra(Parameters.viewType, Parameters.View_Mobile) == Parameters.View_Desktop) {
            // The wide viewport honours the page's own viewport width, and overview mode zooms out
            // until the whole width fits the screen; the zoom controls let the user zoom back in.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
        }
        // onBackPressed does not consult the page history, so Back closes this screen even after
        // links were followed inside the view.
        web.loadUrl(getIntent().getStringExtra(Parameters.url));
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
        // The up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.menu_home) {
            // Home opens a new dashboard and closes this screen.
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
        // again.
        super.onResume();
        C.mActivity = this;
        C.mContext = this;
    }
}
