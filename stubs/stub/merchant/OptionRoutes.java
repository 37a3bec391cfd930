// Stand-in for the merchant back end (see MerchantBackend): the dish options beyond their lists: the order the sort screen saves for dishes, boxes, feedings and their groups, practice groups, specs and units; a feeding's detail, edit, removal and dish links, a feeding group's edit; dishes marked sold out or refilled in a batch, on the rows the other routes classes keep.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class OptionRoutes {
    private OptionRoutes() {
    }

    /** Each sort path and the kinds of rows its screen reorders. */
    private static final String[][] SORTS = {
            {"/api/product.box/sort", "product", "box"},
            {"/api/product.feeding/feedingSort", "feeding"},
            {"/api/product.Feeding/sortGroup", "feedGroup"},
            {"/api/product.practice/sort", "practiceGroup"},
            {"/api/product.spec/sort", "spec"},
            {"/api/product.unit/sort", "unit"},
    };

    /** The dishes (spu ids) a feeding goes with. */
    static Set<String> links(JSONObject feeding) {
        Set<String> out = new LinkedHashSet<>();
        String ids = feeding.getString("spu_ids");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            out.add(id.trim());
        }
        return out;
    }

    /** A feeding as the feed screens read it, with its group and the dishes it goes with. */
    private static JSONObject feedingInfo(StoreRoutes.Shop shop, JSONObject feeding) {
        JSONObject row = feeding.clone();
        row.put("id", feeding.getString("id"));
        row.put("product_feeding_group_id", feeding.getString("group_id"));
        JSONArray uses = new JSONArray();
        for (String spuId : links(feeding)) {
            for (JSONObject p : shop.table("product")) {
                if (p.getString("id").equals(spuId)) {
                    JSONObject use = new JSONObject();
                    use.put("id", p.getIntValue("id"));
                    use.put("product_spu_id", p.getIntValue("id"));
                    use.put("product_name", p.getString("productName"));
                    uses.add(use);
                }
            }
        }
        row.put("use_list", uses);
        row.put("use_num", String.valueOf(uses.size()));
        return row;
    }

    /** Keeps a feeding's fields from the add/edit form (a name the shop's only one). */
    private static void keepFeeding(StoreRoutes.Shop shop, JSONObject feeding, Call call) throws Refusal {
        String name = call.required("name");
        for (JSONObject f : shop.table("feeding")) {
            if (f != feeding && name.equals(f.getString("feeding_name"))) {
                throw new Refusal(0, "加料名称已存在");
            }
        }
        String groupId = call.param("group_id");
        String groupName = null;
        if (groupId != null && !groupId.isEmpty() && !"0".equals(groupId)) {
            groupName = shop.find("feedGroup", groupId).getString("group_name");
        }
        feeding.put("feeding_name", name);
        feeding.put("price", call.required("price"));
        feeding.put("cost_price", call.param("cost_price"));
        feeding.put("member_price", call.param("member_price"));
        feeding.put("sale_status", call.param("sale_status"));
        feeding.put("is_print", call.param("is_print"));
        feeding.put("is_allow_discount", call.param("is_allow_discount"));
        feeding.put("is_change_price", call.param("is_change_price"));
        feeding.put("group_id", groupName == null ? null : groupId);
        feeding.put("group_name", groupName);
        String spuIds = call.param("spu_ids");
        if (spuIds != null) {
            for (String id : spuIds.isEmpty() ? new String[0] : spuIds.split(",")) {
                shop.find("product", id.trim());
            }
            feeding.put("spu_ids", spuIds);
        }
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        for (String[] sort : SORTS) {
            backend.route(sort[0], call -> {
                StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
                JSONArray rows = call.body.getJSONArray("data");
                if (rows == null || rows.isEmpty()) {
                    throw new Refusal(0, "缺少参数 data");
                }
                synchronized (shop) {
                    for (int i = 0; i < rows.size(); i++) {
                        String id = rows.getJSONObject(i).getString("id");
                        JSONObject found = null;
                        for (int k = 1; k < sort.length && found == null; k++) {
                            for (JSONObject row : shop.table(sort[k])) {
                                if (String.valueOf(row.get("id")).equals(id)) {
                                    found = row;
                                }
                            }
                        }
                        if (found == null) {
                            throw new Refusal(0, "记录不存在");
                        }
                        found.put("sort", rows.getJSONObject(i).getIntValue("sort"));
                    }
                    for (int k = 1; k < sort.length; k++) {
                        shop.table(sort[k]).sort(Comparator.comparingInt(r -> r.getIntValue("sort")));
                    }
                }
                return "排序成功";
            });
        }

        // the shop's feedings, of one group when it is named
        backend.route("/api/product.Feeding/list", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String groupId = call.param("group_id");
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject f : shop.table("feeding")) {
                    if (groupId == null || groupId.isEmpty() || groupId.equals(f.getString("group_id"))) {
                        list.add(feedingInfo(shop, f));
                    }
                }
                JSONObject out = new JSONObject();
                out.put("group_num", String.valueOf(shop.table("feedGroup").size()));
                out.put("feeding_num", String.valueOf(list.size()));
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/product.Feeding/getInfo", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return feedingInfo(shop, shop.find("feeding", call.required("id")));
            }
        });
        backend.route("/api/product.Feeding/editFeeding", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                keepFeeding(shop, shop.find("feeding", call.required("id")), call);
            }
            return "保存成功";
        });
        backend.route("/api/product.feeding/delFeeding", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("feeding").remove(shop.find("feeding", call.required("id")));
            }
            return "删除成功";
        });
        // dishes no longer offered with the feeding
        backend.route("/api/product.feeding/delUnion", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject feeding = shop.find("feeding", call.required("feeding_id"));
                Set<String> kept = links(feeding);
                for (String id : call.required("spu_ids").split(",")) {
                    kept.remove(id.trim());
                }
                feeding.put("spu_ids", String.join(",", kept));
            }
            return "删除成功";
        });
        // a group renamed, and the feedings it holds set anew
        backend.route("/api/product.Feeding/editGroup", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("group_name");
            String ids = call.param("feeding_ids");
            synchronized (shop) {
                JSONObject group = shop.find("feedGroup", call.required("id"));
                for (JSONObject g : shop.table("feedGroup")) {
                    if (g != group && name.equals(g.getString("group_name"))) {
                        throw new Refusal(0, "分组名称已存在");
                    }
                }
                List<JSONObject> members = new ArrayList<>();
                for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                    members.add(shop.find("feeding", id.trim()));
                }
                group.put("group_name", name);
                for (JSONObject f : shop.table("feeding")) {
                    if (group.getString("id").equals(f.getString("group_id"))) {
                        f.remove("group_id");
                        f.remove("group_name");
                    }
                }
                // a use_list sent links each of them to those dishes
                JSONArray dishes = call.body.getJSONArray("use_list");
                List<String> spuIds = new ArrayList<>();
                for (int i = 0; dishes != null && i < dishes.size(); i++) {
                    spuIds.add(shop.find("product", dishes.getJSONObject(i).getString("product_spu_id")).getString("id"));
                }
                for (JSONObject f : members) {
                    f.put("group_id", group.getString("id"));
                    f.put("group_name", name);
                    if (dishes != null) {
                        f.put("spu_ids", String.join(",", spuIds));
                    }
                }
            }
            return "保存成功";
        });
        // dishes marked sold out from the ordering menu, or refilled (back on sale)
        backend.route("/api/product/batEditOperation", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String type = call.required("type");
            int status;
            if ("editdownout".equals(type)) {
                status = 3;
            } else if ("editfilling".equals(type)) {
                status = 1;
            } else {
                throw new Refusal(0, "操作类型有误");
            }
            synchronized (shop) {
                List<JSONObject> dishes = new ArrayList<>();
                for (String id : call.required("idList").split(",")) {
                    dishes.add(shop.find("product", id.trim()));
                }
                for (JSONObject dish : dishes) {
                    dish.put("status", status);
                    dish.put("statusText", status == 3 ? "售罄" : "上架");
                }
            }
            return status == 3 ? "已售罄" : "已补满";
        });
    }
}
