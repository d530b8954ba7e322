/*
 * Stand-in for the M-Task PHP backend (MTask/*.php, MTask2/*.php), which can't be had here.
 * This file: the HTTP server. It binds 127.0.0.1, routes on the path alone (a query string,
 * even an empty "?", is ignored for routing), answers every MTask/ and MTask2/ path the app
 * calls with the JSON computed by Api, and serves uploaded files under /MTask/uploads/.
 * Everything lives in memory while it runs; only uploads go to disk.
 *
 * Run: java -cp <classes> standin.Backend [port (default 8082)] [upload folder (default a temp dir)]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Backend {

    private static final String UPLOADS = "/MTask/uploads/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Api api;
    private final Set<String> outOfService = Collections.synchronizedSet(new HashSet<String>());

    private Backend(HttpServer server, ExecutorService executor, Api api) {
        this.server = server;
        this.executor = executor;
        this.api = api;
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port), keeping uploads in uploadDir. */
    public static Backend start(int port, File uploadDir) throws IOException {
        if (!uploadDir.isDirectory() && !uploadDir.mkdirs()) {
            throw new IOException("Cannot create " + uploadDir);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        final Backend backend = new Backend(server, executor, new Api(uploadDir));
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The administrator's part: (de)activates a user, which login.php reports as user.token "1" or "0". */
    public void setActive(String email, boolean active) {
        api.setActive(email, active);
    }

    /** The operator's part: requests to these paths (e.g. "MTask/sendSinglePush.php") get no answer, as from a server that is down; none given = all up again. */
    public void outOfService(String... paths) {
        outOfService.clear();
        for (String path : paths) {
            outOfService.add("/" + path);
        }
    }

    /** The pushes sendSinglePush.php recorded for one device token, oldest first (title, message, image). */
    public List<Map<String, String>> pushes(String token) {
        return api.pushes(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = path(exchange.getRequestURI());
        if (outOfService.contains(path)) {
            return; //no answer: the connection is dropped
        }
        if (path.startsWith(UPLOADS)) {
            serveUpload(exchange, path.substring(UPLOADS.length()));
            return;
        }
        Function<Request, Map<String, Object>> route = api.route(path);
        if (route == null) {
            send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request request = Request.read(exchange);
        String json;
        synchronized (api) {
            json = Json.write(route.apply(request));
        }
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The request's path as sent, slashes collapsed ("//MTask/x.php" would parse as a host). */
    private static String path(URI uri) {
        String path = uri.isAbsolute() ? uri.getRawPath() : uri.toString();
        int end = path.indexOf('?');
        return (end < 0 ? path : path.substring(0, end)).replaceAll("/+", "/");
    }

    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        File file = api.upload(name);
        if (file == null) {
            send(exchange, 404, "text/plain", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        File uploads = args.length > 1 ? new File(args[1])
                : Files.createTempDirectory("mtask-uploads").toFile();
        Backend backend = start(port, uploads);
        System.out.println("M-Task backend stand-in: http://127.0.0.1:" + backend.port()
                + "/ (uploads in " + uploads.getAbsolutePath() + ")");
    }
}
