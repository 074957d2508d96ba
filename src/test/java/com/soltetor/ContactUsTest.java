/*
 * Robolectric tests for the contact page, reached from the dashboard and from Register in sign-up
 * mode, and built again after the stored contact XML is edited or replaced. The expected texts,
 * map and links come from the service that the ServiceTest base signs in against, through
 * PreferenceManager's stored contact string. Each test that changes that string does so before
 * building the activity, because the page reads it when it is created.
 */
package com.soltetor;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltetor.Activity.Activity_Dashboard;
import com.soltetor.Activity.Activity_Login;
import com.soltetor.Activity.Activity_contactUs;
import com.soltetor.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends ServiceTest {

    /**
     * Reads the shown text of a TextView by id, so the checks compare what the page actually
     * displays.
     */
    private static String text(Activity_contactUs contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheContactPage() {
        Activity_Dashboard dashboard = signedIn();
        dashboard.findViewById(R.id.bContactUs).performClick();
        Activity_contactUs contact = next(dashboard, Activity_contactUs.class);
        assertEquals("Sunrise Diamonds", text(contact, R.id.tvCompany));
        assertEquals("Diamond Plaza, Opera House Road, Girgaon, Mumbai, Maharashtra, India", text(contact, R.id.tvAddress));
        assertEquals("sales@sunrise.example", text(contact, R.id.tvEmail));
        assertEquals("+91 22 5550 0102", text(contact, R.id.tvFax));
        assertEquals("sunrise.sales", text(contact, R.id.tvSkype));
        WebView map = (WebView) contact.findViewById(R.id.webMap);
        assertEquals("http://maps.google.com/?q=18.9543,72.8171", shadowOf(map).getLastLoadedUrl());
        idle();
        assertNotNull(((Toolbar) contact.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_home));

        contact.findViewById(R.id.tvWebsite).performClick();
        // A tap on the website opens an activity whose data is the supplier's site address.
        assertEquals("http://www.sunrise.example", shadowOf(contact).getNextStartedActivity().getDataString());
    }

    /** Taps Register on the sign-in screen and returns the contact page's intent. */
    private static Intent register() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        idle();
        // Returns the intent instead of a started page, so a test can change the stored data
        // before building the page with it.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void registerOpensTheRegistrationLink() {
        // In sign-up mode the page starts a VIEW intent for the registration link and finishes at
        // once.
        Activity_contactUs contact = Robolectric.buildActivity(Activity_contactUs.class, register()).setup().get();
        Intent browser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.sunrise.example/register", browser.getDataString());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void emptyRegistrationLinkStaysWithAMessage() {
        Intent signUp = register();
        // Strips the REGISTRATIONLINK element from the XML that register() just stored; the
        // pattern matches only when the element has no line break inside, since . stops at
        // newlines.
        PreferenceManager.setContactUsParse(PreferenceManager.getContctUsParse()
                .replaceAll("<REGISTRATIONLINK>.*</REGISTRATIONLINK>", ""));
        Activity_contactUs contact = Robolectric.buildActivity(Activity_contactUs.class, signUp).setup().get();
        // Without a link the page stays open with a toast, starts nothing and leaves the home item
        // out of its toolbar menu.
        assertEquals("Please contact us to get Register", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertFalse(contact.isFinishing());
        idle();
        assertNull(((Toolbar) contact.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_home));
    }

    @Test
    public void brokenOrEmptyContactDataShowsTheDefaultMap() {
        // Both nothing stored and a Contact element with no children must leave the company text
        // empty and fall back to the default map.
        for (String stored : new String[]{"", "<?xml version=\"1.0\"?><Contact/>"}) {
            PreferenceManager.setContactUsParse(stored);
            Activity_contactUs contact = Robolectric.buildActivity(Activity_contactUs.class).setup().get();
            assertEquals("", text(contact, R.id.tvCompany));
            WebView map = (WebView) contact.findViewById(R.id.webMap);
            assertTrue(shadowOf(map).getLastLoadedUrl().startsWith("https://www.google.co.in/maps/"));
        }
    }
}
