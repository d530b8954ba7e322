/*
 * Exercises LoginActivity under Robolectric. logIn fills the email and password fields and clicks
 * the login view without waiting; each test then polls for the next started activity, a toast or a
 * dialog. Before each test a device token is handed over. tokenSentAtLaunch checks that a launch
 * with a stored user saves that token under UserInfo and that the backend can then push to the
 * user with it. Calls to backend().outOfService with endpoint names make those endpoints fail. The
 * call with no arguments, run in finally, brings the server back for the later steps.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The token handed to the device before each test; tokenSentAtLaunch compares it with the
     * stored RegisteredDeviceID and with the backend's push record.
     */
    private String token;

    @Before
    public void device() throws Exception {
        token = TestSupport.handOverDeviceToken(RuntimeEnvironment.getApplication());
    }

    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.EmailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.PasswordEditText)).setText(password);
        login.findViewById(R.id.LoginTextVew).performClick();
        return login;
    }

    //Login starts for the stored user and sends the device token; the server can then push to the user's device
    static void tokenSentAtLaunch(String email, String token) throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The launch shows a dialog while the token update runs; its closing marks the end of the
        // update. getLatestDialog must not be null here, or the wait throws.
        TestSupport.waitFor("the token update", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("RegisteredDeviceID", ""));
        TestSupport.post("MTask/sendSinglePush.php", "title", "t", "message", "m", "image", "", "email", email);
        // pushes(token) lists what the backend pushed to that token; exactly one means
        // sendSinglePush found the token under the user's email.
        assertEquals("the server holds the token for the user", 1, TestSupport.backend().pushes(token).size());
    }

    @Test
    public void activeUserReachesTheDashboard() throws Exception {
        TestSupport.post("MTask/register.php", "name", "Dee", "email", "dee.login@mtask.test", "password", "pw");
        LoginActivity login = logIn("dee.login@mtask.test", "pw");
        TestSupport.waitFor("the dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dee", login.getSharedPreferences("UserInfo", 0).getString("RegisteredUserName", ""));
        // Unlike a tap on a task row, logging in starts the dashboard without finishing the login
        // screen.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void wrongPasswordAndInactiveUserAreTurnedAway() throws Exception {
        TestSupport.post("MTask/register.php", "name", "Eve", "email", "eve.login@mtask.test", "password", "pw");
        LoginActivity wrong = logIn("eve.login@mtask.test", "nope");
        TestSupport.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login credentials are wrong. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).peekNextStartedActivity());

        // Same correct password as registered, so only the inactive flag sends this attempt to the
        // warning dialog instead of the dashboard.
        TestSupport.backend().setActive("eve.login@mtask.test", false);
        LoginActivity inactive = logIn("eve.login@mtask.test", "pw");
        TestSupport.waitFor("the warning", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().startsWith("You are not active user."));
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs on the main looper; idling it lets the finish happen
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inactive.isFinishing());
        assertNull(shadowOf(inactive).peekNextStartedActivity());
    }

    @Test
    public void aStoredUserWithoutDeviceTokenSendsItOnLaunch() throws Exception {
        TestSupport.loggedIn("Fay", "fay.login@mtask.test");
        tokenSentAtLaunch("fay.login@mtask.test", token);
    }

    @Test
    public void failedRequestsAreToldAndTheTokenIsSentAtTheNextLaunch() throws Exception {
        TestSupport.loggedIn("Gus", "gus.login@mtask.test");
        try {
            // Both the login and the token update endpoints fail, so the login gets the generic
            // failure toast and the token stays unsent.
            TestSupport.backend().outOfService("MTask/login.php", "MTask2/Update_token.php");
            LoginActivity login = logIn("gus.login@mtask.test", "secret");
            TestSupport.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Login Failed Please Try Again", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).peekNextStartedActivity());
        } finally {
            // The endpoints must work again before tokenSentAtLaunch, which checks that the next
            // launch sends the token.
            TestSupport.backend().outOfService();
        }
        tokenSentAtLaunch("gus.login@mtask.test", token);
    }
}
