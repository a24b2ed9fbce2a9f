// Replacement of XXPermissions (com.hjq.permissions, not served): checks the permissions with
// Android's permission check and asks for the missing ones through the activity's result API.
package com.hjq.permissions;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }

    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment.requireActivity()); }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) permission(group);
        return this;
    }

    /**
     * Every permission is asked for as a plain runtime permission, so special ones never open the
     * settings page that the library sends them to.
     */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        FragmentActivity activity = activity(context);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else if (activity == null || activity.isFinishing()) {
            deliver(null, denied, callback);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.asked = denied;
            fragment.callback = callback;
            fragment.all = new ArrayList<>(permissions);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
        }
    }

    private static FragmentActivity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof FragmentActivity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof FragmentActivity ? (FragmentActivity) c : null;
    }

    private void deliver(FragmentActivity activity, List<String> denied, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        boolean never = false;
        for (String p : denied) {
            if (activity != null && !activity.shouldShowRequestPermissionRationale(p)) never = true;
        }
        callback.onDenied(denied, never);
    }

    /** Headless fragment that asks for the missing permissions and reports once. */
    public static final class RequestFragment extends Fragment {
        List<String> asked = new ArrayList<>();
        List<String> all = new ArrayList<>();
        OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(asked.toArray(new String[0]));
            }
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (String p : asked) if (!Boolean.TRUE.equals(result.get(p))) denied.add(p);
            XXPermissions request = new XXPermissions(requireActivity());
            request.permissions.addAll(all);
            if (denied.isEmpty()) callback.onGranted(all, true);
            else request.deliver(requireActivity(), denied, callback);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
