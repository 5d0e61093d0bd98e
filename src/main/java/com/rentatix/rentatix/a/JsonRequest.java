package com.rentatix.rentatix.a;

import java.io.InputStream;
import org.apache.http.HttpResponse;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A request whose response body is JSON, read into the given type.
 * @param <ResponseType> the type the JSON is read into
 */
public class JsonRequest<ResponseType> extends DownloadRequest<ResponseType> {
    private final ObjectMapper mapper;
    private final Class<ResponseType> type;

    public JsonRequest(String url, ObjectMapper mapper, Class<ResponseType> type) {
        super(url);
        this.mapper = mapper;
        this.type = type;
    }

    @Override
    public void parseResponse(final HttpResponse httpResponse) throws Exception {
        InputStream in = httpResponse.getEntity().getContent();
        try {
            response = mapper.readValue(in, type);
        } finally {
            in.close();
        }
    }
}
