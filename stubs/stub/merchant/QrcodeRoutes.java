// Stand-in for the merchant back end (see MerchantBackend): the ordering QR code endpoints: the shop's switches for ordering by code, a printed table code bound to a table and unbound again, the back end's code templates and the codes of the shop and of its tables made on one (PNG pictures served for download), the shop's mall address to share, on the tables OrderRoutes keeps.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class QrcodeRoutes {
    /** The code templates the back end offers every shop (published ones: isUp 1): id, name, size in pixels, printed size. */
    private static final Object[][] TEMPLATES = {
            {1, "桌贴白底", 600, 800, "8x10cm"},
            {2, "台卡红底", 900, 1200, "12x16cm"},
    };

    private QrcodeRoutes() {
    }

    private static Object[] template(int id) throws Refusal {
        for (Object[] t : TEMPLATES) {
            if ((int) t[0] == id) {
                return t;
            }
        }
        throw new Refusal(0, "模板不存在");
    }

    /** A template's picture with the code of this text in its middle, as PNG. */
    static byte[] onTemplate(Object[] template, String text) {
        int width = (int) template[2];
        int height = (int) template[3];
        int side = width * 2 / 3;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int paper = (int) template[0] == 2 ? 0xC8102E : 0xFFFFFF;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, paper);
            }
        }
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int x = 0; x < side; x++) {
                for (int y = 0; y < side; y++) {
                    image.setRGB(left + x, top + y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address a customer's phone opens from the shop's code. */
    private static String shopUrl(MerchantBackend backend, MerchantState.Account account) {
        return backend.baseUrl() + "/h5/#/mall?shopId=" + account.shopId;
    }

    private static JSONObject boundTo(StoreRoutes.Shop shop, String code) {
        for (JSONObject b : shop.table("block")) {
            if (code.equals(b.getString("qrcodeUrl"))) {
                return b;
            }
        }
        return null;
    }

    /** The shop's switches for ordering by table code and by shop code, made off on first use. */
    private static JSONObject mallSetting(StoreRoutes.Shop shop) {
        if (shop.table("mallSetting").isEmpty()) {
            JSONObject setting = new JSONObject(true);
            setting.put("isOpen", "0");
            setting.put("qrcodeOrderIsOpen", "0");
            shop.table("mallSetting").add(setting);
        }
        return shop.table("mallSetting").get(0);
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/Shop/shopMallSetting", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            synchronized (shop) {
                return mallSetting(shop).clone();
            }
        });
        // a switch sent ("1" on, "0" off) is kept; one not sent stays as it was
        backend.route("/api/Shop/updateShopMallSetting", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String[] names = {"isOpen", "qrcodeOrderIsOpen"};
            synchronized (shop) {
                JSONObject setting = mallSetting(shop);
                boolean any = false;
                for (String name : names) {
                    String value = call.param(name);
                    if (value != null) {
                        if (!"0".equals(value) && !"1".equals(value)) {
                            throw new Refusal(0, "参数有误 " + name);
                        }
                        setting.put(name, value);
                        any = true;
                    }
                }
                if (!any) {
                    throw new Refusal(0, "缺少参数");
                }
            }
            return new MerchantBackend.Message("设置成功");
        });

        for (Object[] t : TEMPLATES) {
            backend.publishFile("/qrcode/template_" + t[0] + ".png", onTemplate(t, "template " + t[0]));
        }
        backend.route("/api/Qrcode/templateList", call -> {
            StoreRoutes.shop(state, call);
            JSONArray out = new JSONArray();
            for (Object[] t : TEMPLATES) {
                JSONObject row = new JSONObject(true);
                row.put("id", t[0]);
                row.put("templateName", t[1]);
                row.put("width", t[2]);
                row.put("height", t[3]);
                row.put("sizeTxt", t[4]);
                row.put("isUp", 1);
                row.put("imageUrl", backend.baseUrl() + "/qrcode/template_" + t[0] + ".png");
                out.add(row);
            }
            return out;
        });
        backend.route("/api/Qrcode/shopUrl", call -> shopUrl(backend, state.session(call.header("accessToken")).account));
        backend.route("/api/Shop/shareShopMallInfo", call -> new JSONObject().fluentPut("shareUrl",
                shopUrl(backend, state.session(call.header("accessToken")).account)));
        // the shop's code made on a template, a picture to download
        backend.route("/api/Qrcode/downloadShop", call -> {
            MerchantState.Account account = state.session(call.header("accessToken")).account;
            Object[] template = template(Integer.parseInt(call.required("tmpId")));
            String path = "/qrcode/shop" + account.shopId + "_" + template[0] + ".png";
            backend.publishFile(path, onTemplate(template, shopUrl(backend, account)));
            JSONObject out = new JSONObject();
            out.put("imageUrl", new JSONArray(java.util.List.of(path)));
            return out;
        });
        // each chosen table's code (its bound printed code, else its ordering address) on a template
        backend.route("/api/Qrcode/downloadAreaBlock", call -> {
            MerchantState.Account account = state.session(call.header("accessToken")).account;
            StoreRoutes.Shop shop = StoreRoutes.shopOf(account);
            Object[] template = template(Integer.parseInt(call.required("tmpId")));
            JSONArray paths = new JSONArray();
            synchronized (shop) {
                for (String id : call.required("abId").split(",")) {
                    JSONObject block = shop.find("block", id.trim());
                    String code = block.getString("qrcodeUrl") != null ? block.getString("qrcodeUrl")
                            : shopUrl(backend, account) + "&areaBlockId=" + block.getString("id");
                    String path = "/qrcode/block" + block.getString("id") + "_" + template[0] + ".png";
                    backend.publishFile(path, onTemplate(template, code));
                    paths.add(path);
                }
            }
            JSONObject out = new JSONObject();
            out.put("imageUrl", paths);
            return out;
        });
        backend.route("/api/Qrcode/bindQrcode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("qrcodeUrl");
            synchronized (shop) {
                JSONObject block = shop.find("block", call.required("abId"));
                JSONObject other = boundTo(shop, code);
                if (other != null) {
                    throw new Refusal(0, "该二维码已绑定" + other.getString("blockName"));
                }
                block.put("qrcodeUrl", code);
                block.put("qrcodeNumber", call.param("qrcodeNumber") == null ? code : call.param("qrcodeNumber"));
            }
            return "绑定成功";
        });
        backend.route("/api/Qrcode/unbindQrcode", call -> {
            StoreRoutes.Shop shop = StoreRoutes.shop(state, call);
            String code = call.required("qrcodeUrl");
            synchronized (shop) {
                JSONObject block = boundTo(shop, code);
                if (block == null) {
                    throw new Refusal(0, "该二维码未绑定餐桌");
                }
                block.remove("qrcodeUrl");
                block.remove("qrcodeNumber");
            }
            return "解绑成功";
        });
    }
}
