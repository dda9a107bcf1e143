/*
 * Stand-in for the app's store server (host apps.example), which can't be reached here. It pages
 * through the catalog in data/catalog.tsv, 10 apps a page, on the two list URLs that
 * RemoteAppFetcher asks, and serves the catalog's APK files (with Range: bytes=N- for downloads
 * that continue) and icon images. APK files go out in chunks at a bounded rate: the system
 * property appstore.rate, in bytes a second (32768 by default).
 */
package appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class AppStoreServer {
    public static final File DATA = new File("stubs/appstore/data");
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final List<String[]> catalog = new ArrayList<>();

    /** Starts the stand-in on 127.0.0.1 and the given port, 0 for any free one. */
    public AppStoreServer(int port) throws IOException {
        for (String line : Files.readAllLines(new File(DATA, "catalog.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                catalog.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GetApkListByTag.ashx", exchange -> list(exchange, "tag"));
        server.createContext("/GetApkListByCid.ashx", exchange -> list(exchange, "cid"));
        server.createContext("/apk/", this::file);
        server.createContext("/icon/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Scheme, host and port, the value for RemoteAppFetcher's rushrom.store property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange, String key) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String wanted = String.valueOf(query.get(key));
        int page;
        try {
            page = Integer.parseInt(String.valueOf(query.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<String[]> matches = new ArrayList<>();
        for (String[] app : catalog) {
            boolean match = key.equals("cid") ? app[1].equals(wanted) : ("," + app[2] + ",").contains("," + wanted + ",");
            if (match) {
                matches.add(app);
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        StringBuilder json = new StringBuilder();
        if (page < 1 || from >= matches.size()) {
            json.append("{\"hasData\":\"false\",\"appList\":[]}");
        } else {
            json.append("{\"hasData\":\"true\",\"appList\":[");
            for (int i = from; i < Math.min(from + PAGE_SIZE, matches.size()); i++) {
                String[] app = matches.get(i);
                double sizeKb = Math.round(new File(DATA, "apk/" + app[7]).length() * 10 / 1024.0) / 10.0;
                json.append(i > from ? "," : "")
                        .append("{\"id\":").append(app[0])
                        .append(",\"iconUrl\":\"").append(baseUrl()).append("/icon/").append(app[8])
                        .append("\",\"apkName\":\"").append(app[3])
                        .append("\",\"apkUrl\":\"").append(baseUrl()).append("/apk/").append(app[7])
                        .append("\",\"apkType\":\"").append(app[4])
                        .append("\",\"packName\":\"").append(app[5])
                        .append("\",\"version\":\"").append(app[6])
                        .append("\",\"apkSize\":").append(sizeKb).append('}');
            }
            json.append("]}");
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(DATA, path.substring(1));
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = file.length();
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            exchange.sendResponseHeaders(206, length - start);
        } else {
            exchange.sendResponseHeaders(200, length);
        }
        boolean apk = path.startsWith("/apk/");
        int chunk = apk ? Math.max(1, Integer.getInteger("appstore.rate", 32768) / 10) : 8192;
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[chunk];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
                if (apk) {
                    Thread.sleep(100);
                }
            }
        } catch (InterruptedException | IOException e) {
            // the client went away, as a paused download does
        }
    }

    public static void main(String[] args) throws IOException {
        AppStoreServer server = new AppStoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app store stand-in at " + server.baseUrl());
    }
}
