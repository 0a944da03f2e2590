package schoolserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The route table. A route is the path Retrofit requests (relative to the base URL, no leading
 * "/"), optionally with the value its "action" query parameter must have. A "*" path segment
 * matches any one segment. School routes first check college_code; open routes do not.
 */
public final class Routes {

    /** Answers one request; a JsonElement is sent as JSON, a Reply.Raw as it is. */
    public interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String[] segments;
        final String action;
        final boolean school;
        final Handler handler;

        Route(String path, String action, boolean school, Handler handler) {
            this.segments = path.split("/");
            this.action = action;
            this.school = school;
            this.handler = handler;
        }

        boolean matches(String[] path) {
            if (path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!segments[i].equals("*") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A school endpoint: path such as "Student/Api-Profile.php". */
    public void add(String path, Handler handler) {
        routes.add(new Route(path, null, true, handler));
    }

    /** A school endpoint behind an action: add("Api-Details.php", "city_list", ...). */
    public void add(String path, String action, Handler handler) {
        routes.add(new Route(path, action, true, handler));
    }

    /** An endpoint that is not the school's (push service, files): no college_code check. */
    public void addOpen(String path, Handler handler) {
        routes.add(new Route(path, null, false, handler));
    }

    Reply.Raw dispatch(Request request) {
        Route found = null;
        String[] path = request.path().split("/");
        for (Route route : routes) {
            if (!route.matches(path)) {
                continue;
            }
            if (route.action != null && route.action.equals(request.param("action"))) {
                found = route;
                break;
            }
            if (route.action == null && found == null) {
                found = route;
            }
        }
        if (found == null) {
            System.err.println("School server: no route for " + request.method() + " /" + request.path()
                    + " action=" + request.param("action"));
            return Reply.raw(404, Reply.fail("No such endpoint: " + request.path()));
        }
        try {
            if (found.school && !request.data().isCollege(request.param("college_code"))) {
                throw new Reply.Refused("Invalid college code");
            }
            Object answer = found.handler.handle(request);
            if (answer instanceof Reply.Raw) {
                return (Reply.Raw) answer;
            }
            if (answer == null) {
                return Reply.raw(404, Reply.fail("Not found: " + request.path()));
            }
            return Reply.raw(200, (JsonElement) answer);
        } catch (Reply.Refused refused) {
            return Reply.raw(200, Reply.fail(refused.getMessage()));
        }
    }
}
