package com.rentatix.rentatix.application;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/** What the server allows the session for a new aura: the augmentation options and the search token. */
public final class SessionInfo {
    private final AugmentationOptions options;
    private final String searchToken;

    @JsonCreator
    public SessionInfo(@JsonProperty("options") AugmentationOptions options, @JsonProperty("searchToken") String searchToken) {
        this.options = options;
        this.searchToken = searchToken;
    }

    public AugmentationOptions getOptions() {
        return options;
    }

    public String getSearchToken() {
        return searchToken;
    }
}
