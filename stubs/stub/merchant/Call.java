// Stand-in for the merchant back end (see MerchantBackend): one request as a route sees it.
package stub.merchant;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final JSONObject body;
    /** The body as sent (a form or multipart body is not JSON). */
    public final String text;
    private final Headers headers;

    Call(String method, String path, Map<String, String> query, JSONObject body, String text, Headers headers) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.text = text;
        this.headers = headers;
    }

    /** How many file parts a multipart body carries. */
    public int multipartCount() {
        int n = 0;
        for (int i = text.indexOf("filename="); i >= 0; i = text.indexOf("filename=", i + 1)) {
            n++;
        }
        return n;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A parameter from the JSON body, else from the query; null when absent. */
    public String param(String name) {
        Object v = body.get(name);
        if (v != null) {
            return String.valueOf(v);
        }
        return query.get(name);
    }

    /** Like param, but a missing or empty value refuses the call. */
    public String required(String name) throws Refusal {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new Refusal(0, "缺少参数 " + name);
        }
        return v;
    }
}
