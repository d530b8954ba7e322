// Stand-in for the app's SMTP server (mail.company.example, implicit TLS on port 465, login required),
// which can't be had here: GreenMail 1.6.15 serving SMTPS on 127.0.0.1 with authentication disabled
// (any login is accepted). Every received message is written at once, raw MIME, to <folder>/0001.eml,
// 0002.eml, ... in arrival order. The server's certificate is GreenMail's own; the sending JVM trusts it
// through -Djavax.net.ssl.trustStore=<greenmail.p12 from the greenmail jar> -Djavax.net.ssl.trustStorePassword=changeit
// Usage: java -cp <greenmail, jakarta.mail, jakarta.activation, slf4j-api jars>:<classes> standin.MailServer [port] [folder] [host, default 127.0.0.1]
package standin;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.mail.MailAddress;
import com.icegreen.greenmail.mail.MovingMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.user.MessageDeliveryHandler;
import com.icegreen.greenmail.user.UserException;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.mail.MessagingException;

public class MailServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 465;
        final File folder = new File(args.length > 1 ? args[1] : "mail");
        String host = args.length > 2 ? args[2] : "127.0.0.1";
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("cannot create " + folder);
        }

        ServerSetup setup = new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTPS);
        setup.setServerStartupTimeout(30000); // a loaded machine needs more than the 2 s default
        GreenMail greenMail = new GreenMail(setup)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        try {
            greenMail.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
            System.exit(1); // GreenMail's own threads would keep a server that never started alive
        }

        // GreenMail delivers one SMTP message once per recipient: write it on its first delivery only.
        UserManager users = greenMail.getUserManager();
        final MessageDeliveryHandler delivery = users.getMessageDeliveryHandler();
        users.setMessageDeliveryHandler(new MessageDeliveryHandler() {
            private MovingMessage last;
            private int count;

            @Override
            public synchronized GreenMailUser handle(MovingMessage msg, MailAddress to)
                    throws MessagingException, UserException {
                if (msg != last) {
                    last = msg;
                    File file = new File(folder, String.format("%04d.eml", ++count));
                    File part = new File(folder, file.getName() + ".part");
                    try (OutputStream out = new FileOutputStream(part)) {
                        msg.getMessage().writeTo(out);
                    } catch (IOException e) {
                        throw new MessagingException("cannot write " + part, e);
                    }
                    if (!part.renameTo(file)) {
                        throw new MessagingException("cannot rename " + part + " to " + file);
                    }
                    System.out.println("mail stand-in wrote " + file);
                }
                return delivery.handle(msg, to);
            }
        });

        System.out.println("mail stand-in ready on " + host + ":" + port);
        Thread.currentThread().join(); // runs until killed
    }
}
