package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.VideoResult;
import java.util.Arrays;
import java.util.List;

/** A video search; the subclass takes the results. */
public abstract class QueryTask extends DataManagerAction<List<VideoResult>> implements RequestListener {
    private final String query;

    protected QueryTask(String query) {
        super(null);
        this.query = query;
    }

    @Override
    protected void execute() {
        JsonRequest<VideoResult[]> request = new JsonRequest<VideoResult[]>("/phone/searchVideos",
                dataManager.getObjectMapper(), VideoResult[].class);
        request.addStringParam("query", query);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        List<VideoResult> results = Arrays.asList((VideoResult[]) response);
        sendResult(results);
    }
}
