/*
 * Stand-in for RxSSE (com.saladevs:rxsse), which no registry here serves: one event of a server-sent event
 * stream.
 */
package com.saladevs.rxsse;

public class ServerSentEvent {
    private final String id;
    private final String event;
    private final String data;

    public ServerSentEvent(String id, String event, String data) {
        this.id = id;
        this.event = event;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
