/*
 * Jackson builds this session from the server's JSON through the annotated constructor, one
 * argument per property.
 */
package com.rentatix.rentatix;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/** The server's answer to a sign-in or registration: the user's session. */
public final class LoginResponse {
    public final String sessionId;
    public final String userId;
    public final String username;

    /**
     * Needed because the fields are final and there is no no-argument constructor for Jackson to
     * use.
     */
    @JsonCreator
    public LoginResponse(@JsonProperty("sessionId") String sessionId, @JsonProperty("userId") String userId,
            @JsonProperty("username") String username) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.username = username;
    }
}
