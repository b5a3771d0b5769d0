// Part of the stand-in for the app's server (the real one cannot be had): the frame and router.
package nova.iguide.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * A small working stand-in for the app's server: JDK HttpServer + Gson, bound to the loopback
 * address on a given port (0 = a free one). Every reply is computed from the data files under
 * stubs/server/data (read relative to the working directory, which is the project root in Maven
 * runs; the system property iguide.server.data may name another directory) and from per-user state
 * kept in memory.
 *
 * <p>Adding an area (the contract):
 * <ol>
 * <li>Write one class in this package, e.g. {@code OnDemandArea}, with
 *     {@code static void register(StandInServer s)} that calls {@code s.on(path, handler)} once per
 *     path. Paths are matched case-insensitively, with or without a trailing slash; a path ending in
 *     "/*" matches everything below it. A handler gets a {@link Req} (query and form/multipart
 *     parameters merged, names case-insensitive) and returns the reply object, which is written as
 *     JSON ({@code application/json; charset=utf-8}); return a {@link Reply} for other bodies.</li>
 * <li>Add {@code YourArea::register} to {@link #AREAS} below (one line).</li>
 * <li>Put its data in stubs/server/data/your-area.json and read it with {@link #data(String)}.
 *     Shared state: {@link #tv()} (channels, shows, actors, airings laid on real dates) and
 *     {@link #users()} (accounts, tokens, favourites, reminders, settings, inbox). Items of your own
 *     kind (e.g. "ondemand") become favourites/reminders by {@code users().kind(name, describer)}.</li>
 * <li>Errors: throw {@link Fail} (status + text); it is sent as {@code {"error": text}}, the shape
 *     VolleyErrorHelper shows for 401/404/422. {@link Req#user()} throws the 401 "must log in"
 *     reply when the token is missing or unknown. Build JSON with {@link #obj(Object...)}, lists
 *     with java.util.List; booleans stay true/false, times are Unix seconds.</li>
 * <li>List each new path in stubs/server/README-paths.md.</li>
 * </ol>
 */
public final class StandInServer {

    /** Every area's register method; add yours here. */
    private static final List<Consumer<StandInServer>> AREAS = Arrays.<Consumer<StandInServer>>asList(
            GuideArea::register,
            OnDemandArea::register,
            SearchArea::register,
            ContestArea::register,
            AccountArea::register,
            UserArea::register,
            SpecialsArea::register,
            HomeArea::register);

    /** A path's handler: computes the reply from the request. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply other than JSON (images), or JSON with a status of its own. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A failed request: sent as {"error": message} with the status. */
    public static final class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request as the handlers see it. */
    public final class Req {
        public final String method;
        public final String path;
        /** Query, form and multipart text parameters; names case-insensitive. */
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Multipart file parts by name. */
        public final Map<String, Part> files = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public long longParam(String name, long fallback) {
            try {
                return Long.parseLong(p(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The {language} parameter: 2 = English, anything else Greek (1). */
        public int lang() {
            return "2".equals(p("language").trim()) ? 2 : 1;
        }

        /** Picks the text for the request's language. */
        public String t(String el, String en) {
            return lang() == 2 ? en : el;
        }

        /** The logged-in user named by accessToken, or null. */
        public Users.User userOrNull() {
            return users().byToken(p("accessToken"));
        }

        /** The logged-in user; without a valid token the 401 "must log in" reply. */
        public Users.User user() {
            Users.User u = userOrNull();
            if (u == null) {
                throw new Fail(401, t("Πρέπει να συνδεθείτε για να συνεχίσετε.", "You must log in to continue."));
            }
            return u;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Path dataDir;
    private final Tv tv;
    private final Users users;

    private StandInServer(int port) throws IOException {
        String dir = System.getProperty("iguide.server.data");
        dataDir = Paths.get(dir != null ? dir : "stubs/server/data");
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        tv = new Tv(this);
        users = new Users(this);
        for (Consumer<StandInServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static StandInServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** http://127.0.0.1:PORT (the loopback address as bound). */
    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        String host = a.getAddress().getHostAddress();
        if (a.getAddress() instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + a.getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    public Tv tv() {
        return tv;
    }

    public Users users() {
        return users;
    }

    /** Adds a path (see the contract above). */
    public void on(String path, Handler h) {
        String key = key(path);
        if (key.endsWith("/*")) {
            prefixes.put(key.substring(0, key.length() - 1), h);
        } else {
            exact.put(key, h);
        }
    }

    /** A data file stubs/server/data/NAME.json, parsed. */
    public JsonObject data(String name) {
        Path file = dataDir.resolve(name + ".json");
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath(), e);
        }
    }

    /** An absolute URL on this server for a path such as /img/x.png ("" stays ""; URLs stay). */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return baseUrl() + path;
    }

    /**
     * A top-carousel page (TopCarousel) of a data item: type 1 plays the item's "video", 2 its
     * "live_streaming" address, 0 (neither) shows the image alone.
     */
    public Map<String, Object> carousel(long id, String image, JsonObject item) {
        String video = item.has("video") ? url(item.get("video").getAsString()) : "";
        String stream = item.has("live_streaming") ? url(item.get("live_streaming").getAsString()) : "";
        return obj("admanUrl", "", "carousel_id", id, "image", url(image), "live_streaming", stream,
                "type", !video.isEmpty() ? 1 : stream.isEmpty() ? 0 : 2, "video", video);
    }

    /** A JSON object from alternating keys and values, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String key(String path) {
        String k = path.toLowerCase(Locale.ROOT);
        while (k.length() > 1 && k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        return k;
    }

    private Handler find(String path) {
        String k = key(path);
        Handler h = exact.get(k);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (k.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0 && !type.startsWith("application/json")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            Handler h = find(decode(r.path));
            if (h == null) {
                throw new Fail(404, "No such path: " + r.path);
            }
            Object result;
            synchronized (this) {
                result = h.handle(r);
            }
            reply = result instanceof Reply ? (Reply) result : json(200, result);
        } catch (Fail f) {
            reply = json(f.status, obj("error", f.getMessage()));
        } catch (Exception e) {
            reply = json(500, obj("error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Parses JSON text (for tests and tools). */
    public static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    /** URL-decodes once (UTF-8); text that is not valid %-encoding stays as it is. */
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(name, value);
        }
    }

    /** multipart/form-data: text parts become parameters, file parts go to Req.files. */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Fail(422, "multipart body without boundary");
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, new Part(fileName, content));
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String attr) {
        String lower = headers.toLowerCase(Locale.ROOT);
        int i = lower.indexOf("; " + attr + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + attr.length() + 4;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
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
}
