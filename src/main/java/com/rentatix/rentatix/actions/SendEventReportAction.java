/*
 * Sends one usage event report (type, value, session, user and device) to the server as a
 * fire-and-forget request: failures are only logged, and the response and the callback methods are
 * ignored.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.EventReport;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;

/** Sends a usage event of the AR view to the server; nobody waits for the answer. */
public final class SendEventReportAction extends DataManagerAction<String> implements RequestListener {
    private final EventReport report;

    public SendEventReportAction(EventReport report) {
        super(null);
        this.report = report;
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest("/phone/event");
        request.addIntParam("type", report.getType());
        request.addStringParam("value", report.getValue());
        request.addStringParam("sessionId", report.getSessionId());
        request.addStringParam("userId", report.getUserId());
        request.addStringParam("device", report.getDeviceInfo());
        request.setListener(this);
        // Priority 5 sorts after the default priority 3 and after 4, so reports wait behind other
        // requests.
        request.setPriority(5);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        // No error is sent on, so a failed report stays invisible to the rest of the app apart
        // from the log.
        log.e("Event report not sent");
    }

    @Override
    public final void onResponse(Object response) {
    }

    /**
     * Both callback methods are empty because no callback is passed in, and the action's outcome
     * is of no interest.
     */
    @Override
    public void onFailed(DataManagerAction<String> action, ActionError error) {
    }

    @Override
    public void onFinished(DataManagerAction<String> action, String result) {
    }
}
