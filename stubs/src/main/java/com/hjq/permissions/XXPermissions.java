// Stand-in for XXPermissions: XXPermissions.with(context).permission(...).request(callback).
// Permissions are checked against Android's own permission state (Context.checkSelfPermission; for
// MANAGE_EXTERNAL_STORAGE, Environment.isExternalStorageManager()). Missing ones are asked for from a
// headless framework fragment added to the activity: runtime permissions through requestPermissions,
// all-files access through the system's "all files access" settings screen. When the answer comes
// back the state is read again and the callback told what is granted and what is denied.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (name != null && !permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public XXPermissions permission(List<String> names) {
        return permission(names.toArray(new String[0]));
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        List<String> requested = new ArrayList<>(permissions);
        List<String> denied = deniedOf(context, requested);
        Activity activity = findActivity(context);
        if (denied.isEmpty() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            report(context, requested, callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requested = requested;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.TAG + System.identityHashCode(fragment)).commitAllowingStateLoss();
    }

    /** Whether every one of the permissions is granted now. */
    public static boolean isGranted(Context context, String... names) {
        return deniedOf(context, Arrays.asList(names)).isEmpty();
    }

    static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    static boolean isGranted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            // Before Android 11 all-files access is plain storage access.
            return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    static List<String> deniedOf(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String name : names) {
            if (!isGranted(context, name)) {
                denied.add(name);
            }
        }
        return denied;
    }

    /**
     * Reads the state again and tells the callback: onGranted with the granted ones (all == true when
     * nothing is missing), then onDenied with the missing ones. asked marks that the user was
     * just asked, so a runtime permission the system gives no rationale for is denied for good.
     */
    static void report(Context context, List<String> requested, OnPermissionCallback callback, boolean asked) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : requested) {
            (isGranted(context, name) ? granted : denied).add(name);
        }
        if (callback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(Collections.unmodifiableList(granted), denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            Activity activity = findActivity(context);
            if (asked && activity != null) {
                for (String name : denied) {
                    if (!isSpecial(name) && !activity.shouldShowRequestPermissionRationale(name)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(Collections.unmodifiableList(denied), never);
        }
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** Headless fragment that asks for the missing permissions and hears the answer. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "XXPermissions.RequestFragment";
        static final int REQUEST_RUNTIME = 1025;
        static final int REQUEST_SPECIAL = 1026;

        List<String> requested = new ArrayList<>();
        OnPermissionCallback callback;
        private boolean started;
        private boolean done;

        public RequestFragment() {
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started) {
                return;
            }
            started = true;
            Activity activity = getActivity();
            List<String> missing = deniedOf(activity, requested);
            for (String name : missing) {
                if (isSpecial(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName()));
                    startActivityForResult(intent, REQUEST_SPECIAL);
                    return;
                }
            }
            requestRuntime();
        }

        private void requestRuntime() {
            Activity activity = getActivity();
            List<String> runtime = new ArrayList<>();
            for (String name : deniedOf(activity, requested)) {
                if (isSpecial(name)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        runtime.add("android.permission.READ_EXTERNAL_STORAGE");
                        runtime.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                } else {
                    runtime.add(name);
                }
            }
            if (runtime.isEmpty()) {
                finish(true);
                return;
            }
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SPECIAL) {
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_RUNTIME) {
                finish(true);
            }
        }

        private void finish(boolean asked) {
            if (done) {
                return;
            }
            done = true;
            Activity activity = getActivity();
            if (activity != null) {
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                report(activity, requested, callback, asked);
            }
        }
    }
}
