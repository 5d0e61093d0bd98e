package com.rentatix.rentatix.a;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/** A GET whose response is raw bytes (an image, a data file). */
public class SimpleRequest extends DownloadRequest<byte[]> {
    public SimpleRequest(String url) {
        super(url, false);
    }

    @Override
    public void parseResponse(final HttpResponse httpResponse) throws Exception {
        response = EntityUtils.toByteArray(httpResponse.getEntity());
    }
}
