/*
 * Stand-in for the game's server, which is not part of this project: a JDK HttpServer on
 * localhost. A POST to the info path (the login) prints the form fields it got and answers with
 * a JSON data file; a GET of icons/icon_<gid>.sp serves that file from the icons folder beside
 * it; anything else is 404.
 * Run: java stubs/run/server/GameServer.java [data.json]   (from the project's root)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class GameServer {
    /** GameActivity.getServerPort() and getInfoPath(). */
    public static final int PORT = 8081;
    public static final String INFO_PATH = "/getinfo";
    public static final Path HOME = Path.of("stubs", "run", "server");
    public static final Path DEFAULT_DATA = HOME.resolve("login.json");

    public static HttpServer start(int port, String infoPath, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, infoPath, data));
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, String infoPath, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = null;
        if (method.equals("POST") && path.equals(infoPath)) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("server: login " + URLDecoder.decode(form.replace("&", " "), StandardCharsets.UTF_8));
            body = Files.readAllBytes(data);
        } else if (method.equals("GET") && path.matches("/icons/icon_\\d+\\.sp")) {
            Path icon = HOME.resolve(path.substring(1));
            if (Files.exists(icon)) {
                System.out.println("server: icon " + path);
                body = Files.readAllBytes(icon);
            }
        }
        if (body == null) {
            System.out.println("server: 404 " + method + " " + path);
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Path data = args.length > 0 ? Path.of(args[0]) : DEFAULT_DATA;
        start(PORT, INFO_PATH, data);
        System.out.println("server: listening on localhost:" + PORT + ", answering the login with " + data);
    }
}
