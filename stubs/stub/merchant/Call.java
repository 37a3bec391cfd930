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
    private final Headers headers;

    Call(String method, String path, Map<String, String> query, JSONObject body, Headers headers) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.headers = headers;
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
