package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's API server (http://api.sportsapp.example/api/..., h5 pages under /html/).
 * It answers each request from files in a data folder, so the data is input that whoever runs it writes:
 * for path /api/a/b/7 it sends the file a/b/7.json, else a/b.json, else a.json (the longest match), as the
 * "data" of the envelope {"status":200,"info":"ok","data":...}. A file named *.envelope.json is sent as the
 * whole answer instead, which is how an error envelope ({"status":-200,"msg":"..."}) is given. Pages under
 * /html/ come from the folder's html/ files; any other path outside /api/ that names a file in the folder (the
 * update APK that the version answer's apkUrl names) gets that file's bytes. Every request is recorded (method, path,
 * headers, body).
 */
public class ApiServer {

    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Recorded(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final Path dataDir;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public ApiServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path (without the query) ends with the given text. */
    public List<Recorded> requestsTo(String pathEnd) {
        List<Recorded> found = new ArrayList<>();
        for (Recorded r : requests()) {
            String p = r.path.contains("?") ? r.path.substring(0, r.path.indexOf('?')) : r.path;
            if (p.endsWith(pathEnd)) found.add(r);
        }
        return found;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String fullPath = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        byte[] body = readAll(exchange.getRequestBody());
        requests.add(new Recorded(exchange.getRequestMethod(), query == null ? fullPath : fullPath + "?" + query, headers, body));

        int code = 200;
        String type = "application/json; charset=utf-8";
        String answer = null;
        byte[] out = null;
        Path file = dataDir.resolve(fullPath.substring(1));
        if (fullPath.startsWith("/html/")) {
            if (Files.isRegularFile(file)) {
                answer = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            } else {
                answer = "<html><body>" + fullPath + "</body></html>";
            }
            type = "text/html; charset=utf-8";
        } else if (!fullPath.startsWith("/api/") && Files.isRegularFile(file)) {
            out = Files.readAllBytes(file);
            type = "application/octet-stream";
        } else {
            String path = fullPath.startsWith("/api/") ? fullPath.substring(5) : fullPath.substring(1);
            answer = answerFor(path);
            if (answer == null) {
                code = 404;
                answer = "{\"status\":404,\"msg\":\"no data for " + path + "\"}";
            }
        }
        if (out == null) out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answerFor(String path) throws IOException {
        String p = path.replaceAll("/+$", "");
        while (!p.isEmpty()) {
            Path envelope = dataDir.resolve(p + ".envelope.json");
            if (Files.isRegularFile(envelope)) return read(envelope);
            Path data = dataDir.resolve(p + ".json");
            if (Files.isRegularFile(data)) {
                return "{\"status\":200,\"info\":\"ok\",\"data\":" + read(data) + "}";
            }
            int cut = p.lastIndexOf('/');
            p = cut < 0 ? "" : p.substring(0, cut);
        }
        return null;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
