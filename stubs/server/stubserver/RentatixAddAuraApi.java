package stubserver;

import static stubserver.RentatixServer.first;
import static stubserver.RentatixServer.send;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the AR SDK's server API for adding an aura (part of {@link RentatixServer}): the session's
 * augmentation options, the augmentation library's search (paged), the video search, uploads of the user's own
 * photos and videos, worlds made from trigger pictures, the user's channels (default, own, new) and the new
 * auras, which then are the user's "my auras". Library and videos are seeded; requests really change the data.
 */
final class RentatixAddAuraApi {
    /** Largest upload the server takes (a video); the SDK checks the same size before it sends. */
    static final int MAX_UPLOAD = 10 * 1024 * 1024;

    static final class LibraryItem {
        final String id;
        final String name;
        final String type;
        final String owner;

        LibraryItem(String id, String name, String type, String owner) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.owner = owner;
        }
    }

    static final class Video {
        final String name;
        final String url;
        final String description;

        Video(String name, String url, String description) {
            this.name = name;
            this.url = url;
            this.description = description;
        }
    }

    private final RentatixServer server;
    final Map<String, LibraryItem> library = new LinkedHashMap<>();
    final List<Video> videos = new ArrayList<>();
    final Map<String, byte[]> channelImages = new LinkedHashMap<>();

    RentatixAddAuraApi(RentatixServer server) {
        this.server = server;
        String[] animals = {"Cat", "Dog", "Bird", "Fish", "Horse", "Lion", "Tiger", "Bear", "Fox", "Owl", "Frog", "Duck"};
        for (int i = 0; i < animals.length; i++) {
            String id = "lib-" + animals[i].toLowerCase(Locale.ROOT);
            library.put(id, new LibraryItem(id, animals[i], i % 3 == 2 ? "Animation" : "Image", null));
            server.augmentationData.put(id, RentatixServer.image(new java.awt.Color(0x303F9F + i * 0x0A0A00)));
        }
        videos.add(new Video("City lights", "http://127.0.0.1:" + RentatixServer.PORT + "/videos/city-lights.mp4", "The city at night"));
        videos.add(new Video("Sea waves", "http://127.0.0.1:" + RentatixServer.PORT + "/videos/sea-waves.mp4", "Waves on a beach"));
        videos.add(new Video("City park", "http://127.0.0.1:" + RentatixServer.PORT + "/videos/city-park.mp4", "Trees in the wind"));
    }

    /** Answers the add-aura paths; false for any other path. Runs under the server's lock. */
    boolean handle(HttpExchange exchange, String path, Map<String, List<String>> params, String session) throws IOException {
        switch (path) {
            case "/phone/sessionInfo":
                send(exchange, 200, "{\"options\":{\"image\":true,\"animation\":true,\"threeD\":false},\"searchToken\":\"\"}");
                return true;
            case "/phone/searchAugmentations":
                searchLibrary(exchange, params);
                return true;
            case "/phone/searchVideos":
                searchVideos(exchange, first(params, "query", ""), Integer.parseInt(first(params, "offset", "0")));
                return true;
            case "/phone/uploadAugmentation":
                upload(exchange, session, first(params, "name", ""), first(params, "data"));
                return true;
            case "/phone/createWorld":
                createWorld(exchange, session, params);
                return true;
            case "/phone/defaultChannel":
                defaultChannel(exchange, session);
                return true;
            case "/phone/createChannel":
                createChannel(exchange, session, params);
                return true;
            case "/phone/createAura":
                createAura(exchange, session, params);
                return true;
            default:
                return false;
        }
    }

    /** The signed-in user's name, or the guest session's id; null without a session. */
    private String owner(String session) {
        String user = session == null ? null : server.sessions.get(session);
        if (user == null) {
            return null;
        }
        return user.isEmpty() ? session : user;
    }

    /** Items whose name holds the query, of the type asked for (none: all), from the offset, up to the limit. */
    private void searchLibrary(HttpExchange exchange, Map<String, List<String>> params) throws IOException {
        String query = first(params, "query", "").toLowerCase(Locale.ROOT);
        String type = first(params, "token", "");
        int offset = Integer.parseInt(first(params, "offset", "0"));
        int limit = Integer.parseInt(first(params, "limit", "10"));
        List<LibraryItem> found = new ArrayList<>();
        for (LibraryItem item : library.values()) {
            if (item.owner == null && item.name.toLowerCase(Locale.ROOT).contains(query) && (type.isEmpty() || type.equals(item.type))) {
                found.add(item);
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            json.append(json.length() == 1 ? "" : ",").append(itemJson(found.get(i)));
        }
        send(exchange, 200, json.append(']').toString());
    }

    private String itemJson(LibraryItem item) {
        byte[] image = server.augmentationData.get(item.id);
        return "{\"name\":" + RentatixServer.q(item.name) + ",\"_id\":" + RentatixServer.q(item.id)
                + (image == null ? "" : ",\"imageData\":" + RentatixServer.q(Base64.getEncoder().encodeToString(image)))
                + ",\"augDataUrl\":" + RentatixServer.q("/augmentation/getAugData?augId=" + item.id) + ",\"augType\":"
                + RentatixServer.q(item.type) + ",\"fixToPlane\":false,\"ignoreGravity\":false}";
    }

    /** Up to 21 videos whose name or description holds the query, from the offset. */
    private void searchVideos(HttpExchange exchange, String query, int offset) throws IOException {
        String lower = query.toLowerCase(Locale.ROOT);
        StringBuilder json = new StringBuilder("[");
        int count = 0;
        int skipped = 0;
        for (Video video : videos) {
            if (count < 21 && (video.name.toLowerCase(Locale.ROOT).contains(lower) || video.description.toLowerCase(Locale.ROOT).contains(lower)) && skipped++ >= offset) {
                json.append(count++ == 0 ? "" : ",").append("{\"name\":").append(RentatixServer.q(video.name)).append(",\"image\":")
                        .append(RentatixServer.q("/world/getTrainingImage?worldId=w-poster")).append(",\"url\":").append(RentatixServer.q(video.url))
                        .append(",\"description\":").append(RentatixServer.q(video.description)).append('}');
            }
        }
        send(exchange, 200, json.append(']').toString());
    }

    /** The user's own photo or video becomes a library item of theirs. */
    private void upload(HttpExchange exchange, String session, String name, String data) throws IOException {
        String owner = owner(session);
        if (owner == null) {
            send(exchange, 401, "no session");
        } else if (data == null || data.isEmpty()) {
            send(exchange, 400, "nothing uploaded");
        } else if (data.length() > MAX_UPLOAD) {
            send(exchange, 413, "too large");
        } else {
            String id = "a-" + UUID.randomUUID();
            LibraryItem item = new LibraryItem(id, name, "Image", owner);
            library.put(id, item);
            server.augmentationData.put(id, data.getBytes(StandardCharsets.ISO_8859_1));
            send(exchange, 200, itemJson(item));
        }
    }

    /**
     * The trigger picture of a new aura becomes a world, with a channel of the same id for the aura (named as
     * asked, usually blank; blank channels are left out of the user's channel lists); the answer is the id.
     */
    private void createWorld(HttpExchange exchange, String session, Map<String, List<String>> params) throws IOException {
        String owner = owner(session);
        String image = first(params, "image");
        if (owner == null) {
            send(exchange, 401, "no session");
            return;
        }
        if (image == null || image.isEmpty()) {
            send(exchange, 400, "no picture");
            return;
        }
        String id = "w-" + UUID.randomUUID();
        double latitude = Double.parseDouble(first(params, "latitude", "0"));
        double longitude = Double.parseDouble(first(params, "longitude", "0"));
        server.worlds.put(id, new RentatixServer.World(id, latitude, longitude, image.getBytes(StandardCharsets.ISO_8859_1)));
        server.channels.put(id, new RentatixServer.Channel(id, first(params, "name", ""), "", owner, latitude, longitude));
        send(exchange, 200, id);
    }

    private String channelJson(RentatixServer.Channel channel) {
        int count = 0;
        for (RentatixServer.Link link : server.links.values()) {
            if (link.channelId.equals(channel.id)) {
                count++;
            }
        }
        String json = channel.json(count, null);
        byte[] image = channelImages.get(channel.id);
        if (image == null) {
            return json;
        }
        return json.substring(0, json.length() - 1) + ",\"imageData\":" + RentatixServer.q(Base64.getEncoder().encodeToString(image)) + "}";
    }

    /** The user's first own channel, made on first use. */
    private void defaultChannel(HttpExchange exchange, String session) throws IOException {
        String owner = owner(session);
        if (owner == null) {
            send(exchange, 401, "no session");
            return;
        }
        for (RentatixServer.Channel channel : server.channels.values()) {
            if (channel.owner.equals(owner) && !channel.caption.isEmpty()) {
                send(exchange, 200, channelJson(channel));
                return;
            }
        }
        String id = "ch-" + UUID.randomUUID();
        RentatixServer.Channel channel = new RentatixServer.Channel(id, "My channel", "", owner, 0, 0);
        server.channels.put(id, channel);
        send(exchange, 200, channelJson(channel));
    }

    private void createChannel(HttpExchange exchange, String session, Map<String, List<String>> params) throws IOException {
        String owner = owner(session);
        String caption = first(params, "caption", "");
        if (owner == null) {
            send(exchange, 401, "no session");
        } else if (caption.isEmpty()) {
            send(exchange, 400, "no title");
        } else {
            String id = "ch-" + UUID.randomUUID();
            RentatixServer.Channel channel = new RentatixServer.Channel(id, caption, first(params, "description", ""), owner, 0, 0);
            server.channels.put(id, channel);
            String image = first(params, "image");
            if (image != null && !image.isEmpty()) {
                channelImages.put(id, image.getBytes(StandardCharsets.ISO_8859_1));
            }
            send(exchange, 200, channelJson(channel));
        }
    }

    /** A titled aura on a known world, showing a known augmentation, in a known channel (none for an anywhere). */
    private void createAura(HttpExchange exchange, String session, Map<String, List<String>> params) throws IOException {
        String owner = owner(session);
        String name = first(params, "name", "");
        String worldId = first(params, "worldId", "");
        String channelId = first(params, "channelId", "");
        String augId = first(params, "augId", "");
        if (owner == null) {
            send(exchange, 401, "no session");
        } else if (name.isEmpty() || !server.worlds.containsKey(worldId) || !server.augmentationData.containsKey(augId)
                || (!channelId.isEmpty() && !server.channels.containsKey(channelId))) {
            send(exchange, 400, "title, world, augmentation and channel needed");
        } else {
            String id = "l-" + UUID.randomUUID();
            RentatixServer.Link link = new RentatixServer.Link(id, worldId, augId, name, channelId, owner);
            server.links.put(id, link);
            send(exchange, 200, auraJson(link));
        }
    }

    private String auraJson(RentatixServer.Link link) {
        RentatixServer.World world = server.worlds.get(link.worldId);
        RentatixServer.Channel channel = server.channels.get(link.channelId);
        return "{\"auraId\":" + RentatixServer.q(link.id) + ",\"auraRev\":" + RentatixServer.q(String.valueOf(link.rev))
                + ",\"worldId\":" + RentatixServer.q(link.worldId) + ",\"name\":" + RentatixServer.q(link.name)
                + ",\"latitude\":" + world.latitude + ",\"longitude\":" + world.longitude
                + ",\"channelId\":" + RentatixServer.q(link.channelId.isEmpty() ? null : link.channelId)
                + ",\"channelName\":" + RentatixServer.q(channel == null ? null : channel.caption)
                + ",\"creatorUsername\":" + RentatixServer.q(link.creator) + ",\"owned\":true,\"subscribed\":false}";
    }
}
