/*
 * Stand-in for the store server, which can't be had here (see README). It serves the books path
 * from stubs/store/catalogue.json for the category named in the path's cat_id segment (another
 * category gets a non-zero statuscode with an error), and the covers in stubs/store/covers.
 * The app's URLs stay as written: the JVM's http.proxyHost/http.proxyPort point them at it.
 */
package store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public final class StoreStandIn {

    private static final File HOME = new File("stubs/store");

    private final HttpServer server;

    private StoreStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StoreStandIn start() throws IOException {
        return new StoreStandIn();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> segments = Arrays.asList(exchange.getRequestURI().getPath().split("/"));
        byte[] body = null;
        String type = "application/json";
        if (segments.contains("newChild_books")) {
            int index = segments.indexOf("cat_id");
            String category = index >= 0 && index + 1 < segments.size() ? segments.get(index + 1) : "";
            JsonObject catalogue = JsonParser.parseString(new String(
                    Files.readAllBytes(new File(HOME, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = new JsonObject();
            if (catalogue.has(category)) {
                answer.addProperty("statuscode", 0);
                answer.add("books", catalogue.get(category));
            } else {
                answer.addProperty("statuscode", 1);
                answer.addProperty("error", "No books in category " + category);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (segments.contains("covers")) {
            File cover = new File(HOME, "covers/" + segments.get(segments.size() - 1));
            if (cover.isFile()) {
                body = Files.readAllBytes(cover.toPath());
                type = "image/png";
            }
        }
        System.out.println("store: " + exchange.getRequestURI() + (body == null ? " -> 404" : " -> 200"));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
