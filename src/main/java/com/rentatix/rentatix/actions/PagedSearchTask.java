/*
 * Requests one page of the augmentation library search for a query and a search token, starting at
 * an offset, and reports the page as a list; the concrete subclass supplies how the result is
 * taken, since no callback is passed to the base class.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.AugmentationItem;
import java.util.Arrays;
import java.util.List;

/** One page (10 items from the offset) of the augmentation library's search; the subclass takes the result. */
public abstract class PagedSearchTask extends DataManagerAction<List<AugmentationItem>> implements RequestListener {
    private final String query;
    private final String searchToken;
    private final int offset;

    protected PagedSearchTask(String query, String searchToken, int offset) {
        super(null);
        this.query = query;
        this.searchToken = searchToken;
        this.offset = offset;
    }

    @Override
    protected void execute() {
        JsonRequest<AugmentationItem[]> request = new JsonRequest<AugmentationItem[]>("/phone/searchAugmentations",
                dataManager.getObjectMapper(), AugmentationItem[].class);
        request.addStringParam("query", query);
        // The token is sent as given on every page, together with the query.
        request.addStringParam("token", searchToken);
        request.addIntParam("offset", offset);
        // The page size is fixed at 10, so the caller steps the offset by 10: offset 0 asks for
        // items 0 to 9, offset 20 for items 20 to 29.
        request.addIntParam("limit", 10);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // Arrays.asList gives a fixed-size list backed by the array, so the page cannot be added
        // to or removed from.
        List<AugmentationItem> page = Arrays.asList((AugmentationItem[]) response);
        sendResult(page);
    }
}
