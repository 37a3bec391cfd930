// Stand-in for the merchant back end (see MerchantBackend): the combo dish endpoints: a combo saved (made or edited) with its groups of the shop's dishes, and the editor's load of one, kept among the dishes ProductRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ComboRoutes {
    /** the spu type of a combo among the shop's dishes (the dish list opens the combo editor for it) */
    static final int COMBO = 4;

    /** The combo's own fields the editor sends and loads back, under the names it uses for both. */
    private static final String[] KEPT = {"line_price", "cost", "max_stock", "full_day", "is_print", "is_allow_change_price",
            "is_allow_discount", "is_include_feed", "is_include_practice", "lowest_buy_number", "introduce"};

    private ComboRoutes() {
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        // the app reads status and message from the data itself; a spuId edits that combo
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
                String spuId = call.param("spuId");
                JSONObject combo = spuId == null || spuId.isEmpty() ? null : shop.find("product", spuId);
                if (combo != null && combo.getIntValue("spuType") != COMBO) {
                    throw new Refusal(0, "该商品不是套餐");
                }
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
                        item.put("id", shop.nextId++);
                        item.put("productSpuId", dish.getIntValue("id"));
                        item.put("productName", dish.getString("productName"));
                        item.put("price", dish.getString("price"));
                        item.put("num", dishes.getJSONObject(j).getString("num"));
                        item.put("addPrice", dishes.getJSONObject(j).getString("add_price"));
                        items.add(item);
                    }
                    JSONObject row = new JSONObject();
                    row.put("id", shop.nextId++);
                    row.put("groupName", group.getString("package_group_name"));
                    row.put("type", group.getString("type"));
                    row.put("selectNum", group.getString("select_num"));
                    row.put("selectNumMax", group.getString("select_num_max"));
                    row.put("optionalType", group.getString("optional_type"));
                    row.put("list", items);
                    kept.add(row);
                }
                if (combo == null) {
                    combo = shop.add("product", new JSONObject());
                    combo.put("skuId", shop.nextId++);
                }
                combo.put("cateId", category.getIntValue("id"));
                combo.put("categoryName", category.getString("categoryName"));
                combo.put("productName", name);
                combo.put("price", price);
                combo.put("spuType", COMBO);
                combo.put("status", call.param("status") == null ? 1 : Integer.parseInt(call.param("status")));
                combo.put("stock", call.body.getIntValue("stock"));
                combo.put("areaId", call.body.getIntValue("makingId"));
                combo.put("sendType", call.body.getJSONArray("send_type"));
                for (String field : KEPT) {
                    combo.put(field, call.param(field));
                }
                combo.put("packageGroup", kept);
                combo.put("sku", new JSONArray());
                JSONArray images = new JSONArray();
                JSONArray sent = call.body.getJSONArray("imageList");
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    Object img = sent.get(i);
                    images.add((img instanceof JSONObject ? (JSONObject) img : JSONObject.parseObject(String.valueOf(img))).getString("img"));
                }
                combo.put("imageList", images);
                JSONObject data = new JSONObject();
                data.put("id", combo.getString("id"));
                JSONObject out = new JSONObject();
                out.put("status", 1);
                out.put("message", spuId == null || spuId.isEmpty() ? "添加成功" : "修改成功");
                out.put("data", data);
                return out;
            }
        });
        // the combo as the editor loads it, in the answer's message
        backend.route("/api/Product/editPackageInfo", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject combo = shop.find("product", call.required("spuId"));
                if (combo.getIntValue("spuType") != COMBO) {
                    throw new Refusal(0, "该商品不是套餐");
                }
                JSONObject spu = new JSONObject();
                spu.put("id", combo.getString("id"));
                spu.put("product_name", combo.getString("productName"));
                spu.put("price", combo.getString("price"));
                spu.put("status", combo.getString("status"));
                spu.put("making_id", combo.getString("areaId"));
                spu.put("productCategoryId", combo.getString("cateId"));
                spu.put("send_type", combo.getJSONArray("sendType"));
                for (String field : KEPT) {
                    spu.put(field, combo.getString(field));
                }
                JSONObject sku = new JSONObject();
                sku.put("id", combo.getString("skuId"));
                sku.put("product_spu_id", combo.getString("id"));
                sku.put("stock", combo.getString("stock"));
                sku.put("max_stock", combo.getString("max_stock"));
                sku.put("cost", combo.getString("cost"));
                sku.put("full_day", combo.getString("full_day"));
                spu.put("sku", new JSONArray(java.util.List.of(sku)));
                JSONArray groups = new JSONArray();
                for (Object g : combo.getJSONArray("packageGroup")) {
                    JSONObject group = (JSONObject) g;
                    JSONArray items = new JSONArray();
                    for (Object i : group.getJSONArray("list")) {
                        JSONObject item = (JSONObject) i;
                        JSONObject row = new JSONObject();
                        row.put("id", item.getString("id"));
                        row.put("product_package_id", group.getString("id"));
                        row.put("product_spu_id", item.getString("productSpuId"));
                        row.put("product_spu_name", item.getString("productName"));
                        row.put("price", item.getString("price"));
                        row.put("num", item.getString("num"));
                        row.put("add_price", item.getString("addPrice"));
                        items.add(row);
                    }
                    JSONObject row = new JSONObject();
                    row.put("id", group.getString("id"));
                    row.put("product_spu_id", combo.getString("id"));
                    row.put("package_group_name", group.getString("groupName"));
                    row.put("type", group.getString("type"));
                    row.put("select_num", group.getString("selectNum"));
                    row.put("select_num_max", group.getString("selectNumMax"));
                    row.put("optional_type", group.getString("optionalType"));
                    row.put("list", items);
                    groups.add(row);
                }
                JSONArray images = new JSONArray();
                for (Object img : combo.getJSONArray("imageList")) {
                    JSONObject image = new JSONObject();
                    image.put("id", String.valueOf(images.size() + 1));
                    image.put("img", img);
                    images.add(image);
                }
                JSONObject other = new JSONObject();
                other.put("imageList", images);
                JSONObject out = new JSONObject();
                out.put("spuParams", spu);
                out.put("otherParmas", other);
                out.put("package_info", groups);
                return new MerchantBackend.Message(out);
            }
        });
    }
}
