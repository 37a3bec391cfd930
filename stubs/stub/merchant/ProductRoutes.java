// Stand-in for the merchant back end (see MerchantBackend): the dishes themselves: save (create/edit), the editor's load of one, the list by category, shelf and delete, the dish labels and the making areas, each shop's data kept in memory.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /** A dish on the shop's menu at one price, its category made on first use, as the dish screens save them: a test's own call gives one. */
    public static void addDish(MerchantState.Account account, String categoryName, String productName, String price) {
        StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
        synchronized (shop) {
            JSONObject category = null;
            for (JSONObject c : shop.table("category")) {
                if (categoryName.equals(c.getString("categoryName"))) {
                    category = c;
                }
            }
            if (category == null) {
                category = shop.add("category", new JSONObject());
                category.put("id", category.getString("id"));
                category.put("categoryName", categoryName);
                category.put("parentId", "0");
                category.put("status", "1");
            }
            JSONObject product = shop.add("product", new JSONObject());
            product.put("cateId", category.getIntValue("id"));
            product.put("categoryName", categoryName);
            product.put("productName", productName);
            product.put("spuType", 1);
            product.put("status", 1);
            product.put("statusText", STATUS_TEXT[1]);
            product.put("isWeigh", 0);
            product.put("price", price);
            product.put("imageList", new JSONArray());
            JSONObject sku = new JSONObject();
            sku.put("id", shop.nextId++);
            sku.put("productSpuId", product.getIntValue("id"));
            sku.put("price", price);
            sku.put("specString", "");
            sku.put("status", 1);
            product.put("sku", new JSONArray(java.util.List.of(sku)));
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
                    // box "0" is no box: the count the form sends with it packs nothing
                    String boxId = spec.getString("box_id");
                    boolean boxed = boxId != null && !boxId.isEmpty() && !"0".equals(boxId);
                    sku.put("boxNum", boxed ? spec.getIntValue("box_num") : 0);
                    sku.put("boxId", boxed ? boxId : null);
                    // the dish editor sends the picked box by its id alone: its name is the box's
                    String boxName = spec.getString("box_name");
                    for (JSONObject box : shop.table("box")) {
                        if (boxed && boxId.equals(box.getString("id"))) {
                            boxName = box.getString("product_name");
                        }
                    }
                    sku.put("boxName", boxed ? boxName : null);
                    sku.put("status", status);
                    skus.add(sku);
                }
                product.put("sku", skus);
                product.put("price", skus.isEmpty() ? price : skus.getJSONObject(0).getString("price"));
                product.put("params", call.body);
                // the add-ons picked in the dish editor are the feedings linked to the dish
                JSONArray feedGroups = call.body.getJSONArray("feeding_info");
                if (feedGroups != null) {
                    List<String> picked = new ArrayList<>();
                    for (int i = 0; i < feedGroups.size(); i++) {
                        JSONArray feedings = feedGroups.getJSONObject(i).getJSONArray("list");
                        for (int k = 0; feedings != null && k < feedings.size(); k++) {
                            picked.add(feedings.getJSONObject(k).getString("id"));
                        }
                    }
                    for (JSONObject f : shop.table("feeding")) {
                        Set<String> links = OptionRoutes.links(f);
                        if (picked.contains(f.getString("id")) ? links.add(String.valueOf(id)) : links.remove(String.valueOf(id))) {
                            f.put("spu_ids", String.join(",", links));
                        }
                    }
                }
            }
            return spuId(call) == null ? "添加成功" : "编辑成功";
        });
        // a dish as its editor loads it: the form it was saved from, its pictures and its one spec
        backend.route("/api/Product/editProductInfo", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject p = shop.find("product", call.required("spuId"));
                JSONObject saved = p.getJSONObject("params") == null ? new JSONObject() : p.getJSONObject("params");
                JSONObject params = saved.clone();
                params.put("spuid", p.getIntValue("id"));
                params.put("productName", p.getString("productName"));
                params.put("productCategoryId", p.getIntValue("cateId"));
                params.put("category_name", p.getString("categoryName"));
                params.put("unit", p.getString("unitName"));
                params.put("unit_id", p.getIntValue("unitId"));
                params.put("making_name", saved.getString("makingIdName"));
                params.put("makingId", p.getIntValue("areaId"));
                params.put("is_weigh", p.getIntValue("isWeigh"));
                params.put("spuType", p.getIntValue("spuType"));
                params.put("status", p.getIntValue("status"));
                params.put("recommendType", p.getString("recommendType") == null || p.getString("recommendType").isEmpty() ? 0 : p.getIntValue("recommendType"));
                if (params.getJSONArray("sendType") == null) {
                    params.put("sendType", new JSONArray());
                }
                JSONArray specs = new JSONArray();
                for (Object o : p.getJSONArray("sku")) {
                    JSONObject sku = (JSONObject) o;
                    JSONObject row = new JSONObject();
                    row.put("skuId", sku.getIntValue("id"));
                    row.put("price", sku.getString("price"));
                    row.put("line_price", sku.getString("linePrice"));
                    row.put("stock", String.valueOf(sku.getIntValue("stock")));
                    row.put("max_stock", String.valueOf(saved.getIntValue("max_stock")));
                    row.put("spec_string", sku.getString("specString"));
                    row.put("box_num", sku.getIntValue("boxNum"));
                    row.put("box_id", sku.getString("boxId"));
                    row.put("box_name", sku.getString("boxName"));
                    JSONObject spec = new JSONObject();
                    spec.put("sku", row);
                    specs.add(spec);
                }
                JSONObject specArr = new JSONObject();
                specArr.put("list", specs);
                params.put("specArr", specArr);
                JSONArray images = new JSONArray();
                for (int i = 0; i < p.getJSONArray("imageList").size(); i++) {
                    JSONObject img = new JSONObject();
                    img.put("id", i + 1);
                    img.put("img", p.getJSONArray("imageList").getString(i));
                    images.add(img);
                }
                JSONObject other = new JSONObject();
                other.put("imageList", images);
                JSONObject spuParams = new JSONObject();
                spuParams.put("practise_info", saved.getJSONArray("practise_info") == null ? new JSONArray() : saved.getJSONArray("practise_info"));
                spuParams.put("feeding_info", feedGroups(shop, p, saved.getJSONArray("feeding_info")));
                JSONObject message = new JSONObject();
                message.put("params", params);
                message.put("other", other);
                message.put("spuParams", spuParams);
                return new MerchantBackend.Message(message);
            }
        });
        backend.route("/api/product/index", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String cateId = call.param("cateId");
            String name = call.param("productName");
            synchronized (shop) {
                JSONArray products = new JSONArray();
                for (JSONObject p : shop.table("product")) {
                    if (inCategory(shop, p, cateId) && (name == null || p.getString("productName").contains(name))) {
                        JSONObject row = p.clone();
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
        // ---- dish picker (specs, combos, feeds and practices link dishes through it)
        backend.route("/api/ProductSpu/lists", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String cateId = call.param("category_id");
            String keyword = call.param("keyword");
            String unitType = call.param("unit_type");
            synchronized (shop) {
                JSONArray cates = new JSONArray();
                String firstLeaf = null;
                for (JSONObject c : shop.table("category")) {
                    if (!"0".equals(c.getString("parentId"))) {
                        continue;
                    }
                    JSONObject row = pickerCate(c);
                    JSONArray child = new JSONArray();
                    for (JSONObject k : shop.table("category")) {
                        if (c.getString("id").equals(k.getString("parentId"))) {
                            child.add(pickerCate(k));
                            firstLeaf = firstLeaf == null ? k.getString("id") : firstLeaf;
                        }
                    }
                    firstLeaf = firstLeaf == null && child.isEmpty() ? c.getString("id") : firstLeaf;
                    row.put("child", child);
                    cates.add(row);
                }
                boolean search = keyword != null && !keyword.isEmpty();
                String shown = cateId == null || "0".equals(cateId) ? firstLeaf : cateId;
                JSONArray total = new JSONArray();
                JSONArray list = new JSONArray();
                for (JSONObject p : shop.table("product")) {
                    if (unitType != null && !unitType.isEmpty() && p.getIntValue("isWeigh") != ("2".equals(unitType) ? 1 : 0)) {
                        continue;
                    }
                    JSONObject row = new JSONObject();
                    row.put("id", p.getIntValue("id"));
                    row.put("productName", p.getString("productName"));
                    row.put("productCategoryId", p.getIntValue("cateId"));
                    row.put("price", p.getString("price"));
                    row.put("status", p.getIntValue("status"));
                    row.put("statusText", p.getString("statusText"));
                    row.put("isWeigh", p.getIntValue("isWeigh"));
                    row.put("unit", p.getString("unitName"));
                    row.put("imageUrl", p.getString("imageUrl"));
                    JSONArray skus = new JSONArray();
                    for (Object o : p.getJSONArray("sku")) {
                        JSONObject sku = (JSONObject) o;
                        JSONObject skuRow = new JSONObject();
                        skuRow.put("id", sku.getIntValue("id"));
                        skuRow.put("productName", p.getString("productName"));
                        skuRow.put("specString", sku.getString("specString"));
                        skuRow.put("price", sku.getString("price"));
                        skus.add(skuRow);
                    }
                    row.put("productSku", skus);
                    total.add(row);
                    if (search ? p.getString("productName").contains(keyword) : shown != null && inCategory(shop, p, shown)) {
                        list.add(row);
                    }
                }
                JSONObject out = new JSONObject();
                out.put("totalList", total);
                out.put("cateList", cates);
                out.put("list", list);
                return out;
            }
        });

        // ---- specifications, each with the dishes linked to it (their prices in that spec)
        backend.route("/api/product.Spec/list", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject spec : shop.table("spec")) {
                    JSONObject row = new JSONObject();
                    row.put("id", spec.getString("id"));
                    row.put("specName", spec.getString("specName"));
                    row.put("sort", spec.getIntValue("sort"));
                    row.put("isDefault", 0);
                    row.put("specNum", spec.getJSONArray("union").size());
                    list.add(row);
                }
                JSONObject out = new JSONObject();
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/product.Spec/add", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("spec_name");
            synchronized (shop) {
                for (JSONObject spec : shop.table("spec")) {
                    if (name.equals(spec.getString("specName"))) {
                        throw new Refusal(0, "规格名称已存在");
                    }
                }
                JSONObject spec = shop.add("spec", new JSONObject());
                spec.put("specName", name);
                spec.put("union", union(shop, call));
            }
            return "添加成功";
        });
        backend.route("/api/product.spec/union", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String name = call.required("spec_name");
            synchronized (shop) {
                JSONObject spec = shop.find("spec", call.required("id"));
                for (JSONObject other : shop.table("spec")) {
                    if (other != spec && name.equals(other.getString("specName"))) {
                        throw new Refusal(0, "规格名称已存在");
                    }
                }
                spec.put("union", union(shop, call));
                spec.put("specName", name);
            }
            return "保存成功";
        });
        backend.route("/api/product.Spec/unionList", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject out = new JSONObject();
                out.put("res", shop.find("spec", call.required("id")).getJSONArray("union"));
                return out;
            }
        });
        backend.route("/api/product.Spec/del", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("spec").remove(shop.find("spec", call.required("spec_id")));
            }
            return "1";
        });

        // ---- packaging boxes, each with the dishes it goes with (how many boxes a dish takes)
        backend.route("/api/product.Box/list", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONArray list = new JSONArray();
                for (JSONObject box : shop.table("box")) {
                    JSONObject row = new JSONObject();
                    row.put("id", box.getString("id"));
                    row.put("product_name", box.getString("product_name"));
                    row.put("shop_id", String.valueOf(state.session(call.header("accessToken")).account.shopId));
                    row.put("sort", box.getString("sort"));
                    JSONArray union = new JSONArray();
                    List<String> linked = new ArrayList<>();
                    for (Object o : box.getJSONArray("union_list")) {
                        JSONObject u = (JSONObject) o;
                        JSONObject r = new JSONObject();
                        r.put("sku_id", u.getString("id"));
                        r.put("product_name", u.getString("product_name"));
                        r.put("spec_string", u.getString("specString"));
                        union.add(r);
                        linked.add(u.getString("id"));
                    }
                    // and each dish whose sku takes the box, as the dish editor saves it
                    for (JSONObject p : shop.table("product")) {
                        for (Object o : p.getJSONArray("sku")) {
                            JSONObject sku = (JSONObject) o;
                            if (box.getString("id").equals(sku.getString("boxId")) && sku.getIntValue("boxNum") > 0
                                    && !linked.contains(sku.getString("id"))) {
                                JSONObject r = new JSONObject();
                                r.put("sku_id", sku.getString("id"));
                                r.put("product_name", p.getString("productName"));
                                r.put("spec_string", sku.getString("specString"));
                                union.add(r);
                            }
                        }
                    }
                    row.put("union_number", String.valueOf(union.size()));
                    row.put("union_list", union);
                    list.add(row);
                }
                JSONObject out = new JSONObject();
                out.put("list", list);
                return out;
            }
        });
        backend.route("/api/product.Box/info", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return shop.find("box", call.required("id")).clone();
            }
        });
        backend.route("/api/product.Box/add", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                JSONObject box = shop.add("box", new JSONObject());
                box(shop, box, call);
            }
            return "添加成功";
        });
        backend.route("/api/product.Box/edit", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                box(shop, shop.find("box", call.required("id")), call);
            }
            return "编辑成功";
        });
        backend.route("/api/product.Box/del", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                shop.table("box").remove(shop.find("box", call.required("id")));
            }
            return "删除成功";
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

    /** A box as the app saves it: name, price and cost (its sku) and the dishes it goes with. */
    private static void box(StoreRoutes.Shop shop, JSONObject box, Call call) throws Refusal {
        String name = call.required("product_name");
        JSONObject sku = call.body.getJSONObject("sku");
        if (sku == null || sku.getString("price") == null || sku.getString("price").isEmpty()) {
            throw new Refusal(0, "请填写价格");
        }
        for (JSONObject other : shop.table("box")) {
            if (other != box && name.equals(other.getString("product_name"))) {
                throw new Refusal(0, "餐盒名称已存在");
            }
        }
        String id = box.getString("id");
        box.put("id", id);
        box.put("product_name", name);
        box.put("price", sku.getString("price"));
        box.put("introduce", call.param("introduce"));
        if (call.param("image_url") != null) {
            box.put("image_url", call.param("image_url"));
        }
        JSONObject boxSku = new JSONObject();
        boxSku.put("id", id);
        boxSku.put("product_spu_id", id);
        boxSku.put("price", sku.getString("price"));
        boxSku.put("cost", sku.getString("cost"));
        box.put("sku", boxSku);
        JSONArray union = new JSONArray();
        JSONArray sent = call.body.getJSONArray("union_list");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            // the app links a dish by the id of its (first) sku
            JSONObject u = sent.getJSONObject(i);
            String skuId = u.getString("id");
            JSONObject dish = null;
            JSONObject dishSku = null;
            for (JSONObject p : shop.table("product")) {
                for (Object o : p.getJSONArray("sku")) {
                    if (skuId.equals(((JSONObject) o).getString("id"))) {
                        dish = p;
                        dishSku = (JSONObject) o;
                    }
                }
            }
            if (dish == null) {
                throw new Refusal(0, "菜品不存在");
            }
            JSONObject r = new JSONObject();
            r.put("id", dishSku.getIntValue("id"));
            r.put("product_spu_id", dishSku.getString("id"));
            r.put("box_id", id);
            r.put("number", u.getString("number"));
            r.put("product_name", dish.getString("productName"));
            r.put("specString", dishSku.getString("specString"));
            union.add(r);
        }
        box.put("union_list", union);
    }

    /**
     * A dish's add-on groups as its editor loads them: each group with the feedings linked to the
     * dish, from the dish editor or from the add-on side, and the choices the dish saved for it.
     */
    private static JSONArray feedGroups(StoreRoutes.Shop shop, JSONObject dish, JSONArray saved) {
        JSONArray out = new JSONArray();
        for (JSONObject g : shop.table("feedGroup")) {
            JSONArray feedings = new JSONArray();
            for (JSONObject f : shop.table("feeding")) {
                if (g.getString("id").equals(f.getString("group_id")) && OptionRoutes.links(f).contains(dish.getString("id"))) {
                    JSONObject item = new JSONObject();
                    item.put("id", f.getIntValue("id"));
                    item.put("product_feeding_id", f.getIntValue("id"));
                    item.put("feeding_name", f.getString("feeding_name"));
                    item.put("price", f.getString("price"));
                    item.put("group_name", g.getString("group_name"));
                    item.put("product_feeding_group_id", g.getIntValue("id"));
                    item.put("product_spu_id", dish.getIntValue("id"));
                    feedings.add(item);
                }
            }
            if (feedings.isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject();
            for (int i = 0; saved != null && i < saved.size(); i++) {
                if (g.getString("id").equals(saved.getJSONObject(i).getString("id"))) {
                    group.putAll(saved.getJSONObject(i));
                }
            }
            group.put("id", g.getString("id"));
            group.put("group_name", g.getString("group_name"));
            group.put("product_feeding_group_id", g.getIntValue("id"));
            group.put("product_spu_id", dish.getIntValue("id"));
            group.put("list", feedings);
            out.add(group);
        }
        return out;
    }

    private static JSONObject pickerCate(JSONObject c) {
        JSONObject row = new JSONObject();
        row.put("id", c.getString("id"));
        row.put("categoryName", c.getString("categoryName"));
        row.put("parentId", c.getIntValue("parentId"));
        return row;
    }

    /** The dishes a spec links, each with its price in the spec; every one must be a dish of the shop. */
    private static JSONArray union(StoreRoutes.Shop shop, Call call) throws Refusal {
        JSONArray out = new JSONArray();
        JSONArray sent = call.body.getJSONArray("union_data");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject d = sent.getJSONObject(i);
            JSONObject dish = shop.find("product", d.getString("spu_id"));
            String price = d.getString("price");
            if (price == null || price.isEmpty()) {
                throw new Refusal(0, "价格不能为空");
            }
            JSONObject row = new JSONObject();
            row.put("id", dish.getIntValue("id"));
            row.put("spu_id", dish.getIntValue("id"));
            row.put("productName", dish.getString("productName"));
            row.put("productCategoryId", dish.getIntValue("cateId"));
            row.put("categoryName", dish.getString("categoryName"));
            row.put("price", price);
            out.add(row);
        }
        return out;
    }

    private static String spuId(Call call) {
        String id = call.param("spuid");
        return id == null || id.isEmpty() ? null : id;
    }
}
