package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Stand-in for the AR SDK's server API (com.rentatix.rentatix: sessions, sign-in and registration, channels and
 * subscriptions, nearby worlds and links, sharing, training images, augmentation data, uploads), on
 * 127.0.0.1:18081 (the SDK's string resource {@code rentatix_share_link_host}). In-memory data seeded with a few
 * users, channels, worlds and links; requests really change it. Requests are form-encoded (multipart for
 * uploads); the session travels in the {@code X-Session} header.
 */
public final class RentatixServer {
    public static final int PORT = 18081;

    /** Users by name: password. */
    final Map<String, String> passwords = new LinkedHashMap<>();
    /** Sessions: id to the signed-in user name ("" for a guest). */
    final Map<String, String> sessions = new LinkedHashMap<>();
    /** Subscribed channel ids of each user name, or of each guest session id. */
    final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final Map<String, World> worlds = new LinkedHashMap<>();
    final Map<String, Link> links = new LinkedHashMap<>();
    /** Augmentation data (images) by augmentation id. */
    final Map<String, byte[]> augmentationData = new LinkedHashMap<>();
    final List<String> events = new ArrayList<>();
    /** The add-aura part of the API. */
    final RentatixAddAuraApi addAura;
    /** Channel lists, channel auras, the map's auras and the aura lists (RentatixListsApi). */
    final RentatixListsApi lists;
    /** Shares of auras: link id to the names (a guest's session id) of those who shared it. */
    final Map<String, List<String>> shares = new LinkedHashMap<>();
    /** The background sync's uploads (RentatixSyncApi). */
    final RentatixSyncApi sync = new RentatixSyncApi(this);
    /** Shared screenshots (JPEG) by id. */
    final Map<String, byte[]> screenshots = new LinkedHashMap<>();
    /** Paths answered with 503 (set through {@code /admin/refuse?path=}; an empty path clears them). */
    final Set<String> refused = new LinkedHashSet<>();
    /** How often each path was asked for (read through {@code /admin/count?path=}). */
    final Map<String, Integer> requestCounts = new LinkedHashMap<>();

    static final class Channel {
        final String id;
        final String caption;
        final String description;
        final String owner;
        final double latitude;
        final double longitude;
        int rev = 1;

        Channel(String id, String caption, String description, String owner, double latitude, double longitude) {
            this.id = id;
            this.caption = caption;
            this.description = description;
            this.owner = owner;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        String json(int auraCount, String alreadySubscribed) {
            return "{\"_id\":" + q(id) + ",\"_rev\":" + q(String.valueOf(rev)) + ",\"caption\":" + q(caption)
                    + ",\"description\":" + q(description) + ",\"privacy\":\"public\",\"rating\":4.0,\"numLinks\":" + auraCount
                    + ",\"ownerUsername\":" + q(owner) + ",\"latitude\":" + latitude + ",\"longitude\":" + longitude
                    + ",\"defaultChannel\":false,\"rankRecommended\":1"
                    + (alreadySubscribed == null ? "" : ",\"alreadySubscribed\":" + alreadySubscribed) + "}";
        }
    }

    static final class World {
        final String id;
        final double latitude;
        final double longitude;
        final byte[] thumbnail;
        int rev = 1;

        World(String id, double latitude, double longitude, byte[] thumbnail) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.thumbnail = thumbnail;
        }

        String json() {
            String image = Base64.getEncoder().encodeToString(thumbnail);
            return "{\"uuid\":" + q(id) + ",\"rev\":" + q(String.valueOf(rev)) + ",\"signature\":\"\",\"modeldata\":" + q(image)
                    + ",\"thumbnail\":" + q(image) + ",\"lat\":" + latitude + ",\"long\":" + longitude + ",\"heading\":{\"heading\":0}}";
        }
    }

    static final class Link {
        final String id;
        final String worldId;
        final String augId;
        final String name;
        final String channelId;
        final String creator;
        int rev = 1;

        Link(String id, String worldId, String augId, String name, String channelId, String creator) {
            this.id = id;
            this.worldId = worldId;
            this.augId = augId;
            this.name = name;
            this.channelId = channelId;
            this.creator = creator;
        }

        String json() {
            return "{\"uuid\":" + q(id) + ",\"worlduuid\":" + q(worldId) + ",\"augId\":" + q(augId) + ",\"rev\":" + q(String.valueOf(rev))
                    + ",\"augRev\":\"1\",\"name\":" + q(name) + ",\"auraId\":" + q(worldId) + ",\"channelId\":" + q(channelId)
                    + ",\"augDataUrl\":" + q("/augmentation/getAugData?augId=" + augId) + ",\"placeholder\":false,\"anchorPoints\":[],"
                    + "\"actions\":[],\"augType\":\"Image\",\"creatorUsername\":" + q(creator) + ",\"layer\":\"0\",\"superChannel\":false,"
                    + "\"loop\":false,\"noPreload\":false,\"noFadeIn\":false,\"hideOnStart\":false}";
        }
    }

    RentatixServer() {
        passwords.put("demo", "demo123");
        channels.put("ch-museum", new Channel("ch-museum", "City Museum", "Auras on the museum's posters", "curator", 51.5194, -0.1270));
        channels.put("ch-street-art", new Channel("ch-street-art", "Street Art", "Murals that come alive", "demo", 51.5246, -0.0760));
        worlds.put("w-poster", new World("w-poster", 51.5194, -0.1270, image(new Color(0x1565C0))));
        worlds.put("w-mural", new World("w-mural", 51.5246, -0.0760, image(new Color(0x2E7D32))));
        links.put("l-poster", new Link("l-poster", "w-poster", "a-poster", "Museum poster", "ch-museum", "curator"));
        links.put("l-mural", new Link("l-mural", "w-mural", "a-mural", "Mural", "ch-street-art", "demo"));
        augmentationData.put("a-poster", image(new Color(0xF9A825)));
        augmentationData.put("a-mural", image(new Color(0xAD1457)));
        addAura = new RentatixAddAuraApi(this);
        lists = new RentatixListsApi(this);
    }

    /** Starts the server on 127.0.0.1:{@value #PORT}. */
    static RentatixServer start() throws IOException {
        RentatixServer data = new RentatixServer();
        HttpServer server = StubServers.listen(PORT);
        server.createContext("/", data::handle);
        server.start();
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> params = params(exchange);
            String session = exchange.getRequestHeaders().getFirst("X-Session");
            synchronized (this) {
                requestCounts.merge(path, 1, Integer::sum);
                if (refused.contains(path)) {
                    send(exchange, 503, "refused");
                    return;
                }
                switch (path) {
                    case "/admin/refuse":
                        refuse(first(params, "path", ""));
                        send(exchange, 200, "ok");
                        return;
                    case "/admin/count":
                        send(exchange, 200, String.valueOf(requestCounts.getOrDefault(first(params, "path", ""), 0)));
                        return;
                    case "/phone/shareScreenshot":
                        shareScreenshot(exchange, first(params, "image"));
                        return;
                    case "/phone/session":
                        send(exchange, 200, openSession(first(params, "username")));
                        return;
                    case "/phone/login":
                        login(exchange, session, first(params, "username"), first(params, "password"));
                        return;
                    case "/phone/subscribeChannel":
                        subscribe(exchange, session, first(params, "channelId"));
                        return;
                    case "/phone/nearbyChannels":
                        send(exchange, 200, idList(nearbyChannels(params)));
                        return;
                    case "/phone/syncChannels":
                        syncChannels(exchange, params.getOrDefault("channelId", new ArrayList<>()));
                        return;
                    case "/phone/nearby":
                        send(exchange, 200, snapshot(params));
                        return;
                    case "/phone/shareAnywhere":
                        share(exchange, session, first(params, "id"));
                        return;
                    case "/phone/addUrlAugmentation":
                        addUrlAugmentation(exchange, params);
                        return;
                    case "/phone/event":
                        events.add(first(params, "type") + " " + first(params, "value"));
                        send(exchange, 200, "ok");
                        return;
                    case "/world/getTrainingImage":
                        World world = worlds.get(first(params, "worldId"));
                        sendBytes(exchange, world == null ? null : world.thumbnail);
                        return;
                    case "/augmentation/getAugData":
                        sendBytes(exchange, augmentationData.get(first(params, "augId")));
                        return;
                    default:
                        if (path.startsWith("/screenshot/")) {
                            sendBytes(exchange, screenshots.get(path.substring("/screenshot/".length())));
                            return;
                        }
                        if (!lists.handle(exchange, path, params, session)
                                && !addAura.handle(exchange, path, params, session)
                                && !sync.handle(exchange, path, params, session)) {
                            send(exchange, 404, "not found");
                        }
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private String openSession(String username) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, username != null && passwords.containsKey(username) ? username : "");
        return "{\"sessionId\":" + q(id) + "}";
    }

    int auraCount(String channelId) {
        int count = 0;
        for (Link link : links.values()) {
            if (link.channelId.equals(channelId)) {
                count++;
            }
        }
        return count;
    }

    /** A known name needs its password; an unknown name is registered with the given password. */
    private void login(HttpExchange exchange, String session, String username, String password) throws IOException {
        if (username == null || password == null || password.isEmpty()) {
            send(exchange, 400, "missing credentials");
            return;
        }
        String stored = passwords.get(username);
        if (stored != null && !stored.equals(password)) {
            send(exchange, 401, "wrong password");
            return;
        }
        if (stored == null) {
            passwords.put(username, password);
        }
        String id = session != null && sessions.containsKey(session) ? session : UUID.randomUUID().toString();
        Set<String> guestSubscriptions = subscriptions.remove(id);
        sessions.put(id, username);
        if (guestSubscriptions != null) {
            subscriptions.computeIfAbsent(username, k -> new LinkedHashSet<>()).addAll(guestSubscriptions);
        }
        send(exchange, 200, "{\"sessionId\":" + q(id) + ",\"userId\":" + q("u-" + username) + ",\"username\":" + q(username) + "}");
    }

    String subscriber(String session) {
        String user = session == null ? null : sessions.get(session);
        if (user == null) {
            return null;
        }
        return user.isEmpty() ? session : user;
    }

    private void subscribe(HttpExchange exchange, String session, String channelId) throws IOException {
        String subscriber = subscriber(session);
        Channel channel = channels.get(channelId);
        if (subscriber == null) {
            send(exchange, 401, "no session");
        } else if (channel == null) {
            send(exchange, 404, "no such channel");
        } else {
            boolean already = !subscriptions.computeIfAbsent(subscriber, k -> new LinkedHashSet<>()).add(channelId);
            send(exchange, 200, channel.json(auraCount(channel.id), String.valueOf(already)));
        }
    }

    /** Channels within about 5 km of the given point; all channels if no point is given. */
    List<String> nearbyChannels(Map<String, List<String>> params) {
        List<String> ids = new ArrayList<>();
        String lat = first(params, "latitude");
        String lon = first(params, "longitude");
        for (Channel channel : channels.values()) {
            if (lat == null || lon == null || (Math.abs(channel.latitude - Double.parseDouble(lat)) < 0.05
                    && Math.abs(channel.longitude - Double.parseDouble(lon)) < 0.05)) {
                ids.add(channel.id);
            }
        }
        return ids;
    }

    /** Returns up to two of the asked channels; the rest are left for the next call. */
    private void syncChannels(HttpExchange exchange, List<String> ids) throws IOException {
        StringBuilder body = new StringBuilder("{\"channels\":[");
        List<String> remaining = new ArrayList<>();
        int sent = 0;
        for (String id : ids) {
            Channel channel = channels.get(id);
            if (channel == null) {
                continue;
            }
            if (sent == 2) {
                remaining.add(id);
                continue;
            }
            body.append(sent++ == 0 ? "" : ",").append(channel.json(auraCount(channel.id), null));
        }
        body.append("],\"remaining\":").append(idList(remaining)).append('}');
        send(exchange, 200, body.toString());
    }

    /** Worlds and links near the point that the caller lacks or has at an older revision (w_id / l_id = rev). */
    private String snapshot(Map<String, List<String>> params) {
        double lat = Double.parseDouble(first(params, "latitude", "0"));
        double lon = Double.parseDouble(first(params, "longitude", "0"));
        double distance = Double.parseDouble(first(params, "distance", "0.005"));
        StringBuilder worldJson = new StringBuilder();
        StringBuilder linkJson = new StringBuilder();
        List<String> deletedWorlds = new ArrayList<>();
        List<String> deletedLinks = new ArrayList<>();
        for (World world : worlds.values()) {
            if (Math.abs(world.latitude - lat) > distance || Math.abs(world.longitude - lon) > distance) {
                continue;
            }
            String known = first(params, "w_" + world.id);
            if (known == null || Integer.parseInt(known) < world.rev) {
                worldJson.append(worldJson.length() == 0 ? "" : ",").append(world.json());
            }
            for (Link link : links.values()) {
                String knownLink = first(params, "l_" + link.id);
                if (link.worldId.equals(world.id) && (knownLink == null || Integer.parseInt(knownLink) < link.rev)) {
                    linkJson.append(linkJson.length() == 0 ? "" : ",").append(link.json());
                }
            }
        }
        for (String key : params.keySet()) {
            if (key.startsWith("w_") && !worlds.containsKey(key.substring(2))) {
                deletedWorlds.add(key.substring(2));
            } else if (key.startsWith("l_") && !links.containsKey(key.substring(2))) {
                deletedLinks.add(key.substring(2));
            }
        }
        return "{\"worlds\":[" + worldJson + "],\"links\":[" + linkJson + "],\"deleted\":{\"worlds\":" + idList(deletedWorlds)
                + ",\"links\":" + idList(deletedLinks) + "},\"inactive\":{\"worlds\":[],\"links\":[]}}";
    }

    /** Records the share of an aura and answers what it is shared as: its channel (the SDK builds the link). */
    private void share(HttpExchange exchange, String session, String linkId) throws IOException {
        Link link = links.get(linkId);
        if (link == null) {
            send(exchange, 404, "no such aura");
        } else if (subscriber(session) == null) {
            send(exchange, 401, "no session");
        } else {
            shares.computeIfAbsent(link.id, k -> new ArrayList<>()).add(subscriber(session));
            send(exchange, 200, link.channelId);
        }
    }

    private void refuse(String path) {
        if (path.isEmpty()) {
            refused.clear();
        } else {
            refused.add(path);
        }
    }

    /** Keeps an uploaded screenshot and answers its public link (a JSON string). */
    private void shareScreenshot(HttpExchange exchange, String image) throws IOException {
        if (image == null || image.isEmpty()) {
            send(exchange, 400, "image needed");
            return;
        }
        String id = UUID.randomUUID() + ".jpg";
        screenshots.put(id, image.getBytes(StandardCharsets.ISO_8859_1));
        send(exchange, 200, q("http://127.0.0.1:" + PORT + "/screenshot/" + id));
    }

    private void addUrlAugmentation(HttpExchange exchange, Map<String, List<String>> params) throws IOException {
        String name = first(params, "name");
        String url = first(params, "url");
        if (name == null || url == null) {
            send(exchange, 400, "name and url needed");
            return;
        }
        String id = "a-" + UUID.randomUUID();
        String image = first(params, "image");
        if (image != null) {
            augmentationData.put(id, image.getBytes(StandardCharsets.ISO_8859_1));
        }
        send(exchange, 200, "{\"name\":" + q(name) + ",\"_id\":" + q(id) + ",\"url\":" + q(url)
                + ",\"augType\":\"Image\",\"fixToPlane\":false,\"ignoreGravity\":false}");
    }

    // ---- HTTP helpers

    private static Map<String, List<String>> params(HttpExchange exchange) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Parts as name = content (file contents kept byte for byte in ISO-8859-1). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    static String first(Map<String, List<String>> params, String key, String fallback) {
        String value = first(params, key);
        return value == null ? fallback : value;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        if (bytes == null) {
            send(exchange, 404, "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String idList(List<String> ids) {
        StringBuilder json = new StringBuilder("[");
        for (String id : ids) {
            json.append(json.length() == 1 ? "" : ",").append(q(id));
        }
        return json.append(']').toString();
    }

    static String q(String value) {
        if (value == null) {
            return "null";
        }
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A small solid-colour PNG (thumbnails, augmentation images). */
    static byte[] image(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
