// Stand-in for AndPermission 2.0.3 (com.yanzhenjie.permission): refuses a permission the manifest does not name, checks permissions with ContextCompat, requests them through a headless fragment and calls back.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private static final String FRAGMENT_TAG = "AndPermissionRequest";

    private AndPermission() {
    }

    public static Option with(Context context) {
        return new Option(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!hasPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether one of the permissions is denied and will not be asked again: denied with "don't ask again" (the
     * system shows no rationale for it). Without an activity to ask, any denied permission counts.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        Activity activity = findActivity(context);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return hasAlwaysDeniedPermission(context, permissions.toArray(new String[0]));
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static final class Option {
        private final Context context;

        Option(Context context) {
            this.context = context;
        }

        public Runtime runtime() {
            return new Runtime(context);
        }
    }

    public static final class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        /** As the library: a permission that the app's manifest does not name is refused with IllegalStateException. */
        public Request permission(String... permissions) {
            List<String> declared;
            try {
                String[] requested = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                declared = requested == null ? new ArrayList<>() : Arrays.asList(requested);
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError("Package name cannot be found.");
            }
            for (String permission : permissions) {
                if (!declared.contains(permission)) {
                    throw new IllegalStateException(String.format("The permission %1$s is not registered in manifest.xml", permission));
                }
            }
            return new Request(context, permissions);
        }

        public Setting setting() {
            return new Setting(context);
        }
    }

    /** Opens the app's page in the system settings. */
    public static final class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            Activity activity = findActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static final class Request {
        private final Context context;
        private final String[] permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        /**
         * Calls onGranted with all the permissions when they are all granted; else asks the user for the missing
         * ones (from a FragmentActivity) and then calls onGranted, or onDenied with those still denied.
         */
        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
                return;
            }
            Activity activity = findActivity(context);
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                if (denied != null) {
                    denied.onAction(missing);
                }
                return;
            }
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), 1);
        }

        List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        void onResult() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    /** Asks the system for the permissions and hands the answer back to its request. */
    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Request r = request;
            request = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.onResult();
            }
        }
    }
}
