/*
 * A stand-in for the recommendation server, which can't be had here. It serves the titles of
 * stubs/recommendations.txt, four to a page, page 0 first, with code 0; a page past the end, or
 * one that is not a number, gets a nonzero code and no items. The tag is accepted and not used.
 *
 * Start it from the project's root: java stubs/RecommendServer.java [port]   (default 8080)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class RecommendServer implements HttpHandler {
    static final int PAGE_SIZE = 4;
    final List<String> titles;

    RecommendServer(List<String> titles) {
        this.titles = titles;
    }

    /** Starts the server on port (0 for a free one) and returns it; its address tells the port. */
    public static HttpServer start(int port) throws IOException {
        List<String> titles = Files.readAllLines(Paths.get("stubs", "recommendations.txt"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/recommend", new RecommendServer(titles));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Recommendation stand-in on http://localhost:" + server.getAddress().getPort() + "/recommend");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int page = -1;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("page=")) {
                try {
                    page = Integer.parseInt(URLDecoder.decode(pair.substring(5), "UTF-8"));
                } catch (NumberFormatException e) {
                    page = -1;
                }
            }
        }
        StringBuilder reply = new StringBuilder();
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= titles.size()) {
            reply.append("{\"code\":1}");
        } else {
            reply.append("{\"code\":0,\"items\":[");
            for (int i = from; i < Math.min(from + PAGE_SIZE, titles.size()); i++) {
                if (i > from) {
                    reply.append(',');
                }
                String title = titles.get(i).replace("\\", "\\\\").replace("\"", "\\\"");
                reply.append("{\"title\":\"").append(title).append("\"}");
            }
            reply.append("]}");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
