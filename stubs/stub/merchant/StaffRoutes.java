// Stand-in for the merchant back end (see MerchantBackend): the staff endpoints beyond the list: one staff member's detail, its edit and removal, and the staff pay codes (each staff member's own code, and a printed code plate of the shop bound to one), on the staff StoreRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StaffRoutes {
    private StaffRoutes() {
    }

    /** A printed pay code plate sent to the shop (by its agent), not bound yet: a test's own call gives one; the text its code holds. */
    public static String codePlate(MerchantBackend backend, MerchantState.Account account) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject plate = shop.add("plate", new JSONObject());
            plate.put("shareCode", String.format("KM%06d", plate.getIntValue("id")));
            plate.put("smInfoId", String.valueOf(account.shopId));
            return backend.baseUrl() + "/pay/plate?id=" + plate.getString("id") + "&smInfoId=" + account.shopId;
        }
    }

    /** A staff member's pay code row: its own key and address, and the plate bound to it. */
    private static JSONObject payCode(MerchantBackend backend, StoreRoutes.Shop shop, JSONObject staff) {
        if (staff.getString("payKey") == null) {
            staff.put("payKey", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        }
        JSONObject row = new JSONObject(true);
        row.put("id", staff.getIntValue("id"));
        row.put("userId", staff.getIntValue("id"));
        row.put("realname", staff.getString("realname"));
        row.put("objectType", 2);
        row.put("objectTypeText", "员工收款码");
        row.put("qrcodeNumber", staff.getString("payKey"));
        row.put("quickPayUrl", backend.baseUrl() + "/pay/quick?key=" + staff.getString("payKey"));
        String plate = "";
        for (JSONObject p : shop.table("plate")) {
            if (staff.getString("id").equals(p.getString("userId"))) {
                plate = p.getString("shareCode");
            }
        }
        row.put("shareCode", plate);
        return row;
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Shop/editUserDetail", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("userInfo", shop.find("staff", call.required("id")).clone());
                out.put("roleList", StoreRoutes.roles());
                return out;
            }
        });
        backend.route("/api/Shop/editUserSave", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String realname = call.required("realname");
            String cellphone = call.required("cellphone");
            if (!cellphone.matches("1\\d{10}")) {
                throw new Refusal(0, "手机号格式有误");
            }
            String roleName = null;
            for (Object r : StoreRoutes.roles()) {
                if (((JSONObject) r).getString("id").equals(call.param("roleId"))) {
                    roleName = ((JSONObject) r).getString("name");
                }
            }
            if (roleName == null) {
                throw new Refusal(0, "角色不存在");
            }
            synchronized (shop) {
                JSONObject staff = shop.find("staff", call.required("id"));
                staff.put("realname", realname);
                staff.put("cellphone", cellphone);
                staff.put("roleId", Integer.parseInt(call.param("roleId")));
                staff.put("roleName", roleName);
                if (call.param("headImg") != null) {
                    staff.put("headImg", call.param("headImg"));
                }
                JSONObject out = new JSONObject();
                out.put("userInfo", staff.clone());
                return out;
            }
        });
        // the staff member leaves: its plate is free again
        backend.route("/api/Shop/deleteUserBatch", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject staff = shop.find("staff", call.required("id"));
                shop.table("staff").remove(staff);
                for (JSONObject p : shop.table("plate")) {
                    if (staff.getString("id").equals(p.getString("userId"))) {
                        p.remove("userId");
                    }
                }
                return new JSONObject();
            }
        });
        backend.route("/api/Staff/userList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("userList", new JSONArray(new ArrayList<>(shop.table("staff"))));
                return out;
            }
        });
        backend.route("/api/Staff/payCode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            int page = call.param("page") == null ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
            int counts = call.param("counts") == null ? 15 : Integer.parseInt(call.param("counts"));
            synchronized (shop) {
                List<JSONObject> staff = shop.table("staff");
                int from = Math.min(staff.size(), (page - 1) * counts);
                JSONArray rows = new JSONArray();
                for (JSONObject s : staff.subList(from, Math.min(staff.size(), from + counts))) {
                    rows.add(payCode(backend, shop, s));
                }
                JSONObject out = new JSONObject();
                out.put("payCodeList", rows);
                return out;
            }
        });
        backend.route("/api/Staff/bindEmptyCode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject plate;
                try {
                    plate = shop.find("plate", call.required("id"));
                } catch (Refusal unknown) {
                    throw new Refusal(0, "码牌不存在");
                }
                if (!plate.getString("smInfoId").equals(call.param("smInfoId"))) {
                    throw new Refusal(0, "码牌不属于本店");
                }
                if (plate.getString("userId") != null) {
                    throw new Refusal(0, "码牌已绑定");
                }
                JSONObject staff = shop.find("staff", call.required("userId"));
                plate.put("userId", staff.getString("id"));
                return payCode(backend, shop, staff);
            }
        });
    }
}
