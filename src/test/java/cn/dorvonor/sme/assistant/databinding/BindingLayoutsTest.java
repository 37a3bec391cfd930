package cn.dorvonor.sme.assistant.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import cn.dorvonor.sme.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Inflates every compiled view-binding class of the merchant app through its own inflate(), so a
 * layout that stops holding a view its binding looks up (by id and type) fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The package's folder can be on the class path more than once; each class is tried once.
        Set<String> names = new TreeSet<>();
        Enumeration<URL> dirs = getClass().getClassLoader().getResources("cn/dorvonor/sme/assistant/databinding");
        while (dirs.hasMoreElements()) {
            String[] files = new File(dirs.nextElement().toURI()).list();
            if (files != null) {
                names.addAll(Arrays.asList(files));
            }
        }
        // An activity's inflater, so that <fragment> tags (navigation hosts) find their fragment manager.
        FragmentActivity context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = context.getLayoutInflater();
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        Set<String> excluded = new TreeSet<>();
        for (String line : Files.readAllLines(Paths.get("tools/source-excludes.txt"))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                excluded.add(line.split("\\s+")[0].replaceAll("\\.(java|kt)$", ""));
            }
        }
        for (String name : names) {
            if (!name.endsWith("Binding.class") || name.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName("cn.dorvonor.sme.assistant.databinding." + name.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                assertNotNull(binding.getRoot());
                inflated++;
            } catch (InvocationTargetException e) {
                // a navigation graph may name a fragment that is still on tools/source-excludes.txt
                Throwable cause = rootCause(e);
                if (!(cause instanceof ClassNotFoundException) || !excluded.contains(cause.getMessage().replace('.', '/'))) {
                    failures.add(type.getSimpleName() + ": " + cause);
                }
            }
        }
        assertEquals("bindings that do not match their layouts", new ArrayList<String>(), failures);
        assertTrue("no binding class was found", inflated > 0);
    }

    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }
}
