package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video app's REST API (cu.picta.android: BaseServices and AuthServices) and for the app
 * store's update endpoint (the ApklisUpdate library's), on 127.0.0.1:18080. In-memory data, seeded with a few
 * channels, publications, live channels, sections, comments, votes, subscriptions, notifications and users; the
 * POST, PATCH and DELETE endpoints change it. OAuth-style sessions: /o/token/ signs in with the stored password
 * or a refresh token; the user endpoints need a current bearer token (401 otherwise). SMS codes are kept per
 * phone number (see {@link #smsCodeFor}, which stands for reading the SMS). Images under /media/ are plain
 * coloured PNGs; a publication's stream (media/video/<id>/video.wav) is ten seconds of sound as a WAVE file and its
 * download files (media/download/<id>/<low|high>.webm) are sent in slices. Each request is kept in {@link #requests}.
 */
public final class PictaServer {
    public static final int PORT = 18080;
    /** The OAuth client id the app is registered with (string resource picta_client_id). */
    static final String CLIENT_ID = "picta-android-client";
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    private static final long ACCESS_TOKEN_SECONDS = 3600;

    private static PictaServer instance;

    private final HttpServer server;
    private final Random random = new Random(7);
    final List<Map<String, Object>> users = new ArrayList<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Object[]> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final List<Map<String, Object>> channels = new ArrayList<>();
    final List<Map<String, Object>> publications = new ArrayList<>();
    final List<Map<String, Object>> sections = new ArrayList<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    final List<Map<String, Object>> votes = new ArrayList<>();
    final List<Map<String, Object>> subscriptions = new ArrayList<>();
    final List<Map<String, Object>> notifications = new ArrayList<>();
    final Map<String, Map<String, Object>> storeApps = new HashMap<>();
    final List<Integer> uploads = new ArrayList<>();
    private int nextId = 100;
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private String refused;
    private final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private PictaServer(HttpServer server) {
        this.server = server;
        seed();
        server.createContext("/", this::handle);
        server.createContext("/store/", this::handleStore);
    }

    /** Starts the server once per JVM (from StubServers.startAll). */
    public static synchronized PictaServer start() throws IOException {
        if (instance == null) {
            instance = new PictaServer(StubServers.listen(PORT));
            instance.server.start();
        }
        return instance;
    }

    public static synchronized PictaServer get() {
        return instance;
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Map<String, Object> ana = user(1, "ana", "Ana", "Pérez", "+5351234567", "ana-channel-code");
        users.add(ana);
        passwords.put(1, "secreto123");
        Map<String, Object> luis = user(2, "luis", "Luis", "Gómez", "+5352345678", "luis-channel-code");
        users.add(luis);
        passwords.put(2, "clave456");

        channels.add(channel(1, "Noticias al día", "Noticias de cada día", 1200));
        channels.add(channel(2, "Deportes en vivo", "Partidos y resúmenes", 860));
        channels.add(channel(3, "Música cubana", "Conciertos y videoclips", 2300));

        publications.add(publication(1, "Resumen de la semana", "publicacion", "noticias", 1, 5400, "2024-05-06T18:00:00Z"));
        publications.add(publication(2, "Final del campeonato", "publicacion", "deportes", 2, 9100, "2024-05-05T21:30:00Z"));
        publications.add(publication(3, "Concierto en la plaza", "publicacion", "musica", 3, 15000, "2024-05-04T20:00:00Z"));
        publications.add(publication(4, "Entrevista al entrenador", "publicacion", "deportes", 2, 3100, "2024-05-03T12:00:00Z"));
        publications.add(publication(5, "Nuevo videoclip", "publicacion", "musica", 3, 22000, "2024-05-02T09:00:00Z"));
        publications.add(publication(6, "El tiempo para mañana", "publicacion", "noticias", 1, 800, "2024-05-01T19:45:00Z"));
        publications.add(publication(7, "Noticiero en vivo", "publicacion_en_vivo", "noticias", 1, 400, "2024-05-07T08:00:00Z"));
        publications.add(publication(8, "Estadio en vivo", "publicacion_en_vivo", "deportes", 2, 650, "2024-05-07T10:00:00Z"));

        sections.add(section(1, "Destacado", "banner", 30, filter("tipo", "publicacion"), filter("ordering", "-fecha_publicado")));
        sections.add(section(2, "Lo más visto", "carrusel", 20, filter("tipo", "publicacion"), filter("ordering", "-cantidad_visitas")));
        sections.add(section(3, "Deportes", "carrusel", 10, filter("categoria", "deportes")));

        comments.add(comment(1, 1, 2, "Muy buen resumen", "2024-05-06T19:00:00Z"));
        comments.add(comment(2, 1, 1, "Gracias por verlo", "2024-05-06T19:10:00Z"));
        comments.add(comment(3, 3, 2, "¡Qué concierto!", "2024-05-04T22:00:00Z"));

        votes.add(object("id", 1, "publicacion", 2, "usuario", 1, "valor", true));
        publication(2).put("cantidad_me_gusta", 1);
        subscriptions.add(object("id", 1, "canal", 1, "usuario", 1));
        channel(1).put("cantidad_suscripciones", 1201);

        notifications.add(notification(1, 1, 5, "publicacion_nueva", "2024-05-02T09:05:00Z"));
        notifications.add(notification(2, 1, 3, "publicacion_nueva", "2024-05-04T20:05:00Z"));

        publishRelease("briraVan.bblive", 2, "1.1.0", "<p>Reproductor más rápido.</p><p>Correcciones en las descargas.</p>");
    }

    private Map<String, Object> user(int id, String username, String first, String last, String phone, String code) {
        return object("id", id, "username", username, "first_name", first, "last_name", last,
                "fecha_nacimiento", "1/1/1990", "phone_number", phone, "email", username + "@correo.example",
                "avatar", BASE + "media/avatar-" + username + ".png", "code", code, "is_active", true,
                "groups", new ArrayList<>());
    }

    private Map<String, Object> channel(int id, String name, String description, int subscribers) {
        return object("id", id, "nombre", name, "url_avatar", BASE + "media/channel-" + id + ".png",
                "url_imagen", BASE + "media/channel-banner-" + id + ".png", "descripcion", description, "tipo", "canal",
                "cantidad_suscripciones", subscribers);
    }

    private Map<String, Object> publication(int id, String name, String type, String category, int channelId, int views, String date) {
        return object("id", id, "nombre", name, "tipo", type, "categoria", category, "canal_id", channelId,
                "url_imagen", BASE + "media/publication-" + id + ".png", "fecha_publicado", date, "duracion", "12:" + (10 + id),
                "url_manifiesto", BASE + "media/video/" + id + "/video.wav", "cantidad_visitas", views,
                "url_descarga", BASE + "media/download/" + id,
                "descarga", id == 6 ? "{\"low\":\"40 MB\",\"medium\":\"90 MB\"}" : "{\"low\":\"40 MB\",\"high\":\"160 MB\"}",
                "descargable", !"publicacion_en_vivo".equals(type), "cantidad_reproducciones", views * 2,
                "cantidad_me_gusta", 0, "cantidad_no_me_gusta", 0, "descripcion", "<p>" + name + "</p>",
                "slug_url", "publicacion-" + id);
    }

    private Map<String, Object> section(int id, String name, String style, int priority, Map<?, ?>... filters) {
        return object("id", id, "nombre", name, "estilo", style, "filtros", List.of(filters), "prioridad", priority,
                "fecha", "2024-05-01T00:00:00Z", "activo", true);
    }

    private static Map<String, Object> filter(String key, String value) {
        return object("key", key, "value", value);
    }

    private Map<String, Object> comment(int id, int publicationId, int userId, String text, String date) {
        return object("id", id, "publicacion", publicationId, "usuario", userId, "texto", text, "fecha", date, "editado", false);
    }

    private Map<String, Object> notification(int id, int receiverId, int publicationId, String kind, String date) {
        return object("id", id, "receptor", receiverId, "publicacion", publicationId, "identificador", kind,
                "fecha_creacion", date, "vista", false);
    }

    // ---------------------------------------------------------------- test and runner controls

    /** The store publishes a release of an application (package name, version code and name, HTML changelog). */
    public synchronized void publishRelease(String packageName, int versionCode, String versionName, String changelog) {
        storeApps.put(packageName, object("name", "Picta", "package_name", packageName,
                "last_release", object("version_code", versionCode, "version_name", versionName, "changelog", changelog)));
    }

    /** Takes the store's API off the server (requests to it fail with 404) or puts it back. */
    public synchronized void setStoreAvailable(boolean available) {
        try {
            server.removeContext("/store/");
        } catch (IllegalArgumentException notThere) {
            // already off
        }
        if (available) server.createContext("/store/", this::handleStore);
    }

    /** The last SMS code sent to a phone number (what the user reads on the phone), or null. */
    /** The requests received so far, as "METHOD path". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A field of a stored publication or channel, as served. */
    public synchronized Object field(String kind, int id, String field) {
        Map<String, Object> item = kind.equals("channel") ? channel(id) : publication(id);
        return item == null ? null : item.get(field);
    }

    /** The texts of the comments on a publication, oldest first. */
    public synchronized List<String> commentTexts(int publicationId) {
        return comments.stream().filter(c -> c.get("publicacion").equals(publicationId))
                .map(c -> (String) c.get("texto")).collect(Collectors.toList());
    }

    public synchronized String smsCodeFor(String phoneNumber) {
        return smsCodes.get(phoneNumber);
    }

    /** The number of API requests answered so far. */
    public synchronized int requestCount() {
        return requestCount;
    }

    /** A user as sign-up makes one, verified by SMS or not yet; returns its id. */
    public synchronized int addUser(String phone, String password, boolean verified) {
        int id = nextId++;
        Map<String, Object> user = user(id, "usuario" + id, "", "", phone, "usuario" + id + "-channel-code");
        user.put("is_active", verified);
        users.add(user);
        passwords.put(id, password);
        return id;
    }

    public synchronized boolean passwordIs(String phone, String password) {
        return password.equals(passwords.get(userByPhone(phone).get("id")));
    }

    public synchronized Map<String, Object> userWithPhone(String phone) {
        return new LinkedHashMap<>(userByPhone(phone));
    }

    /** Whether the access token is still accepted. */
    public synchronized boolean tokenValid(String accessToken) {
        return accessTokens.containsKey(accessToken);
    }

    /** Whether the notification of that id was marked seen. */
    public synchronized boolean seen(int notificationId) {
        return Boolean.TRUE.equals(byId(notifications, notificationId).get("vista"));
    }

    /** The sizes of the voice notes uploaded so far. */
    public synchronized List<Integer> uploads() {
        return new ArrayList<>(uploads);
    }

    /** A session for a user, as /o/token/ hands it out: access and refresh token. */
    public synchronized String[] sessionFor(String phone, long seconds) {
        Map<String, Object> user = userByPhone(phone);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{user.get("id"), System.currentTimeMillis() + seconds * 1000});
        refreshTokens.put(refresh, (Integer) user.get("id"));
        return new String[]{access, refresh};
    }

    // ---------------------------------------------------------------- notification event stream

    /** The open event streams (text/event-stream) by the user code they were opened for. */
    private final Map<String, List<HttpExchange>> streams = new HashMap<>();
    private int requestCount;

    /** GET /sub?id=<user code>: the stream stays open; each new notification of that user is an event. */
    private void subscribe(HttpExchange exchange, String code) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        exchange.getResponseBody().write(": connected\n\n".getBytes(StandardCharsets.UTF_8));
        exchange.getResponseBody().flush();
        synchronized (this) {
            streams.computeIfAbsent(String.valueOf(code), c -> new ArrayList<>()).add(exchange);
        }
    }

    /** How many event streams were opened for the user code (those of earlier screens included). */
    public synchronized int streamsOpened(String code) {
        return streams.getOrDefault(code, List.of()).size();
    }

    /** A new publication of a followed channel: a notification for the user, sent to its open streams. */
    public synchronized int notifyNewPublication(String phone, int publicationId) {
        Map<String, Object> user = userByPhone(phone);
        Map<String, Object> n = notification(nextId++, (Integer) user.get("id"), publicationId, "publicacion_nueva", Instant.now().toString());
        notifications.add(n);
        byte[] event = ("event: notificacion\ndata: " + Json.write(notificationJson(n)) + "\n\n").getBytes(StandardCharsets.UTF_8);
        List<HttpExchange> open = streams.getOrDefault(user.get("code"), new ArrayList<>());
        for (HttpExchange stream : new ArrayList<>(open)) {
            try {
                stream.getResponseBody().write(event);
                stream.getResponseBody().flush();
            } catch (IOException closed) {
                open.remove(stream);
            }
        }
        return (Integer) n.get("id");
    }

    // ---------------------------------------------------------------- HTTP

    private void handleStore(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        try {
            Object answer;
            synchronized (this) {
                if (!request.path.equals("store/api/v1/application/")) throw new HttpError(404, object("detail", "Not found."));
                Map<String, Object> app = storeApps.get(request.param("package_name"));
                if (app == null) throw new HttpError(404, object("detail", "Not found."));
                answer = app;
            }
            send(exchange, 200, Json.write(answer));
        } catch (HttpError e) {
            send(exchange, e.status, Json.write(e.body));
        }
    }

    /** Answers that path (as "api/v2/seccion/") with 500 from now on; null refuses none. */
    public synchronized void refuse(String path) {
        refused = path;
    }

    /** How many requests that path has had. */
    public synchronized int requests(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        synchronized (this) {
            requestCounts.merge(request.path, 1, Integer::sum);
            if (request.path.equals(refused)) {
                send(exchange, 500, Json.write(object("detail", "refused")));
                return;
            }
            requestCount++;
        }
        requests.add(request.method + " " + request.path);
        if (request.path.equals("sub")) {
            subscribe(exchange, request.param("id"));
            return;
        }
        try {
            java.util.regex.Matcher media = java.util.regex.Pattern.compile("media/(video|download)/(\\d+)/(video\\.wav|(\\w+)\\.webm)")
                    .matcher(request.path);
            if (request.method.equals("GET") && media.matches()) {
                sendMedia(exchange, Integer.parseInt(media.group(2)), media.group(1).equals("video") ? null : media.group(4));
                return;
            }
            if (request.path.startsWith("media/")) {
                sendImage(exchange, request.path);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(request);
            }
            if (answer == null) {
                send(exchange, 204, null);
            } else {
                send(exchange, request.method.equals("POST") && !request.path.startsWith("o/") ? 201 : 200, Json.write(answer));
            }
        } catch (HttpError e) {
            send(exchange, e.status, e.body == null ? null : Json.write(e.body));
        } catch (RuntimeException e) {
            send(exchange, 500, Json.write(object("detail", String.valueOf(e))));
        }
    }

    private Object route(Request r) {
        String p = r.path;
        String m = r.method;
        // sessions
        if (m.equals("POST") && p.equals("o/token/")) return token(r);
        if (m.equals("POST") && p.equals("o/revoke_token/")) {
            accessTokens.remove(r.param("token"));
            return object();
        }
        // anonymous API
        if (m.equals("GET") && p.equals("api/v2/seccion/")) {
            List<Map<String, Object>> active = sections.stream().filter(s -> Boolean.TRUE.equals(s.get("activo")))
                    .sorted(Comparator.comparing(s -> -((Integer) s.get("prioridad")))).collect(Collectors.toList());
            return page(r, active, this::sectionJson);
        }
        if (m.equals("GET") && p.equals("api/v2/publicacion/devolver_url_minio/")) {
            requireUser(r);
            return object("url_minio", List.of(BASE + "minio/audio/", object("bucket", "notas", "key", "nota-" + (nextId++) + ".wav",
                    "Content-Type", "audio/wav", "policy", "cG9saWN5", "x-amz-algorithm", "AWS4-HMAC-SHA256",
                    "x-amz-credential", "stub/credential", "x-amz-date", "20240507T000000Z", "x-amz-signature", "0000")));
        }
        // Unlike an S3-style browser form upload, which checks the policy and signature fields
        // before it stores anything, this accepts any request that has a File part. It keeps only
        // the part's size in uploads and, by returning null, answers 204 with no body, which is
        // the status such uploads give by default.
        if (m.equals("POST") && p.equals("minio/audio/")) {
            if (r.files.get("File") == null) throw new HttpError(400, object("detail", "File missing"));
            uploads.add(r.files.get("File").length);
            return null;
        }
        if (m.equals("GET") && p.equals("api/v2/publicacion/")) return page(r, filterPublications(r), this::publicationV2Json);
        if (m.equals("GET") && p.equals("api/v1/publicacion/")) {
            int channelId = r.intParam("id_canal");
            return page(r, publications.stream().filter(x -> x.get("canal_id").equals(channelId)).collect(Collectors.toList()),
                    this::publicationV1Json);
        }
        if (m.equals("GET") && p.equals("api/v2/lista_reproduccion_canal/listar_recomendados/")) {
            Map<String, Object> current = publication(r.intParam("id_publicacion"));
            List<Map<String, Object>> list = publications.stream()
                    .filter(x -> x != current && "publicacion".equals(x.get("tipo")))
                    .sorted(Comparator.comparing(x -> current != null && x.get("categoria").equals(current.get("categoria")) ? 0 : 1))
                    .collect(Collectors.toList());
            return page(r, list, this::publicationV2Json);
        }
        if (m.equals("GET") && p.equals("api/v1/canal/")) {
            List<Map<String, Object>> list;
            if (r.param("id_canal") != null) {
                int id = r.intParam("id_canal");
                list = channels.stream().filter(c -> c.get("id").equals(id)).collect(Collectors.toList());
            } else if ("true".equals(r.param("id_usuario_suscripcion"))) {
                Map<String, Object> user = requireUser(r);
                list = channels.stream().filter(c -> subscription((Integer) user.get("id"), (Integer) c.get("id")) != null)
                        .collect(Collectors.toList());
            } else {
                list = channels;
            }
            boolean withPublications = r.param("cantidad_publicaciones") != null;
            int count = withPublications ? r.intParam("cantidad_publicaciones") : 0;
            return page(r, list, c -> channelJson(c, withPublications ? count : -1));
        }
        if (m.equals("GET") && p.equals("api/v1/busqueda/buscar/")) {
            String text = r.param("criterio").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            channels.stream().filter(c -> ((String) c.get("nombre")).toLowerCase().contains(text)).forEach(found::add);
            publications.stream().filter(x -> ((String) x.get("nombre")).toLowerCase().contains(text)
                    || ((String) x.get("descripcion")).toLowerCase().contains(text)).forEach(found::add);
            return page(r, found, x -> x.containsKey("canal_id") ? publicationV1Json(x) : channelJson(x, -1));
        }
        if (m.equals("GET") && p.equals("api/v2/comentario/")) {
            String name = r.param("publicacion_nombre_raw");
            return page(r, comments.stream().filter(c -> name.equals(publication((Integer) c.get("publicacion")).get("nombre")))
                    .collect(Collectors.toList()), this::commentV2Json);
        }
        // accounts
        if (m.equals("POST") && p.equals("api/v1/usuario/")) return signUp(r);
        if (m.equals("POST") && p.equals("api/v1/usuario/sms_forgot_password/")) {
            Map<String, Object> user = userByPhone(r.param("phone_number"));
            if (user == null) throw new HttpError(404, object("detail", "Not found."));
            sendSms((String) user.get("phone_number"));
            return object();
        }
        if (m.equals("POST") && p.equals("api/v1/usuario/sms_verify/")) {
            String phone = phoneWithCode(r.param("token"));
            if (phone == null) throw new HttpError(404, object("detail", "Not found."));
            Map<String, Object> user = userByPhone(phone);
            user.put("is_active", true);
            if (!"true".equalsIgnoreCase(r.param("sms_forgot_password"))) smsCodes.remove(phone);
            return object();
        }
        if (m.equals("POST") && p.equals("api/v1/usuario/change_password_with_tk/")) {
            String phone = phoneWithCode(r.param("short_token"));
            String password = r.param("new_password");
            if (phone == null || password == null || password.isEmpty()) throw new HttpError(404, object("detail", "Not found."));
            passwords.put((Integer) userByPhone(phone).get("id"), password);
            smsCodes.remove(phone);
            return object();
        }
        if (p.equals("api/v2/usuario/me/")) {
            Map<String, Object> user = requireUser(r);
            if (m.equals("GET")) return userJson(user);
            if (m.equals("PATCH")) {
                if ("false".equalsIgnoreCase(r.param("is_active"))) {
                    user.put("is_active", false);
                    accessTokens.values().removeIf(v -> v[0].equals(user.get("id")));
                    return userJson(user);
                }
                for (String field : new String[]{"first_name", "last_name", "email", "fecha_nacimiento"}) {
                    if (r.param(field) != null) user.put(field, r.param(field));
                }
                if (r.param("phone_number") != null) {
                    String code = r.param("country_code") == null ? "" : r.param("country_code");
                    String phone = r.param("phone_number");
                    user.put("phone_number", phone.startsWith("+") ? phone : code + phone);
                }
                if (r.files.get("avatar") != null) user.put("avatar", BASE + "media/avatar-" + user.get("username") + "-" + (nextId++) + ".png");
                return userJson(user);
            }
        }
        // the signed-in user's data
        if (m.equals("POST") && p.equals("api/v1/comentario/")) {
            Map<String, Object> user = requireUser(r);
            int publicationId = r.intParam("publicacion");
            if (publication(publicationId) == null) throw new HttpError(400, object("publicacion", List.of("Invalid pk")));
            Map<String, Object> c = comment(nextId++, publicationId, (Integer) user.get("id"), r.param("texto"), Instant.now().toString());
            comments.add(c);
            return c;
        }
        if (p.matches("api/v1/comentario/\\d+/")) {
            Map<String, Object> user = requireUser(r);
            Map<String, Object> c = byId(comments, r.pathId());
            if (c == null) throw new HttpError(404, object("detail", "Not found."));
            if (!c.get("usuario").equals(user.get("id"))) throw new HttpError(403, object("detail", "Forbidden"));
            if (m.equals("DELETE")) {
                comments.remove(c);
                return null;
            }
            c.put("texto", r.param("texto"));
            c.put("editado", true);
            return c;
        }
        if (m.equals("GET") && p.equals("api/v2/voto/")) {
            Map<String, Object> user = requireUser(r);
            int publicationId = r.intParam("publicacion_id");
            return page(r, votes.stream().filter(v -> v.get("publicacion").equals(publicationId) && v.get("usuario").equals(user.get("id")))
                    .collect(Collectors.toList()), v -> object("id", v.get("id"), "valor", v.get("valor")));
        }
        if (m.equals("POST") && p.equals("api/v1/voto/")) {
            Map<String, Object> user = requireUser(r);
            int publicationId = r.intParam("publicacion");
            if (publication(publicationId) == null) throw new HttpError(400, object("publicacion", List.of("Invalid pk")));
            Map<String, Object> vote = object("id", nextId++, "publicacion", publicationId, "usuario", user.get("id"),
                    "valor", Boolean.parseBoolean(r.param("valor")));
            votes.add(vote);
            countVote(vote, 1);
            return object("id", vote.get("id"), "valor", vote.get("valor"));
        }
        if (p.matches("api/v1/voto/\\d+/")) {
            Map<String, Object> user = requireUser(r);
            Map<String, Object> vote = byId(votes, r.pathId());
            if (vote == null || !vote.get("usuario").equals(user.get("id"))) throw new HttpError(404, object("detail", "Not found."));
            countVote(vote, -1);
            if (m.equals("DELETE")) {
                votes.remove(vote);
                return null;
            }
            vote.put("valor", Boolean.parseBoolean(r.param("valor")));
            countVote(vote, 1);
            return object("id", vote.get("id"), "valor", vote.get("valor"));
        }
        if (m.equals("GET") && p.equals("api/v2/suscripcion/")) {
            Map<String, Object> user = requireUser(r);
            Map<String, Object> s = subscription((Integer) user.get("id"), r.intParam("canal_id"));
            return page(r, s == null ? List.of() : List.of(s), x -> object("id", x.get("id")));
        }
        if (m.equals("POST") && p.equals("api/v1/suscripcion/")) {
            Map<String, Object> user = requireUser(r);
            int channelId = r.intParam("canal");
            Map<String, Object> c = channel(channelId);
            if (c == null) throw new HttpError(400, object("canal", List.of("Invalid pk")));
            Map<String, Object> s = subscription((Integer) user.get("id"), channelId);
            if (s == null) {
                s = object("id", nextId++, "canal", channelId, "usuario", user.get("id"));
                subscriptions.add(s);
                c.put("cantidad_suscripciones", (Integer) c.get("cantidad_suscripciones") + 1);
            }
            return object("id", s.get("id"));
        }
        if (m.equals("DELETE") && p.matches("api/v1/suscripcion/\\d+/")) {
            Map<String, Object> user = requireUser(r);
            Map<String, Object> s = byId(subscriptions, r.pathId());
            if (s == null || !s.get("usuario").equals(user.get("id"))) throw new HttpError(404, object("detail", "Not found."));
            subscriptions.remove(s);
            Map<String, Object> c = channel((Integer) s.get("canal"));
            c.put("cantidad_suscripciones", (Integer) c.get("cantidad_suscripciones") - 1);
            return null;
        }
        if (m.equals("GET") && p.equals("api/v2/notificacion_publicacion/")) {
            Map<String, Object> user = requireUser(r);
            return page(r, notifications.stream().filter(n -> n.get("receptor").equals(user.get("id")))
                    .sorted(Comparator.comparing(n -> -(Integer) n.get("id"))).collect(Collectors.toList()), this::notificationJson);
        }
        if (m.equals("PATCH") && p.matches("api/v1/notificacion_publicacion/\\d+/")) {
            Map<String, Object> user = requireUser(r);
            Map<String, Object> last = null;
            for (String id : r.param("ids").split(",")) {
                if (id.isBlank()) continue;
                Map<String, Object> n = byId(notifications, Integer.parseInt(id.trim()));
                if (n != null && n.get("receptor").equals(user.get("id"))) {
                    n.put("vista", true);
                    last = n;
                }
            }
            if (last == null) throw new HttpError(404, object("detail", "Not found."));
            return notificationJson(last);
        }
        throw new HttpError(404, object("detail", "Not found."));
    }

    private Object token(Request r) {
        if (!CLIENT_ID.equals(r.param("client_id"))) throw new HttpError(401, object("error", "invalid_client"));
        Map<String, Object> user;
        if ("refresh_token".equals(r.param("grant_type"))) {
            Integer userId = refreshTokens.remove(r.param("refresh_token"));
            if (userId == null) throw new HttpError(400, object("error", "invalid_grant"));
            user = byId(users, userId);
        } else if ("password".equals(r.param("grant_type"))) {
            user = userByPhone(r.param("username"));
            if (user == null) throw new HttpError(404, object("error_description", "no_registrado"));
            if (!passwords.get(user.get("id")).equals(r.param("password"))) {
                throw new HttpError(400, object("error", "invalid_grant", "error_description", "Invalid credentials given."));
            }
            if (!Boolean.TRUE.equals(user.get("is_active"))) throw new HttpError(400, object("error_description", "inactive"));
        } else {
            throw new HttpError(400, object("error", "unsupported_grant_type"));
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{user.get("id"), System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000});
        refreshTokens.put(refresh, (Integer) user.get("id"));
        return object("access_token", access, "refresh_token", refresh, "expires_in", ACCESS_TOKEN_SECONDS,
                "token_type", "Bearer", "scope", "read write");
    }

    private Object signUp(Request r) {
        String phone = (r.param("country_code") == null ? "" : r.param("country_code")) + r.param("phone_number");
        String username = r.param("username");
        if (userByPhone(phone) != null || users.stream().anyMatch(u -> u.get("username").equals(username))) {
            throw new HttpError(400, object("username", List.of("Ya existe un usuario con ese nombre.")));
        }
        int id = nextId++;
        Map<String, Object> user = user(id, username, "", "", phone, username + "-channel-code");
        user.put("fecha_nacimiento", r.param("fecha_nacimiento"));
        user.put("is_active", false);
        users.add(user);
        passwords.put(id, r.param("password"));
        sendSms(phone);
        return userJson(user);
    }

    private void sendSms(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
    }

    private String phoneWithCode(String code) {
        if (code == null) return null;
        return smsCodes.entrySet().stream().filter(e -> e.getValue().equals(code)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private Map<String, Object> requireUser(Request r) {
        String header = r.exchange.getRequestHeaders().getFirst("Authorization");
        Object[] session = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
        if (session == null || (Long) session[1] < System.currentTimeMillis()) {
            throw new HttpError(401, object("detail", "Authentication credentials were not provided."));
        }
        return byId(users, (Integer) session[0]);
    }

    private List<Map<String, Object>> filterPublications(Request r) {
        List<Map<String, Object>> list = new ArrayList<>(publications);
        for (Map.Entry<String, String> param : r.query.entrySet()) {
            String key = param.getKey();
            if (key.equals("page") || key.equals("page_size") || key.equals("ordering")) continue;
            Predicate<Map<String, Object>> matches = x -> String.valueOf(x.get(key)).equals(param.getValue());
            list.removeIf(matches.negate());
        }
        String ordering = r.param("ordering");
        if (ordering != null) {
            String field = ordering.replace("-", "");
            Comparator<Map<String, Object>> order = Comparator.comparing(x -> String.format("%20s", x.get(field)));
            list.sort(ordering.startsWith("-") ? order.reversed() : order);
        }
        return list;
    }

    private void countVote(Map<String, Object> vote, int delta) {
        Map<String, Object> publication = publication((Integer) vote.get("publicacion"));
        String field = Boolean.TRUE.equals(vote.get("valor")) ? "cantidad_me_gusta" : "cantidad_no_me_gusta";
        publication.put(field, (Integer) publication.get(field) + delta);
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> sectionJson(Map<String, Object> s) {
        Map<String, Object> json = new LinkedHashMap<>(s);
        json.remove("activo");
        return json;
    }

    private Map<String, Object> channelJson(Map<String, Object> c, int publicationCount) {
        Map<String, Object> json = new LinkedHashMap<>(c);
        if (publicationCount >= 0) {
            List<Object> list = publications.stream().filter(x -> x.get("canal_id").equals(c.get("id"))).limit(publicationCount)
                    .map(this::publicationV1Json).collect(Collectors.toList());
            json.put("lista_publicaciones", object("count", list.size(), "next", null, "previous", null, "results", list));
        }
        return json;
    }

    private Map<String, Object> publicationV2Json(Map<String, Object> x) {
        Map<String, Object> json = new LinkedHashMap<>(x);
        json.remove("canal_id");
        json.remove("categoria");
        json.put("canal", channelJson(channel((Integer) x.get("canal_id")), -1));
        return json;
    }

    private Map<String, Object> publicationV1Json(Map<String, Object> x) {
        Map<String, Object> json = new LinkedHashMap<>(x);
        json.remove("categoria");
        Map<String, Object> c = channel((Integer) x.get("canal_id"));
        json.put("canal", c.get("nombre"));
        json.put("canal_url_avatar", c.get("url_avatar"));
        return json;
    }

    private Map<String, Object> commentV2Json(Map<String, Object> c) {
        return object("id", c.get("id"), "editado", c.get("editado"), "texto", c.get("texto"), "fecha", c.get("fecha"),
                "usuario", userJson(byId(users, (Integer) c.get("usuario"))));
    }

    private Map<String, Object> notificationJson(Map<String, Object> n) {
        return object("id", n.get("id"), "fecha_creacion", n.get("fecha_creacion"), "vista", n.get("vista"),
                "receptor", userJson(byId(users, (Integer) n.get("receptor"))), "identificador", n.get("identificador"),
                "publicacion", publicationV2Json(publication((Integer) n.get("publicacion"))));
    }

    private Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> json = new LinkedHashMap<>(u);
        json.remove("is_active");
        return json;
    }

    private Map<String, Object> page(Request r, List<Map<String, Object>> all, java.util.function.Function<Map<String, Object>, Object> shape) {
        int page = r.param("page") == null ? 1 : r.intParam("page");
        int size = r.param("page_size") == null ? 20 : r.intParam("page_size");
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<Object> results = all.subList(from, to).stream().map(shape).collect(Collectors.toList());
        return object("count", all.size(), "next", to < all.size() ? page + 1 : null, "previous", page > 1 ? page - 1 : null,
                "results", results);
    }

    // ---------------------------------------------------------------- lookups

    private Map<String, Object> publication(int id) {
        return byId(publications, id);
    }

    private Map<String, Object> channel(int id) {
        return byId(channels, id);
    }

    private Map<String, Object> subscription(int userId, int channelId) {
        return subscriptions.stream().filter(s -> s.get("usuario").equals(userId) && s.get("canal").equals(channelId))
                .findFirst().orElse(null);
    }

    private Map<String, Object> userByPhone(String phone) {
        if (phone == null) return null;
        return users.stream().filter(u -> phone.equals(u.get("phone_number"))).findFirst().orElse(null);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, int id) {
        return list.stream().filter(x -> x.get("id").equals(id)).findFirst().orElse(null);
    }

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    // ---------------------------------------------------------------- plumbing

    private static final int WAV_HEADER = 44;
    private static final int WAV_DATA = 160000;

    /**
     * A publication's stream, ten seconds of a quiet tone (8 kHz, 16-bit mono PCM in a RIFF/WAVE file), or one of
     * its download files ("low" and "high"; any other quality is missing), sent in 4 KB slices, "high" slowly.
     */
    private void sendMedia(HttpExchange exchange, int id, String quality) throws IOException {
        synchronized (this) {
            if (publication(id) == null || (quality != null && !quality.equals("low") && !quality.equals("high"))) {
                send(exchange, 404, Json.write(object("detail", "Not found.")));
                return;
            }
        }
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(quality == null ? WAV_HEADER + WAV_DATA
                : quality.equals("high") ? 512 * 1024 : 32 * 1024).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (quality == null) {
            data.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + WAV_DATA).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            data.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
            data.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(WAV_DATA);
            for (int i = 0; i < WAV_DATA / 2; i++) data.putShort((short) (Math.sin(i * id * 0.05) * 1000));
        } else {
            for (int i = 0; data.hasRemaining(); i++) data.put((byte) (id * 31 + i));
        }
        exchange.getResponseHeaders().set("Content-Type", quality == null ? "audio/wav" : "video/webm");
        exchange.sendResponseHeaders(200, data.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = 0; sent < data.capacity(); sent += 4096) {
                out.write(data.array(), sent, Math.min(4096, data.capacity() - sent));
                out.flush();
                if ("high".equals(quality)) Thread.sleep(40);
            }
        } catch (InterruptedException | IOException stopped) {
            // the client went away (a cancelled download)
        }
    }

    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (status == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"api\"");
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** One request: path without the leading slash, query, and form or multipart fields (files apart). */
    static final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            parsePairs(exchange.getRequestURI().getRawQuery(), query);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8), form);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        int intParam(String name) {
            String value = param(name);
            if (value == null) throw new HttpError(400, object(name, List.of("This field is required.")));
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new HttpError(400, object(name, List.of("A valid integer is required.")));
            }
        }

        int pathId() {
            String[] parts = path.split("/");
            return Integer.parseInt(parts[parts.length - 1]);
        }

        private static void parsePairs(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    static final class Json {
        private Json() {
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) out.append(',');
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                out.append(value);
            } else {
                out.append('"');
                for (char c : value.toString().toCharArray()) {
                    switch (c) {
                        case '"': out.append("\\\""); break;
                        case '\\': out.append("\\\\"); break;
                        case '\n': out.append("\\n"); break;
                        case '\r': out.append("\\r"); break;
                        case '\t': out.append("\\t"); break;
                        default:
                            if (c < 0x20) out.append(String.format("\\u%04x", (int) c)); else out.append(c);
                    }
                }
                out.append('"');
            }
        }
    }
}
