/*
 * Robolectric tests of sign-in, started from the package's launcher intent against the service
 * behind ServiceTest. A good sign-in must open the dashboard, finish the sign-in screen and store
 * everything Activity_Login keeps: the credentials, guest flag, countries, supplier colour and
 * contact XML. The failing cases check that nothing opens: a wrong password shows the service's
 * message, and an empty member ID sends no request. The last test walks the dashboard's four
 * buttons and the extras each one sends.
 */
package com.soltetor;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.soltetor.Activity.Activity_Dashboard;
import com.soltetor.Activity.Activity_Login;
import com.soltetor.Activity.Activity_StockSearch;
import com.soltetor.Activity.Activity_contactUs;
import com.soltetor.DataItems.MemberProfile;
import com.soltetor.utils.Parameters;
import com.soltetor.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stockservice.StockService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServiceTest {

    private static Activity_Login launch() {
        // Looks up the package's launcher intent and checks that it names Activity_Login, so the
        // tests also cover which screen the app starts on.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.soltetor");
        assertEquals(Activity_Login.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Login.class, launcher).setup().get();
    }

    /** The app's start: the README's start command runs this test. */
    @Test
    public void signInFromTheLauncherReachesTheDashboard() {
        Activity_Login login = launch();
        signIn(login, "M1001", "ruby42");
        next(login, Activity_Dashboard.class);
        assertTrue(login.isFinishing());

        MemberProfile self = PreferenceManager.getSelf();
        assertEquals("M1001", self.getUser_Id());
        assertEquals("ruby42", self.getPassword());
        assertFalse(PreferenceManager.get_isGuest());
        // The whole stored country list, order included, headed by All.
        assertArrayEquals(new String[]{"All", "India", "Belgium", "Hong Kong", "USA", "Israel"},
                PreferenceManager.getCountryList());
        // The colour text from the colour service must end up stored as this packed int.
        assertEquals(Color.rgb(128, 0, 64), PreferenceManager.get_supplierColor());
        assertTrue(PreferenceManager.getContctUsParse().contains("<COMPANYNAME>Sunrise Diamonds</COMPANYNAME>"));
    }

    @Test
    public void wrongPasswordStaysWithTheServiceMessage() {
        Activity_Login login = launch();
        signIn(login, "M1001", "emerald");
        // The toast carries the service's message word for word, and the sign-in screen stays
        // open.
        assertEquals(StockService.AUTH_FAIL, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyMemberIDSendsNothing() {
        Activity_Login login = launch();
        signIn(login, "", "ruby42");
        assertNotNull(((EditText) login.findViewById(R.id.etMemberID)).getError());
        // No dialog shows that no SignIn task started, because its onPreExecute always opens one.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void guestSignsInAsTheGuestMember() {
        Activity_Login login = launch();
        login.findViewById(R.id.bGuest).performClick();
        idle();
        next(login, Activity_Dashboard.class);
        // Guest ignores the typed fields: the fixed Parameters ID becomes the stored User_Id, and
        // the guest flag is set.
        assertEquals(Parameters.gUserID, PreferenceManager.getSelf().getUser_Id());
        assertTrue(PreferenceManager.get_isGuest());
    }

    @Test
    public void dashboardOpensItsScreens() {
        Activity_Dashboard dashboard = signedIn();
        int[] entries = {R.id.bStockSearch, R.id.bNewArrival, R.id.bRateRevised};
        for (int i = 0; i < entries.length; i++) {
            dashboard.findViewById(entries[i]).performClick();
            Intent search = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(Activity_StockSearch.class.getName(), search.getComponent().getClassName());
            // Index 0 is the plain search, 1 New Arrival and 2 Rate Revised, so for each button
            // either exactly one flag is true or none is.
            assertEquals(i == 1, search.getBooleanExtra(Parameters.isNewArrival, false));
            assertEquals(i == 2, search.getBooleanExtra(Parameters.isRevise, false));
        }
        dashboard.findViewById(R.id.bContactUs).performClick();
        Intent contact = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Activity_contactUs.class.getName(), contact.getComponent().getClassName());
        // The default of true makes a missing Register extra fail the check, just as a true one
        // would.
        assertFalse(contact.getBooleanExtra(Parameters.Register, true));
    }
}
