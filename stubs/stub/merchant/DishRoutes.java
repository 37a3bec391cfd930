// Stand-in for the merchant back end (see MerchantBackend): part 03's dish endpoints beyond units and categories: practice groups and their practices, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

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
                    practice.put("unionSpu", row.getString("union_spu"));
                    practice.put("unionSpuObj", row.getJSONArray("union_spu_obj"));
                    practice.put("group_id", group.getIntValue("id"));
                    practice.put("groupName", name);
                    child.add(practice);
                }
                group.put("child", child);
            }
            return new MerchantBackend.Message("保存成功");
        });
        backend.route("/api/product.Practice/del", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("practiceGroup").remove(shop.find("practiceGroup", call.required("group_id")));
            }
            return new MerchantBackend.Message("删除成功");
        });
    }
}
