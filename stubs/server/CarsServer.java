// Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
// the paths of utils/URLString (form posts → {"code":…,"msg":"…","data":…}) from the in-memory
// Store, and serves the placeholder pictures under /Public/images/ and the plain HTML pages.
// The codes that CHECKCODE / FORGETPWD issue are printed to System.out (it stands in for the SMS
// gateway) and can be read with issuedCode(phone).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CarsServer {
    /** The JSON paths of URLString that the app calls (the last part names the action). */
    private static final String[] ROUTES = {
            "/Template/register/act/logonin", "/Template/register/act/checkcode", "/Template/register/act/register",
            "/Template/register/act/forgetpwd", "/Template/register/act/forgetpwdpost",
            "/Shop/slist/act/sindex", "/Shop/slist/act/shopmenu", "/Shop/slist/act/shopmenus", "/Shop/slist/act/shoplist",
            "/Shop/slist/act/hotcla", "/Shop/slist/act/shopmsg", "/Shop/slist/act/pingshop",
            "/Shop/slist/act/gwcadd", "/Shop/slist/act/gwclist", "/Shop/slist/act/gwcedit", "/Shop/slist/act/gwcdel",
            "/Shop/slist/act/mainpay", "/Shop/slist/act/orderxian", "/Shop/slist/act/orderset", "/Shop/slist/act/orderlist",
            "/Shop/slist/act/ordernum", "/Shop/slist/act/ordersets", "/Shop/slist/act/orderdel", "/Shop/slist/act/shopshouh",
            "/Shop/slist/act/shopevals", "/Shop/slist/act/leave", "/Singer/leavepost",
            "/Register/register/act/addrlist", "/Register/register/act/setaddr", "/Register/register/act/addaddr",
            "/Register/register/act/editaddr", "/Register/register/act/editaddrpost", "/Register/register/act/deladdr",
            "/Register/register/act/collectadd", "/Register/register/act/collectdels", "/Register/register/act/collectlist",
            "/Register/register/act/collectdel",
            // HTML pages
            "/Shop/slist/act/shares", "/Singer/artsinger", "/Public/page/goods", "/Public/page/banner", "/Public/page/wuliu",
    };
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File seed;
    private volatile Store store;
    private final File images;

    private CarsServer(int port) throws IOException {
        seed = new File(System.getProperty("cars.seed", "stubs/server/seed.json"));
        store = Store.load(seed);
        images = new File(seed.getAbsoluteFile().getParentFile(), "images");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from the seed file; port 0 picks a free port. */
    public static CarsServer start(int port) {
        try {
            return new CarsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Drops every change and starts again from the seed file. */
    public synchronized void reset() {
        store = Store.load(seed);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code CHECKCODE / FORGETPWD issued for this phone, or null. */
    public String issuedCode(String phone) {
        return store.code(phone);
    }

    public static void main(String[] args) {
        CarsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Public/images/")) {
                String name = path.substring("/Public/images/".length());
                File f = new File(images, name);
                if (name.contains("/") || name.contains("..") || !f.isFile()) f = new File(images, "default.png");
                send(ex, 200, "image/png", read(new FileInputStream(f)));
                return;
            }
            String route = null;
            for (String r : ROUTES) if (path.equals(r) || path.startsWith(r + "/")) route = r;
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(Store.r(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            String[] rest = path.substring(route.length()).split("/"); // 路径里的参数，如 /id/5
            for (int i = 1; i + 1 < rest.length; i += 2) p.put(rest[i], URLDecoder.decode(rest[i + 1], "UTF-8"));
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            String act = route.substring(route.lastIndexOf('/') + 1);
            if (route.startsWith("/Public/page/") || act.equals("shares") || act.equals("artsinger")) {
                String html = store.page(act, route.startsWith("/Public/page/") ? (rest.length > 1 ? rest[1] : null) : p.get("id"), base);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(store.api(act, p, base)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Store.r(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
