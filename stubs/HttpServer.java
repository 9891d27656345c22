// Stands in for the app's upgrade web server: answers the upgrade check (GET /upgrade?<device
// info>, as AppUtils.downloadUpgradeFile asks) with the XML description AppUtils.parseUpgradeConfig
// reads, built from stubs/upgrade.txt (read on each request), and serves the install package the
// description's url names (GET /download/...).

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

final class HttpServer {
    /** Serves on 127.0.0.1:port (0 = any free port); returns the port. */
    static int start(int port, Path data) throws IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upgrade", ex -> {
            Map<String, String> d = read(data);
            String host = ex.getRequestHeaders().getFirst("Host");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<upgrade>\n");
            for (Map.Entry<String, String> e : d.entrySet()) {
                if (e.getKey().equals("apksize")) continue;
                String v = e.getKey().equals("url") ? "http://" + host + e.getValue() : e.getValue();
                xml.append("<").append(e.getKey()).append(">").append(v).append("</").append(e.getKey()).append(">\n");
            }
            System.out.println("http: upgrade check " + ex.getRequestURI().getRawQuery());
            reply(ex, "text/xml; charset=utf-8", xml.append("</upgrade>\n").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/download/", ex -> {
            byte[] apk = new byte[Integer.parseInt(read(data).getOrDefault("apksize", "0"))];
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
            System.out.println("http: download " + ex.getRequestURI().getPath() + " (" + apk.length + " bytes)");
            reply(ex, "application/vnd.android.package-archive", apk);
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** Lines "tag|value" (the value may hold '|'); '#' starts a comment. */
    static Map<String, String> read(Path data) throws IOException {
        Map<String, String> d = new LinkedHashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            int bar = line.indexOf('|');
            if (!line.startsWith("#") && bar > 0) d.put(line.substring(0, bar).trim(), line.substring(bar + 1).trim());
        }
        return d;
    }

    static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
