/*
 * Returns bytes for a URL either from a static in-memory map shared by every instance or from a
 * raw-bytes request through the session manager. Downloaded data is stored under the cache key
 * when caching is on. The key starts as the URL and can be changed before execution, so that
 * different URLs share one entry.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.a.SimpleRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads an image (or other bytes) by URL; with the cache on, bytes already loaded under the same key are
 * taken from memory.
 */
public class ImageLoadTask extends DataManagerAction<byte[]> implements RequestListener {
    /**
     * ConcurrentHashMap allows no null key or value, so with caching on both the key and the
     * downloaded data must be non-null.
     */
    private static final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();
    private final String url;
    private final boolean useCache;
    private String cacheKey;

    public ImageLoadTask(String url, boolean useCache) {
        this(url, useCache, null);
    }

    public ImageLoadTask(String url, boolean useCache, ActionCallback<byte[]> callback) {
        super(callback);
        this.url = url;
        this.useCache = useCache;
        this.cacheKey = url;
    }

    public final void setCacheKey(String cacheKey) {
        // Set the key before the action runs, because execute reads it for the lookup and
        // onResponse reads it for the store.
        this.cacheKey = cacheKey;
    }

    @Override
    protected void execute() {
        // With caching off the map is neither read here nor written in onResponse.
        byte[] cached = useCache ? cache.get(cacheKey) : null;
        if (cached != null) {
            // A cache hit finishes at once without any request, and the callback receives the same
            // array that is held in the map.
            sendResult(cached);
            return;
        }
        SimpleRequest request = new SimpleRequest(url);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        byte[] data = (byte[]) response;
        if (useCache) {
            cache.put(cacheKey, data);
        }
        sendResult(data);
    }
}
