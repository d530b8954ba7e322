package standin;

import java.util.UUID;

// Stand-in for Firebase Cloud Messaging, which can't be had here: it issues the device token
// that Play services would hand to the app. Pushes themselves are recorded by the backend stand-in.
public final class Fcm {

    private Fcm() {
    }

    public static String issueToken() {
        return "fcm-" + UUID.randomUUID();
    }
}
