/*
 * Routes each request by path: the category list returns every category, the hot-video search
 * returns page p as videos (p − 1) × 5 to p × 5 − 1 in file order, the category search returns all
 * of one category's videos unpaged, a /pic/ path serves the named PNG if it exists, and anything
 * else gets 404. Each video takes its category's picture, and JSON answers are wrapped with status
 * 200.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the vrhouse API server (vrhouseapi.example), which can't be had here. It answers
 * the app's calls from stubs/videos.txt and serves the PNGs beside it as pictures; the app's URLs
 * reach it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=its port.
 * Run: java stubs/VrHouseApi.java [port], port 18080 by default.
 */
public class VrHouseApi {
    private static final String HOST = "http://vrhouseapi.example";
    private static final int PAGE_SIZE = 5;
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        new VrHouseApi(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /**
     * Reads stubs/videos.txt: "C uuid title picture" lines for categories and
     * "V videoUuid categoryUuid title intro updateTime" lines for videos, tab-separated.
     */
    public VrHouseApi(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs", "videos.txt"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("C")) {
                categories.add(fields);
            } else if (fields[0].equals("V")) {
                videos.add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = "&" + exchange.getRequestURI().getQuery() + "&";
        String json = null;
        if (path.equals("/api/videomnt/category/list")) {
            json = "[" + categories.stream()
                    .map(c -> "{\"uuid\":" + quote(c[1]) + ",\"title\":" + quote(c[2]) + ",\"picUrl\":" + quote(HOST + "/pic/" + c[3] + ".png") + "}")
                    .collect(Collectors.joining(",")) + "]";
        } else if (path.equals("/api/videomnt/hotvideo/search")) {
            int page = Integer.parseInt(param(query, "page"));
            json = videoList(videos.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE));
        } else if (path.equals("/api/videomnt/video/search")) {
            String categoryUuid = param(query, "categoryUuid");
            json = videoList(videos.stream().filter(v -> v[2].equals(categoryUuid)));
        }
        Path picture = Path.of("stubs", path.replaceFirst("^/pic/", ""));
        if (json != null) {
            send(exchange, 200, "application/json; charset=utf-8",
                    ("{\"status\":\"200\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/pic/\\w+\\.png") && Files.exists(picture)) {
            send(exchange, 200, "image/png", Files.readAllBytes(picture));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String videoList(Stream<String[]> selected) {
        return "{\"dataList\":[" + selected.map(v -> {
            String picture = categories.stream().filter(c -> c[1].equals(v[2])).findFirst().get()[3];
            StringBuilder video = new StringBuilder("{\"videoUuid\":" + quote(v[1]) + ",\"title\":" + quote(v[3])
                    + ",\"intro\":" + quote(v[4]) + ",\"updateTime\":" + quote(v[5])
                    + ",\"picUrl\":" + quote(HOST + "/pic/" + picture + ".png"));
            for (String quality : new String[]{"fhd", "hd", "sd", "ld"}) {
                video.append(",\"").append(quality).append("_url\":").append(quote(HOST + "/video/" + v[1] + "_" + quality + ".mp4"));
            }
            return video + "}";
        }).collect(Collectors.joining(",")) + "]}";
    }

    private static String param(String query, String name) {
        int start = query.indexOf("&" + name + "=") + name.length() + 2;
        return query.substring(start, query.indexOf('&', start));
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
