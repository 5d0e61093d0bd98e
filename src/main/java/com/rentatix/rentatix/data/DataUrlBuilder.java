/*
 * Builds a URL string from a base URL and a map of names to value lists, adding every value as its
 * own query parameter.
 */
package com.rentatix.rentatix.data;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Map;

/** Adds query parameters to an augmentation data URL. */
public final class DataUrlBuilder {
    private DataUrlBuilder() {
    }

    public static String appendParameters(String url, Map<String, ArrayList<String>> parameters) {
        // The base URL's own query, if any, is kept and the new parameters follow it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, ArrayList<String>> parameter : parameters.entrySet()) {
            // A name with several values repeats, so {"a": ["1", "2"]} adds a=1&a=2; a name with
            // an empty list adds nothing.
            for (String value : parameter.getValue()) {
                builder.appendQueryParameter(parameter.getKey(), value);
            }
        }
        return builder.build().toString();
    }
}
