// Stand-in for the merchant back end (see MerchantBackend): parts 03/04's endpoints: dish units and categories, staff and roles, cloud printers and the shop name, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StoreRoutes {
    private StoreRoutes() {
    }

    /** One shop's records: each kind a list of JSON rows in the order they were made. */
    static final class Shop {
        final Map<String, List<JSONObject>> tables = new HashMap<>();
        int nextId = 1;
        String shopName;

        List<JSONObject> table(String kind) {
            return tables.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        JSONObject add(String kind, JSONObject row) {
            row.put("id", nextId++);
            row.put("sort", table(kind).size() + 1);
            table(kind).add(row);
            return row;
        }

        JSONObject find(String kind, String id) throws Refusal {
            for (JSONObject row : table(kind)) {
                if (String.valueOf(row.get("id")).equals(id)) {
                    return row;
                }
            }
            throw new Refusal(0, "记录不存在");
        }
    }

    private static final Map<Integer, Shop> SHOPS = new HashMap<>();

    /** The shop of the account (the state a test reads back). */
    static synchronized Shop shopOf(MerchantState.Account account) {
        return SHOPS.computeIfAbsent(account.shopId, id -> new Shop());
    }

    static synchronized Shop shop(MerchantState state, Call call) throws Refusal {
        MerchantState.Account a = state.session(call.header("accessToken")).account;
        return SHOPS.computeIfAbsent(a.shopId, id -> new Shop());
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // ---- units (part 03)
        backend.route("/api/product.Unit/list", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("list", new JSONArray(new ArrayList<>(shop.table("unit"))));
                return out;
            }
        });
        backend.route("/api/product.Unit/addUnion", call -> {
            Shop shop = shop(state, call);
            String name = call.required("name");
            synchronized (shop) {
                for (JSONObject u : shop.table("unit")) {
                    if (name.equals(u.getString("unit_name"))) {
                        throw new Refusal(0, "单位名称已存在");
                    }
                }
                shop.add("unit", unit(new JSONObject(), call, name));
            }
            return new MerchantBackend.Message("添加成功");
        });
        backend.route("/api/product.unit/editUnion", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                unit(shop.find("unit", call.required("id")), call, call.required("name"));
            }
            return new MerchantBackend.Message("编辑成功");
        });
        backend.route("/api/product.Unit/del", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                shop.table("unit").remove(shop.find("unit", call.required("id")));
            }
            return new MerchantBackend.Message("删除成功");
        });

        // ---- staff (part 04)
        backend.route("/api/Shop/addUserDetail", call -> {
            shop(state, call);
            JSONObject out = new JSONObject();
            out.put("roleList", roles());
            return out;
        });
        backend.route("/api/Shop/addUserSave", call -> {
            Shop shop = shop(state, call);
            String username = call.required("username");
            int roleId = Integer.parseInt(call.required("roleId"));
            String roleName = null;
            for (Object r : roles()) {
                if (((JSONObject) r).getIntValue("id") == roleId) {
                    roleName = ((JSONObject) r).getString("name");
                }
            }
            if (roleName == null) {
                throw new Refusal(0, "角色不存在");
            }
            JSONObject staff = new JSONObject();
            synchronized (shop) {
                for (JSONObject s : shop.table("staff")) {
                    if (username.equals(s.getString("username"))) {
                        throw new Refusal(0, "员工账号已存在");
                    }
                }
                staff.put("username", username);
                staff.put("realname", call.required("realname"));
                staff.put("cellphone", call.required("cellphone"));
                staff.put("roleId", roleId);
                staff.put("roleName", roleName);
                staff.put("type", 2);
                shop.add("staff", staff);
                staff.put("userId", staff.get("id"));
            }
            JSONObject out = new JSONObject();
            out.put("userInfo", staff);
            return out;
        });
        backend.route("/api/Shop/userList", call -> {
            Shop shop = shop(state, call);
            int index = call.param("index") == null ? 1 : Integer.parseInt(call.param("index"));
            int count = call.param("pageCount") == null ? 20 : Integer.parseInt(call.param("pageCount"));
            String search = call.param("search");
            List<JSONObject> found = new ArrayList<>();
            synchronized (shop) {
                for (JSONObject s : shop.table("staff")) {
                    if (search == null || search.isEmpty() || s.getString("realname").contains(search)
                            || s.getString("username").contains(search) || s.getString("cellphone").contains(search)) {
                        found.add(s);
                    }
                }
            }
            int from = Math.min(found.size(), Math.max(index - 1, 0) * count);
            JSONObject out = new JSONObject();
            out.put("index", index);
            out.put("pageCount", count);
            out.put("totalCount", found.size());
            out.put("list", new JSONArray(new ArrayList<>(found.subList(from, Math.min(found.size(), from + count)))));
            return out;
        });

        // ---- cloud printers (part 03)
        backend.route("/api/CloudPrint/printSeting", call -> {
            shop(state, call);
            JSONObject out = new JSONObject(true);
            out.put("objectType", pairs("1", "前台打印", "2", "后厨打印"));
            out.put("printPlatform", pairs("feie", "飞鹅云", "yilian", "易联云"));
            out.put("pageType", pairs("58", "58mm", "80", "80mm"));
            return out;
        });
        backend.route("/api/CloudPrint/addPrintDevice", call -> {
            Shop shop = shop(state, call);
            String num = call.required("device_num");
            JSONObject device = new JSONObject();
            synchronized (shop) {
                for (JSONObject d : shop.table("printer")) {
                    if (num.equals(d.getString("deviceNum"))) {
                        throw new Refusal(0, "该设备已添加");
                    }
                }
                device.put("name", call.required("name"));
                device.put("deviceNum", num);
                device.put("remark", call.param("remark"));
                device.put("productType", call.param("product_type"));
                device.put("objectType", call.param("object_type"));
                device.put("pageType", call.param("page_type"));
                device.put("deviceStatus", 1);
                device.put("deviceStatusText", "在线");
                shop.add("printer", device);
                device.put("deviceId", device.get("id"));
            }
            return new MerchantBackend.Message("添加成功");
        });
        backend.route("/api/CloudPrint/printDeviceList", call -> {
            Shop shop = shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("data", new JSONArray(new ArrayList<>(shop.table("printer"))));
                out.put("total", shop.table("printer").size());
                return out;
            }
        });

        // ---- the shop's account manager, shown in the settings (part 04)
        backend.route("/api/Cmcc/getShopReseau", call -> {
            MerchantState.Account a = state.session(call.header("accessToken")).account;
            JSONObject agent = new JSONObject();
            agent.put("agentUserId", a.merchantId);
            agent.put("account", a.username);
            agent.put("username", a.realname);
            agent.put("cellphone", a.cellphone);
            agent.put("canModify", 1);
            agent.put("isAgentCmcc", 0);
            agent.put("showReseauSetting", 0);
            JSONObject out = new JSONObject();
            out.put("agentUserInfo", agent);
            return out;
        });

        // ---- shop name (part 04)
        backend.route("/api/Shop/editShopName", call -> {
            Shop shop = shop(state, call);
            String name = call.required("shopName").trim();
            if (name.isEmpty()) {
                throw new Refusal(0, "请输入门店名称");
            }
            synchronized (shop) {
                shop.shopName = name;
            }
            return new MerchantBackend.Message("修改成功");
        });
    }

    private static JSONObject unit(JSONObject row, Call call, String name) {
        String type = "2".equals(call.param("unit_type")) ? "2" : "1";
        row.put("unit_name", name);
        row.put("unit_type", Integer.parseInt(type));
        row.put("unit_type_cn", "2".equals(type) ? "称重单位" : "数量单位");
        row.put("kg_num", call.param("kg_num"));
        row.put("is_able_update", true);
        String spus = call.param("spu_ids");
        row.put("use_num", spus == null || spus.isEmpty() ? 0 : spus.split(",").length);
        return row;
    }

    private static JSONArray roles() {
        JSONArray roles = new JSONArray();
        String[] names = {"店长", "收银员", "服务员"};
        for (int i = 0; i < names.length; i++) {
            JSONObject r = new JSONObject();
            r.put("id", i + 1);
            r.put("name", names[i]);
            roles.add(r);
        }
        return roles;
    }

    private static JSONObject pairs(String... kv) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.put(kv[i], kv[i + 1]);
        }
        return out;
    }
}
