package com.google.android.gms.auth.api.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Google Play services' SmsRetrieverClient (play-services-auth-api-phone). Starting it succeeds
 * at once; then it waits (up to 5 minutes, as the real one) for the first SMS that the SMS gateway of the stub
 * server (string resource {@code sms_gateway_url}) delivers to this device after the start, and broadcasts it
 * with {@link SmsRetriever#SMS_RETRIEVED_ACTION}, or a TIMEOUT status when none came.
 */
public class SmsRetrieverClient {
    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000;
    private static final long POLL_MILLIS = 200;

    private final Activity activity;

    SmsRetrieverClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Void> startSmsRetriever() {
        Task<Void> task = new Task<>();
        int id = activity.getResources().getIdentifier("sms_gateway_url", "string", activity.getPackageName());
        if (id == 0) {
            task.setException(new IllegalStateException("no sms_gateway_url resource"));
            return task;
        }
        String gateway = activity.getString(id);
        long since = System.currentTimeMillis();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread waiter = new Thread(() -> {
            String message = null;
            while (message == null && System.currentTimeMillis() - since < TIMEOUT_MILLIS
                    && !activity.isDestroyed()) {
                message = nextMessage(gateway, since);
                if (message == null) {
                    try {
                        Thread.sleep(POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if (activity.isDestroyed()) return;
            Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
            intent.putExtra(SmsRetriever.EXTRA_STATUS,
                    new Status(message != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.TIMEOUT));
            if (message != null) intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
            // Sent as Play services sends it, holding SEND_PERMISSION, which receivers may require.
            mainHandler.post(() -> activity.sendBroadcast(intent, SmsRetriever.SEND_PERMISSION));
        }, "sms-retriever");
        waiter.setDaemon(true);
        waiter.start();
        task.setResult(null);
        return task;
    }

    /** The first SMS that the gateway delivered at or after {@code since}, or null while there is none. */
    private static String nextMessage(String gateway, long since) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(gateway + "?since=" + since).openConnection();
            try {
                if (connection.getResponseCode() != 200) return null;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
