/*
 * Sends a username, password and email to the login endpoint and, on an answer, signs the session
 * manager in with the returned session id, user id and username before reporting the response as
 * the result.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.LoginResponse;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

/**
 * Signs a user in, or registers the name if the server does not know it yet; on success the session is the
 * user's.
 */
public abstract class LoginRequest extends DataManagerAction<LoginResponse> implements RequestListener {
    private final String username;
    private final String password;
    private final String email;

    protected LoginRequest(String username, String password, String email) {
        // No callback is given to the base class.
        super(null);
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    protected void execute() {
        JsonRequest<LoginResponse> request = new JsonRequest<LoginResponse>("/phone/login", dataManager.getObjectMapper(), LoginResponse.class);
        request.addStringParam("username", username);
        request.addStringParam("password", password);
        request.addStringParam("email", email);
        request.setListener(this);
        // Priority 1 is below the default of 3, so the login is not queued behind ordinary
        // requests.
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        LoginResponse login = (LoginResponse) response;
        // The session is signed in before the result is sent, so anything run from the result
        // already sees the user's session.
        dataManager.getSessionManager().signIn(login.sessionId, login.userId, login.username);
        sendResult(login);
    }
}
