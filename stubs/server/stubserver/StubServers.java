package stubserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in: starts the replacement servers of the program's remote APIs on this machine (127.0.0.1), once per
 * JVM. Each part's server lives beside this file; the app finds it through a string resource with its base URL.
 * Run them outside the tests with {@code java -cp target/test-classes stubserver.StubServers}.
 */
public final class StubServers {
    private static boolean started;

    private StubServers() {
    }

    public static synchronized void startAll() throws IOException {
        if (started) return;
        started = true;
        // video app
        PictaServer.start();

        // AR SDK
        RentatixServer.start();

        // eKYC part
        EkycServer.start();
    }

    /** An HTTP server bound to 127.0.0.1 on the given port, started with a thread per request. */
    static HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        return server;
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stub servers running on 127.0.0.1; Ctrl-C stops them");
        Thread.currentThread().join();
    }
}
