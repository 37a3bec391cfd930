// Stand-in for the merchant back end (see MerchantBackend): part 03's dishes themselves: save (create/edit), the list by category, shelf and delete, the dish labels and the making areas, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProductRoutes {
    private ProductRoutes() {
    }

    /** The dish labels (recommend types) the back end offers every shop, by id. */
    static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("1", "招牌");
        LABELS.put("2", "新品");
        LABELS.put("3", "推荐");
    }

    private static final String[] STATUS_TEXT = {"", "上架", "下架", "售罄"};

    /** A making area (kitchen station) set up for the shop in its back office: a test's own call gives one. */
    public static void addMakingArea(MerchantState.Account account, String name) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            shop.add("making", new JSONObject()).put("name", name);
        }
    }

    /** The shop's dishes as saved (a test reads them back). */
    public static List<JSONObject> products(MerchantState.Account account) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            return new ArrayList<>(shop.table("product"));
        }
    }

    /** The categories under cateId, itself included ("-1" or empty: every category). */
    static boolean inCategory(StoreRoutes.Shop shop, JSONObject product, String cateId) {
        if (cateId == null || cateId.isEmpty() || "-1".equals(cateId) || "0".equals(cateId)) {
            return true;
        }
        String own = product.getString("cateId");
        if (cateId.equals(own)) {
            return true;
        }
        for (JSONObject c : shop.table("category")) {
            if (c.getString("id").equals(own)) {
                return cateId.equals(c.getString("parentId"));
            }
        }
        return false;
    }

    static JSONArray cateList(StoreRoutes.Shop shop) {
        JSONArray out = new JSONArray();
        for (JSONObject c : shop.table("category")) {
            if (!"0".equals(c.getString("parentId"))) {
                continue;
            }
            JSONObject row = cate(shop, c);
            JSONArray child = new JSONArray();
            for (JSONObject k : shop.table("category")) {
                if (c.getString("id").equals(k.getString("parentId"))) {
                    child.add(cate(shop, k));
                }
            }
            row.put("child", child);
            out.add(row);
        }
        return out;
    }

    private static JSONObject cate(StoreRoutes.Shop shop, JSONObject c) {
        JSONObject row = new JSONObject();
        row.put("id", c.getIntValue("id"));
        row.put("categoryName", c.getString("categoryName"));
        row.put("parentId", c.getIntValue("parentId"));
        row.put("status", c.getIntValue("status"));
        row.put("sort", c.getIntValue("sort"));
        int nums = 0;
        for (JSONObject p : shop.table("product")) {
            if (inCategory(shop, p, c.getString("id"))) {
                nums++;
            }
        }
        row.put("nums", nums);
        return row;
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Product/showRecommendTypeText", call -> {
            StoreRoutes.shop(state, call);
            return new JSONObject(new LinkedHashMap<>(LABELS));
        });
        backend.route("/api/make/makeList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return new JSONArray(new ArrayList<>(shop.table("making")));
            }
        });
        backend.route("/api/product.Feeding/uploadImage", call -> {
            StoreRoutes.shop(state, call);
            // the app posts the pictures as multipart parts: each one stored gets an address of its own
            JSONArray urls = new JSONArray();
            int parts = call.multipartCount();
            for (int i = 0; i < parts; i++) {
                urls.add("http://127.0.0.1/upload/" + java.util.UUID.randomUUID() + ".jpg");
            }
            if (urls.isEmpty()) {
                throw new Refusal(0, "请选择图片");
            }
            return urls;
        });

        backend.route("/api/Product/productSaveV2", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("productName");
            String price = call.param("price");
            synchronized (shop) {
                String cateId = call.param("productCategoryId");
                if (cateId == null || cateId.isEmpty()) {
                    throw new Refusal(0, "请选择菜品分类");
                }
                JSONObject category = shop.find("category", cateId);
                JSONObject product;
                String spuId = call.param("spuid");
                if (spuId == null || spuId.isEmpty()) {
                    product = shop.add("product", new JSONObject());
                } else {
                    product = shop.find("product", spuId);
                }
                int id = product.getIntValue("id");
                int status = call.param("status") == null ? 1 : Integer.parseInt(call.param("status"));
                product.put("cateId", category.getIntValue("id"));
                product.put("categoryName", category.getString("categoryName"));
                product.put("productName", name);
                product.put("spuType", call.param("spuType") == null ? 1 : Integer.parseInt(call.param("spuType")));
                product.put("status", status);
                product.put("statusText", STATUS_TEXT[Math.max(0, Math.min(status, 3))]);
                product.put("isWeigh", call.body.getIntValue("is_weigh"));
                product.put("unitId", call.body.getIntValue("unit_id"));
                product.put("unitName", call.param("unitIdName"));
                product.put("areaId", call.body.getIntValue("makingId"));
                product.put("recommendType", call.param("recommendType"));
                product.put("recommendTypeText", LABELS.getOrDefault(call.param("recommendType"), ""));
                product.put("introduce", call.param("introduce"));
                product.put("stock", call.body.getIntValue("stock"));
                JSONArray images = new JSONArray();
                JSONArray sent = call.body.getJSONArray("imageList");
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    Object img = sent.get(i);
                    JSONObject bean = img instanceof JSONObject ? (JSONObject) img : JSONObject.parseObject(String.valueOf(img));
                    images.add(bean.getString("img"));
                }
                product.put("imageList", images);
                product.put("imageUrl", images.isEmpty() ? "" : images.getString(0));
                JSONArray skus = new JSONArray();
                JSONArray specs = call.body.getJSONArray("specList");
                for (int i = 0; specs != null && i < specs.size(); i++) {
                    JSONObject spec = specs.getJSONObject(i);
                    JSONObject sku = new JSONObject();
                    sku.put("id", spec.getIntValue("skuId") > 0 ? spec.getIntValue("skuId") : shop.nextId++);
                    sku.put("productSpuId", id);
                    sku.put("price", spec.getString("price"));
                    sku.put("linePrice", spec.getString("line_price"));
                    sku.put("stock", spec.getIntValue("stock"));
                    sku.put("specString", spec.getString("spec_string"));
                    sku.put("boxNum", spec.getIntValue("box_num"));
                    sku.put("status", status);
                    skus.add(sku);
                }
                product.put("sku", skus);
                product.put("price", skus.isEmpty() ? price : skus.getJSONObject(0).getString("price"));
                product.put("params", call.body);
            }
            return spuId(call) == null ? "添加成功" : "编辑成功";
        });
        backend.route("/api/product/index", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String cateId = call.param("cateId");
            String name = call.param("productName");
            synchronized (shop) {
                JSONArray products = new JSONArray();
                for (JSONObject p : shop.table("product")) {
                    if (inCategory(shop, p, cateId) && (name == null || p.getString("productName").contains(name))) {
                        JSONObject row = (JSONObject) p.clone();
                        row.remove("params");
                        products.add(row);
                    }
                }
                JSONObject setting = new JSONObject();
                setting.put("isBoxAloneSell", 0);
                setting.put("isShopProductExam", 0);
                JSONObject out = new JSONObject();
                out.put("setting", setting);
                out.put("cateList", cateList(shop));
                out.put("productInfo", products);
                return out;
            }
        });
        backend.route("/api/Product/productSetting", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String type = call.required("type");
            JSONArray ids = call.body.getJSONArray("spuId");
            if (ids == null || ids.isEmpty()) {
                throw new Refusal(0, "请选择菜品");
            }
            synchronized (shop) {
                for (int i = 0; i < ids.size(); i++) {
                    JSONObject p = shop.find("product", ids.getString(i));
                    if ("editdel".equals(type)) {
                        shop.table("product").remove(p);
                    } else if ("editdown".equals(type) || "edittop".equals(type)) {
                        int status = "editdown".equals(type) ? 2 : 1;
                        p.put("status", status);
                        p.put("statusText", STATUS_TEXT[status]);
                    } else {
                        throw new Refusal(0, "不支持的操作");
                    }
                }
            }
            return "editdel".equals(type) ? "删除成功" : "操作成功";
        });
    }

    private static String spuId(Call call) {
        String id = call.param("spuid");
        return id == null || id.isEmpty() ? null : id;
    }
}
