package com.rentatix.rentatix.a;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/** A POST of form parameters whose response is text. */
public class ParamRequest extends DownloadRequest<String> {
    public ParamRequest(String url) {
        super(url);
    }

    @Override
    public void parseResponse(final HttpResponse httpResponse) throws Exception {
        response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
    }
}
