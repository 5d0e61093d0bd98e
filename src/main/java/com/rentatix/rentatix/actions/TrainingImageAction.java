/*
 * Fetches a world's training image with a plain request to a URL built from the configured host.
 */
package com.rentatix.rentatix.actions;

import android.graphics.Bitmap;
import android.net.Uri;

import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.a.SimpleRequest;
import com.rentatix.rentatix.application.AppConfig;

public final class TrainingImageAction extends DataManagerAction<Bitmap> {
    private RequestListener listener;
    private String worldId;

    public static String buildTrainingImageUrl(String worldId) {
        Uri.Builder builder = Uri.parse("http://" + AppConfig.host).buildUpon();
        builder.path("/world/getTrainingImage");
        builder.appendQueryParameter("worldId", worldId);
        return builder.build().toString();
    }

    @Override
    protected final void execute() {
        // Filed under actionId with priority 2, so cancel withdraws it.
        SimpleRequest request = new SimpleRequest(buildTrainingImageUrl(worldId));
        request.setListener(listener);
        request.setPriority(2);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    protected TrainingImageAction() {
        super(null);
    }
}
