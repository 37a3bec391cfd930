// Stand-in for the smart-home platform's infrared code library (the code sets of remote models).
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /integration/gubei/ircodeInfo with {devtypeid, ircodeid}: {"ircodeinfo":{ircodeid,
 * ircode:[{function, code}]}} of the code set the library holds under that id and remote type; an
 * unknown set answers no ircodeinfo.
 */
public final class IrCodeRoutes {
    private static final String CODE_INFO = "/integration/gubei/ircodeInfo";

    private final Map<String, List<JSONObject>> codeSets = new ConcurrentHashMap<>();

    void reset() {
        codeSets.clear();
    }

    /** A key of the code set ircodeId of remote type devTypeId: the key's function and its hex IR code. */
    public void addCode(int devTypeId, int ircodeId, String function, String hexCode) {
        JSONObject code = new JSONObject(true);
        code.put("function", function);
        code.put("code", hexCode);
        codeSets.computeIfAbsent(devTypeId + "/" + ircodeId, k -> new ArrayList<>()).add(code);
    }

    Object route(String method, String path, String body) {
        if (!"POST".equals(method) || !path.equals(CODE_INFO)) {
            return null;
        }
        JSONObject request = JSON.parseObject(body);
        JSONObject json = new JSONObject(true);
        List<JSONObject> codes = request == null ? null
                : codeSets.get(request.getIntValue("devtypeid") + "/" + request.getIntValue("ircodeid"));
        if (codes != null) {
            JSONObject info = new JSONObject(true);
            info.put("ircodeid", request.getString("ircodeid"));
            info.put("ircode", new ArrayList<>(codes));
            json.put("ircodeinfo", info);
        }
        return json;
    }
}
