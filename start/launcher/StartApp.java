package launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvetec.rnd_u22.mtaskapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// The host's part of starting M-Task on the Robolectric device: the launcher's intent, Play services'
// device token, the backend stand-in; then the app runs on its own from SplashActivity.
// Run: see README.md ("Start the app").
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        TestSupport.handOverDeviceToken(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        File png = TestSupport.screenshot(screen, "start");
        System.out.println("M-Task started: SplashActivity -> " + screen.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
    }
}
