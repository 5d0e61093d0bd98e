/*
 * Stand-in for the store-update library (cu.uci.apklisupdate, ApklisUpdate), which no registry here serves.
 * It asks the store's application endpoint (base URL: string resource apklis_base_url, on 127.0.0.1 here)
 * about this package on a background thread and compares the latest release's version code with the
 * installed one.
 */
package cu.uci.apklisupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;

import cu.uci.apklisupdate.model.AppUpdateInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ApklisUpdate {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ApklisUpdate() {
    }

    public static void hasAppUpdate(Context context, UpdateCallback callback) {
        Context app = context.getApplicationContext();
        int id = app.getResources().getIdentifier("apklis_base_url", "string", app.getPackageName());
        HttpUrl url = HttpUrl.get(app.getString(id)).newBuilder()
                .addPathSegments("api/v1/application/")
                .addQueryParameter("package_name", app.getPackageName())
                .build();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                AppUpdateInfo info = new Gson().fromJson(response.body().string(), AppUpdateInfo.class);
                PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                if (info.getLast_release().getVersion_code() > installed.versionCode) {
                    callback.onNewUpdate(info);
                } else {
                    callback.onOldUpdate(info);
                }
            } catch (Exception e) {
                callback.onError(e);
            }
        }, "apklis-update").start();
    }
}
