/*
 * Checks where the splash screen leads after its delay. With nothing stored it goes to
 * registration; when the UserInfo preferences hold a registered name and device id, it goes to
 * login. launch proves the next screen starts at the 3-second mark and not before, and each test
 * then checks that the target form was actually laid out.
 */
package com.renvetec.rnd_u22.mtaskapp.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvetec.rnd_u22.mtaskapp.R;
import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 2900 ms and 100 ms idles add up to exactly 3 s. A shorter splash delay would fail
        // the null check, and a longer one would fail the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("nothing opens before 3 s", shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return splash;
    }

    private static void assertShown(View view) {
        // A positive width and height means the view was measured and laid out, not merely present
        // in the hierarchy.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    public void newUserGoesToRegistrationWithItsFormShown() {
        RegisterationActivity register = TestSupport.next(launch(), RegisterationActivity.class);
        assertShown(register.findViewById(R.id.card_view));
        assertShown(register.findViewById(R.id.UserNameEditText));
        assertShown(register.findViewById(R.id.LoginTextVew));
    }

    @Test
    public void storedUserGoesToLoginWithItsFormShown() {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so both values are stored
        // before the splash reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
                .putString("RegisteredUserName", "Ann").putString("RegisteredDeviceID", "fcm-1").commit();
        LoginActivity login = TestSupport.next(launch(), LoginActivity.class);
        assertShown(login.findViewById(R.id.card_view));
        assertShown(login.findViewById(R.id.EmailEditText));
        assertShown(login.findViewById(R.id.LoginTextVew));
        // Unlike the splash, the login screen stays open.
        assertFalse(login.isFinishing());
    }
}
