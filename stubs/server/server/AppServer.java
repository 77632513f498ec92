package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server: answers the endpoints the app posts to (check_version_code,
 * app_list, package_report) and serves the app icons, on 127.0.0.1, from dataDir/apps.json and
 * dataDir/icons/. Used by tests and the start launcher only.
 */
public class AppServer {
    private static final Pattern VERSION_CODE = Pattern.compile("\"version_code\"\\s*:\\s*(\\d+)\\s*,?");
    private static final Pattern ICON = Pattern.compile("\"icon\"\\s*:\\s*\"([^\"]*)\"");

    /**
     * The newest version code that check_version_code reports; from the data file, a test may
     * change it.
     */
    public int versionCode;
    private final Path dataDir;
    private final String appList;
    private final HttpServer server;

    public AppServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // apps.json is the app_list reply plus a leading "version_code" entry, with icons as
        // file names; plain text substitution turns one into the other.
        String data = Files.readString(dataDir.resolve("apps.json"));
        Matcher version = VERSION_CODE.matcher(data);
        if (!version.find())
            throw new IOException("no version_code in apps.json");
        versionCode = Integer.parseInt(version.group(1));
        String lists = data.substring(0, version.start()) + data.substring(version.end());
        appList = ICON.matcher(lists).replaceAll(Matcher.quoteReplacement("\"icon\": \"" + base + "icons/") + "$1\"");

        server.createContext("/check_version_code", exchange ->
                reply(exchange, 200, "application/json", "{\"version_code\": " + versionCode + "}"));
        server.createContext("/app_list", exchange -> reply(exchange, 200, "application/json", appList));
        server.createContext("/package_report", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, "text/plain; charset=utf-8", "OK " + form.get("from_package_name") + " -> " + form.get("to_package_name"));
        });
        server.createContext("/icons/", this::serveIcon);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The port of a URL such as the app's server_url setting.
     */
    public static int portOf(String url) {
        return URI.create(url).getPort();
    }

    private void serveIcon(HttpExchange exchange) throws IOException {
        String name = Path.of(exchange.getRequestURI().getPath()).getFileName().toString();
        Path icon = dataDir.resolve("icons").resolve(name);
        if (!Files.isRegularFile(icon)) {
            reply(exchange, 404, "text/plain", "not found");
            return;
        }
        reply(exchange, 200, "image/png", Files.readAllBytes(icon));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
