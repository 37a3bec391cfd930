// Stand-in for the merchant back end (see MerchantBackend): the add-on (feeding) endpoints: feedings and their groups, each shop's kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/product.Feeding/addFeeding", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("name");
            String price = call.required("price");
            synchronized (shop) {
                for (JSONObject f : shop.table("feeding")) {
                    if (name.equals(f.getString("feeding_name"))) {
                        throw new Refusal(0, "加料名称已存在");
                    }
                }
                JSONObject feeding = shop.add("feeding", new JSONObject());
                feeding.put("id", feeding.getString("id"));
                feeding.put("feeding_name", name);
                feeding.put("price", price);
                feeding.put("cost_price", call.param("cost_price"));
                feeding.put("group_id", call.param("group_id"));
                feeding.put("spu_ids", call.param("spu_ids"));
                JSONObject out = new JSONObject();
                out.put("id", feeding.getString("id"));
                out.put("insertData", new JSONArray(java.util.List.of(feeding.clone())));
                return out;
            }
        });
        backend.route("/api/product.Feeding/addGroup", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("group_name");
            String ids = call.param("feeding_ids");
            synchronized (shop) {
                for (JSONObject g : shop.table("feedGroup")) {
                    if (name.equals(g.getString("group_name"))) {
                        throw new Refusal(0, "分组名称已存在");
                    }
                }
                JSONObject group = shop.add("feedGroup", new JSONObject());
                group.put("id", group.getString("id"));
                group.put("group_name", name);
                for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                    JSONObject feeding = shop.find("feeding", id);
                    feeding.put("group_id", group.getString("id"));
                    feeding.put("group_name", name);
                }
                JSONObject out = new JSONObject();
                out.put("id", group.getString("id"));
                out.put("insertData", new JSONArray(java.util.List.of(group.clone())));
                return out;
            }
        });
        backend.route("/api/product.Feeding/groupList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject g : shop.table("feedGroup")) {
                    JSONObject row = g.clone();
                    JSONArray feedings = new JSONArray();
                    for (JSONObject f : shop.table("feeding")) {
                        if (g.getString("id").equals(f.getString("group_id"))) {
                            JSONObject item = new JSONObject();
                            item.put("id", f.getIntValue("id"));
                            item.put("name", f.getString("feeding_name"));
                            item.put("price", f.getString("price"));
                            item.put("group_id", g.getIntValue("id"));
                            item.put("group_name", g.getString("group_name"));
                            feedings.add(item);
                        }
                    }
                    row.put("feeding_list", feedings);
                    list.add(row);
                }
                JSONObject out = new JSONObject();
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/product.Feeding/delGroup", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject group = shop.find("feedGroup", call.required("id"));
                shop.table("feedGroup").remove(group);
                for (JSONObject f : shop.table("feeding")) {
                    if (group.getString("id").equals(f.getString("group_id"))) {
                        f.remove("group_id");
                        f.remove("group_name");
                    }
                }
            }
            return "删除成功";
        });
    }
}
