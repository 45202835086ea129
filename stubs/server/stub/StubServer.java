// Stand-in for the SDK's server and the game's update server, which can't be had here: one small
// HTTP server on this machine (com.sun.net.httpserver), accounts in memory, each request logged,
// each answer computed from the request.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** The address the manifest's SOLSAVIO_DOMAIN names. */
    public static final String URL = "http://127.0.0.1:8931";

    private static StubServer running;

    /** Every request: its path, a space, its parameters. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The game version that version.json names. */
    public volatile String version = "6.5957.1";

    private final String appKey;
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, LinkedList<String>> history = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    private StubServer(String appKey) {
        this.appKey = appKey;
    }

    /** Starts the server once for this process; later calls give the running one. */
    public static synchronized StubServer start(String appKey) throws IOException {
        if (running == null) {
            StubServer stub = new StubServer(appKey);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8931), 0);
            server.createContext("/", stub::handle);
            server.start();
            running = stub;
        }
        return running;
    }

    public boolean requested(String path, String text) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(text));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(path + " " + p);
        System.out.println("server: " + path + " " + p);
        byte[] body;
        if (path.endsWith("/version.json")) {
            body = json("version", version);
        } else if (path.endsWith(".zip")) {
            body = zip(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
        } else if (!md5(p.get("time") + appKey).equals(p.get("sign"))) {
            body = json("ret", 0, "msg", "bad sign");
        } else {
            body = answer(path, p);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized byte[] answer(String path, Map<String, String> p) {
        String account = p.get("account");
        switch (path) {
            case "/getPrivateKey.php":
                return json("ret", 1, "pri_k2", md5(appKey + p.get("game_id") + p.get("udid")));
            case "/getCoinInfo.php":
                return json("ret", 1, "coin_name", "元宝", "exchange_rate", "10");
            case "/getHistoryAccount.php":
                List<Map<String, String>> data = new ArrayList<>();
                for (String name : history.getOrDefault(p.get("udid"), new LinkedList<>())) {
                    data.add(Collections.singletonMap("u", name));
                }
                return json("ret", 1, "data", data);
            case "/register.php":
                if (accounts.containsKey(account)) {
                    return json("ret", 0, "msg", "账号已存在");
                }
                register(account, p.get("password"));
                return json("ret", 1, "uid", accounts.get(account)[0], "uname", account);
            case "/login.php":
                String[] known = accounts.get(account);
                if (known == null || !known[1].equals(p.get("password"))) {
                    return json("ret", 0, "msg", "账号或密码错误");
                }
                LinkedList<String> names = history.computeIfAbsent(p.get("udid"), k -> new LinkedList<>());
                names.remove(account);
                names.addFirst(account);
                return json("ret", 1, "uid", known[0], "uname", account, "token", md5(known[0] + p.get("time") + appKey));
            case "/logout.php":
            case "/upData.php":
            case "/upSDKBehavior.php":
                return json("ret", 1);
            case "/payOrder.php":
                String order = "SV" + ids.incrementAndGet();
                return json("ret", 1, "order_id", order,
                        "order_info", "out_trade_no=" + order + "&total_fee=" + p.get("amount") + "&subject=" + p.get("product_name"),
                        "tn", order.substring(2), "partnerid", "1900000109", "prepayid", "wx" + order,
                        "noncestr", md5(order), "timestamp", p.get("time"), "package", "Sign=WXPay",
                        "sign", md5(order + p.get("amount") + appKey));
            case "/getReport.php":
                return json("ret", 1, "url", URL + "/report?order_id=" + p.get("order_id") + "&pay_amount=" + p.get("pay_amount"));
            case "/getVirtualReport.php":
                return json("ret", 1, "url", URL + "/report?time=" + p.get("time"));
            default:
                return null;
        }
    }

    /** Makes an account, as /register.php does. */
    public synchronized void register(String account, String password) {
        accounts.put(account, new String[]{String.valueOf(ids.incrementAndGet()), password});
    }

    private static byte[] json(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(map).getBytes(StandardCharsets.UTF_8);
    }

    /** The game's resources of that version: an index page and a file naming the version. */
    private static byte[] zip(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html><body>game " + version + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
