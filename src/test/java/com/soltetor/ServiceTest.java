package com.soltetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soltetor.Activity.Activity_Dashboard;
import com.soltetor.Activity.Activity_Login;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import stockservice.StockService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stock service stand-in, started once on a free
 * loopback port before the app reads its address (C.SOAP_ADDRESS, from stockservice.url).
 * AsyncTasks run their background part as they are started; idle() then runs onPostExecute.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected static StockService service;

    @BeforeClass
    public static void startService() throws IOException {
        if (service == null) {
            service = StockService.start(0);
            System.setProperty("stockservice.url", service.url());
        }
    }

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the sign-in screen and taps Sign in. */
    protected static void signIn(Activity_Login login, String memberID, String password) {
        ((EditText) login.findViewById(R.id.etMemberID)).setText(memberID);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.bSignIn).performClick();
        idle();
    }

    /** Signs in as member M1001 and opens the dashboard it reaches. */
    protected static Activity_Dashboard signedIn() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        signIn(login, "M1001", "ruby42");
        return next(login, Activity_Dashboard.class);
    }

    /** Opens the screen that from started last, checking it is of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
