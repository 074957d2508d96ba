/*
 * Opens the detail screen for one stone from a round D–F search and checks the fields shown, the
 * view logged by the service, the shared text, and where each icon leads. open() reuses
 * StockResultTest's helpers, so each test signs in and searches afresh, and position indexes the
 * four results in the order listed. Media links are expected under SITE, and the call icon goes
 * through the runtime permission request before dialling.
 */
package com.soltetor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.soltetor.Activity.Activity_StockResult;
import com.soltetor.Activity.Activity_StoneDetails;
import com.soltetor.Activity.Activity_VideoDisplay;
import com.soltetor.Activity.Activity_WebView;
import com.soltetor.utils.Parameters;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoneDetailsTest extends ServiceTest {

    /**
     * Every stone link checked here is expected to start with this prefix.
     */
    private static final String SITE = "http://www.example.com";

    /** Signs in, searches round D-F stones (S1001, S1002, S1003, S1007) and taps one. */
    private static Activity_StoneDetails open(int position) {
        Activity_StockResult result = StockResultTest.results(R.id.cbRound, R.id.cbDEF);
        StockResultTest.row(StockResultTest.list(result), position).performClick();
        return next(result, Activity_StoneDetails.class);
    }

    private static String text(Activity_StoneDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAStoneShowsItAndLogsTheView() {
        Activity_StoneDetails details = open(0);
        assertEquals("S1001", text(details, R.id.tvStoneID));
        assertEquals("0.50", text(details, R.id.tvCarat));
        assertEquals("VVS1", text(details, R.id.tvClarity));
        assertEquals("5.08x5.11x3.14", text(details, R.id.tvDimension));
        // For S1001 the new-arrival label shows and the rate-revise label is hidden but still
        // takes its space.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvNewArrive).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tvRateRevise).getVisibility());
        // The service's stoneLog gains an entry naming the stone, so opening the screen makes a
        // call of its own.
        assertTrue(service.stoneLog.contains("SUP11 S1001"));
    }

    @Test
    public void shareSendsTheStoneAsText() {
        Activity_StoneDetails details = open(0);
        // Pending main-thread work is run before the toolbar menu is read.
        idle();
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar);
        // The share item starts a chooser wrapping a send intent. Its text opens with the stone
        // ID, supplier and lab lines and includes the stone's page link under SITE.
        details.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_stone_share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Stone ID: S1001\nSupplier: Sunrise Diamonds\nLAB: GIA\t("));
        assertTrue(text.contains("\nNo BGM\nPage Link: " + SITE + "/stone/S1001\n"));
    }

    @Test
    public void iconsOpenTheStonesMediaAndContacts() {
        Activity_StoneDetails details = open(0);

        // The camera icon opens a web page titled Image for the stone's picture, with wide
        // viewport and overview mode so the page is scaled to fit the screen.
        details.findViewById(R.id.ivCamera).performClick();
        Activity_WebView image = next(details, Activity_WebView.class);
        assertEquals("Image", image.getSupportActionBar().getTitle().toString());
        WebView web = (WebView) image.findViewById(R.id.webView);
        assertEquals(SITE + "/img/S1001.jpg", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUseWideViewPort());
        assertTrue(web.getSettings().getLoadWithOverviewMode());

        details.findViewById(R.id.ivLAB).performClick();
        // For the certificate, only the started intent and its title extra are checked; the screen
        // is not built.
        Intent certificate = shadowOf(details).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), certificate.getComponent().getClassName());
        assertEquals("Certificate", certificate.getStringExtra(Parameters.title));

        // An .mp4 link plays in the video screen rather than a web page.
        details.findViewById(R.id.ivVideo).performClick();
        Activity_VideoDisplay video = next(details, Activity_VideoDisplay.class);
        VideoView player = (VideoView) video.findViewById(R.id.videoView);
        assertEquals(SITE + "/video/S1001.mp4", shadowOf(player).getVideoURIString());

        details.findViewById(R.id.ivCall).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        // The permission answer is fed in by hand with request code 1000; once it is granted, a
        // tel: intent starts.
        details.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+91 98 5550 0111", shadowOf(details).getNextStartedActivity().getData().toString());
        // once denied, Android asks for a rationale; the dialer, which needs no permission, opens
        shadowOf(details.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        details.findViewById(R.id.ivCall).performClick();
        assertEquals("tel:+91 98 5550 0111", shadowOf(details).getNextStartedActivity().getData().toString());

        // No app in the test environment answers the ivSkype link, so a toast appears instead of a
        // started screen.
        details.findViewById(R.id.ivSkype).performClick();
        assertEquals("Skype is not installed in your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPathsHideIconsAndOtherVideosOpenAsPages() {
        // Position 3 is the fourth result, S1007. The ivSkype icon is hidden for it while the call
        // icon stays.
        Activity_StoneDetails details = open(3);
        assertEquals("S1007", text(details, R.id.tvStoneID));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.ivSkype).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivCall).getVisibility());

        // Its video link ends in .html, so it opens in Activity_WebView with the link as the url
        // extra instead of in the video player.
        details.findViewById(R.id.ivVideo).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals(SITE + "/video/S1007.html", page.getStringExtra(Parameters.url));
    }
}
