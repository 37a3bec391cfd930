// Stand-in for the hjkh camera platform's family-member faces (face groups, their persons and face pictures) and its file upload and download.
package stub.smarthome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The family members a camera account's cameras recognise: each account (its platform token as
 * user_id) has face groups of persons, each person with the pictures of its face (uploaded first as
 * files, then added by their url). An account may hold faceQuantity persons. An uploaded file's
 * bytes are kept and served at its download url, /oms/file/{fileId}.jpg.
 */
public final class HjkhFaceRoutes {

    /** A family member: name and the urls of its face pictures by face id. */
    public static final class Person {
        public final String id;
        public String name;
        public final Map<String, String> faces = new LinkedHashMap<>();

        Person(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Group {
        final String id;
        final String name;
        final String phone;
        final List<Person> persons = new ArrayList<>();

        Group(String id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }
    }

    /** The phone whose account a platform token belongs to (null for a token never issued). */
    private final Function<String, String> phoneOfToken;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** The uploaded files' bytes by file id. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** How many persons an account may keep. */
    public int faceQuantity = 10;
    private int nextId = 1;

    HjkhFaceRoutes(Function<String, String> phoneOfToken) {
        this.phoneOfToken = phoneOfToken;
    }

    synchronized void reset() {
        groups.clear();
        files.clear();
        faceQuantity = 10;
        nextId = 1;
    }

    /** A family member of the phone's account (in its first face group, made when it has none), no face yet. */
    public synchronized Person addPerson(String phone, String name) {
        Group group = null;
        for (Group g : groups.values()) {
            if (g.phone.equals(phone)) {
                group = g;
                break;
            }
        }
        if (group == null) {
            group = new Group("g" + nextId++, "family", phone);
            groups.put(group.id, group);
        }
        Person person = new Person("p" + nextId++, name);
        group.persons.add(person);
        return person;
    }

    /** The persons of the phone's account, in the order they were added. */
    public synchronized List<Person> persons(String phone) {
        List<Person> all = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.phone.equals(phone)) {
                all.addAll(group.persons);
            }
        }
        return all;
    }

    synchronized Object route(String method, String path, Map<String, String> query, String body, byte[] raw) {
        if ("GET".equals(method) && path.equals("/face/group/quantity")) {
            if (phoneOfToken.apply(query.get("user_id")) == null) {
                return answer(1, "unknown user");
            }
            JSONObject data = new JSONObject(true);
            data.put("face_quantity", faceQuantity);
            JSONObject answer = answer(0, "success");
            answer.put("data", data);
            return answer;
        }
        if ("GET".equals(method) && path.startsWith("/oms/file/") && path.endsWith(".jpg")) {
            return files.get(path.substring("/oms/file/".length(), path.length() - ".jpg".length()));
        }
        if ("POST".equals(method) && path.equals("/oms/file/oss/upload")) {
            byte[] file = filePart(raw);
            if (file == null) {
                return answer(1, "no file");
            }
            String fileId = String.valueOf(nextId++);
            files.put(fileId, file);
            JSONObject data = new JSONObject(true);
            data.put("fileId", fileId);
            data.put("downloadUrl", "/oms/file/" + fileId + ".jpg");
            JSONObject answer = answer(0, "success");
            answer.put("data", data);
            return answer;
        }
        if (!"POST".equals(method) || !path.startsWith("/face/")) {
            return null;
        }
        JSONObject request = JSON.parseObject(body);
        String phone = request == null ? null : phoneOfToken.apply(request.getString("user_id"));
        if (phone == null) {
            return answer(1, "unknown user");
        }
        switch (path) {
            case "/face/group/get": {
                JSONArray list = new JSONArray();
                for (Group group : groups.values()) {
                    if (group.phone.equals(phone)) {
                        list.add(groupJson(group));
                    }
                }
                JSONObject answer = answer(0, "success");
                answer.put("groups", list);
                return answer;
            }
            case "/face/group/create": {
                Group group = new Group("g" + nextId++, request.getString("group_name"), phone);
                groups.put(group.id, group);
                JSONObject answer = answer(0, "success");
                answer.put("group_id", group.id);
                return answer;
            }
            case "/face/person/add": {
                Group group = groups.get(request.getString("group_id"));
                if (group == null || !group.phone.equals(phone)) {
                    return answer(2, "no such group");
                }
                JSONArray persons = request.getJSONArray("persons");
                if (persons(phone).size() + persons.size() > faceQuantity) {
                    return answer(3, "no faces left");
                }
                JSONArray ids = new JSONArray();
                for (int i = 0; i < persons.size(); i++) {
                    Person person = new Person("p" + nextId++, persons.getJSONObject(i).getString("person_name"));
                    group.persons.add(person);
                    ids.add(person.id);
                }
                JSONObject answer = answer(0, "success");
                answer.put("person_ids", ids);
                return answer;
            }
            case "/face/face/add": {
                Person person = person(phone, request.getString("person_id"));
                String url = request.getString("url");
                if (person == null || url == null || url.isEmpty()) {
                    return answer(2, "no such person");
                }
                String faceId = "f" + nextId++;
                person.faces.put(faceId, url);
                JSONObject answer = answer(0, "success");
                answer.put("face_id", faceId);
                return answer;
            }
            default:
                return null;
        }
    }

    private Person person(String phone, String personId) {
        for (Person person : persons(phone)) {
            if (person.id.equals(personId)) {
                return person;
            }
        }
        return null;
    }

    /** The bytes of the part named "file" of a multipart/form-data body, as sent. */
    private static byte[] filePart(byte[] raw) {
        // ISO-8859-1 gives one char per byte, so the text's indexes are the body's
        String text = raw == null ? "" : new String(raw, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int at = text.indexOf("name=\"file\"");
        int start = at < 0 ? -1 : text.indexOf("\r\n\r\n", at);
        int end = start < 0 || lineEnd < 0 ? -1 : text.indexOf("\r\n" + text.substring(0, lineEnd), start + 4);
        return end < 0 ? null : Arrays.copyOfRange(raw, start + 4, end);
    }

    private static JSONObject groupJson(Group group) {
        JSONArray persons = new JSONArray();
        for (Person person : group.persons) {
            JSONArray faces = new JSONArray();
            for (Map.Entry<String, String> face : person.faces.entrySet()) {
                JSONObject f = new JSONObject(true);
                f.put("face_id", face.getKey());
                f.put("img_url", face.getValue());
                faces.add(f);
            }
            JSONObject p = new JSONObject(true);
            p.put("person_id", person.id);
            p.put("person_name", person.name);
            p.put("faces", faces);
            persons.add(p);
        }
        JSONObject json = new JSONObject(true);
        json.put("group_id", group.id);
        json.put("group_name", group.name);
        json.put("persons", persons);
        return json;
    }

    private static JSONObject answer(int code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }
}
