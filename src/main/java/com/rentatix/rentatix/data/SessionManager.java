/*
 * Keeps the server session and the signed-in user, and runs the HTTP requests of the app's actions
 * on a two-thread pool whose waiting queue is ordered by priority. submitRequest files each
 * request under its action id so cancelRequest can reach it; perform then fetches the body with
 * get or post, feeds it to the request's parser, delivers it unless cancelled, and finally drops
 * the request from its action's list. Every connection goes through open, which adds the current
 * session as an X-Session header, and read, which turns refusing statuses into string ids. Session
 * changes go through setSession, which saves them; start reports its outcome to the listeners on
 * the handler's thread.
 */
package com.rentatix.rentatix.data;

import android.content.SharedPreferences;
import android.os.Handler;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.DownloadRequest;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.application.PreferenceWriter;
import com.rentatix.rentatix.interfaces.ServiceListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The session with the SDK's server: runs the requests of the actions over HTTP (base URL
 * {@code http://<AppConfig.host>}), in priority order, and keeps the session and the signed-in user
 * (saved in the preferences).
 */
public final class SessionManager {
    private static final Logger log = new Logger("session");
    /**
     * Preference keys under which the session id, user id and username survive restarts; the
     * constructor reads them back.
     */
    private static final String KEY_SESSION = "SMSessionId";
    private static final String KEY_USER_ID = "SMUserId";
    private static final String KEY_USER_NAME = "SMUserName";

    private final SharedPreferences prefs;
    private final Handler handler;
    private final ObjectMapper mapper;
    private final ThreadPoolExecutor executor;
    /**
     * Requests that are queued or running, by action id; guarded by its own monitor, not by this
     * object's lock, which guards the listeners and the session fields.
     */
    private final Map<Integer, List<DownloadRequest<?>>> requestsByAction = new HashMap<Integer, List<DownloadRequest<?>>>();
    private final List<ServiceListener> listeners = new ArrayList<ServiceListener>();
    /**
     * Null when no session is open; open() then sends no X-Session header.
     */
    private String sessionId;
    private String userId;
    private String username;

    public SessionManager(SharedPreferences prefs, Handler handler, ObjectMapper mapper) {
        this.prefs = prefs;
        this.handler = handler;
        this.mapper = mapper;
        // Every task this class gives the executor is a RequestTask, which the priority queue
        // needs because it orders its elements by compareTo. A task only waits in the queue while
        // both threads are busy; otherwise a thread takes it at once, so priority order applies
        // only under load.
        this.executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        // A session and user saved by an earlier run are reused, so a signed-in user stays signed
        // in.
        this.sessionId = prefs.getString(KEY_SESSION, null);
        this.userId = prefs.getString(KEY_USER_ID, null);
        this.username = prefs.getString(KEY_USER_NAME, null);
    }

    public final synchronized void addListener(ServiceListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ServiceListener listener) {
        listeners.remove(listener);
    }

    /** Opens a session with the server in the background; the listeners hear of the outcome. */
    public final void start() {
        // A null request marks this task as the session task, which RequestTask.compareTo puts
        // ahead of every action request.
        executor.execute(new RequestTask(null) {
            @Override
            public void run() {
                try {
                    Map<String, List<String>> params = new HashMap<String, List<String>>();
                    // Only a known user's name is sent; a guest's request has no parameters.
                    if (username != null) {
                        List<String> user = new ArrayList<String>();
                        user.add(username);
                        params.put("username", user);
                    }
                    // The reply is JSON; a reply without a text sessionId field gives a null
                    // session, since getTextValue returns null for a missing or non-text node.
                    JsonNode session = mapper.readTree(new String(post("/phone/session", params, null), "UTF-8"));
                    // The user id and username are kept as they are; only the session id changes.
                    setSession(session.path("sessionId").getTextValue(), userId, username);
                    // Zero means success: notifyListeners calls onReady for it and onError for any
                    // other value.
                    notifyListeners(0);
                } catch (RequestException e) {
                    notifyListeners(e.msgId);
                } catch (IOException e) {
                    log.error(e);
                    notifyListeners(R.string.rentatix_networkError);
                }
            }
        });
    }

    /** Forgets the current session and opens a new one. */
    public final void restartSession() {
        // Clearing the session first means the new session request goes out without the old
        // X-Session header.
        setSession(null, userId, username);
        start();
    }

    /**
     * Takes zero for success, otherwise the string id of the error to report.
     */
    private void notifyListeners(final int error) {
        final List<ServiceListener> targets;
        synchronized (this) {
            // A copy taken under the lock lets listeners add or remove themselves during the
            // callbacks without disturbing the loop.
            targets = new ArrayList<ServiceListener>(listeners);
        }
        // Callbacks run on the handler's thread, not on the pool thread that finished the request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceListener listener : targets) {
                    if (error == 0) {
                        listener.onReady();
                    } else {
                        listener.onError(error);
                    }
                }
            }
        });
    }

    /** Queues a request of the given action; its listener hears of the response or the error. */
    public final void submitRequest(int actionId, DownloadRequest<?> request) {
        // The request is filed before it is queued, so cancelRequest can reach it even while it
        // still waits.
        synchronized (requestsByAction) {
            List<DownloadRequest<?>> requests = requestsByAction.get(actionId);
            if (requests == null) {
                requests = new ArrayList<DownloadRequest<?>>();
                requestsByAction.put(actionId, requests);
            }
            requests.add(request);
        }
        executor.execute(new RequestTask(request) {
            @Override
            public void run() {
                perform(actionId, this.request);
            }
        });
    }

    /** Cancels the queued and running requests of an action. */
    public final void cancelRequest(int actionId) {
        // Removing the whole list means later finally blocks in perform find nothing to remove for
        // these requests.
        synchronized (requestsByAction) {
            List<DownloadRequest<?>> requests = requestsByAction.remove(actionId);
            if (requests != null) {
                for (DownloadRequest<?> request : requests) {
                    // Cancelling does not stop a download already under way; perform checks the
                    // flag before connecting and before delivering.
                    request.cancel();
                }
            }
        }
    }

    private void perform(int actionId, DownloadRequest<?> request) {
        try {
            // A request cancelled while waiting never touches the network.
            if (request.isCancelled()) {
                return;
            }
            // The request chooses the method; only POST can carry attachments.
            byte[] body = request.post ? post(request.url, request.getParams(), request.attachments) : get(request.url, request.getParams());
            // The request's parser takes an HttpResponse, so the body is wrapped in one; a 200
            // status is safe to claim because read already threw for every status of 400 or above.
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
            response.setEntity(new ByteArrayEntity(body));
            request.parseResponse(response);
            // The request is marked finished before delivery, so a cancel arriving in between
            // still sees a finished request.
            request.markFinished();
            // A cancel during the download or parse suppresses delivery.
            if (!request.isCancelled()) {
                request.deliverResponse();
            }
        } catch (RequestException e) {
            // A refusal from the server reaches the request's listener as its string id.
            request.reportProgress(e.msgId);
        } catch (Exception e) {
            log.error("Request failed: " + request.url, e);
            request.reportProgress(R.string.rentatix_networkError);
        } finally {
            // Runs on success, failure and early return alike, so no finished request stays in the
            // map; an emptied list is removed so the map does not keep keys of idle actions.
            synchronized (requestsByAction) {
                List<DownloadRequest<?>> requests = requestsByAction.get(actionId);
                if (requests != null) {
                    requests.remove(request);
                    if (requests.isEmpty()) {
                        requestsByAction.remove(actionId);
                    }
                }
            }
        }
    }

    /**
     * Relative paths go to the configured host over plain HTTP; full URLs are used as given.
     */
    private String absolute(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + AppConfig.host + url;
    }

    private byte[] get(String url, Map<String, List<String>> params) throws IOException, RequestException {
        String query = encode(params);
        String full = absolute(url);
        if (query.length() > 0) {
            full += (full.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = open(full);
        return read(connection);
    }

    private byte[] post(String url, Map<String, List<String>> params, Map<String, Attachment> attachments)
            throws IOException, RequestException {
        HttpURLConnection connection = open(absolute(url));
        connection.setDoOutput(true);
        OutputStream out = null;
        try {
            // Without attachments the parameters go as a URL-encoded form; with any, the body
            // becomes multipart.
            if (attachments == null || attachments.isEmpty()) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                out = connection.getOutputStream();
                out.write(encode(params).getBytes("UTF-8"));
            } else {
                // The nanosecond clock varies the boundary between requests so it is unlikely to
                // appear inside the data.
                String boundary = "----rentatix" + System.nanoTime();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                out = connection.getOutputStream();
                for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                    for (String value : entry.getValue()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                                + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
                    }
                }
                for (Map.Entry<String, Attachment> entry : attachments.entrySet()) {
                    Attachment attachment = entry.getValue();
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + attachment.getFileName() + "\"\r\nContent-Type: "
                            + attachment.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
                    out.write(attachment.getData());
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing boundary ends in two dashes, which tells the server no parts follow.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            // The body must be complete and the stream closed before read asks for the response
            // code.
            out.close();
        } catch (IOException e) {
            // On a write failure the stream and connection are let go before the error goes up to
            // perform.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
            throw e;
        }
        return read(connection);
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect timeout is ten seconds and read timeout thirty; a timeout surfaces as an
        // IOException, reported by perform as a network error.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        String session = getSessionId();
        if (session != null) {
            connection.setRequestProperty("X-Session", session);
        }
        return connection;
    }

    /**
     * Reads the whole body into memory; statuses of 400 and above throw before any body is read.
     */
    private static byte[] read(HttpURLConnection connection) throws IOException, RequestException {
        int status = connection.getResponseCode();
        // 401 and 403 both mean the credentials or session were refused.
        if (status == 401 || status == 403) {
            throw new RequestException(R.string.rentatix_loginAuthenticationError);
        }
        if (status == 409) {
            throw new RequestException(R.string.rentatix_usernameTakenError);
        }
        // Any other failing status, such as 404 or 500, is reported as a network error.
        if (status >= 400) {
            throw new RequestException(R.string.rentatix_networkError);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        } finally {
            in.close();
        }
        return body.toByteArray();
    }

    /**
     * Repeated keys give one pair per value: {q:["a b","c"]} gives "q=a+b&q=c"; an empty map gives
     * an empty string.
     */
    private static String encode(Map<String, List<String>> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return query.toString();
    }

    /**
     * The single place where session and user change; the fields update under the lock, and a null
     * value given to putString removes that key from the preferences.
     */
    private synchronized void setSession(String newSessionId, String newUserId, String newUsername) {
        sessionId = newSessionId;
        userId = newUserId;
        username = newUsername;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SESSION, sessionId);
        editor.putString(KEY_USER_ID, userId);
        editor.putString(KEY_USER_NAME, username);
        PreferenceWriter.write(editor);
    }

    /** The server accepted the user's credentials: the session is now the user's. */
    public final void signIn(String newSessionId, String newUserId, String newUsername) {
        // Nothing is sent to the server here; the caller passes the session it already received.
        setSession(newSessionId, newUserId, newUsername);
    }

    /** Signs the user off: the user's session is dropped and a new guest session opened. */
    public final void signOff() {
        // Clears the user as well as the session, so start asks for a session without a username.
        setSession(null, null, null);
        start();
    }

    public final synchronized String getSession() {
        return sessionId;
    }

    public final synchronized String getSessionId() {
        return sessionId;
    }

    public final synchronized String getUserId() {
        return userId;
    }

    public final synchronized String getUsername() {
        return username;
    }

    public final synchronized boolean isLoggedIn() {
        return username != null;
    }

    public final synchronized boolean isGuest() {
        return username == null;
    }

    /** A shared link on the splash is only followed with a session to subscribe in. */
    public final synchronized boolean shouldSkipLaunchLink() {
        // True only while no session id is held.
        return sessionId == null;
    }

    public final synchronized void close() {
        // Interrupts running requests and drops queued ones; clearing the listeners means any
        // pending notification reaches nobody.
        executor.shutdownNow();
        listeners.clear();
    }

    /** An HTTP status that the server uses to refuse a request, as the string id shown for it. */
    private static final class RequestException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Resource id of the message to show for the refusal.
         */
        final int msgId;

        RequestException(int msgId) {
            this.msgId = msgId;
        }
    }

    /** A queued request, ordered by the request's priority (session requests first). */
    private abstract static class RequestTask implements Runnable, Comparable<RequestTask> {
        /**
         * Null only for the session task that start queues.
         */
        final DownloadRequest<?> request;

        RequestTask(DownloadRequest<?> request) {
            this.request = request;
        }

        @Override
        public int compareTo(RequestTask other) {
            // A null request sorts first: a session task against an action request gives -1, two
            // session tasks give 0.
            if (request == null || other.request == null) {
                return request == null ? (other.request == null ? 0 : -1) : 1;
            }
            // Between two action requests the requests' own priority decides.
            return request.comparePriority(other.request);
        }
    }
}
