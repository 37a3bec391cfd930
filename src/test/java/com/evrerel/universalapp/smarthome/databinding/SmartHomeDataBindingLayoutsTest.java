package com.evrerel.universalapp.smarthome.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrerel.universalapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each compiled smart-home data binding is built on its own layout (the layout its base class
 * names) and binds its variables once, so a layout that lost a bound view, its id or tag, or gives
 * it another type than the binding casts to fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartHomeDataBindingLayoutsTest {

    @Test
    public void everyBindingMapsItsLayout() throws Exception {
        Set<String> names = new TreeSet<>();
        Enumeration<URL> dirs = getClass().getClassLoader().getResources("com/evrerel/universalapp/smarthome/databinding");
        while (dirs.hasMoreElements()) {
            String[] files = new File(dirs.nextElement().toURI()).list();
            if (files != null) {
                names.addAll(Arrays.asList(files));
            }
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : names) {
            if (!name.endsWith("BindingImpl.class") || name.contains("$")) {
                continue;
            }
            Class<?> impl = Class.forName("com.evrerel.universalapp.smarthome.databinding." + name.replace(".class", ""));
            // The layout name is the binding's class name in snake case.
            String layout = impl.getSimpleName().replace("BindingImpl", "")
                    .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            int layoutId = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            try {
                View root = inflater.inflate(layoutId, new FrameLayout(context), false);
                assertEquals(layout + " root tag", "layout/" + layout + "_0", root.getTag());
                Constructor<?> constructor = impl.getConstructor(DataBindingComponent.class, View.class);
                ViewDataBinding binding = (ViewDataBinding) constructor.newInstance(null, root);
                binding.executePendingBindings();
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(impl.getSimpleName() + ": " + e.getCause());
            } catch (Exception | AssertionError e) {
                failures.add(impl.getSimpleName() + ": " + e);
            }
        }
        assertEquals("bindings that do not match their layouts", new ArrayList<String>(), failures);
        assertTrue("no binding class was found", bound > 0);
    }
}
