/*
 * Drives the registration screen under Robolectric, reached the way a user reaches it: through the
 * splash screen after its delay. The setup prepares the backend and a device token before launch.
 * Each test then fills the four form fields through submit and checks the outcome in the dialog,
 * toast, backend state, captured mail and next started activity. Tests that take an endpoint out
 * of service restore the backend in a finally block, so later steps and tests reach a working
 * server.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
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

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterationActivityTest {
    /**
     * Screen under test, taken from the activity the splash started; each test gets a fresh
     * instance from openFromSplash.
     */
    private RegisterationActivity register;
    /**
     * Device token handed to the app before launch; tests look up pushes recorded for this token
     * to see whether the server linked it to an account.
     */
    private String token;

    /**
     * The order matters: the token is handed over before the splash is built, and the main looper
     * is advanced 3 seconds so the splash's delayed start has run before TestSupport.next collects
     * the registration screen.
     */
    @Before
    public void openFromSplash() throws Exception {
        TestSupport.backend();
        token = TestSupport.handOverDeviceToken(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        register = TestSupport.next(splash, RegisterationActivity.class);
    }

    /**
     * Fills all four fields, empty strings included, then clicks the view with id LoginTextVew,
     * which acts as the submit button here. Nothing is idled or awaited, so callers wait for the
     * outcome themselves.
     */
    private void submit(String name, String email, String password, String rePassword) {
        ((EditText) register.findViewById(R.id.UserNameEditText)).setText(name);
        ((EditText) register.findViewById(R.id.EmailEditText)).setText(email);
        ((EditText) register.findViewById(R.id.PasswordEditText)).setText(password);
        ((EditText) register.findViewById(R.id.RePasswordEditText)).setText(rePassword);
        register.findViewById(R.id.LoginTextVew).performClick();
    }

    /**
     * Gives the latest dialog only when it is an AlertDialog that is still showing, else null. A
     * progress dialog or a dismissed alert both count as no alert, which makes this usable as a
     * waitFor condition.
     */
    private static AlertDialog shownAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    @Test
    public void newUserRegistersAndGoesOnToLogin() throws Exception {
        TestSupport.mailbox();
        submit("Ann Lee", "ann.reg@mtask.test", "pw1", "pw1");
        // The server call completes asynchronously, so the alert is awaited before its message is
        // read.
        TestSupport.waitFor("the Congratulation dialog", () -> shownAlert() != null);
        AlertDialog done = shownAlert();
        assertEquals("Registration Complete,You Can Login Now ", ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        // The error field comes back as the string "false", so logging in with the new credentials
        // proves the account exists on the server.
        assertEquals("false", TestSupport.post("MTask/login.php", "email", "ann.reg@mtask.test", "password", "pw1").getString("error"));
        // Exactly one push recorded for this device after pushing to the new address shows the
        // registration also tied the token to the account.
        TestSupport.post("MTask/sendSinglePush.php", "title", "t", "message", "m", "image", "", "email", "ann.reg@mtask.test");
        assertEquals("the device token was registered for the new user", 1, TestSupport.backend().pushes(token).size());

        String mail = TestSupport.mails(1).get(0);
        assertTrue(mail.contains("Subject: Reg: M-Task New User Registration"));
        assertTrue(mail.contains("From: mailer@company.example"));
        assertTrue(mail.contains("To: admin@company.example"));
        assertTrue(mail.contains("Ann Lee (ann.reg@mtask.test) registered newly on M-Task."));

        // Pressing OK and idling the looper lets the click handler start the login screen, after
        // which the registration screen is finishing.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.next(register, LoginActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void invalidInputIsRejectedBeforeAnythingIsSent() {
        // With all fields empty, name, email and password each get the field_empty error; the
        // repeat-password field is not checked.
        submit("", "", "", "");
        assertEquals(register.getString(R.string.field_empty), ((EditText) register.findViewById(R.id.UserNameEditText)).getError());
        assertEquals(register.getString(R.string.field_empty), ((EditText) register.findViewById(R.id.EmailEditText)).getError());
        assertEquals(register.getString(R.string.field_empty), ((EditText) register.findViewById(R.id.PasswordEditText)).getError());

        // A malformed email gets its own field error, while mismatched passwords are reported by a
        // toast instead of a field error.
        submit("Bob", "bob-at-mtask", "pw1", "pw2");
        assertEquals("Invalid Email address", ((EditText) register.findViewById(R.id.EmailEditText)).getError());
        assertEquals("Mismatched Password Please Enter Correct Password", ShadowToast.getTextOfLatestToast());
        // After idling, no dialog was ever shown in this test, which is the sign that no request
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing was sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmailAlreadyRegisteredShowsTheServersError() throws Exception {
        // The same address is registered directly on the server first, so the form's submission
        // collides with it.
        TestSupport.post("MTask/register.php", "name", "Cy", "email", "cy.reg@mtask.test", "password", "x");
        submit("Cy Two", "cy.reg@mtask.test", "pw", "pw");
        TestSupport.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must name the duplicate address, and no success alert may be showing.
        List<String> error = java.util.Collections.singletonList(ShadowToast.getTextOfLatestToast());
        assertTrue(error.get(0), error.get(0).contains("cy.reg@mtask.test"));
        assertNull(shownAlert());
    }

    @Test
    public void aDeviceTokenTheServerDidNotGetIsSentAtLogin() throws Exception {
        // Only the device registration endpoint is down, and only while the form is submitted. The
        // finally block brings every endpoint back before the login check runs.
        try {
            TestSupport.backend().outOfService("MTask/RegisterDevice.php");
            submit("Gil", "gil.reg@mtask.test", "pw", "pw");
            TestSupport.waitFor("the error toast", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            TestSupport.backend().outOfService();
        }
        // Reuses the login test's check with the new address and the same token, expecting the
        // token the server missed during registration to be sent at the next launch.
        LoginActivityTest.tokenSentAtLaunch("gil.reg@mtask.test", token);
    }
}
