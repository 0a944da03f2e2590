// Stands in for the school's PHP backend (catalog/server-contract.md) for the Robolectric tests and
// the app's start command: a small HTTP server on 127.0.0.1 that keeps one school's data in memory,
// seeded from school.json, and answers the app's endpoints from that data and from what earlier
// calls stored. Each area of endpoints is one class registered in ENDPOINTS below.
package schoolserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class SchoolServer {

    /** One line per area; a new area is a new class added here. */
    private static final Endpoints[] ENDPOINTS = {
            new LoginEndpoints(),
            new LookupEndpoints(),
            new DashboardEndpoints(),
            new NotificationEndpoints(),
            new PushEndpoints(),
            new FileEndpoints(),
            new MediaEndpoints(),
            new CalendarEndpoints(),
            new HomeworkEndpoints(),
            new PeopleEndpoints(),
            new AttendanceEndpoints(),
            new FeesEndpoints(),
    };

    private final HttpServer http;
    private final Routes routes = new Routes();
    private final SchoolData data;

    private SchoolServer(HttpServer http, SchoolData data) {
        this.http = http;
        this.data = data;
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(routes);
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a freshly loaded seed. */
    public static SchoolServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            String baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            SchoolServer server = new SchoolServer(http, SchoolData.load(baseUrl));
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("School server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return data.baseUrl();
    }

    public void stop() {
        http.stop(0);
    }

    /** The push messages received at v1/projects/{project}/messages:send, oldest first. */
    public List<JsonObject> pushes() {
        return data.pushes();
    }

    /** The in-memory school, for tests that want to look at what calls stored. */
    public SchoolData data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply.Raw answer;
        try (InputStream in = exchange.getRequestBody()) {
            Request request = Request.read(exchange, in.readAllBytes(), data);
            synchronized (data) {
                answer = routes.dispatch(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Reply.raw(500, Reply.fail("Server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.code, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SchoolServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        // The HTTP server's own thread keeps the process running until it is killed.
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
