// Stand-in for the village (community camera) platform: sessions, branches, cameras and starred cameras.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The village platform's /api/v1 and /api/third routes, on the smart-home cloud's server. A member
 * of the organisation (addUser: the phone of a smart-home account) signs in with that account's
 * token as its third-party token and gets a user token;
 * every other call carries that token in the "token" header, or is answered "34102" (sign in
 * first). Branches form a tree under one root; cameras hang on branches; stars are per user. The
 * organisation's cameras are shared, each under its shareId, with the organisation's virtual user of the
 * camera cloud ({@link #setVirtualUser}: the token that cloud knows it by), which the app asks about them.
 */
public final class VillageRoutes {

    public static final String OK = "0";
    public static final String NEED_AUTH = "34102";

    private static final class User {
        final int id;
        final String phone;
        final String roleName;
        final Map<Integer, Integer> stars = new LinkedHashMap<>(); // starId -> cameraId

        User(int id, String phone, String roleName) {
            this.id = id;
            this.phone = phone;
            this.roleName = roleName;
        }
    }

    private final Map<String, SmartHomeCloud.Account> accounts;
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> branches = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> cameras = new LinkedHashMap<>();
    private int nextId = 1;
    private String virtualToken;

    VillageRoutes(Map<String, SmartHomeCloud.Account> accounts) {
        this.accounts = accounts;
    }

    public synchronized void reset() {
        usersByPhone.clear();
        sessions.clear();
        branches.clear();
        cameras.clear();
        nextId = 1;
        virtualToken = null;
    }

    /** The organisation's virtual user of the camera cloud, which the cameras are shared with: its token there. */
    public synchronized void setVirtualUser(String token) {
        virtualToken = token;
    }

    /** The share id under which the camera is shared with the organisation's virtual user. */
    public synchronized String shareIdOf(int cameraId) {
        return cameras.get(cameraId).getString("shareId");
    }

    /** A member of the organisation, known by the phone of its smart-home account. */
    public synchronized void addUser(String phone, String roleName) {
        usersByPhone.put(phone, new User(nextId++, phone, roleName));
    }

    /** Whether the token is the one the member's smart-home account holds. */
    private boolean tokenOf(User user, String token) {
        SmartHomeCloud.Account account = accounts.get(user.phone);
        return account != null && token != null && token.equals(account.token);
    }

    /** A branch; a null parentId makes it a root branch. */
    public synchronized void addBranch(String id, String parentId, String name) {
        JSONObject branch = new JSONObject(true);
        branch.put("id", id);
        branch.put("parentId", parentId);
        branch.put("orgId", 3);
        branch.put("name", name);
        branch.put("status", 1);
        branches.put(id, branch);
    }

    /** A camera on a branch; returns its cameraId. */
    public synchronized int addCamera(String branchId, String name, String mac) {
        int id = nextId++;
        JSONObject camera = new JSONObject(true);
        camera.put("cameraId", id);
        camera.put("cameraName", name);
        camera.put("mac", mac);
        // the serial number is the camera's id without the camera cloud's "xxxxS_" prefix
        camera.put("serialNo", mac.replace("xxxxS_", ""));
        camera.put("shareId", "share-" + id);
        camera.put("branchId", branchId);
        camera.put("orgId", 3);
        cameras.put(id, camera);
        return id;
    }

    public synchronized String cameraName(int cameraId) {
        JSONObject camera = cameras.get(cameraId);
        return camera == null ? null : camera.getString("cameraName");
    }

    private static JSONObject result(String code, String msg, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json;
    }

    /** The answer for a village route, or null when the path is not one. */
    synchronized Object route(HttpExchange ex, String method, String path, Map<String, String> query, String body) {
        if (!path.startsWith("/api/v1/") && !path.startsWith("/api/third/")) {
            return null;
        }
        if (path.equals("/api/v1/users/sessions") && "POST".equals(method)) {
            return login(body);
        }
        if (path.equals("/api/third/hjq/user/queryUserRoleByPhone") && "POST".equals(method)) {
            JSONObject request = JSON.parseObject(body);
            User user = request == null ? null : usersByPhone.get(request.getString("phone"));
            if (user == null || !tokenOf(user, ex.getRequestHeaders().getFirst("token"))) {
                return result("403", "无权限", null);
            }
            JSONObject role = new JSONObject(true);
            role.put("roleName", user.roleName);
            return result(OK, "success", role);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        User user = token == null ? null : sessions.get(token);
        if (user == null) {
            return result(NEED_AUTH, "请先登录", null);
        }
        String[] p = path.substring(1).split("/");
        if (path.equals("/api/v1/users/sessions") && "DELETE".equals(method)) {
            sessions.remove(token);
            return result(OK, "success", null);
        }
        if (path.equals("/api/v1/star/cameras")) {
            if ("GET".equals(method)) {
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<Integer, Integer> star : user.stars.entrySet()) {
                    JSONObject camera = cameras.get(star.getValue());
                    if (camera != null) {
                        JSONObject copy = camera.clone();
                        copy.put("starId", star.getKey());
                        list.add(copy);
                    }
                }
                return result(OK, "success", resultList(list));
            }
            int cameraId = JSON.parseObject(body).getIntValue("cameraId");
            if (!cameras.containsKey(cameraId)) {
                return result("404", "摄像头不存在", null);
            }
            int starId = nextId++;
            user.stars.put(starId, cameraId);
            JSONObject star = new JSONObject(true);
            star.put("id", starId);
            star.put("cameraId", cameraId);
            star.put("userId", user.id);
            return result(OK, "success", star);
        }
        if (p.length == 5 && p[2].equals("star") && "DELETE".equals(method)) {
            return user.stars.remove(Integer.parseInt(p[4])) != null
                    ? result(OK, "success", "ok") : result("404", "收藏不存在", null);
        }
        if (path.equals("/api/v1/branches") && "GET".equals(method)) {
            String root = query.get("rootBranchId");
            String name = query.getOrDefault("name", "");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject branch : branches.values()) {
                if (!branch.getString("id").equals(root) && isUnder(branch, root) && branch.getString("name").contains(name)) {
                    list.add(withCounts(branch));
                }
            }
            return result(OK, "success", resultList(list));
        }
        if (p.length == 5 && p[2].equals("branches") && "GET".equals(method)) {
            if (!branches.containsKey(p[3])) {
                return result("404", "位置不存在", null);
            }
            List<JSONObject> list = new ArrayList<>();
            if (p[4].equals("children")) {
                for (JSONObject branch : branches.values()) {
                    if (p[3].equals(branch.getString("parentId"))) {
                        list.add(withCounts(branch));
                    }
                }
            } else if (p[4].equals("cameras")) {
                for (JSONObject camera : cameras.values()) {
                    if (p[3].equals(camera.getString("branchId"))) {
                        JSONObject copy = camera.clone();
                        copy.put("starId", starOf(user, camera.getIntValue("cameraId")));
                        list.add(copy);
                    }
                }
            } else {
                return null;
            }
            return result(OK, "success", resultList(list));
        }
        if (p.length == 5 && p[2].equals("cameras") && p[4].equals("name") && "PUT".equals(method)) {
            JSONObject camera = cameras.get(Integer.parseInt(p[3]));
            if (camera == null) {
                return result("404", "摄像头不存在", null);
            }
            camera.put("cameraName", JSON.parseObject(body).getString("name"));
            return result(OK, "success", null);
        }
        if (p.length == 4 && p[2].equals("cameras") && "DELETE".equals(method)) {
            return cameras.remove(Integer.parseInt(p[3])) != null
                    ? result(OK, "success", null) : result("404", "摄像头不存在", null);
        }
        return null;
    }

    private JSONObject login(String body) {
        JSONObject request = JSON.parseObject(body);
        User user = request == null ? null : usersByPhone.get(request.getString("username"));
        if (user == null || !tokenOf(user, request.getString("thirdToken"))) {
            return result("401", "用户认证失败", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        JSONObject data = new JSONObject(true);
        JSONObject u = new JSONObject(true);
        u.put("id", user.id);
        u.put("name", "user" + user.phone.substring(Math.max(0, user.phone.length() - 4)));
        u.put("username", user.phone);
        u.put("phone", user.phone);
        u.put("token", token);
        JSONObject role = new JSONObject(true);
        role.put("name", user.roleName);
        role.put("level", 1);
        u.put("role", role);
        data.put("user", u);
        if (request.getBooleanValue("returnOrg")) {
            JSONObject org = new JSONObject(true);
            org.put("id", request.getIntValue("orgId"));
            org.put("orgName", request.getString("orgName"));
            JSONArray virtualUsers = new JSONArray();
            if (virtualToken != null) {
                JSONObject virtual = new JSONObject(true);
                virtual.put("unifiedId", "org-" + request.getIntValue("orgId"));
                virtual.put("username", "org-" + request.getIntValue("orgId"));
                virtual.put("token", virtualToken);
                virtualUsers.add(virtual);
            }
            org.put("virtualUserVOList", virtualUsers);
            data.put("org", org);
        }
        JSONArray roots = new JSONArray();
        if (request.getBooleanValue("returnRootBranches")) {
            for (JSONObject branch : branches.values()) {
                if (branch.getString("parentId") == null) {
                    roots.add(withCounts(branch));
                }
            }
        }
        data.put("rootBranches", roots);
        return result(OK, "success", data);
    }

    private boolean isUnder(JSONObject branch, String rootId) {
        String parent = branch.getString("parentId");
        while (parent != null) {
            if (parent.equals(rootId)) {
                return true;
            }
            JSONObject p = branches.get(parent);
            parent = p == null ? null : p.getString("parentId");
        }
        return false;
    }

    private JSONObject withCounts(JSONObject branch) {
        JSONObject copy = branch.clone();
        int children = 0;
        for (JSONObject b : branches.values()) {
            if (branch.getString("id").equals(b.getString("parentId"))) {
                children++;
            }
        }
        // the devices of the branch and of every branch under it
        int devices = 0;
        for (JSONObject c : cameras.values()) {
            String at = c.getString("branchId");
            JSONObject b = branches.get(at);
            if (branch.getString("id").equals(at) || (b != null && isUnder(b, branch.getString("id")))) {
                devices++;
            }
        }
        copy.put("childCount", children);
        copy.put("deviceCount", devices);
        return copy;
    }

    private static int starOf(User user, int cameraId) {
        for (Map.Entry<Integer, Integer> star : user.stars.entrySet()) {
            if (star.getValue() == cameraId) {
                return star.getKey();
            }
        }
        return 0;
    }

    private static JSONObject resultList(List<JSONObject> list) {
        JSONObject data = new JSONObject(true);
        data.put("resultList", list);
        return data;
    }
}
