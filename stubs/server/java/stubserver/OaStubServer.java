/*
 * Stand-in for the OA web service (ASMX methods under /MobileService/HYAPPService.asmx/), which
 * can't be had here. A small working replacement on the JDK's HTTP server: it answers GET (query)
 * and POST (form) at /MobileService/HYAPPService.asmx/<Method> the way an ASMX service does, an
 * XML <string> wrapping the reply text, and serves files under /Resource/. State lives in memory
 * (Store), seeded at start from the data files in stubs/server/data; every reply is computed from
 * that state and the request. Each area of the app registers its methods from its own class.
 *
 * Start in-process: new OaStubServer(0).start() (127.0.0.1, any free port; url() gives the
 * "127.0.0.1:PORT" the app's url setting takes). Stand alone: main with a port argument.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OaStubServer {

    /** One ASMX method: the request's parameters in, the reply out (a String, Boolean or JSON value). */
    public interface Method {
        Object call(Map<String, String> p) throws Exception;
    }

    public static final String SERVICE = "/MobileService/HYAPPService.asmx/";

    /** Folder of the seed data (data/) and the served files (files/, under /Resource/). */
    public static File home() {
        return new File(System.getProperty("stubserver.home", "stubs/server"));
    }

    public final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public OaStubServer(int port) throws IOException {
        store = new Store(new File(home(), "data"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext(SERVICE, this::service);
        http.createContext("/Resource/", this::resource);
        // Each area of the app adds its methods here.
        UserMethods.register(this);
        AccountMethods.register(this);
        OfficeMethods.register(this);
        ContactMethods.register(this);
        FormMethods.register(this);
        ProcessMethods.register(this);
        TaskMethods.register(this);
        NewsMethods.register(this);
        MeetingMethods.register(this);
    }

    public void method(String name, Method m) {
        methods.put(name, m);
    }

    public OaStubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's url setting takes. */
    public String url() {
        return "127.0.0.1:" + port();
    }

    /** Stores a file that is then served at path (which starts with /Resource/). */
    public void putFile(String path, byte[] data) {
        uploads.put(path, data);
    }

    /** A file served at path: one stored by putFile, else one under files/. Null if none. */
    public byte[] file(String path) throws IOException {
        byte[] data = uploads.get(path);
        if (data != null) {
            return data;
        }
        File f = new File(new File(home(), "files"), path.substring("/Resource/".length()));
        return f.isFile() && !path.contains("..") ? Files.readAllBytes(f.toPath()) : null;
    }

    private void service(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(SERVICE.length());
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        Method m = methods.get(name);
        if (m == null) {
            send(ex, 500, "text/plain", ("Unknown web method " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object reply;
        try {
            synchronized (store) {
                reply = m.call(params);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void resource(HttpExchange ex) throws IOException {
        byte[] data = file(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        OaStubServer server = new OaStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("OA stub server at http://" + server.url() + SERVICE);
    }
}
