/*
 * Stand-in for the app's back-end (the "ylcloud" server, which can't be had here).
 * A small HTTP server (the JDK's com.sun.net.httpserver and Gson) with in-memory tables seeded
 * from seed.json beside this file. It answers the paths the app calls under both /ylcloud/ and
 * /cloud/, with GET query and POST form or multipart parameters alike; uploaded files are kept
 * and served under /images/ (beside the seed's own images in images/). Answers are {"code":"101","msg":...,"data":...}, "101" success.
 * seed.json holds the shared tables; each feature may add tables (or rows) in a seed-NAME.json.
 * Routes are added per feature, in one XxxRoutes class each, with route(name, handler).
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StubServer {

    /** One request's parameters, and the files it uploaded (part name to stored file names, comma separated). */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        Map<String, Object> handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().create();

    /** Tables by name: each a list of rows. */
    public final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, Handler> routes = new HashMap<>();
    private final File images;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        tables = new LinkedHashMap<>();
        File[] seeds = dir().listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> t = GSON.fromJson(r,
                        new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                        }.getType());
                t.forEach((name, rows) -> table(name).addAll(rows));
            }
        }
        CommonRoutes.add(this);
        EntryRoutes.add(this);
        DoorRoutes.add(this);
        PropertyRoutes.add(this);
        MeRoutes.add(this);
        HouseRoutes.add(this);
        SmartHomeRoutes.add(this);
        ShopRoutes.add(this);
        images = Files.createTempDirectory("stub-images").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The folder of this stand-in (stubs/server/stubserver), from the project's root. */
    static File dir() {
        File d = new File("stubs/server/stubserver");
        return d.isDirectory() ? d : new File(System.getProperty("user.dir"), "stubs/server/stubserver");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The rows of a table that match. */
    public List<Map<String, Object>> rows(String name, Predicate<Map<String, Object>> match) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (match.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose column equals the value (compared as text), or null. */
    public Map<String, Object> row(String name, String column, Object value) {
        List<Map<String, Object>> found = rows(name, r -> eq(r.get(column), value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row with the next free RID and returns it. */
    public Map<String, Object> insert(String name, Map<String, Object> row) {
        long max = 0;
        for (Map<String, Object> r : table(name)) {
            if (r.get("RID") != null) {
                max = Math.max(max, Long.parseLong(str(r.get("RID"))));
            }
        }
        row.put("RID", max + 1);
        table(name).add(row);
        return row;
    }

    /** A value as the app sends it: numbers without ".0", null as "". */
    public static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    public static boolean eq(Object a, Object b) {
        return str(a).equals(str(b));
    }

    public static Map<String, Object> answer(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return answer("101", "成功", data);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                String name = new File(path.substring(8)).getName();
                File f = new File(images, name);
                if (!f.isFile()) {
                    f = new File(dir(), "images/" + name);
                }
                if (f.isFile()) {
                    send(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
                } else {
                    send(ex, 404, new byte[0], "text/plain");
                }
                return;
            }
            String name = path.replaceFirst("^/(ylcloud|cloud)/", "");
            Handler h = routes.get(name);
            if (h == null) {
                send(ex, 404, ("no route " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Req req = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            readBody(ex, req);
            Map<String, Object> out;
            synchronized (this) {
                out = h.handle(req);
            }
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary.getBytes(StandardCharsets.ISO_8859_1), req);
        }
    }

    /** Splits a multipart body: text parts become params, file parts are stored under /images/. */
    private void parseMultipart(byte[] body, byte[] boundary, Req req) throws IOException {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = System.nanoTime() + "_" + new File(fileName).getName();
                Files.write(new File(images, stored).toPath(), content);
                req.files.merge(name, stored, (a, b) -> a + "," + b);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 2;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + " (start the app with -Dserver=http://127.0.0.1:" + s.port() + ")");
    }
}
