package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the AR SDK's server API, part two (beside RentatixServer, sharing its data): the channel tabs'
 * lists, a channel's auras, unsubscribe, privacy and deletion of owned channels, the map's nearby auras, aura
 * rating and deletion, and the "my auras" and super-channel lists. Changes really change the data; deleting or
 * changing what one doesn't own is refused (401 for a guest, 403 for someone else).
 */
final class RentatixListsApi {
    private final RentatixServer data;
    /** Channel ids made private by their owners. */
    final Set<String> privateChannels = new java.util.LinkedHashSet<>();
    /** Ratings given to auras (link ids): the list of ratings. */
    final Map<String, List<Integer>> ratings = new LinkedHashMap<>();
    /** Super-channel auras (no place of their own): id to {name, channel id, creator}. */
    final Map<String, String[]> superAuras = new LinkedHashMap<>();

    RentatixListsApi(RentatixServer data) {
        this.data = data;
        superAuras.put("s-welcome", new String[] {"Welcome aura", "ch-museum", "curator"});
        // a channel and an aura of the demo user, away from the other seeds
        data.channels.put("ch-demo-walks", new RentatixServer.Channel("ch-demo-walks", "Demo walks", "Walks around the square", "demo", 48.8566, 2.3522));
        data.worlds.put("w-bench", new RentatixServer.World("w-bench", 48.8566, 2.3522, data.worlds.get("w-mural").thumbnail));
        data.links.put("l-bench", new RentatixServer.Link("l-bench", "w-bench", "a-mural", "Bench", "ch-demo-walks", "demo"));
        data.worlds.put("w-fountain", new RentatixServer.World("w-fountain", 48.8570, 2.3530, data.worlds.get("w-poster").thumbnail));
        data.worlds.put("w-postcard", new RentatixServer.World("w-postcard", 41.9028, 12.4964, data.worlds.get("w-mural").thumbnail));
        data.links.put("l-postcard", new RentatixServer.Link("l-postcard", "w-postcard", "a-mural", "Postcard", "ch-street-art", "demo"));
        data.worlds.put("w-kiosk", new RentatixServer.World("w-kiosk", 40.4168, -3.7038, data.worlds.get("w-poster").thumbnail));
        data.links.put("l-kiosk", new RentatixServer.Link("l-kiosk", "w-kiosk", "a-poster", "Kiosk", "ch-street-art", "demo"));
        data.links.put("l-fountain", new RentatixServer.Link("l-fountain", "w-fountain", "a-poster", "Fountain", "ch-demo-walks", "curator"));
    }

    /** Answers the paths of this part of the API; false for any other path. */
    boolean handle(HttpExchange exchange, String path, Map<String, List<String>> params, String session) throws IOException {
        String user = session == null ? null : data.sessions.get(session);
        switch (path) {
            case "/phone/channels":
                RentatixServer.send(exchange, 200, channelList(RentatixServer.first(params, "list"), params, session, user));
                return true;
            case "/phone/channelAuras":
                RentatixServer.send(exchange, 200, auras(RentatixServer.first(params, "channelId"), null, session, user));
                return true;
            case "/phone/unsubscribeChannel": {
                String subscriber = data.subscriber(session);
                if (subscriber == null) {
                    RentatixServer.send(exchange, 401, "no session");
                } else {
                    data.subscriptions.getOrDefault(subscriber, Collections.emptySet()).remove(RentatixServer.first(params, "channelId"));
                    RentatixServer.send(exchange, 200, "ok");
                }
                return true;
            }
            case "/phone/deleteChannel":
            case "/phone/setChannelPrivacy":
                changeChannel(exchange, path, params, user);
                return true;
            case "/phone/nearbyAuras":
                RentatixServer.send(exchange, 200, auras(null, params, session, user));
                return true;
            case "/phone/rateAura":
            case "/phone/deleteAura":
                changeAura(exchange, path, params, user);
                return true;
            case "/phone/anywheres":
                RentatixServer.send(exchange, 200, user == null ? "[]" : auras(null, null, session, user, user.isEmpty() ? session : user));
                return true;
            case "/phone/superAnywheres":
                RentatixServer.send(exchange, 200, superAnywheres());
                return true;
            default:
                return false;
        }
    }

    private String channelList(String list, Map<String, List<String>> params, String session, String user) {
        String subscriber = data.subscriber(session);
        Set<String> subscribed = subscriber == null ? Collections.emptySet() : data.subscriptions.getOrDefault(subscriber, Collections.emptySet());
        List<RentatixServer.Channel> chosen = new ArrayList<>();
        List<String> nearby = "nearby".equals(list) ? data.nearbyChannels(params) : null;
        String text = RentatixServer.first(params, "text");
        for (RentatixServer.Channel channel : data.channels.values()) {
            boolean mine = channel.owner.equals(user);
            if ((privateChannels.contains(channel.id) && !mine) || channel.caption.isEmpty()) {
                continue;
            }
            boolean take;
            switch (String.valueOf(list)) {
                case "subscribed": take = subscribed.contains(channel.id); break;
                case "nearby": take = nearby.contains(channel.id); break;
                case "popular": take = data.auraCount(channel.id) > 0; break;
                case "recommended": take = !mine && !subscribed.contains(channel.id); break;
                case "recent": take = true; break;
                case "my": take = mine; break;
                case "search":
                    take = text != null && !text.isEmpty() && (channel.caption.toLowerCase().contains(text.toLowerCase())
                            || channel.description.toLowerCase().contains(text.toLowerCase()));
                    break;
                default: take = false;
            }
            if (take) {
                chosen.add(channel);
            }
        }
        if ("recent".equals(list)) {
            Collections.reverse(chosen);
        } else if ("popular".equals(list)) {
            chosen.sort((a, b) -> data.auraCount(b.id) - data.auraCount(a.id));
        }
        StringBuilder json = new StringBuilder("[");
        for (RentatixServer.Channel channel : chosen) {
            String one = channel.json(data.auraCount(channel.id), null);
            if (privateChannels.contains(channel.id)) {
                one = one.replace("\"privacy\":\"public\"", "\"privacy\":\"private\"");
            }
            json.append(json.length() == 1 ? "" : ",").append(one, 0, one.length() - 1)
                    .append(",\"subscribed\":").append(subscribed.contains(channel.id)).append('}');
        }
        return json.append(']').toString();
    }

    private void changeChannel(HttpExchange exchange, String path, Map<String, List<String>> params, String user) throws IOException {
        RentatixServer.Channel channel = data.channels.get(RentatixServer.first(params, "channelId"));
        if (channel == null) {
            RentatixServer.send(exchange, 404, "no such channel");
        } else if (user == null || user.isEmpty()) {
            RentatixServer.send(exchange, 401, "sign in first");
        } else if (!channel.owner.equals(user)) {
            RentatixServer.send(exchange, 403, "not your channel");
        } else if (path.equals("/phone/deleteChannel")) {
            data.channels.remove(channel.id);
            data.links.values().removeIf(link -> link.channelId.equals(channel.id));
            for (Set<String> subscribed : data.subscriptions.values()) {
                subscribed.remove(channel.id);
            }
            RentatixServer.send(exchange, 200, "ok");
        } else {
            if ("private".equals(RentatixServer.first(params, "privacy"))) {
                privateChannels.add(channel.id);
            } else {
                privateChannels.remove(channel.id);
            }
            channel.rev++;
            RentatixServer.send(exchange, 200, "ok");
        }
    }

    private void changeAura(HttpExchange exchange, String path, Map<String, List<String>> params, String user) throws IOException {
        RentatixServer.Link link = data.links.get(RentatixServer.first(params, "id"));
        if (link == null) {
            RentatixServer.send(exchange, 404, "no such aura");
        } else if (user == null || user.isEmpty()) {
            RentatixServer.send(exchange, 401, "sign in first");
        } else if (path.equals("/phone/rateAura")) {
            int rating = Integer.parseInt(RentatixServer.first(params, "rating"));
            if (rating < 1 || rating > 5) {
                RentatixServer.send(exchange, 400, "rating is 1 to 5");
            } else {
                ratings.computeIfAbsent(link.id, k -> new ArrayList<>()).add(rating);
                RentatixServer.send(exchange, 200, "ok");
            }
        } else if (!link.creator.equals(user)) {
            RentatixServer.send(exchange, 403, "not your aura");
        } else {
            data.links.remove(link.id);
            RentatixServer.send(exchange, 200, "ok");
        }
    }

    private String auras(String channelId, Map<String, List<String>> area, String session, String user) {
        return auras(channelId, area, session, user, null);
    }

    /** Auras (links) of a channel, or in an area (latitude/longitude and their spans, or near them), or by a creator. */
    private String auras(String channelId, Map<String, List<String>> area, String session, String user, String creator) {
        String subscriber = data.subscriber(session);
        Set<String> subscribed = subscriber == null ? Collections.emptySet() : data.subscriptions.getOrDefault(subscriber, Collections.emptySet());
        StringBuilder json = new StringBuilder("[");
        for (RentatixServer.Link link : data.links.values()) {
            RentatixServer.World world = data.worlds.get(link.worldId);
            RentatixServer.Channel channel = data.channels.get(link.channelId);
            if (world == null || (channel == null && !link.channelId.isEmpty()) || (channelId != null && !channelId.equals(link.channelId))
                    || (creator != null && !creator.equals(link.creator)) || (area != null && !inArea(world, area))) {
                continue;
            }
            json.append(json.length() == 1 ? "" : ",").append("{\"auraId\":").append(RentatixServer.q(link.id))
                    .append(",\"auraRev\":").append(RentatixServer.q(String.valueOf(link.rev))).append(",\"worldId\":").append(RentatixServer.q(world.id))
                    .append(",\"name\":").append(RentatixServer.q(link.name))
                    .append(",\"thumbnail\":").append(RentatixServer.q(Base64.getEncoder().encodeToString(world.thumbnail)))
                    .append(",\"latitude\":").append(world.latitude).append(",\"longitude\":").append(world.longitude)
                    .append(",\"channelId\":").append(RentatixServer.q(channel == null ? null : channel.id))
                    .append(",\"channelName\":").append(RentatixServer.q(channel == null ? null : channel.caption))
                    .append(",\"creatorUsername\":").append(RentatixServer.q(link.creator)).append(",\"owned\":").append(link.creator.equals(user))
                    .append(",\"subscribed\":").append(channel != null && subscribed.contains(channel.id)).append('}');
        }
        return json.append(']').toString();
    }

    private static boolean inArea(RentatixServer.World world, Map<String, List<String>> area) {
        String lat = RentatixServer.first(area, "latitude");
        String lon = RentatixServer.first(area, "longitude");
        if (lat == null || lon == null) {
            return true;
        }
        double latSpan = Double.parseDouble(RentatixServer.first(area, "latSpan", "0"));
        double lonSpan = Double.parseDouble(RentatixServer.first(area, "lonSpan", "0"));
        if (latSpan <= 0 || lonSpan <= 0) {
            // a point with no area (the map's first request): the nearby radius, 0.05 degrees (about 5 km) each way
            latSpan = 0.1;
            lonSpan = 0.1;
        }
        return Math.abs(world.latitude - Double.parseDouble(lat)) <= latSpan / 2 && Math.abs(world.longitude - Double.parseDouble(lon)) <= lonSpan / 2;
    }

    private String superAnywheres() {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<String, String[]> aura : superAuras.entrySet()) {
            RentatixServer.Channel channel = data.channels.get(aura.getValue()[1]);
            json.append(json.length() == 1 ? "" : ",").append("{\"auraId\":").append(RentatixServer.q(aura.getKey()))
                    .append(",\"auraRev\":\"1\",\"name\":").append(RentatixServer.q(aura.getValue()[0]))
                    .append(",\"channelId\":").append(RentatixServer.q(aura.getValue()[1]))
                    .append(",\"channelName\":").append(RentatixServer.q(channel == null ? null : channel.caption))
                    .append(",\"creatorUsername\":").append(RentatixServer.q(aura.getValue()[2])).append(",\"owned\":false,\"subscribed\":false}");
        }
        return json.append(']').toString();
    }
}
