// Stand-in for the camera cloud's storage regions and alarm events (notices) of a camera: the region list, the event timeline and its days, the deletion of events, kept in memory.
package com.v2.nhe.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The camera's cloud storage as the notice pages read it: one storage region per camera (on this
 * server, open since the camera's first event) and the camera's alarm events, added by the caller
 * as a camera uploads them. Requests carry the camera cloud's session token and the device id.
 */
final class CameraEventRoutes {

    private static final class Event {
        final String deviceId;
        final String eventId;
        final int eventType;
        final long startTime;
        final long endTime;

        Event(String deviceId, String eventId, int eventType, long startTime, long endTime) {
            this.deviceId = deviceId;
            this.eventId = eventId;
            this.eventType = eventType;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    private final CameraCloudServer cloud;
    private final List<Event> events = new ArrayList<>();

    CameraEventRoutes(CameraCloudServer cloud) {
        this.cloud = cloud;
    }

    void addEvent(String deviceId, String eventId, int eventType, long startTime, long endTime) {
        events.add(new Event(deviceId, eventId, eventType, startTime, endTime));
    }

    boolean hasEvent(String deviceId, String eventId) {
        return events.stream().anyMatch(event -> event.deviceId.equals(deviceId) && event.eventId.equals(eventId));
    }

    /** The answer of a storage path, or null when the path is not one of these. */
    String route(String path, String body) {
        switch (path) {
            case "/app/v2/region/list":
                return regionList(params(body));
            case "/lecam/v5/event/list":
                return eventList(params(body));
            case "/lecam/v1/event/summary":
                return eventSummary(params(body));
            case "/lecam/v1/event/deleteEventBatch":
                return deleteEvents(params(body));
            default:
                return null;
        }
    }

    private String regionList(JsonObject request) {
        String deviceId = string(request, "device_id");
        if (!cloud.ownsDevice(string(request, "token"), deviceId)) {
            return error(403, "no such device for this token");
        }
        long since = System.currentTimeMillis();
        for (Event event : events) {
            if (event.deviceId.equals(deviceId)) {
                since = Math.min(since, event.startTime);
            }
        }
        JsonObject region = new JsonObject();
        region.addProperty("region", "cn-1");
        region.addProperty("cds_url", "https://" + cloud.getHost());
        region.addProperty("start_time", since);
        // still recording
        region.addProperty("end_time", 0);
        JsonArray list = new JsonArray();
        list.add(region);
        JsonObject data = new JsonObject();
        data.add("regionList", list);
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.add("data", data);
        return json.toString();
    }

    /** The camera's events between start_time and end_time (ms), newest first, at most page_size. */
    private String eventList(JsonObject request) {
        String deviceId = string(request, "device_id");
        if (!cloud.ownsDevice(string(request, "token"), deviceId)) {
            return error(403, "no such device for this token");
        }
        long start = Long.parseLong(string(request, "start_time"));
        String endText = string(request, "end_time");
        long end = endText == null ? Long.MAX_VALUE : Long.parseLong(endText);
        String pageText = string(request, "page_size");
        int pageSize = pageText == null ? Integer.MAX_VALUE : Integer.parseInt(pageText);
        String typeText = string(request, "event_type");
        List<String> types = typeText == null || typeText.isEmpty() ? null : Arrays.asList(typeText.split(","));

        List<Event> found = new ArrayList<>();
        for (Event event : events) {
            if (event.deviceId.equals(deviceId) && event.startTime >= start && event.startTime < end
                    && (types == null || types.contains(String.valueOf(event.eventType)))) {
                found.add(event);
            }
        }
        found.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        boolean more = found.size() > pageSize;
        List<Event> page = more ? found.subList(0, pageSize) : found;
        JsonArray list = new JsonArray();
        for (Event event : page) {
            JsonObject item = new JsonObject();
            item.addProperty("event_id", event.eventId);
            item.addProperty("event_type", event.eventType);
            item.addProperty("start_time", event.startTime);
            item.addProperty("end_time", event.endTime);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("device_id", deviceId);
        // the next page ends where this one's oldest event starts
        data.addProperty("start_time", more ? page.get(page.size() - 1).startTime : start);
        data.addProperty("end_time", end == Long.MAX_VALUE ? 0 : end);
        data.addProperty("has_more", more);
        data.addProperty("page_size", page.size());
        data.add("event_list", list);
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", "success");
        json.add("data", data);
        return json.toString();
    }

    /** Deletes the camera's events named in event_ids (comma separated). */
    private String deleteEvents(JsonObject request) {
        String deviceId = string(request, "device_id");
        if (!cloud.ownsDevice(string(request, "token"), deviceId)) {
            return error(403, "no such device for this token");
        }
        String idsText = string(request, "event_ids");
        if (idsText == null || idsText.isEmpty()) {
            return error(400, "event_ids is required");
        }
        List<String> ids = Arrays.asList(idsText.split(","));
        events.removeIf(event -> event.deviceId.equals(deviceId) && ids.contains(event.eventId));
        JsonObject json = new JsonObject();
        json.addProperty("code", 0);
        json.addProperty("msg", "success");
        return json.toString();
    }

    /** The camera's events counted per day (yyyy-MM-dd, on this server's clock) and type, newest day first. */
    private String eventSummary(JsonObject request) {
        String deviceId = string(request, "device_id");
        if (!cloud.ownsDevice(string(request, "token"), deviceId)) {
            return error(403, "no such device for this token");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, Map<String, Integer>> counts = new TreeMap<>(Comparator.reverseOrder());
        for (Event event : events) {
            if (event.deviceId.equals(deviceId)) {
                counts.computeIfAbsent(day.format(new Date(event.startTime)), d -> new TreeMap<>())
                        .merge(String.valueOf(event.eventType), 1, Integer::sum);
            }
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> entry : counts.entrySet()) {
            JsonArray details = new JsonArray();
            for (Map.Entry<String, Integer> type : entry.getValue().entrySet()) {
                JsonObject detail = new JsonObject();
                detail.addProperty("eventType", type.getKey());
                detail.addProperty("count", type.getValue());
                details.add(detail);
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", entry.getKey());
            item.add("value", details);
            days.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("deviceId", deviceId);
        data.addProperty("region", "cn-1");
        data.addProperty("queryTime", String.valueOf(System.currentTimeMillis()));
        data.add("eventEveryDay", days);
        JsonObject json = new JsonObject();
        // the summary calls count 200 as success
        json.addProperty("code", 200);
        json.add("data", data);
        return json.toString();
    }

    /** The request's fields: a JSON body as it is, a form by its fields. */
    private static JsonObject params(String body) {
        if (body.trim().startsWith("{")) {
            return JsonParser.parseString(body).getAsJsonObject();
        }
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> field : CameraCloudServer.form(body).entrySet()) {
            json.addProperty(field.getKey(), field.getValue());
        }
        return json;
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static String error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", message);
        return json.toString();
    }
}
