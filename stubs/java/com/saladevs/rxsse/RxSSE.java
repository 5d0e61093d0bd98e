/*
 * Stand-in for RxSSE (com.saladevs:rxsse), which no registry here serves: a server-sent event stream as a
 * Flowable, read through OkHttp's SSE support. Cancelling the subscription closes the stream.
 */
package com.saladevs.rxsse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class RxSSE {
    private final OkHttpClient client;

    public RxSSE() {
        this(new OkHttpClient());
    }

    public RxSSE(OkHttpClient client) {
        this.client = client;
    }

    public Flowable<ServerSentEvent> connectTo(String url) {
        return Flowable.create(emitter -> {
            EventSource source = EventSources.createFactory(client).newEventSource(
                    new Request.Builder().url(url).build(), new EventSourceListener() {
                        @Override
                        public void onEvent(EventSource eventSource, String id, String type, String data) {
                            emitter.onNext(new ServerSentEvent(id, type, data));
                        }

                        @Override
                        public void onClosed(EventSource eventSource) {
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(EventSource eventSource, Throwable t, Response response) {
                            emitter.tryOnError(t != null ? t : new java.io.IOException("SSE failed: " + response));
                        }
                    });
            emitter.setCancellable(source::cancel);
        }, BackpressureStrategy.BUFFER);
    }
}
