package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the video app's REST API (cu.picta.android), on 127.0.0.1:18080 (string resource
 * {@code picta_base_url}), with its catalogue in memory. The catalogue-browsing endpoints:
 * <ul>
 * <li>{@code GET api/v2/seccion/}: the home feed's sections (a banner and carousels), highest priority first;</li>
 * <li>{@code GET api/v2/publicacion/?id=|tipo=|canal_id=&page=&page_size=}: publications with their channel;</li>
 * <li>{@code GET api/v1/publicacion/?id_canal=&page=&page_size=}: a channel's publications;</li>
 * <li>{@code GET api/v1/canal/?id_canal=}: one channel; {@code ?id_usuario_suscripcion=true} (signed in): the
 * channels the user is subscribed to, each with its latest {@code cantidad_publicaciones} publications;</li>
 * <li>{@code GET api/v1/busqueda/buscar/?criterio=&page=&page_size=}: publications and channels whose name holds
 * the text;</li>
 * <li>{@code POST /o/token/} (grant_type password or refresh_token): a session for a stored user and password;</li>
 * </ul>
 * Tests in this JVM may make one path answer 500 ({@link #refuse}) and count the requests to a path
 * ({@link #requests}).
 * Lists are pages {@code {"count","next","previous","results"}} whose next/previous are page numbers.
 */
public final class PictaServer {
    public static final int PORT = 18080;

    private final List<Map<String, Object>> channels = new ArrayList<>();
    private final List<Map<String, Object>> publications = new ArrayList<>();
    private final List<Map<String, Object>> sections = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Set<Integer>> subscriptions = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private String refused;
    private static PictaServer running;

    private PictaServer() {
        channel(1, "Cubavision", "tv");
        channel(2, "Musica Cubana", "music");
        channel(3, "Deportes", "sports");
        publication(1, 1, "Noticiero estelar", "publicacion");
        publication(2, 1, "Documental del Caribe", "publicacion");
        publication(3, 2, "Concierto en La Habana", "publicacion");
        publication(4, 2, "Son de la loma", "publicacion");
        publication(5, 3, "Final de beisbol", "publicacion");
        publication(6, 3, "Resumen deportivo", "publicacion");
        publication(7, 1, "Cubavision en vivo", "publicacion_en_vivo");
        publication(8, 3, "Deportes en vivo", "publicacion_en_vivo");
        section(1, "Destacado", "banner", 30, "canal_id", "2");
        section(2, "Musica", "carrusel", 20, "canal_id", "2");
        section(3, "Deportes", "carrusel", 10, "canal_id", "3");
        passwords.put("+5351234567", "secret");
        subscriptions.put("+5351234567", new HashSet<>(java.util.Arrays.asList(1, 3)));
    }

    /** Starts the server; false when the port is already served (by another copy in this JVM). */
    static boolean start() throws IOException {
        HttpServer server;
        try {
            server = StubServers.listen(PORT);
        } catch (BindException alreadyRunning) {
            return false;
        }
        PictaServer api = new PictaServer();
        running = api;
        server.createContext("/", exchange -> {
            try {
                synchronized (api) {
                    api.handle(exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"detail\":\"" + e.toString().replace("\"", "'") + "\"}");
            } finally {
                exchange.close();
            }
        });
        server.start();
        return true;
    }

    /** Answers that path (as "api/v2/seccion/") with 500 from now on; null refuses none. */
    public static void refuse(String path) {
        synchronized (running) {
            running.refused = path;
        }
    }

    /** How many requests that path has had. */
    public static int requests(String path) {
        synchronized (running) {
            return running.requestCounts.getOrDefault(path, 0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        requestCounts.merge(path, 1, Integer::sum);
        if (path.equals(refused)) {
            send(exchange, 500, "{\"detail\":\"refused\"}");
            return;
        }
        if (method.equals("POST") && path.equals("o/token/")) {
            token(exchange, query(read(exchange.getRequestBody())));
            return;
        }
        if (!method.equals("GET")) {
            send(exchange, 405, "{\"detail\":\"method not allowed\"}");
            return;
        }
        switch (path) {
            case "api/v2/seccion/":
                send(exchange, 200, page(sections, 1, sections.size(), item -> true));
                break;
            case "api/v2/publicacion/":
                send(exchange, 200, page(publicationsV2(), number(query, "page", 1), number(query, "page_size", 10),
                        item -> matches(item, query, "id", "id") && matches(item, query, "tipo", "tipo")
                                && matches(item, query, "canal_id", "canal_id")));
                break;
            case "api/v1/publicacion/":
                send(exchange, 200, page(publications, number(query, "page", 1), number(query, "page_size", 40),
                        item -> matches(item, query, "id_canal", "canal_id")));
                break;
            case "api/v1/canal/":
                channels(exchange, query);
                break;
            case "api/v1/busqueda/buscar/":
                search(exchange, query);
                break;
            default:
                send(exchange, 404, "{\"detail\":\"not found\"}");
        }
    }

    private void channels(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!"true".equals(query.get("id_usuario_suscripcion"))) {
            send(exchange, 200, page(channels, 1, channels.size(), item -> matches(item, query, "id_canal", "id")));
            return;
        }
        String user = signedIn(exchange);
        if (user == null) {
            send(exchange, 401, "{\"detail\":\"Authentication credentials were not provided.\"}");
            return;
        }
        Set<Integer> subscribed = subscriptions.getOrDefault(user, new HashSet<>());
        int latest = number(query, "cantidad_publicaciones", 1);
        List<Map<String, Object>> withPublications = new ArrayList<>();
        for (Map<String, Object> channel : channels) {
            if (!subscribed.contains((Integer) channel.get("id"))) continue;
            Map<String, Object> copy = new LinkedHashMap<>(channel);
            copy.put("lista_publicaciones", new Raw(page(publications, 1, latest,
                    item -> item.get("canal_id").equals(channel.get("id")))));
            withPublications.add(copy);
        }
        send(exchange, 200, page(withPublications, number(query, "page", 1), number(query, "page_size", 20), item -> true));
    }

    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        String text = query.getOrDefault("criterio", "").toLowerCase(Locale.ROOT).trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> channel : channels) found.add(channel);
        found.addAll(publications);
        send(exchange, 200, page(found, number(query, "page", 1), number(query, "page_size", 40),
                item -> !text.isEmpty() && ((String) item.get("nombre")).toLowerCase(Locale.ROOT).contains(text)));
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String user = null;
        if ("password".equals(form.get("grant_type"))) {
            String password = passwords.get(form.get("username"));
            if (password != null && password.equals(form.get("password"))) user = form.get("username");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
        }
        if (user == null) {
            send(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid credentials given.\"}");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        send(exchange, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh
                + "\",\"expires_in\":36000,\"token_type\":\"Bearer\"}");
    }

    private String signedIn(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return accessTokens.get(authorization.substring("Bearer ".length()));
    }

    // ---- catalogue ----

    private void channel(int id, String name, String type) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("id", id);
        channel.put("nombre", name);
        channel.put("url_avatar", media("avatar" + id + ".png"));
        channel.put("url_imagen", media("banner" + id + ".png"));
        channel.put("descripcion", "Canal " + name);
        channel.put("tipo", type);
        channel.put("cantidad_suscripciones", 100 * id);
        channels.add(channel);
    }

    /** A publication in its v1 shape (channel by name and id). */
    private void publication(int id, int channelId, String name, String type) {
        Map<String, Object> channel = channels.get(channelId - 1);
        Map<String, Object> publication = new LinkedHashMap<>();
        publication.put("id", id);
        publication.put("nombre", name);
        publication.put("tipo", type);
        publication.put("url_imagen", media("thumbnail" + id + ".png"));
        publication.put("canal_url_avatar", channel.get("url_avatar"));
        publication.put("descripcion", "Publicacion " + name);
        publication.put("url_manifiesto", media("video" + id + "/manifest.mpd"));
        publication.put("url_descarga", media("video" + id));
        publication.put("duracion", "00:0" + id + ":30");
        publication.put("cantidad_visitas", 10 * id);
        publication.put("cantidad_reproducciones", 5 * id);
        publication.put("cantidad_me_gusta", id);
        publication.put("cantidad_no_me_gusta", 0);
        publication.put("canal", channel.get("nombre"));
        publication.put("canal_id", channelId);
        publication.put("fecha_publicado", "2020-05-0" + id + "T10:00:00Z");
        publication.put("descarga", "{\"low\":\"10 MB\",\"high\":\"40 MB\"}");
        publication.put("descargable", true);
        publication.put("slug_url", "publicacion-" + id);
        publications.add(publication);
    }

    /** The publications in their v2 shape: the whole channel in "canal". */
    private List<Map<String, Object>> publicationsV2() {
        List<Map<String, Object>> v2 = new ArrayList<>();
        for (Map<String, Object> publication : publications) {
            Map<String, Object> copy = new LinkedHashMap<>(publication);
            copy.remove("canal_url_avatar");
            copy.put("canal", channels.get((Integer) publication.get("canal_id") - 1));
            v2.add(copy);
        }
        return v2;
    }

    private void section(int id, String name, String style, int priority, String filterKey, String filterValue) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", id);
        section.put("nombre", name);
        section.put("estilo", style);
        section.put("filtros", new Raw("[{\"key\":\"" + filterKey + "\",\"value\":\"" + filterValue
                + "\"},{\"key\":\"page_size\",\"value\":\"10\"}]"));
        section.put("prioridad", priority);
        section.put("fecha", "2020-05-01T10:00:00Z");
        section.put("order", sections.size());
        sections.add(section);
    }

    private static String media(String name) {
        return "http://127.0.0.1:" + PORT + "/media/" + name;
    }

    /** The publication/channel field {@code field} equals the query value of {@code key} (or no such key). */
    private static boolean matches(Map<String, Object> item, Map<String, String> query, String key, String field) {
        String wanted = query.get(key);
        return wanted == null || wanted.equals(String.valueOf(item.get(field)));
    }

    private static int number(Map<String, String> query, String key, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(query.get(key)));
        } catch (NumberFormatException | NullPointerException absent) {
            return fallback;
        }
    }

    /** One page of the items that pass the test, with the numbers of the pages beside it. */
    private static String page(List<Map<String, Object>> items, int page, int size, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> item : items) if (test.test(item)) kept.add(item);
        int from = Math.min(kept.size(), (page - 1) * size);
        int to = Math.min(kept.size(), from + size);
        StringBuilder json = new StringBuilder("{\"count\":").append(kept.size())
                .append(",\"next\":").append(to < kept.size() ? String.valueOf(page + 1) : "null")
                .append(",\"previous\":").append(page > 1 ? String.valueOf(page - 1) : "null")
                .append(",\"results\":[");
        for (int i = from; i < to; i++) json.append(i > from ? "," : "").append(json(kept.get(i)));
        return json.append("]}").toString();
    }

    /** JSON text kept as it is inside an object. */
    private static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    @SuppressWarnings("unchecked")
    private static String json(Object value) {
        if (value instanceof Raw) return ((Raw) value).json;
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof Map) {
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                if (json.length() > 1) json.append(',');
                json.append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return json.append('}').toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
