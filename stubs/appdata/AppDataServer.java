// Stand-in for the maker's app-data server (Splash_Activity.dataUrl and insertUrl), which cannot be
// had: a small working replacement on the JDK's own HTTP server.
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers on 127.0.0.1, whatever the path:
 * GET answers with the data file, the app list {"data":[{"app_name","app_link","account_link","app_icon"},...]};
 * POST takes the form field "name", keeps it and answers {"success":1} ({"success":0} without it).
 * Start: java stubs/appdata/AppDataServer.java PORT DATA_FILE   (port 0 picks a free one)
 */
public class AppDataServer {

    private final HttpServer server;
    private final Path dataFile;
    private final List<String> names = new CopyOnWriteArrayList<>();

    public AppDataServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The names posted so far, oldest first. */
    public List<String> getNames() {
        return names;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Charset charset = StandardCharsets.UTF_8;
            if (contentType != null && contentType.contains("charset=")) {
                charset = Charset.forName(contentType.substring(contentType.indexOf("charset=") + 8).trim());
            }
            String name = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII), "name", charset);
            if (name != null) {
                names.add(name);
                System.out.println("name posted: " + name);
            }
            body = (name != null ? "{\"success\":1}" : "{\"success\":0}").getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(dataFile);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String formField(String form, String field, Charset charset) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), charset).equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), charset);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        AppDataServer server = new AppDataServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("app-data server on 127.0.0.1:" + server.getPort() + ", serving " + args[1]);
    }
}
