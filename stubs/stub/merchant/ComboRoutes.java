// Stand-in for the merchant back end (see MerchantBackend): part 03's combo dish endpoint: a combo saved with its groups of the shop's dishes, kept among the dishes ProductRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ComboRoutes {
    /** the spu type of a combo among the shop's dishes */
    static final int COMBO = 2;

    private ComboRoutes() {
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // the app reads status and message from the data itself
        backend.route("/api/Product/addPackageV2", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("productName");
            String price = call.required("price");
            JSONArray groups = call.body.getJSONArray("package_info");
            if (groups == null || groups.isEmpty()) {
                throw new Refusal(0, "请添加套餐搭配");
            }
            synchronized (shop) {
                JSONObject category = shop.find("category", call.required("productCategoryId"));
                JSONArray kept = new JSONArray();
                for (int i = 0; i < groups.size(); i++) {
                    JSONObject group = groups.getJSONObject(i);
                    JSONArray dishes = group.getJSONArray("list");
                    if (dishes == null || dishes.isEmpty()) {
                        throw new Refusal(0, group.getString("package_group_name") + "分组尚未选择菜品");
                    }
                    JSONArray items = new JSONArray();
                    for (int j = 0; j < dishes.size(); j++) {
                        JSONObject dish = shop.find("product", dishes.getJSONObject(j).getString("product_spu_id"));
                        JSONObject item = new JSONObject();
                        item.put("productSpuId", dish.getIntValue("id"));
                        item.put("productName", dish.getString("productName"));
                        item.put("num", dishes.getJSONObject(j).getString("num"));
                        item.put("addPrice", dishes.getJSONObject(j).getString("add_price"));
                        items.add(item);
                    }
                    JSONObject row = new JSONObject();
                    row.put("groupName", group.getString("package_group_name"));
                    row.put("type", group.getString("type"));
                    row.put("selectNum", group.getString("select_num"));
                    row.put("list", items);
                    kept.add(row);
                }
                JSONObject combo = shop.add("product", new JSONObject());
                combo.put("cateId", category.getIntValue("id"));
                combo.put("categoryName", category.getString("categoryName"));
                combo.put("productName", name);
                combo.put("price", price);
                combo.put("spuType", COMBO);
                combo.put("status", call.param("status") == null ? 1 : Integer.parseInt(call.param("status")));
                combo.put("stock", call.body.getIntValue("stock"));
                combo.put("packageGroup", kept);
                combo.put("sku", new JSONArray());
                combo.put("imageList", new JSONArray());
                JSONObject data = new JSONObject();
                data.put("id", combo.getString("id"));
                JSONObject out = new JSONObject();
                out.put("status", 1);
                out.put("message", "添加成功");
                out.put("data", data);
                return out;
            }
        });
    }
}
