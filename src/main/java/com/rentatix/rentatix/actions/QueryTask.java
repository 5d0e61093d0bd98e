/*
 * Requests one page of a video search for a query from an offset and reports the results as a
 * list; no callback is passed to the base class, so the concrete subclass receives the outcome.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.VideoResult;
import java.util.Arrays;
import java.util.List;

/** One page of a video search, from the offset; the subclass takes the results. */
public abstract class QueryTask extends DataManagerAction<List<VideoResult>> implements RequestListener {
    private final String query;
    private final int offset;

    protected QueryTask(String query, int offset) {
        super(null);
        this.query = query;
        this.offset = offset;
    }

    @Override
    protected void execute() {
        JsonRequest<VideoResult[]> request = new JsonRequest<VideoResult[]>("/phone/searchVideos",
                dataManager.getObjectMapper(), VideoResult[].class);
        request.addStringParam("query", query);
        // Only the offset is sent, not a limit, so the server decides how many results make a
        // page.
        request.addIntParam("offset", offset);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // The list is a fixed-size view over the parsed array.
        List<VideoResult> results = Arrays.asList((VideoResult[]) response);
        sendResult(results);
    }
}
