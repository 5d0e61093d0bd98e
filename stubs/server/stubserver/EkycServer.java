/*
 * Runs an in-memory HTTP server on a fixed port. start() binds it through StubServers.listen,
 * treats a BindException as a copy already running and returns false, and otherwise registers one
 * handler for every path. That handler locks the single EkycServer object around handle(), so the
 * maps and settings are touched by one request at a time. It answers any RuntimeException with a
 * 500 error body and closes the exchange in finally. handle() checks the refused path first, then
 * routes on "METHOD path", reading JSON string fields with a regex rather than a JSON parser. The
 * OTP handlers store codes per number and append SMS texts to a list that sms/inbox reads back,
 * and a customer's verify must come before ekyc/initialize will start a run.
 */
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the eKYC part's server (com.prinonia.ims.ekyc), on 127.0.0.1:18082, with its state in memory:
 * <ul>
 * <li>{@code GET app/status}: maintenance flag, the newest required app version and the terms pages;</li>
 * <li>{@code POST agent/otp/send} / {@code agent/otp/verify}: a registered agent's number gets a fresh 6-digit
 * code by SMS; the right code (within 5 minutes) gives an api key valid for 8 hours;</li>
 * <li>{@code POST customer/otp/send} / {@code customer/otp/verify}: the same for a customer's number;</li>
 * <li>{@code POST ekyc/initialize} / {@code ekyc/notify}: starts an eKYC run for a verified customer, and
 * takes the report of a finished one;</li>
 * <li>{@code GET terms/en}, {@code terms/bn}: the terms pages;</li>
 * <li>the SMS centre: {@code GET sms/inbox?since=<epoch ms>[&to=<number>]} gives the first SMS sent (to
 * that number) at or after that time (204 while there is none); the SMS Retriever stand-in reads it;
 * SMS sent while {@code smsDelivery} is off are lost;</li>
 * <li>{@code POST admin/settings?maintenance=&version=&fail=&smsDelivery=&refuse=}: the server's settings (each
 * one left out goes back to its default: no maintenance, version 1.0.13, no failure, SMS delivered, no path
 * refused); {@code refuse=<path>} answers that path with 503.</li>
 * </ul>
 * Failures answer a non-2xx status with {@code {"status", "messageEn", "messageBn", "messageDebug"}}.
 */
public final class EkycServer {
    public static final int PORT = 18082;
    private static final long OTP_VALIDITY_MILLIS = 5 * 60 * 1000;
    private static final long API_KEY_VALIDITY_MILLIS = 8 * 60 * 60 * 1000;
    private static final Pattern PHONE_NUMBER = Pattern.compile("01[3-9][0-9]{8}");
    private static final Set<String> OPERATORS = new HashSet<>(
            java.util.Arrays.asList("Grameenphone", "RobiAirtel", "Banglalink", "Teletalk"));

    private final SecureRandom random = new SecureRandom();
    private final Set<String> agents = new HashSet<>();
    private final Map<String, Otp> agentOtps = new HashMap<>();
    private final Map<String, Otp> customerOtps = new HashMap<>();
    private final Set<String> verifiedCustomers = new HashSet<>();
    private final Map<String, String> ekycRuns = new HashMap<>();
    private final Map<String, String> apiKeys = new HashMap<>();
    private final List<Sms> smsSent = new ArrayList<>();

    private boolean maintenance;
    private String version;
    private boolean fail;
    private boolean smsDelivery;
    private String refuse;

    private static final class Otp {
        final String code;
        final long issued;

        Otp(String code, long issued) {
            this.code = code;
            this.issued = issued;
        }
    }

    private static final class Sms {
        final String to;
        final String text;
        final long sent;

        Sms(String to, String text, long sent) {
            this.to = to;
            this.text = text;
            this.sent = sent;
        }
    }

    private EkycServer() {
        agents.add("01712345678");
        agents.add("01812345678");
        resetSettings();
    }

    /** Starts the server; false when the port is already served (by another copy in this JVM). */
    static boolean start() throws IOException {
        HttpServer server;
        try {
            server = StubServers.listen(PORT);
        } catch (BindException alreadyRunning) {
            return false;
        }
        EkycServer api = new EkycServer();
        server.createContext("/", exchange -> {
            try {
                synchronized (api) {
                    api.handle(exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, error("SERVER_ERROR", "Something went wrong.", "কিছু একটা ভুল হয়েছে।", e.toString()));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return true;
    }

    private void resetSettings() {
        maintenance = false;
        version = "1.0.13";
        fail = false;
        smsDelivery = true;
        refuse = "";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String key = method + " " + path;
        if (path.equals(refuse)) {
            send(exchange, 503, error("SERVICE_UNAVAILABLE", "The service is not available now.", "সেবাটি এখন পাওয়া যাচ্ছে না।", key));
            return;
        }
        switch (key) {
            case "GET app/status":
                appStatus(exchange);
                return;
            case "POST agent/otp/send":
                agentOtpSend(exchange, field(body, "phoneNumber"));
                return;
            case "POST agent/otp/verify":
                agentOtpVerify(exchange, field(body, "phoneNumber"), field(body, "otp"));
                return;
            case "POST customer/otp/send":
                customerOtpSend(exchange, field(body, "phoneNumber"), field(body, "phoneOperator"));
                return;
            case "POST customer/otp/verify":
                customerOtpVerify(exchange, field(body, "phoneNumber"), field(body, "otp"));
                return;
            case "POST ekyc/initialize":
                ekycInitialize(exchange, field(body, "phoneNumber"), field(body, "phoneOperator"),
                        field(body, "metaInfo"), field(body, "deviceModel"));
                return;
            case "POST ekyc/notify":
                ekycNotify(exchange, field(body, "ekycId"));
                return;
            case "GET terms/en":
                sendText(exchange, 200, "text/html", "<html><body><h1>Terms and conditions</h1>"
                        + "<p>The customer agrees that the agent collects their documents and picture.</p></body></html>");
                return;
            case "GET terms/bn":
                sendText(exchange, 200, "text/html", "<html><body><h1>শর্তাবলী</h1>"
                        + "<p>গ্রাহক এজেন্টকে তাঁর কাগজপত্র ও ছবি সংগ্রহে সম্মতি দিচ্ছেন।</p></body></html>");
                return;
            case "GET sms/inbox":
                smsInbox(exchange, Long.parseLong(query.getOrDefault("since", "0")), query.get("to"));
                return;
            case "POST admin/settings":
                resetSettings();
                maintenance = Boolean.parseBoolean(query.getOrDefault("maintenance", "false"));
                version = query.getOrDefault("version", version);
                fail = Boolean.parseBoolean(query.getOrDefault("fail", "false"));
                smsDelivery = Boolean.parseBoolean(query.getOrDefault("smsDelivery", "true"));
                refuse = query.getOrDefault("refuse", "");
                send(exchange, 200, "{}");
                return;
            default:
                send(exchange, 404, error("NOT_FOUND", "Not found.", "পাওয়া যায়নি।", key));
        }
    }

    private void appStatus(HttpExchange exchange) throws IOException {
        if (fail) {
            send(exchange, 500, error("SERVER_ERROR", "Something went wrong.", "কিছু একটা ভুল হয়েছে।", "failure set by admin/settings"));
            return;
        }
        String[] parts = version.split("\\.");
        String base = "http://127.0.0.1:" + PORT + "/";
        send(exchange, 200, "{\"maintenance\":" + maintenance + ",\"publicKey\":\"stub-public-key\","
                + "\"appVersion\":{\"major\":" + parts[0] + ",\"minor\":" + parts[1] + ",\"patch\":" + parts[2]
                + ",\"uri\":\"" + base + "download/ekyc-" + version + ".apk\"},"
                + "\"termsAndConditions\":[{\"language\":\"en\",\"uri\":\"" + base + "terms/en\"},"
                + "{\"language\":\"bn\",\"uri\":\"" + base + "terms/bn\"}]}");
    }

    private void agentOtpSend(HttpExchange exchange, String phoneNumber) throws IOException {
        if (!validNumber(exchange, phoneNumber)) return;
        if (!agents.contains(phoneNumber)) {
            send(exchange, 404, error("AGENT_NOT_FOUND", "This number is not registered as an agent.",
                    "এই নম্বরটি এজেন্ট হিসেবে নিবন্ধিত নয়।", phoneNumber));
            return;
        }
        String code = newCode();
        agentOtps.put(phoneNumber, new Otp(code, System.currentTimeMillis()));
        sms(phoneNumber, "<#> Your eKYC agent code is " + code + ". It is valid for 5 minutes.");
        send(exchange, 200, "");
    }

    private void agentOtpVerify(HttpExchange exchange, String phoneNumber, String otp) throws IOException {
        if (!checkOtp(exchange, agentOtps, phoneNumber, otp)) return;
        String apiKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        apiKeys.put(apiKey, phoneNumber);
        send(exchange, 200, "{\"apiKey\":\"" + apiKey + "\",\"apiKeyExpirationDate\":\""
                + expiry(System.currentTimeMillis() + API_KEY_VALIDITY_MILLIS) + "\"}");
    }

    private void customerOtpSend(HttpExchange exchange, String phoneNumber, String operator) throws IOException {
        if (!validNumber(exchange, phoneNumber) || !validOperator(exchange, operator)) return;
        String code = newCode();
        customerOtps.put(phoneNumber, new Otp(code, System.currentTimeMillis()));
        verifiedCustomers.remove(phoneNumber);
        sms(phoneNumber, "<#> Your eKYC code is " + code + ". Tell it to the agent to open your account.");
        send(exchange, 200, "");
    }

    private void customerOtpVerify(HttpExchange exchange, String phoneNumber, String otp) throws IOException {
        if (!checkOtp(exchange, customerOtps, phoneNumber, otp)) return;
        verifiedCustomers.add(phoneNumber);
        send(exchange, 200, "");
    }

    private void ekycInitialize(HttpExchange exchange, String phoneNumber, String operator, String metaInfo,
                                String deviceModel) throws IOException {
        if (!validNumber(exchange, phoneNumber) || !validOperator(exchange, operator)) return;
        if (metaInfo == null || deviceModel == null) {
            send(exchange, 400, error("INVALID_DEVICE", "The device details are missing.", "ডিভাইসের তথ্য নেই।", String.valueOf(metaInfo)));
            return;
        }
        if (!verifiedCustomers.contains(phoneNumber)) {
            send(exchange, 403, error("CUSTOMER_NOT_VERIFIED", "The customer's number is not verified.",
                    "গ্রাহকের নম্বর যাচাই করা হয়নি।", phoneNumber));
            return;
        }
        String ekycId = UUID.randomUUID().toString();
        ekycRuns.put(ekycId, "STARTED");
        String clientCfg = "{\"ekycId\":\"" + ekycId + "\",\"operator\":\"" + operator + "\",\"scanTimeout\":30}";
        send(exchange, 200, "{\"clientCfg\":\"" + clientCfg.replace("\"", "\\\"") + "\",\"ekycId\":\"" + ekycId + "\"}");
    }

    private void ekycNotify(HttpExchange exchange, String ekycId) throws IOException {
        if (ekycId == null || !ekycRuns.containsKey(ekycId)) {
            send(exchange, 404, error("EKYC_NOT_FOUND", "This eKYC run is not known.", "এই ইকেওয়াইসি পাওয়া যায়নি।", String.valueOf(ekycId)));
            return;
        }
        ekycRuns.put(ekycId, "SUBMITTED");
        send(exchange, 200, "");
    }

    private void smsInbox(HttpExchange exchange, long since, String to) throws IOException {
        for (Sms sms : smsSent) {
            if (sms.sent >= since && (to == null || to.equals(sms.to))) {
                sendText(exchange, 200, "text/plain", sms.text);
                return;
            }
        }
        exchange.sendResponseHeaders(204, -1);
    }

    private boolean validNumber(HttpExchange exchange, String phoneNumber) throws IOException {
        if (phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches()) return true;
        send(exchange, 400, error("INVALID_PHONE_NUMBER", "The phone number is not valid.", "ফোন নম্বরটি সঠিক নয়।", String.valueOf(phoneNumber)));
        return false;
    }

    private boolean validOperator(HttpExchange exchange, String operator) throws IOException {
        if (OPERATORS.contains(operator)) return true;
        send(exchange, 400, error("INVALID_OPERATOR", "The operator is not valid.", "অপারেটরটি সঠিক নয়।", String.valueOf(operator)));
        return false;
    }

    /** Checks (and on success uses up) the code issued to the number; answers the failure itself. */
    private boolean checkOtp(HttpExchange exchange, Map<String, Otp> issued, String phoneNumber, String otp) throws IOException {
        Otp expected = phoneNumber == null ? null : issued.get(phoneNumber);
        if (expected == null) {
            send(exchange, 400, error("OTP_NOT_REQUESTED", "No code was sent to this number.", "এই নম্বরে কোনো কোড পাঠানো হয়নি।", String.valueOf(phoneNumber)));
            return false;
        }
        if (System.currentTimeMillis() - expected.issued > OTP_VALIDITY_MILLIS) {
            issued.remove(phoneNumber);
            send(exchange, 401, error("OTP_EXPIRED", "The code has expired. Please ask for a new one.", "কোডটির মেয়াদ শেষ। নতুন কোড চান।", phoneNumber));
            return false;
        }
        if (!expected.code.equals(otp)) {
            send(exchange, 401, error("OTP_MISMATCH", "The code is not correct.", "কোডটি সঠিক নয়।", phoneNumber));
            return false;
        }
        issued.remove(phoneNumber);
        return true;
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** Sends an SMS to the number (lost while smsDelivery is off). */
    private void sms(String to, String text) {
        if (smsDelivery) smsSent.add(new Sms(to, text, System.currentTimeMillis()));
    }

    /** An instant as the API writes it: UTC with seven fraction digits (100 ns units). */
    private String expiry(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis)) + String.format(Locale.ROOT, ".%07dZ", (millis % 1000) * 10000 + random.nextInt(10000));
    }

    private static String error(String status, String messageEn, String messageBn, String messageDebug) {
        return "{\"status\":\"" + status + "\",\"messageEn\":\"" + messageEn + "\",\"messageBn\":\"" + messageBn
                + "\",\"messageDebug\":\"" + messageDebug.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    /** The string value of the first field with that name in a JSON body (null when absent). */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery == null) return values;
        for (String pair : rawQuery.split("&")) {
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
        sendText(exchange, status, "application/json", json);
    }

    private static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
