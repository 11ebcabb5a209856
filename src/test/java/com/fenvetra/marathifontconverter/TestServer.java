package com.fenvetra.marathifontconverter;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tests' in-process server, at the address the pom gives the app (fontconverter.server): answers each
 * endpoint with the body that a test sets, and keeps every request ("path?query body") it received.
 */
public class TestServer {
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    static {
        try {
            URI base = URI.create(System.getProperty("fontconverter.server"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
            server.createContext("/", ex -> {
                String path = ex.getRequestURI().getPath();
                String endpoint = path.substring(path.lastIndexOf('/') + 1);
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                requests.add(endpoint + "?" + ex.getRequestURI().getRawQuery() + " " + body.toString("UTF-8"));
                String reply = replies.get(endpoint);
                byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clears the replies and the requests kept. */
    public static void reset() {
        replies.clear();
        requests.clear();
    }

    /** Runs the main looper for the given time, so that replies (posted to it, as on a device) arrive. */
    public static void run(long millis) throws InterruptedException {
        AppStart.run(millis);
    }

    /** The requests received for one endpoint. */
    public static List<String> received(String endpoint) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String r : requests) if (r.startsWith(endpoint + "?")) found.add(r);
        return found;
    }
}
