package com.renvetec.rnd_u22.mtaskapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvetec.rnd_u22.mtaskapp.Fcm.SharedPrefManager;
import com.renvetec.rnd_u22.mtaskapp.api.EndPoints;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

//What the tests share: the host's part (device token) and waiting for the app's background work
public final class TestSupport {

    private static standin.Backend backend;
    private static File mailbox;

    private TestSupport() {
    }

    //The backend stand-in, on the port that mtask.host names, started once for all tests
    public static synchronized standin.Backend backend() throws IOException {
        if (backend == null) {
            backend = standin.Backend.start(URI.create(EndPoints.Host_IpAddress).getPort(), new File("target/uploads"));
        }
        return backend;
    }

    //What another user of the app would have sent: a form POST to the stand-in, its JSON answer
    public static JSONObject post(String path, String... namesAndValues) throws Exception {
        backend();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(EndPoints.Host_IpAddress + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(answer.hasNext() ? answer.next() : "");
        }
    }

    //The mail stand-in on mtask.mail.host:465, started once as a child process (javax.mail's default session is one
    //per JVM); returns the folder it writes each received message to, emptied for the calling test
    public static synchronized File mailbox() throws Exception {
        if (mailbox == null) {
            File folder = new File("target/mail/" + EndPoints.Mail_Host);
            folder.mkdirs();
            String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", classPath, "standin.MailServer", "465", folder.getPath(), EndPoints.Mail_Host)
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            Scanner out = new Scanner(server.getInputStream(), "UTF-8");
            while (!out.nextLine().startsWith("mail stand-in ready")) {
                //slf4j's warnings come first
            }
            mailbox = folder;
        }
        for (File old : mailbox.listFiles()) {
            old.delete();
        }
        return mailbox;
    }

    //The messages the mail stand-in received, as raw MIME text, once count of them have arrived
    public static List<String> mails(int count) throws Exception {
        waitFor(count + " mail(s)", () -> mailbox.list((dir, name) -> name.endsWith(".eml")).length >= count);
        File[] files = mailbox.listFiles((dir, name) -> name.endsWith(".eml"));
        Arrays.sort(files);
        List<String> mails = new ArrayList<>();
        for (File file : files) {
            mails.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return mails;
    }

    //A user registered on the stand-in and logged in on this device, as LoginActivity leaves the preferences; returns the uid
    public static String loggedIn(String name, String email) throws Exception {
        post("MTask/register.php", "name", name, "email", email, "password", "secret");
        String uid = post("MTask/login.php", "email", email, "password", "secret").getString("uid");
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
                .putString("RegisteredUserName", name).putString("RegisteredUserEmail", email)
                .putString("RegisteredUserPassword", "secret").putString("RegisteredUserID", uid).commit();
        return uid;
    }

    //Play services would hand the app a device token through its messaging service: the stand-in issues one
    public static String handOverDeviceToken(Context context) throws Exception {
        for (Class<?> single : new Class<?>[]{SharedPrefManager.class, com.renvetec.rnd_u22.mtaskapp.Fcm.MyVolley.class}) {
            Field instance = single.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        String token = standin.Fcm.issueToken();
        SharedPrefManager.getInstance(context).saveDeviceToken(token);
        return token;
    }

    //Runs the main looper until the condition holds, while network and mail work goes on in the background
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    //Starts the screen of the app that the given one started, as Android would (system screens such as the permission request are passed over)
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            do {
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        });
        Intent intent = started[0];
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    //Draws the screen as it shows into a PNG file (needs @GraphicsMode(NATIVE))
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
