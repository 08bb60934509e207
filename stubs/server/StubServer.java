package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Stands for the app's backend (net/HttpUrl's BaseURL) and for the handwriting-recognition host that
 * FiftyApiFactory calls: a plain JDK HTTP server on 127.0.0.1 that answers the app's Retrofit calls
 * from the data files in stubs/server/data and from the state its parts keep in memory. Each part of
 * the app registers its paths in its own class (see README.md).
 */
public final class StubServer {
    /** The app's base URL (read once by net/HttpUrl.BaseURL). */
    public static final String PROPERTY = "velridex.server";
    /** The recognition host of FiftyApiFactory (read once there). */
    public static final String RECOGNITION_PROPERTY = "velridex.recognition";
    /** The recording upload host of the scene player (host:port/path, read by ui/scene/detail/SceneLearningActivity). */
    public static final String UPLOAD_PROPERTY = "velridex.upload";
    /** Where the data files are; default stubs/server/data under the working directory. */
    public static final String DATA_PROPERTY = "velridex.server.data";
    public static final Gson GSON = new Gson();

    /** The parts of the backend, one line each. */
    private static final List<Supplier<Part>> PARTS = List.of(
            () -> StubServer::media,
            Recognition::new,
            FiftyTones::new,
            Course::new,
            Start::new,
            My::new,
            ForeignLogin::new,
            NetSchool::new,
            Community::new,
            DubSongScene::new);

    /** One part of the backend: its paths, its data and its state (a new instance on each reset). */
    public interface Part {
        void register(Map<String, Handler> routes);
    }

    /**
     * Computes the answer to one request: an object Gson writes as JSON, or raw bytes. An
     * IllegalArgumentException (bad parameter, unknown id) becomes the error answer fail(400, its
     * message), which the app shows as a message.
     */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM and points the app at it through the two properties. When
     * {@link #PROPERTY} is already set (the server runs in another class loader, or another server
     * was named on the command line), nothing is started. Returns the base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null && System.getProperty(PROPERTY) == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> { // one request at a time: the parts' state needs no locks
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty(RECOGNITION_PROPERTY, base + Recognition.PREFIX);
            System.setProperty(UPLOAD_PROPERTY, base.substring("http://".length()) + DubSongScene.UPLOAD);
            System.setProperty(PROPERTY, base);
        }
        return System.getProperty(PROPERTY);
    }

    /** Forgets all state: every part starts again from its data files. */
    public static synchronized void reset() {
        Map<String, Handler> fresh = new HashMap<>();
        for (Supplier<Part> part : PARTS) part.get().register(fresh);
        routes.clear();
        routes.putAll(fresh);
    }

    /** Runs the server alone until the process is stopped; prints the base URL to give the app. */
    public static void main(String[] args) throws IOException {
        System.out.println("stub server at " + start() + "  (-D" + PROPERTY + "=<that URL>)");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        int slash = request.path.lastIndexOf('/');
        Handler handler = routes.getOrDefault(request.path, routes.get(request.path.substring(0, slash + 1)));
        Object answer;
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                answer = fail(404, "no such path: " + request.path);
                System.err.println("stub server: no handler for " + request.method + " " + request.path);
            } else {
                answer = handler.handle(request);
            }
        } catch (IllegalArgumentException | JsonParseException e) {
            answer = fail(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    // ---- helpers for the parts ----

    /** The envelope every bean of the app parses: msg "success", code 200 and the data. */
    public static Map<String, Object> ok(Object data) {
        return obj("msg", "success", "code", 200, "data", data);
    }

    /** An answer the app shows as an error: its msg is the message. */
    public static Map<String, Object> fail(int code, String msg) {
        return obj("msg", msg, "code", code);
    }

    /** A JSON object from name, value pairs (kept in order; null values are left out). */
    public static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) map.put((String) nameValues[i], nameValues[i + 1]);
        return map;
    }

    /** Reads a data file of stubs/server/data as the given type (a class or a TypeToken's type). */
    public static <T> T data(String file, Type type) {
        Path dir = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
        try {
            return GSON.fromJson(Files.readString(dir.resolve(file)), type);
        } catch (IOException e) {
            throw new IllegalStateException("stub server data file missing: " + dir.resolve(file).toAbsolutePath(), e);
        }
    }

    /** The address of a file this server hands out (see media/), for URLs in answers. */
    public static String url(String path) {
        return System.getProperty(PROPERTY) + path;
    }

    /** Registers media/: any name answers a short silent WAV (the app's sounds and audio URLs). */
    static void media(Map<String, Handler> routes) {
        routes.put("media/", request -> {
            int samples = 1600; // 0.2 s at 8 kHz, 8-bit mono
            ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                    .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
            while (wav.hasRemaining()) wav.put((byte) 128);
            return wav.array();
        });
    }

    /** One request: method, path (no leading slash), query and form parameters, body text, headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        /** The body as sent (for binary parts such as uploaded files). */
        public final byte[] bytes;
        public final Map<String, String> params = new HashMap<>();
        public final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            body = new String(bytes, StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
        }

        private void parse(String pairs) {
            if (pairs == null || pairs.isEmpty()) return;
            for (String pair : pairs.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /** A required int parameter (missing or not a number: the answer is an error with code 400). */
        public int intParam(String name) {
            String value = params.get(name);
            if (value == null) throw new IllegalArgumentException(name + " missing");
            return Integer.parseInt(value);
        }

        /** The JSON body as the given type (a class or a TypeToken's type). */
        public <T> T body(Type type) {
            T value = GSON.fromJson(body, type);
            if (value == null) throw new IllegalArgumentException("body missing");
            return value;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }
}
