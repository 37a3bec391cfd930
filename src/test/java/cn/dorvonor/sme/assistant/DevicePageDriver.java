package cn.dorvonor.sme.assistant;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.leaveScreens;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/**
 * Opens a device's control page in a test: the merchant app signs in to the smart-home SDK's device home; a
 * tap on the device's card opens the page of a type the device controller knows itself, and the device
 * control router opens the page of a device's control model (as the brand's control XML gives it).
 */
public final class DevicePageDriver {
    public static final String PHONE = "13800000021";
    public static final String TOKEN = "devices-token";

    /** The pages the tests opened (by the router, or by following the screens the app starts). */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private DevicePageDriver() {
    }

    /** A fresh platform with one account; the caller adds its devices. */
    public static SmartHomeCloud cloud() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, TOKEN);
        return cloud;
    }

    /** The control page that the router opens for the device under this control model. */
    public static <T extends Activity> T controlPage(Class<T> page, String deviceId, ControlModel model) {
        HeJiaQinActivity home = smartHomeOf(freshApp(), PHONE, TOKEN);
        await("the device in the list", () -> SmartHomeDeviceManager.getInstance().findDeviceById(deviceId) != null);
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        DeviceControlRouter.dispatchControl(device, model, deviceId, device.getDeviceTypeId(), home, 1, null);
        await(page.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && page.getName().equals(next.getComponent().getClassName());
        });
        ActivityController<T> controller = Robolectric.buildActivity(page,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OPEN.add(controller);
        T screen = controller.setup().get();
        MerchantAppDriver.checkPage(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Closes the control pages the tests opened, as leaving them does: their presenters stop polling the cloud
     * (the next test's cloud no longer knows their sessions). The device home is left too, and the answers the app
     * still awaits land now: a late one re-lays the home's list out, which must not run while the next test's app
     * is being set up.
     */
    public static void closePages() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
        leaveScreens();
        awaitBackgroundQuiet("the answers still in flight");
    }

    /** Leaves the app from a page the tests opened, as the home button does: the page pauses, saves its state, stops. */
    public static void leaveFrom(Activity page) {
        opened(page).pause().saveInstanceState(new Bundle()).stop();
    }

    /** Comes back to a page left by leaveFrom. */
    public static void backTo(Activity page) {
        opened(page).restart().resume();
    }

    private static ActivityController<?> opened(Activity page) {
        for (ActivityController<?> controller : OPEN) {
            if (controller.get() == page) {
                return controller;
            }
        }
        throw new AssertionError("not a page the tests opened: " + page);
    }

    /** The page that a tap on the device's card in the device home opens (types the device controller knows itself). */
    public static <T extends Activity> T devicePage(Class<T> page, String deviceId) {
        return openDevice(smartHomeOf(freshApp(), PHONE, TOKEN), deviceId, page);
    }

    /**
     * Lists the device type in the platform's catalogue for this app (a brand of its own, access by the brand's
     * control package) and publishes the control model in the brand's package (null: the package holds no control
     * of the type): a tap on a card of the type then opens the page the router picks for it. Returns the type, for
     * the caller's other attributes.
     */
    public static CatalogueRoutes.Type catalogue(int deviceTypeId, ControlModel model) {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        String brand = "brand" + deviceTypeId;
        cloud.catalogue.addBrand(brand, "Brand " + deviceTypeId);
        cloud.catalogue.addCategory("9", "Home", "9" + deviceTypeId, "Type " + deviceTypeId);
        CatalogueRoutes.Type type = cloud.catalogue.addType(deviceTypeId, "Type " + deviceTypeId, brand);
        type.attributes.put(PARTNER, "1");
        type.attributes.put("accessType", "1");
        type.attributes.put("mainCategoryId", "9");
        type.attributes.put("subCategoryId", "9" + deviceTypeId);
        if (model != null) {
            cloud.catalogue.addControl(brand, deviceTypeId, fields(model));
        }
        return type;
    }

    /** The partner id the merchant app signs in to the SDK as (the catalogue attribute that lists a type for it). */
    public static final String PARTNER = "GDYDeQSDK";

    /** The model's fields as its control XML holds them: values by field name, parameter groups as nested fields, lists as repeated ones. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(Object bean) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Method getter : bean.getClass().getMethods()) {
            String name = getter.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || getter.getParameterTypes().length > 0 || name.equals("getClass") || name.equals("getDeviceTypeId")) {
                continue;
            }
            Object value;
            try {
                value = getter.invoke(bean);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            String field = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
            if (value instanceof Property) {
                continue;
            } else if (name.equals("getPropertyList")) {
                List<Map<String, Object>> properties = new ArrayList<>();
                for (Property p : (List<Property>) value) {
                    Map<String, Object> property = new LinkedHashMap<>();
                    property.put("name", p.getName());
                    property.put("value", p.getValue());
                    properties.add(property);
                }
                fields.put("property", properties);
            } else if (value instanceof List && !((List<?>) value).isEmpty()
                    && ((List<?>) value).get(0).getClass().getName().startsWith("com.evrerel.universalapp.")) {
                // a list of a group's: the element repeated, one item each
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(fields(item));
                }
                fields.put(field, items);
            } else if (value != null && value.getClass().getName().startsWith("com.evrerel.universalapp.")) {
                fields.put(field, fields(value));
            } else if (value instanceof Boolean) {
                fields.put(field, (Boolean) value ? "1" : "0");
            } else if (value instanceof String || value instanceof Number) {
                fields.put(field, value);
            }
        }
        return fields;
    }

    /** The row at this position of a list, as the list binds it (laid out, or bound apart when off screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        await("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        idle(0);
        // a list that binds its rows again lays them out on its next frames: the row it then shows is the one to take
        for (int frame = 0; frame < 10 && list.isAttachedToWindow() && list.isLayoutRequested(); frame++) {
            idle(16);
        }
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        // the placeholder screens are taller than the test's display: bind the row as the list would
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row of a list that shows this text, scrolled into view, or null. */
    public static View rowWithText(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View row = row(list, i);
            if (hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A button of a control model: its place, name, and the device parameter it sets or the value it sends. */
    public static AirConditionerAtomicButton button(int index, String label, String key, String value) {
        AirConditionerAtomicButton button = new AirConditionerAtomicButton();
        button.setIndex(index);
        button.setLabel(label);
        button.setRequestKey(key);
        button.setRequestValue(value);
        return button;
    }

    /** A control model as the brand's control XML gives it. */
    public static ControlModel model(int deviceTypeId, int controlType, String deviceType) {
        ControlModel model = new ControlModel();
        model.setDeviceTypeId(String.valueOf(deviceTypeId));
        model.setControlType(controlType);
        model.setDeviceType(deviceType);
        return model;
    }
}
