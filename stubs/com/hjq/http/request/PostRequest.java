// Stand-in for EasyHttp (com.hjq.http), which no registry serves: a POST request.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.body.JsonBody;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The params go into the body, as JSON (nested objects stay objects) or as a form.
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected Request.Builder createRequest(String url, HttpParams params, BodyType type) {
        Request.Builder builder = new Request.Builder().url(url);
        if (type == BodyType.JSON) {
            return builder.post(new JsonBody(new Gson().toJson(params.getParams())));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), params.getText(entry.getKey()));
        }
        return builder.post(form.build());
    }
}
