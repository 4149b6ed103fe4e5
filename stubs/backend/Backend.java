package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video backend that the Firebase value "url" names, which can't be had here.
 * It serves the videos of videos.tsv on 127.0.0.1: dol.php?x=WORDS&page=N (the videos whose title
 * holds every word, PAGE a page), dol1.php (the first page of the most watched), vid.php?x=ID (one
 * video), vid1.php?x=ID1,ID2, (those videos in that order) and thumb.png. Run it with the port in
 * the setting backend.port.
 */
public class Backend {

    static final int PAGE = 5;
    static final List<String[]> videos = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("backend.port", 8080));
    }

    /** Starts the server on port (0 for a free one) and returns it; getAddress() tells the port. */
    public static HttpServer start(int port) throws IOException {
        videos.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Backend.class.getResourceAsStream("videos.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("#")) videos.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::serve);
        server.start();
        return server;
    }

    static void serve(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String x = query.getOrDefault("x", "");
        StringBuilder page = new StringBuilder("<html><body>");
        switch (exchange.getRequestURI().getPath()) {
            case "/dol.php":
                List<String> words = Arrays.asList(x.toLowerCase().trim().split("\\s+"));
                List<String[]> found = new ArrayList<>();
                for (String[] video : videos) {
                    if (Arrays.asList(video[2].toLowerCase().split(" ")).containsAll(words)) found.add(video);
                }
                int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * PAGE;
                rows(page, base, found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size())));
                break;
            case "/dol1.php":
                rows(page, base, videos.subList(0, PAGE));
                break;
            case "/vid.php":
                String[] video = find(x);
                if (video == null) {
                    send(exchange, 404, "text/html", "<html><body>No such video</body></html>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                page.append("<h1>").append(video[2]).append("</h1><p>").append(video[1]).append("</p>");
                break;
            case "/vid1.php":
                for (String id : x.split(",")) {
                    String[] listed = find(id);
                    if (listed != null) page.append("<h2>").append(listed[2]).append("</h2>");
                }
                break;
            case "/thumb.png":
                send(exchange, 200, "image/png", Backend.class.getResourceAsStream("thumb.png").readAllBytes());
                return;
            default:
                send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "text/html", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One block a video in the form the app selects. */
    static void rows(StringBuilder page, String base, List<String[]> rows) {
        for (String[] video : rows) {
            page.append("<div><img src=\"").append(base).append("/thumb.png\"><hreff>/watch?v=").append(video[0])
                    .append("</hreff><dodge><span class=\"video-time\">").append(video[1])
                    .append("</span></dodge><titlee>").append(video[2]).append("</titlee></div>");
        }
    }

    static String[] find(String id) {
        for (String[] video : videos) {
            if (video[0].equals(id)) return video;
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
