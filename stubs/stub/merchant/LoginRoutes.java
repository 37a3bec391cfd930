// Stand-in for the merchant back end (see MerchantBackend): the endpoints of the start and login: version check, the three logins, store choice, account cancellation check and revoke, token refresh, logout, the payment status of the "me" tab and the payment application state of the home tab.
package stub.merchant;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LoginRoutes {
    /** The payment application's state once it is through (a new shop has not applied yet: 1). */
    static final int PAY_APPLIED = 5;
    /** What the home tab's entry says at each step of the payment application before it is through. */
    private static final Map<Integer, String> PAY_STEPS = Map.of(1, "申请开通收款", 2, "开通收款审核中", 4, "开通收款待签约");

    private LoginRoutes() {
    }

    static void install(MerchantBackend backend) {
        MerchantState state = backend.state;

        backend.route("/api/AppVersion/updateVersionApp", call -> {
            String app = call.required("appVersion");
            boolean newer = compareVersions(state.latestVersion(), app) > 0;
            JSONObject last = new JSONObject(true);
            last.put("version", state.latestVersion());
            last.put("detail", state.versionDetail());
            last.put("androidUrl", state.androidUrl());
            last.put("isWgt", state.forceUpdate());
            JSONObject out = new JSONObject(true);
            out.put("isUpdate", newer);
            out.put("isNeedAlert", newer);
            out.put("lastVersion", last);
            return out;
        });

        backend.route("/api/User/login", call -> {
            MerchantState.Account a = state.account(call.required("shopId"), call.required("username"));
            if (a == null || !a.password.equals(call.required("password"))) {
                throw new Refusal(0, "商家编号、账号或密码错误");
            }
            if (a.soldout) {
                throw new Refusal(0, "该账号已申请注销");
            }
            return loginRep(state, state.openSession(a), null);
        });

        backend.route("/api/User/checkMerchantSoldout", call -> {
            MerchantState.Account a = state.account(call.required("shopId"), call.required("username"));
            if (a == null) {
                return new MerchantBackend.Message("账号不存在");
            }
            JSONObject out = new JSONObject(true);
            out.put("username", a.username);
            out.put("shopId", a.shopId);
            out.put("shopName", a.shopName);
            out.put("isSoldout", a.soldout);
            return out;
        });

        backend.route("/api/User/revokeSoldout", call -> {
            MerchantState.Account a = state.account(call.required("shopId"), call.required("username"));
            if (a == null || !a.soldout) {
                throw new Refusal(0, "没有待撤销的注销申请");
            }
            a.soldout = false;
            return new MerchantBackend.Message("撤销成功");
        });

        backend.route("/api/User/revokeSoldoutByMobile", call -> {
            String phone = call.required("mobile");
            if (!state.checkStoreTicket(phone, call.param("password"))) {
                throw new Refusal(0, "登录已失效，请重新登录");
            }
            String shopId = call.required("shopId");
            for (MerchantState.Account a : state.accountsOfPhone(phone)) {
                if (String.valueOf(a.shopId).equals(shopId) && a.soldout) {
                    a.soldout = false;
                    return new MerchantBackend.Message("撤销成功");
                }
            }
            throw new Refusal(0, "没有待撤销的注销申请");
        });

        // codes for a shop user's phone, or a grid manager's (binding the manager to a shop)
        backend.route("/api/User/userSendSms", call -> {
            String phone = call.required("mobile");
            if (state.accountsOfPhone(phone).isEmpty() && !StoreRoutes.isGridManagerPhone(phone)) {
                throw new Refusal(0, "该手机号未注册");
            }
            state.sendSmsCode(phone);
            return new MerchantBackend.Message("验证码已发送");
        });

        backend.route("/api/User/userSendLogin", call -> {
            String phone = call.required("mobile");
            if (!state.useSmsCode(phone, call.required("code"))) {
                throw new Refusal(0, "验证码错误");
            }
            return phoneLogin(state, phone);
        });

        backend.route("/api/User/cmccLogin", call -> {
            String phone = state.redeemCarrierToken(call.required("token"));
            if (phone == null) {
                throw new Refusal(0, "一键登录失败，请使用其他方式登录");
            }
            return phoneLogin(state, phone);
        });

        // The smart-home entry's one-tap login: the number the carrier token stands for.
        backend.route("/api/User/hjqLogin", call -> {
            String phone = state.redeemCarrierToken(call.required("token"));
            if (phone == null) {
                throw new Refusal(0, "一键登录失败，请使用其他方式登录");
            }
            JSONObject out = new JSONObject(true);
            out.put("mobile", phone);
            return out;
        });

        backend.route("/api/user/selectShopLogin", call -> {
            String phone = call.required("mobile");
            if (!state.checkStoreTicket(phone, call.param("password"))) {
                throw new Refusal(0, "登录已失效，请重新登录");
            }
            String shopId = call.required("shopId");
            for (MerchantState.Account a : state.accountsOfPhone(phone)) {
                if (String.valueOf(a.shopId).equals(shopId)) {
                    if (a.soldout) {
                        throw new Refusal(0, "该门店账号已申请注销");
                    }
                    return loginRep(state, state.openSession(a), phone);
                }
            }
            throw new Refusal(0, "门店不存在");
        });

        backend.route("/api/User/refreshToken", call -> {
            MerchantState.Session s = state.refresh(call.required("refreshToken"), call.header("accessToken"));
            JSONObject out = new JSONObject(true);
            out.put("accessToken", s.accessToken);
            out.put("accessTokenExpiresIn", MerchantState.ACCESS_TOKEN_SECONDS);
            out.put("refreshToken", s.refreshToken);
            out.put("refreshTokenExpiresIn", MerchantState.REFRESH_TOKEN_SECONDS);
            return out;
        });

        backend.route("/api/User/logout", call -> {
            state.closeSession(state.session(call.header("accessToken")));
            return new MerchantBackend.Message("已退出登录");
        });

        backend.route("/into/shop/myPay", call -> {
            MerchantState.Account a = state.session(call.header("accessToken")).account;
            JSONObject out = new JSONObject(true);
            out.put("shopId", a.shopId);
            out.put("merchantId", a.merchantId);
            out.put("state", a.payState);
            out.put("hasPayListTips", a.payListTips);
            out.put("payListText", a.payListTips ? "有新的收款记录" : "");
            return out;
        });

        // the shop's payment application as the home tab shows it: its state, and the entry to go on with it until it is through
        backend.route("/into/UserApplyInto/queryState", call -> {
            MerchantState.Account a = state.session(call.header("accessToken")).account;
            JSONObject out = new JSONObject(true);
            out.put("shopId", a.shopId);
            out.put("merchantId", a.merchantId);
            out.put("name", a.shopName);
            out.put("state", a.payState);
            out.put("intoIsShow", a.payState == PAY_APPLIED ? 0 : 1);
            out.put("hasWechatSign", a.wechatSign ? 1 : 0);
            out.put("btnText", PAY_STEPS.getOrDefault(a.payState, ""));
            return out;
        });
    }

    /** A phone's login: its one store directly, or the store list to choose from. */
    private static JSONObject phoneLogin(MerchantState state, String phone) throws Refusal {
        List<MerchantState.Account> shops = state.accountsOfPhone(phone);
        if (shops.isEmpty()) {
            throw new Refusal(0, "该手机号未注册");
        }
        return loginRep(state, state.openSession(shops.get(0)), phone);
    }

    /**
     * What a login answers: tokens, user, shop and merchant, the shop's settings and, for a phone
     * login, every store of the phone with the ticket that logs in to another of them.
     */
    private static JSONObject loginRep(MerchantState state, MerchantState.Session s, String phone) {
        MerchantState.Account a = s.account;
        JSONObject out = new JSONObject(true);
        out.put("accessToken", s.accessToken);
        out.put("accessTokenExpiresIn", MerchantState.ACCESS_TOKEN_SECONDS);
        out.put("refreshToken", s.refreshToken);
        out.put("refreshTokenExpiresIn", MerchantState.REFRESH_TOKEN_SECONDS);
        out.put("userType", String.valueOf(a.type));
        out.put("shopStyle", String.valueOf(a.shopStyle));

        JSONObject user = new JSONObject(true);
        user.put("userId", a.userId);
        user.put("username", a.username);
        user.put("realname", a.realname);
        user.put("cellphone", a.cellphone);
        user.put("type", a.type);
        user.put("shopId", a.shopId);
        user.put("merchantId", a.merchantId);
        user.put("headImg", "");
        out.put("userInfo", user);

        JSONObject shop = new JSONObject(true);
        shop.put("shopId", a.shopId);
        shop.put("shopName", a.shopName);
        shop.put("shopStyle", a.shopStyle);
        shop.put("cellphone", a.cellphone);
        out.put("shopInfo", shop);

        JSONObject merchant = new JSONObject(true);
        merchant.put("merchantId", a.merchantId);
        merchant.put("merchantName", a.shopName);
        merchant.put("cellphone", a.cellphone);
        out.put("merchantInfo", merchant);

        JSONObject huabei = new JSONObject();
        huabei.put("hbFqNums", new JSONArray());
        out.put("huabei", huabei);
        JSONObject mall = new JSONObject();
        mall.put("module", new JSONArray());
        mall.put("tableOrderingPayment", 0);
        out.put("shopMallSetting", mall);
        out.put("userSetting", new JSONObject());
        JSONObject agent = new JSONObject();
        agent.put("cashStatus", 0);
        out.put("agentInfo", agent);
        JSONObject oem = new JSONObject();
        oem.put("appAppid", "merchant-assistant");
        out.put("terminalOem", oem);

        if (phone != null) {
            JSONArray list = new JSONArray();
            for (MerchantState.Account shopAccount : state.accountsOfPhone(phone)) {
                JSONObject item = new JSONObject(true);
                item.put("id", String.valueOf(shopAccount.shopId));
                item.put("shopName", shopAccount.shopName);
                item.put("status", shopAccount.soldout ? 2 : 1);
                item.put("statusText", shopAccount.soldout ? "注销申请中" : "正常");
                list.add(item);
            }
            out.put("shopList", list);
            out.put("selectShopLoginMobile", phone);
            out.put("password", state.storeTicket(phone));
        } else {
            out.put("shopList", Collections.emptyList());
        }
        return out;
    }

    /** Compares dotted version numbers part by part: 1.2.0 is newer than 1.1.25. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
