// Stand-in for the app's servers (app API, device API, sports-info API and logger API): a small
// HTTP server on the JDK HttpServer that answers from FanApi's in-memory state.
package fanserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Routes: app API under /api/ (device API /api/device/), sports info at
 * /resultats/xml/api/api_orange.php?action=..., images under /static/ and /api/photos/,
 * anything else goes to the logger. The session travels in the "token" header both ways.
 */
public class FanServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static FanApi api;

    /** A parsed request. */
    static class Req {
        String method, path, token;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Map<String, String> parts = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
    }

    /** A reply: JSON (with an optional session token) or raw bytes. */
    static class Res {
        int status = 200;
        JsonElement json;
        String token;
        byte[] raw;
        String type = "application/json; charset=utf-8";

        static Res of(JsonElement json) {
            Res r = new Res();
            r.json = json;
            return r;
        }

        static Res raw(byte[] bytes, String type) {
            Res r = new Res();
            r.raw = bytes;
            r.type = type;
            return r;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : null;
        int bound = start(port, data);
        System.out.println("fanserver listening on http://127.0.0.1:" + bound);
    }

    /** Starts on the port (0 = a free one) with the default data file; returns the bound port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        api = new FanApi(loadData(dataFile));
        server = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", FanServer::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Data file: the argument, else -Dfanserver.data, else stubs/server/data.json (repo root). */
    static JsonObject loadData(String dataFile) throws IOException {
        String path = dataFile != null ? dataFile : System.getProperty("fanserver.data", "stubs/server/data.json");
        File f = new File(path);
        if (!f.exists()) f = new File(new File(System.getProperty("user.dir")).getParentFile(), path);
        byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            res = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.of(FanApi.fail("INTERNAL_ERROR"));
            res.status = 500;
        }
        byte[] out;
        if (res.raw != null) {
            out = res.raw;
        } else {
            String host = ex.getRequestHeaders().getFirst("Host");
            out = GSON.toJson(res.json).replace("{server}", "http://" + (host == null ? "127.0.0.1" : host))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.token != null) ex.getResponseHeaders().set("token", res.token);
        ex.sendResponseHeaders(res.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
        }
        ex.close();
    }

    private static Res route(Req req) throws IOException {
        String p = req.path;
        if (p.startsWith("/static/")) return image(p);
        if (p.startsWith("/api/photos/")) {
            byte[] photo = api.photo(p.substring("/api/photos/".length()));
            return photo != null ? Res.raw(photo, "image/jpeg") : image(p);
        }
        if (p.endsWith("/api_orange.php")) return api.info(req);
        if (p.startsWith("/api/device/")) return api.device(p.substring("/api/device/".length()), req);
        if (p.startsWith("/api/")) return api.app(p.substring("/api/".length()), req);
        return api.log(req);
    }

    /** A plain coloured square for image paths found in the data file. */
    private static Res image(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return Res.raw(bo.toByteArray(), "image/png");
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        String tok = ex.getRequestHeaders().getFirst("token");
        r.token = tok != null && !tok.isEmpty() ? tok : null;
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        return r;
    }

    /** Splits a multipart/form-data body into text parts and file parts. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) r.files.put(name, content);
                else r.parts.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(key + "=")) return item.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
