/*
 * Builds and reads share links whose content is Base64 text. subscribeUrl builds a scheme-prefixed
 * query holding the channel id and a subscribe action. It encodes that query and places it as the
 * only path segment under the configured host. decodeSharedUrl reverses the encoding into a Uri.
 */
package com.rentatix.rentatix.addaura;

import android.net.Uri;
import android.util.Base64;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;

import java.net.MalformedURLException;
import java.net.URL;

public final class SharedUrlHelper {
    private static final Logger sharedUrlKey = new Logger("sharedUrl");
    private final String host;
    private final String scheme;

    public SharedUrlHelper(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public final URL subscribeUrl(String channelId) {
        return buildUrl(this.scheme + "://?channelid=" + channelId + "&action=" + "subscribe");
    }

    public static Uri decodeSharedUrl(String encoded) throws RentatixNumberedException {
        try {
            // Flag 2 is Base64.NO_WRAP. Input that is not valid Base64 throws
            // IllegalArgumentException, which becomes the numbered shared-link failure.
            return Uri.parse(new String(Base64.decode(encoded, 2)));
        } catch (IllegalArgumentException e) {
            throw new RentatixNumberedException(R.string.rentatix_receivedSharedAnywhereFailure);
        }
    }

    private URL buildUrl(String content) {
        URL url;
        // getBytes uses the platform default charset, and NO_WRAP keeps line breaks out of the
        // path.
        String encoded = Base64.encodeToString(content.getBytes(), 2);
        String url_string = "http://" + this.host + "/" + encoded;
        try {
            url = new URL(url_string);
        } catch (MalformedURLException e) {
            // A malformed result turns into null, so subscribeUrl can return null.
            url = null;
        }
        return url;
    }
}
