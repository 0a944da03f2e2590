package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Builds the answers: the school's envelope {"Status", "Response", "Message"} and small JSON. */
public final class Reply {

    private Reply() {
    }

    /** The envelope with Status true. */
    public static JsonObject ok(JsonElement response, String message) {
        return envelope(true, response, message);
    }

    /** The envelope with Status true and no Response. */
    public static JsonObject ok(String message) {
        return envelope(true, null, message);
    }

    /** A list answer: Status true even when there are no rows. */
    public static JsonObject list(List<JsonObject> rows) {
        return ok(array(rows), rows.isEmpty() ? "No record found" : "Success");
    }

    /** The envelope with Status false and no Response. */
    public static JsonObject fail(String message) {
        return envelope(false, null, message);
    }

    /** {"Status", "Response", "Message"}, without "Response" when it is null. */
    private static JsonObject envelope(boolean status, JsonElement response, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Status", status);
        if (response != null) {
            envelope.add("Response", response);
        }
        envelope.addProperty("Message", message);
        return envelope;
    }

    /** A JSON object from key, value pairs; values are Strings (null becomes ""). */
    public static JsonObject obj(String... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return object;
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** Bytes sent as they are, e.g. a stored photo. */
    public static Raw file(byte[] bytes, String contentType) {
        return new Raw(200, contentType, bytes);
    }

    static Raw raw(int code, JsonElement json) {
        return new Raw(code, "application/json; charset=utf-8", SchoolServer.utf8(json.toString()));
    }

    public static final class Raw {
        final int code;
        final String contentType;
        final byte[] body;

        Raw(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown by a handler (or Request's token checks) to answer Status false with the message. */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Refused(String message) {
            super(message);
        }
    }
}
