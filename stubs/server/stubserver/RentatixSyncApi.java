package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the AR SDK's server API, part four (beside RentatixServer): the background sync's upload of the
 * usage events that the SDK stores (a form field {@code events} holding a JSON array of event objects). Each
 * upload is kept; {@code /admin/usageEvents} tells how many events have come in. Also the pending subscription
 * changes that the sync sends ({@code /phone/updateSubscriptions}: form fields {@code subscribe} and
 * {@code unsubscribe}, one channel id each), applied to the session's subscriptions.
 */
final class RentatixSyncApi {
    private final RentatixServer data;
    /** The events received, each a JSON object as sent. */
    final List<String> usageEvents = new ArrayList<>();

    RentatixSyncApi(RentatixServer data) {
        this.data = data;
    }

    /** Answers the paths of this part of the API; false for any other path. */
    boolean handle(HttpExchange exchange, String path, Map<String, List<String>> params, String session) throws IOException {
        switch (path) {
            case "/phone/updateSubscriptions":
                updateSubscriptions(exchange, data.subscriber(session), params);
                return true;
            case "/phone/usageEvents":
                receive(exchange, RentatixServer.first(params, "events"));
                return true;
            case "/admin/usageEvents":
                RentatixServer.send(exchange, 200, String.valueOf(usageEvents.size()));
                return true;
            default:
                return false;
        }
    }

    /** Subscribes the session to the known channels of {@code subscribe}, then ends those of {@code unsubscribe}. */
    private void updateSubscriptions(HttpExchange exchange, String subscriber, Map<String, List<String>> params) throws IOException {
        if (subscriber == null) {
            RentatixServer.send(exchange, 401, "no session");
            return;
        }
        Set<String> subscribed = data.subscriptions.computeIfAbsent(subscriber, k -> new LinkedHashSet<>());
        for (String id : params.getOrDefault("subscribe", Collections.emptyList())) {
            if (data.channels.containsKey(id)) {
                subscribed.add(id);
            }
        }
        subscribed.removeAll(params.getOrDefault("unsubscribe", Collections.emptyList()));
        RentatixServer.send(exchange, 200, "ok");
    }

    /** Splits the array into its top-level objects; an upload that is not an array of objects is refused. */
    private void receive(HttpExchange exchange, String events) throws IOException {
        String array = events == null ? "" : events.trim();
        if (!array.startsWith("[") || !array.endsWith("]")) {
            RentatixServer.send(exchange, 400, "events needed");
            return;
        }
        List<String> received = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 1; i < array.length() - 1; i++) {
            char c = array.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 0) {
                start = i;
            } else if (c == '}' && --depth == 0) {
                received.add(array.substring(start, i + 1));
            }
        }
        if (depth != 0 || inString || (received.isEmpty() && !array.substring(1, array.length() - 1).trim().isEmpty())) {
            RentatixServer.send(exchange, 400, "malformed events");
            return;
        }
        usageEvents.addAll(received);
        RentatixServer.send(exchange, 200, "{\"received\":" + received.size() + "}");
    }
}
