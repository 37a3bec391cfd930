// Stand-in for the merchant back end (see MerchantBackend): the shop devices beyond the printer list: a cloud printer's edit, removal and test page, and the payment voice horns (their options, add, list, detail, edit, removal and test sound); a device's queue of prints or announcements is the back end's record of what it was sent.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRoutes {
    /** The horn platforms, whom a horn announces (the shop's code, or chosen staff codes), and what it announces. */
    private static final String[][] PLATFORMS = {{"1", "智联云喇叭"}, {"4", "博实结喇叭"}};
    private static final String[][] OBJECT_TYPES = {{"1", "门店收款码"}, {"2", "员工收款码"}};
    private static final String[][] PROMPTS = {{"1", "收款播报"}, {"2", "收款及退款播报"}};
    static final int STAFF_CODES = 2;

    private DeviceRoutes() {
    }

    /** What the shop's horns were sent to announce, oldest first (a test reads it back). */
    public static List<JSONObject> announcements(MerchantState.Account account) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            return new ArrayList<>(shop.table("announcement"));
        }
    }

    private static JSONArray options(String[][] pairs) {
        JSONArray out = new JSONArray();
        for (String[] p : pairs) {
            JSONObject row = new JSONObject(true);
            row.put("value", Integer.parseInt(p[0]));
            row.put("name", p[1]);
            out.add(row);
        }
        return out;
    }

    private static String name(String[][] pairs, String value) throws Refusal {
        for (String[] p : pairs) {
            if (p[0].equals(value)) {
                return p[1];
            }
        }
        throw new Refusal(0, "参数有误");
    }

    /** The horn screens' choices, with the staff pay codes a horn can announce. */
    private static JSONObject detail(StoreRoutes.Shop shop) {
        JSONObject out = new JSONObject();
        out.put("platformList", options(PLATFORMS));
        out.put("objectType", options(OBJECT_TYPES));
        out.put("voicePromptType", options(PROMPTS));
        JSONArray users = new JSONArray();
        for (JSONObject s : shop.table("staff")) {
            JSONObject row = new JSONObject(true);
            row.put("id", s.getIntValue("id"));
            row.put("realname", s.getString("realname"));
            row.put("objectType", STAFF_CODES);
            row.put("objectTypeText", "员工收款码");
            users.add(row);
        }
        out.put("userList", users);
        return out;
    }

    /** Keeps a horn's settings from the form (a new horn or an edit); the device number is the shop's only one. */
    private static void keep(StoreRoutes.Shop shop, JSONObject horn, Call call) throws Refusal {
        String num = call.required("deviceNum");
        for (JSONObject h : shop.table("horn")) {
            if (h != horn && num.equals(h.getString("deviceNum"))) {
                throw new Refusal(0, "该设备已添加");
            }
        }
        String platform = call.required("platformType");
        String object = call.required("objectType");
        String prompt = call.param("voicePromptType") == null ? "1" : call.param("voicePromptType");
        JSONArray codes = call.body.getJSONArray("paymentCode");
        if (String.valueOf(STAFF_CODES).equals(object)) {
            if (codes == null || codes.isEmpty()) {
                throw new Refusal(0, "请选择收款码");
            }
            for (Object id : codes) {
                shop.find("staff", String.valueOf(id));
            }
        }
        JSONObject params = call.body.getJSONObject("params");
        int vol = params == null ? 50 : params.getIntValue("vol");
        if (vol < 0 || vol > 100) {
            throw new Refusal(0, "音量有误");
        }
        horn.put("name", call.required("name"));
        horn.put("deviceNum", num);
        horn.put("num", num);
        horn.put("platformType", Integer.parseInt(platform));
        horn.put("platformName", name(PLATFORMS, platform));
        horn.put("objectType", Integer.parseInt(object));
        horn.put("objectTypeText", name(OBJECT_TYPES, object));
        horn.put("voicePromptType", Integer.parseInt(prompt));
        horn.put("voicePromptTypeText", name(PROMPTS, prompt));
        horn.put("paymentCode", String.valueOf(STAFF_CODES).equals(object) ? codes : new JSONArray());
        horn.put("params", new JSONObject().fluentPut("vol", vol));
        horn.put("remark", call.param("remark"));
        horn.put("status", 1);
        horn.put("statusText", "启用");
        horn.put("deviceStatus", 1);
        horn.put("deviceStatusText", "在线");
    }

    private static JSONObject horn(StoreRoutes.Shop shop, Call call) throws Refusal {
        String id = call.param("deviceId") == null || "0".equals(call.param("deviceId")) ? call.param("id") : call.param("deviceId");
        if (id == null) {
            throw new Refusal(0, "缺少参数 deviceId");
        }
        return shop.find("horn", id);
    }

    private static JSONObject printer(StoreRoutes.Shop shop, Call call) throws Refusal {
        String id = call.param("device_id") != null ? call.param("device_id") : call.param("deviceId");
        return shop.find("printer", id == null || "0".equals(id) ? call.param("id") : id);
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Sound/addSoundDetail", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return detail(shop);
            }
        });
        backend.route("/api/sound/addDevice", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject horn = new JSONObject();
                keep(shop, horn, call);
                shop.add("horn", horn);
                horn.put("deviceId", horn.getIntValue("id"));
            }
            return "添加成功";
        });
        backend.route("/api/Sound/deviceList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int page = call.param("page") == null ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
            int count = call.param("pageCount") == null || "0".equals(call.param("pageCount")) ? 20 : Integer.parseInt(call.param("pageCount"));
            synchronized (shop) {
                List<JSONObject> horns = shop.table("horn");
                int from = Math.min(horns.size(), (page - 1) * count);
                JSONObject out = new JSONObject();
                out.put("index", page);
                out.put("pageCount", count);
                out.put("totalCount", horns.size());
                out.put("deviceList", new JSONArray(new ArrayList<>(horns.subList(from, Math.min(horns.size(), from + count)))));
                return out;
            }
        });
        backend.route("/api/Sound/editSoundDetail", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = detail(shop);
                out.put("info", horn(shop, call).clone());
                return out;
            }
        });
        backend.route("/api/Sound/updateDevice", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                keep(shop, horn(shop, call), call);
            }
            return "保存成功";
        });
        backend.route("/api/Sound/deleteDevice", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("horn").remove(horn(shop, call));
            }
            return "删除成功";
        });
        backend.route("/api/Sound/testSound", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject horn = horn(shop, call);
                JSONObject said = new JSONObject();
                said.put("deviceNum", horn.getString("deviceNum"));
                said.put("text", "测试播报，音量" + horn.getJSONObject("params").getIntValue("vol"));
                shop.add("announcement", said);
            }
            return "发送成功";
        });

        backend.route("/api/CloudPrint/updatePrintDevice", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String num = call.required("device_num");
            synchronized (shop) {
                JSONObject printer = printer(shop, call);
                for (JSONObject d : shop.table("printer")) {
                    if (d != printer && num.equals(d.getString("deviceNum"))) {
                        throw new Refusal(0, "该设备已添加");
                    }
                }
                printer.put("name", call.required("name"));
                printer.put("deviceNum", num);
                printer.put("remark", call.param("remark"));
                printer.put("productType", call.param("product_type"));
                printer.put("objectType", call.param("object_type"));
                printer.put("pageType", call.param("page_type"));
            }
            return "保存成功";
        });
        backend.route("/api/CloudPrint/deletePrintDevice", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("printer").remove(printer(shop, call));
            }
            return "删除成功";
        });
        backend.route("/api/CloudPrint/testPrint", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject job = new JSONObject();
                job.put("orderStyle", "test");
                job.put("deviceNum", printer(shop, call).getString("deviceNum"));
                shop.add("printJob", job);
            }
            return "发送成功";
        });
    }
}
