package schoolserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: its path (no leading "/"), and query parameters, form fields and multipart text
 * parts read into one parameter map; multipart file parts go to files().
 */
public final class Request {

    /** A multipart part that carried a file name. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String body;
    private final SchoolData data;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    private Request(String method, String path, String body, SchoolData data) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.data = data;
    }

    static Request read(HttpExchange exchange, byte[] bytes, SchoolData data) {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/") ? path.substring(1) : path;
        Request request = new Request(exchange.getRequestMethod(), path,
                new String(bytes, StandardCharsets.UTF_8), data);
        request.readPairs(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            request.readPairs(request.body);
        } else if (type.startsWith("multipart/")) {
            request.readMultipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return request;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The raw body as text (e.g. the push service's JSON). */
    public String body() {
        return body;
    }

    public JsonObject jsonBody() {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    public SchoolData data() {
        return data;
    }

    /** The parameter's value, "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter was not sent (or sent empty), or equals the row's field. */
    public boolean matches(String name, JsonObject row, String field) {
        return param(name).isEmpty() || param(name).equals(SchoolData.str(row, field));
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** Whoever the "token" parameter belongs to; an unknown token answers Status false. */
    public SchoolData.Account account() {
        SchoolData.Account account = data.account(param("token"));
        if (account == null) {
            throw new Reply.Refused("Invalid token");
        }
        return account;
    }

    /** The staff member (admin or teacher) signed in with "token", or Status false. */
    public JsonObject staff() {
        SchoolData.Account account = account();
        if (!account.isStaff()) {
            throw new Reply.Refused("Invalid token");
        }
        return account.person;
    }

    /** The student signed in with "token", or Status false. */
    public JsonObject student() {
        SchoolData.Account account = account();
        if (account.isStaff()) {
            throw new Reply.Refused("Invalid token");
        }
        return account.person;
    }

    private void readPairs(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** Splits the body on the boundary; ISO-8859-1 keeps one char per byte. */
    private void readMultipart(byte[] bytes, String boundary) {
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        String[] parts = all.split("--" + java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.put(name, new Upload(fileName, type, raw));
            } else {
                params.put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    /** The value of name="..." in a Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = headers.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }
}
