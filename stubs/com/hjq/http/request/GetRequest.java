// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a GET request.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The params go into the query string.
 */
public final class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected Request.Builder createRequest(String url, HttpParams params, BodyType type) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (java.util.Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), params.getText(entry.getKey()));
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
