// Stand-in for the merchant back end (see MerchantBackend): the dish endpoints beyond units and categories: practice groups and their practices (a group's practices for the practice picker), links of practices to dishes and their removal (the unit editor's too), each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class DishRoutes {
    private DishRoutes() {
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // ---- practice groups (cooking options), each with its practices as "child"
        backend.route("/api/product.Practice/list", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("list", new JSONArray(new ArrayList<>(shop.table("practiceGroup"))));
                return out;
            }
        });
        backend.route("/api/product.Practice/addEdit", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("name");
            String id = call.param("id");
            synchronized (shop) {
                for (JSONObject g : shop.table("practiceGroup")) {
                    if (name.equals(g.getString("groupName")) && !g.getString("id").equals(id)) {
                        throw new Refusal(0, "分组名称已存在");
                    }
                }
                JSONObject group;
                if (id == null || id.isEmpty()) {
                    group = shop.add("practiceGroup", new JSONObject());
                    group.put("id", group.getString("id"));
                } else {
                    group = shop.find("practiceGroup", id);
                }
                group.put("groupName", name);
                JSONArray child = new JSONArray();
                JSONArray rows = call.body.getJSONArray("practice_data");
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    String rowName = row.getString("name");
                    if (rowName == null || rowName.isEmpty()) {
                        continue; // the placeholder a group with no practices sends
                    }
                    JSONObject practice = new JSONObject();
                    String rowId = row.getString("id");
                    practice.put("id", rowId == null || rowId.isEmpty() ? shop.nextId++ : Integer.parseInt(rowId));
                    practice.put("name", rowName);
                    practice.put("price", row.getString("price"));
                    practice.put("sort", row.getString("sort"));
                    practice.put("addPriceType", row.getString("add_price_type"));
                    // each dish the practice is offered with is a link of its own
                    JSONArray links = row.getJSONArray("union_spu_obj") == null ? new JSONArray() : row.getJSONArray("union_spu_obj");
                    for (int k = 0; k < links.size(); k++) {
                        JSONObject link = links.getJSONObject(k);
                        if (link.getIntValue("id") == 0) {
                            link.put("id", shop.nextId++);
                        }
                    }
                    practice.put("unionSpuObj", links);
                    practice.put("unionSpu", spuIds(links));
                    practice.put("useNum", links.size());
                    practice.put("group_id", group.getIntValue("id"));
                    practice.put("groupName", name);
                    child.add(practice);
                }
                group.put("child", child);
            }
            return new MerchantBackend.Message("保存成功");
        });
        // a group's practices as the practice picker's new-practice screen reads them
        backend.route("/api/product.practice/practiseList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            MerchantState.Account account = state.session(call.header("accessToken")).account;
            synchronized (shop) {
                JSONObject group = shop.find("practiceGroup", call.required("group_id"));
                JSONArray list = new JSONArray();
                JSONArray child = group.getJSONArray("child");
                for (int i = 0; child != null && i < child.size(); i++) {
                    JSONObject practice = child.getJSONObject(i);
                    JSONObject row = new JSONObject();
                    row.put("id", practice.getString("id"));
                    row.put("practise_name", practice.getString("name"));
                    row.put("group_name", group.getString("groupName"));
                    row.put("product_practise_group_id", group.getString("id"));
                    row.put("price", practice.getString("price"));
                    row.put("add_price_type", practice.getString("addPriceType"));
                    row.put("add_price_type_origin", practice.getString("addPriceType"));
                    row.put("sort", practice.getString("sort"));
                    row.put("use_num", String.valueOf(practice.getIntValue("useNum")));
                    row.put("unionSpu", practice.getString("unionSpu"));
                    row.put("shop_id", String.valueOf(account.shopId));
                    row.put("merchant_id", String.valueOf(account.merchantId));
                    row.put("is_delete", "0");
                    row.put("isAble", true);
                    list.add(row);
                }
                JSONObject inner = new JSONObject();
                inner.put("group_num", String.valueOf(shop.table("practiceGroup").size()));
                inner.put("practice_num", String.valueOf(list.size()));
                inner.put("list", list);
                JSONObject out = new JSONObject();
                out.put("list", inner);
                return out;
            }
        });
        // links removed by their ids: a practice's link to a dish, or a dish's link to its unit (the unit editor sends the dish's id)
        backend.route("/api/product.practice/delUnion", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                for (String id : call.required("ids").split(",")) {
                    if (!unlinkPractice(shop, Integer.parseInt(id.trim()))) {
                        JSONObject dish = shop.find("product", id.trim());
                        if (dish.getIntValue("unitId") == 0) {
                            throw new Refusal(0, "关联不存在");
                        }
                        dish.put("unitId", 0);
                        dish.remove("unitName");
                    }
                }
            }
            return new MerchantBackend.Message("删除成功");
        });
        backend.route("/api/product.Practice/del", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("practiceGroup").remove(shop.find("practiceGroup", call.required("group_id")));
            }
            return new MerchantBackend.Message("删除成功");
        });
    }

    /** The dish ids of a practice's links, "3,7". */
    private static String spuIds(JSONArray links) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < links.size(); i++) {
            ids.add(links.getJSONObject(i).getString("spuId"));
        }
        return String.join(",", ids);
    }

    /** Removes the practice link of this id; false when no practice has it. */
    private static boolean unlinkPractice(StoreRoutes.Shop shop, int linkId) {
        for (JSONObject group : shop.table("practiceGroup")) {
            JSONArray child = group.getJSONArray("child");
            for (int i = 0; child != null && i < child.size(); i++) {
                JSONObject practice = child.getJSONObject(i);
                JSONArray links = practice.getJSONArray("unionSpuObj");
                for (int k = 0; links != null && k < links.size(); k++) {
                    if (links.getJSONObject(k).getIntValue("id") == linkId) {
                        links.remove(k);
                        practice.put("unionSpu", spuIds(links));
                        practice.put("useNum", links.size());
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
