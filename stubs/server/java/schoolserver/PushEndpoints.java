package schoolserver;

import com.google.gson.JsonObject;

/**
 * Stands in for the push service (Api_Interface.sendMessage): keeps each message it gets, for
 * SchoolServer.pushes(), and answers {"name": "projects/{project}/messages/{n}"} as that service does.
 */
public final class PushEndpoints implements Endpoints {

    @Override
    public void register(Routes routes) {
        routes.addOpen("v1/projects/*/messages:send", PushEndpoints::send);
    }

    static Object send(Request r) {
        JsonObject message;
        try {
            message = r.jsonBody();
        } catch (RuntimeException e) {
            JsonObject error = Reply.obj("status", "INVALID_ARGUMENT", "message", "Invalid JSON payload received.");
            error.addProperty("code", 400);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            return Reply.raw(400, answer);
        }
        int number = r.data().addPush(message);
        String project = r.path().split("/")[2];
        return Reply.obj("name", "projects/" + project + "/messages/" + number);
    }
}
